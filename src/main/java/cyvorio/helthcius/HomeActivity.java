/*
 * Runs the patient home screen: a tabbed ViewPager with one fragment per configured category, a
 * score header, toolbar icons and a throttled background health-data sync. setupView inflates the
 * layout, init binds the views and applies role and brand rules, and setupViewPager builds the
 * pages and a page listener; tab icons and the starting tab are set after that. Each page change
 * saves the page being left, resumes the new one, reports a screen view and sends a self-configure
 * request through homeModel. update shows the outcome of that kind of request, and onResume either
 * recreates the activity after a language change or refreshes the notification badge and starts a
 * sync.
 */
package cyvorio.helthcius;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.Tracker;

import cyvorio.helthcius.SelfConfigureParameter.SelfConfigSelectCategoryActivity;
import cyvorio.helthcius.adapter.HomeViewPagerAdaptor;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.activity.MemberHomeActivity;
import cyvorio.helthcius.application.Cyvorio;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.dao.CommonData;
import cyvorio.helthcius.dao.LanguageDao;
import cyvorio.helthcius.dao.UserScoreRawData;
import cyvorio.helthcius.dao.self_configure.SelfConfigurationRequest;
import cyvorio.helthcius.model.MemberHomeModel;
import cyvorio.helthcius.newsfeeds.CommonAbsAppCompatActivity;
import cyvorio.helthcius.notification.NotificationActivity;
import cyvorio.helthcius.patient.homeFragments.AppointmentsFragment;
import cyvorio.helthcius.patient.homeFragments.ExerciseFragment;
import cyvorio.helthcius.patient.homeFragments.HabitCategoryFragment;
import cyvorio.helthcius.patient.homeFragments.HabitFragment2;
import cyvorio.helthcius.patient.homeFragments.Medication;
import cyvorio.helthcius.patient.homeFragments.NutritionFragment;
import cyvorio.helthcius.patient.homeFragments.VitalsFragment;
import cyvorio.helthcius.patient.selfConfigrationParameter.SelfConfigurationDialog;
import cyvorio.helthcius.patient.userScore.UserScoreActivity;
import cyvorio.helthcius.patient.viewUploads.ViewUploadsActivity;
import cyvorio.helthcius.services.FitBitServices;
import cyvorio.helthcius.services.pedometer.PedometerSyncDataService;
import cyvorio.helthcius.utility.ColorUtility;
import cyvorio.helthcius.utility.Util;
import cyvorio.helthcius.utility.Constants;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Observable;
import java.util.concurrent.TimeUnit;

import org.synebex.lib.model.BasicModel;

import retrofit.RetrofitError;

/**
 * Registered as the click listener for the calendar, self-configuration, score and logo views in
 * init, so all of their taps arrive in onClick.
 */
public class HomeActivity extends CommonAbsAppCompatActivity implements View.OnClickListener {
    private ImageView imgToolbarNameLeft;
    public ImageView txtSaveHome;
    private TabLayout tabsHome;
    public ViewPager vpHomeMain;
    private RelativeLayout rlScoreMain;
    private RelativeLayout rlToolbarNotification;
    private RelativeLayout rlToolbarReport;
    private RelativeLayout rlToolbarViewUpload;
    /**
     * The page whose data is saved when the user leaves it. selectTab sets it to the starting
     * page, and saveCurrentFragmentData replaces it after each save.
     */
    private Fragment lastFragment;
    private TextView txtTodayScore, txtDashBoardTotalPercentage;
    private LinearLayout llScoreHome;
    private TextView txtToolbarNameLeft;
    private ProgressBar pbDashBoard;
    public ImageView imgCalender;
    /**
     * Set only in onPageSelected. update uses it to pick the page to refresh after a task is
     * added.
     */
    public int currentFragmentPos;
    public ImageView imgSelfCofigration;
    /**
     * Single model instance: createModel hands it to the base class, and
     * createSelfConfigureParameter sends requests through it.
     */
    MemberHomeModel homeModel = new MemberHomeModel();

    /**
     * Category names from Config. Pages are built from the same list in order, so onClick and
     * createSelfConfigureParameter use a tab or pager index directly as an index into it.
     */
    ArrayList<String> categoryList;

    /**
     * Every step runs inside one try, so a failing lookup or Config call leaves the views after it
     * unbound and unconfigured.
     */
    private void init() {
        try {
            initHeader();
            rlScoreMain = (RelativeLayout) findViewById(R.id.rlScoreMain);

            pbDashBoard = (ProgressBar) findViewById(R.id.pbDashBoard);
            llScoreHome = (LinearLayout) findViewById(R.id.llScoreHome);
            txtTodayScore = (TextView) findViewById(R.id.txtTodayScore);
            txtDashBoardTotalPercentage = (TextView) findViewById(R.id.txtDashBoardTotalPercentage);
            txtSaveHome = (ImageView) findViewById(R.id.txtSaveHome);
            imgToolbarNameLeft = (ImageView) findViewById(R.id.imgToolbarNameLeft);

            imgSelfCofigration = (ImageView) findViewById(R.id.imgSelfCofigration);
            imgCalender = (ImageView) findViewById(R.id.imgCalender);

            tabsHome = (TabLayout) findViewById(R.id.tabs);

            imgCalender.setOnClickListener(this);
            imgSelfCofigration.setOnClickListener(this);

            String partyRole = Config.getPartyRole();

            boolean isSelfTaskCreation = Config.isSelfTaskCreationAllowed();


            // The self-configuration icon stays visible only when the party role is "1" and self
            // task creation is allowed; failing either test hides it.
            if (!"1".equalsIgnoreCase(partyRole) || !isSelfTaskCreation) {
                imgSelfCofigration.setVisibility(View.GONE);
            }
            llScoreHome.setOnClickListener(this);


            imgToolbarNameLeft.setOnClickListener(this);
            vpHomeMain = (ViewPager) findViewById(R.id.viewpager);
            // The pager's state is not saved or restored through its parent, so after recreate the
            // starting page comes from selectTab.
            vpHomeMain.setSaveFromParentEnabled(false);
            // Config.getBrandColorCode must be a colour string that Color.parseColor accepts, or
            // the exception skips the rest of init.
            rlScoreMain.setBackgroundColor(Color.parseColor(Config.getBrandColorCode()));
            boolean isWhiteLabel = Config.getIsWhiteLabel();
            if (isWhiteLabel) {
                // The logo address is the image base URL joined directly to the logo file name,
                // with no separator added.
                String imageFile_Url = Config.getImageUrl() + Config.getDisplayLogo();
                Util.setAppLogo(HomeActivity.this, imageFile_Url, imgToolbarNameLeft);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Saves the page being left, then records the new page. Medication saves through
     * saveMedicationData; the other listed types get onClick(txtSaveHome), as if the save icon had
     * been tapped. A page of any other type is not saved but still becomes lastFragment. If a save
     * throws, lastFragment is not replaced, so the next page change tries to save the same
     * fragment again.
     */
    private void saveCurrentFragmentData(Fragment fragment) {
        try {
            if (lastFragment instanceof Medication) {
                ((Medication) lastFragment).saveMedicationData();
            } else if (lastFragment instanceof HabitFragment2) {
                ((HabitFragment2) lastFragment).onClick(txtSaveHome);
            } else if (lastFragment instanceof AppointmentsFragment) {
                ((AppointmentsFragment) lastFragment).onClick(txtSaveHome);
            } else if (lastFragment instanceof VitalsFragment) {
                ((VitalsFragment) lastFragment).onClick(txtSaveHome);
            } else if (lastFragment instanceof NutritionFragment) {
                ((NutritionFragment) lastFragment).onClick(txtSaveHome);
            } else if (lastFragment instanceof HabitCategoryFragment) {
                ((HabitCategoryFragment) lastFragment).onClick(txtSaveHome);
            } else if (lastFragment instanceof ExerciseFragment) {
                ((ExerciseFragment) lastFragment).onClick(txtSaveHome);
            }
            lastFragment = fragment;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Picks the starting tab from the "pos" intent extra. Position 0 is used when there are no
     * extras or the key is missing, because Bundle.getInt returns 0 then. A position outside the
     * pages throws, so the tab colouring and analytics are skipped.
     */
    private void selectTab() {
        try {
            Fragment fragment;
            Bundle extras = getIntent().getExtras();
            int position = 0;
            if (extras != null) {
                position = extras.getInt("pos");
            }
            fragment = ((HomeViewPagerAdaptor) vpHomeMain.getAdapter()).getItem(position);
            lastFragment = fragment;
            tabsHome.getTabAt(position).select();
            // Recolours the tabs for the chosen position, white against the brand colour, in the
            // same way onPageSelected does after every page change.
            ColorUtility.tabSelectedView(position, tabsHome, Config.getBrandColorCode(), "#FFFFFF");
            setGoogleAnalyticsByPos(position);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * The calendar icon is hidden first and shown again only when a self-configure assignment
     * exists.
     */
    private void selfConfigureIcon() {
        imgCalender.setVisibility(View.GONE);
        boolean isAssign = Config.isSelfConfigureAssign();
        if (isAssign) {
            imgCalender.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the screen name from the party role name and a per-type string. HabitCategoryFragment
     * and any other type fall through to the exercise screen name.
     */
    private void setGoogleAnalytics(Fragment fragment) {
        try {
            Application application;
            String screenName;
            if (fragment instanceof Medication) {
                application = getApplication();
                screenName = Config.getPartyRoleName() + getString(R.string.medication_screen);
            } else if (fragment instanceof HabitFragment2) {
                application = getApplication();
                screenName = Config.getPartyRoleName() + getString(R.string.habit_screen);
            } else if (fragment instanceof AppointmentsFragment) {
                application = getApplication();
                screenName = Config.getPartyRoleName() + getString(R.string.appointments_screen);
            } else if (fragment instanceof VitalsFragment) {
                application = getApplication();
                screenName = Config.getPartyRoleName() + getString(R.string.vital_screen);
            } else if (fragment instanceof NutritionFragment) {
                application = getApplication();
                screenName = Config.getPartyRoleName() + getString(R.string.nutrition_screen);
            } else if (fragment instanceof ExerciseFragment) {
                application = getApplication();
                screenName = Config.getPartyRoleName() + getString(R.string.exercise_screen);
            } else {
                Config.getParamCategoryList();
                System.out.println("");
                application = getApplication();
                screenName = Config.getPartyRoleName() + getString(R.string.exercise_screen);
            }

            googleNotify(application, screenName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The screen name is the role name joined directly to the category at that position. For
     * example, role "Patient" and category "Vitals" give "PatientVitals". An index outside the
     * list throws, and no hit is sent.
     */
    private void setGoogleAnalyticsByPos(int pos) {
        try {

            ArrayList<String> paramCategoryList = Config.getParamCategoryList();
            System.out.println("");
            Application application = getApplication();
            String screenName = Config.getPartyRoleName() + paramCategoryList.get(pos);
            googleNotify(application, screenName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the logo image instead of the text name and loads it from the same image URL and logo
     * name that init uses.
     */
    private void setHeader() {
        imgToolbarNameLeft.setVisibility(View.VISIBLE);
        txtToolbarNameLeft.setVisibility(View.INVISIBLE);
        String imageURL = Config.getImageUrl() + Config.getDisplayLogo();
        Util.setAppLogo(HomeActivity.this, imageURL, imgToolbarNameLeft);
    }

    // add icons in tabs from the list provided in config
    private void setupTabIcons(ArrayList<String> categoryList) {

        // Only a NullPointerException is caught here, for example from getTabAt returning null.
        // Any other exception goes up to setupView's catch.
        try {
            for (int index = 0; index < categoryList.size(); index++) {
                int localIcon = Util.getCategoryIcons(this, categoryList.get(index));
                // Util.getCategoryIcons returns 0 when there is no icon for the name, so that tab
                // keeps its default look.
                if (localIcon != 0) {
                    tabsHome.getTabAt(index).setIcon(localIcon);
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    // set tabs as per the sequence name provided in config
    private void setupViewPager(ViewPager viewPager, final ArrayList<String> mCategoryList) {
        // Adds one fragment per list entry in list order, so page index, tab index and list index
        // match. "Medication" and "Medications" both become a Medication page for "Medications",
        // and "Appts" becomes an Appointments page. An unknown name gets a HabitCategoryFragment
        // under its own name. A null entry makes the string switch throw, so the adapter is never
        // set.
        try {
            Fragment fragment = null;
            FragmentManager manager = getSupportFragmentManager();
            final HomeViewPagerAdaptor adapter = new HomeViewPagerAdaptor(this, manager);
            for (int index = 0; index < mCategoryList.size(); index++) {
                String categoryName = mCategoryList.get(index);
                switch (categoryName) {
                    case "Medication":
                        fragment = new Medication();
                        ((Medication) fragment).setCategory("Medications");
                        // Pages get empty titles; the tabs show the icons from setupTabIcons
                        // instead.
                        adapter.addFrag(fragment, "");
                        break;
                    case "Medications":
                        fragment = new Medication();
                        ((Medication) fragment).setCategory("Medications");
                        adapter.addFrag(fragment, "");
                        break;
                    case "Mind":
                        fragment = new HabitCategoryFragment();
                        ((HabitCategoryFragment) fragment).setCategory("Mind");
                        adapter.addFrag(fragment, "");
                        break;
                    case "Activity":
                        fragment = new HabitCategoryFragment();
                        ((HabitCategoryFragment) fragment).setCategory("Activity");
                        adapter.addFrag(fragment, "");
                        break;
                    case "Skills":
                        fragment = new HabitCategoryFragment();
                        ((HabitCategoryFragment) fragment).setCategory("Skills");
                        adapter.addFrag(fragment, "");
                        break;
                    case "Stress":
                        fragment = new HabitCategoryFragment();
                        ((HabitCategoryFragment) fragment).setCategory("Stress");
                        adapter.addFrag(fragment, "");
                        break;
                    case "Vitals":
                        fragment = new VitalsFragment();
                        ((VitalsFragment) fragment).setCategory("Vitals");
                        adapter.addFrag(fragment, "");
                        break;
                    case "Appointments":
                        fragment = new AppointmentsFragment();
                        ((AppointmentsFragment) fragment).setCategory("Appointments");
                        adapter.addFrag(fragment, "");
                        break;
                    case "Appts":
                        fragment = new AppointmentsFragment();
                        ((AppointmentsFragment) fragment).setCategory("Appointments");
                        adapter.addFrag(fragment, "");
                        break;
                    case "Feedback":
                        fragment = new HabitCategoryFragment();
                        ((HabitCategoryFragment) fragment).setCategory("Feedback");
                        adapter.addFrag(fragment, "");
                        break;
                    case "Discover":
                        fragment = new HabitCategoryFragment();
                        ((HabitCategoryFragment) fragment).setCategory("Discover");
                        adapter.addFrag(fragment, "");
                        break;
                    case "Balance":
                        fragment = new HabitCategoryFragment();
                        ((HabitCategoryFragment) fragment).setCategory("Balance");
                        adapter.addFrag(fragment, "");
                        break;
                    case "Culture":
                        fragment = new HabitCategoryFragment();
                        ((HabitCategoryFragment) fragment).setCategory("Culture");
                        adapter.addFrag(fragment, "");
                        break;

                    case "Habits":
                        fragment = new HabitCategoryFragment();
                        ((HabitCategoryFragment) fragment).setCategory("Habits");
                        adapter.addFrag(fragment, "");
                        break;

                    case "Nutrition":
                        fragment = new NutritionFragment();
                        ((NutritionFragment) fragment).setCategory("Nutrition");
                        adapter.addFrag(fragment, "");
                        break;
                    case "Exercise":
                        fragment = new ExerciseFragment();
                        ((ExerciseFragment) fragment).setCategory("Exercise");
                        adapter.addFrag(fragment, "");
                        break;

                    default:
                        fragment = new HabitCategoryFragment();
                        ((HabitCategoryFragment) fragment).setCategory(categoryName);
                        adapter.addFrag(fragment, "");
                }
            }
            viewPager.setAdapter(adapter);

            // Until a page change happens, the calendar icon follows the first page: it is visible
            // only when an assignment exists and the first category is "Exercise" in any case. An
            // empty list leaves only the first check in effect.
            if (!Config.isSelfConfigureAssign()) {
                imgCalender.setVisibility(View.GONE);
            }
            if (mCategoryList.size() > 0 && Config.isSelfConfigureAssign()) {
                if (mCategoryList.get(0).equalsIgnoreCase("Exercise")) {
                    imgCalender.setVisibility(View.VISIBLE);
                } else {
                    imgCalender.setVisibility(View.GONE);
                }
            }
            // On each page change, in this order: recolour the tabs, send a self-configure request
            // for the new page, toggle the calendar icon, record the position, resume the new
            // page, save the previous page, then report analytics.
            vpHomeMain.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    ColorUtility.tabSelectedView(position, tabsHome, Config.getBrandColorCode(), "#FFFFFF");
                    // The pager's current item has already moved to the new position, so the
                    // request is for the new page's category.
                    createSelfConfigureParameter(null);
                    if (Config.isSelfConfigureAssign()) {
                        // Same rule as the initial check: the calendar icon is shown only on an
                        // "Exercise" page, and only while a self-configure assignment exists.
                        if (mCategoryList.get(position).equalsIgnoreCase("Exercise")) {
                            imgCalender.setVisibility(View.VISIBLE);
                        } else {
                            imgCalender.setVisibility(View.GONE);
                        }
                    }
                    currentFragmentPos = position;
                    Fragment fragment = adapter.getItem(position);
                    // A ViewPager keeps its neighbouring pages already created and resumed, so the
                    // lifecycle does not call onResume when one becomes visible. Calling it here
                    // lets the page refresh.
                    fragment.onResume();
                    // Runs after the new page is resumed. Until this call, lastFragment still
                    // holds the page being left.
                    saveCurrentFragmentData(fragment);
                    setGoogleAnalyticsByPos(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * The order of steps matters: init binds vpHomeMain, tabsHome and imgCalender before
     * setupViewPager uses them. setupWithViewPager must run after the adapter is set so that tabs
     * are made from its pages. Margins, icons and selection need those tabs to exist.
     */
    @Override
    protected void setupView(Bundle savedInstanceState) {
        try {
            setContentView(R.layout.activity_home_test);
            categoryList = Config.getParamCategoryList();
            init();
            ArrayList<String> categoryList = Config.getParamCategoryList();
            // "externalFeedback" is removed so it gets no page or tab.
            if (categoryList.contains("externalFeedback")) {
                categoryList.remove("externalFeedback");
            }
            setupViewPager(vpHomeMain, categoryList);
            tabsHome.setupWithViewPager(vpHomeMain);


            // Adjust the margins of each tab view
            for (int i = 0; i < tabsHome.getTabCount(); i++) {
                // The TabLayout's first child is the strip that holds the tab views. Each view
                // gets margins in pixels: 13 on each side, 10 on top and 0 below.
                ViewGroup vg = (ViewGroup) tabsHome.getChildAt(0);
                View vgTab = vg.getChildAt(i);
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) vgTab.getLayoutParams();
                mlp.setMargins(13, 10, 13, 0);
                vgTab.requestLayout();
            }
            setupTabIcons(categoryList);
            selectTab();
            // Sends the self-configure request for the starting page, because onPageSelected only
            // runs on later changes.
            createSelfConfigureParameter(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected BasicModel createModel() {
        return homeModel;
    }


    public void createSelfConfigureParameter(SelfConfigurationRequest selfConfigurationRequest) {
        // Reads the category at the pager's current item, which is already updated when
        // onPageSelected runs. This method has no try, so an exception thrown during
        // onPageSelected is not caught here. When offline it returns without a request, unless
        // manager offline use is assigned.
        String categoryName = categoryList.get(vpHomeMain.getCurrentItem());
        String category = Util.getCategoryName(this, categoryName);
        if (!Util.isDeviceOnline() && !Config.isManagerOfflineAssign()) {
            Util.showSnakBar(vpHomeMain, getString(R.string.noInternetMsg), this);
            return;
        }
        // Both callers here pass null as the request.
        homeModel.saveConfigureParameter(this, category, selfConfigurationRequest);
    }



    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public View getMainView() {
        return vpHomeMain;
    }


    public void googleNotify(Application healthciousApp, String screenName) {

        try {
            // The application must be a Cyvorio; otherwise the cast throws and no hit is sent.
            // Auto activity tracking is turned off so that only the screen name set here is
            // reported.
            Tracker tracker = Util.getGoogleAnalyticsTracker(((Cyvorio) healthciousApp).getDefaultAnalyst());
            tracker.enableAutoActivityTracking(false);
            tracker.setScreenName(screenName);
            tracker.send(Util.ScreenViewBuilder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        try {
            // The base class handles its own views first; ids not listed below then return without
            // starting anything.
            super.onClick(v);
            Intent intent = null;
            switch (v.getId()) {
                case R.id.rlToolbarReport:
                    intent = new Intent(this, ReportActivity.class);
                    break;
                case R.id.rlToolbarNotification:
                    intent = new Intent(this, NotificationActivity.class);
                    break;
                case R.id.rlHeaderMain:
                    intent = new Intent(this, MemberHomeActivity.class);
                    // CLEAR_TOP removes any activities above an existing MemberHomeActivity in the
                    // task, and finish closes this screen, so going back does not return here.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();


                    return;


                case R.id.rlToolbarViewUpload:
                    intent = new Intent(this, ViewUploadsActivity.class);
                    break;
                case R.id.llScoreHome:
                    intent = new Intent(this, UserScoreActivity.class);
                    break;
                case R.id.imgCalender:
                    intent = new Intent(this, SelfConfigSelectCategoryActivity.class);
                    break;
                case R.id.imgSelfCofigration:
                    // The selected tab index is used directly as the index into categoryList, so
                    // the dialog opens for the category shown on screen.
                    String currentCategory = categoryList.get(tabsHome.getSelectedTabPosition());
                    SelfConfigurationDialog selfConfigurationDialog = new SelfConfigurationDialog(this, currentCategory);
                    selfConfigurationDialog.show();
                    return;
                default:
                    return;

            }
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            // Campaigns, smart prescription and reports are always hidden. Util.setMenuVisibility
            // can then change items further when the menu is enabled.
            getMenuInflater().inflate(R.menu.menu_main, menu);
            menu.findItem(R.id.action_campaigns).setVisible(false);
            menu.findItem(R.id.action_smart_prescription).setVisible(false);
            menu.findItem(R.id.action_reports).setVisible(false);

            ArrayList<LanguageDao> languageList = Config.getAllowedLanguages();
            // The language item is hidden when the list is null or has at most one entry; for
            // example, two allowed languages make it visible.
            if ((languageList != null && languageList.size() <= 1) || languageList == null) {
                menu.findItem(R.id.action_language).setVisible(false);
            } else {
                menu.findItem(R.id.action_language).setVisible(true);
            }
            if (!Config.isExternalFeedbackAllowed()) {
                menu.findItem(R.id.action_feedback).setVisible(false);
            }
            if (Config.isMenuEnable()) {
                Util.setMenuVisibility(menu);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning false means the menu is not shown after an exception partway through.
        return false;
    }


    @Override
    protected void onResume() {
        super.onResume();
        try {
            // After a language change, the activity recreates itself and skips the badge and sync;
            // the recreated activity runs them in its own onResume.
            if (!Config.getLanguage().equalsIgnoreCase(currentLanguage)) {
                currentLanguage = Config.getLanguage();
                recreate();
            } else {
                Integer notiCount = Config.getNotCounter();
                // The badge view belongs to the base class and may be absent, so it is checked. A
                // count of 0 or less hides it.
                if (txtNotiCount != null) {
                    if (notiCount > 0) {
                        txtNotiCount.setText(String.valueOf(notiCount));
                        txtNotiCount.setVisibility(View.VISIBLE);
                    } else {
                        txtNotiCount.setVisibility(View.GONE);
                    }

                }
                syncHealthData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setScoreData(UserScoreRawData userScoreRawData) {

        try {
            // Shows the score type, a space and the score. For example, "Steps" and 120 give
            // "Steps 120"; an empty type leaves out the score and shows a single space.
            txtTodayScore.setText(userScoreRawData.scoreType + " " + (TextUtils.isEmpty(userScoreRawData.scoreType) ? "" : String.valueOf(userScoreRawData.score)));
            // The percentage is cast to int, which truncates: 67.9 shows as "67%" and sets the
            // progress to 67.
            txtDashBoardTotalPercentage.setText(String.valueOf((int) userScoreRawData.percentage) + "%");
            pbDashBoard.setProgress((int) userScoreRawData.percentage);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void startSyncScheduler() {

        try {
            Intent intent = null;
            // Selects the sync service by health type. FitBit needs a token and does nothing
            // without one, Google Fit starts the FitBit service without a token, and the pedometer
            // or -1 start the pedometer service. Any other value starts nothing.
            if (Config.getHealthType() == Constants.FIT_BIT) {
                String accessToken = Config.getFitBitTokken();
                if (accessToken == null) return;

                intent = new Intent(this, FitBitServices.class);
                intent.putExtra("accessToken", accessToken);
            } else if (Config.getHealthType() == Constants.GOOGLE_FIT) {
                intent = new Intent(this, FitBitServices.class);
            } else if (Config.getHealthType() == Constants.PEDOMETER || Config.getHealthType() == -1L) {
                intent = new Intent(this, PedometerSyncDataService.class);
            } else {
                return;
            }

            startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a sync at most once every ten minutes. A stored time of -1 counts as never synced and
     * starts one at once. Otherwise the elapsed time is rounded down to whole minutes: 599,999 ms
     * gives 9 and returns, while 600,000 ms gives 10 and syncs.
     */
    private void syncHealthData() {
        try {
            long lastSyncMillis = Config.getLastHealthSyncTime();
            long currentMillis = Calendar.getInstance().getTimeInMillis();
            Calendar.getInstance().getTimeInMillis();
            long elapsedMinutes;

            if (Config.getLastHealthSyncTime() == -1L) {
                startSyncScheduler();
            } else {
                long differenceMillis = currentMillis - lastSyncMillis;
                elapsedMinutes = TimeUnit.MILLISECONDS.toMinutes(differenceMillis);
                if (elapsedMinutes < 10) return;

                startSyncScheduler();
            }

            // The time is saved whenever startSyncScheduler was called, even if it started no
            // service because, for example, there was no FitBit token. The next attempt still
            // waits ten minutes.
            Config.setLastHealthSyncTime(currentMillis);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        try {
            // A CommonData result shows success or its error. A RetrofitError shows a try-again
            // message. Any other data is ignored.
            if (data != null && data instanceof CommonData) {
                CommonData commonData = (CommonData) data;
                if (commonData.success) {
                    Util.showSnakBar(vpHomeMain, getString(R.string.task_added_successfully), this);
                    // Refreshes the page recorded in onPageSelected so that it shows the task that
                    // was just added.
                    Fragment fragment = ((HomeViewPagerAdaptor) vpHomeMain.getAdapter()).getItem(currentFragmentPos);
                    fragment.onResume();
                } else {
                    Util.showOKSnakBar(this, vpHomeMain, commonData.error);
                }
            } else if (data != null && data instanceof RetrofitError) {
                Util.showSnakBar(vpHomeMain, getResources().getString(R.string.pls_try_again), this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
