/*
 * Drives a screen that filters uploaded files by manager, team lead, team member, parameter, tag
 * and date range, and lists the matches in a two-column grid that loads page by page. On setup it
 * wires the views, loads the filter lists from a cached copy and the server, and fills in a
 * default date range. Both server responses arrive through update, which tells them apart by type:
 * one fills the filter lists, the other appends a page of uploads. Choices made in the member list
 * dialog come back through callBack, which narrows the lead and member lists to the chosen
 * managers or leads. The chosen files can be queued for download through DownloadManager.
 */
package cyvorio.helthcius.mdViewUpload;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import cyvorio.helthcius.R;
import cyvorio.helthcius.adapter.ViewUploadsAdapter;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.custom.VerticalLineDecorator;
import cyvorio.helthcius.dao.ViewUploadData;
import cyvorio.helthcius.newsfeeds.CommonAbsAppCompatActivity;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Observable;

import org.synebex.lib.model.BasicModel;

import retrofit.RetrofitError;

/**
 * MD's View Uploads activity class who handles all data.
 */
public class MDViewUploadsActivity extends CommonAbsAppCompatActivity implements View.OnClickListener, CallBack
{
    public static ArrayList<String> storeValues = new ArrayList<String>();
    private CoordinatorLayout coordinatorMain;
    private TextView txtVUParameter, txtVUFromDate, txtVUToDate, txtVUTeamLead, txtVUTeamMember, txtVUManagers;
    private LinearLayout llVUFromDate;
    private LinearLayout llVUToDate;
    private LinearLayout llVUSearch,llBackHeader;
    private RecyclerView rvViewUploads;
    public ImageView imgDownload;
    private AutoCompleteTextView autoTagList;
    private ImageView imgToolbarNameLeft;

    /**
     * fromDate and toDate hold the request dates as year-month-day strings, and an empty string
     * means no bound. currentDate is today's date and caps both pickers; setDate overwrites it
     * with the same value as toDate.
     */
    private String fromDate = "", toDate = "", currentDate = Config.getCurrentDate1();
    /**
     * Page of results to fetch next. A new search resets it to 1, and update increments it after
     * each non-empty page.
     */
    private int pageNo = 1;
    private DatePickerDialog dpd;
    private RelativeLayout rlViewUploadTeamMember, rlViewUploadTeamLead, rlViewUploadParameter,rlViewUploadManagers;
    private MDViewUploadDao teamListData;
    private String parameterId = "";
    /**
     * Tells the shared date picker callback which field to fill: 1 for the from date, 2 for the to
     * date. The -1 start value matches neither branch, so the callback sets nothing.
     */
    private int fromToFalg = -1;
    private MDMemberListDialog  teamListDialog;
    private ViewUploadsAdapter  viewUploadsAdapter;
    /**
     * Set by the search button so that update clears the old result list before it appends the
     * first page of the new search.
     */
    private boolean flagSearch;
    private final String TYPE_MANAGERS = "MANAGERS";
    private final String TYPE_MEMBER = "MEMBER";
    private final String TYPE_LEAD = "LEAD";
    private final String TYPE_PARAMETER = "PARAMETER";
    /**
     * Lists the member list dialog shows. teamLeadsList and teamMembersList are rebuilt in
     * callBack, so they shrink to the chosen managers' or leads' people and grow back to the full
     * lists when a selection is cleared.
     */
    private ArrayList<MDViewUploadTeamDao> parametersList = new ArrayList<>();
    private ArrayList<MDViewUploadTeamDao> teamLeadsList = new ArrayList<>();
    private ArrayList<MDViewUploadTeamDao> managersList = new ArrayList<>();
    private ArrayList<MDViewUploadTeamDao> teamMembersList = new ArrayList<>();
    /**
     * Team members keyed by team lead id, used to rebuild teamMembersList when leads are chosen.
     */
    private HashMap<String, ArrayList<MDViewUploadTeamDao>> leadAndMembers = new HashMap<>();
    /**
     * Keyed by manager id, then by the keys "teamLeads" and "teamMembers", giving that manager's
     * people.
     */
    private HashMap<String, HashMap<String, ArrayList<MDViewUploadTeamDao>>> managerLeadMembers = new HashMap<>();
    /**
     * A set, so a lead id that is auto-filled in update and then added again is only sent once.
     */
    private HashSet<String> selectedTeamList = new HashSet<>();
    private ArrayList<String> selectedManagersList = new ArrayList<>();
    private ArrayList<String> selectedMemberList = new ArrayList<>();
    private ArrayList<Integer> selectedParameterList = new ArrayList<>();
    /**
     * The same list object is handed to ViewUploadsAdapter in init, so changes here show after a
     * notify call on the adapter.
     */
    private ArrayList<ViewUploadData> uploadList = new ArrayList<>();
    private ProgressBar progressBarBottom;
    private LinearLayout llVUMain;
    /**
     * Returned from createModel. update receives this model's responses.
     */
    MDViewUploadModel model = new MDViewUploadModel();

    /**
     * Show the date picker dialog. get the date from user.
     */
    private void createDatePicker(String date)
    {
        try
        {
            // A null date falls back to today, so the picker always opens on a real day.
            String currentDate = date;
            if (currentDate == null)
            {
                currentDate = Util.getCurrentDate();
            }
            Calendar cal = Calendar.getInstance();
            cal.setTime(Util.getDateObjectFromString(currentDate));

            // The picker opens on the parsed date. Calendar.MONTH is zero-based, the same as the
            // month index the picker hands back in onDateSet.
            dpd = DatePickerDialog.newInstance(
                    new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePickerDialog view, int year, int monthOfYear,
                                              int dayOfMonth)
                        {
                            // The month index is zero-based, hence the +1. Parts below 10 get a
                            // leading zero, so day 5 of month index 2 shows "05/03/" plus the year
                            // and is stored as the year plus "-03-05".
                            String month = String.valueOf(monthOfYear + 1);
                            String day = String.valueOf(dayOfMonth);

                            if (dayOfMonth < 10)
                                day = "0" + String.valueOf(dayOfMonth);
                            if ((monthOfYear + 1) < 10)
                                month = "0" + String.valueOf(monthOfYear + 1);
                            if (fromToFalg == 1)// from date
                            {
                                txtVUFromDate.setText(day + "/" + month + "/" + year);
                                fromDate = year + "-" + month + "-" + day;
                            } else if (fromToFalg == 2)// to date
                            {
                                txtVUToDate.setText(day + "/" + month + "/" + year);
                                toDate = year + "-" + month + "-" + day;
                            }
                        }
                    }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                    cal.get(Calendar.DAY_OF_MONTH));
            dpd.vibrate(true);

            // Bounds keep the range in order. The from picker cannot pass the to date, and the to
            // picker cannot go before the from date or after today. When the other date is empty,
            // only today is used as the cap.
            if (fromToFalg == 1 && !TextUtils.isEmpty(toDate))// from date: no date after the to date
            {
                dpd.setMaxDate(Util.getMaxTime(0, toDate));
            } else if (fromToFalg == 2 && !TextUtils.isEmpty(fromDate)) {
                dpd.setMinDate(Util.getMinTime(0, fromDate));
                dpd.setMaxDate(Util.getMaxTime(0, this.currentDate));
            } else {
                dpd.setMaxDate(Util.getMaxTime(0, this.currentDate));
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Download the report file and store it in the public downloads folder.
     */
    private void download(String url, String fileName)
    {
        try
        {
            // Uri.parse does not check the URL. A malformed value makes DownloadManager throw, and
            // the catch below logs it so the other files in the caller's loop are still tried.
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // Files land under Downloads/CyvoRio/ with their server name. DownloadManager
            // fetches them in the background and notifies on completion.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/CyvoRio/"+fileName);

            DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            dm.enqueue(request);
        }catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public static String getDate(Calendar calendar) {
        // MONTH is zero-based, hence the +1. Parts are not zero padded, so day 5 of the third
        // month gives "5-3-" followed by the year.
        return calendar.get(Calendar.DAY_OF_MONTH) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.YEAR);
    }

    /**
     * Shows the cached filter lists right away, then asks the server for fresh ones. With no cache
     * the main layout stays hidden until update makes it visible. Offline, update gets the cached
     * value even if it is null, which just shows the layout with empty lists.
     */
    private void getList()
    {
        try
        {
            // hide and show loader
            MDViewUploadDao dao = Config.getTeamListMDUploads();
            if (Util.isDeviceOnline())
            {
                if (dao == null)
                {
                    coordinatorMain.setVisibility(View.GONE);
                } else {
                    update(null, dao);
                }
                // The response arrives later through update as an MDViewUploadDao, replacing what
                // the cached copy filled in.
                model.getListModel();
            }
            else
                update(null, dao);
        }catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Must run before getList and setDate, because update and setDate write into the views looked
     * up here.
     */
    private void init()
    {
        llVUFromDate = (LinearLayout) findViewById(R.id.llVUFromDate);
        llBackHeader = (LinearLayout) findViewById(R.id.llBackHeader);
        imgToolbarNameLeft = (ImageView) findViewById(R.id.imgToolbarNameLeft);
        llVUToDate = (LinearLayout) findViewById(R.id.llVUToDate);
        rlViewUploadParameter = (RelativeLayout) findViewById(R.id.rlViewUploadParameter);
        rlViewUploadManagers = (RelativeLayout) findViewById(R.id.rlViewUploadManagers);
        rlViewUploadTeamMember = (RelativeLayout) findViewById(R.id.rlViewUploadTeamMember);
        rlViewUploadTeamLead = (RelativeLayout) findViewById(R.id.rlViewUploadTeamLead);
        txtVUParameter = (TextView) findViewById(R.id.txtVUParameter);
        txtVUTeamLead = (TextView) findViewById(R.id.txtVUTeamLead);
        txtVUTeamMember = (TextView) findViewById(R.id.txtVUTeamMember);
        txtVUFromDate = (TextView) findViewById(R.id.txtVUFromDate);
        txtVUToDate = (TextView) findViewById(R.id.txtVUToDate);
        txtVUManagers = (TextView) findViewById(R.id.txtVUManagers);
        llVUMain = (LinearLayout) findViewById(R.id.llVUMain);
        llVUSearch = (LinearLayout) findViewById(R.id.llVUSearch);
        imgDownload = (ImageView) findViewById(R.id.imgDownload);

        coordinatorMain = (CoordinatorLayout) findViewById(R.id.coordinatorMain);
        progressBarBottom = (ProgressBar) findViewById(R.id.progressBarBottom);
        rvViewUploads = (RecyclerView) findViewById(R.id.rvViewUploads);
        autoTagList = (AutoCompleteTextView) findViewById(R.id.autoTagList);

        rvViewUploads.setNestedScrollingEnabled(true);
        imgDownload.setOnClickListener(this);
        // The adapter shares uploadList, which update changes in place.
        viewUploadsAdapter = new ViewUploadsAdapter(this, uploadList);
        rvViewUploads.setHasFixedSize(true);
        rvViewUploads.setDrawingCacheEnabled(true);
        // Two columns. The decorator gets the same span count.
        rvViewUploads.setLayoutManager(new GridLayoutManager(this, 2));
        rvViewUploads.addItemDecoration(new VerticalLineDecorator(2));
        rvViewUploads.setAdapter(viewUploadsAdapter);
        Util.setAppLogo(this, Util.isManagerOrAssociate() ? Config.getImageUrl() + Config.getDisplayLogoManager() : Config.getImageUrl() + Config.getDisplayLogo(), imgToolbarNameLeft);

        // The manager filter is shown only when the party role is "9". For other roles
        // managersList stays unused.
        if (!"9".equalsIgnoreCase(Config.getPartyRole())) {
            rlViewUploadManagers.setVisibility(View.GONE);
        }

        // Tag suggestions come from Config. Nothing is wired when that list is null or empty, and
        // the tag box still works as plain text.
        setTagData();

        llVUFromDate.setOnClickListener(this);
        llVUToDate.setOnClickListener(this);
        llBackHeader.setOnClickListener(this);
        rlViewUploadTeamMember.setOnClickListener(this);
        rlViewUploadTeamLead.setOnClickListener(this);
        rlViewUploadParameter.setOnClickListener(this);
        rlViewUploadManagers.setOnClickListener(this);
        llVUSearch.setOnClickListener(this);

    }

    /**
     * set date to from date and to date text box.
     */
    private void setDate() {
        // Default range: from the Monday of the current week to today. Both are stored as request
        // strings and shown with slashes.
        try {
            Calendar instance = Calendar.getInstance();//current date
            instance.add(Calendar.DATE, 0);

            // getDate gives day-month-year, for example "5-3-" plus the year. The split reverses
            // it into year-month-day for toDate, and the display swaps dashes for slashes.
            String trim = getDate(instance).trim();
            String[] curDate=trim.split("-");
            toDate = curDate[2]+"-"+curDate[1]+"-"+curDate[0];
            txtVUToDate.setText(getDate(instance).trim().replaceAll("-", "/"));

            // Later picks on the to date cannot go past this value, as setMaxDate in
            // createDatePicker uses it.
            currentDate = toDate;
            Calendar instance1 = Calendar.getInstance();
            // On a Sunday, setting Monday would land on the next day, so the code steps back six
            // days to the Monday before. Either way the default range starts on the Monday of the
            // current week.
            if (instance1.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                instance1.add(Calendar.DATE, -6);
            } else {
                instance1.set(Calendar.DAY_OF_WEEK, (instance1.getActualMinimum(Calendar.DAY_OF_WEEK)) + 1);
            }
            // The same reversal as for toDate, applied to the week's Monday.
            String trim1 = getDate(instance1).trim();
            String[] curDate1=trim1.split("-");
            fromDate = curDate1[2]+"-"+curDate1[1]+"-"+curDate1[0];
            txtVUFromDate.setText(getDate(instance1).trim().replaceAll("-", "/"));
        }catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void setTagData()
    {
        try
        {
            ArrayList<String> currentData = Config.getTagList();
            if (currentData != null) {
                if (currentData.size() > 0)
                {
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.autocomplete_textview, currentData);
                    if (autoTagList != null) {
                        autoTagList.setAdapter(adapter);
                    }

                    autoTagList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position,
                                                long id) {
                            String selectedItem = (String) parent.getAdapter().getItem(position);
                            autoTagList.setText(selectedItem);

                        }
                    });

                    // Returning false lets the text box go on with its own touch handling, such as
                    // focus and the cursor, after the full suggestion list drops down.
                    autoTagList.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            autoTagList.showDropDown();
                            return false;
                        }
                    });
                }
            }
        }catch (Exception exception) {
            exception.printStackTrace();
        }
    }


    /**
     * Show the date picker dialog created by createDatePicker.
     */
    private void showDatePicker() {
        // createDatePicker must run first, since dpd is null until then. onClick always builds a
        // new picker just before showing it.
        dpd.show(getFragmentManager(), "Datepickerdialog");
    }

    /**
     * Initialize the view of the activity
     */
    @Override
    protected void setupView(Bundle savedInstanceState) {
        // Order matters: views first, then the dialog that clicks open, then the filter lists,
        // whose update may run at once from the cache, then the default dates.
        try {
            setContentView(R.layout.activity_md_view_upload);
            init();
            teamListDialog = new MDMemberListDialog(this, false, this);
            getList();
            setDate();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    protected BasicModel createModel() {
        // Hands the screen's own model to the base class, so its responses reach update.
        return model;
    }

    /**
     * Applies the selection made in the member list dialog.
     */
    @Override
    public void callBack(String type, Object object) {
        // The dialog returns the checked entries as a list of MDViewUploadTeamDao. An empty list
        // means the user cleared the selection.
        final ArrayList<MDViewUploadTeamDao> selectedEntries = (ArrayList<MDViewUploadTeamDao>) object;
        StringBuilder selectedString = new StringBuilder();
        // Resets the selections that depend on this one. Picking managers clears the chosen leads
        // and members and their text, and picking leads clears the chosen members. When nothing is
        // picked, the full lists come back from the last server response.
        switch (type) {
            case TYPE_MANAGERS:
                this.selectedManagersList.clear();
                this.txtVUTeamLead.setText("");
                this.txtVUTeamMember.setText("");
                this.teamLeadsList.clear();
                this.selectedTeamList.clear();
                this.selectedMemberList.clear();
                this.teamMembersList.clear();

                if (selectedEntries.size() == 0) {
                    this.teamLeadsList.addAll(teamListData.teamLeads);
                    this.teamMembersList.addAll(teamListData.teamMembers);
                }

                break;
            case TYPE_MEMBER:
                this.selectedMemberList.clear();
                break;
            case TYPE_LEAD:
                this.selectedTeamList.clear();
                this.selectedMemberList.clear();
                this.teamMembersList.clear();
                this.txtVUTeamMember.setText("");
                // With no lead chosen, members fall back to those of the chosen managers, or to
                // everyone when no manager is chosen either.
                if (selectedEntries.size() == 0) {
                    if (this.selectedManagersList.size() == 0) {
                        this.teamMembersList.addAll(teamListData.teamMembers);
                    } else {
                        for (String mngId : this.selectedManagersList) {
                            this.teamMembersList.addAll(teamListData.managerLeadMembers.get(mngId).get("teamMembers"));
                        }
                    }
                }
                break;
            case TYPE_PARAMETER:
                this.selectedParameterList.clear();
                break;
        }

        // Each picked entry adds its name to the label and its id to the matching selection.
        // Managers and leads also add their people to the narrowed lists, so two managers give the
        // union of their leads and members.
        for (MDViewUploadTeamDao dao : selectedEntries) {
            selectedString.append(dao.name).append(",");

            switch (type) {
                case TYPE_MANAGERS:
                    this.selectedManagersList.add(String.valueOf(dao.id));
                    this.teamLeadsList.addAll(managerLeadMembers.get(dao.id).get("teamLeads"));
                    this.teamMembersList.addAll(managerLeadMembers.get(dao.id).get("teamMembers"));
                    break;
                case TYPE_LEAD:
                    this.selectedTeamList.add(String.valueOf(dao.id));
                    this.teamMembersList.addAll(leadAndMembers.get(dao.id));
                    break;
                case TYPE_PARAMETER:
                    // Parameter ids are sent as integers, so a non-numeric id throws
                    // NumberFormatException out of this method.
                    this.selectedParameterList.add(Integer.parseInt(dao.id));
                    break;
                case TYPE_MEMBER:
                    this.selectedMemberList.add(String.valueOf(dao.id));
                    break;
            }
        }

        // Names are joined with commas and the trailing comma is cut, so "A" and "B" give "A,B".
        // With no entries the label becomes empty.
        String selectedData = "";
        if (selectedString.length() > 0) {
            selectedData = selectedString.substring(0, selectedString.length() - 1);
        }

        switch (type) {
            case TYPE_PARAMETER:
                this.txtVUParameter.setText(selectedData);
                break;
            case TYPE_LEAD:
                this.txtVUTeamLead.setText(selectedData);
                break;
            case TYPE_MEMBER:
                this.txtVUTeamMember.setText(selectedData);
                break;
            case TYPE_MANAGERS:
                this.txtVUManagers.setText(selectedData);
                break;
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public View getMainView() {
        return llVUMain;
    }

    @Override
    public void onBackPressed() {
        // While the adapter is in download selection mode, back only leaves that mode and hides
        // the download button. A second press closes the screen.
        if (viewUploadsAdapter.isDownloadIconVisible()) {
            viewUploadsAdapter.setDownloadIconVisible(false);
            imgDownload.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * on Click Listener.
     */
    @Override
    public void onClick(final View view) {
        try {
            final int viewID = view.getId();
            if (viewID == R.id.llBackHeader) {
                {
                    onBackPressed();
                }
            } else if (viewID == R.id.llVUFromDate) {
                fromToFalg = 1;
                // The from picker opens on fromDate once toDate is set, which setDate always does.
                // Otherwise it opens on today.
                createDatePicker(TextUtils.isEmpty(toDate) ? currentDate : fromDate);
                showDatePicker();

            } else if (viewID == R.id.llVUToDate) {
                fromToFalg = 2;
                createDatePicker(TextUtils.isEmpty(toDate) ? currentDate : toDate);
                showDatePicker();
            } else if (viewID == R.id.rlViewUploadManagers) {
                // A single dialog serves all four filters. The type passed here comes back in
                // callBack and decides which selection is updated.
                teamListDialog.setData(TYPE_MANAGERS, managersList);
                teamListDialog.show();
            } else if (viewID == R.id.rlViewUploadTeamMember) {
                teamListDialog.setData(TYPE_MEMBER, teamMembersList);
                teamListDialog.show();
            } else if (viewID == R.id.rlViewUploadTeamLead) {
                teamListDialog.setData(TYPE_LEAD, teamLeadsList);
                teamListDialog.show();
            } else if (viewID == R.id.rlViewUploadParameter) {
                teamListDialog.setData(TYPE_PARAMETER, parametersList);
                teamListDialog.show();
            } else if (viewID == R.id.llVUSearch) {
                // A new search starts from page 1 and sets flagSearch, so update clears the
                // current results first.
                flagSearch = true;
                pageNo = 1;
                getViewUploadData();
                Util.hideKeyboard(llVUMain);
            } else if (viewID == R.id.imgDownload) {
                // Each non-empty name is fetched from the image URL base plus that name and saved
                // under the same name.
                ArrayList<String> downloadList = viewUploadsAdapter.getDownloadList();
                for (String fileName : downloadList)
                {
                    if(!TextUtils.isEmpty(fileName))
                    {
                        download(Config.getImageUrl()+fileName,fileName);
                    }
                }
                // Leaves selection mode when the adapter's download icon is visible. Otherwise it
                // acts like the back key.
                onBackPressed();
                Toast.makeText(getApplicationContext(), getString(R.string.downloading_files), Toast.LENGTH_LONG).show();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Data observer method to get the response server.
     */
    @Override
    public void update(Observable observable, Object data) {
        // Runs for both server responses and for cached data. It always clears the loaders and
        // shows the main layout first, even when data is null.
        Util.dimissProDialog();
        progressBarBottom.setVisibility(View.GONE);
        coordinatorMain.setVisibility(View.VISIBLE);
        try {
            if (data instanceof MDViewUploadDao) {
                teamListData = (MDViewUploadDao) data;

                if (teamListData != null) {
                    if (teamListData.success) {
                        // Each list is replaced only when the response has entries for it, so an
                        // empty or missing field keeps what the cache or an earlier response gave.
                        if (teamListData.teamMembers != null && teamListData.teamMembers.size() > 0) {
                            this.teamMembersList.clear();
                            this.teamMembersList.addAll(teamListData.teamMembers);
                        }
                        if (teamListData.teamLeads != null && teamListData.teamLeads.size() > 0) {
                            this.teamLeadsList.clear();
                            this.teamLeadsList.addAll(teamListData.teamLeads);
                        }
                        if (teamListData.managers != null && teamListData.managers.size() > 0) {
                            this.managersList.clear();
                            this.managersList.addAll(teamListData.managers);
                        }
                        if (teamListData.parameters != null && teamListData.parameters.size() > 0) {
                            this.parametersList.clear();
                            this.parametersList.addAll(teamListData.parameters);
                        }
                        if (teamListData.leadAndMembers != null && teamListData.leadAndMembers.size() > 0) {
                            this.leadAndMembers.clear();
                            this.leadAndMembers.putAll(teamListData.leadAndMembers);
                        }
                        if (teamListData.managerLeadMembers != null && teamListData.managerLeadMembers.size() > 0) {
                            this.managerLeadMembers.clear();
                            this.managerLeadMembers.putAll(teamListData.managerLeadMembers);
                        }
                        // Auto fill the first team lead for a doctor or associate
                        if (Util.isDoctorOrAssociate() && teamLeadsList != null && teamLeadsList.size() > 0) {
                            teamLeadsList.get(0).isSelected = true;
                            selectedTeamList.add(teamLeadsList.get(0).id);
                            txtVUTeamLead.setText(teamLeadsList.get(0).name);
                        }
                    }
                }
            }
            if (data instanceof ViewUploadData) {
                ViewUploadData viewUploadData = (ViewUploadData) data;
                if (viewUploadData != null) {
                    if (viewUploadData.success) {
                        // A new search empties the grid and turns paging back on before the first
                        // page is added.
                        if (flagSearch) {
                            flagSearch = false;
                            uploadList.clear();
                            viewUploadsAdapter.notifyDataChanged();
                            viewUploadsAdapter.setMoreDataAvailable(true);
                        }
                        try {
                            // After page 1 the last item is the "load" placeholder added by
                            // getViewUploadData, and it is removed before the new page is
                            // appended.
                            if (pageNo > 1) {

                                uploadList.remove(uploadList.size() - 1);
                                viewUploadsAdapter.notifyDataChanged();
                            }
                        }catch (Exception exception) {
                            exception.printStackTrace();
                        }
                        // An empty page stops further paging in the adapter. Only an empty first
                        // page, such as a search with no matches, shows the no-results message.
                        if (viewUploadData.uploadList != null && viewUploadData.uploadList.size() > 0) {
                            pageNo++;
                            uploadList.addAll(viewUploadData.uploadList);
                            viewUploadsAdapter.notifyDataChanged();
                        } else
                        {
                            if(pageNo == 1){
                                Util.showOKSnakBarTheemm(llVUMain, this, getString(R.string.no_upload_found));
                            }
                            viewUploadsAdapter.setMoreDataAvailable(false);
                        }


                    }
                }

            } else if (data != null && data instanceof RetrofitError) {
                // A network failure shows a retry bar, but its action only dismisses the bar.
                final Snackbar retrySnackbar = Util.showRetrySnakBarWithTheam(llVUMain, this, getString(R.string.server_not_resp));
                retrySnackbar.setAction("Retry", new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        retrySnackbar.dismiss();
                    }
                });

            }
        }catch (Exception exception) {
            exception.printStackTrace();

        }
    }

    /**
     * Sends the current filters for one page. Page 1 shows a full-screen progress dialog, and
     * later pages show the bottom bar and a placeholder row. The reply is handled in update.
     */
    private void getViewUploadData() {
        try {
            if (pageNo > 1) {
                // Later pages show a trailing item of type "load" and the bottom progress bar.
                // update removes both when the response arrives. A retry keeps the placeholder that
                // is already at the end.
                if (uploadList.isEmpty() || !"load".equals(uploadList.get(uploadList.size() - 1).type)) {
                    ViewUploadData viewUploadData = new ViewUploadData();
                    viewUploadData.type = "load";
                    uploadList.add(viewUploadData);
                    viewUploadsAdapter.notifyItemInserted(uploadList.size() - 1);
                }
                progressBarBottom.setVisibility(View.VISIBLE);
            } else {
                Util.showProDialog(this);
            }
            // Offline, the loader is dismissed and a retry bar is shown. Its action calls this
            // method again with the same filters.
            if (Util.isDeviceOnline()) {
                HashMap<String, Object> initDefaultRequestJHashMap = Util.initDefaultRequest(null, "ViewUploads", "Get View Uploads");
                initDefaultRequestJHashMap.put("userId", Util.getUserId());

                initDefaultRequestJHashMap.put("teamMembers", selectedMemberList);
                // For party roles "7" and "8" the request carries a manager id taken from Config.
                // For other roles a doctor or associate with no lead chosen is given their own
                // doctor or family id as the team lead filter.
                if ("7".equalsIgnoreCase(Config.getPartyRole())) {
                    initDefaultRequestJHashMap.put("managerId", Config.getManagerId());
                } else if ("8".equalsIgnoreCase(Config.getPartyRole())) {
                    initDefaultRequestJHashMap.put("managerId", Config.getAssociateId());
                } else {
                    if (Util.isDoctorOrAssociate() && selectedTeamList.size() == 0) {
                        // Auto fill the team list with the doctor or family id.
                        selectedTeamList.add(Config.getDoctorOrFamilyId());
                    }
                }
                // The tag is sent as typed, so an empty box sends an empty string.
                initDefaultRequestJHashMap.put("tag", autoTagList.getText().toString());
                initDefaultRequestJHashMap.put("teamLeads", selectedTeamList);
                initDefaultRequestJHashMap.put("parameterIds", selectedParameterList);
                initDefaultRequestJHashMap.put("managerIds", selectedManagersList);
                // Dates the user never set are sent as empty strings rather than left out.
                initDefaultRequestJHashMap.put("fromDate", TextUtils.isEmpty(fromDate) ? "" : fromDate);
                initDefaultRequestJHashMap.put("toDate", TextUtils.isEmpty(toDate) ? "" : toDate);


                model.getViewUploadData(initDefaultRequestJHashMap);
            } else {
                Util.dimissProDialog();
                final Snackbar retrySnackbar = Util.showRetrySnakBarWithTheam(llVUMain, this, getString(R.string.noInternetMsg));
                retrySnackbar.setAction("Retry", new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        retrySnackbar.dismiss();
                      getViewUploadData();
                    }
                });
            }
        }catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
