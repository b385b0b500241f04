/*
 * Shows a row of parameter-category tabs, built from the list in Config, and puts one child
 * fragment for the chosen category into a frame. createView binds the views, takes toDate from
 * DoctorHomeActivity or falls back to today, then builds the tabs, and building them opens the
 * first or the previously selected category. openFragment turns a category name into a
 * CategoryFragment subclass, hands it the shared save icon and toDate, and swaps it into the
 * frame. selectedCategory is shared by the tabs, the self-configuration dialog and
 * createSelfConfigureParameter. Save results come back through update, which shows a snack bar
 * and, on success, makes the open child reload through onResume.
 */
package cyvorio.helthcius.doctor;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.analytics.Tracker;

import cyvorio.helthcius.R;
import cyvorio.helthcius.application.Cyvorio;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.custom.AppErrorView;
import cyvorio.helthcius.custom.AppLoderView;
import cyvorio.helthcius.dao.CommonData;
import cyvorio.helthcius.dao.DoctorDynamicTabsDAO;
import cyvorio.helthcius.dao.UserScoreRawData;
import cyvorio.helthcius.dao.self_configure.SelfConfigurationRequest;
import cyvorio.helthcius.model.MemberHomeModel;
import cyvorio.helthcius.patient.homeFragments.AppointmentsFragment;
import cyvorio.helthcius.patient.homeFragments.ExerciseFragment;
import cyvorio.helthcius.patient.homeFragments.HabitCategoryFragment;
import cyvorio.helthcius.patient.homeFragments.Medication;
import cyvorio.helthcius.patient.homeFragments.NutritionFragment;
import cyvorio.helthcius.patient.homeFragments.VitalsFragment;
import cyvorio.helthcius.patient.homeFragments.functionality.CategoryFragment;
import cyvorio.helthcius.patient.selfConfigrationParameter.SelfConfigurationDialog;
import cyvorio.helthcius.patient.userScore.UserScoreActivity;
import cyvorio.helthcius.utility.DateTimeUtility;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;
import java.util.Observable;

import org.synebex.lib.model.BasicModel;
import org.synebex.lib.view.AbstractFragment;

import retrofit.RetrofitError;

public class ParameterFragments extends AbstractFragment implements View.OnClickListener {

    private LinearLayout llMain, llVitalScore, llDynamicTab;
    private AppErrorView appErrorView;
    private AppLoderView appLoderView;
    private ImageView imgSave;
    private ImageView imgSelfCofigration;
    private RecyclerView rvHabitsMain;
    private FrameLayout frameDoctorMain;
    private ProgressBar pbDocParam;
    private TextView txtDocTodayScore, txtDocTotalPercentage;
    /**
     * The tab view that currently has the brand-colored highlight, kept so that its background can
     * be reset to white when another tab is chosen.
     */
    private View lastTabView;
    /**
     * The date string passed to every child fragment when it is created; a later change reaches
     * only fragments opened after it.
     */
    private String toDate;
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    /**
     * The same instance is returned by createModel and used to save self-configured parameters, so
     * the fragment observes the results of its own saves.
     */
    private MemberHomeModel memberHomeModel = new MemberHomeModel();
    private Context context;
    /**
     * Stays null until the tabs are built the first time, then holds the name of the open tab; it
     * survives tab rebuilds so that the same tab can be reopened.
     */
    String selectedCategory;


    /**
     * Callers hide all three state views first and then show only the one they need, so two states
     * never appear together.
     */
    private void hideAllView() {
        appLoderView.setVisibility(View.GONE);
        appErrorView.setVisibility(View.GONE);
        llMain.setVisibility(View.GONE);
    }


    /**
     * Binds every view this class uses; if any lookup throws, the exception is only logged and the
     * later fields stay null, which makes later view calls fail. Both click listeners set here
     * route to onClick.
     */
    private void init(View v) {
        try {
            llMain = (LinearLayout) v.findViewById(R.id.linear_main);
            appLoderView = (AppLoderView) v.findViewById(R.id.appLoderView);
            appErrorView = (AppErrorView) v.findViewById(R.id.appErrorView);
            frameDoctorMain = (FrameLayout) v.findViewById(R.id.frameDoctorMain);
            txtDocTodayScore = (TextView) v.findViewById(R.id.txtDocTodayScore);
            txtDocTotalPercentage = (TextView) v.findViewById(R.id.txtDocTotalPercentage);
            pbDocParam = (ProgressBar) v.findViewById(R.id.pbDocParam);
            llVitalScore = (LinearLayout) v.findViewById(R.id.llVitalScore);
            imgSave = (ImageView) v.findViewById(R.id.imgSave);
            llDynamicTab = (LinearLayout) v.findViewById(R.id.llDynamicTab);
            imgSelfCofigration = (ImageView) v.findViewById(R.id.imgSelfCofigration);
            imgSelfCofigration.setOnClickListener(this);
            llVitalScore.setOnClickListener(this);
            // The self-configuration icon is hidden rather than disabled, so onClick can never
            // receive it when Config forbids self task creation.
            if (!Config.isSelfTaskCreationAllowed()) {
                imgSelfCofigration.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Maps a category name to a number, then the number to a fragment. For example, "Appointments"
     * becomes 2, then an AppointmentsFragment whose category is "Appts". Any name not listed
     * becomes -1 and gets a HabitCategoryFragment that carries the raw name, so every tab from
     * Config opens something.
     */
    private void openFragment(String category, View view) {

        try {
            int numericCategory = -1;
            String color = Config.getBrandColorCode();
            // Draws the chosen tab with rounded corners in the brand color before the old
            // highlight is cleared; clicking the tab that is already open skips the reset, so its
            // highlight stays.
            Util.roundedCorner(view, 6, color);
            if (lastTabView != null && lastTabView != view) {
                lastTabView.setBackgroundColor(getResources().getColor(R.color.white));
            }
            lastTabView = view;

            // The old child is removed before the new one is added, so the frame holds one
            // category fragment at a time. Both commits are queued on the same activity manager
            // and run in that order.
            removeFragment();
            // Switching on a String compares with equals, so matching is case-sensitive: "habits"
            // would fall to the default branch, which still gives a HabitCategoryFragment, but one
            // that carries the lowercase name.
            switch (category) {

                case "Medications":
                    numericCategory = 0;
                    break;
                case "Habits":
                    numericCategory = 1;
                    break;
                case "Vitals":
                    numericCategory = 3;
                    break;
                case "Nutrition":
                    numericCategory = 4;
                    break;
                case "Activity":
                    numericCategory = 6;
                    break;
                case "Appointments":
                    numericCategory = 2;
                    break;
                case "Exercise":
                    numericCategory = 5;
                    break;
                case "Balance":
                    numericCategory = 7;
                    break;
                case "Discover":
                    numericCategory = 8;
                    break;
                case "Mind":
                    numericCategory = 9;
                    break;
                case "Skills":
                    numericCategory = 10;
                    break;
                case "Stress":
                    numericCategory = 11;
                    break;
                case "Culture":
                    numericCategory = 12;
                    break;
                case "Feedback":
                    numericCategory = 13;
                    break;
                default:
                    numericCategory = -1;
                    break;

            }
            // Every branch gives the child the shared save icon and the current toDate, so the
            // child can drive the save button in this fragment's layout and load data for the same
            // date.
            CategoryFragment fragment;
            switch (numericCategory) {
                case 0:

                    fragment = new Medication();
                    fragment.setCategory("Medications");
                    fragment.setSaveButton(imgSave);
                    fragment.setToDate(toDate);
                    break;
                case 1:
                    fragment = new HabitCategoryFragment();
                    fragment.setCategory("Habits");
                    fragment.setSaveButton(imgSave);
                    fragment.setToDate(toDate);
                    break;
                case 2:
                    fragment = new AppointmentsFragment();
                    fragment.setCategory("Appts");
                    fragment.setSaveButton(imgSave);
                    fragment.setToDate(toDate);
                    break;
                case 3:
                    fragment = new VitalsFragment();
                    fragment.setCategory("Vitals");
                    fragment.setSaveButton(imgSave);
                    fragment.setToDate(toDate);
                    break;
                case 4:
                    fragment = new NutritionFragment();
                    fragment.setCategory("Nutrition");
                    fragment.setSaveButton(imgSave);
                    fragment.setToDate(toDate);
                    break;
                case 5:
                    fragment = new ExerciseFragment();
                    fragment.setCategory("Exercise");
                    fragment.setSaveButton(imgSave);
                    fragment.setToDate(toDate);
                    break;

                case 6:
                    fragment = new HabitCategoryFragment();
                    fragment.setCategory("Activity");
                    fragment.setSaveButton(imgSave);
                    fragment.setToDate(toDate);
                    break;
                case 7:
                    fragment = new HabitCategoryFragment();
                    fragment.setCategory("Balance");
                    fragment.setSaveButton(imgSave);
                    fragment.setToDate(toDate);
                    break;

                case 8:
                    fragment = new HabitCategoryFragment();
                    fragment.setCategory("Discover");
                    fragment.setSaveButton(imgSave);
                    fragment.setToDate(toDate);
                    break;
                case 9:
                    fragment = new HabitCategoryFragment();
                    fragment.setCategory("Mind");
                    fragment.setSaveButton(imgSave);
                    fragment.setToDate(toDate);
                    break;
                case 10:
                    fragment = new HabitCategoryFragment();
                    fragment.setCategory("Skills");
                    fragment.setSaveButton(imgSave);
                    fragment.setToDate(toDate);
                    break;
                case 11:
                    fragment = new HabitCategoryFragment();
                    fragment.setCategory("Stress");
                    fragment.setSaveButton(imgSave);
                    fragment.setToDate(toDate);
                    break;
                case 12:
                    fragment = new HabitCategoryFragment();
                    fragment.setCategory("Culture");
                    fragment.setSaveButton(imgSave);
                    fragment.setToDate(toDate);
                    break;
                case 13:
                    fragment = new HabitCategoryFragment();
                    fragment.setCategory("Feedback");
                    fragment.setSaveButton(imgSave);
                    fragment.setToDate(toDate);
                    break;
                // Names from Config that none of the cases above know still get a habit-style
                // fragment with that exact name.
                default:
                    fragment = new HabitCategoryFragment();
                    fragment.setCategory(category);
                    fragment.setSaveButton(imgSave);
                    fragment.setToDate(toDate);
                    break;
            }

            if (fragment != null) {
                getActivity().getSupportFragmentManager().beginTransaction()
                        .add(R.id.frameDoctorMain, fragment)
                        .commit();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Looks up whatever fragment currently occupies the frame and removes it; if the frame is
     * empty, nothing is committed.
     */
    private void removeFragment() {
        try {
            Fragment fragment = getFragmentManager().findFragmentById(R.id.frameDoctorMain);
            if (fragment != null) {
                getActivity().getSupportFragmentManager().beginTransaction()
                        .remove(fragment)
                        .commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Builds the analytics screen name as the party role name followed by a string resource for
     * the category. Keys are matched exactly, and any other category returns before anything is
     * sent.
     */
    private void setGoogleAnalytics(String category) {
        try {

            Application application = null;
            String screenName = null;

            switch (category) {
                case "Medications":
                    application = getActivity().getApplication();
                    screenName = Config.getPartyRoleName() + getString(R.string.medication_screen);
                    break;

                case "Habits":
                    application = getActivity().getApplication();
                    screenName = Config.getPartyRoleName() + getString(R.string.habit_screen);
                    break;

                case "Nutrition":
                    application = getActivity().getApplication();
                    screenName = Config.getPartyRoleName() + getString(R.string.nutrition_screen);
                    break;

                case "Exercise":
                    application = getActivity().getApplication();
                    screenName = Config.getPartyRoleName() + getString(R.string.exercise_screen);
                    break;

                case "Vital":
                    application = getActivity().getApplication();
                    screenName = Config.getPartyRoleName() + getString(R.string.vital_screen);
                    break;

                case "Appts":
                    application = getActivity().getApplication();
                    screenName = Config.getPartyRoleName() + getString(R.string.appointments_screen);
                    break;

                default:
                    return;
            }
            googleNotify(application, screenName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used when Config lists no tabs at all; it shows the error view without choosing a specific
     * message code.
     */
    private void showError() {
        hideAllView();
        appErrorView.setVisibility(View.VISIBLE);
    }

    /**
     * Passes code 1 to the error view after hiding everything else; a failure while showing it is
     * only logged.
     */
    private void showInternetMsg() {
        try {
            hideAllView();
            appErrorView.showErrorView(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showLoader() {
        llMain.setVisibility(View.GONE);
        appErrorView.setVisibility(View.GONE);
        appLoderView.setVisibility(View.VISIBLE);
    }

    private void showMainLayout() {
        appLoderView.setVisibility(View.GONE);
        appErrorView.setVisibility(View.GONE);
        llMain.setVisibility(View.VISIBLE);
    }


    /**
     * Passes code 3 to the error view; exceptions go to the caller, and update catches them.
     */
    private void showServerMsg() throws Exception {
        hideAllView();
        appErrorView.showErrorView(3);
    }


    /**
     * Hands the base class the model created at field initialization, so the model that saves and
     * the model that is observed are the same object.
     */
    @Override
    protected BasicModel createModel() {
        return memberHomeModel;
    }

    /**
     * The order matters: init must bind imgSave and the tab container, and toDate must be set,
     * before the tabs are built, because building them opens a child fragment that needs both. On
     * any exception, null is returned.
     */
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            View v = inflater.inflate(R.layout.parameter_layout, container, false);
            context = getActivity();
            init(v);
            // Only this host activity supplies a date; under any other host, toDate keeps whatever
            // setToDate stored, which may be null.
            if (getActivity() instanceof DoctorHomeActivity) {
                toDate = ((DoctorHomeActivity) getActivity()).toDate;
                if (toDate == null) {
                    toDate = DateTimeUtility.currentDate();
                }
            }
            createDynemicTabsProgrameticcaly();

            return v;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Can be called again at any time. It first clears the old tab views so that tabs never
     * duplicate, and then rebuilds one tab per name in Config. If selectedCategory is set but not
     * in the new list, openFragment is not called and the frame keeps its current child.
     */
    public void createDynemicTabsProgrameticcaly() {
        try {
            llDynamicTab.removeAllViews();
            ArrayList<String> paramCategorylist = Config.getParamCategoryListTabs();
            if (paramCategorylist.size() > 0) {
                showMainLayout();
                for (int i = 0; i < paramCategorylist.size(); i++) {
                    LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    final View view = layoutInflater.inflate(R.layout.dynamic_tab_row, (ViewGroup) this.getView(), false);

                    ImageView imgParameter = (ImageView) view.findViewById(R.id.imgParameter);

                    final LinearLayout tabLayout = (LinearLayout) view.findViewById(R.id.llTabLayout);
                    // Width 0 with weight 1 makes the tabs split the row equally; with four
                    // categories, each tab takes a quarter of the width.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                            ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                    tabLayout.setLayoutParams(params);
                    tabLayout.setGravity(Gravity.CENTER);
                    llDynamicTab.addView(view);

                    final String category = paramCategorylist.get(i);
                    // The icon is chosen from the category name, so the icon and the fragment both
                    // come from the same string.
                    imgParameter.setImageResource(Util.getCategoryIcons(getContext(), category));


                    // On the first build, the first tab is selected and opened. On later builds,
                    // the tab whose name matches selectedCategory, ignoring case, is reopened, and
                    // the other tabs are only created.
                    if (i == 0 && selectedCategory == null) {
                        selectedCategory = category;
                        openFragment(selectedCategory, tabLayout);
                    } else if (paramCategorylist.get(i).equalsIgnoreCase(selectedCategory)) {
                        openFragment(selectedCategory, tabLayout);
                    }


                    // The listener keeps this tab's own category and view, so a click records the
                    // category as selected and highlights the right tab.
                    tabLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectedCategory = category;
                            openFragment(selectedCategory, tabLayout);
                        }
                    });

                }
            } else {
                showError();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves a self-configured parameter for the open tab, after turning selectedCategory into the
     * pattern name that Util.getCategoryName returns. It saves when the device is online, or
     * offline when Config allows manager offline assignment; otherwise it shows a no-internet
     * snack bar in the frame.
     */
    public void createSelfConfigureParameter(SelfConfigurationRequest selfConfigurationRequest) {
        String patternCatageory = Util.getCategoryName(getActivity(), selectedCategory);
        if (Util.isDeviceOnline() || Config.isManagerOfflineAssign()) {
            memberHomeModel.saveConfigureParameter(context, patternCatageory, selfConfigurationRequest);
        } else {
            Util.showSnakBar(frameDoctorMain, getString(R.string.noInternetMsg), getActivity());
        }
    }

    /**
     * Auto activity tracking is turned off so that only this explicit screen name is reported. The
     * app must be a Cyvorio instance; a failed cast is caught and only logged.
     */
    public void googleNotify(Application app, String screenName) {
        try {
            Cyvorio cyvorio = (Cyvorio) app;
            Tracker tracker = Util.getGoogleAnalyticsTracker(cyvorio.getDefaultAnalyst());
            tracker.enableAutoActivityTracking(false);
            tracker.setScreenName(screenName);
            tracker.send(Util.ScreenViewBuilder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The score row opens UserScoreActivity. The self-configuration icon opens a dialog with the
     * current category and this fragment, so the dialog can reach this instance.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.llVitalScore) {
            startActivity(new Intent(getActivity(), UserScoreActivity.class));
        } else if (view.getId() == R.id.imgSelfCofigration) {
            SelfConfigurationDialog selfConfigurationDialog = new SelfConfigurationDialog(getActivity(), selectedCategory);
            selfConfigurationDialog.setFragmentInstance(ParameterFragments.this);
            selfConfigurationDialog.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Shows the score type followed by the score, which is added only when the type is non-empty.
     * For example, type "Daily" with score 12 gives "Daily 12", while an empty type gives a single
     * space. The percentage is cut to an int, so 67.8 shows "67%" and sets the bar to 67. Failures
     * such as a null argument are only logged.
     */
    public void setScore(UserScoreRawData scoreRawData) {
        try {
            txtDocTodayScore.setText(scoreRawData.scoreType + " " + (TextUtils.isEmpty(scoreRawData.scoreType) ? "" : String.valueOf(scoreRawData.score)));
            txtDocTotalPercentage.setText(String.valueOf((int) (scoreRawData.percentage)) + "%");
            pbDocParam.setProgress((int) (scoreRawData.percentage));
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Stores the date for the next openFragment call; the child already in the frame keeps the
     * date it was given.
     */
    public void setToDate(String toDate) {
        this.toDate = toDate;
    }


    /**
     * Handles data pushed from the observed model. Tab data shows the main layout and empties
     * fragmentList. A CommonData result shows a success or error snack bar. A RetrofitError shows
     * a try-again snack bar. Any exception here is logged and swallowed.
     */
    @Override
    public void update(Observable observable, Object data) {
        try {
            if (data != null && data instanceof DoctorDynamicTabsDAO) {
                showMainLayout();
                fragmentList.clear();
                final DoctorDynamicTabsDAO doctorDynamicTabsDAO = (DoctorDynamicTabsDAO) data;
            }

            if (data != null && data instanceof CommonData) {
                CommonData commonData = (CommonData) data;
                if (commonData.success) {
                    Util.showSnakBar(frameDoctorMain, getString(R.string.task_added_successfully), context);
                    // After a successful save, the child fragment in the frame has its onResume
                    // called directly, so it can reload its list with the new task.
                    Fragment fragment = getFragmentManager().findFragmentById(R.id.frameDoctorMain);
                    fragment.onResume();
                } else {
                    Util.showOKSnakBar(context, frameDoctorMain, commonData.error);

                }

            } else if (data != null && data instanceof RetrofitError) {
                Util.showSnakBar(frameDoctorMain, getResources().getString(R.string.pls_try_again), context);
            } else if (data != null && data instanceof RetrofitError) {
                showServerMsg();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
