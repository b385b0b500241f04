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
import cyvorio.helthcius.adapter.NutritionAdaptor;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.custom.AppErrorView;
import cyvorio.helthcius.custom.AppLoderView;
import cyvorio.helthcius.dao.NutritionData;
import cyvorio.helthcius.dao.SaveNutritionData;
import cyvorio.helthcius.dao.UserScoreRawData;
import cyvorio.helthcius.doctor.DoctorHomeActivity;
import cyvorio.helthcius.doctor.ParameterFragments;
import cyvorio.helthcius.model.NutritionModel;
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
 * Nutrition tab: today's nutrition parameters through NutritionModel, listed by NutritionAdaptor
 * (timed and all-day items in one list). Edits are queued as SaveNutritionData, one per parameter
 * and reporting time, and sent together with the home save button, the doctor's save button, a
 * row's own save, or when the page stops. Every model result arrives in update(), which drops the
 * queue once a save succeeds.
 */
public class NutritionFragment extends CategoryFragment implements View.OnClickListener {

    private Context context;
    private LinearLayout llExerciseMain;
    private RecyclerView rvExerciseMain;
    private AppLoderView appLoderView;
    private AppErrorView appErrorView;
    private NutritionAdaptor nutritionAdaptor;
    private ImageView txtSaveHome;
    private NutritionModel nutritionModel = new NutritionModel();
    /**
     * The adapter keeps this list itself, so it is only refilled in place.
     */
    private ArrayList<NutritionData> nutritionList = new ArrayList<>();
    private HashMap<String, Object> saveNutritionMap = new HashMap<>();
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
        return nutritionModel;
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
            nutritionAdaptor = new NutritionAdaptor(context, nutritionList, this);
            rvExerciseMain.setAdapter(nutritionAdaptor);
            nutritionAdaptor.setRecyclerView(rvExerciseMain);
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
                getNutritionData();
            } else if (Util.isDoctorOrAssociate() || "5".equals(Config.getPartyRole()) || Util.isManagerOrAssociate()) {
                getNutritionData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getNutritionData() {
        try {
            // Offline the page loads only under offline assignment, from the local database when
            // both offline flags are set.
            if (!Util.isDeviceOnline() && !Config.isOfflineAssign()) {
                showInternetMsg();
                appErrorView.btnRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getNutritionData();
                    }
                });
                return;
            }
            showLoder();
            if (Config.isManagerOfflineAssign() && Config.isOfflineAssign()) {
                nutritionModel.getNutritionDataFromDb();
            } else {
                nutritionModel.getNutritionData(toDate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The key is parameter and reporting time, so a later edit of the same row replaces the
     * earlier one.
     */
    private String getKey(NutritionData data) {
        return data.parameterId + "_" + data.configuredReportingTime;
    }

    private SaveNutritionData getSaveData(NutritionData data) {
        SaveNutritionData saveData = new SaveNutritionData();
        saveData.dataType = data.dataType;
        saveData.type = data.dataType;
        saveData.parameterId = data.parameterId;
        saveData.parameterName = data.parameterName;
        saveData.configuredReportingTimeStr = data.configuredReportingTime;
        saveData.target = data.target;
        saveData.reportedUploads = data.reportedUploads;
        saveData.reportedAt = Calendar.getInstance().getTimeInMillis();
        saveData.reportedData1 = data.reportedData1;
        saveData.reportedData2 = data.reportedData2;
        saveData.userId = Config.getUserId();
        saveData.thumbnailName = data.thumbnailName;
        saveData.localFilePath = data.localFilePath;
        return saveData;
    }

    public void addParameterForSave(NutritionData data) {
        try {
            data.isProgressBarShow = true;
            saveNutritionMap.put(getKey(data), getSaveData(data));
            if (txtSaveHome != null && txtSaveHome.getVisibility() == View.GONE) {
                txtSaveHome.setVisibility(View.VISIBLE);
            }
            if (imgSave != null && imgSave.getVisibility() == View.GONE) {
                imgSave.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The row's value goes out with every other pending edit. With an attachment asked for, the
     * post screen then opens for the row as a private upload.
     */
    public void saveSingleParameter(NutritionData data, boolean isAttachment) {
        try {
            if (txtSaveHome != null) {
                txtSaveHome.setVisibility(View.GONE);
            }
            addParameterForSave(data);
            saveNutritionList();
            if (isAttachment) {
                openNewsFeed(data, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void goToNewsFeed(NutritionData data) {
        openNewsFeed(data, false);
    }

    private void openNewsFeed(NutritionData data, boolean privateUpload) {
        try {
            isNewsFeedOpen = true;
            Intent intent = new Intent(context, NewsFeedCreateActivity.class);
            intent.putExtra("byCategory", true);
            intent.putExtra("description", TextUtils.isEmpty(data.displayName) ? data.valueLabel1 : data.displayName);
            intent.putExtra("parameterId", data.parameterId);
            intent.putExtra("configuredReportingTimeStr", data.configuredReportingTime);
            intent.putExtra("category", "Nutrition");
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
    public void rotateLinkNutrition(String errorMessage, String parameterId, String groupName) {
        try {
            if (!Util.isDeviceOnline()) {
                return;
            }
            nutritionModel.rotateLinkNutrition(errorMessage, parameterId, groupName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The local database and the server are written independently: manager offline assignment
     * writes locally, an online device sends.
     */
    private void saveNutritionList() {
        try {
            if (!Util.isDeviceOnline() && !Config.isOfflineAssign()) {
                showInternetMsg();
                appErrorView.btnRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveNutritionList();
                    }
                });
                return;
            }
            if (saveNutritionMap.size() <= 0) {
                return;
            }
            Util.hideKeyboard(llExerciseMain);
            nutritionAdaptor.notifyDataSetChanged();
            if (Config.isManagerOfflineAssign()) {
                isSaveRequested = true;
                nutritionModel.saveNutritionReportedDataLocalDB(context, saveNutritionMap);
            }
            if (Util.isDeviceOnline()) {
                isSaveRequested = true;
                nutritionModel.saveNutritionData(saveNutritionMap, toDate);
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
                if (saveNutritionMap.size() <= 0) {
                    return;
                }
                nutritionAdaptor.setLoaderShow(true, false);
                saveNutritionList();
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
            if (afterSave && data instanceof NutritionData && ((NutritionData) data).success) {
                saveNutritionMap.clear();
            }
            if (imgSave != null) {
                imgSave.setVisibility(View.GONE);
            }
            if (nutritionAdaptor != null) {
                nutritionAdaptor.setLoaderShow(false, false);
            }
            if (data instanceof NutritionData) {
                NutritionData nutritionData = (NutritionData) data;
                if (nutritionData.success) {
                    if (txtSaveHome != null) {
                        txtSaveHome.setVisibility(View.GONE);
                    }
                    ArrayList<NutritionData> items = new ArrayList<>();
                    if (nutritionData.nutritionData != null) {
                        items.addAll(nutritionData.nutritionData);
                    }
                    if (nutritionData.allDayNutritionList != null) {
                        items.addAll(nutritionData.allDayNutritionList);
                    }
                    if (items.size() > 0) {
                        showMain();
                        nutritionList.clear();
                        nutritionList.addAll(items);
                        nutritionAdaptor.isProgress = false;
                        nutritionAdaptor.notifyDataSetChanged();
                        setScore(nutritionData.healthScore);
                    } else if (afterSave) {
                        getNutritionData();
                    } else {
                        setScore(nutritionData.healthScore);
                        showNoDataMsg();
                    }
                } else {
                    setScore(new UserScoreRawData());
                    if (nutritionData.error != null) {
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
