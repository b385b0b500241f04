/*
 * Shows a vertical list of average-parameter entries in a RecyclerView backed by a list the
 * fragment owns. createView inflates the layout and calls init, which attaches a vertical layout
 * manager and an adapter built on that same list. setParameterData refills the list in place and
 * asks the adapter to redraw, so data given before the view exists waits in the list until init
 * builds the adapter. The fragment has no model, and its update and onClick do nothing.
 */
package cyvorio.helthcius.doctor.doctor_home.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cyvorio.helthcius.R;
import cyvorio.helthcius.adapter.manager.AverageParameterSpeedometerAdapter;
import cyvorio.helthcius.dao.manager_dao.AverageParameterData;

import java.util.ArrayList;
import java.util.Observable;

import org.synebex.lib.model.BasicModel;
import org.synebex.lib.view.AbstractFragment;

public class PatientAverageParameterFragment extends AbstractFragment implements View.OnClickListener {

    private AverageParameterSpeedometerAdapter averageParameterSpeedometerAdapter;
    /**
     * setParameterData clears and refills this object rather than replacing it, so the reference
     * handed to the adapter in init stays the one being updated.
     */
    private ArrayList<AverageParameterData> averageParameter = new ArrayList<>();
    private RecyclerView rvAverageParameter;

    private void init(View view) {
        try {
            rvAverageParameter = (RecyclerView) view.findViewById(R.id.rvAverageParameter);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvAverageParameter.setLayoutManager(linearLayoutManager);
            averageParameterSpeedometerAdapter = new AverageParameterSpeedometerAdapter(getActivity(), averageParameter);
            rvAverageParameter.setAdapter(averageParameterSpeedometerAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected BasicModel createModel() {
        // No model backs this fragment.
        return null;
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            View view = inflater.inflate(R.layout.average_parameter_score, container, false);
            init(view);
            return view;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when inflating or init throws, leaving the fragment without a view.
        return null;
    }


    @Override
    public void update(Observable o, Object arg) {

    }

    @Override
    public void onClick(View v) {

    }

    public void setParameterData(ArrayList<AverageParameterData> averageParameter) {
        this.averageParameter.clear();
        this.averageParameter.addAll(averageParameter);
        // The adapter is null until createView has run init; the new entries still stay in the
        // list for that later build.
        if (averageParameterSpeedometerAdapter != null) {
            averageParameterSpeedometerAdapter.notifyDataSetChanged();
        }
    }
}
