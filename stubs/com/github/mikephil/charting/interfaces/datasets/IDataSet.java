// Stand-in for MPAndroidChart 2.x (not served by any registry): what every data set offers.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface IDataSet<T extends Entry> {

    String getLabel();

    List<T> getEntries();

    int getColor();
}
