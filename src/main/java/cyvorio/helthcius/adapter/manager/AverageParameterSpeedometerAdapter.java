/*
 * Shows each AverageParameterData entry as a TubeSpeedometer gauge in a RecyclerView.
 * onCreateViewHolder inflates a row and finds its gauge, and onBindViewHolder restyles that gauge,
 * moves its needle to the entry's average and labels it with the parameter name and label.
 */
package cyvorio.helthcius.adapter.manager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cyvorio.helthcius.R;
import cyvorio.helthcius.custom.gauge.TubeSpeedometer;
import cyvorio.helthcius.dao.manager_dao.AverageParameterData;

import java.util.ArrayList;

public class AverageParameterSpeedometerAdapter extends RecyclerView.Adapter<AverageParameterSpeedometerAdapter.ViewHolder> {

    private ArrayList<AverageParameterData> averageParameter;

    public AverageParameterSpeedometerAdapter(Context context, ArrayList<AverageParameterData> averageParameter) {
        this.averageParameter = averageParameter;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never reached and never indexes
        // into it.
        if (averageParameter != null)
            return averageParameter.size();
        else
            return 0;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final AverageParameterData averageData = averageParameter.get(position);
        // Styling is reapplied on every bind because holders are recycled between entries.
        holder.speedometer.setIndicatorWidth(8);
        holder.speedometer.setWithEffects3D(false);
        holder.speedometer.setSpeedTextSize(0);
        holder.speedometer.setUnitTextSize(32);
        holder.speedometer.setSpeedometerTextRightToLeft(true);
        // average is a boxed number and is unboxed here, so each entry must have it set.
        holder.speedometer.speedTo(averageData.average.floatValue());
        // The unit text joins name and label with one space, e.g. name "Sleep" and label "hrs"
        // give "Sleep hrs".
        holder.speedometer.setUnit(averageData.parameterName + " " + averageData.label);
    }


    @Override
    public AverageParameterSpeedometerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            // The row is inflated without a parent, so its layout params are set on the next line
            // to make it fill the list's width.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.average_parameter_score_child, null);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new AverageParameterSpeedometerAdapter.ViewHolder(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when inflation or the gauge lookup throws.
        return null;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TubeSpeedometer speedometer;

        public ViewHolder(View v) {
            super(v);
            speedometer = (TubeSpeedometer) v.findViewById(R.id.speedometer);
        }
    }

}
