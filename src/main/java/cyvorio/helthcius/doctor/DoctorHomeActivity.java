/*
 * Doctor-side home screen that shows one patient's data in a tabbed pager for a chosen date. The
 * date comes from the KEY_To_Date intent extra or today, is shown in the header, and is later
 * replaced by the date picker, which also passes it to the tasks fragment at position 0. setupView
 * must run init first so views and the page listener exist, then build the adapter, attach the
 * tabs, and set icons and the default tab. The page listener and the header click handlers change
 * header controls for each tab position. Results from the base class's model arrive through
 * update().
 */
package cyvorio.helthcius.doctor;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.Tracker;
import com.sendbird.android.sample.main.LoginActivity;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import cyvorio.helthcius.R;
import cyvorio.helthcius.adapter.HomeViewPagerAdaptor;
import cyvorio.helthcius.application.Cyvorio;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.dao.UserData;
import cyvorio.helthcius.feedback.FeedBackFragment;
import cyvorio.helthcius.helthProfile.HeathProfileFragment;
import cyvorio.helthcius.model.PostLoginModel;
import cyvorio.helthcius.newsfeeds.CommonAbsAppCompatActivity;
import cyvorio.helthcius.newsfeeds.post.NewsFeedCreateActivity;
import cyvorio.helthcius.patient.Graph.Trends;
import cyvorio.helthcius.patient.viewUploads.ViewUploadFragment;
import cyvorio.helthcius.preLogin.Login;
import cyvorio.helthcius.utility.ColorUtility;
import cyvorio.helthcius.utility.DateTimeUtility;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Observable;

import org.synebex.lib.model.BasicModel;

import retrofit.RetrofitError;

public class DoctorHomeActivity extends CommonAbsAppCompatActivity implements View.OnClickListener {


    /**
     * Intent extra key for the starting date; setupView reads it with getSerializableExtra and
     * casts it to String.
     */
    public static final String KEY_To_Date = "TO_Date";
    /**
     * Request codes, the permission list and the permissionStatus preferences handle phone and
     * storage permissions; onRequestPermissionsResult checks only PERMISSION_CALLBACK_CONSTANT.
     */
    final private int REQUEST_CODE_ASK_PERMISSIONS = 123;
    private static final int PERMISSION_CALLBACK_CONSTANT = 100;
    private static final int REQUEST_PERMISSION_SETTING = 101;
    private Toolbar toolbar;


    private ViewPager vpHomeMain;
    private TabLayout tabsHome;
    private TextView txtVitalDateTime;
    /**
     * Public so other code can reach the tab fragments by position; it stays null until
     * setupViewPager runs.
     */
    public HomeViewPagerAdaptor adapter;
    /**
     * Starts true and gates the refresh work in onResume.
     */
    private boolean onResume = true;
    private PostLoginModel postLoginModel = new PostLoginModel();
    private RelativeLayout rlCall, rlMessage, rlReFresh, rlDoctorTab, rlToolbarNotification,
            rlToolbarReport, rlToolbarViewUpload, rlCalendar, rlChat;
    private TextView txtNotiCount, txtToDate;
    private ImageView imgToolbarNameLeft;
    private boolean sentToSettings = false;
    String[] requiredPermissions = new String[]{"android.permission.CALL_PHONE", "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"};
    /**
     * Selected date string; the picker writes it as year-MM-dd with zero-padded month and day.
     */
    public String toDate;
    private LinearLayout llContact;
    private SharedPreferences permissionStatus;
    private enum fragmentName {
        Tasks, Trends, Upload, Profile
    }
    private LinearLayout rlTaskInfo;
    private RelativeLayout rlCreatePost;
    /**
     * Set from the isUploadsTab intent extra; when true, setupTabIcons opens the uploads tab
     * whatever default is configured.
     */
    private boolean isUploadsTab;
    /**
     * List from the tagsData extra, returned as-is by getUserTagsList, so it is null when the
     * extra is absent.
     */
    private ArrayList<String> userTagsList;


    @Override
    protected void setupView(Bundle savedInstanceState) {
        try {
            setContentView(R.layout.home_layout_doctor);
            // A non-String extra would throw ClassCastException here, and the outer catch would
            // then skip all of the setup below.
            toDate = (String) getIntent().getSerializableExtra(KEY_To_Date);
            userTagsList = getIntent().getStringArrayListExtra("tagsData");
            isUploadsTab = getIntent().getBooleanExtra("isUploadsTab",false);
            // With no extra, the screen opens on DateTimeUtility.currentDate().
            if (toDate == null) {
                toDate = DateTimeUtility.currentDate();
            }
            // init registers the page listener before setupViewPager creates the adapter; the
            // listener therefore checks adapter for null before its first use.
            init();
            googleNotify(this.getApplication(), "Patient's Today screen");

            setupViewPager(vpHomeMain);
            tabsHome = (TabLayout) findViewById(R.id.tabs);
            tabsHome.setupWithViewPager(vpHomeMain);

            // Child 0 of the TabLayout is the strip that holds one view per tab. Each view's
            // margins are set in pixels: with five tabs (feedback on) they get 2 left and right,
            // otherwise 20, so that five tabs fit.
            for (int i = 0; i < tabsHome.getTabCount(); i++) {

                View tab = ((ViewGroup) tabsHome.getChildAt(0)).getChildAt(i);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tab.getLayoutParams();

                if(tabsHome.getTabCount() > 4){
                    params.setMargins(2, 20, 2, 0);
                }
                else {
                    params.setMargins(20, 20, 20, 0);
                }
                tab.requestLayout();

            }
            // Paints tab 0 as selected at startup, because onPageSelected only fires on later page
            // changes.
            ColorUtility.tabSelectedView(0, tabsHome, Config.getBrandColorCode(), "#FFFFFF");
            setupTabIcons();


        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    private void init() {
        try {
            initHeader();
            rlChat = (RelativeLayout) findViewById(R.id.rlChat);
            rlCreatePost = findViewById(R.id.rlCreatePost);
            rlDoctorTab = (RelativeLayout) findViewById(R.id.rlDoctorTab);
            txtToDate = (TextView) findViewById(R.id.txtToDate);
            imgToolbarNameLeft = (ImageView) findViewById(R.id.imgToolbarNameLeft);
            rlCalendar = (RelativeLayout) findViewById(R.id.rlCalendar);
            llContact = (LinearLayout) findViewById(R.id.llContact);
            rlTaskInfo = (LinearLayout) findViewById(R.id.rlTaskInfo);
            rlTaskInfo.setOnClickListener(this);
            rlCreatePost.setOnClickListener(this);
            llContact.setVisibility(View.GONE);
            // Managers and associates get the manager logo; everyone else gets the standard
            // display logo, both under Config.getImageUrl().
            String imgUrl = "";
            if (Util.isManagerOrAssociate())
                imgUrl = Config.getImageUrl() + Config.getDisplayLogoManager();
            else
                imgUrl = Config.getImageUrl() + Config.getDisplayLogo();

            Util.setAppLogo(this, imgUrl, imgToolbarNameLeft);
            vpHomeMain = (ViewPager) findViewById(R.id.viewpager);
            // A limit of 4 keeps every page within four positions of the current one, so all five
            // possible tabs stay created once loaded.
            vpHomeMain.setOffscreenPageLimit(4);
            txtVitalDateTime = (TextView) findViewById(R.id.txtVitalDateTime);
            rlCall = (RelativeLayout) findViewById(R.id.rlCall);
            rlMessage = (RelativeLayout) findViewById(R.id.rlMessage);
            rlReFresh = (RelativeLayout) findViewById(R.id.rlReFresh);

            rlCall.setOnClickListener(this);
            rlMessage.setOnClickListener(this);
            rlReFresh.setOnClickListener(this);
            rlChat.setOnClickListener(this);
            rlCalendar.setOnClickListener(this);
            // Preferences file for permission state, private to the app.
            permissionStatus = getSharedPreferences("permissionStatus", MODE_PRIVATE);
            rlDoctorTab.setBackgroundColor(Color.parseColor(Config.getBrandColorCode()));
          // The chat button is shown only to doctors and associates.
          if (Util.isDoctorOrAssociate()){
                rlChat.setVisibility(View.VISIBLE);
            }
            else rlChat.setVisibility(View.GONE);

            vpHomeMain.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    System.out.println("");
                }

                @Override
                public void onPageSelected(int position) {
                    // Moves the brand-colour highlight to the newly selected tab.
                    ColorUtility.tabSelectedView(position, tabsHome, Config.getBrandColorCode(), "#FFFFFF");
                    if (adapter != null) {
                        // Calls onResume directly on the chosen page's fragment so it refreshes,
                        // because the pager keeps off-screen pages alive and they do not resume on
                        // their own when swiped to.
                        adapter.getItem(position).onResume();
                        // Opening Trends sends a "View Trends" screen view and stops the tasks
                        // fragment.
                        if (position == 1) {
                            googleNotify(DoctorHomeActivity.this.getApplication(), "View Trends");
                            adapter.getItem(0).onStop();
                        }
                    }


                    if (position == 0) {
                        rlTaskInfo.setVisibility(View.VISIBLE);
                    } else {
                        rlTaskInfo.setVisibility(View.GONE);
                    }



                    // Opening Uploads stops the profile fragment at position 3.
                    if (position == 2){
                        adapter.getItem(3).onStop();
                    }
                    // Only doctors and associates ever have the create-post button changed here.
                    // It appears only on Uploads and only when member edits are allowed in Config;
                    // for other users it keeps its layout visibility.
                    if (Util.isDoctorOrAssociate()) {
                            if (position == 2 && Config.isMemberEditsAllowed()) {
                                rlCreatePost.setVisibility(View.VISIBLE);
                            } else {
                                rlCreatePost.setVisibility(View.GONE);
                            }

                        }

                    // The call and message bar in llContact appears only on the profile tab.
                    if (position == 3) {
                        llContact.setVisibility(View.VISIBLE);
                    } else {
                        llContact.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // Shows the starting date in the header in the format DateTimeUtility.doctorHomeDate
            // produces.
            txtToDate.setText(DateTimeUtility.doctorHomeDate(toDate));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void hideKeyBoard() {
        try {
            Util.hideKeyboard(vpHomeMain);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tab icons
     */
    private void setupTabIcons() {
        try {

            // Positions 0 to 3 must match the order in setupViewPager.
            tabsHome.getTabAt(0).setIcon(R.mipmap.tasks_tab_icon);
            tabsHome.getTabAt(1).setIcon(R.mipmap.trends_icon);
            tabsHome.getTabAt(2).setIcon(R.mipmap.view_upload);
            tabsHome.getTabAt(3).setIcon(R.mipmap.profile_icon);

            // Tab 4 exists only when feedback is allowed, so this check has to match the one in
            // setupViewPager.
            if (Config.isExternalFeedbackAllowed())
                tabsHome.getTabAt(4).setIcon(R.mipmap.ic_feedback);



            if(Config.getDefaultMemberTab() != null || this.isUploadsTab)
            {
                TabLayout.Tab tabb = null;
                // String.valueOf turns a null default into "null", which matches no case. When
                // only isUploadsTab is set, the switch therefore leaves tabb null. Example: a
                // default of "Trends" lowercases to "trends" and picks tab 1.
                switch (String.valueOf(Config.getDefaultMemberTab()).toLowerCase() )
                {
                    case "tasks":
                        if(tabb == null) {
                            tabb = tabsHome.getTabAt(0);
                        }
                        break;
                    case "trends":
                        if(tabb == null) {
                            tabb = tabsHome.getTabAt(1);
                        }
                        break;
                    case "uploads":
                        if(tabb == null) {
                            tabb = tabsHome.getTabAt(2);
                        }
                        break;
                    case "profile":
                        if(tabb == null) {
                            tabb = tabsHome.getTabAt(3);
                        }
                        break;

                }

                // The isUploadsTab extra overrides the configured default. It applies whether or
                // not a default member tab is configured.
                if(this.isUploadsTab)
                {
                    tabb = null;
                    if(tabb == null) {
                        tabb = tabsHome.getTabAt(2);
                    }
                }

                // When no case matched and isUploadsTab is false, no tab is selected and the pager
                // stays on tab 0.
                if(tabb != null)
                tabb.select();


            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupViewPager(ViewPager viewPager) {
        try {
            // The order of addFrag sets the page positions. The page listener, the tab icons and
            // the date picker all use fixed indexes, and the date picker casts index 0 to
            // ParameterFragments.
            adapter = new HomeViewPagerAdaptor(getSupportFragmentManager());
            adapter.addFrag(new ParameterFragments() , getString(R.string.tasks));
            adapter.addFrag(new Trends(), getString(R.string.trends));
            adapter.addFrag(new ViewUploadFragment(), getString(R.string.uploads));
            adapter.addFrag(new HeathProfileFragment(), getString(R.string.profile));
            if (Config.isExternalFeedbackAllowed())
                adapter.addFrag(new FeedBackFragment(), getString(R.string.fdbk));
            viewPager.setAdapter(adapter);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // The base class sees each click first, then this switch handles its own ids. Cases that
        // only break do nothing here.
        super.onClick(v);
        try {
            switch (v.getId()) {
                case R.id.rlHeaderNotification:
                    break;
                case R.id.rlCalendar:
                    // Opens the picker on the date now shown.
                    createDatePicker(toDate);
                    break;
                case R.id.llBackHeader:
                    onBackPressed();
                    break;
                case R.id.rlTaskInfo:

                    break;

                case R.id.rlHeaderUploads:
                    break;
                case R.id.rlReFresh:

                    break;

                case R.id.rlCall:
                    calling();

                    break;
                case R.id.rlMessage:
                    messaging();

                    break;

                case R.id.rlCreatePost:
                    Intent intent = new Intent(this, NewsFeedCreateActivity.class);
                    // Marks the new post as created by a doctor.
                    intent.putExtra("uploadByDoctor", true);
                    startActivity(intent);

                    break;

                case R.id.rlChat:
                    // Opens the chat login screen for one-to-one chat, passing the user id, the
                    // doctor's unique number, and the standard logo URL for branding.
                    Intent intent1  = new Intent(this, LoginActivity.class);
                    intent1.putExtra("userId",Config.getUserId());
                    intent1.putExtra("userDoctorId",Config.getKeyUserDoctorUniqueNumberId());
                    intent1.putExtra("whiteLabel",Config.getImageUrl() + Config.getDisplayLogo());
                    intent1.putExtra("one_to_one",true);
                    startActivity(intent1);


                    break;

                case R.id.imgToolbarNameLeft:
                    // For doctors and associates the logo goes back to the dashboard. CLEAR_TOP
                    // with NEW_TASK clears the activities above it, and finish removes this
                    // screen. Other roles get no action.
                    if (Util.isDoctorOrAssociate()) {
                        Intent intentHome = new Intent(DoctorHomeActivity.this, DoctorDashboard.class);
                        intentHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intentHome);
                        finish();
                    }

                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void calling() {
        try {

            // ACTION_DIAL opens the dialer with the number filled in but places no call. If no
            // mobile is stored, the dialer opens empty.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            String partyContact = Config.getPaitentMobile();
            if (null != partyContact) {
                // The stored number gets the prefix +91; for example "12345" becomes
                // "tel:+9112345".
                intent.setData(Uri.parse("tel:+91" + partyContact));
            }
            startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns false both when CALL_PHONE is not granted and when the check throws.
     */
    private boolean isCallPermissionGranted() {

        try {
            return ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                    == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    private void messaging() {
        try {
            String patientMobile = Config.getPaitentMobile();
            // Adds the same +91 prefix as calling; with no stored number nothing happens.
            String partyContact = patientMobile != null ? "+91" + patientMobile : null;
            if (null != partyContact) {
                Intent smsIntent = new Intent(Intent.ACTION_SENDTO);
                smsIntent.setData(Uri.fromParts("sms", partyContact, null));

                // Starts the SMS app only if one handles the sms: URI, so startActivity cannot
                // fail with no matching activity.
                if (smsIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(smsIntent);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Users who are not doctors or associates: role "5" goes to PatientList and finishAffinity
        // closes this task's activity stack. Other users who are not managers or associates get no
        // back action at all. Doctors, associates and managers get the default back.
        if(!Util.isDoctorOrAssociate()) {
            if (Config.getPartyRole().equals("5")) {
                Intent intent = new Intent(this, PatientList.class);
                startActivity(intent);
                finishAffinity();
                return;
            } else if (!Util.isManagerOrAssociate())
                return;
        }
        super.onBackPressed();
        }



    /**
     * Reports a named screen view. Auto activity tracking is turned off so only this explicit name
     * is sent. Any failure, including an Application that is not Cyvorio, is only logged.
     */
    public void googleNotify(Application application, String eventName) {
        try {
            Cyvorio app = (Cyvorio) application;
            Tracker tracker = Util.getGoogleAnalyticsTracker(app.getDefaultAnalyst());
            // The analytics tracker comes from the Cyvorio application's default analyst.
            tracker.enableAutoActivityTracking(false);
            tracker.setScreenName(eventName);
            tracker.send(Util.ScreenViewBuilder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public View getMainView() {
        return vpHomeMain;
    }

    @Override
    protected void onResume() {
        try {
            super.onResume();
            if (onResume) {
                // If the app language changed while this screen was away, the new language is
                // stored and the activity is recreated so strings reload. The return skips the
                // badge, the name and the party-role reset for this pass.
                if (!Config.getLanguage().equalsIgnoreCase(currentLanguage)) {
                    currentLanguage = Config.getLanguage();
                    recreate();
                    return;
                } else {
                    Integer counter = Config.getNotCounter();
                    // The badge view is not bound in this class, so the null check lets this block
                    // run without it; a count of 0 hides the badge.
                    if (txtNotiCount != null) {
                        if (counter != 0) {
                            txtNotiCount.setText(String.valueOf(counter));
                            txtNotiCount.setVisibility(View.VISIBLE);
                        } else {
                            txtNotiCount.setVisibility(View.GONE);
                        }
                    }
                    String patientName = Config.getPatientName();
                    if (patientName != null) {
                        // The patient name goes into txtVitalDateTime and replaces its layout
                        // text; a null name leaves the text unchanged.
                        txtVitalDateTime.setText(patientName);
                    }

                }
            }
            // Runs on every resume that does not recreate, setting the manager/exe party role to
            // "1".
            Config.setManagerOrExePartyRole("1");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            // For the permission request, allowed ends true only when every result is granted. The
            // loop stops at the first denial: results of granted, denied and granted give false at
            // index 1.
            if (requestCode == PERMISSION_CALLBACK_CONSTANT) {
                boolean allowed = true;
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {

                    } else {

                        allowed = false;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void update(Observable observable, Object object) {
        try {
            if (object != null && object instanceof UserData) {
                UserData userData = (UserData) object;
                if (userData.success) {
                    // A successful UserData sends the user to Login, clears the activities above
                    // it and finishes this screen.
                    Intent intent = new Intent(this, Login.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                } else {
                    // A failed UserData shows its error in a snackbar with an OK action.
                    Util.showOKSnakBar(DoctorHomeActivity.this, vpHomeMain, userData.error);
                }
            } else if (object != null && object instanceof RetrofitError) {
                Util.showSnakBar(this.getMainView(), getResources().getString(R.string.pls_try_again), DoctorHomeActivity.this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected BasicModel createModel() {
        // Gives the base class the model instance created with this activity.
        return postLoginModel;
    }

    private void createDatePicker(String toDate) {
        try {
            // A null date falls back to Util.getCurrentDate(), and that string seeds the picker's
            // calendar.
            if (toDate == null) {
                toDate = Util.getCurrentDate();
            }
            final Calendar calendar = Calendar.getInstance();
            calendar.setTime(Util.getDateObjectFromString(toDate));
            DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
                            // The picker gives a zero-based month, so 1 is added. Months and days
                            // under 10 get a leading zero: month index 2 with day 7 becomes
                            // "-03-07" after the year.
                            monthOfYear = monthOfYear + 1;

                            String monthOfYr = String.valueOf(monthOfYear);
                            String dayOfMon = String.valueOf(dayOfMonth);
                            if (dayOfMonth < 10) {
                                dayOfMon = "0" + String.valueOf(dayOfMonth);
                            }
                            if (monthOfYear < 10) {
                                monthOfYr = "0" + String.valueOf(monthOfYear);
                            }
                            String pickedDate = year + "-" + monthOfYr + "-" + dayOfMon;
                            // Updates the field before the header and the fragment so all three
                            // use the same date.
                            DoctorHomeActivity.this.toDate = pickedDate;
                            txtToDate.setText(DateTimeUtility.doctorHomeDate(DoctorHomeActivity.this.toDate));
                            // The new date must reach ParameterFragments through setToDate before
                            // it rebuilds its tabs, or the tabs would be built for the old date.
                            ParameterFragments fragments = (ParameterFragments) adapter.getItem(0);
                            fragments.setToDate(DoctorHomeActivity.this.toDate);
                            fragments.createDynemicTabsProgrameticcaly();
                        }

                    },
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));


            datePickerDialog.vibrate(true);
            // The latest selectable date is what Util.getMaxTime returns for offset 0 from
            // DateTimeUtility.currentDate().
            datePickerDialog.setMaxDate(Util.getMaxTime(0, DateTimeUtility.currentDate()));

            datePickerDialog.show(getFragmentManager(), "Datepickerdialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets the hosted fragments read the tags passed in the intent; the result may be null.
     */
    public  ArrayList<String> getUserTagsList () { return userTagsList; }


}
