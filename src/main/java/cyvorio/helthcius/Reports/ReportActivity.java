/*
 * Screen where the user picks captains, and managers when the party role is "9", plus a from/to
 * date range, and requests a report from the server. Each non-empty result is saved as a CSV file
 * in a folder on external storage, and the saved files are listed in a two-column grid. setupView
 * wires the views and loads the team list from the cache or the network, and callBack makes the
 * two calendars limit each other. Replies arrive in update as MDViewUploadDao (team list),
 * ReportData (report lines) or RetrofitError. existingFileList is the list the adapter holds, so
 * it is refilled in place and the adapter is notified afterwards.
 */
package cyvorio.helthcius.Reports;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import cyvorio.helthcius.R;
import cyvorio.helthcius.adapter.ReportAdaptor;
import cyvorio.helthcius.campaign.custom.BaseActivityManagerCaptainFilter;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.custom.campaignCalender.CalenderCallBack;
import cyvorio.helthcius.custom.campaignCalender.CampaignCalendarView;
import cyvorio.helthcius.customViews.CaptainOrManagerFilterView;
import cyvorio.helthcius.dao.ReportData;
import cyvorio.helthcius.dao.news_feed.MediaDao;
import cyvorio.helthcius.mdViewUpload.MDViewUploadDao;
import cyvorio.helthcius.model.ReportModel;
import cyvorio.helthcius.utility.DateTimeUtility;
import cyvorio.helthcius.utility.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Observable;

import org.synebex.lib.model.BasicModel;

import retrofit.RetrofitError;

public class ReportActivity extends BaseActivityManagerCaptainFilter implements View.OnClickListener, CalenderCallBack {
    private LinearLayout llReportMain, llSubmitReport;
    private CaptainOrManagerFilterView captainFilter, managerFilter;
    private CampaignCalendarView fromCalender, toCalender;
    private ProgressBar reportProgress;
    private RecyclerView rvReport;
    /**
     * The same instance is handed to the base class through createModel, and its results are
     * delivered to update.
     */
    private ReportModel reportModel = new ReportModel();
    /**
     * The adapter holds this exact list, so it must be cleared and refilled, never reassigned, or
     * the grid stops reflecting the folder.
     */
    private ArrayList<MediaDao> existingFileList = new ArrayList<>();
    private ReportAdaptor reportAdaptor;
    /**
     * Folder that showExistingReportFiles creates if missing and lists, and that
     * createAndWriteCsvFile writes into.
     */
    private String path = Environment.getExternalStorageDirectory() + File.separator + "CyvoRio" + File.separator + "Reports";


    @Override
    protected void setupView(Bundle savedInstances) {
        try {
            setContentView(R.layout.report_activity);
            llReportMain = findViewById(R.id.llReportMain);
            captainFilter = (CaptainOrManagerFilterView) findViewById(R.id.captainFilter);
            managerFilter = (CaptainOrManagerFilterView) findViewById(R.id.managerFilter);
            fromCalender = (CampaignCalendarView) findViewById(R.id.fromCalender);
            toCalender = (CampaignCalendarView) findViewById(R.id.toCalender);
            llSubmitReport = findViewById(R.id.llSubmitReport);
            reportProgress = findViewById(R.id.reportProgress);
            rvReport = findViewById(R.id.rvReport);
            setTeamTextView(captainFilter.getTextView());
            setManagerTextView(managerFilter.getTextView());
            captainFilter.setType(CaptainOrManagerFilterView.TYPE_CAPTAIN);
            managerFilter.setType(CaptainOrManagerFilterView.TYPE_MANAGER);
            fromCalender.setType(CampaignCalendarView.FromDate);
            fromCalender.setTint(getString(R.string.from));
            fromCalender.setCallBackListener(this);
            llSubmitReport.setOnClickListener(this);
            toCalender.setType(CampaignCalendarView.ToDate);
            toCalender.setTint(getString(R.string.to));
            // Both calendars start capped at today, so no future date can be picked.
            fromCalender.setMaxDate(Util.getCurrentDate());
            toCalender.setMaxDate(Util.getCurrentDate());
            // Two columns; setSpanCount repeats the value given to the constructor.
            GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            layoutManager.setSpanCount(2);
            rvReport.setLayoutManager(layoutManager);
            reportAdaptor = new ReportAdaptor(this, existingFileList);
            rvReport.setAdapter(reportAdaptor);
            toCalender.setCallBackListener(this);
            reportProgress.setVisibility(View.GONE);
            getCaptainManagerList();
            // Comparing from the literal side avoids a NullPointerException when the role is null,
            // which hides the manager filter.
            if ("9".equalsIgnoreCase(Config.getPartyRole())) {
                managerFilter.setVisibility(View.VISIBLE);
            } else {
                managerFilter.setVisibility(View.GONE);
            }
            // Lists report files already on disk as soon as the screen opens.
            showExistingReportFiles();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected BasicModel createModel() {
        return reportModel;
    }

    @Override
    public void callBack(View view, String date) {
        try {
            // Picking a from date raises the earliest allowed to date, and picking a to date
            // lowers the latest allowed from date below today, so the range cannot end before it
            // starts.
            switch (view.getId()) {
                case R.id.fromCalender:
                    toCalender.setMinDate(date);
                    break;
                case R.id.toCalender:
                    fromCalender.setMaxDate(date);
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.llSubmitReport:
                    getManagerReport();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // Runs for every reply, including report replies, whose request shows the progress bar
        // rather than a dialog.
        Util.dimissProDialog();
        if (data instanceof MDViewUploadDao) {
            MDViewUploadDao mdViewUploadDao = (MDViewUploadDao) data;
            if (mdViewUploadDao != null && mdViewUploadDao.success) {
                setMembersUpdateData(mdViewUploadDao);

            }
        } else if (data instanceof ReportData) {
            llSubmitReport.setVisibility(View.VISIBLE);
            reportProgress.setVisibility(View.GONE);
            ReportData reportData = (ReportData) data;
            if (reportData.success) {
                // The file must be written before the folder is listed again, and the adapter is
                // notified only after the list is refilled.
                if (reportData.report.size() > 0) {
                    createAndWriteCsvFile(reportData.report);
                    showExistingReportFiles();
                    reportAdaptor.notifyDataSetChanged();
                } else {
                    // An empty report writes no file.
                    Util.showSnakBar(llReportMain, getString(R.string.no_member_found), this);
                }
            } else {
                Util.showSnakBar(llReportMain, reportData.message, this);
            }

        } else if (data instanceof RetrofitError) {
            // A failed call gives the submit button back.
            llSubmitReport.setVisibility(View.VISIBLE);
            reportProgress.setVisibility(View.GONE);
        }

    }

    /**
     * get all captain manager list for particular captain
     */
    private void getCaptainManagerList() {
        try {
            // A cached team list is used unless it is missing or carries status 500. Otherwise the
            // list is fetched only when the device is online, so offline without a cache the
            // filters stay empty with no message.
            MDViewUploadDao mdViewUploadDao = Config.getTeamListMDUploads();
            if (mdViewUploadDao != null && mdViewUploadDao.statusCode != 500) {
                setMembersUpdateData(mdViewUploadDao);
            } else {
                if (Util.isDeviceOnline()) {
                    // The dialog is dismissed in update when the reply arrives.
                    Util.showProDialog(this);
                    reportModel.getManagerCaptainList();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * this actually check all filter conditions&
     * call getManager reports api.
     */
    private void getManagerReport() {
        try {
            String fromDate = fromCalender.getSelectedDate();
            String toDate = toCalender.getSelectedDate();
            ArrayList<String> filterTeamList = getSelectedTeams();
            // Checks run in order: teams, from date, to date. Only the first failing check shows
            // its message.
            if (filterTeamList.size() <= 0) {
                Util.showSnakBar(llReportMain, getString(R.string.please_select_at_least_one_captain), this);
            } else if (TextUtils.isEmpty(fromDate)) {
                Util.showSnakBar(llReportMain, getString(R.string.please_select_from_date), this);
            } else if (TextUtils.isEmpty(toDate)) {
                Util.showSnakBar(llReportMain, getString(R.string.please_select_to_date), this);
            } else {
                ArrayList<String> selectedCategoryList = Config.getParamCategoryList();
                // When the device is offline, nothing happens and no message is shown.
                if (Util.isDeviceOnline()) {
                    // The submit button stays hidden until update receives a ReportData or
                    // RetrofitError, which prevents a second request while one is in flight.
                    llSubmitReport.setVisibility(View.GONE);
                    reportProgress.setVisibility(View.VISIBLE);
                    reportModel.getManagerReports(fromDate, toDate, selectedCategoryList, filterTeamList);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * this will loop through the report folder, collect
     * the files in it, sort them by name (newest first)
     * and put them inside the array given to the adaptor
     * to show there.
     */
    private void showExistingReportFiles() {
        try {
            // Clearing first keeps repeated calls from duplicating entries.
            existingFileList.clear();
            File folder = new File(path);
            if (!folder.exists()) {
                // Creating the folder lets listFiles find a directory. If listFiles still returns
                // null, the loop throws and the catch leaves the list empty.
                folder.mkdirs();
            }
            File[] listOfFiles = folder.listFiles();
            for (File file : listOfFiles) {
                if (file.isFile()) {
                    MediaDao mediaDao = new MediaDao();
                    mediaDao.mediaPath = file.getName();
                    // Drops the last four characters, the extension, so "name.csv" becomes "name".
                    // A name shorter than four characters throws, which ends the loop and skips
                    // sorting.
                    mediaDao.mediaName = mediaDao.mediaPath.substring(0, mediaDao.mediaPath.length() - 4);
                    existingFileList.add(mediaDao);
                }
            }
            // Reverse string order of the names, so "b" comes before "a". For names that are digit
            // strings of equal length, larger numbers come first.
            Collections.sort(existingFileList, new Comparator<MediaDao>() {
                @Override
                public int compare(MediaDao o1, MediaDao o2) {
                    return o2.mediaName.compareTo(o1.mediaName);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * writes the received report lines, one per line,
     * into a new csv file in the report folder
     * named after the current time in milliseconds.
     */
    private void createAndWriteCsvFile(List<String> list) {
        try {
            // Every line, the last included, ends with "\n": ["a,b", "c,d"] becomes "a,b\nc,d\n".
            String csvString = "";
            if (list.size() > 0) {
                for (String line : list) {
                    csvString += line + "\n";
                }
            }
            // A second write that gets the same name reuses that file, and FileOutputStream
            // truncates it.
            String fileName = DateTimeUtility.getCurrentTimeInMilliSecond();
            try {
                File myFile = new File(path, fileName + ".csv");
                // The result is ignored, because FileOutputStream creates the file anyway.
                myFile.createNewFile();
                FileOutputStream fOut = new FileOutputStream(myFile);
                try {
                    OutputStreamWriter myOutWriter =
                            new OutputStreamWriter(fOut);
                    myOutWriter.append(csvString);
                    // Closing the writer pushes its buffered text into fOut, and the finally block
                    // still closes fOut if the append throws.
                    myOutWriter.close();
                    fOut.flush();
                } finally {
                    fOut.close();
                }
            } catch (IOException e) {
                // On a write failure the caller still relists the folder, so the new report simply
                // does not appear.
                Log.e("Exception", "File write failed: " + e.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
