/*
 * Abstract chart row that keeps the ChartData passed in for subclasses and leaves the item type
 * and view creation to them.
 */
package cyvorio.helthcius.custom;

import android.content.Context;
import android.view.View;

import com.github.mikephil.charting.data.ChartData;

public abstract class ChartItem {
    protected ChartData<?> chartData;

    public ChartItem(ChartData<?> cd) {
        this.chartData = cd;
    }

    public abstract int getItemType();

    public abstract View getView(View convertView, Context c);
}
