/*
 * Shows a category's parameters, such as medications, split into morning, afternoon and evening
 * slots, and lets the user report all shown items at once. Arguments supply the full list, which
 * setDisplayData filters into parameterListMain; addDataIntoList sorts those entries into the
 * three slot lists, and setPosition picks the slot for the current time by calling onClick.
 * onClick copies the chosen slot into parameterList, the list the RecyclerView adapter was built
 * with, and toggles between the list and a no-data message. A broadcast receiver, registered in
 * createView and unregistered in onDestroyView, adds newly self-assigned medications and rebuilds
 * the slots. The check-all button marks each shown item "Yes", updates scores into one
 * HomeTabsData and hands the list to a reporting service.
 */
package cyvorio.helthcius.aimeoV2.MemberDashBoard.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cyvorio.helthcius.R;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.activity.MemberHomeActivity;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.adapters.ParameterAdapter;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.fragments.task.CategoryContainerFragment;
import cyvorio.helthcius.aimeoV2.model.TaskModel;
import cyvorio.helthcius.aimeoV2.services.ReportMultiParameterService;
import cyvorio.helthcius.custom.AppErrorView;
import cyvorio.helthcius.dao.additional_category.AdditionalCategoryRawDao;
import cyvorio.helthcius.model.HomeTabsData;
import cyvorio.helthcius.patient.userScore.UserScoreUtility;
import cyvorio.helthcius.utility.ColorUtility;
import cyvorio.helthcius.utility.DateTimeUtility;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Observable;

import org.synebex.lib.model.BasicModel;
import org.synebex.lib.view.AbstractAppCompatActivity;
import org.synebex.lib.view.AbstractFragment;

public class MedicationNutritionFragment extends AbstractFragment implements View.OnClickListener {

    public static String CATEGORY_TYPE = "categoryType";
    public static String CATEGORY_DATA = "categoryData";
    private RecyclerView rvCategory;
    private TaskModel taskModel = new TaskModel();
    /**
     * Every entry of the current category, kept sorted by reporting time after a broadcast insert;
     * the slot lists are rebuilt from it.
     */
    private ArrayList<AdditionalCategoryRawDao> parameterListMain = new ArrayList<>();
    /**
     * Holds whichever slot is on screen; it is only cleared and refilled, never reassigned, and is
     * the list given to the adapter and to the reporting service.
     */
    private ArrayList<AdditionalCategoryRawDao> parameterList = new ArrayList<>();
    private String categoryName;
    private ArrayList<AdditionalCategoryRawDao> morningList = new ArrayList<>(), afternoonList = new ArrayList<>(), eveningList = new ArrayList<>();
    private Context context;
    private ImageView imgMorning, imgNoon, imgEvening, imgCheckAll;
    private ParameterAdapter parameterAdapter;
    /**
     * Slot cut-offs: a reporting time at or before morningTime is morning, after it up to and
     * including noonTime is afternoon, anything later is evening. For example 11:59:00 lands in
     * morning, 12:00:00 in afternoon and 16:00:00 in evening.
     */
    private Long morningTime = Util.convert24HrTimeToTimeObj("11:59:00").getTime();
    private Long noonTime = Util.convert24HrTimeToTimeObj("15:59:00").getTime();
    private AppErrorView appMessageView;

    /**
     * Receives "selfAssignMedicationParameter" broadcasts carrying one AdditionalCategoryRawDao
     * and merges it into the list. Only the "Medications" category is handled; others are ignored.
     */
    BroadcastReceiver selfAssignReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context receiverContext, final Intent intent) {
            try {
                final AdditionalCategoryRawDao additionalCategoryRawDao = (AdditionalCategoryRawDao) intent.getSerializableExtra("additionalCategoryRawDao");
                if ("Medications".equalsIgnoreCase(additionalCategoryRawDao.category)) {
                    if (additionalCategoryRawDao != null) {
                        // The merge runs 2000 ms later on a Handler rather than at once.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                parameterListMain.add(additionalCategoryRawDao);
                                // sort by time
                                Collections.sort(parameterListMain, new Comparator<AdditionalCategoryRawDao>() {
                                    @Override
                                    public int compare(AdditionalCategoryRawDao o1, AdditionalCategoryRawDao o2) {
                                        if (o1.configuredReportingTime != null && o2.configuredReportingTime != null) {
                                            return o1.configuredReportingTime.compareTo(o2.configuredReportingTime);
                                        } else return 0;
                                    }
                                });

                                // Rebuilding the slots and reselecting the current-time slot
                                // refreshes parameterList and the adapter with the new entry.
                                addDataIntoList();
                                setPosition(DateTimeUtility.getCurrentTimeInMillisecond());
                                // Only a successful assignment adds to the score, and only if the
                                // home container currently shows a CategoryContainerFragment.
                                if (additionalCategoryRawDao.success) {
                                    Fragment fragment = ((MemberHomeActivity) context).getSupportFragmentManager().findFragmentById(R.id.fmHomeContainer);
                                    if (fragment instanceof CategoryContainerFragment) {
                                        ((CategoryContainerFragment) fragment).addSelfAssignScore(additionalCategoryRawDao);
                                    }

                                }
                            }
                        }, 2000);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * Rebuilds the three slot lists from parameterListMain using the cut-offs above. All-day
     * entries go into all three slots. The try wraps the whole loop, so an exception on one entry
     * stops the pass and leaves later entries out of every slot.
     */
    private void addDataIntoList() {
        try {
            morningList.clear();
            afternoonList.clear();
            eveningList.clear();
            for (AdditionalCategoryRawDao rawDao : parameterListMain) {
                Long time = Util.convert24HrTimeToTimeObj(rawDao.configuredReportingTime).getTime();
                if (rawDao.isAllDay) {
                    morningList.add(rawDao);
                    afternoonList.add(rawDao);
                    eveningList.add(rawDao);
                } else if (morningTime >= time) {
                    morningList.add(rawDao);
                } else if (morningTime < time && time <= noonTime) {
                    afternoonList.add(rawDao);
                } else if (noonTime < time) {
                    eveningList.add(rawDao);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void update(Observable o, Object arg) {

    }

    @Override
    protected BasicModel createModel() {
        return taskModel;
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.category_medication_nutrition, container, false);
        try {
            context = getActivity();
            init(view);
            setDisplayData();
            context.registerReceiver(selfAssignReceiver, new IntentFilter("selfAssignMedicationParameter"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        try {
            // Pairs with the registration in createView; if registration never happened the
            // exception is only logged.
            context.unregisterReceiver(selfAssignReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    private void init(View view) {
        try {
            appMessageView = (AppErrorView) view.findViewById(R.id.appMessageView);
            rvCategory = (RecyclerView) view.findViewById(R.id.rvCategory);
            imgMorning = (ImageView) view.findViewById(R.id.imgMorning);
            imgNoon = (ImageView) view.findViewById(R.id.imgNoon);
            imgEvening = (ImageView) view.findViewById(R.id.imgEvening);
            imgCheckAll = (ImageView) view.findViewById(R.id.imgCheckAll);
            imgMorning.setOnClickListener(this);
            imgNoon.setOnClickListener(this);
            imgEvening.setOnClickListener(this);
            imgCheckAll.setOnClickListener(this);
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            rvCategory.setLayoutManager(manager);
            appMessageView.setMainView(rvCategory);
            parameterAdapter = new ParameterAdapter(context, parameterList);
            rvCategory.setAdapter(parameterAdapter);
            imgCheckAll.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports every item of the visible slot as taken. The old reportedData1 is kept and passed as
     * answer1 before the field is overwritten with "Yes", so summation scoring gets the previous
     * answer while the colour is computed from "Yes".
     */
    private void reportAllParameter() {
        try {
            HomeTabsData homeTabsData = new HomeTabsData();
            for (AdditionalCategoryRawDao rawDao : parameterList) {
                String reportedData = rawDao.reportedData1;
                rawDao.reportedData1 = "Yes";
                // Passing rawDao.colorCode as oldColorCode lets updateParameterScore skip
                // rescoring when the colour does not change.
                updateParameterScore(rawDao, reportedData, null, rawDao.colorCode, homeTabsData);
            }
            parameterAdapter.notifyDataSetChanged();

            // All per-item score changes were gathered in one HomeTabsData, which the container
            // fragment validates for the Medications category before the data is sent.
            Fragment fragment = ((AbstractAppCompatActivity) context).getSupportFragmentManager().findFragmentById(R.id.fmHomeContainer);
            if (fragment instanceof CategoryContainerFragment) {
                ((CategoryContainerFragment) fragment).categoryScoreValidate("Medications", homeTabsData);
            }
            reportData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void reportData() {
        try {
            Intent intent = new Intent(context, ReportMultiParameterService.class);
            // Sends the whole visible slot, including items that were already "Yes", to
            // ReportMultiParameterService in one intent.
            intent.putExtra(ReportMultiParameterService.KEY_PARAMETER_DATA, parameterList);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setDisplayData() {
        try {
            // Arguments fall back to the parent fragment's when this fragment has none, so it
            // works both as a standalone fragment and nested in a container.
            Bundle bundle = getArguments();
            if (bundle == null && getParentFragment() != null) {
                bundle = getParentFragment().getArguments();
            }
            if (bundle != null) {
                if (bundle.containsKey(CATEGORY_TYPE)) {
                    categoryName = (String) bundle.get(CATEGORY_TYPE);
                }
                if (bundle.containsKey(CATEGORY_DATA)) {
                    ArrayList<AdditionalCategoryRawDao> additionalCategoryRawDao = (ArrayList<AdditionalCategoryRawDao>) bundle.getSerializable(CATEGORY_DATA);
                    if (additionalCategoryRawDao != null) {
                        parameterList.clear();
                        parameterListMain.clear();
                        for (AdditionalCategoryRawDao rawDao : additionalCategoryRawDao) {
                            // Only entries whose category matches categoryName, ignoring case, are
                            // kept.
                            if (categoryName.equalsIgnoreCase(rawDao.category)) {
                                parameterListMain.add(rawDao);
                            }
                        }
                    }
                    // Runs whenever the CATEGORY_DATA key is present, even if its value was null,
                    // so the slots then come from whatever parameterListMain already holds.
                    addDataIntoList();
                    setPosition(DateTimeUtility.getCurrentTimeInMillisecond());
                }
                // init hides the check-all button; only the Medications category shows it.
                if ("Medications".equalsIgnoreCase(categoryName)) {
                    imgCheckAll.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the slot for a time using the same cut-offs as addDataIntoList and simulates a tap
     * on its icon, so selection and list refresh share one path through onClick.
     */
    private void setPosition(long currentTime) {
        ImageView imageView;
        if (morningTime >= currentTime) {
            imageView = imgMorning;
        } else if (morningTime < currentTime && currentTime <= noonTime) {
            imageView = imgNoon;
        } else if (noonTime < currentTime) {
            imageView = imgEvening;
        } else return;
        onClick(imageView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgMorning:
                unSelectAllOption(imgMorning);
                imgMorning.setImageResource(R.mipmap.morning_unselected);
                parameterList.clear();
                parameterList.addAll(morningList);
                break;
            case R.id.imgNoon:
                unSelectAllOption(imgNoon);
                imgNoon.setImageResource(R.mipmap.afternoon_unselected);
                parameterList.clear();
                parameterList.addAll(afternoonList);
                break;
            case R.id.imgEvening:
                unSelectAllOption(imgEvening);
                imgEvening.setImageResource(R.mipmap.evening_unselected);
                parameterList.clear();
                parameterList.addAll(eveningList);
                break;
            case R.id.imgCheckAll:
                imgCheckAll.setImageResource(R.mipmap.select_check);
                reportAllParameter();
                break;
        }
        if (parameterList != null && parameterList.size() > 0) {
            parameterAdapter.notifyDataSetChanged();
            appMessageView.showMainView();
        } else appMessageView.showNoDataMsg();
    }

    /**
     * Resets every slot icon to its normal image and a white multiply filter, then tints only the
     * given icon green, so exactly one slot looks selected.
     */
    private void unSelectAllOption(ImageView image) {
        try {
            imgMorning.setImageResource(R.mipmap.morning_unselected);
            imgNoon.setImageResource(R.mipmap.afternoon_unselected);
            imgEvening.setImageResource(R.mipmap.evening_unselected);
            imgMorning.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.MULTIPLY);
            imgNoon.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.MULTIPLY);
            imgEvening.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.MULTIPLY);
            image.setColorFilter(getResources().getColor(R.color.highlight_green), PorterDuff.Mode.MULTIPLY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Computes the item's colour from its current reported data and limits. Summation parameters
     * are scored from answer1 parsed as an integer; a non-numeric answer throws and is only
     * logged. Other parameters are rescored only when the colour is new or differs from
     * oldColorCode, ignoring case, and then store the new colour first.
     */
    protected void updateParameterScore(AdditionalCategoryRawDao additionalCategoryRawDao, String answer1, String answer2, String oldColorCode, HomeTabsData homeTabsData) {
        try {
            String color = ColorUtility.colorCodingWithReportedData(additionalCategoryRawDao.category,
                    additionalCategoryRawDao.dataType, additionalCategoryRawDao.dualType, additionalCategoryRawDao.reportedData1, additionalCategoryRawDao.reportedData2, "Yes",
                    additionalCategoryRawDao.normalLowerLimit1, additionalCategoryRawDao.normalLowerLimit2, additionalCategoryRawDao.normalUpperLimit1, additionalCategoryRawDao.normalUpperLimit2);

            if (additionalCategoryRawDao.isSummationParameter) {
                UserScoreUtility.calculateSummationParameterOnline(additionalCategoryRawDao,
                        Integer.parseInt(answer1), homeTabsData);
            } else if (oldColorCode == null || !oldColorCode.equalsIgnoreCase(color)) {
                additionalCategoryRawDao.colorCode = color;
                UserScoreUtility.colorCodingCalculationParameterOnline(additionalCategoryRawDao, homeTabsData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
