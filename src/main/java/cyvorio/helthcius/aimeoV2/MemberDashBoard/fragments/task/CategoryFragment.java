/*
 * Shows one category's parameters in a vertical RecyclerView and, for the Vitals category, can
 * start Google Fit step-count recording. createView runs init, then displayFeedParameter, then
 * setDisplayData; the last filters the argument data into parameterList and then calls
 * checkAutoPedometer. parameterList is the same list instance the adapter draws from, so every
 * change to it must be followed by notifyDataSetChanged. The step-count path runs
 * checkAutoPedometer, then googlePedometer, then either a permission request that returns through
 * onActivityResult or a direct call to subscribe. A broadcast receiver, registered in createView
 * and unregistered in onDestroy, inserts self-assigned parameters after a delay.
 */
package cyvorio.helthcius.aimeoV2.MemberDashBoard.fragments.task;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.jzvd.JZVideoPlayer;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import cyvorio.helthcius.R;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.activity.MemberHomeActivity;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.adapters.ParameterAdapter;
import cyvorio.helthcius.aimeoV2.model.TaskModel;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.custom.AppErrorView;
import cyvorio.helthcius.custom.CallBack;
import cyvorio.helthcius.dao.additional_category.AdditionalCategoryRawDao;
import cyvorio.helthcius.dao.news_feed.FeedParameterDetails;
import cyvorio.helthcius.dialog_box.StepCountPermissionDialog;
import cyvorio.helthcius.services.pedometer.PedometerSyncDataService;
import cyvorio.helthcius.utility.Constants;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Observable;
import java.util.concurrent.TimeUnit;

import org.synebex.lib.model.BasicModel;
import org.synebex.lib.view.AbstractFragment;

public class CategoryFragment extends AbstractFragment {

    /**
     * Keys read from the argument bundle (or the parent fragment's bundle) by setDisplayData and
     * displayFeedParameter.
     */
    public static String CATEGORY_DATA = "categoryData";
    public static String CATEGORY_TYPE = "categoryType";
    public static String FEED_PARAMETER_DETAILS = "feedParameterDetails";
    private Context context;
    private AppErrorView appMessageView;
    /**
     * Set only when the arguments carry FEED_PARAMETER_DETAILS; setDisplayData then scrolls to the
     * row with its parameterId.
     */
    private FeedParameterDetails feedParameterDetails;
    private String categoryName;
    private TaskModel taskModel = new TaskModel();
    private RecyclerView rvCategoryParameter;
    /**
     * Passed to the adapter in init, so clearing or adding here changes what the list shows once
     * the adapter is notified.
     */
    private ArrayList<AdditionalCategoryRawDao> parameterList = new ArrayList<>();
    private ParameterAdapter parameterAdapter;
    /**
     * Sent with the Google Fit permission request and matched in onActivityResult to pick out that
     * result.
     */
    private static final int REQUEST_OAUTH_REQUEST_CODE = 0x1001;
    private static final String TAG = "Pedometer";
    private static final int PERMISSION_CALLBACK_CONSTANT = 100;
    private static final int REQUEST_PERMISSION_SETTING = 101;
    /**
     * Cleared once a Vitals check reaches a permitted health type, so the step-count prompt is
     * considered at most once per fragment instance.
     */
    boolean shouldCheckStepCount = true;
    /**
     * Cleared after a successful subscription; from then on googlePedometer does nothing.
     */
    private boolean googleLogin = true;
    /**
     * Runs before setDisplayData, so a CATEGORY_TYPE argument read there overrides the category
     * taken from the feed details here.
     */
    private void displayFeedParameter() {
        try {
            Bundle bundle = getArguments();
            if (bundle != null) {
                if (bundle.containsKey(FEED_PARAMETER_DETAILS)) {
                    feedParameterDetails = (FeedParameterDetails) bundle.getSerializable(FEED_PARAMETER_DETAILS);
                    categoryName = feedParameterDetails.category;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds parameterList from the given data. A null category or "Total Score" keeps every
     * row; otherwise only rows whose category matches ignoring case are kept, e.g. "vitals" keeps
     * rows with category "Vitals". The list is cleared first, so a failure leaves it empty.
     */
    private void filterCategoryData(ArrayList<AdditionalCategoryRawDao> categoryData) {
        try {
            parameterList.clear();
            if (categoryName == null || "Total Score".equalsIgnoreCase(categoryName)) {
                parameterList.addAll(categoryData);
            } else {
                for (AdditionalCategoryRawDao rawDao : categoryData) {
                    if (categoryName.equalsIgnoreCase(rawDao.category)) {
                        parameterList.add(rawDao);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run before setDisplayData, which uses appMessageView and parameterAdapter.
     * appMessageView switches between the RecyclerView and a no-data message.
     */
    private void init(View view) {
        try {
            rvCategoryParameter = (RecyclerView) view.findViewById(R.id.rvCategory);
            appMessageView = (AppErrorView) view.findViewById(R.id.appMessageView);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvCategoryParameter.setLayoutManager(linearLayoutManager);
            parameterAdapter = new ParameterAdapter(context, parameterList);
            rvCategoryParameter.setAdapter(parameterAdapter);
            appMessageView.setMainView(rvCategoryParameter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setDisplayData() {
        try {
            Bundle bundle = getArguments();
            // With no arguments of its own, the fragment uses its parent fragment's arguments.
            if (bundle == null && getParentFragment() != null) {
                bundle = getParentFragment().getArguments();
            }
            if (bundle != null) {
                if (bundle.containsKey(CATEGORY_TYPE)) {
                    categoryName = (String) bundle.get(CATEGORY_TYPE);
                }
                if (bundle.containsKey(CATEGORY_DATA)) {
                    ArrayList<AdditionalCategoryRawDao> categoryData = (ArrayList<AdditionalCategoryRawDao>) bundle.getSerializable(CATEGORY_DATA);
                    filterCategoryData(categoryData);
                    if (parameterList.size() > 0) {
                        appMessageView.showMainView();
                        parameterAdapter.notifyDataSetChanged();
                    } else {
                        appMessageView.showNoDataMsg();
                    }
                    // Scrolls to the first row whose parameterId matches the feed details ignoring
                    // case; when none matches, index stays 0 and the list shows from the top.
                    try {
                        if (feedParameterDetails != null) {
                            int index = 0;
                            for (int i = 0; i < parameterList.size(); i++) {
                                if (parameterList.get(i).parameterId.equalsIgnoreCase(feedParameterDetails.parameterId)) {
                                    index = i;
                                    break;
                                }
                            }
                            rvCategoryParameter.scrollToPosition(index);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Runs whether or not a bundle was found. With a null categoryName, checkAutoPedometer
            // ends in its own catch block.
            checkAutoPedometer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected BasicModel createModel() {
        // Hands the base class the same TaskModel instance each time.
        return taskModel;
    }


    /**
     * Replaces the whole list with the given rows, without applying the category filter, and
     * refreshes the adapter.
     */
    void updateParameterList(ArrayList<AdditionalCategoryRawDao> list) {
        try {
            parameterList.clear();
            parameterList.addAll(list);
            parameterAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_task_list, container, false);
        try {
            context = getActivity();
            init(root);
            displayFeedParameter();
            setDisplayData();
            // Registration happens last, so an exception in any earlier step skips it. The
            // unregister call in onDestroy then throws and is caught.
            context.registerReceiver(selfAssignReceiver, new IntentFilter("selfAssignParameter"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return root;
    }

    /**
     * Asks for both cumulative and delta step-count access. When permission is missing, a progress
     * dialog stays up until onActivityResult dismisses it. The request uses the last signed-in
     * account rather than the account argument.
     */
    public void googlePedometer(GoogleSignInAccount account) {
        try {
            if (googleLogin) {
                FitnessOptions fitnessOptions =
                        FitnessOptions.builder()
                                .addDataType(DataType.TYPE_STEP_COUNT_CUMULATIVE)
                                .addDataType(DataType.TYPE_STEP_COUNT_DELTA)
                                .build();

                if (!GoogleSignIn.hasPermissions(account, fitnessOptions)) {
                    Util.showProDialog(context);
                    GoogleSignIn.requestPermissions(this,
                            REQUEST_OAUTH_REQUEST_CODE,
                            GoogleSignIn.getLastSignedInAccount(getActivity()),
                            fitnessOptions);
                } else {
                    subscribe();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_OAUTH_REQUEST_CODE) {
            try {
                // The progress dialog is dismissed for any result code, but recording is started
                // only on RESULT_OK.
                Util.dimissProDialog();

                if (resultCode == Activity.RESULT_OK) {
                    subscribe();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Pairs with the registration in createView. The catch covers the case where
            // registration never happened.
            context.unregisterReceiver(selfAssignReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects an AdditionalCategoryRawDao extra. After a 2000 ms delay the row is added only when
     * it belongs to this fragment's category. The list is re-sorted by configuredReportingTime,
     * and the view scrolls to the row's new position. A successful row also adds a score to the
     * CategoryContainerFragment in fmHomeContainer when that fragment is showing.
     */
    BroadcastReceiver selfAssignReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context receiverContext, Intent intent) {
            try {
                final AdditionalCategoryRawDao rawDao = (AdditionalCategoryRawDao) intent.getSerializableExtra("additionalCategoryRawDao");
                if (rawDao != null) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (categoryName != null && categoryName.equalsIgnoreCase(rawDao.category)) {
                                parameterList.add(rawDao);
                                // Ascending by reporting time. Any pair where either time is null
                                // compares as equal.
                                Collections.sort(parameterList, new Comparator<AdditionalCategoryRawDao>() {
                                    @Override
                                    public int compare(AdditionalCategoryRawDao dao, AdditionalCategoryRawDao t1) {
                                        if (dao.configuredReportingTime != null && t1.configuredReportingTime != null)
                                            return dao.configuredReportingTime.compareTo(t1.configuredReportingTime);
                                        return 0;
                                    }
                                });
                                parameterAdapter.notifyDataSetChanged();
                                rvCategoryParameter.scrollToPosition(parameterList.indexOf(rawDao));
                                if (rawDao.success) {
                                    Fragment fragment = ((MemberHomeActivity) context).getSupportFragmentManager().findFragmentById(R.id.fmHomeContainer);
                                    if (fragment instanceof CategoryContainerFragment) {
                                        ((CategoryContainerFragment) fragment).addSelfAssignScore(rawDao);
                                    }
                                }
                            }
                        }
                    }, 2000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Stops all JZVideoPlayer playback when the fragment is paused.
            JZVideoPlayer.releaseAllVideos();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Becoming visible refreshes the adapter. The null check covers a visibility hint that
        // arrives before createView has built the adapter.
        if (isVisibleToUser) {
            try {
                // The Handler is created on the calling thread, so the worker thread only posts
                // the refresh back to that thread's looper.
                final Handler handler = new Handler();
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (parameterAdapter != null)
                                    parameterAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                });
                thread.start();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Observer callback from the base class; this fragment ignores model updates.
     */
    @Override
    public void update(Observable o, Object arg) {
    }

    /**
     * Subscribes the last signed-in account to cumulative step-count recording. On success it
     * clears googleLogin, schedules the job, stores PEDOMETER as the health type and starts
     * PedometerSyncDataService. On failure it only logs and leaves googleLogin set, so a later
     * check can try again.
     */
    public void subscribe() {
        try
        {
            Fitness.getRecordingClient(getActivity(), GoogleSignIn.getLastSignedInAccount(getActivity()))
                    .subscribe(DataType.TYPE_STEP_COUNT_CUMULATIVE)
                    .addOnCompleteListener(
                            new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(@NonNull Task<Void> task) {
                                    if (task.isSuccessful()) {
                                        googleLogin = false;
                                        Util.scheduleJob(context);
                                        Config.setHealthType(Constants.PEDOMETER);
                                        context.startService(new Intent(context, PedometerSyncDataService.class));
                                        Log.i("Pedometer", "Successfully subscribed!");
                                    } else {
                                        Log.w("Pedometer", "There was a problem subscribing.", task.getException());
                                    }
                                }
                            });
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }

    }

    /**
     * Acts only on the first check, in the Vitals category, for party role "1", and when the list
     * holds a row whose trimmed parameterId is "1842". The loop stops at that row whether or not
     * it acts on it.
     */
    void checkAutoPedometer() {
        try {
            if (shouldCheckStepCount && categoryName.equalsIgnoreCase("Vitals")) {
                if ("1".equals(Config.getPartyRole())) {
                    for (AdditionalCategoryRawDao rawDao : parameterList) {
                        if ("1842".equalsIgnoreCase(rawDao.parameterId.trim())) {
                            // Continues only when no health type is stored yet (-1) or the type is
                            // already PEDOMETER. Only in that case is shouldCheckStepCount cleared
                            // below.
                            if (Config.getHealthType() == -1 || Config.getHealthType() == Constants.PEDOMETER) {
                                final GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(getActivity());
                                // A signed-in account goes straight to the permission or subscribe
                                // step. Without one, a dialog is offered unless offline assignment
                                // is set.
                                if (account != null) {
                                    googlePedometer(account);
                                } else {

                                    if (!Config.isOfflineAssign()) {
                                        long last_callback = Config.getLastStepCountDialogTime();
                                        long now = Calendar.getInstance().getTimeInMillis();

                                        // Whole hours since the last dialog, truncated. Example:
                                        // 23 h 59 min elapsed gives 23, so no dialog appears;
                                        // exactly 24 h gives 24, so it shows.
                                        if (TimeUnit.MILLISECONDS.toHours(now - last_callback) >= 24) {
                                            new StepCountPermissionDialog(context, new CallBack() {
                                                @Override
                                                public void callBack(int type, Object obj) {
                                                    // Confirming the dialog calls googlePedometer with
                                                    // the account found above.
                                                    googlePedometer(account);
                                                }
                                            }).show();
                                        }
                                    }
                                }
                                shouldCheckStepCount = false;
                            }
                            break;
                        }
                    }
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
}
