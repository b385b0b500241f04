// Stand-in for MPAndroidChart 2.x (not served by any registry): x labels shared by the kinds of data a combined chart holds (here: lines).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public class CombinedData extends ChartData<IDataSet<? extends Entry>> {

    private LineData lineData;

    public CombinedData(List<String> xVals) {
        super(xVals, new ArrayList<IDataSet<? extends Entry>>());
    }

    /** Replaces the line data; its sets become this data's sets. A null leaves no lines. */
    public void setData(LineData data) {
        List<IDataSet<? extends Entry>> sets = getDataSets();
        if (lineData != null) {
            sets.removeAll(lineData.getDataSets());
        }
        lineData = data;
        if (data != null) {
            sets.addAll(data.getDataSets());
        }
    }

    public LineData getLineData() {
        return lineData;
    }
}
