/*
 * Lists the member's family contacts in a RecyclerView and lets the user invite a new contact or
 * delete an existing one. Each network action checks connectivity first; when offline it shows the
 * error view and points the retry button at the same call with the same arguments. Results come
 * back through update: a FamilyListData redraws the list or shows the no-data view, a CommonData
 * from a send or delete clears progress, shows the send button again and reloads the list, and a
 * RetrofitError shows the server error view. Every show method hides the loader, the error view
 * and the main layout before showing its own view.
 */
package cyvorio.helthcius.patient;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import cyvorio.helthcius.R;
import cyvorio.helthcius.adapter.MyFamilyListAdapter;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.activity.MemberHomeActivity;
import cyvorio.helthcius.application.Cyvorio;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.custom.AppErrorView;
import cyvorio.helthcius.custom.AppLoderView;
import cyvorio.helthcius.dao.CommonData;
import cyvorio.helthcius.dao.FamilyListData;
import cyvorio.helthcius.model.MyFamilyListModel;
import cyvorio.helthcius.utility.Util;

import java.util.Observable;

import org.synebex.lib.model.BasicModel;
import org.synebex.lib.view.AbstractAppCompatActivity;

import retrofit.RetrofitError;

public class MyContactListActivity extends AbstractAppCompatActivity implements View.OnClickListener {

    private RecyclerView rvFamilyList;
    private MyFamilyListAdapter myFamilyListAdapter;
    /**
     * Built in the field initializer so it exists before setupView; createModel hands back this
     * same instance, and every request goes through it.
     */
    private MyFamilyListModel model = new MyFamilyListModel();
    private AppLoderView appLoderView;
    private AppErrorView appErrorView;
    private EditText etFamilyEmail, etCLPhoneNum, etCLFirstName, etCLLastName;
    private LinearLayout rlNotificationsMain;
    private Button btnFamilyMailSend;
    /**
     * Holds the row of the last confirmed delete so update can hide that row's progress bar when a
     * CommonData arrives; each new delete overwrites it.
     */
    private MyFamilyListAdapter.ViewHolder viewHolder;

    @Override
    protected void setupView(Bundle savedInstanceState) {
        try {
            setContentView(R.layout.my_contact);
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected BasicModel createModel() {
        return model;
    }

    /**
     * No loader is shown here, unlike getFamilyList; the row's own progress bar, set in onClick,
     * is the only sign that a delete is running.
     */
    private void deleteFamilyMember(FamilyListData familyData) {
        try {
            if (Util.isDeviceOnline()) {
                model.deleteFamilyData(familyData);
            } else {
                showInternetMsg();
                // setOnClickListener replaces any earlier listener, so retry only repeats the
                // latest action that failed for lack of connectivity, and it checks connectivity
                // again.
                appErrorView.btnRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteFamilyMember(familyData);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getFamilyList() {
        try {
            if (Util.isDeviceOnline()) {
                // The loader goes up before the request so it stays visible until update swaps in
                // the list, no-data or server view.
                showLoder();
                model.getFamilyList();
            } else {
                showInternetMsg();
                appErrorView.btnRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getFamilyList();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideAllView() throws Exception {
        appLoderView.setVisibility(View.GONE);
        appErrorView.setVisibility(View.GONE);
        rlNotificationsMain.setVisibility(View.GONE);
    }

    /**
     * METHOD :void  init()
     * DESCRIPTION :Initilization of view
     */
    private void init() {
        try {
            rvFamilyList = (RecyclerView) findViewById(R.id.rvFamilyList);
            LinearLayoutManager llLayoutManager = new LinearLayoutManager(MyContactListActivity.this);
            llLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            appLoderView = (AppLoderView) findViewById(R.id.appLoderView);
            appErrorView = (AppErrorView) findViewById(R.id.appErrorView);
            etFamilyEmail = (EditText) findViewById(R.id.etFamilyEmail);
            rvFamilyList.setLayoutManager(llLayoutManager);
            rlNotificationsMain = (LinearLayout) findViewById(R.id.rlNotificationsMain);
            btnFamilyMailSend = (Button) findViewById(R.id.btnFamilyMailSend);
            etCLPhoneNum = (EditText) findViewById(R.id.etCLPhoneNum);
            etCLFirstName = (EditText) findViewById(R.id.etCLFirstName);
            etCLLastName = (EditText) findViewById(R.id.etCLLastName);
            btnFamilyMailSend.setOnClickListener(this);
            // Called last because it uses appLoderView and appErrorView; called before they were
            // bound, the resulting exception would be caught and the list never loaded.
            getFamilyList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendInvitation(String currentEmail, String familyFirstName, String familyLastName, String familyPhoneNumber) {
        try {
            if (Util.isDeviceOnline()) {
                model.sendInvitation(currentEmail, familyFirstName, familyLastName, familyPhoneNumber);
            } else {
                showInternetMsg();
                appErrorView.btnRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The four strings are captured at call time, so a retry sends the
                        // original values even though onClick clears the input fields right after
                        // calling this.
                        sendInvitation(currentEmail, familyFirstName, familyLastName, familyPhoneNumber);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * METHOD :void  showInternetMsg()
     * DESCRIPTION :Show the internet connection message
     */
    private void showInternetMsg() throws Exception {
        hideAllView();
        appErrorView.showErrorView(1);
    }

    /**
     * METHOD :void  showLoder()
     * DESCRIPTION :Show the loder for loading the data
     */
    private void showLoder() throws Exception {
        hideAllView();
        appLoderView.setVisibility(View.VISIBLE);
    }

    /**
     * METHOD :void  showMain()
     * DESCRIPTION :Show main view need to scroll in case of data list
     */
    private void showMain() throws Exception {
        hideAllView();
        rlNotificationsMain.setVisibility(View.VISIBLE);
    }

    /**
     * METHOD :void  showNoDataMsg()
     * DESCRIPTION :Show error view when there is no data available
     */
    private void showNoDataMsg() throws Exception {
        hideAllView();
        appErrorView.showErrorView(2);
    }

    /**
     * METHOD :void  showServerMsg()
     * DESCRIPTION :Show error view when the server request fails
     */
    private void showServerMsg() throws Exception {
        hideAllView();
        appErrorView.showErrorView(3);
    }

    /**
     * <p><code><pre>
     * METHOD	    :void  googleNotify()
     * DESCRIPTION  :This method is used for tracking the event.
     * <pre/></code><p/>
     *
     * @param appcontext the appcontext
     * @param screenName the screen name
     */
    public void googleNotify(Application appcontext, String screenName) {
        try {
            Cyvorio application = (Cyvorio) appcontext;
            GoogleAnalytics analytics = application
                    .getDefaultAnalyst();
            Tracker tracker = Util.getGoogleAnalyticsTracker(analytics);
            // Sets the local dispatch period to one second, so queued hits are sent about once a
            // second.
            analytics.setLocalDispatchPeriod(1);
            tracker.enableAutoActivityTracking(false);
            tracker.setScreenName(screenName);
            tracker.send(Util.ScreenViewBuilder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View view) {
        try {
            int id = view.getId();
            if (id == R.id.llBackHeader) {
                onBackPressed();
            } else if (id == R.id.imgToolbarNameLeft) {
                Intent intentHome = new Intent(MyContactListActivity.this, MemberHomeActivity.class);
                intentHome.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentHome);
                finish();
            } else if (id == R.id.imgFamilyDelete) {
                // The delete icon carries two tags: the default one holds the row's
                // FamilyListData, and the one under holderid holds its ViewHolder, read later
                // inside the dialog callback.
                final FamilyListData familyData = (FamilyListData) view.getTag();
                Util.showConfirmDialog(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Nothing is sent until the user confirms; the request is started first
                        // and then that row's progress bar is shown.
                        deleteFamilyMember(familyData);
                        viewHolder = (MyFamilyListAdapter.ViewHolder) view.getTag(R.id.holderid);
                        viewHolder.pbFamilyMember.setVisibility(View.VISIBLE);
                    }
                }, getString(R.string.are_you_sure_you_want_to_delete));
            } else if (id == R.id.btnFamilyMailSend) {
                String currentEmail = etFamilyEmail.getText().toString();
                String familyPhoneNumber = etCLPhoneNum.getText().toString();
                String familyFirstName = etCLFirstName.getText().toString();
                String familyLastName = etCLLastName.getText().toString();
                Util.hideKeyboard(rlNotificationsMain);
                // The && chain stops at the first check that fails, checking email, first name,
                // last name, then phone, so later fields are not validated once one fails.
                if (Util.emailValilidation(rlNotificationsMain, MyContactListActivity.this, currentEmail) && Util.firstNameValidation(rlNotificationsMain, MyContactListActivity.this, familyFirstName) && Util.lastNameValidation(rlNotificationsMain, MyContactListActivity.this, familyLastName) && Util.mobileNumberValidation(rlNotificationsMain, MyContactListActivity.this, familyPhoneNumber)) {
                    // The send button stays hidden until a CommonData result or a server error
                    // arrives, which blocks a second send while one is pending. While offline it
                    // also stays hidden, until a retry gets a result.
                    btnFamilyMailSend.setVisibility(View.GONE);
                    sendInvitation(currentEmail, familyFirstName, familyLastName, familyPhoneNumber);
                    // The fields are cleared as soon as the request is handed off, not after
                    // success, so after a failure the user has to type the values again.
                    etFamilyEmail.getText().clear();
                    etCLPhoneNum.getText().clear();
                    etCLFirstName.getText().clear();
                    etCLLastName.getText().clear();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen name is the role name followed by this string resource, sent on every resume.
        googleNotify(getApplication(), Config.getPartyRoleName() + getString(R.string.share_progress_screen));
    }

    @Override
    public void update(Observable observable, Object o) {
        try {
            if (o != null && o instanceof FamilyListData) {
                FamilyListData familyData = (FamilyListData) o;
                if (familyData != null && familyData.success) {
                    // On a delete result the confirmation snackbar shows first, then the list is
                    // redrawn below.
                    if (familyData.isDelete) {
                        Util.showOKSnakBar(this, rlNotificationsMain, getString(R.string.share_with_delete));
                    }
                    // A null or empty list leads to the no-data view; otherwise a new adapter is
                    // built from the list each time rather than updating the old one.
                    if (familyData.familyList != null && familyData.familyList.size() > 0) {
                        showMain();
                        myFamilyListAdapter = new MyFamilyListAdapter(this, familyData.familyList, this);
                        rvFamilyList.setAdapter(myFamilyListAdapter);
                    } else {
                        showNoDataMsg();
                    }
                } else {
                    // An unsuccessful list response also shows the no-data view, not the server
                    // error view.
                    showNoDataMsg();
                }
            } else if (o != null && o instanceof CommonData) {
                // viewHolder is still null when an invitation result arrives before any delete was
                // confirmed.
                if (viewHolder != null) {
                    viewHolder.pbFamilyMember.setVisibility(View.GONE);
                }
                btnFamilyMailSend.setVisibility(View.VISIBLE);
                // The list is reloaded after every send or delete result, successful or not, which
                // brings the loader back until the new list arrives.
                getFamilyList();
                final CommonData commonData = (CommonData) o;
                // Both branches show the server's message in the same snackbar.
                if (commonData.success) {
                    Util.showOKSnakBar(this, rlNotificationsMain, commonData.message);
                } else {
                    Util.showOKSnakBar(this, rlNotificationsMain, commonData.message);
                }
            } else if (o != null && o instanceof RetrofitError) {
                // A RetrofitError brings the send button back but leaves any row progress bar as
                // it was.
                btnFamilyMailSend.setVisibility(View.VISIBLE);
                showServerMsg();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
