/*
 * Lets a user narrow a search by captain, manager, member, date range and tag, find a member, and
 * list that member's smart prescriptions in a two-column grid. Requests go through
 * SmartPrescriptionModel, and each answer comes back to update(), which branches on its type: a
 * team list fills the filters, a member search opens a single-pick dialog, and a prescription list
 * replaces the grid contents. Choosing a member sets selectedMember and shows the add button,
 * which opens the create screen with request code 101. The result of the upload comes as an
 * explicit broadcast to the static UploadReceiver, which sends it on as "showSmartPrescription" to
 * uploadReceiver. That receiver hides the progress bar and reloads the list, and it is registered
 * in setupView and unregistered in onDestroy.
 */
package cyvorio.helthcius.smart_priscription;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cyvorio.helthcius.R;
import cyvorio.helthcius.adapter.SmartPrescriptionAdaptor;
import cyvorio.helthcius.campaign.custom.BaseActivityManagerCaptainFilter;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.custom.campaignCalender.CalenderCallBack;
import cyvorio.helthcius.custom.campaignCalender.CampaignCalendarView;
import cyvorio.helthcius.customViews.CaptainOrManagerFilterView;
import cyvorio.helthcius.dao.SmartPrescriptionDao;
import cyvorio.helthcius.dao.SmartPrescriptionMemberDao;
import cyvorio.helthcius.dao.SmartPrescriptionRawDao;
import cyvorio.helthcius.mdViewUpload.CallBack;
import cyvorio.helthcius.mdViewUpload.MDMemberListDialog;
import cyvorio.helthcius.mdViewUpload.MDViewUploadDao;
import cyvorio.helthcius.mdViewUpload.MDViewUploadTeamDao;
import cyvorio.helthcius.model.SmartPrescriptionModel;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;
import java.util.Observable;

import org.synebex.lib.model.BasicModel;

public class SmartPrescriptionActivity extends BaseActivityManagerCaptainFilter implements View.OnClickListener, CalenderCallBack {

    /**
     * The two pickers limit each other through callBack, so each date picked narrows the range the
     * other picker allows.
     */
    private CampaignCalendarView fromCalender, toCalender;
    private LinearLayout llSubmit1, llSmartPrescription, llAdviseFilter;
    private CaptainOrManagerFilterView captainFilter, managerFilter, memberFilter;
    private EditText etTagName;
    private ProgressBar uploadProgressBar;
    private ImageView imgNewSmartPrescription;
    /**
     * Member whose prescriptions are on screen, set from the member dialog or from the member
     * filter. onClick reads its userId for the create screen, and uploadReceiver reads it to
     * reload after an upload.
     */
    private MDViewUploadTeamDao selectedMember;

    private RecyclerView rvSmartPrescription;
    private SmartPrescriptionAdaptor smartPrescriptionAdaptor;
    private TextView txtSelectedMember;

    /**
     * Backing list given to the adapter in init. update() clears and refills this same object, so
     * the adapter keeps a valid reference.
     */
    ArrayList<SmartPrescriptionRawDao> prescriptionList=new ArrayList<>();

    /**
     * Makes the network calls, and createModel hands it to the base class so that its results
     * reach update().
     */
    private SmartPrescriptionModel smartPrescriptionModel = new SmartPrescriptionModel();

    /**
     * Gets the "showSmartPrescription" broadcast that UploadReceiver sends on.
     */
    BroadcastReceiver uploadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing "success" extra reads as false and is handled as a failure.
            boolean b = intent.getBooleanExtra("success", false);
            uploadProgressBar.setVisibility(View.GONE);
            if (b) {
                Util.showToast(context, context.getString(R.string.upload_successfully));
             // The list reloads only when a member is known; otherwise only the toast shows.
             if (selectedMember != null)
                 searchSmartPrescription(selectedMember.userId);
            } else {
                // A failure without an "error" extra only hides the progress bar.
                if (intent.hasExtra("error"))
                    Util.showToast(context, intent.getStringExtra("error"));
            }
        }
    };

    /**
     * Uses the team list cached in Config when there is one. Otherwise, and only when online, it
     * fetches the list, which arrives in update() as MDViewUploadDao. Offline with no cache,
     * nothing is loaded.
     */
    private void getCaptainManagerList() {
        try {
            MDViewUploadDao mdViewUploadDao = Config.getTeamListMDUploads();
            if (mdViewUploadDao == null) {
                if (Util.isDeviceOnline()) {
                    Util.showProDialog(this);
                    smartPrescriptionModel.getManagerCaptainList();
                }
            } else {
                setMembersUpdateData(mdViewUploadDao);
                // When a doctor or associate has exactly one team lead, that lead is marked
                // selected and passed to callBack("LEAD", ...), as if the user had picked it.
                if (Util.isDoctorOrAssociate()) {
                    ArrayList<MDViewUploadTeamDao> items = getTeamLeadList();
                    if (items != null && items.size() == 1) {
                        items.get(0).isSelected = true;
                        callBack("LEAD", items);
                    }
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    /**
     * With no member selected it runs a member search, and the dialog in update() then picks one.
     * With a member selected it loads that member's prescriptions directly. Offline it does
     * nothing.
     */
    private void getSmartPrescription() {
        try {
            ArrayList<String> managers = getSelectedManagers();
            ArrayList<String> teams = getSelectedTeams();
            ArrayList<String> members = getSelectedMembers();
            String fromDate = fromCalender.getSelectedDate();
            String toDate = toCalender.getSelectedDate();
            String tagName = etTagName.getText().toString();

            // Adds the user's own id to the managers for party roles "7" or "8", or to the teams
            // for roles "2" or "10". For example, role "2" with no captain picked sends teams =
            // [own id].
            if ("7".equalsIgnoreCase(Config.getPartyRole()) || "8".equalsIgnoreCase(Config.getPartyRole())) {
                managers.add(Util.getUserId());
            } else if ("2".equalsIgnoreCase(Config.getPartyRole()) || "10".equalsIgnoreCase(Config.getPartyRole())) {
                teams.add(Util.getUserId());
            }

            if (Util.isDeviceOnline()) {
                Util.showProDialog(this);

                // Tag name, dates, managers and teams are used only in the member search; the
                // direct load uses the member id alone.
                if (members.size() <= 0) {
                    smartPrescriptionModel.smartPrescriptionMemberSearch(tagName, fromDate, toDate, managers, teams, members);

                } else {
                    imgNewSmartPrescription.setVisibility(View.VISIBLE);
                    txtSelectedMember.setText(memberFilter.getTextView().getText());
                    // Only the first selected member is used; init puts memberFilter in
                    // single-selection mode.
                    smartPrescriptionModel.smartPrescription( members.get(0));
                    // Gives onClick and the upload receiver a userId to use when no member was
                    // picked from the dialog. An existing selection of the same member is kept.
                    if (selectedMember == null || !members.get(0).equals(selectedMember.userId)) {
                        selectedMember = new MDViewUploadTeamDao();
                        selectedMember.id = members.get(0);
                        selectedMember.userId = members.get(0);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Binds views and wires listeners before any data arrives. The filters' text views go to the
     * base class, and getSmartPrescription later reads the member filter's text to label the
     * selected member.
     */
    private void init() {
        try {
            llAdviseFilter = findViewById(R.id.llAdviseFilter);
            llSubmit1 = findViewById(R.id.llSubmit1);
            llSmartPrescription = findViewById(R.id.llSmartPrescription);
            imgNewSmartPrescription = findViewById(R.id.imgNewSmartPrescription);

            captainFilter = findViewById(R.id.captainFilter);
            managerFilter = findViewById(R.id.managerFilter);
            memberFilter = findViewById(R.id.userFilter);
            memberFilter.setSingleSelection(true);
            fromCalender = findViewById(R.id.fromCalender);
            toCalender = findViewById(R.id.toCalender);
            etTagName = findViewById(R.id.etTagName);
            txtSelectedMember = findViewById(R.id.txtSelectedMember);
            uploadProgressBar = findViewById(R.id.uploadProgressBar);
            rvSmartPrescription = findViewById(R.id.rvSmartPrescription);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2); // 2 is the number of desired columns
            rvSmartPrescription.setLayoutManager(gridLayoutManager);
            smartPrescriptionAdaptor = new SmartPrescriptionAdaptor(this,prescriptionList);
            rvSmartPrescription.setAdapter(smartPrescriptionAdaptor);



            llSubmit1.setOnClickListener(this);
            imgNewSmartPrescription.setOnClickListener(this);
            setTeamTextView(captainFilter.getTextView());
            setManagerTextView(managerFilter.getTextView());
            setTeamMembersTextView(memberFilter.getTextView());
            captainFilter.setType(CaptainOrManagerFilterView.TYPE_CAPTAIN);
            managerFilter.setType(CaptainOrManagerFilterView.TYPE_MANAGER);
            memberFilter.setType(CaptainOrManagerFilterView.TYPE_MEMBER);
            captainFilter.setHint(getString(R.string.captain));
            fromCalender.setType(CampaignCalendarView.FromDate);
            fromCalender.setTint(getString(R.string.from));
            toCalender.setType(CampaignCalendarView.ToDate);
            toCalender.setTint(getString(R.string.to));
            fromCalender.setCallBackListener(this);
            // Both pickers start capped at today; callBack then narrows them further as dates are
            // picked.
            toCalender.setMaxDate(Util.getCurrentDate());
            fromCalender.setMaxDate(Util.getCurrentDate());
            toCalender.setCallBackListener(this);
            // For role "1" the filter block is hidden and the user's own prescriptions load at
            // once, with no search step.
            if ("1".equalsIgnoreCase(Config.getPartyRole())) {
                llAdviseFilter.setVisibility(View.GONE);
                searchSmartPrescription(Config.getUserId());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends the request only when online, and the list arrives in update() as
     * SmartPrescriptionDao. Unlike getSmartPrescription, it shows no progress dialog.
     */
    private void searchSmartPrescription(String userId)
    {
        if (Util.isDeviceOnline())
        {
            smartPrescriptionModel.smartPrescription( userId);
        }
    }

    /**
     * init must run before getCaptainManagerList, because a cached team list can set filter state
     * and call callBack right away.
     */
    @Override
    protected void setupView(Bundle savedInstanceState) {
        try {
            setContentView(R.layout.smart_prescription_activity);
            init();
            getCaptainManagerList();
            // manager filter is shown only for party role 9
            if ("9".equalsIgnoreCase(Config.getPartyRole()))
                managerFilter.setVisibility(View.VISIBLE);
            else
                managerFilter.setVisibility(View.GONE);

            // Registered after the views are bound, since onReceive touches uploadProgressBar.
            registerReceiver(uploadReceiver, new IntentFilter("showSmartPrescription"));

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected BasicModel createModel() {
        return smartPrescriptionModel;
    }

    /**
     * Keeps the from-date no later than the to-date. If the to-date is set to the 20th, the from
     * picker is capped at the 20th; if the from-date is the 5th, the to picker's minimum becomes
     * the 5th.
     */
    @Override
    public void callBack(View v, String date) {
        try {
            switch (v.getId()) {
                case R.id.toCalender:
                    fromCalender.setMaxDate(date);
                    break;
                case R.id.fromCalender:
                    toCalender.setMinDate(date);
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Code 101 is the create screen started from onClick. On RESULT_OK the spinner shows until
     * uploadReceiver gets the upload result and hides it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101&&resultCode == Activity.RESULT_OK) {
            uploadProgressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgNewSmartPrescription:
                // selectedMember's userId tells the create screen whose prescription it is adding.
                startActivityForResult(CreateSmartPrescriptionActivity.getIntent(this,selectedMember.userId),101);
                break;
            case R.id.llSubmit1:
                getSmartPrescription();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(uploadReceiver);
    }

    /**
     * Single entry point for every model result. The progress dialog is dismissed first, whatever
     * the result type and whether or not the call succeeded.
     */
    @Override
    public void update(Observable observable, Object data) {
        Util.dimissProDialog();
        if (data instanceof MDViewUploadDao) {
            MDViewUploadDao mdViewUploadDao = (MDViewUploadDao) data;
            if (mdViewUploadDao != null && mdViewUploadDao.success) {
                setMembersUpdateData(mdViewUploadDao);
            }
        } else if (data instanceof SmartPrescriptionMemberDao) {
            SmartPrescriptionMemberDao memberDao = (SmartPrescriptionMemberDao) data;
            if (memberDao.success) {
                // A non-empty result opens a single-pick dialog. The first element of the returned
                // list becomes selectedMember and its prescriptions load; an unsuccessful result
                // shows nothing.
                if (memberDao.members.size() > 0) {
                    MDMemberListDialog dialog = new MDMemberListDialog(this, true, new CallBack() {
                        @Override
                        public void callBack(String type, Object object) {
                            selectedMember = ((ArrayList<MDViewUploadTeamDao>) object).get(0);
                            imgNewSmartPrescription.setVisibility(View.VISIBLE);
                            txtSelectedMember.setText(selectedMember.name);
                            searchSmartPrescription(selectedMember.userId);
                        }
                    });
                    dialog.setData("MEMBER", memberDao.members);
                    dialog.show();

                } else {
                    Util.showSnakBar(llSmartPrescription, getString(R.string.no_member_found), this);
                }
            }
        }else if(data instanceof SmartPrescriptionDao)
        {
            SmartPrescriptionDao smartPrescriptionDao=(SmartPrescriptionDao) data;
            if(smartPrescriptionDao.success){
                // Replaces the contents rather than appending, so repeated searches or reloads
                // after an upload do not pile up.
                prescriptionList.clear();
                prescriptionList.addAll(smartPrescriptionDao.smartPrescriptions);
                smartPrescriptionAdaptor.notifyDataSetChanged();

            }
        }
    }


    /**
     * Target of the explicit broadcasts from SmartPrescriptionUploadService. Being static, it can
     * be built without the activity. It copies "success" and any "error" into a
     * "showSmartPrescription" broadcast, which reaches uploadReceiver only while the activity has
     * it registered.
     */
    public static class UploadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                boolean b = intent.getBooleanExtra("success", false);
                Intent successIntent = new Intent("showSmartPrescription");
                if (intent.hasExtra("error"))
                    successIntent.putExtra("error", intent.getStringExtra("error"));
                successIntent.putExtra("success", b);
                context.sendBroadcast(successIntent);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }

}
