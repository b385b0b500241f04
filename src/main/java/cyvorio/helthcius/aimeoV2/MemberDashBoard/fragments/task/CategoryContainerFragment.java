/*
 * Hosts a ViewPager of category tabs and keeps their scores, highlighting and shared parameter
 * list in step with reports and self-assigned parameters. Each tab is a
 * MedicationNutritionFragment or a CategoryFragment built from parameterList. createView binds the
 * views, reads an optional feedParameterDetails argument that picks the opening tab, and builds
 * the tabs from MemberHomeActivity's cached CategoriesTaskDao. It then registers a local receiver
 * for reported parameters and wires the self-configure button. TaskModel results arrive in update:
 * a CategoriesTaskDao with parameters refreshes the activity cache and rebuilds the tabs, and a
 * CommonData result shows a snackbar. The receiver registered in createView is unregistered in
 * onDestroy.
 */
package cyvorio.helthcius.aimeoV2.MemberDashBoard.fragments.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cyvorio.helthcius.R;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.activity.MemberHomeActivity;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.adapters.CategoriesTabAdapter;
import cyvorio.helthcius.aimeoV2.MemberDashBoard.fragments.MedicationNutritionFragment;
import cyvorio.helthcius.aimeoV2.model.TaskModel;
import cyvorio.helthcius.aimeoV2.services.ReportParameterService;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.custom.AppErrorView;
import cyvorio.helthcius.dao.CommonData;
import cyvorio.helthcius.dao.additional_category.AdditionalCategoryRawDao;
import cyvorio.helthcius.dao.aimeo_v2.CategoriesRawDao;
import cyvorio.helthcius.dao.aimeo_v2.CategoriesTaskDao;
import cyvorio.helthcius.dao.news_feed.FeedParameterDetails;
import cyvorio.helthcius.dao.self_configure.SelfConfigurationRequest;
import cyvorio.helthcius.model.HomeTabsData;
import cyvorio.helthcius.patient.selfConfigrationParameter.SelfConfigurationDialog;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Observable;

import org.synebex.lib.model.BasicModel;
import org.synebex.lib.view.AbstractFragment;

public class CategoryContainerFragment extends AbstractFragment{
    private TabLayout tabLayout;
    private ViewPager vpFragmentCategories;
    private CategoriesTabAdapter categoriesTabAdapter;
    private Context context;
    private TaskModel taskModel = new TaskModel();
    /**
     * Every page's bundle gets this list under CATEGORY_DATA. The first page is also handed it
     * again through updateParameterList each time that page is selected.
     */
    private ArrayList<AdditionalCategoryRawDao> parameterList = new ArrayList<>();
    /**
     * One entry per tab in page order, so an index here is also a ViewPager position. Rows are
     * looked up by equality against a CategoriesRawDao built from a category name, such as "Total
     * Score".
     */
    private ArrayList<CategoriesRawDao> categoryTabList = new ArrayList<>();
    private AppErrorView appMessageView;
    private LinearLayout llMainView;
    private ImageView imgSelfAssignParameter;
    /**
     * Set only in onPageSelected. Until the user changes page it is null, and the self-configure
     * click then does nothing.
     */
    private CategoriesRawDao selectedCategories;
    /**
     * Optional argument naming the category to open on; initCategoriesTab stores that tab's index
     * in its position field.
     */
    private FeedParameterDetails feedParameterDetails;

    @Override
    protected BasicModel createModel() {
        return taskModel;
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_container, container, false);
        context = getActivity();
        // init must come first because the later steps use its views. showFeedCategory must run
        // before getMemberData, since building the tabs reads feedParameterDetails.
        init(view);
        showFeedCategory();
        getMemberData();
        reportedBroadcast();
        configuredParameter();

        return view;
    }
    private void configuredParameter(){
        try {
            imgSelfAssignParameter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectedCategories!=null){
                        // The dialog gets the current page's categoryType and a reference back to
                        // this fragment.
                        SelfConfigurationDialog selfConfigurationDialog = new SelfConfigurationDialog(context,selectedCategories.categoryType);
                        selfConfigurationDialog.setFragmentInstance(CategoryContainerFragment.this);
                        selfConfigurationDialog.show();
                    }
                }
            });


        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void getMemberData() {

        try {
            taskModel.getValidParameters();
            // Tabs come from the activity's cached data. With any other host, nothing is shown
            // until update delivers a result.
            if (context instanceof MemberHomeActivity) {
                MemberHomeActivity memberHomeActivity = (MemberHomeActivity) context;
                CategoriesTaskDao categoriesTaskDao = memberHomeActivity.getCategoryData();
                displayData(categoriesTaskDao);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Every tab first gets its plain view, then the chosen position gets the selected view. Custom
     * views are cleared before each is set. With four tabs and position 2, tabs 0, 1 and 3 are
     * plain and tab 2 is selected.
     */
    private void highLightCurrentTab(int currentSelectedPosition) {
        try {
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab currentTab = tabLayout.getTabAt(i);
                assert currentTab != null;
                currentTab.setCustomView(null);
                currentTab.setCustomView(categoriesTabAdapter.getTabView(i));
            }

            TabLayout.Tab selectedTab = tabLayout.getTabAt(currentSelectedPosition);
            assert selectedTab != null;
            selectedTab.setCustomView(null);
            selectedTab.setCustomView(categoriesTabAdapter.getSelectedTabView(currentSelectedPosition));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void init(View view) {
        try {
            tabLayout    = (TabLayout) view.findViewById(R.id.tabLayout);
            vpFragmentCategories = (ViewPager) view.findViewById(R.id.vpFragmentCategories);
            appMessageView = (AppErrorView) view.findViewById(R.id.appErrorView);
            llMainView = (LinearLayout) view.findViewById(R.id.llMainView);
            imgSelfAssignParameter= (ImageView) view.findViewById(R.id.imgSelfAssignParameter);

            categoriesTabAdapter = new CategoriesTabAdapter(getChildFragmentManager(),context);
            vpFragmentCategories.setAdapter(categoriesTabAdapter);
            tabLayout.setupWithViewPager(vpFragmentCategories);
            appMessageView.setMainView(llMainView);
            // A zero-height indicator hides the stock underline, so selection shows only through
            // the custom tab views.
            tabLayout.setSelectedTabIndicatorHeight(0);
            viewpagerSelection();
            // Stays hidden until a page other than the first or Vitals is selected.
            imgSelfAssignParameter.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initCategoriesTab() {
        try {
            // Tabs are rebuilt from scratch on each call, so repeated displayData calls do not
            // stack duplicate pages.
            categoriesTabAdapter.clearData();
            for (CategoriesRawDao categoriesRawDao : categoryTabList) {
                AbstractFragment fragment;
                Bundle bundle;
                // Medications and Nutrition, in any letter case, get MedicationNutritionFragment;
                // every other type gets CategoryFragment. onPageSelected relies on the latter when
                // it casts page 0.
                if ("Medications".equalsIgnoreCase(categoriesRawDao.categoryType) || "Nutrition".equalsIgnoreCase(categoriesRawDao.categoryType)) {
                    fragment = new MedicationNutritionFragment();
                } else {
                    fragment = new CategoryFragment();

                }
                bundle = new Bundle();

                bundle.putString(CategoryFragment.CATEGORY_TYPE,categoriesRawDao.categoryType);
                bundle.putSerializable(CategoryFragment.CATEGORY_DATA, parameterList);
                // Only the tab whose type matches the feed category gets the details, with its
                // index recorded. For example, a feed category "Vitals" at index 3 sets position
                // 3, and the pager opens on page 3.
                if (feedParameterDetails!=null){
                    if (feedParameterDetails.category.equalsIgnoreCase(categoriesRawDao.categoryType)){
                        feedParameterDetails.position = categoryTabList.indexOf(categoriesRawDao);
                        bundle.putSerializable(CategoryFragment.FEED_PARAMETER_DETAILS, feedParameterDetails);
                        bundle.putString(CategoryFragment.CATEGORY_TYPE,feedParameterDetails.category);
                    }
                }
                fragment.setArguments(bundle);
                categoriesTabAdapter.addFragment(fragment, null, categoriesRawDao);
            }
            categoriesTabAdapter.notifyDataSetChanged();
            // If no tab matched, position keeps whatever value it already held.
            if (feedParameterDetails!=null){
                vpFragmentCategories.setCurrentItem(feedParameterDetails.position);
                highLightCurrentTab(feedParameterDetails.position);
            }else{
                highLightCurrentTab(0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void reportedBroadcast(){
        // The action name matches what ParameterReportReceiver sends.
        LocalBroadcastManager.getInstance(context).registerReceiver(reportedDataReceiver,new IntentFilter("ParameterReportBroadcast"));
    }

    @Override
    public void update(Observable o, Object data) {

        try {
            if (data instanceof CategoriesTaskDao) {
                CategoriesTaskDao categoriesTaskDao = (CategoriesTaskDao) data;
                // An unsuccessful response changes nothing. Success with a null or empty parameter
                // list shows the no-data message and leaves the existing tabs in place.
                if (categoriesTaskDao.success) {
                    if (categoriesTaskDao.parameterList != null && categoriesTaskDao.parameterList.size() > 0) {
                        if (context instanceof MemberHomeActivity) {
                            MemberHomeActivity memberHomeActivity = (MemberHomeActivity) context;
                            // Caching in the activity lets getMemberData build tabs straight away
                            // the next time this fragment is created.
                            memberHomeActivity.setCategoryData(categoriesTaskDao);

                        }
                        appMessageView.showMainView();
                        displayData(categoriesTaskDao);

                    } else {
                        appMessageView.showNoDataMsg();
                    }
                }
            } else if (data != null && data instanceof CommonData) {
                CommonData commonDataDao = (CommonData) data;
                if (commonDataDao.success) {
                    Util.showSnakBar(llMainView, getString(R.string.task_added_successfully), context);
                } else {
                    Util.showOKSnakBar(context, llMainView, commonDataDao.error);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Both lists are emptied even for a null result, but the tabs are rebuilt only when a result
     * is present.
     */
    private void displayData(CategoriesTaskDao categoriesTaskDao) {
        try {
            categoryTabList.clear();
            parameterList.clear();
            if (categoriesTaskDao != null) {
                parameterList.addAll(categoriesTaskDao.parameterList);
                categoryTabList.addAll(categoriesTaskDao.categoriesScores);
                initCategoriesTab();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * A self-assigned parameter adds one item to its category and, when present, to Total Score.
     * Each row's total rises and its integer percentage falls: score 3 of total 4 becomes total 5
     * and 300/5 = 60. A category missing from the tabs throws at the first lookup, so nothing
     * changes.
     */
    public void addSelfAssignScore(AdditionalCategoryRawDao additionalCategoryRawDao){
        try {
            int categoriesIndex;
            int totalIndex;
            CategoriesRawDao categoriesRawDao = categoryTabList.get(categoryTabList.indexOf(new CategoriesRawDao(additionalCategoryRawDao.category)));
            categoriesRawDao.total++;
            categoriesRawDao.percentage = (categoriesRawDao.score*100)/categoriesRawDao.total;
            categoriesIndex = categoryTabList.indexOf(new CategoriesRawDao(additionalCategoryRawDao.category));
            totalIndex = categoryTabList.indexOf(new CategoriesRawDao("Total Score"));
            if (totalIndex != -1) {
                CategoriesRawDao totalCategoryScore = categoryTabList.get(totalIndex);
                totalCategoryScore.total++;
                totalCategoryScore.percentage = (totalCategoryScore.score*100)/totalCategoryScore.total;
            }
            parameterList.add(additionalCategoryRawDao);
            // Orders parameters by configuredReportingTime. Any pair where either time is null
            // compares as equal.
            Collections.sort(parameterList, new Comparator<AdditionalCategoryRawDao>() {
                @Override
                public int compare(AdditionalCategoryRawDao o1, AdditionalCategoryRawDao o2) {
                    if (o1.configuredReportingTime != null && o2.configuredReportingTime != null) {
                        return (o1.configuredReportingTime.compareTo(o2.configuredReportingTime));
                    }
                    return 0;
                }

            });
            // Keeps the highlight on Total Score when that tab is selected, otherwise on the
            // category's tab. highLightCurrentTab redraws every tab, so the new figures appear.
            if(selectedCategories!= null&&selectedCategories.categoryType.equalsIgnoreCase("Total Score")){
                highLightCurrentTab(totalIndex);
            }else{
                highLightCurrentTab(categoriesIndex);
            }

        }catch (Exception e){
            e.printStackTrace();
        }


    }

    private void showFeedCategory(){
        try {
            Bundle bundle = getArguments();
            // The argument key must be exactly "feedParameterDetails".
            if (bundle!=null&&bundle.containsKey("feedParameterDetails")){
                feedParameterDetails =(FeedParameterDetails) bundle.getSerializable("feedParameterDetails");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    BroadcastReceiver reportedDataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                AdditionalCategoryRawDao parameterRawDao = (AdditionalCategoryRawDao) intent.getSerializableExtra(ReportParameterService.KEY_PARAMETER_DATA);
                // The probe is built from the report's parameterId and configuredReportingTime, so
                // AdditionalCategoryRawDao equality decides which entry matches.
                int index = parameterList.indexOf(new AdditionalCategoryRawDao(parameterRawDao.parameterId,parameterRawDao.configuredReportingTime));
                // The entry may be the row still shown, whose next report names the server's id.
                AdditionalCategoryRawDao additionalCategoryRawDao = parameterList.get(index);
                additionalCategoryRawDao.reportedDataId = parameterRawDao.reportedDataId;
                // The reported row takes the entry's place in the list.
                parameterList.remove(index);
                parameterList.add(index,parameterRawDao);
                // The page shown again after Back is built from the home's cached answer, so the
                // reported row takes its place there too.
                ArrayList<AdditionalCategoryRawDao> categoryData = ((MemberHomeActivity) getActivity()).getCategoryData().parameterList;
                categoryData.set(categoryData.indexOf(parameterRawDao),parameterRawDao);

            }catch (Exception e){
                e.printStackTrace();
            }

        }
    };

    /**
     * Adds the reported score to the Total Score row, then to the category's row, and recomputes
     * each percentage with integer division. For example, a total row with score 10 of 20 plus 2
     * becomes 12, and 1200/20 = 60. Here the Total Score row must exist, or the first get throws
     * before anything changes.
     */
    public void categoryScoreValidate(String category, HomeTabsData homeTabsData){
        try {
            int categoriesIndex;
            int totalIndex;
            categoriesIndex = categoryTabList.indexOf(new CategoriesRawDao(category));
            totalIndex = categoryTabList.indexOf(new CategoriesRawDao("Total Score"));
            CategoriesRawDao totalCategoryScore = categoryTabList.get(totalIndex);
            totalCategoryScore.score = totalCategoryScore.score+homeTabsData.score;
            totalCategoryScore.percentage = (totalCategoryScore.score*100)/totalCategoryScore.total;

            CategoriesRawDao categoriesRawDao = categoryTabList.get(categoriesIndex);
            categoriesRawDao.score = categoriesRawDao.score+homeTabsData.score;
            categoriesRawDao.percentage = (categoriesRawDao.score*100)/categoriesRawDao.total;

            // With no page selected yet, the Total Score tab is the one highlighted.
            if(selectedCategories!= null&&!selectedCategories.categoryType.equalsIgnoreCase("Total Score")){
                highLightCurrentTab(categoriesIndex);
            }else{
                highLightCurrentTab(totalIndex);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // Relays a reported parameter to the in-app "ParameterReportBroadcast" receivers.
    public static class ParameterReportReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            try {

                AdditionalCategoryRawDao parameterRawDao = (AdditionalCategoryRawDao) intent.getSerializableExtra(ReportParameterService.KEY_PARAMETER_DATA);
                Intent sendIntent = new Intent("ParameterReportBroadcast");
                // Re-sends under the same extra key, so reportedDataReceiver reads it the same
                // way.
                sendIntent.putExtra(ReportParameterService.KEY_PARAMETER_DATA, parameterRawDao);
                LocalBroadcastManager.getInstance(context).sendBroadcast(sendIntent);


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void viewpagerSelection(){
        vpFragmentCategories.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                try {
                    highLightCurrentTab(position);
                    selectedCategories =categoryTabList.get(position);

                    // Page 0 and the Vitals page never show the button; elsewhere
                    // Config.isSelfConfigureAssign decides.
                    if(position==0||selectedCategories.categoryType.equalsIgnoreCase("Vitals")){
                        imgSelfAssignParameter.setVisibility(View.GONE);
                    }else {
                        if(Config.isSelfConfigureAssign()){
                            imgSelfAssignParameter.setVisibility(View.VISIBLE);
                        }else{
                            imgSelfAssignParameter.setVisibility(View.GONE);
                        }
                    }

                    if (position==0){
                        // Page 0 must be a CategoryFragment. It is refreshed with the current
                        // parameterList, so entries added or replaced while it was off screen
                        // reach it on return.
                        CategoryFragment fragment = (CategoryFragment) categoriesTabAdapter.getItem(position);
                        fragment.updateParameterList(parameterList);
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }
    public void createSelfConfigureParameter(SelfConfigurationRequest selfConfigurationRequest){
        try {
            String category = Util.getCategoryName(getActivity(),selectedCategories.categoryType);
            // Saves when the device is online or offline manager assignment is allowed. update
            // reports the resulting CommonData as a snackbar.
            if (Util.isDeviceOnline()||Config.isManagerOfflineAssign()){
                taskModel.saveConfigureParameter(context,category,selfConfigurationRequest);

            }else{
                Util.showSnakBar(llMainView,getString(R.string.noInternetMsg),getActivity());
            }


        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the receiver registered in createView, using the context captured there.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(reportedDataReceiver);
    }
}
