/*
 * Shows a doctor's patients in a paged list that can be searched and sorted, and reacts to the
 * results of PatientListModel requests. Each request starts in getPatientList or getPatientSearch,
 * and its answer arrives in update, which moves the page counters, fills patientListMain and
 * switches between the loader, error and list views. The fields currentPage, totalPageCount,
 * isSearch, flagUpdate and sortOrder are shared by the scroll listener, the text watcher and the
 * click handlers, so any path that restarts the list resets them together before it fetches.
 * Resuming, leaving a search and changing order on a partly loaded list all restart from page one.
 */
package cyvorio.helthcius.doctor;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.Tracker;
import com.sendbird.android.sample.main.LoginActivity;

import cyvorio.helthcius.R;
import cyvorio.helthcius.UserProfile;
import cyvorio.helthcius.adapter.PatientListAdaptor;
import cyvorio.helthcius.application.Cyvorio;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.configration.ConfigrationScreen;
import cyvorio.helthcius.custom.AppErrorView;
import cyvorio.helthcius.custom.AppLoderView;
import cyvorio.helthcius.custom.EndlessRecyclerOnScrollListener;
import cyvorio.helthcius.dao.PatientData;
import cyvorio.helthcius.model.PatientListModel;
import cyvorio.helthcius.model.PostLoginModel;
import cyvorio.helthcius.preLogin.HelpActivity;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Observable;

import org.synebex.lib.model.BasicModel;
import org.synebex.lib.view.AbstractAppCompatActivity;

import retrofit.RetrofitError;

public class PatientList extends AbstractAppCompatActivity implements View.OnClickListener {
    private LinearLayout llPatientListMain;

    private Toolbar toolbar;
    private RelativeLayout rlToolbarReport;
    private RelativeLayout rlToolbarNotification;

    private TextView txtToolbarNameLeft;

    private ImageView imgToolbarNameLeft;
    private ImageView patientListClear;
    private ImageView imgSearch;
    private ImageView imgAscendingOrDescending;

    private TextView txtNotiCount;

    private EditText etCustomerSearch;

    private AppLoderView appLoderView;
    private AppErrorView appErrorView;
    private LinearLayout llPatientListLoader;

    /**
     * Returned by createModel; the activity calls its list and search requests, and their answers
     * come back through update.
     */
    PatientListModel patientListModel = new PatientListModel();
    /**
     * The same list object is handed to the adapter below, so it is always cleared and refilled in
     * place and then followed by notifyDataSetChanged, never replaced.
     */
    public ArrayList<PatientData> patientListMain = new ArrayList<>();
    public ArrayList<PatientData> patientListSearch = new ArrayList<>();
    private RecyclerView rvPatientList;

    private boolean doubleBackToExitPressedOnce = false;
    /**
     * Next page to request, starting at 1. update adds one after each page that is not a search
     * result, so currentPage - 1 is the number of pages already loaded.
     */
    private int currentPage = 1;
    /**
     * Zero means no page count is known yet. getPatientList then shows the full-screen loader, and
     * update takes pageCount from the next successful response.
     */
    private int totalPageCount;
    private LinearLayoutManager llm = new LinearLayoutManager(this);
    PatientListAdaptor patientListAdapter = new PatientListAdaptor(this, patientListMain);
    /**
     * Sent with every page request. It starts as "desc" with the ascending icon, and the sort
     * handler always switches the two together.
     */
    String sortOrder = "desc";
    int sortIconResource = R.mipmap.ascending;

    /**
     * True from getPatientList until update runs; the sort button ignores taps while it is set.
     */
    private boolean flagUpdate = false;
    /**
     * Set by the search button and cleared when the search text is emptied or a retry drops the
     * search; update uses it to tell search results from pages.
     */
    private boolean isSearch = false;

    @Override
    protected void setupView(Bundle savedInstanceState) {
        try {
            setContentView(R.layout.patient_list);

            // The layout manager is attached before init, and the scroll listener and adapter are
            // attached last, once the counters are in their starting state.
            rvPatientList = (RecyclerView) findViewById(R.id.rvPatientList);
            llm.setOrientation(LinearLayoutManager.VERTICAL);
            rvPatientList.setLayoutManager(llm);
            init();
            googleNotify(getApplication(),"Doctor Home");

            // The toolbar badge shows the stored notification count only when it is not zero.
            Integer notCounter = Config.getNotCounter();
            if(notCounter != 0) {
                txtNotiCount.setText(String.valueOf(notCounter));
                txtNotiCount.setVisibility(View.VISIBLE);
            }else{
                txtNotiCount.setVisibility(View.GONE);
            }

            // Resets the listener's own counters before it is attached, so its first load-more
            // call starts from a clean state.
            endlessScrollListener.resetState(0, true);
            rvPatientList.addOnScrollListener(endlessScrollListener);
            rvPatientList.setAdapter(patientListAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume restarts the list from page one. isSearch is cleared before the search box is
        // emptied, so the text watcher sees no search and does not start a second request; only
        // the getPatientList call below fetches.
        endlessScrollListener.resetState(0, true);
        patientListMain.clear();
        isSearch = false;
        etCustomerSearch.setText("");
        currentPage = 1;
        totalPageCount = 0;
        getPatientList();
            // For party role "5" the child white-label settings are dropped and saved before the
            // logo below is drawn.
            if("5".equals(Config.getPartyRole())){
                Config.setIsWhiteLabelChild(false);
                Config.setDisplayLogoChild(null);
                Config.savePreferences();
            }
        Util.setAppLogo(this,Config.getImageUrl()+Config.getDisplayLogo(),imgToolbarNameLeft);
    }

    @Override
    public void update(Observable observable, Object data) {
        try {
            // Any notification ends the in-flight request, including errors, so the sort button
            // works again.
            flagUpdate = false;
            if (data != null && data instanceof PatientData) {
                PatientData patientData = (PatientData) data;
                // The server dates are stored before the success check, so a failed response also
                // updates them.
                Config.setCurrentDate(patientData.currentServerDate);
                Config.setCurrentDate1(patientData.todayDate);
                Config.savePreferences();
                // Hides the footer loader that getPatientList shows for later pages.
                llPatientListLoader.setVisibility(View.GONE);
                if (patientData.success) {
                    if (!isSearch) {
                        // Example: the first answer has pageCount 3, so totalPageCount becomes 3,
                        // the list is cleared and currentPage goes from 1 to 2; the next two pages
                        // move it to 3 and then 4.
                        if (totalPageCount == 0) {
                            totalPageCount = patientData.pageCount;
                            patientListMain.clear();
                        }
                        currentPage++;
                    } else {
                        // Search answers reset the counters to zero and one, so the scroll
                        // listener's check fails and no further pages load during a search.
                        totalPageCount = 0;
                        currentPage = 1;
                        patientListMain.clear();
                    }
                    // Rows and branding settings are taken only from a non-empty list; an empty or
                    // failed answer shows the no-data view instead.
                    if (patientData.patientList != null && patientData.patientList.size() > 0) {
                        showMain();
                        patientListMain.addAll(patientData.patientList);
                        setAdapter();
                        Config.setIsWhiteLabel(patientData.userDetails.isWhiteLabelled);
                        Config.setDisplayLogo(patientData.userDetails.displayLogoMobile);
                        Config.setDisplayScreen(patientData.userDetails.displayScreen);
                        Config.savePreferences();
                        Util.setAppLogo(this,Config.getImageUrl()+Config.getDisplayLogo(),imgToolbarNameLeft);
                    } else {
                        showNoDataMsg();
                    }
                } else {
                    showNoDataMsg();
                }
            } else if (data != null && data instanceof RetrofitError) {
                showServerMsg();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected BasicModel createModel() {
        return patientListModel;
    }

    private void init() {
       try {
           initHeader();
           appLoderView = (AppLoderView) findViewById(R.id.appLoderView);
           appErrorView = (AppErrorView) findViewById(R.id.appErrorView);

           etCustomerSearch = (EditText) findViewById(R.id.etCustomerSearch);
           patientListClear = (ImageView) findViewById(R.id.patientListClear);
           imgSearch=(ImageView) findViewById(R.id.imgSearch);
           imgAscendingOrDescending=(ImageView)findViewById(R.id.imgAscendingOrDescending);
           llPatientListLoader = (LinearLayout) findViewById(R.id.llPatientListLoader);
           imgToolbarNameLeft = (ImageView) findViewById(R.id.imgToolbarNameLeft);

           // At start-up the logo is drawn only for white-label accounts; onResume draws it again
           // in every case.
           if(Config.getIsWhiteLabel()) {
               Util.setAppLogo(this,Config.getImageUrl()+Config.getDisplayLogo(),imgToolbarNameLeft);
           }

           patientListClear.setOnClickListener(this);
           imgAscendingOrDescending.setOnClickListener(this);
           imgSearch.setOnClickListener(this);
           etCustomerSearch.addTextChangedListener(new TextWatcher() {
               @Override
               public void beforeTextChanged(CharSequence s, int start, int count, int after) {

               }

               @Override
               public void onTextChanged(CharSequence s, int start, int before, int count) {
                   // When the box is emptied during a search, the search is dropped and the normal
                   // list is fetched again from page one.
                   if(s .toString().length()<=0 && isSearch){
                       isSearch=false;
                       Util.hideKeyboard(llPatientListMain);
                       patientListMain.clear();
                       currentPage = 1;
                       totalPageCount = 0;
                       isSearch=false;
                       getPatientList();
                   }
               }

               @Override
               public void afterTextChanged(Editable s) {

               }
           });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void getPatientList() {
        try {
            flagUpdate = true;
            // Requests are made only while patientListSearch is empty.
            if (patientListSearch.size() > 0) {

            } else {
                if (Util.isDeviceOnline()) {
                    // The first page uses the full-screen loader; later pages use the footer
                    // loader, so rows already shown stay visible.
                    if(totalPageCount == 0)
                    showLoder();
                    else
                     llPatientListLoader.setVisibility(View.VISIBLE);
                    patientListModel.getPatientList(currentPage, sortOrder);
                } else {
                    showInternetMsg();
                    // The retry calls getPatientList again with the counters unchanged, so it asks
                    // for the same page.
                    appErrorView.btnRetry.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            getPatientList();
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getPatientSearch(String key) {
        try {
            if (Util.isDeviceOnline()) {
                // A search is a single request with the full-screen loader; its answer replaces
                // the list in update.
                showLoder();
                patientListModel.getPatientSearch(key);
            } else {
                showInternetMsg();
                // Retrying an offline search drops the search and reloads the normal list from
                // page one.
                appErrorView.btnRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        isSearch = false;
                        currentPage = 1;
                        totalPageCount = 0;
                        getPatientList();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initHeader() {
        try {
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            llPatientListMain = (LinearLayout)findViewById(R.id.llPatientListMain);
            txtToolbarNameLeft = (TextView) toolbar.findViewById(R.id.txtToolbarNameLeft);
            imgToolbarNameLeft = (ImageView) toolbar.findViewById(R.id.imgToolbarNameLeft);
            rlToolbarReport = (RelativeLayout) toolbar.findViewById(R.id.rlToolbarReport);
            rlToolbarNotification = (RelativeLayout) toolbar.findViewById(R.id.rlToolbarNotification);
            txtNotiCount =(TextView)toolbar.findViewById(R.id.txtNotiCount);


            rlToolbarReport.setOnClickListener(this);
            rlToolbarNotification.setOnClickListener(this);

            // Only the notification button and the logo are shown in the toolbar; the report
            // button and the text title stay hidden.
            rlToolbarReport.setVisibility(View.GONE);
            txtToolbarNameLeft.setVisibility(View.GONE);
            imgToolbarNameLeft.setVisibility(View.VISIBLE);
            rlToolbarNotification.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Each show method below calls this first, so at most one of the loader, the list and the
     * error view is visible at a time.
     */
    private void hideAllView() {
        appLoderView.setVisibility(View.GONE);
        appErrorView.setVisibility(View.GONE);
        llPatientListMain.setVisibility(View.GONE);
    }
    private void showNoDataMsg() {
        hideAllView();
        appErrorView.showErrorView(2);
    }
    private void showInternetMsg() {
        hideAllView();
        appErrorView.showErrorView(1);
    }
    private void showServerMsg() {
        hideAllView();
        appErrorView.showErrorView(3);
    }
    private void showMain() {
        hideAllView();
        llPatientListMain.setVisibility(View.VISIBLE);
    }
    private void showLoder() {
        hideAllView();
        appLoderView.setVisibility(View.VISIBLE);
    }

    private void setAdapter() {
        try {
            // The adapter is attached once in setupView; this only makes the view visible and
            // redraws it from patientListMain.
            rvPatientList.setVisibility(View.VISIBLE);
            patientListAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Turns off automatic activity tracking and sends one screen view under the given name.
     */
    public void googleNotify(Application app,String screenName){
        try {
            // The cast needs the application to be Cyvorio. Any failure is caught and only
            // logged.
            Tracker mTracker = Util.getGoogleAnalyticsTracker(((Cyvorio) app)
                    .getDefaultAnalyst());
            mTracker.enableAutoActivityTracking(false);
            mTracker.setScreenName(screenName);
            mTracker.send(Util.ScreenViewBuilder().build());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // A second press within 2000 ms of the first leaves the screen; otherwise the first press
        // only shows a toast and arms the flag, which the delayed task clears.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, getResources().getString(R.string.back_press_text), Toast.LENGTH_SHORT).show();

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.patientListClear:
                    // Clearing the box fires the text watcher at once; if a search was active, the
                    // watcher already drops the search and reloads page one.
                    Util.hideKeyboard(llPatientListMain);
                    endlessScrollListener.resetState(0, true);
                    if(etCustomerSearch.getText().toString().length()>0){
                        etCustomerSearch.setText("");
                        if(isSearch) {
                            currentPage = 1;
                            totalPageCount = 0;
                            patientListMain.clear();
                            getPatientList();
                        }
                         isSearch=false;
                        }
                    break;

                case R.id.imgSearch:
                    // Empty text is ignored. The list is cleared before the request so old rows
                    // are not shown together with the search results.
                    String search = etCustomerSearch.getText().toString();
                    if (search.length() > 0) {
                        endlessScrollListener.resetState(0, true);
                        patientListMain.clear();
                        isSearch=true;
                        Util.hideKeyboard(llPatientListMain);
                        getPatientSearch(search);
                    }
                    break;

                case R.id.imgAscendingOrDescending:
                    Util.hideKeyboard(llPatientListMain);
                    // While a request is out the tap is ignored. Example: with totalPageCount 3
                    // and currentPage 2, one page is loaded and 1 < 3, so the list reloads in the
                    // other order; with currentPage 4, 3 < 3 fails and the loaded rows are
                    // reversed locally. Search results have both counters reset, so 0 < 0 fails
                    // and they are reversed.
                    if (patientListSearch.size() > 0) {
                        Collections.reverse(patientListSearch);

                    } else {
                        if(flagUpdate)
                            return;
                        // Pages still left on the server: reload from page one in the other order;
                        // otherwise everything is loaded and the list is reversed locally.
                        if(currentPage-1<totalPageCount){
                            // The counters are reset with the new order so the reload starts again
                            // at page one with the full-screen loader.
                            patientListMain.clear();
                            if (sortIconResource == R.mipmap.ascending) {
                                sortIconResource = R.mipmap.descending;
                                imgAscendingOrDescending.setImageResource(sortIconResource);
                                sortOrder = "asc";
                                currentPage = 1;
                                totalPageCount = 0;
                            } else {
                                sortIconResource = R.mipmap.ascending;
                                imgAscendingOrDescending.setImageResource(sortIconResource);
                                sortOrder = "desc";
                                currentPage = 1;
                                totalPageCount = 0;
                            }
                            getPatientList();
                            return;
                        }
                        else{
                            Collections.reverse(patientListMain);
                            if (sortIconResource == R.mipmap.ascending) {
                                sortIconResource = R.mipmap.descending;
                                sortOrder = "asc";
                            } else {
                                sortIconResource = R.mipmap.ascending;
                                sortOrder = "desc";
                            }
                            imgAscendingOrDescending.setImageResource(sortIconResource);
                        }
                    }
                    setAdapter();
                    break;

                case R.id.rlToolbarNotification:
                    // Opens the doctor's notification screen.
                    startActivity(new Intent(PatientList.this,DoctorNotification.class));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            getMenuInflater().inflate(R.menu.menu_doctor, menu);
               // When menu control is on, Util adjusts item visibility; party role "5" also loses
               // the health chat item.
               if(Config.isMenuEnable()) {
                   Util.setMenuVisibility(menu);
               }
            if(Config.getPartyRole().equals("5")){
                MenuItem healthChat=menu.findItem(R.id.action_health_Chat);
                healthChat.setVisible(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            switch (item.getItemId()) {
                case android.R.id.home:
                    // Restarts this screen on top of a cleared stack and finishes the current
                    // copy.
                    Intent intent = new Intent(this, PatientList.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                    break;

                case R.id.action_user_profile:
                    startActivity(new Intent(this, UserProfile.class));
                    return true;

                case R.id.action_health_Chat:
                    // The chat screen receives the user id, the doctor id and the logo URL as
                    // extras.
                    Intent i = new Intent(this, LoginActivity.class);
                    i.putExtra("userId", Config.getKeyUserUniqueNumberId());
                    i.putExtra("userDoctorId", Config.getKeyUserDoctorUniqueNumberId());
                    i.putExtra("whiteLabel", Config.getImageUrl() + Config.getDisplayLogo());
                    startActivity(i);
                    return true;

                case R.id.action_health_kit:
                    startActivity(new Intent(this, ConfigrationScreen.class));
                    return true;

                case R.id.action_reset_pass:
                    startActivity(new Intent(this, DoctorResetPassword.class));
                    return true;

                case R.id.action_help:
                    startActivity(new Intent(this, HelpActivity.class));
                    return true;

                case R.id.action_logout:
                    // Logout runs through a new PostLoginModel, using the list layout as its view.
                    PostLoginModel logoutModel = new PostLoginModel();
                    logoutModel.logOut(this, llPatientListMain);
                    return true;

                default:
                    return super.onOptionsItemSelected(item);
            }
            // Only the home case reaches here; an exception in any case returns false instead.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Field initializers run in order, so llm is already built when it is passed here, and the
     * listener exists before setupView attaches it.
     */
    EndlessRecyclerOnScrollListener endlessScrollListener = new EndlessRecyclerOnScrollListener(llm) {
        @Override
        public void onLoadMore(int current_page) {

            // Loads more only while the page number given by the listener is within
            // totalPageCount. Example: with totalPageCount 3, page 3 still loads but page 4 does
            // not; while totalPageCount is 0, nothing loads.
            if (current_page <= totalPageCount) {
                getPatientList();
            }
        }
    };
}
