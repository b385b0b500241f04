/*
 * Shows average parameter scores as a vertical list drawn by AverageParameterSpeedometerAdapter.
 * Data can arrive through setParameterData before or after the view exists. The list field
 * outlives views, init binds a new adapter to it on each createView, and setParameterData refills
 * it in place and refreshes the adapter only when one exists.
 */
package cyvorio.helthcius.manager.fragments;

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

public class TeamParameterScoreFragment extends AbstractFragment implements View.OnClickListener{
    private RecyclerView rvAverageParameter;
    private AverageParameterSpeedometerAdapter averageParameterSpeedometerAdapter;

    /**
     * Refilled in place rather than replaced; init hands this same reference to each new adapter.
     */
    private ArrayList<AverageParameterData> averageParameter=new ArrayList<AverageParameterData>();
    private void init(View root) {
        try {
            rvAverageParameter = (RecyclerView) root.findViewById(R.id.rvAverageParameter);
            LinearLayoutManager llm = new LinearLayoutManager(getActivity());
            llm.setOrientation(LinearLayoutManager.VERTICAL);
            rvAverageParameter.setLayoutManager(llm);
            averageParameterSpeedometerAdapter = new AverageParameterSpeedometerAdapter(getActivity(), averageParameter);
            rvAverageParameter.setAdapter(averageParameterSpeedometerAdapter);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected BasicModel createModel() {
        return null;
    }

    @Override
    public void update(Observable o, Object arg) {

    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.average_parameter_score,container,false);
        init(root);
        return root;
    }

    @Override
    public void onClick(View v) {
    }

    public void setParameterData(ArrayList<AverageParameterData> parameterList) {
        try {

            // A null list throws at addAll after clear, which leaves the list empty and the
            // adapter not notified.
            averageParameter.clear();
            averageParameter.addAll(parameterList);
            // The adapter is null until createView runs; init then binds the list that is already
            // filled.
            if (averageParameterSpeedometerAdapter != null) {
                averageParameterSpeedometerAdapter.notifyDataSetChanged();
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
