/*
 * Lists the Activity category's habit parameters and sends the user's edits back through one
 * shared ActivityModel. createView must run first: onResume, the load and the save paths all use
 * the views that init looks up. For a member the page loads only while HomeActivity shows the
 * Activity tab. There it takes over HomeActivity's save button, and edits go out on that button,
 * on a row's own save, or when the page stops. For other roles, edits go out only through
 * saveSingleParameter.
 */
package cyvorio.helthcius.patient.homeFragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cyvorio.helthcius.HomeActivity;
import cyvorio.helthcius.R;
import cyvorio.helthcius.adapter.HabitActivityCatAdaptor;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.custom.AppErrorView;
import cyvorio.helthcius.custom.AppLoderView;
import cyvorio.helthcius.dao.HabitActivityData;
import cyvorio.helthcius.dao.HabitSubCategoryData;
import cyvorio.helthcius.dao.UserScoreRawData;
import cyvorio.helthcius.doctor.DoctorHomeActivity;
import cyvorio.helthcius.doctor.ParameterFragments;
import cyvorio.helthcius.model.ActivityModel;
import cyvorio.helthcius.newsfeeds.post.NewsFeedCreateActivity;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Observable;

import org.synebex.lib.model.BasicModel;
import org.synebex.lib.view.AbstractFragment;

import retrofit.RetrofitError;

/**
 * Activity tab list of habit parameters, read and saved through ActivityModel and listed by
 * HabitActivityCatAdaptor. Pending edits are keyed by parameter and sent together; every model
 * result arrives in update(), which also drops them.
 */
public class ActivityFragment extends AbstractFragment implements View.OnClickListener {
    private RecyclerView rvExerciseMain;
    private HabitActivityCatAdaptor activityAdaptor;
    private LinearLayout llExerciseMain;
    private AppLoderView appLoderView;
    private AppErrorView appErrorView;
    private Context context;
    /**
     * createModel hands this same instance to the base class; loads and saves both go through it.
     */
    private ActivityModel activityModel = new ActivityModel();
    /**
     * Holds the row objects themselves, not copies, so a change made to a row after it is queued
     * is still sent. It is passed whole to saveHabitData.
     */
    private HashMap<String, Object> saveHabitsMap = new HashMap<>();
    /**
     * Null until a member's onResume runs on the Activity tab. It stays null for doctors, managers
     * and role "5", so onClick and the visibility checks skip it for them.
     */
    private ImageView txtSaveHome;
    /**
     * The adaptor is built on this list, so update refills it in place rather than replacing it.
     */
    private ArrayList<HabitSubCategoryData> habitSubCategoryData = new ArrayList<>();
    /**
     * Set while the post screen is open for a row, so stopping for it does not save.
     */
    private boolean isNewsFeedOpen = false;

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The same layout as the exercise page: a loader, an error view and a RecyclerView.
        View view = inflater.inflate(R.layout.mind_fragment, container, false);
        // context must be set before init, because the adaptor is built with it.
        context = getActivity();
        init(view);
        return view;
    }

    @Override
    protected BasicModel createModel() {
        return activityModel;
    }

    private void init(View view) {
        // An exception here is only printed, which leaves later view fields null; the show helpers
        // would then throw.
        try {
            llExerciseMain = (LinearLayout) view.findViewById(R.id.llExerciseMain);
            appLoderView = (AppLoderView) view.findViewById(R.id.appLoderView);
            appErrorView = (AppErrorView) view.findViewById(R.id.appErrorView);
            rvExerciseMain = (RecyclerView) view.findViewById(R.id.rvExerciseMain);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvExerciseMain.setLayoutManager(linearLayoutManager);
            activityAdaptor = new HabitActivityCatAdaptor(context, habitSubCategoryData, this);
            rvExerciseMain.setAdapter(activityAdaptor);
            activityAdaptor.setRecyclerView(rvExerciseMain);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A second edit of the same parameter replaces the first.
     */
    public void addParameterForSave(HabitSubCategoryData data) {
        try {
            // The flag goes on the row object itself, so the list the adaptor draws from sees it
            // too.
            data.isProgressBarShow = true;
            saveHabitsMap.put(data.parameterId, data);
            // The button is shown only if this page has taken it and it is hidden; repeated edits
            // leave it as it is.
            if (txtSaveHome != null && txtSaveHome.getVisibility() == View.GONE) {
                txtSaveHome.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The row goes out with every other pending edit. With an attachment asked for, the post
     * screen then opens for the row as a private upload.
     */
    public void saveSingleParameter(HabitSubCategoryData data, boolean isAttachment) {
        try {
            if (txtSaveHome != null) {
                txtSaveHome.setVisibility(View.GONE);
            }
            addParameterForSave(data);
            // Nothing is sent if the map is empty or the device is offline; offline, the edits
            // stay queued for the retry button.
            saveActivityList();
            if (isAttachment) {
                // Set before startActivity, so the onStop caused by the new screen finds it true
                // and skips saving; onResume clears it on return.
                isNewsFeedOpen = true;
                Intent intent = new Intent(context, NewsFeedCreateActivity.class);
                intent.putExtra("byCategory", true);
                intent.putExtra("description", data.valueLabel1);
                intent.putExtra("parameterId", data.parameterId);
                intent.putExtra("category", "Activity");
                intent.putExtra("isPrivateUpload", true);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Cleared on every return, so later stops save again.
            isNewsFeedOpen = false;
            // A member's page loads and takes the home save button only while it is the tab shown.
            if ("1".equals(Config.getPartyRole())) {
                // Pages of other tabs return here without loading or taking the button;
                // txtSaveHome keeps whatever it held before.
                if (((HomeActivity) getActivity()).currentFragmentPos != Config.getCategoryPosition("Activity")) {
                    return;
                }
                txtSaveHome = ((HomeActivity) getActivity()).txtSaveHome;
                txtSaveHome.setOnClickListener(this);
                txtSaveHome.setVisibility(View.GONE);
                getActivityData();
            } else if (Util.isDoctorOrAssociate() || "5".equals(Config.getPartyRole()) || Util.isManagerOrAssociate()) {
                getActivityData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getActivityData() {
        try {
            // Online, the loader is shown before the request and update later swaps it for the
            // list or an error. Offline, the internet message is shown and its retry button reruns
            // this method.
            if (Util.isDeviceOnline()) {
                showLoder();
                activityModel.getHabitData();
            } else {
                showInternetMsg();
                // The retry listener is replaced each time, so only the latest action is retried.
                appErrorView.btnRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivityData();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveActivityList() {
        try {
            // An empty map sends nothing and leaves the row loaders off.
            if (saveHabitsMap.size() <= 0) {
                return;
            }
            if (Util.isDeviceOnline()) {
                Util.hideKeyboard(llExerciseMain);
                // update turns the loaders back off with false, false whatever the reply.
                activityAdaptor.setLoaderShow(true, false);
                activityAdaptor.notifyDataSetChanged();
                activityModel.saveHabitData(saveHabitsMap);
            } else {
                showInternetMsg();
                appErrorView.btnRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveActivityList();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // onStop passes txtSaveHome, which is null for any page that never took the button.
        if (v == null) {
            return;
        }
        try {
            if (v.getId() == R.id.txtSaveHome) {
                // Hides the button before saving; with nothing queued, saveActivityList returns at
                // once.
                v.setVisibility(View.GONE);
                saveActivityList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // A member's pending edits are saved when the page stops, unless the post screen is open.
        if ("1".equals(Config.getPartyRole()) && !isNewsFeedOpen) {
            onClick(txtSaveHome);
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        try {
            // Emptied on every result, whether it answers a load or a save and whether it
            // succeeded or failed.
            saveHabitsMap.clear();
            if (activityAdaptor != null) {
                activityAdaptor.setLoaderShow(false, false);
            }
            // Other reply types are ignored, except a RetrofitError below.
            if (data instanceof HabitActivityData) {
                HabitActivityData activityData = (HabitActivityData) data;
                if (activityData.success) {
                    if (txtSaveHome != null) {
                        txtSaveHome.setVisibility(View.GONE);
                    }
                    // A null or empty list counts as no data. Only a non-empty list replaces the
                    // rows and shows the list.
                    if (activityData.activityDetails != null && activityData.activityDetails.size() > 0) {
                        showMain();
                        habitSubCategoryData.clear();
                        habitSubCategoryData.addAll(activityData.activityDetails);
                        activityAdaptor.isProgress = false;
                        activityAdaptor.notifyDataSetChanged();
                        setScore(activityData.healthScore);
                    } else {
                        showNoDataMsg();
                    }
                } else {
                    // On failure the header shows a blank score. A reply that carries an error
                    // gets the no-data view; one without an error gets the server view.
                    setScore(new UserScoreRawData());
                    if (activityData.error != null) {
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
     * A null score becomes a blank one, so a label is still shown. The label is the category's
     * display name followed by the score string.
     */
    private void setScore(UserScoreRawData score) {
        try {
            if (score == null) {
                score = new UserScoreRawData();
            }
            score.scoreType = Config.getCategoryDisplayName("Activity") + " " + getString(R.string.score_colon);
            // A visible member page reports to HomeActivity's header. On a doctor's host activity,
            // the score goes to the adapter's first page. Any other host gets nothing.
            if ("1".equals(Config.getPartyRole()) && getUserVisibleHint()) {
                ((HomeActivity) getActivity()).setScoreData(score);
            } else if (getActivity() instanceof DoctorHomeActivity) {
                ((ParameterFragments) ((DoctorHomeActivity) getActivity()).adapter.getItem(0)).setScore(score);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideAllView() {
        // Every show helper calls this first, so at most one of the loader, the error view and the
        // list is left visible.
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
