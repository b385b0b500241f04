/*
 * One tab page that lists a category's parameter rows in a vertical RecyclerView. The activity
 * calls setCategory and setParameterList on each new fragment before it is shown. setParameterList
 * copies the rows into the fragment's own list, which is the list object the adapter is built over
 * in createView, so notifyAdapter redraws it. The adapter also receives this fragment. createModel
 * returns null, so no model backs this page.
 */
package cyvorio.helthcius.SelfConfigureParameter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cyvorio.helthcius.R;
import cyvorio.helthcius.SelfConfigureParameter.adaptor.SelfConfigParameterAdaptor;
import cyvorio.helthcius.SelfConfigureParameter.dao.ParameterRowDao;
import cyvorio.helthcius.patient.homeFragments.functionality.CategoryFragment;

import java.util.ArrayList;
import java.util.Observable;

import org.synebex.lib.model.BasicModel;

public class SelfConfigureParameterFragment extends CategoryFragment implements View.OnClickListener {
    private Context context;
    private RecyclerView rvSelfParameter;
    private SelfConfigParameterAdaptor selfConfigParameterAdaptor;
    /**
     * This list object is never replaced, only cleared and refilled, so the reference given to the
     * adapter in init is the one setParameterList fills.
     */
    private ArrayList<ParameterRowDao> parameterRowDao = new ArrayList<>();


    @Override
    protected BasicModel createModel() {
        return null;
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.self_configure_parameter_fragment, container, false);
        context = getActivity();
        init(view);
        return view;
    }

    private void init(View view) {
        rvSelfParameter = (RecyclerView) view.findViewById(R.id.rvSelfParameter);
        LinearLayoutManager chartLayoutManager = new LinearLayoutManager(getActivity());
        chartLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSelfParameter.setLayoutManager(chartLayoutManager);
        selfConfigParameterAdaptor = new SelfConfigParameterAdaptor(getActivity(), parameterRowDao, this);
        selfConfigParameterAdaptor.setRecyclerView(rvSelfParameter);
        rvSelfParameter.setAdapter(selfConfigParameterAdaptor);
    }

    @Override
    public void update(Observable o, Object data) {
    }

    @Override
    public void setCategory(String category) {
        // Stores into the category field declared in CategoryFragment.
        this.category = category;
    }

    @Override
    public void onClick(View v) {


    }

    public void setParameterList(ArrayList<ParameterRowDao> parameterRowDao) {
        try {
            this.parameterRowDao.clear();
            // A null argument makes addAll throw after the clear; the exception is caught and the
            // page is left with an empty list.
            this.parameterRowDao.addAll(parameterRowDao);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void notifyAdapter() {

        try {
            // Before createView has run the adapter field is still null; the resulting exception
            // is caught and printed.
            selfConfigParameterAdaptor.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
