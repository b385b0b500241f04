/*
 * Loads the current vitals from the local database or the server, queues each edited row and sends
 * the whole queue in one request, with every model reply handled in update(). Edits go into
 * saveVitalsMap, one entry per parameter and reporting time, so re-editing a row replaces its
 * entry. A save writes the queue locally under manager offline assignment and sends it to the
 * server when online, and the two can both happen. update() clears the queue only after a
 * successful save reply, and fetches the list again when that reply carries no rows.
 */
package cyvorio.helthcius.patient.homeFragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cyvorio.helthcius.HomeActivity;
import cyvorio.helthcius.R;
import cyvorio.helthcius.adapter.VitalsAdaptor;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.custom.AppErrorView;
import cyvorio.helthcius.custom.AppLoderView;
import cyvorio.helthcius.dao.UserScoreRawData;
import cyvorio.helthcius.dao.VitalsData;
import cyvorio.helthcius.dao.VitalsMultipleSaveData;
import cyvorio.helthcius.doctor.DoctorHomeActivity;
import cyvorio.helthcius.doctor.ParameterFragments;
import cyvorio.helthcius.model.VitalsModel;
import cyvorio.helthcius.newsfeeds.post.NewsFeedCreateActivity;
import cyvorio.helthcius.patient.homeFragments.functionality.CategoryFragment;
import cyvorio.helthcius.utility.ColorUtility;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;

import org.synebex.lib.model.BasicModel;

import retrofit.RetrofitError;

/**
 * Vitals tab: today's vitals through VitalsModel, listed by VitalsAdaptor. The adapter reports a
 * changed row by clicking its name view, which carries the row's VitalsData and holder as tags;
 * the typed values are read from the holder here and the row is queued. The row's save icon, the
 * home save button, the doctor's save button or stopping the page sends the queue.
 */
public class VitalsFragment extends CategoryFragment implements View.OnClickListener {

    private Context context;
    private LinearLayout llExerciseMain;
    private RecyclerView rvExerciseMain;
    private AppLoderView appLoderView;
    private AppErrorView appErrorView;
    private VitalsAdaptor vitalsAdaptor;
    /**
     * Set only for a member, in initSaveText; for other roles it stays null, so every use checks
     * it first.
     */
    private ImageView txtSaveHome;
    private VitalsModel vitalsModel = new VitalsModel();
    /**
     * The adapter keeps this list itself, so it is only refilled in place.
     */
    private ArrayList<VitalsData> vitalDetails = new ArrayList<>();
    /**
     * Pending rows keyed by parameter and reporting time.
     */
    private HashMap<String, VitalsMultipleSaveData> saveVitalsMap = new HashMap<>();
    /**
     * Set by goToNewsFeed and cleared in onResume; while it is true, onStop leaves the queue
     * unsent.
     */
    private boolean isNewsFeedOpen = false;
    /**
     * Set just before each save call and read once in update(), so only the next reply is treated
     * as a save reply and may clear the queue.
     */
    private boolean isSaveRequested = false;

    @Override
    protected BasicModel createModel() {
        // Returns the same instance this page calls for loading and saving, so the base class
        // works with the model whose replies reach update().
        return vitalsModel;
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mind_fragment, container, false);
        context = getActivity();
        init(view);
        return view;
    }

    private void init(View view) {
        try {
            llExerciseMain = (LinearLayout) view.findViewById(R.id.llExerciseMain);
            appLoderView = (AppLoderView) view.findViewById(R.id.appLoderView);
            appErrorView = (AppErrorView) view.findViewById(R.id.appErrorView);
            rvExerciseMain = (RecyclerView) view.findViewById(R.id.rvExerciseMain);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvExerciseMain.setLayoutManager(linearLayoutManager);
            // The device clock stands in until a list arrives with the server's time.
            setAdaptor(Util.getCurrnetTime24HourFormat());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The adapter colours each row against the time it is built with, so it is built again with
     * the server's time whenever a list arrives.
     */
    private void setAdaptor(String currentTime) {
        // The list object is shared, so a rebuilt adapter shows the same rows the old one held.
        vitalsAdaptor = new VitalsAdaptor(context, this, vitalDetails, currentTime, this, false);
        rvExerciseMain.setAdapter(vitalsAdaptor);
        vitalsAdaptor.setRecyclerView(rvExerciseMain);
    }

    @Override
    public void setSaveButton(ImageView imgSave) {
        try {
            // imgSave is the base class's field; a null argument is stored, then throws at the
            // listener call, which is only logged.
            this.imgSave = imgSave;
            this.imgSave.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initSaveText() {
        try {
            txtSaveHome = ((HomeActivity) getActivity()).txtSaveHome;
            txtSaveHome.setOnClickListener(this);
            txtSaveHome.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            isNewsFeedOpen = false;
            // A member's page loads only while it is the tab shown in HomeActivity.
            if ("1".equals(Config.getPartyRole())) {
                if (((HomeActivity) getActivity()).currentFragmentPos != Config.getCategoryPosition(category)) {
                    return;
                }
                initSaveText();
                getVitalsData();
            } else if (Util.isDoctorOrAssociate() || "5".equals(Config.getPartyRole()) || Util.isManagerOrAssociate()) {
                getVitalsData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getVitalsData() {
        try {
            // Offline without offline assignment nothing loads, and Retry runs this method again.
            if (!Util.isDeviceOnline() && !Config.isOfflineAssign()) {
                showInternetMsg();
                appErrorView.btnRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getVitalsData();
                    }
                });
                return;
            }
            showLoder();
            // Only with both offline flags set does the list come from the database; otherwise the
            // server is asked for toDate.
            if (Config.isManagerOfflineAssign() && Config.isOfflineAssign()) {
                vitalsModel.getVitalsDataFromDb();
            } else {
                vitalsModel.getVitalsList(toDate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getKey(VitalsData data) {
        // With parameter_id 12 and reporting time 08:00 the key is "12_08:00", so a second edit of
        // that row overwrites the first.
        return data.parameter_id + "_" + data.configured_reporting_time;
    }

    /**
     * Takes the row's values: the two fields of a dual row, the single field of a number or scale
     * row. VAS and MCQ rows have written their choice into the data already.
     */
    private void addParameterForSave(VitalsData data, VitalsAdaptor.ViewHolder holder) {
        // Without a holder, the values already in data are queued as they are.
        if (holder != null) {
            // is_dual_type is a Boolean; the null check keeps unboxing from throwing, and null
            // counts as single-valued.
            if (data.is_dual_type != null && data.is_dual_type) {
                data.reported_data1 = holder.etRow2Vitals.getText().toString().trim();
                data.reported_data2 = holder.etRow3Vitals.getText().toString().trim();
            } else if (!"VAS".equals(data.data_type) && !"MCQ".equals(data.data_type)) {
                data.reported_data1 = holder.etVitals.getText().toString().trim();
            }
        }
        data.showProgress = true;
        // The time stamped is when the row was queued, not when the queue is sent.
        data.reportedAt = Calendar.getInstance().getTimeInMillis();

        // The entry copies the row's values now, so a later change is sent only if the row is
        // queued again.
        VitalsMultipleSaveData saveData = new VitalsMultipleSaveData(data.parameter_id, data.configured_reporting_time);
        saveData.parameter_name = data.parameter_name;
        saveData.data_type = data.data_type;
        saveData.is_dual_type = data.is_dual_type;
        saveData.reported_data1 = data.reported_data1;
        saveData.reported_data2 = data.reported_data2;
        saveData.reportedAt = data.reportedAt;
        saveData.fileName = data.fileName;
        saveData.reportedUploads = data.reportedUploads;
        saveData.localFilePath = data.localFilePath;
        saveData.normal_lower_Limit1 = data.normal_lower_Limit1;
        saveData.normal_lower_Limit2 = data.normal_lower_Limit2;
        saveData.normal_upper_Limit1 = data.normal_upper_Limit1;
        saveData.normal_upper_Limit2 = data.normal_upper_Limit2;
        saveData.holder = holder;
        saveVitalsMap.put(getKey(data), saveData);

        // The save buttons appear once there is something queued.
        if (txtSaveHome != null && txtSaveHome.getVisibility() == View.GONE) {
            txtSaveHome.setVisibility(View.VISIBLE);
        }
        if (imgSave != null && imgSave.getVisibility() == View.GONE) {
            imgSave.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One parameterList entry per pending row, each with its colour worked out from the normal
     * ranges as the local copy is.
     */
    private HashMap<String, Object> getSaveRequest() {
        // Every pending row becomes one entry of a single parameterList, so one request carries
        // the whole queue.
        HashMap<String, Object> request = Util.initDefaultRequest(null, "Vitals", "Save Vitals");
        List<HashMap<String, Object>> parameterList = new ArrayList<>();
        for (VitalsMultipleSaveData data : saveVitalsMap.values()) {
            HashMap<String, Object> parameter = new HashMap<>();
            parameter.put("userId", Config.getUserId());
            parameter.put("parameterId", data.parameter_id);
            parameter.put("parameterName", data.parameter_name);
            parameter.put("category", "Vitals");
            parameter.put("reportedData1", data.reported_data1);
            // A missing second value goes out as an empty string, and reportedUploads goes out as
            // text.
            parameter.put("reportedData2", data.reported_data2 == null ? "" : data.reported_data2);
            parameter.put("configuredReportingTimeStr", data.configured_reporting_time);
            parameter.put("reportedUploads", String.valueOf(data.reportedUploads));
            // The colour is worked out here from the reported values and the normal limits copied
            // into the entry at queue time.
            parameter.put("colorCode", ColorUtility.colorCodingWithReportedData("Vitals", data.data_type, false,
                    data.reported_data1, data.reported_data2, "0", data.normal_lower_Limit1, data.normal_lower_Limit2,
                    data.normal_upper_Limit1, data.normal_upper_Limit2));
            parameterList.add(parameter);
        }
        request.put("parameterList", parameterList);
        return request;
    }

    private void saveVitalsList() {
        try {
            if (!Util.isDeviceOnline() && !Config.isOfflineAssign()) {
                showInternetMsg();
                appErrorView.btnRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveVitalsList();
                    }
                });
                return;
            }
            // An empty queue sends nothing and leaves the loader state unchanged.
            if (saveVitalsMap.size() <= 0) {
                return;
            }
            Util.hideKeyboard(llExerciseMain);
            // Row progress stays on until a list arrives and the adapter is rebuilt, or a
            // RetrofitError resets it.
            vitalsAdaptor.isprogress = true;
            vitalsAdaptor.notifyDataSetChanged();
            // Both branches can run: under manager offline assignment while online, the queue is
            // written locally and also sent, each setting isSaveRequested.
            if (Config.isManagerOfflineAssign()) {
                isSaveRequested = true;
                vitalsModel.saveHabitsReportedDataLocalDB(context, new ArrayList<>(saveVitalsMap.values()));
            }
            if (Util.isDeviceOnline()) {
                isSaveRequested = true;
                vitalsModel.setVitaldata(toDate, getSaveRequest());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void goToNewsFeed(VitalsData data) {
        try {
            // Marked before the activity starts, so this page's onStop skips the save; onResume
            // clears the flag and reloads.
            isNewsFeedOpen = true;
            Intent intent = new Intent(context, NewsFeedCreateActivity.class);
            intent.putExtra("byCategory", true);
            // The row's displayName is used as the post text, or value_label1 when it is empty.
            intent.putExtra("description", TextUtils.isEmpty(data.displayName) ? data.value_label1 : data.displayName);
            intent.putExtra("parameterId", data.parameter_id);
            intent.putExtra("configuredReportingTimeStr", data.configured_reporting_time);
            intent.putExtra("category", "Vitals");
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports a video link that failed to play, so the server can hand out another one. Offline
     * nothing is sent.
     */
    public void rotateLinkVitals(String errorMessage, String parameterId, String groupName) {
        try {
            // Unlike loading and saving, offline assignment does not allow this call offline.
            if (!Util.isDeviceOnline()) {
                return;
            }
            vitalsModel.rotateLinkVitals(errorMessage, parameterId, groupName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // onStop passes txtSaveHome or imgSave, which can still be null.
        if (v == null) {
            return;
        }
        try {
            int id = v.getId();
            if (id == R.id.txtNameRow1Vitals) {
                // A changed row is only queued here; nothing is sent until a save.
                addParameterForSave((VitalsData) v.getTag(R.id.objectid), (VitalsAdaptor.ViewHolder) v.getTag(R.id.holderid));
            } else if (id == R.id.imgVtRowSave) {
                // A row's own save sends it together with every other pending row.
                addParameterForSave((VitalsData) v.getTag(R.id.objectid), (VitalsAdaptor.ViewHolder) v.getTag(R.id.holderid));
                if (txtSaveHome != null) {
                    txtSaveHome.setVisibility(View.GONE);
                }
                saveVitalsList();
            } else if (id == R.id.txtSaveHome || id == R.id.imgSave) {
                // The pressed button is hidden first; saveVitalsList returns at once when the
                // queue is empty.
                v.setVisibility(View.GONE);
                saveVitalsList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (isNewsFeedOpen) {
            return;
        }
        // A member saves through txtSaveHome; a doctor or associate saves only on the Feedback
        // category or when member edits are allowed.
        if ("1".equals(Config.getPartyRole())) {
            onClick(txtSaveHome);
        } else if (Config.getPartyRole() != null && Util.isDoctorOrAssociate()
                && ("Feedback".equalsIgnoreCase(category) || Config.isMemberEditsAllowed())) {
            onClick(imgSave);
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        try {
            // The flag is taken and cleared before anything else, so a reply that throws further
            // down still counts as a save reply only once.
            boolean afterSave = isSaveRequested;
            isSaveRequested = false;
            // success is a Boolean that may be null; equals treats null as failure, so the queue
            // survives a failed or unknown save.
            if (afterSave && data instanceof VitalsData && Boolean.TRUE.equals(((VitalsData) data).success)) {
                saveVitalsMap.clear();
            }
            // Hidden on every reply; after a failed save the queue is kept and the next edit shows
            // the button again.
            if (imgSave != null) {
                imgSave.setVisibility(View.GONE);
            }
            if (data instanceof VitalsData) {
                VitalsData vitalsData = (VitalsData) data;
                if (vitalsData.success != null && vitalsData.success) {
                    if (txtSaveHome != null) {
                        txtSaveHome.setVisibility(View.GONE);
                    }
                    if (vitalsData.data != null && vitalsData.data.size() > 0) {
                        showMain();
                        vitalDetails.clear();
                        vitalDetails.addAll(vitalsData.data);
                        // The adapter is rebuilt so rows are coloured against the server's current
                        // time, or the device's when that is empty.
                        setAdaptor(TextUtils.isEmpty(vitalsData.currentServerTimeIST) ? Util.getCurrnetTime24HourFormat() : vitalsData.currentServerTimeIST);
                        setScore(vitalsData.healthScore);
                    } else if (afterSave || vitalsData.isUpdated) {
                        getVitalsData();
                    } else {
                        setScore(vitalsData.healthScore);
                        showNoDataMsg();
                    }
                } else {
                    // On failure the header score is reset to an empty score, and an error object
                    // means no data rather than a server fault.
                    setScore(new UserScoreRawData());
                    if (vitalsData.error != null) {
                        showNoDataMsg();
                    } else {
                        showServerMsg();
                    }
                }
            } else if (data instanceof RetrofitError) {
                // Rows stop showing progress on a network failure, but the message is shown only
                // while this page is visible.
                if (vitalsAdaptor != null) {
                    vitalsAdaptor.isprogress = false;
                    vitalsAdaptor.notifyDataSetChanged();
                }
                if (getUserVisibleHint()) {
                    showServerMsg();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setScore(UserScoreRawData userScoreRawData) {
        try {
            if (userScoreRawData == null) {
                // A null score is replaced by an empty one so the label can still be set.
                userScoreRawData = new UserScoreRawData();
            }
            userScoreRawData.scoreType = Config.getCategoryDisplayName(category) + " " + getString(R.string.score_colon);
            // A member's visible page, or any page under offline assignment, reports to
            // HomeActivity; otherwise only the doctor's first page receives the score.
            if (("1".equals(Config.getPartyRole()) && getUserVisibleHint()) || Config.isOfflineAssign()) {
                ((HomeActivity) getActivity()).setScoreData(userScoreRawData);
            } else if (getActivity() instanceof DoctorHomeActivity) {
                ((ParameterFragments) ((DoctorHomeActivity) getActivity()).adapter.getItem(0)).setScore(userScoreRawData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideAllView() {
        // Each show helper calls this first, so exactly one of loader, error view and list remains
        // visible.
        appLoderView.setVisibility(View.GONE);
        appErrorView.setVisibility(View.GONE);
        rvExerciseMain.setVisibility(View.GONE);
    }

    private void showLoder() {
        hideAllView();
        appLoderView.setVisibility(View.VISIBLE);
    }

    private void showMain() {
        hideAllView();
        rvExerciseMain.setVisibility(View.VISIBLE);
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
}
