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
import cyvorio.helthcius.adapter.ExerciseAdaptor;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.custom.AppErrorView;
import cyvorio.helthcius.custom.AppLoderView;
import cyvorio.helthcius.dao.ExerciseData;
import cyvorio.helthcius.dao.SaveExerciseData;
import cyvorio.helthcius.dao.SetsDetails;
import cyvorio.helthcius.dao.UserScoreRawData;
import cyvorio.helthcius.doctor.DoctorHomeActivity;
import cyvorio.helthcius.doctor.ParameterFragments;
import cyvorio.helthcius.model.ExerciseModel;
import cyvorio.helthcius.newsfeeds.post.NewsFeedCreateActivity;
import cyvorio.helthcius.patient.homeFragments.functionality.CategoryFragment;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Observable;

import org.synebex.lib.model.BasicModel;

import retrofit.RetrofitError;

/**
 * Exercise tab: today's exercise parameters through ExerciseModel, listed by ExerciseAdaptor.
 * Edits are queued as SaveExerciseData, one per parameter and reporting time, and sent together
 * with the home save button, the doctor's save button, a row's own save, or when the page stops.
 * Every model result arrives in update(), which drops the queue once a save succeeds.
 */
public class ExerciseFragment extends CategoryFragment implements View.OnClickListener {

    private Context context;
    private LinearLayout llExerciseMain;
    private RecyclerView rvExerciseMain;
    private AppLoderView appLoderView;
    private AppErrorView appErrorView;
    private ExerciseAdaptor exerciseAdaptor;
    private ImageView txtSaveHome;
    private ExerciseModel exerciseModel = new ExerciseModel();
    /**
     * The adapter keeps this list itself, so it is only refilled in place.
     */
    private ArrayList<ExerciseData> exerciseList = new ArrayList<>();
    private HashMap<String, Object> saveExerciseMap = new HashMap<>();
    /**
     * Set while the post screen is open for one of the rows, so stopping for it does not save the
     * queue; the list is reloaded on return.
     */
    private boolean isNewsFeedOpen = false;
    /**
     * A save reply may come without the list; the list is then fetched again.
     */
    private boolean isSaveRequested = false;

    @Override
    protected BasicModel createModel() {
        return exerciseModel;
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
            exerciseAdaptor = new ExerciseAdaptor(context, exerciseList, this);
            rvExerciseMain.setAdapter(exerciseAdaptor);
            exerciseAdaptor.setRecyclerView(rvExerciseMain);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setSaveButton(ImageView imgSave) {
        try {
            this.imgSave = imgSave;
            this.imgSave.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initSaveText() {
        try {
            // HomeActivity owns the button; it is pointed at this page and hidden until an edit.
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
                getExerciseData();
            } else if (Util.isDoctorOrAssociate() || "5".equals(Config.getPartyRole()) || Util.isManagerOrAssociate()) {
                getExerciseData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getExerciseData() {
        try {
            // Offline the page loads only under offline assignment, from the local database when
            // both offline flags are set.
            if (!Util.isDeviceOnline() && !Config.isOfflineAssign()) {
                showInternetMsg();
                appErrorView.btnRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getExerciseData();
                    }
                });
                return;
            }
            showLoder();
            if (Config.isManagerOfflineAssign() && Config.isOfflineAssign()) {
                exerciseModel.getExerciseDataFromDb(context);
            } else {
                exerciseModel.getExerciseData(toDate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The key is parameter and reporting time, so a later edit of the same row replaces the
     * earlier one.
     */
    private String getKey(ExerciseData data) {
        return data.parameterId + "_" + data.configuredReportingTime;
    }

    private SaveExerciseData getSaveData(ExerciseData data, ArrayList<SetsDetails> setsDetails) {
        SaveExerciseData saveData = new SaveExerciseData();
        saveData.parameterId = data.parameterId;
        saveData.parameterName = data.parameterName;
        saveData.configuredReportingTimeStr = data.configuredReportingTime;
        saveData.target = data.target;
        saveData.reportedUploads = String.valueOf(data.reportedUploads);
        saveData.reportedAt = Calendar.getInstance().getTimeInMillis();
        saveData.reportedData1 = data.reportedData1;
        saveData.reportedData2 = data.reportedData2;
        saveData.type = data.dataType;
        saveData.userId = Config.getUserId();
        saveData.thumbnailName = data.thumbnailName;
        saveData.localFilePath = data.localFilePath;
        saveData.reportedAsTarget = data.reportedAsTarget;
        saveData.saveSetsDetails = setsDetails;
        return saveData;
    }

    private void queue(ExerciseData data, ArrayList<SetsDetails> setsDetails) {
        data.isProgressBarShow = true;
        saveExerciseMap.put(getKey(data), getSaveData(data, setsDetails));
        if (txtSaveHome != null && txtSaveHome.getVisibility() == View.GONE) {
            txtSaveHome.setVisibility(View.VISIBLE);
        }
        if (imgSave != null && imgSave.getVisibility() == View.GONE) {
            imgSave.setVisibility(View.VISIBLE);
        }
    }

    public void addParameterForSave(ExerciseData data) {
        try {
            queue(data, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A sets row reports its sets; the count of sets is already in reportedData1.
     */
    public void addParameterForSave(ExerciseData data, ArrayList<SetsDetails> details) {
        try {
            queue(data, details);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One set of a sets row was ticked; the row's own set list holds the new state.
     */
    public void addParameterForSaveSingleChildClick(ExerciseData data) {
        try {
            queue(data, data.set_details);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The row's value goes out with every other pending edit. With an attachment asked for, the
     * post screen then opens for the row as a private upload.
     */
    public void saveSingleParameter(ExerciseData data, boolean isAttachment) {
        try {
            if (txtSaveHome != null) {
                txtSaveHome.setVisibility(View.GONE);
            }
            ArrayList<SetsDetails> setsDetails = data.set_details;
            SaveExerciseData pending = (SaveExerciseData) saveExerciseMap.get(getKey(data));
            if (pending != null) {
                setsDetails = pending.saveSetsDetails;
            }
            queue(data, setsDetails);
            saveExerciseList();
            if (isAttachment) {
                openNewsFeed(data, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void goToNewsFeed(ExerciseData data) {
        openNewsFeed(data, false);
    }

    private void openNewsFeed(ExerciseData data, boolean privateUpload) {
        try {
            isNewsFeedOpen = true;
            Intent intent = new Intent(context, NewsFeedCreateActivity.class);
            intent.putExtra("byCategory", true);
            intent.putExtra("description", TextUtils.isEmpty(data.displayName) ? data.valueLabel1 : data.displayName);
            intent.putExtra("parameterId", data.parameterId);
            intent.putExtra("configuredReportingTimeStr", data.configuredReportingTime);
            intent.putExtra("category", "Exercise");
            intent.putExtra("isPrivateUpload", privateUpload);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports a video link that failed to play, so the server can hand out another one. Offline
     * nothing is sent.
     */
    public void rotateLinkExercise(String errorMessage, String parameterId, String groupName) {
        try {
            if (!Util.isDeviceOnline()) {
                return;
            }
            exerciseModel.rotateLinkExercise(errorMessage, parameterId, groupName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The local database and the server are written independently: manager offline assignment
     * writes locally, an online device sends.
     */
    private void saveExerciseList() {
        try {
            if (!Util.isDeviceOnline() && !Config.isOfflineAssign()) {
                showInternetMsg();
                appErrorView.btnRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveExerciseList();
                    }
                });
                return;
            }
            if (saveExerciseMap.size() <= 0) {
                return;
            }
            Util.hideKeyboard(llExerciseMain);
            exerciseAdaptor.notifyDataSetChanged();
            isSaveRequested = true;
            if (Config.isManagerOfflineAssign()) {
                exerciseModel.saveExerciseReportedDataLocalDB(context, saveExerciseMap);
            }
            if (Util.isDeviceOnline()) {
                exerciseModel.saveExerciseData(toDate, saveExerciseMap);
            }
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
            if (v.getId() == R.id.txtSaveHome || v.getId() == R.id.imgSave) {
                v.setVisibility(View.GONE);
                if (saveExerciseMap.size() <= 0) {
                    return;
                }
                exerciseAdaptor.setLoaderShow(true, false);
                saveExerciseList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pending edits are saved when the page stops, except while the post screen is open.
        if (isNewsFeedOpen) {
            return;
        }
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
            boolean afterSave = isSaveRequested;
            isSaveRequested = false;
            if (afterSave && data instanceof ExerciseData && ((ExerciseData) data).success) {
                saveExerciseMap.clear();
            }
            if (imgSave != null) {
                imgSave.setVisibility(saveExerciseMap.isEmpty() ? View.GONE : View.VISIBLE);
            }
            if (txtSaveHome != null && !saveExerciseMap.isEmpty()) {
                txtSaveHome.setVisibility(View.VISIBLE);
            }
            if (exerciseAdaptor != null) {
                exerciseAdaptor.setLoaderShow(false, false);
            }
            if (data instanceof ExerciseData) {
                ExerciseData exerciseData = (ExerciseData) data;
                if (exerciseData.success) {
                    if (txtSaveHome != null && saveExerciseMap.isEmpty()) {
                        txtSaveHome.setVisibility(View.GONE);
                    }
                    if (exerciseData.exerciseDetails != null && exerciseData.exerciseDetails.size() > 0) {
                        showMain();
                        exerciseList.clear();
                        exerciseList.addAll(exerciseData.exerciseDetails);
                        exerciseAdaptor.isProgress = false;
                        exerciseAdaptor.notifyDataSetChanged();
                        setScore(exerciseData.healthScore);
                    } else if (afterSave) {
                        getExerciseData();
                    } else {
                        setScore(exerciseData.healthScore);
                        showNoDataMsg();
                    }
                } else {
                    setScore(new UserScoreRawData());
                    if (exerciseData.error != null) {
                        showNoDataMsg();
                    } else {
                        showServerMsg();
                    }
                }
            } else if (data instanceof RetrofitError && getUserVisibleHint()) {
                showServerMsg();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A member's visible page reports to HomeActivity's header; on the doctor's member view the
     * first page shows it.
     */
    private void setScore(UserScoreRawData userScoreRawData) {
        try {
            if (userScoreRawData == null) {
                userScoreRawData = new UserScoreRawData();
            }
            userScoreRawData.scoreType = Config.getCategoryDisplayName(category) + " " + getString(R.string.score_colon);
            if (("1".equals(Config.getPartyRole()) && getUserVisibleHint()) || Config.isOfflineAssign()) {
                ((HomeActivity) getActivity()).setScoreData(userScoreRawData);
            } else if (getActivity() instanceof DoctorHomeActivity) {
                ((ParameterFragments) ((DoctorHomeActivity) getActivity()).adapter.getItem(0)).setScore(userScoreRawData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each show helper hides the loader, the error view and the list first, so one is visible.
     */
    private void hideAllView() {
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
