/*
 * Lets the user pick parameters for one category package across tabbed pages, then saves the
 * changes. The package arrives as a serializable extra set by the static getIntent, and its
 * packageId drives the load from SelfConfigParameterModel. The CategoryParameterDao reply fills
 * categoryWithParameter and builds one SelfConfigureParameterFragment per map key in a ViewPager
 * with a TabLayout. addConfigurationId and removeConfigurationId keep two pending lists of
 * configuration ids that record differences from each row's server isAssigned state, and the save
 * icon shows only while either list is non-empty. Saving sends both lists with the packageId, and
 * the CommonDao reply either ends in a dialog that leaves the screen or brings the form back.
 */
package cyvorio.helthcius.SelfConfigureParameter;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.analytics.Tracker;

import cyvorio.helthcius.R;
import cyvorio.helthcius.SelfConfigureParameter.dao.CategoryParameterDao;
import cyvorio.helthcius.SelfConfigureParameter.dao.ParameterRowDao;
import cyvorio.helthcius.SelfConfigureParameter.dao.SelfConfigureCategoryRawDao;
import cyvorio.helthcius.SelfConfigureParameter.model.SelfConfigParameterModel;
import cyvorio.helthcius.adapter.HomeViewPagerAdaptor;
import cyvorio.helthcius.application.Cyvorio;
import cyvorio.helthcius.config.Config;
import cyvorio.helthcius.custom.AppErrorView;
import cyvorio.helthcius.custom.AppHeaderViewWithBack;
import cyvorio.helthcius.custom.AppLoderView;
import cyvorio.helthcius.dao.news_feed.CommonDao;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;

import org.synebex.lib.model.BasicModel;
import org.synebex.lib.view.AbstractAppCompatActivity;

import retrofit.RetrofitError;

public class SelfConfigSelectParameterActivity extends AbstractAppCompatActivity implements View.OnClickListener {
    /**
     * Extra key that the static getIntent writes and setupView reads.
     */
    private static final String catPackage = "package";
    private SelfConfigParameterModel selfConfigParameterModel = new SelfConfigParameterModel();
    public AppErrorView appErrorView;
    public AppLoderView appLoderView;
    private LinearLayout llBackHeader;
    public ViewPager vpSelfCategory;
    private Fragment lastFragment;
    private AppHeaderViewWithBack appHeaderView;
    public ImageView imgAddCategory;
    public ImageView imgSaveHome;
    private TabLayout tabsHome;
    private SelfConfigureCategoryRawDao selfConfigureCategoryRawDao;
    /**
     * Ids to newly assign: rows not assigned on the server but checked locally.
     */
    private ArrayList<String> assignParameter = new ArrayList<String>();
    /**
     * Ids to unassign: rows assigned on the server but unchecked locally.
     */
    private ArrayList<String> removeParameter = new ArrayList<String>();
    /**
     * Category name mapped to its rows as delivered. Keys come out in HashMap iteration order, so
     * tab order need not match the server's order.
     */
    private HashMap<String, ArrayList<ParameterRowDao>> categoryWithParameter = new HashMap<>();


    @Override
    protected void setupView(Bundle savedInstanceState) {
        try {
            setContentView(R.layout.activity_self_exercise);
            init();
            // The package must come from the static getIntent. getSelfConfigParameter reads its
            // packageId, and a missing extra throws inside that method's try block after the
            // loader is shown.
            selfConfigureCategoryRawDao = (SelfConfigureCategoryRawDao) (getIntent().getSerializableExtra(catPackage));
            getSelfConfigParameter();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected BasicModel createModel() {
        return selfConfigParameterModel;
    }

    private void init() {
        try {
            initHeader();
            imgAddCategory = (ImageView) findViewById(R.id.imgAddCategory);
            imgSaveHome = (ImageView) findViewById(R.id.imgSaveHome);
            vpSelfCategory = (ViewPager) findViewById(R.id.vpSelfCategory);
            appLoderView = (AppLoderView) findViewById(R.id.appLoderView);
            appErrorView = (AppErrorView) findViewById(R.id.appErrorView);
            tabsHome = (TabLayout) findViewById(R.id.tabs);
            appHeaderView = (AppHeaderViewWithBack) findViewById(R.id.appHeaderView);
            imgAddCategory.setOnClickListener(this);
            imgSaveHome.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initHeader() {
        llBackHeader = (LinearLayout) findViewById(R.id.llBackHeader);
        llBackHeader.setOnClickListener(this);
    }

    private void getSelfConfigParameter() {
        try {
            if (Util.isDeviceOnline()) {
                showLoder();
                // The packageId from the launch extra picks which parameters the model fetches.
                selfConfigParameterModel.getSelfConfigParameter(selfConfigureCategoryRawDao.packageId);
            } else {
                showInternetMsg();
                appErrorView.btnRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getSelfConfigParameter();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Start this activity with this Intent so the package is stored under the key that setupView
     * reads back.
     */
    public static Intent getIntent(Context context, SelfConfigureCategoryRawDao selfConfigureCategoryRawDao) {
        Intent intent = new Intent(context, SelfConfigSelectParameterActivity.class);
        intent.putExtra(catPackage, selfConfigureCategoryRawDao);
        return intent;
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {

                case R.id.imgSaveHome:
                    // The icon is hidden on tap. If nothing is pending, no request is sent and it
                    // stays hidden; after a failed save the CommonDao branch calls showSaveButton
                    // to show it again.
                    imgSaveHome.setVisibility(View.GONE);
                    if ((assignParameter.size() > 0) || (removeParameter.size() > 0)) {
                        showLoder();
                        selfConfigParameterModel.saveConfigureParameter(selfConfigureCategoryRawDao.packageId, assignParameter, removeParameter);
                    }
                    break;
                case R.id.imgAddCategory:
                    // Opens the category screen on top of this one without finishing it.
                    startActivity(new Intent(this, SelfConfigSelectCategoryActivity.class));
                    break;
                case R.id.llBackHeader:
                    // With pending changes, going back asks for confirmation first; with none, the
                    // activity finishes at once.
                    if ((assignParameter.size() > 0) || (removeParameter.size() > 0)) {

                        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The negative button saves without showing the loader, and the
                                // success reply's dialog then leaves the screen. Any other button
                                // leaves without saving.
                                if (which == DialogInterface.BUTTON_NEGATIVE) {
                                    selfConfigParameterModel.saveConfigureParameter(selfConfigureCategoryRawDao.packageId, assignParameter, removeParameter);
                                } else {
                                    backToActivity();
                                }
                            }
                        };
                        Util.showConfirmClickDialog(dialogClickListener, getString(R.string.confirmation_configure));

                    } else {
                        finish();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void update(Observable o, Object data) {
        try {
            if (data instanceof CategoryParameterDao) {
                CategoryParameterDao categoryParameterDao = (CategoryParameterDao) data;
                if (categoryParameterDao.success) {
                    showMain();
                    // An empty map on success is handled like a failed reply.
                    if (categoryParameterDao.parameters.size() > 0) {
                        categoryWithParameter.clear();
                        this.categoryWithParameter.putAll(categoryParameterDao.parameters);
                        // Copying the keys into a list fixes one order, so index i names the same
                        // category for fragment i, tab i and icon i in setupViewPagerAndTabs.
                        List<String> keyList = new ArrayList<>();
                        keyList.addAll(categoryWithParameter.keySet());
                        setupViewPagerAndTabs(keyList);
                    } else {
                        showNoDataMsg();
                    }
                } else {
                    showNoDataMsg();
                }
            } else if (data instanceof CommonDao) {
                // The save reply. On success its dialog's button leaves the screen; on failure
                // the form and the save icon come back.
                CommonDao commonDao = (CommonDao) data;
                if (commonDao.success) {
                    showMain();
                    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            backToActivity();
                        }
                    };
                    // The dialog's button leaves through backToActivity, whatever the message
                    // says.
                    Util.showAlertDialog(SelfConfigSelectParameterActivity.this, dialogClickListener, commonDao.message).show();
                } else {
                    showMain();
                    showSaveButton();
                }
            } else if (data instanceof RetrofitError) {
                showServerMsg();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void backToActivity() {
        // Leaves through the parent's back handling. Both the non-saving confirmation branch and
        // the post-save dialog end here.
        SelfConfigSelectParameterActivity.super.onBackPressed();
    }

    private void showServerMsg() throws Exception {
        hideAllView();
        // Codes 1, 2 and 3 select the offline, no-data and server-error views, as the show methods
        // use them.
        appErrorView.showErrorView(3);
    }

    private void showMain() throws Exception {
        hideAllView();
        vpSelfCategory.setVisibility(View.VISIBLE);
    }

    private void showLoder() throws Exception {
        hideAllView();
        appLoderView.setVisibility(View.VISIBLE);
    }


    private void showNoDataMsg() throws Exception {
        hideAllView();
        appErrorView.showErrorView(2);
    }

    private void showInternetMsg() throws Exception {
        hideAllView();
        appErrorView.showErrorView(1);
    }


    /**
     * Each show method calls this first, so only the view it reveals stays visible.
     */
    private void hideAllView() throws Exception {
        appLoderView.setVisibility(View.GONE);
        appErrorView.setVisibility(View.GONE);
        vpSelfCategory.setVisibility(View.GONE);
    }

    /**
     * The screen name is the role name joined with the category at pos with no separator, so role
     * "R" and category "C" give "RC".
     */
    private void setGoogleAnalyticsByPos(int pos) {
        try {
            ArrayList categoryList = Config.getParamCategoryList();
            System.out.println("");
            // A pos outside the list throws, the exception is caught, and no screen view is sent.
            googleNotify(this.getApplication(), Config.getPartyRoleName() + (String) categoryList.get(pos));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void googleNotify(Application application, String screenName) {
        try {
            Cyvorio cyvorio = (Cyvorio) application;
            Tracker mTracker = Util.getGoogleAnalyticsTracker(cyvorio.getDefaultAnalyst());
            // Automatic activity tracking is turned off so the screen name set here is what this
            // hit reports.
            mTracker.enableAutoActivityTracking(false);
            mTracker.setScreenName(screenName);
            mTracker.send(Util.ScreenViewBuilder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void selectTab() {

        try {
            int position = 0;
            // This is the Activity's own getIntent, not the static factory. Bundle.getInt returns
            // 0 when "pos" is absent, so the first tab is the default.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                position = extras.getInt("pos");
            }
            Fragment fragment = ((HomeViewPagerAdaptor) (vpSelfCategory.getAdapter())).getItem(position);
            lastFragment = fragment;
            TabLayout.Tab tabAt = tabsHome.getTabAt(position);
            // getTabAt returns null for a position past the last tab, and the resulting exception
            // is caught.
            tabAt.select();
            setGoogleAnalyticsByPos(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupViewPagerAndTabs(List<String> categoryList) {
        try {

            SelfConfigureParameterFragment selfConfigureParameterFragment;
            HomeViewPagerAdaptor homeViewPagerAdaptor = new HomeViewPagerAdaptor(getSupportFragmentManager());
            // One fragment per category with an empty tab title, so the tabs show only the icons
            // set below.
            for (int i = 0; i < categoryList.size(); i++) {
                String category = categoryList.get(i);
                selfConfigureParameterFragment = new SelfConfigureParameterFragment();
                selfConfigureParameterFragment.setCategory(category);
                selfConfigureParameterFragment.setParameterList(categoryWithParameter.get(category));
                homeViewPagerAdaptor.addFrag(selfConfigureParameterFragment, "");
            }

            vpSelfCategory.setAdapter(homeViewPagerAdaptor);
            tabsHome.setupWithViewPager(vpSelfCategory);
            for (int i = 0; i < tabsHome.getTabCount(); i++) {
                // The tab views are the children of the TabLayout's first child. The margins 13,
                // 10, 13 and 0 are in pixels, because setMargins takes raw pixels.
                View tab = ((ViewGroup) tabsHome.getChildAt(0)).getChildAt(i);
                ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) tab.getLayoutParams();
                p.setMargins(13, 10, 13, 0);
                tab.requestLayout();
            }

            for (int i = 0; i < categoryList.size(); i++) {
                String categoryData = categoryList.get(i);
                int image = Util.getCategoryIcons(this, categoryData);
                // A result of 0 means no icon was found, and that tab is left without one.
                if (image != 0)
                    tabsHome.getTabAt(i).setIcon(image);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void showSaveButton() {
        // The icon shows while any change is pending in either list.
        if ((assignParameter.size() > 0) || (removeParameter.size() > 0)) {
            imgSaveHome.setVisibility(View.VISIBLE);
        } else {
            imgSaveHome.setVisibility(View.GONE);
        }
    }

    public void removeConfigurationId(ParameterRowDao parameterRowDao) {
        try {
            // A server-assigned row that is now unchecked goes into removeParameter. For example,
            // unchecking one gives isAssigned true and isAssignedLocal false, so its id is added.
            // Checking it again goes through addConfigurationId to this method with
            // isAssignedLocal true, which takes the else branch and drops the id, leaving both
            // lists empty.
            if ((parameterRowDao.isAssigned) && !parameterRowDao.isAssignedLocal) {
                removeParameter.add(parameterRowDao.configurationId);
            } else {
                if ((removeParameter.contains(parameterRowDao.configurationId))) {
                    removeParameter.remove(parameterRowDao.configurationId);
                }
            }
            // Unchecking a row always cancels any pending assign for it.
            if ((assignParameter.contains(parameterRowDao.configurationId))) {
                assignParameter.remove(parameterRowDao.configurationId);
            }
            showSaveButton();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addConfigurationId(ParameterRowDao parameterRowDao) {
        try {
            // A row that is not assigned on the server but is now checked goes into
            // assignParameter. Unchecking it later goes through removeConfigurationId, where
            // isAssigned false takes the else branch, and the assign entry is then dropped.
            if ((!(parameterRowDao.isAssigned)) && parameterRowDao.isAssignedLocal) {
                assignParameter.add(parameterRowDao.configurationId);
            } else {
                // Reached when the row is assigned on the server or is unchecked locally. A
                // pending assign is cancelled; otherwise removeConfigurationId settles the remove
                // list.
                if ((assignParameter.contains(parameterRowDao.configurationId))) {
                    assignParameter.remove(parameterRowDao.configurationId);
                } else {
                    removeConfigurationId(parameterRowDao);
                }

            }
            showSaveButton();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
