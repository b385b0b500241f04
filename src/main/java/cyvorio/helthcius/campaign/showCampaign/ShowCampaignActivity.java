/*
 * Lists campaigns filtered by name, response and seen ranges, a from/to date pair and selected
 * teams, and lets the user start creating a new campaign. setupView loads the list once, hides
 * parts of the filter by party role, loads team data from Config or the network, and registers
 * uploadStatusReceiver for the "showCampaign" action. Starting a creation shows a progress bar.
 * UploadReceiver relays the upload outcome as a "showCampaign" broadcast, and uploadStatusReceiver
 * hides the bar and, on success, refreshes the list without the loader. Results reach update as
 * either a CampaignDao or an MDViewUploadDao.
 */
package cyvorio.helthcius.campaign.showCampaign;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import cyvorio.helthcius.R;
import cyvorio.helthcius.adapter.campaign.CampaignListAdapter;
import cyvorio.helthcius.campaign.createCampaign.CreateCampaignActivity;
import cyvorio.helthcius.campaign.custom.BaseActivityManagerCaptainFilter;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.custom.AppLoaderAndMessages;
import cyvorio.helthcius.custom.campaignCalender.CalenderCallBack;
import cyvorio.helthcius.custom.campaignCalender.CampaignCalendarView;
import cyvorio.helthcius.customViews.CaptainOrManagerFilterView;
import cyvorio.helthcius.dao.campaign.CampaignDao;
import cyvorio.helthcius.dao.campaign.CampaignRowDao;
import cyvorio.helthcius.mdViewUpload.MDViewUploadDao;
import cyvorio.helthcius.model.CampaignModel;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;
import java.util.Observable;

import org.synebex.lib.model.BasicModel;

public class ShowCampaignActivity extends BaseActivityManagerCaptainFilter implements View.OnClickListener, CalenderCallBack {

    /**
     * Shared with the base class through createModel; filterOnClick and getCaptainManagerList send
     * their requests through it.
     */
    private CampaignModel campaignModel = new CampaignModel();
    private AppCompatImageView imgCreateCampaign;
    private RecyclerView rvCampaign;
    /**
     * The list given to CampaignListAdapter; update replaces its contents in place rather than
     * assigning a new list.
     */
    private ArrayList<CampaignRowDao> campaignList = new ArrayList<>();
    private CampaignListAdapter campaignListAdapter;
    private AppLoaderAndMessages appLoaderMessage;
    private CampaignCalendarView toCalender;
    private CampaignCalendarView fromCalender;
    private LinearLayout llCampaignMain;
    private LinearLayout llManagerCaptainFilter;
    private LinearLayout llSubmit1;
    private LinearLayout llSubmit2;
    private CaptainOrManagerFilterView llCaptainFilter;
    private CaptainOrManagerFilterView llManagerFilter;
    private EditText etCampaignName;
    private EditText etResponseFrom;
    private EditText etResponseTo;
    private EditText etSeenFrom;
    private EditText etSeenTo;
    /**
     * Read by filterOnClick to decide whether the full-screen loader covers the list during a
     * request.
     */
    private boolean isLoaderShow = true;
    /**
     * Must match the check in onActivityResult; only a RESULT_OK return with this code shows the
     * upload progress bar.
     */
    private int REQUEST_CODE = 1001;
    private ProgressBar uploadProgressBar;

    public static Intent getIntent(Context context) {
        return new Intent(context, ShowCampaignActivity.class);
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        try {
            setContentView(R.layout.show_campaign_activity);
            // Order matters: init assigns every view and sets the calendar limits before
            // getCampaignList sends the first request, and managerCaptainFilter hides views that
            // init looked up.
            init();
            getCampaignList();
            managerCaptainFilter();
            getCaptainManagerList();
            // Registered here and unregistered in onDestroy, so relayed upload outcomes reach this
            // screen only while it exists.
            registerReceiver(uploadStatusReceiver, new IntentFilter("showCampaign"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected BasicModel createModel() {
        return campaignModel;
    }

    /**
     * Keeps the date range consistent: a picked to date becomes the from calendar's maximum, and a
     * picked from date becomes the to calendar's minimum. Any other view id is ignored.
     */
    @Override
    public void callBack(View view, String date) {
        switch (view.getId()) {
            case R.id.toCalender:
                fromCalender.setMaxDate(date);
                break;
            case R.id.fromCalender:
                toCalender.setMinDate(date);
                break;
        }
    }

    public void init() {

        try {
            imgCreateCampaign = (AppCompatImageView) findViewById(R.id.imgCreateCampaign);
            fromCalender = (CampaignCalendarView) findViewById(R.id.fromCalender);
            toCalender = (CampaignCalendarView) findViewById(R.id.toCalender);
            appLoaderMessage = (AppLoaderAndMessages) findViewById(R.id.appLoaderMessage);
            rvCampaign = (RecyclerView) findViewById(R.id.rvCampaign);
            llCampaignMain = (LinearLayout) findViewById(R.id.llCampaignMain);
            // The loader swaps only with the RecyclerView, so the filter fields stay visible
            // during loading and while a message is shown.
            appLoaderMessage.setMainView(rvCampaign);
            llManagerCaptainFilter = (LinearLayout) findViewById(R.id.llManagerCaptainFilter);
            llManagerFilter = (CaptainOrManagerFilterView) findViewById(R.id.llManagerFilter);
            llCaptainFilter = (CaptainOrManagerFilterView) findViewById(R.id.llCaptainFilter);
            etCampaignName = (EditText) findViewById(R.id.etCampaignName);
            etResponseFrom = (EditText) findViewById(R.id.etResponseFrom);
            etResponseTo = (EditText) findViewById(R.id.etResponseTo);
            etSeenFrom = (EditText) findViewById(R.id.etSeenFrom);
            etSeenTo = (EditText) findViewById(R.id.etSeenTo);
            uploadProgressBar = (ProgressBar) findViewById(R.id.uploadProgressBar);

            llManagerFilter.setType(CaptainOrManagerFilterView.TYPE_MANAGER);
            llCaptainFilter.setType(CaptainOrManagerFilterView.TYPE_CAPTAIN);
            // Hands each filter's text view to the base class; getSelectedTeams, sent with every
            // request, comes from the same base class.
            setManagerTextView(llManagerFilter.getTextView());
            setTeamTextView(llCaptainFilter.getTextView());
            llSubmit1 = (LinearLayout) findViewById(R.id.llSubmit1);
            llSubmit2 = (LinearLayout) findViewById(R.id.llSubmit2);
            fromCalender.setType(CampaignCalendarView.FromDate);
            fromCalender.setCallBackListener(this);
            toCalender.setType(CampaignCalendarView.ToDate);
            // The to date cannot be later than today; the from calendar gets its upper bound only
            // once a to date is picked, through callBack.
            toCalender.setMaxDate(Util.getCurrentDate());
            toCalender.setCallBackListener(this);
            imgCreateCampaign.setOnClickListener(this);
            llSubmit1.setOnClickListener(this);
            llSubmit2.setOnClickListener(this);
            final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvCampaign.setLayoutManager(linearLayoutManager);
            campaignListAdapter = new CampaignListAdapter(this, campaignList);
            rvCampaign.setAdapter(campaignListAdapter);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void monitorCampaigns() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The bar stays visible until uploadStatusReceiver receives the upload result and hides
        // it.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            uploadProgressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgCreateCampaign:
                startActivityForResult(new Intent(this, CreateCampaignActivity.class), REQUEST_CODE);
                break;
            case R.id.llSubmit1:
                filterOnClick();
                break;
            case R.id.llSubmit2:
                filterOnClick();
                break;
        }
    }

    /**
     * Reads every filter field and both calendars and sends a single monitorCampaigns request with
     * those values and the selected teams.
     */
    private void filterOnClick() {

        try {
            Util.hideKeyboard(rvCampaign);
            String campaignName = etCampaignName.getText().toString();
            String responseFrom = etResponseFrom.getText().toString();
            String responseTo = etResponseTo.getText().toString();
            String seenTo = etSeenTo.getText().toString();
            String seenFrom = etSeenFrom.getText().toString();
            String fromDate = fromCalender.getSelectedDate();
            String toDate = toCalender.getSelectedDate();

            // Dates are all or nothing: both empty sends no date range, both set sends the range,
            // and exactly one set shows a snackbar naming the missing date and returns with no
            // request. For example, a from date with no to date stops at the second check.
            if (!TextUtils.isEmpty(fromDate) || !TextUtils.isEmpty(toDate)) {
                if (TextUtils.isEmpty(fromDate)) {
                    Util.showOKSnakBar(this, llCampaignMain, getResources().getString(R.string.please_select_from_date));
                    return;
                }

                if (TextUtils.isEmpty(toDate)) {
                    Util.showOKSnakBar(this, llCampaignMain, getResources().getString(R.string.please_select_to_date));
                    return;
                }
            }

            if (Util.isDeviceOnline()) {
                // isLoaderShow is false only for the refresh that follows a successful upload,
                // which runs without the full-screen loader. The receiver sets it back to true.
                if (isLoaderShow) {
                    appLoaderMessage.showLoader();
                }
                campaignModel.monitorCampaigns(campaignName, responseFrom, responseTo, seenTo, seenFrom, fromDate, toDate, getSelectedTeams());
            } else {
                appLoaderMessage.showInternetMsg();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first load and each later refresh reuse the filter path, so they apply whatever the
     * fields and calendars hold at that moment.
     */
    private void getCampaignList() {
        filterOnClick();
    }

    /**
     * Uses team data cached in Config when present; otherwise it fetches the data only when
     * online. If there is neither a cache nor a connection, setMembersUpdateData is not called.
     */
    private void getCaptainManagerList() {

        try {
            MDViewUploadDao mdViewUploadDao = Config.getTeamListMDUploads();
            if (mdViewUploadDao != null) {
                setMembersUpdateData(mdViewUploadDao);
            } else if (Util.isDeviceOnline()) {
                campaignModel.getManagerCaptainList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void update(Observable observable, Object data) {

        try {
            // Any campaign result restores isLoaderShow and shows the list again. A non-empty
            // success replaces the rows; an empty success shows the no-data message but keeps the
            // earlier rows; a failure shows the server message.
            if (data instanceof CampaignDao) {
                isLoaderShow = true;
                appLoaderMessage.showMainView();
                CampaignDao campaignDao = (CampaignDao) data;
                if (campaignDao.success) {
                    if (campaignDao.campaigns.size() > 0) {
                        campaignList.clear();
                        campaignList.addAll(campaignDao.campaigns);
                    } else {
                        appLoaderMessage.showNoDataMsg();
                    }
                    campaignListAdapter.notifyDataSetChanged();
                } else {
                    appLoaderMessage.showServerMsg();
                }
            } else if (data instanceof MDViewUploadDao) {
                MDViewUploadDao mdViewUploadDao = (MDViewUploadDao) data;
                if (mdViewUploadDao != null) {
                    if (mdViewUploadDao.success) {
                        setMembersUpdateData(mdViewUploadDao);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * manage the managerCaptainFilter selection field view
     **/
    private void managerCaptainFilter() {

        try {
            // Role codes are compared as strings. 7 and 8 hide the manager filter and llSubmit1,
            // 10 and 2 hide the whole manager/captain block, 9 hides only llSubmit1, and any other
            // code changes nothing. A null role makes the string switch throw, and the catch only
            // prints it.
            switch (Config.getPartyRole()) {
                case "7":
                    llManagerFilter.setVisibility(View.GONE);
                    llSubmit1.setVisibility(View.GONE);
                    break;
                case "8":
                    llManagerFilter.setVisibility(View.GONE);
                    llSubmit1.setVisibility(View.GONE);
                    break;
                case "10":
                    llManagerCaptainFilter.setVisibility(View.GONE);
                    break;
                case "2":
                    llManagerCaptainFilter.setVisibility(View.GONE);
                    break;
                case "9":
                    llSubmit1.setVisibility(View.GONE);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Handles the relayed "showCampaign" broadcast. The progress bar is hidden for every outcome,
     * a missing "success" extra counts as failure, and a failure shows the "error" text only when
     * that extra exists.
     */
    BroadcastReceiver uploadStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isSuccessful = intent.getBooleanExtra("success", false);
            uploadProgressBar.setVisibility(View.GONE);
            if (isSuccessful) {
                // getCampaignList runs synchronously, so the false flag covers only this one
                // filterOnClick call before it is set back.
                isLoaderShow = false;
                Util.showToast(context, context.getString(R.string.campaign_create_success));
                getCampaignList();
                isLoaderShow = true;
            } else if (intent.hasExtra("error")) {
                Util.showToast(context, intent.getStringExtra("error"));
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with registerReceiver in setupView; without it the receiver would stay registered
        // after this activity is destroyed.
        unregisterReceiver(uploadStatusReceiver);
    }

    /**
     * A separate static receiver that forwards an upload outcome to the open screen. It re-sends
     * the "success" flag, defaulting to false, and the "error" text when present, under the
     * "showCampaign" action that uploadStatusReceiver listens for.
     */
    public static class UploadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                boolean isSuccess = intent.getBooleanExtra("success", false);
                Intent localIntent = new Intent("showCampaign");
                if (intent.hasExtra("error")) {
                    localIntent.putExtra("error", intent.getStringExtra("error"));
                }
                localIntent.putExtra("success", isSuccess);
                context.sendBroadcast(localIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
