/*
 * Loads one user's health profile, turns its raw server sections into display lists for two child
 * tabs, and sends the whole profile back to the model when the screen stops. onResume() clears the
 * tab list, shows the loader and either reads a cached response or asks the model to fetch one.
 * The model answers through update(), which fills healthProfileExpDatas and healthMoreExpDatas
 * from the HealthProfileData and builds a ProfileFragment and a MoreFragment with those lists as
 * arguments. The two header texts switch which child sits in the frame. On stop, requestCreate()
 * reads the lists and healthProfileData back into the shared request map and hands it to the
 * model.
 */
package cyvorio.helthcius.helthProfile;

import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cyvorio.helthcius.R;
import cyvorio.helthcius.config.ApiCachingPreference;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.custom.AppLoderView;
import cyvorio.helthcius.customViews.TagView;
import cyvorio.helthcius.dao.HealthProfileDao.AllergiesRawDao;
import cyvorio.helthcius.dao.HealthProfileDao.DietDao;
import cyvorio.helthcius.dao.HealthProfileDao.FamilyHistoryDao;
import cyvorio.helthcius.dao.HealthProfileDao.HabitsDao;
import cyvorio.helthcius.dao.HealthProfileDao.HealthProfileDao;
import cyvorio.helthcius.dao.HealthProfileDao.LifeStyleDao;
import cyvorio.helthcius.dao.HealthProfileDao.OtherConditions;
import cyvorio.helthcius.dao.HealthProfileDao.PastHistoryDao;
import cyvorio.helthcius.dao.HealthProfileDao.PresentHistoryDao;
import cyvorio.helthcius.dao.HealthProfileDao.SexualHistoryDao;
import cyvorio.helthcius.dao.HealthProfileData;
import cyvorio.helthcius.model.HealthProfileModel;
import cyvorio.helthcius.utility.DateTimeUtility;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Observable;

import org.synebex.lib.model.BasicModel;
import org.synebex.lib.view.AbstractFragment;

import retrofit.RetrofitError;

/**
 * The fragment is its own click listener for the two tab headers and the save text. View state
 * moves through three panels (loader, default message, main) that are switched by hiding all of
 * them and then showing one.
 */
public class HeathProfileFragment extends AbstractFragment implements android.view.View.OnClickListener {
    /**
     * The fragment observes this instance. The load call in getHealthProfileData() and the save
     * call in requestCreate() both go through it.
     */
    HealthProfileModel healthProfileModel = new HealthProfileModel();
    /**
     * The two child tabs are held in a fixed order: index 0 is the ProfileFragment and index 1 is
     * the MoreFragment, matching the order update() adds them. onClick() reads them by these
     * indices, so the add order and the indices must change together.
     */
    private ArrayList<AbstractFragment> fragmentList = new ArrayList<AbstractFragment>();
    private android.widget.FrameLayout fmHPFragment;
    private EditText etName;
    private EditText etPhoneNumber;
    /**
     * Sections for the profile tab. It starts with an unnamed entry, then holds Allergies, Present
     * History, Diet, Lifestyle and Habits, each present only when its source field was non-null.
     * The request methods find sections by their name string, so those strings are part of the
     * save path.
     */
    private ArrayList<HealthProfileDao> healthProfileExpDatas = new ArrayList<HealthProfileDao>();
    /**
     * Sections for the More tab: Health History, Other Conditions, Family History and Sexual
     * History, each present only when its source field was non-null. Unlike the profile list,
     * there is no unnamed first entry.
     */
    private ArrayList<HealthProfileDao> healthMoreExpDatas = new ArrayList<HealthProfileDao>();
    /**
     * This map is kept for the fragment's lifetime and never cleared. Each requestCreate()
     * overwrites the keys it puts, but a key put on an earlier stop stays if a later run skips it.
     */
    private HashMap<String, Object> request = new HashMap();
    /**
     * Tells dietDetailsRequest() whether the DietDao meal times have already been rewritten.
     * profileFragmentData() resets it to false on each load, because a load brings new DietDao
     * objects holding unconverted times.
     */
    private boolean mealTimesConverted;

    private ImageView imgPlusTags;
    private TagView tagView;
    private TextView txtSave;
    private EditText etEmail;
    private LinearLayout pfheader;

    /**
     * Android recreates fragments through a public no-argument constructor, so this one must stay
     * public and empty.
     */
    public HeathProfileFragment() {
    }

    // Supplies the model this fragment observes
    @Override
    protected BasicModel createModel() {
        return healthProfileModel;
    }

    /**
     * The last HealthProfileData that update() received. It stays null until the first response
     * arrives, and onStop(), the request helpers and privateProfileSave() all read it.
     */
    private HealthProfileData healthProfileData;
    private AppLoderView appLoderView;
    /**
     * One panel serves for no data, a server error and no connection alike; the three cases differ
     * only in whether pfheader is hidden.
     */
    private RelativeLayout rlDefault;
    private RelativeLayout rlHPMain;
    private TextView txtHPMore;
    private TextView txtHpProfile;

    // Inflates the layout and binds its views
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // attachToRoot is false, so the container is only used for layout parameters. Any
            // exception while binding is caught below, and the method then returns null in place
            // of a view.
            View contentView = inflater.inflate(R.layout.health_profile_fragment, container, false);

            rlHPMain = (RelativeLayout) contentView.findViewById(R.id.rlHPMain);
            rlDefault = (RelativeLayout) contentView.findViewById(R.id.rlDefault);
            this.fmHPFragment = (FrameLayout) contentView.findViewById(R.id.fmHPFragment);
            this.appLoderView = (AppLoderView) contentView.findViewById(R.id.appLoderView);
            this.txtHpProfile = (TextView) contentView.findViewById(R.id.txtHpProfile);
            this.txtHPMore = (TextView) contentView.findViewById(R.id.txtHPMore);

            this.etName = (EditText) contentView.findViewById(R.id.etName);
            this.etPhoneNumber = (EditText) contentView.findViewById(R.id.etPhoneNumber);
            this.etEmail = (EditText) contentView.findViewById(R.id.etEmail);
            pfheader = (LinearLayout) contentView.findViewById(R.id.pfheader);

            tagView = (TagView) contentView.findViewById(R.id.tagView);
            imgPlusTags = (ImageView) contentView.findViewById(R.id.imgPlusTags);
            txtSave = (TextView) contentView.findViewById(R.id.txtSave);
            txtHpProfile.setOnClickListener(this);
            txtSave.setOnClickListener(this);
            txtHPMore.setOnClickListener(this);
            // More starts out unclickable. update() enables it once data has arrived, so More
            // cannot be picked before fragmentList holds an entry at index 1.
            this.txtHPMore.setClickable(false);

            // The three edit fields are filled from Config. privateProfileSave() later copies
            // their contents into healthProfileData.userDetails.
            this.etName.setText(Config.getPatientName());
            this.etPhoneNumber.setText(Config.getPaitentMobile());
            this.etEmail.setText(Config.getPatientEmail());
            return contentView;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Handles both tab headers and the save text. Each tab click resets both headers, highlights
     * the chosen one, removes both children and adds the chosen child to the frame.
     */
    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.txtHpProfile:
                    // Both headers are reset first so that only the chosen one keeps the green
                    // background.
                    unSelectAllOption();
                    this.txtHpProfile.setBackgroundColor(getResources().getColor(R.color.highlight_green));
                    this.txtHpProfile.setTextColor(getResources().getColor(R.color.black));
                    // The selected header is made unclickable and the other clickable, so a second
                    // tap on the active tab cannot add the same fragment again.
                    this.txtHpProfile.setClickable(false);
                    this.txtHPMore.setClickable(true);

                    // Both children are removed before the add, so the frame holds only the chosen
                    // one. Fragment transactions run in the order they are committed, so these
                    // removals run before the add below.
                    removeFragment();
                    // This uses add rather than replace, and relies on removeFragment() having
                    // removed the other child. If fragmentList is empty, get(0) throws
                    // IndexOutOfBoundsException, which the catch below swallows, and the header
                    // colours stay changed.
                    getActivity().getSupportFragmentManager().beginTransaction().add(R.id.fmHPFragment, fragmentList.get(0)).commit();
                    break;
                case R.id.txtHPMore:

                    this.txtHPMore.setClickable(false);
                    this.txtHpProfile.setClickable(true);

                    unSelectAllOption();
                    this.txtHPMore.setBackgroundColor(getResources().getColor(R.color.highlight_green));
                    this.txtHPMore.setTextColor(getResources().getColor(R.color.black));
                    removeFragment();
                    // Index 1 is the MoreFragment built in update().
                    getActivity().getSupportFragmentManager().beginTransaction().add(R.id.fmHPFragment, fragmentList.get(1)).commit();
                    break;
                case R.id.txtSave:
                    // Saving here only changes healthProfileData.userDetails in memory. The data
                    // reaches the model when onStop() runs requestCreate(), which copies
                    // userDetails into the request.
                    privateProfileSave();
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void removeFragment() {
        // A separate remove transaction is committed for each child, whether or not it is
        // currently in the frame.
        for (AbstractFragment abstractFragment : fragmentList) {
            if (abstractFragment != this) {
                getActivity().getSupportFragmentManager().beginTransaction().remove(abstractFragment).commit();
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // update() appends two new children on each load. Without this clear, a second resume
            // would leave four entries, and indices 0 and 1 would still point at the fragments
            // from the first load.
            fragmentList.clear();
            unSelectAllOption();
            // The profile tab is highlighted as the default, matching update(), which puts the
            // ProfileFragment in the frame first.
            this.txtHpProfile.setBackgroundColor(getResources().getColor(R.color.highlight_green));
            // The result comes back asynchronously through update(), or synchronously when the
            // cached response is used.
            getHealthProfileData();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onStop() {
        super.onStop();
        // This runs on every stop once the profile has loaded, whether or not anything was
        // edited. Before that there is nothing to save, and empty lists would wipe the stored
        // profile.
        if (healthProfileData != null && Boolean.TRUE.equals(healthProfileData.success)) {
            // The request is rebuilt from the current section lists and healthProfileData at every
            // stop, so changes made to those objects since the load are included.
            requestCreate();
        }
    }

    private void unSelectAllOption() {
        // On API level 16 and lower, an unselected header gets a white background; on newer levels
        // it is transparent. The same rule is applied to both headers.
        if (Build.VERSION.SDK_INT <= 16) {
            this.txtHPMore.setBackgroundColor(getResources().getColor(R.color.white));
        } else {
            this.txtHPMore.setBackgroundColor(getResources().getColor(R.color.transparent));
        }
        if (Build.VERSION.SDK_INT <= 16) {
            this.txtHpProfile.setBackgroundColor(getResources().getColor(R.color.white));
        } else {
            this.txtHpProfile.setBackgroundColor(getResources().getColor(R.color.transparent));
        }
        // Text colour is black in both states. Only the background marks which tab is selected.
        this.txtHPMore.setTextColor(getResources().getColor(R.color.black));
        this.txtHpProfile.setTextColor(getResources().getColor(R.color.black));
    }

    private void getHealthProfileData() {
        try {
            // When offline without an offline assignment, the internet message is shown and the
            // method returns before the loader shows.
            if (!Util.isDeviceOnline() && !Config.isOfflineAssign()) {
                showInternetMsg();
                return;
            }
            // The loader is shown before both the cached path and the network path. update() later
            // replaces it with the main or default panel.
            this.showLoder();
            // The cached response is used only when both offline flags are set. Otherwise the
            // request goes to the network through the model.
            if (Config.isManagerOfflineAssign() && Config.isOfflineAssign()) {
                HealthProfileData rawHealthProfileData = ApiCachingPreference.getHealthProfileServerResponse();
                // success is forced to true so that update() and onStop() treat the cached data as
                // a successful load.
                rawHealthProfileData.success = true;
                // update() is called directly with a null Observable, so the cached path fills the
                // lists before this method returns.
                update(null, rawHealthProfileData);
                return;
            }
            // The model delivers either a HealthProfileData or a RetrofitError to update().
            healthProfileModel.getHealthProfileData(Config.getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Receives the model's result. Success on a profile that is not private builds both section
     * lists and both children and shows the profile tab. Any other HealthProfileData still builds
     * the lists but shows the default panel. A RetrofitError shows the default panel. Any other
     * value is ignored.
     */
    @Override
    public void update(Observable observable, Object data) {

        try {
            if ((data != null) && (data instanceof HealthProfileData)) {
                // This is stored before the branch so that onStop() can test success and the
                // request helpers can read the sections whichever branch runs.
                healthProfileData = (HealthProfileData) data;

                if (healthProfileData.success && !Config.isPrivateProfile()) {
                    this.showMain();
                    // The lists are filled before the bundles are built, so each child receives
                    // lists that already hold the current sections.
                    profileFragmentData();
                    moreFragmentData();

                    Bundle profileBundle = new Bundle();
                    // Each child gets the whole response under KEY_HEALTHPROFILEDATA and its own
                    // section list under "arrayList".
                    profileBundle.putSerializable(HealthProfileData.KEY_HEALTHPROFILEDATA, this.healthProfileData);
                    profileBundle.putSerializable("arrayList", healthProfileExpDatas);
                    ProfileFragment profileFragment = new ProfileFragment();
                    profileFragment.setArguments(profileBundle);
                    // Adding the profile child before the More child fixes the indices that
                    // onClick() reads.
                    fragmentList.add(profileFragment);

                    Bundle moreBundle = new Bundle();
                    moreBundle.putSerializable(HealthProfileData.KEY_HEALTHPROFILEDATA, this.healthProfileData);
                    moreBundle.putSerializable("arrayList", healthMoreExpDatas);
                    MoreFragment moreFragment = new MoreFragment();
                    moreFragment.setArguments(moreBundle);
                    fragmentList.add(moreFragment);
                    // The profile tab is shown first, so its header is disabled and More is
                    // enabled.
                    this.txtHpProfile.setClickable(false);
                    this.txtHPMore.setClickable(true);
                    // replace removes whatever fragments the frame holds, including a child from
                    // an earlier load, before adding the profile child.
                    getActivity().getSupportFragmentManager().beginTransaction().replace(this.fmHPFragment.getId(), profileFragment).commit();
                } else {
                    // A private profile's sections are not shown, but are still read, so that
                    // onStop() sends them back as loaded instead of empty.
                    profileFragmentData();
                    moreFragmentData();
                    // fragmentList stays empty on this branch, because no children are built here.
                    this.txtHPMore.setClickable(true);
                    showNoDataMsg();
                }

                // This runs on both branches, so tags and the visibility of the edit controls are
                // set even when the default panel is shown.
                setTagsDefaultData();
            } else if ((data != null) && (data instanceof RetrofitError)) {
                // A network error shows the same default panel as the no-data case, but pfheader
                // is not hidden.
                showServerMsg();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showMain() {
        // Each show method hides all three panels first, so exactly one of loader, default and
        // main is visible afterwards.
        this.hideAllView();
        this.rlHPMain.setVisibility(View.VISIBLE);
    }

    private void showNoDataMsg() {
        this.hideAllView();
        this.rlDefault.setVisibility(View.VISIBLE);
        // For doctor or manager roles and their associates, the header with the editable fields is
        // hidden on the no-data panel.
        if (Util.isDoctorOrAssociate() || Util.isManagerOrAssociate()) {
            pfheader.setVisibility(View.GONE);
        }

    }

    private void showLoder() {
        this.hideAllView();
        this.appLoderView.setVisibility(View.VISIBLE);
    }

    private void showServerMsg() {
        this.hideAllView();
        this.rlDefault.setVisibility(View.VISIBLE);
    }

    private void showInternetMsg() {
        this.hideAllView();
        this.rlDefault.setVisibility(View.VISIBLE);
    }

    private void hideAllView() {
        // Only the three state panels are hidden here; pfheader is left alone.
        this.appLoderView.setVisibility(View.GONE);
        this.rlDefault.setVisibility(View.GONE);
        this.rlHPMain.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the profile sections from healthProfileData. A section builder that throws is
     * caught inside itself, so the sections after it are still built.
     */
    private void profileFragmentData() {
        try {
            // The list is cleared so that a reload replaces the sections instead of appending a
            // second copy of each.
            healthProfileExpDatas.clear();
            mealTimesConverted = false;
            // The request methods match sections by name, so this unnamed first entry is never
            // sent.
            healthProfileExpDatas.add(0, new HealthProfileDao());

            // A section is added only when its source is non-null. When a section is missing, its
            // request method finds no match and sends an empty list or map under that key.
            if (this.healthProfileData.allergies != null) {
                getIndividualAllergyValues(this.healthProfileData.allergies);
            }
            if (this.healthProfileData.dispotionDetails != null) {
                getPresentHistoryValues(this.healthProfileData.dispotionDetails);
            }
            if (this.healthProfileData.dietDetails != null) {
                getDietValues(this.healthProfileData.dietDetails);
            }
            // The same map feeds both Lifestyle and Habits, and Lifestyle is added before Habits.
            if (this.healthProfileData.userLifestyleAndHabits != null) {
                lifestyle(this.healthProfileData.userLifestyleAndHabits);
            }

            if (this.healthProfileData.userLifestyleAndHabits != null) {
                habits(this.healthProfileData.userLifestyleAndHabits);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void moreFragmentData() {
        try {
            // As in profileFragmentData(), the list is cleared so that a reload does not duplicate
            // sections.
            healthMoreExpDatas.clear();

            if (this.healthProfileData.healthHistories != null) {
                getPastHistoryValues(this.healthProfileData.healthHistories);
            }
            if (this.healthProfileData.otherConditions != null) {
                getOthersValues(this.healthProfileData.otherConditions);
            }
            if (this.healthProfileData.familyHistories != null) {
                getFamilyHistory(this.healthProfileData.familyHistories);
            }
            if (this.healthProfileData.sexualHistory != null) {
                addSexualHistory(this.healthProfileData.sexualHistory);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one Allergies section with one AllergiesRawDao per server entry. The display text is
     * the bold label for the type key, then the specific allergy in parentheses and the reaction
     * when those are present. For example, with a type, a specific allergy "pollen" and a reaction
     * "sneezing", the text holds the label, "(pollen)" and "sneezing".
     */
    private void getIndividualAllergyValues(ArrayList<HashMap<String, Object>> allegiesData) {
        try {
            HealthProfileDao healthProfileDao = new HealthProfileDao();
            String showValue = "";
            for (HashMap<String, Object> allergy : allegiesData) {
                AllergiesRawDao allergiesRawDao = new AllergiesRawDao();
                String allergyType = allergy.get("allergy_type").toString();
                String specificAllergy = allergy.get("specific_allergy") != null ? allergy.get("specific_allergy").toString() : null;
                String reaction = allergy.get("reaction") != null ? allergy.get("reaction").toString() : null;
                // The text is reset for each entry so that one allergy's text never carries into
                // the next.
                showValue = "";
                if (allergyType != null && specificAllergy != null && reaction != null) {
                    // The visible label comes from HealthProfileUtility.getValueByKey() for the
                    // type key, while the raw key is kept in allergyType for the request.
                    showValue = new StringBuilder().append(showValue).append("<B>").append(HealthProfileUtility.getValueByKey(getActivity(), allergyType)).append("(").append(specificAllergy).append(")</B> : ").append("</B>").append(reaction).toString();
                } else if (allergyType != null && specificAllergy != null) {
                    showValue = new StringBuilder().append(showValue).append("<B>").append(HealthProfileUtility.getValueByKey(getActivity(), allergyType)).append("(").append(specificAllergy).append(")</B> : ").append("</B>").toString();
                } else if (allergyType != null) {
                    showValue = new StringBuilder().append(showValue).append("<B>").append(HealthProfileUtility.getValueByKey(getActivity(), allergyType)).append("</B>").toString();
                }
                allergiesRawDao.valueForShow = showValue;
                allergiesRawDao.allergyType = allergyType;
                allergiesRawDao.specificAllergy = specificAllergy;
                // The duration is kept for the request but is not part of the display text.
                if (allergy.get("duration") != null) {
                    allergiesRawDao.duration = allergy.get("duration").toString();
                }
                if (allergy.get("reaction") != null) {
                    allergiesRawDao.reaction = allergy.get("reaction").toString();
                }
                healthProfileDao.value.add(allergiesRawDao);
            }
            // name must equal the string allergiesRequest() matches, while nameValue is the
            // localized heading shown to the user.
            healthProfileDao.name = "Allergies";
            healthProfileDao.nameValue = this.getString(R.string.allergies);
            // The section is added even for an empty array, giving a heading with no items.
            healthProfileExpDatas.add(healthProfileDao);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds one Diet section with one DietDao per server entry. The text is the bold label for
     * the meal key followed by " - " and the diet, or the label alone when there is no diet.
     * meal_time is stored as received and is not shown here; dietDetailsRequest() converts it at
     * save time.
     */
    private void getDietValues(ArrayList<HashMap<String, Object>> dietDetails) {
        try {
            HealthProfileDao dao = new HealthProfileDao();
            String showValue = "";
            for (HashMap<String, Object> objectHashMap : dietDetails) {
                DietDao dietDao = new DietDao();
                String meal = objectHashMap.get("meal").toString();
                String diet = objectHashMap.get("diet") != null ? objectHashMap.get("diet").toString() : null;
                showValue = "";
                if (meal != null && diet != null) {
                    showValue = new StringBuilder().append("<B>").append(HealthProfileUtility.getValueByKey(getActivity(), meal)).append("</B> - ").append(diet).toString();
                } else if (meal != null) {
                    showValue = new StringBuilder().append("<B>").append(HealthProfileUtility.getValueByKey(getActivity(), meal)).append("</B>").toString();
                }
                dietDao.valueForShow = showValue;
                if (diet != null) {
                    dietDao.diet = diet.toString();
                }
                if (meal != null) {
                    dietDao.meal = meal.toString();
                }

                // The raw meal time is kept here. dietDetailsRequest() rewrites this field in
                // place when saving.
                if (objectHashMap.get("meal_time") != null) {
                    dietDao.mealTime = objectHashMap.get("meal_time").toString();
                }
                dao.value.add(dietDao);
            }
            // "Diet" is the name dietDetailsRequest() looks up.
            dao.name = "Diet";
            dao.nameValue = this.getString(R.string.diet);
            healthProfileExpDatas.add(dao);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds one Family History section with one FamilyHistoryDao per entry. The text is the bold
     * label for the condition key, then ": " and the relationship when present.
     */
    private void getFamilyHistory(ArrayList<HashMap<String, Object>> familyHistories) {
        try {
            HealthProfileDao dao = new HealthProfileDao();
            for (HashMap<String, Object> history : familyHistories) {
                String showValue = "";
                FamilyHistoryDao familyHistoryDao = new FamilyHistoryDao();
                String historyCondition = history.get("history_condition").toString();
                String relation = history.get("relationship") != null ? history.get("relationship").toString() : null;
                showValue = "";
                if (historyCondition != null && relation != null) {
                    showValue = new StringBuilder().append(showValue).append("<B>").append(HealthProfileUtility.getValueByKey(getActivity(), historyCondition.toString())).append("</B>: ").append(relation).toString();
                } else if (historyCondition != null) {
                    showValue = new StringBuilder().append(showValue).append("<B>").append(HealthProfileUtility.getValueByKey(getActivity(), historyCondition.toString())).append("</B>").toString();
                }

                familyHistoryDao.valueForShow = showValue;
                // The raw condition key is kept for the request, and the label is only for
                // display.
                familyHistoryDao.historyCondition = historyCondition;
                if (relation != null) {
                    familyHistoryDao.relationship = relation.toString();
                }
                dao.value.add(familyHistoryDao);
            }
            // familyRequest() matches "Family History" and sends its items under
            // "familyHistories".
            dao.name = "Family History";
            dao.nameValue = this.getString(R.string.family_history);
            healthMoreExpDatas.add(dao);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the Present History section from dispotionDetails, one PresentHistoryDao per entry.
     * The text is the bold condition label followed by the self-medication when present. Unlike
     * the other keys in this entry, self-medication is read under the camel-case key
     * "selfMedication".
     */
    private void getPresentHistoryValues(ArrayList<HashMap<String, Object>> dispotionDetails) {
        try {
            HealthProfileDao dao = new HealthProfileDao();
            for (HashMap<String, Object> stringObjectHashMap : dispotionDetails) {
                String showValue = "";
                PresentHistoryDao presentHistoryDao = new PresentHistoryDao();
                String condition = stringObjectHashMap.get("disposition_condition").toString();
                String selfMedication = stringObjectHashMap.get("selfMedication") != null ? stringObjectHashMap.get("selfMedication").toString() : null;
                if (condition != null && selfMedication != null) {
                    showValue = new StringBuilder()
                            .append("<B>").append(HealthProfileUtility.getValueByKey(getActivity(), condition)).append("</B>: ").append("</B>")
                            .append(selfMedication).toString();
                } else if (condition != null) {
                    showValue = new StringBuilder()
                            .append("<B>").append(HealthProfileUtility.getValueByKey(getActivity(), condition)).append("</B>").toString();

                }

                presentHistoryDao.valueForShow = showValue;
                presentHistoryDao.dispositionCondition = condition;
                // The duration is stored for the request but not shown.
                if (stringObjectHashMap.get("duration") != null) {
                    presentHistoryDao.duration = stringObjectHashMap.get("duration").toString();
                }
                if (stringObjectHashMap.get("selfMedication") != null) {
                    presentHistoryDao.selfMedication = stringObjectHashMap.get("selfMedication").toString();
                }
                dao.value.add(presentHistoryDao);
            }

            // presentHistoryRequest() matches "Present History" and sends its items under
            // "dispositionDetails".
            dao.name = "Present History";
            dao.nameValue = this.getString(R.string.present_history);
            healthProfileExpDatas.add(dao);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the Health History section, one PastHistoryDao per entry. The text is the bold label
     * for the health_condition key followed by the duration when present. The medication is stored
     * but not shown.
     */
    private void getPastHistoryValues(ArrayList<HashMap<String, Object>> healthHistories) {
        try {
            HealthProfileDao dao = new HealthProfileDao();
            for (HashMap<String, Object> history : healthHistories) {
                String showValue = "";
                PastHistoryDao pastHistoryDao = new PastHistoryDao();
                String condition = history.get("health_condition").toString();
                String duration = history.get("duration") != null ? history.get("duration").toString() : null;
                showValue = "";
                if (condition != null && duration != null) {
                    showValue = new StringBuilder().append(showValue).append("<B>").append(HealthProfileUtility.getValueByKey(getActivity(), condition.toString())).append("</B>: ").append("</B>").append(duration).toString();
                } else if (condition != null) {
                    showValue = new StringBuilder().append(showValue).append("<B>").append(HealthProfileUtility.getValueByKey(getActivity(), condition.toString())).append("</B>").toString();
                }

                pastHistoryDao.valueForShow = showValue;
                pastHistoryDao.healthCondition = condition;
                if (duration != null) {
                    pastHistoryDao.duration = duration.toString();
                }
                if (history.get("medication") != null) {
                    pastHistoryDao.medication = history.get("medication").toString();
                }
                dao.value.add(pastHistoryDao);
            }
            // The name here is "Health History", which pastHistoryRequest() matches before sending
            // under "healthHistories".
            dao.name = "Health History";
            dao.nameValue = this.getString(R.string.health_history);
            healthMoreExpDatas.add(dao);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the Other Conditions section, one OtherConditions item per entry. The text is the
     * bold condition label followed by the duration when present, while details are stored but not
     * shown.
     */
    private void getOthersValues(ArrayList<HashMap<String, Object>> otherConditions) {
        try {
            HealthProfileDao dao = new HealthProfileDao();
            for (HashMap<String, Object> otherCondObj : otherConditions) {
                String showValue = "";
                OtherConditions otherCond = new OtherConditions();
                String condition = otherCondObj.get("other_condition").toString();
                String duration = otherCondObj.get("duration") != null ? otherCondObj.get("duration").toString() : null;
                showValue = "";
                if (condition != null && duration != null) {
                    showValue = new StringBuilder().append(showValue).append("<B>").append(HealthProfileUtility.getValueByKey(getActivity(), condition.toString())).append("</B>: ").append("</B>").append(duration).toString();
                } else if (condition != null) {
                    showValue = new StringBuilder().append(showValue).append("<B>").append(HealthProfileUtility.getValueByKey(getActivity(), condition.toString())).append("</B>").toString();
                }
                otherCond.valueForShow = showValue;
                otherCond.otherCondition = condition;
                if (duration != null) {
                    otherCond.duration = duration.toString();
                }
                if (otherCondObj.get("details") != null) {
                    otherCond.details = otherCondObj.get("details").toString();
                }
                dao.value.add(otherCond);
            }
            // otherConditionRequest() matches "Other Conditions" and sends its items under
            // "otherConditions".
            dao.name = "Other Conditions";
            dao.nameValue = this.getString(R.string.other__condition);
            healthMoreExpDatas.add(dao);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Combines up to four lifestyle fields into one LifeStyleDao whose text has one line per
     * field, each ending in "<br/>". With exercise "walking" and water "2L", the text is the bold
     * exercise label, " - walking<br/>", then the bold water label and " - 2L<br/>".
     */
    private void lifestyle(HashMap<String, String> userLifestyleAndHabits) {
        HealthProfileDao dao = new HealthProfileDao();
        String showValue;
        try {
            LifeStyleDao lifestyleDaoObj = new LifeStyleDao();
            showValue = "";
            if (userLifestyleAndHabits.get("exercise_details") != null) {
                // Exercise starts the text, and each later field appends to it.
                showValue = new StringBuilder().append("<B>").append(this.getString(R.string.exercise)).append("</B>").append(" - ").append(userLifestyleAndHabits.get("exercise_details")).append("<br/>").toString();
                lifestyleDaoObj.exerciseDetails = userLifestyleAndHabits.get("exercise_details");
                // Boolean.parseBoolean gives true only for "true" in any case and false for null
                // or any other text. is_Exercise is read only when exercise_details is present.
                lifestyleDaoObj.isExercise = Boolean.parseBoolean(userLifestyleAndHabits.get("is_Exercise"));
            }

            if (userLifestyleAndHabits.get("water_intake") != null) {
                showValue = new StringBuilder().append(showValue).append("<B>").append(this.getString(R.string.water_intake)).append("</B>").append(" - ").append(userLifestyleAndHabits.get("water_intake")).append("<br/>").toString();
                lifestyleDaoObj.waterIntake = userLifestyleAndHabits.get("water_intake");
            }

            if (userLifestyleAndHabits.get("sleep_time") != null) {
                // Sleep time is shown through Util.getString24HTime() but stored raw.
                // lifeStyleHabitsRequest() converts the stored value with
                // DateTimeUtility.getTimeWithAmPm() on each save.
                showValue = new StringBuilder().append(showValue).append("<B>").append(this.getString(R.string.life_style_Sleep_Time)).append("</B>").append(" - ").append(Util.getString24HTime(userLifestyleAndHabits.get("sleep_time"))).append("<br/>").toString();
                lifestyleDaoObj.sleepTime = userLifestyleAndHabits.get("sleep_time");
            }
            if (userLifestyleAndHabits.get("wake_up_time") != null) {
                showValue = new StringBuilder().append(showValue).append("<B>").append(this.getString(R.string.life_style_wake_up_Time)).append("</B>").append(" - ").append(Util.getString24HTime(userLifestyleAndHabits.get("wake_up_time"))).append("<br/>").toString();
                lifestyleDaoObj.wakeUpTime = userLifestyleAndHabits.get("wake_up_time");
            }

            lifestyleDaoObj.valueForShow = showValue;
            // The item is added only when at least one of the four fields was present. The
            // Lifestyle section is still added when empty, and lifeStyleHabitsRequest() then
            // leaves out the lifestyle keys.
            if (!TextUtils.isEmpty(lifestyleDaoObj.valueForShow)) {
                dao.value.add(lifestyleDaoObj);
            }

            dao.name = "Lifestyle";
            dao.nameValue = this.getString(R.string.lifestyle);
            healthProfileExpDatas.add(dao);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Builds one SexualHistoryDao with a yes or no line for each of the three flags that is
     * present. The values are cast to boolean, so a flag that is not a Boolean throws
     * ClassCastException. That lands in the catch before the section is added, and the section is
     * then missing altogether.
     */
    private void addSexualHistory(HashMap<String, Object> sexualHistory) {


        try {
            HealthProfileDao dao = new HealthProfileDao();

            SexualHistoryDao sexualHistoryDao = new SexualHistoryDao();
            String showValue = "";
            if (sexualHistory.get("is_multiple_partners") != null) {
                if ((boolean) sexualHistory.get("is_multiple_partners")) {
                    showValue = new StringBuilder().append(showValue).append("<B>").append(this.getString(R.string.multiple_partners)).append("</B>").append(" - ").append(this.getString(R.string.yes)).append("<br/>").toString();
                } else {
                    showValue = new StringBuilder().append(showValue).append("<B>").append(this.getString(R.string.multiple_partners)).append("</B>").append(" - ").append(this.getString(R.string.no)).append("<br/>").toString();
                }
                // The flag is stored only when present, so an absent flag stays at the DAO's
                // default.
                sexualHistoryDao.isMultiplePartners = (boolean) sexualHistory.get("is_multiple_partners");
            }


            if (sexualHistory.get("use_protection") != null) {
                if ((boolean) sexualHistory.get("use_protection")) {
                    showValue = new StringBuilder().append(showValue).append("<B>").append(this.getString(R.string.use_protection)).append("</B>").append(" - ").append(this.getString(R.string.yes)).append("<br/>").toString();
                } else {
                    showValue = new StringBuilder().append(showValue).append("<B>").append(this.getString(R.string.use_protection)).append("</B>").append(" - ").append(this.getString(R.string.no)).append("<br/>").toString();
                }
                sexualHistoryDao.useProtection = (boolean) sexualHistory.get("use_protection");
            }

            if (sexualHistory.get("is_std_symptoms") != null) {
                if ((boolean) sexualHistory.get("is_std_symptoms")) {
                    showValue = new StringBuilder().append(showValue).append("<B>").append(this.getString(R.string.standard_symptoms)).append("</B>").append(" - ").append(this.getString(R.string.yes)).append("<br/>").toString();
                } else {
                    showValue = new StringBuilder().append(showValue).append("<B>").append(this.getString(R.string.standard_symptoms)).append("</B>").append(" - ").append(this.getString(R.string.no)).append("<br/>").toString();
                }
                sexualHistoryDao.isSTDSymptoms = (boolean) sexualHistory.get("is_std_symptoms");
                // Symptoms are read only when is_std_symptoms is present. String.valueOf accepts
                // any value type, and symptoms are not part of the display text.
                if (sexualHistory.get("symptoms") != null) {
                    sexualHistoryDao.symptoms = String.valueOf((sexualHistory.get("symptoms"))).toString();
                }

            }
            sexualHistoryDao.valueForShow = showValue;
            // When none of the three flags is present there is no item, but the section is still
            // added. sexualHistoryRequest() then sends an empty map.
            if (!TextUtils.isEmpty(sexualHistoryDao.valueForShow)) {
                dao.value.add(sexualHistoryDao);
            }


            dao.name = "Sexual History";
            dao.nameValue = this.getString(R.string.sexual_history);
            healthMoreExpDatas.add(dao);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Adds one HabitsDao per habit whose daily frequency is present, in this order: tea, coffee,
     * alcohol, smoking, pan masala, recreational drugs. Each item has a single-line text
     * "<B>label</B> - frequency". frequency copies the habit-specific field, and type holds a
     * fixed string.
     */
    private void habits(HashMap<String, String> userLifestyleAndHabits) {
        HealthProfileDao dao = new HealthProfileDao();
        try {

            String showValue;
            if (userLifestyleAndHabits.get("tea_daily_frequency") != null) {
                showValue = new StringBuilder().append("<B>").append(this.getString(R.string.tea)).append("</B>").append(" - ").append(userLifestyleAndHabits.get("tea_daily_frequency")).toString();
                HabitsDao habitsDao = new HabitsDao();
                habitsDao.valueForShow = showValue;
                habitsDao.teaDailyFrequency = userLifestyleAndHabits.get("tea_daily_frequency");
                habitsDao.frequency = habitsDao.teaDailyFrequency;
                // The type strings set here must match the case labels in
                // lifeStyleHabitsRequest(), which uses them to choose the request keys; a type
                // that matches no case is not sent.
                habitsDao.type = "Tea";
                // The condition flag is true only for the text "true" in any case; null or
                // anything else gives false.
                habitsDao.habitsConditionTea = Boolean.parseBoolean(userLifestyleAndHabits.get("habits_condition_tea"));

                dao.value.add(habitsDao);

            }
            if (userLifestyleAndHabits.get("coffee_daily_frequency") != null) {
                showValue = new StringBuilder().append("<B>").append(this.getString(R.string.coffee)).append("</B>").append(" - ").append(userLifestyleAndHabits.get("coffee_daily_frequency")).toString();
                HabitsDao habitsDao = new HabitsDao();
                habitsDao.valueForShow = showValue;
                habitsDao.coffeeDailyFrequency = userLifestyleAndHabits.get("coffee_daily_frequency");
                habitsDao.frequency = habitsDao.coffeeDailyFrequency;
                habitsDao.type = "Coffee";
                habitsDao.habitsConditionCoffee = Boolean.parseBoolean(userLifestyleAndHabits.get("habits_condition_coffee"));

                dao.value.add(habitsDao);
            }
            if (userLifestyleAndHabits.get("alcohol_daily_frequency") != null) {
                showValue = new StringBuilder().append("<B>").append(this.getString(R.string.alcohol)).append("</B>").append(" - ").append(userLifestyleAndHabits.get("alcohol_daily_frequency")).toString();
                HabitsDao habitsDao = new HabitsDao();
                habitsDao.valueForShow = showValue;
                habitsDao.alcoholDailyFrequency = userLifestyleAndHabits.get("alcohol_daily_frequency");
                habitsDao.frequency = habitsDao.alcoholDailyFrequency;
                habitsDao.type = "Alcohol";
                habitsDao.habitsConditionAlcohol = Boolean.parseBoolean(userLifestyleAndHabits.get("habits_condition_alcohol"));
                dao.value.add(habitsDao);
            }
            if (userLifestyleAndHabits.get("smoking_daily_frequency") != null) {
                showValue = new StringBuilder().append("<B>").append(this.getString(R.string.smoking)).append("</B>").append(" - ").append(userLifestyleAndHabits.get("smoking_daily_frequency")).toString();
                HabitsDao habitsDao = new HabitsDao();
                habitsDao.valueForShow = showValue;
                habitsDao.smokingDailyFrequency = userLifestyleAndHabits.get("smoking_daily_frequency");
                habitsDao.frequency = habitsDao.smokingDailyFrequency;
                habitsDao.type = "Smoking";
                habitsDao.habitsConditionSmoking = Boolean.parseBoolean(userLifestyleAndHabits.get("habits_condition_smoking"));

                dao.value.add(habitsDao);
            }
            if (userLifestyleAndHabits.get("panmasala_daily_frequency") != null) {
                showValue = new StringBuilder().append("<B>").append(this.getString(R.string.pan_masala)).append("</B>").append(" - ").append(userLifestyleAndHabits.get("panmasala_daily_frequency")).toString();
                HabitsDao habitsDao = new HabitsDao();
                habitsDao.valueForShow = showValue;
                habitsDao.panMasalaDailyFrequency = userLifestyleAndHabits.get("panmasala_daily_frequency");
                habitsDao.frequency = habitsDao.panMasalaDailyFrequency;
                habitsDao.type = "Pan Masala";
                habitsDao.habitsConditionPanMasala = Boolean.parseBoolean(userLifestyleAndHabits.get("habits_condition_panmasala"));
                dao.value.add(habitsDao);
            }
            if (userLifestyleAndHabits.get("drugs_daily_frequency") != null) {
                showValue = new StringBuilder().append("<B>").append(this.getString(R.string.recreational_drugs)).append("</B>").append(" - ").append(userLifestyleAndHabits.get("drugs_daily_frequency")).toString();
                HabitsDao habitsDao = new HabitsDao();
                habitsDao.valueForShow = showValue;
                habitsDao.drugDailyFrequency = userLifestyleAndHabits.get("drugs_daily_frequency");
                habitsDao.frequency = habitsDao.drugDailyFrequency;
                habitsDao.type = "Recreational Drugs";
                // The condition flag for drugs is read from "habits_condition_drugsdaily".
                habitsDao.habitsConditionDrugDaily = Boolean.parseBoolean(userLifestyleAndHabits.get("habits_condition_drugsdaily"));
                dao.value.add(habitsDao);
            }
            // lifeStyleHabitsRequest() finds this section by the name "Habits".
            dao.name = "Habits";
            dao.nameValue = this.getString(R.string.habits);
            healthProfileExpDatas.add(dao);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Fills the shared request map one key at a time from the section lists and healthProfileData,
     * then hands it to the model. Each helper catches its own exceptions, so one that throws
     * before its put leaves that key as it was, and the others still run. dietDetailsRequest()
     * also rewrites the DietDao meal times, which is guarded by mealTimesConverted.
     */
    public void requestCreate() {
        try {


            dietDetailsRequest();
            allergiesRequest();
            presentHistoryRequest();
            pastHistoryRequest();
            familyRequest();
            otherConditionRequest();
            sexualHistoryRequest();
            userDetailsRequest();
            profileDetailsRequest();
            lifeStyleHabitsRequest();
            // The whole map goes to the model in a single call.
            healthProfileModel.setHealthProfileData(this.request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Merges the Habits items and the single Lifestyle item into one map with camel-case keys.
     * Habits are read first, but the two sets of keys do not overlap, so the order does not change
     * the result.
     */
    private void lifeStyleHabitsRequest() {
        try {
            HashMap<String, Object> lifeStyleObject = new HashMap<>();

            for (HealthProfileDao healthProfileDao : healthProfileExpDatas) {
                if ("Habits".equalsIgnoreCase(healthProfileDao.name)) {
                    // The raw cast relies on habits() being the only source of items in the Habits
                    // section, so every item there is a HabitsDao.
                    for (HabitsDao habitsDao : (ArrayList<HabitsDao>) (ArrayList) healthProfileDao.value) {
                        // Each habit type writes its condition flag and its frequency. The
                        // frequency comes from the shared frequency field, not from the
                        // habit-specific one.
                        switch (habitsDao.type) {
                            case "Tea":
                                lifeStyleObject.put("habitsConditionTea", habitsDao.habitsConditionTea);
                                lifeStyleObject.put("teaDailyFrequency", habitsDao.frequency);
                                break;
                            case "Coffee":
                                lifeStyleObject.put("habitsConditionCoffee", habitsDao.habitsConditionCoffee);
                                lifeStyleObject.put("coffeeDailyFrequency", habitsDao.frequency);
                                break;
                            case "Alcohol":
                                lifeStyleObject.put("habitsConditionAlcohol", habitsDao.habitsConditionAlcohol);
                                lifeStyleObject.put("alcoholDailyFrequency", habitsDao.frequency);
                                break;
                            case "Smoking":
                                lifeStyleObject.put("habitsConditionSmoking", habitsDao.habitsConditionSmoking);
                                lifeStyleObject.put("smokingDailyFrequency", habitsDao.frequency);
                                break;
                            case "Pan Masala":
                                lifeStyleObject.put("habitsConditionPanMasala", habitsDao.habitsConditionPanMasala);
                                lifeStyleObject.put("panMasalaDailyFrequency", habitsDao.frequency);
                                break;
                            case "Recreational Drugs":
                                // The drugs flag is sent under "habitsConditionDrugsDaily".
                                lifeStyleObject.put("habitsConditionDrugsDaily", habitsDao.habitsConditionDrugDaily);
                                lifeStyleObject.put("drugsDailyFrequency", habitsDao.frequency);
                                break;
                        }


                    }
                }

            }

            for (HealthProfileDao healthProfileDao : healthProfileExpDatas) {
                if ("Lifestyle".equalsIgnoreCase(healthProfileDao.name)) {

                    // The lifestyle fields are added only when the Lifestyle section holds an item.
                    if (healthProfileDao.value.size() > 0) {
                        // lifestyle() adds at most one item, so only the first is read.
                        LifeStyleDao lifeStyleDao = (LifeStyleDao) healthProfileDao.value.get(0);
                        lifeStyleObject.put("isExercise", lifeStyleDao.isExercise);
                        lifeStyleObject.put("exerciseDetails", lifeStyleDao.exerciseDetails);
                        // The converted times go into the map and the LifeStyleDao keeps its raw
                        // values. Unlike the meal times, these are therefore converted from the
                        // same stored value on every save, without a flag.
                        lifeStyleObject.put("sleepTime", DateTimeUtility.getTimeWithAmPm(lifeStyleDao.sleepTime));
                        lifeStyleObject.put("wakeUpTime", DateTimeUtility.getTimeWithAmPm(lifeStyleDao.wakeUpTime));
                        lifeStyleObject.put("waterIntake", lifeStyleDao.waterIntake);
                    }
                    // The search stops at the first Lifestyle section.
                    break;
                }

            }
            // The habits go in the same object, so it is sent whether or not a lifestyle item
            // exists.
            this.request.put("userLifestyleAndHabits", lifeStyleObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends the userDetails map from healthProfileData, which privateProfileSave() may have
     * changed since the load.
     */
    private void userDetailsRequest() {
        try {
            this.request.put("userDetails", healthProfileData.userDetails);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void profileDetailsRequest() {
        try {
            // profileDetails is passed back as loaded; nothing in this fragment changes it.
            this.request.put("profileDetails", healthProfileData.profileDetails);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the flags of the Sexual History item into a map with camel-case keys.
     * addSexualHistory() adds at most one item, so the loop runs at most once.
     */
    private void sexualHistoryRequest() {
        try {
            HashMap<String, Object> requestObject = new HashMap<>();
            for (HealthProfileDao healthProfileDao : healthMoreExpDatas) {
                if ("Sexual History".equalsIgnoreCase(healthProfileDao.name)) {
                    for (SexualHistoryDao sexualHistoryDao : (ArrayList<SexualHistoryDao>) (ArrayList) healthProfileDao.value) {
                        requestObject.put("isMultiplePartners", sexualHistoryDao.isMultiplePartners);
                        requestObject.put("useProtection", sexualHistoryDao.useProtection);
                        requestObject.put("isSTDSymptoms", sexualHistoryDao.isSTDSymptoms);
                        // A null symptoms value is set to "" on the DAO itself, so the map always
                        // carries a string for symptoms.
                        if (sexualHistoryDao.symptoms == null) {
                            sexualHistoryDao.symptoms = "";
                        }
                        requestObject.put("symptoms", sexualHistoryDao.symptoms);
                    }
                    break;
                }

            }
            // When the section or its item is missing, an empty map is sent.
            this.request.put("sexualHistory", requestObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The OtherConditions objects themselves go into the list, display text included; the items
     * are not copied.
     */
    private void otherConditionRequest() {
        try {
            ArrayList<Object> otherConditions = new ArrayList<>();
            for (HealthProfileDao healthProfileDao : healthMoreExpDatas) {
                if ("Other Conditions".equalsIgnoreCase(healthProfileDao.name)) {
                    for (Object obj : healthProfileDao.value) {
                        otherConditions.add(obj);
                    }
                    break;
                }

            }
            // An empty list is sent when the section is missing or empty.
            this.request.put("otherConditions", otherConditions);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The same lookup as otherConditionRequest(), applied to "Family History" and sent under
     * "familyHistories".
     */
    private void familyRequest() {
        try {
            ArrayList<Object> familyHistories = new ArrayList<>();
            for (HealthProfileDao healthProfileDao : healthMoreExpDatas) {
                if ("Family History".equalsIgnoreCase(healthProfileDao.name)) {
                    for (Object obj : healthProfileDao.value) {
                        familyHistories.add(obj);
                    }
                    break;
                }

            }
            this.request.put("familyHistories", familyHistories);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the "Health History" section and sends its items under "healthHistories".
     */
    private void pastHistoryRequest() {
        try {
            ArrayList<Object> healthHistories = new ArrayList<>();
            for (HealthProfileDao healthProfileDao : healthMoreExpDatas) {
                if ("Health History".equalsIgnoreCase(healthProfileDao.name)) {
                    for (Object obj : healthProfileDao.value) {
                        healthHistories.add(obj);
                    }
                    break;
                }

            }
            this.request.put("healthHistories", healthHistories);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads "Present History" from the profile list and sends it under the key
     * "dispositionDetails", which differs from the response field name dispotionDetails.
     */
    private void presentHistoryRequest() {
        try {
            ArrayList<Object> dispositionDetails = new ArrayList<>();
            for (HealthProfileDao healthProfileDao : healthProfileExpDatas) {
                if ("Present History".equalsIgnoreCase(healthProfileDao.name)) {
                    for (Object obj : healthProfileDao.value) {
                        dispositionDetails.add(obj);
                    }
                    break;
                }

            }
            this.request.put("dispositionDetails", dispositionDetails);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends the AllergiesRawDao objects under "allergies", or an empty list when the section is
     * missing.
     */
    private void allergiesRequest() {
        try {
            ArrayList<Object> allergies = new ArrayList<>();
            for (HealthProfileDao healthProfileDao : healthProfileExpDatas) {
                if ("Allergies".equalsIgnoreCase(healthProfileDao.name)) {
                    for (Object obj : healthProfileDao.value) {
                        allergies.add(obj);
                    }
                    break;
                }

            }
            this.request.put("allergies", allergies);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends the DietDao objects under "dietDetails". On the first save after a load, each
     * non-empty meal time is converted before it is added.
     */
    private void dietDetailsRequest() {
        try {
            ArrayList<Object> dietDetails = new ArrayList<>();
            for (HealthProfileDao healthProfileDao : healthProfileExpDatas) {
                if ("Diet".equalsIgnoreCase(healthProfileDao.name)) {
                    for (Object obj : healthProfileDao.value) {
                        // Every Diet item comes from getDietValues(), so the cast holds.
                        DietDao dietDao = (DietDao) obj;
                        // The conversion overwrites mealTime on the stored DietDao itself. A flag
                        // keeps a second requestCreate() without a reload in between from
                        // converting the already converted value.
                        if (!TextUtils.isEmpty(dietDao.mealTime) && !mealTimesConverted) {
                            dietDao.mealTime = DateTimeUtility.getTimeWithAmPm(dietDao.mealTime);
                        }
                        dietDetails.add(obj);
                    }
                    // The flag is set after the loop even when no item had a time, so later saves
                    // skip the conversion until profileFragmentData() resets it.
                    mealTimesConverted = true;
                    break;
                }

            }
            this.request.put("dietDetails", dietDetails);
            System.out.println("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sets up the tag view and the add-tag icon, and hides the edit controls when member edits are
     * not allowed.
     */
    private void setTagsDefaultData() {
        try {

            ArrayList<String> tagsList = healthProfileData.tags;
            // A null or empty tag list leaves the tag view as it was.
            if (tagsList != null && tagsList.size() > 0) {
                tagView.setTagsList(tagsList);
            }
            tagView.setUserName(Config.getPatientName(), Config.getUserId());
            imgPlusTags.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The user name is set again on each tap, so the dialog uses the Config values
                    // current at that moment.
                    tagView.setUserName(Config.getPatientName(), Config.getUserId());
                    tagView.showTagViewDialog();
                }
            });
            // Nothing in this fragment makes the icon or the save text visible again.
            if (!Config.isMemberEditsAllowed()) {
                imgPlusTags.setVisibility(View.GONE);
                txtSave.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the edited name, phone and email into healthProfileData.userDetails and shows a
     * toast. If no profile has loaded yet, healthProfileData is null; the put then throws into the
     * catch and no toast is shown.
     */
    private void privateProfileSave() {
        try {
            // Only the name is trimmed; the phone number and email are stored exactly as typed,
            // empty values included.
            String name = etName.getText().toString().trim();

            String phon = etPhoneNumber.getText().toString();
            String email = etEmail.getText().toString();
            // The name is split on single spaces, and only the first two pieces are used. "Ann
            // Lee" gives first "Ann", last "Lee". "Ann Lee Roe" drops "Roe". "Ann  Lee" with two
            // spaces gives last "". Leading and trailing spaces are trimmed first, so "Ann " is
            // stored as first "Ann" alone.
            if (name.contains(" ")) {
                String[] splitArray = name.split(" ");
                name = splitArray[0];
                this.healthProfileData.userDetails.put("firstName", name);
                name = splitArray[1];
                this.healthProfileData.userDetails.put("lastName", name);
            } else {
                // Without a space, lastName is cleared.
                this.healthProfileData.userDetails.put("firstName", name);
                this.healthProfileData.userDetails.put("lastName", "");
            }

            // These values overwrite whatever the load put in userDetails, even when the fields
            // are empty.
            this.healthProfileData.userDetails.put("email", email);
            this.healthProfileData.userDetails.put("mobile", phon);
            // The toast confirms only the change in memory; the model receives the data when
            // onStop() runs requestCreate().
            Util.showToast(getActivity(), this.getString(R.string.saved));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
