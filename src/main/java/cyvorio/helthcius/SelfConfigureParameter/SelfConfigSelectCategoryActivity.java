/*
 * Shows the self-configure categories in a three-column grid and loads them through
 * SelfConfigCategoryModel. setupView inflates the layout and init wires the RecyclerView to an
 * adapter over categoryList. getSelfConfigCategory then either shows the loader and asks the
 * model, or shows the offline error with a retry. The model's reply comes back through update: a
 * successful non-empty package list replaces the contents of categoryList and refreshes the
 * adapter, an empty or failed reply shows the no-data message, and a RetrofitError shows the
 * server message. Each show method first hides the loader, the error view and the grid, then
 * reveals one.
 */
package cyvorio.helthcius.SelfConfigureParameter;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cyvorio.helthcius.R;
import cyvorio.helthcius.SelfConfigureParameter.adaptor.SelfConfigCategoryAdaptor;
import cyvorio.helthcius.SelfConfigureParameter.dao.SelfConfigureCategoryDao;
import cyvorio.helthcius.SelfConfigureParameter.dao.SelfConfigureCategoryRawDao;
import cyvorio.helthcius.SelfConfigureParameter.model.SelfConfigCategoryModel;
import cyvorio.helthcius.custom.AppErrorView;
import cyvorio.helthcius.custom.AppLoderView;
import cyvorio.helthcius.utility.Util;

import java.util.ArrayList;
import java.util.Observable;

import org.synebex.lib.model.BasicModel;
import org.synebex.lib.view.AbstractAppCompatActivity;

import retrofit.RetrofitError;

public class SelfConfigSelectCategoryActivity extends AbstractAppCompatActivity implements View.OnClickListener {
    public RecyclerView rvSelectExcCat;
    private AppLoderView appLoderView;
    private AppErrorView appErrorView;
    public SelfConfigCategoryAdaptor selfConfigCatAdaptor;
    /**
     * The adapter is built over this same list object, so update changes its contents in place
     * rather than assigning a new list.
     */
    ArrayList<SelfConfigureCategoryRawDao> categoryList = new ArrayList<>();
    private SelfConfigCategoryModel selfConfigCategoryModel = new SelfConfigCategoryModel();

    @Override
    protected void setupView(Bundle savedInstanceState) {
        try {
            setContentView(R.layout.activity_exercise_category);
            // init must run first, because the show methods used by the load touch the views it
            // looks up.
            init();
            getSelfConfigCategory();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected BasicModel createModel() {
        // Returns the field-initialised model, the same instance getSelfConfigCategory asks for
        // data.
        return selfConfigCategoryModel;
    }

    public void init() {
        try {
            rvSelectExcCat = (RecyclerView) findViewById(R.id.rvSelectExcCat);
            appLoderView = (AppLoderView) findViewById(R.id.appLoderView);
            appErrorView = (AppErrorView) findViewById(R.id.appErrorView);
            rvSelectExcCat.setHasFixedSize(true);
            selfConfigCatAdaptor = new SelfConfigCategoryAdaptor(getApplicationContext(), categoryList);
            // The arguments are span count 3, vertical orientation and no reverse layout,
            // giving three columns that scroll down.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
            rvSelectExcCat.setLayoutManager(gridLayoutManager);
            rvSelectExcCat.setAdapter(selfConfigCatAdaptor);
            // The grid is visible only briefly: getSelfConfigCategory switches at once to the
            // loader or to the offline message.
            showMain();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getSelfConfigCategory() {
        try {
            if (Util.isDeviceOnline()) {
                showLoder();
                selfConfigCategoryModel.getSelfConfigCategory();
            } else {
                showInternetMsg();
                // The retry listener is set only on the offline path. It calls the same method, so
                // connectivity is checked again before any request.
                appErrorView.btnRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getSelfConfigCategory();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void update(Observable o, Object data) {
        try {
            if (data instanceof SelfConfigureCategoryDao) {
                SelfConfigureCategoryDao selfConfigureCategoryDao = ((SelfConfigureCategoryDao) data);
                if (selfConfigureCategoryDao.success) {
                    showMain();
                    // A successful reply with zero packages is treated like a failed one and shows
                    // the no-data view.
                    if (selfConfigureCategoryDao.packageList.size() > 0) {
                        categoryList.clear();
                        categoryList.addAll(selfConfigureCategoryDao.packageList);
                        // A full refresh is needed because the whole list was replaced.
                        selfConfigCatAdaptor.notifyDataSetChanged();
                    } else {
                        showNoDataMsg();
                    }
                } else {
                    showNoDataMsg();
                }
            } else if (data instanceof RetrofitError) {
                showServerMsg();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showServerMsg() throws Exception {
        hideAllView();
        appErrorView.showErrorView(3);
    }

    private void showMain() throws Exception {
        hideAllView();
        rvSelectExcCat.setVisibility(View.VISIBLE);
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
     * The callers pass these error codes to showErrorView: 1 for offline, 2 for no data and 3 for
     * a server error.
     */
    private void hideAllView() throws Exception {
        appLoderView.setVisibility(View.GONE);
        appErrorView.setVisibility(View.GONE);
        rvSelectExcCat.setVisibility(View.GONE);
    }
}
