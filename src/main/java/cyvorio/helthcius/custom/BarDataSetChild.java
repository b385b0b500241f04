/*
 * Bar data set for MPAndroidChart that hands out colors in turn from the graph_color resource
 * array instead of one fixed color.
 */
package cyvorio.helthcius.custom;

import android.content.Context;

import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import cyvorio.helthcius.R;

import java.util.ArrayList;

public class BarDataSetChild extends BarDataSet{
    private Context context;
    private int[] graphColor;
    /**
     * Shared counter, so the color returned depends on how many times getColor has been called,
     * not on which entry asks.
     */
    int colorIndex = 0 ;

    public BarDataSetChild(Context context,ArrayList<BarEntry> yVals, String label) {
        super(yVals, label);
        this.context = context;
        graphColor = context.getResources().getIntArray(R.array.graph_color);
    }


    @Override
    public int getColor() {
        // Cycles through indexes 0 to 4. The sixth call wraps back to graphColor[0], and array
        // entries past index 4 are never used. If the array has fewer than five colors, the lookup
        // throws at the short index before the increment, so that call and every later call return
        // 0.
        try {
            if  (colorIndex == 5) {
                colorIndex = 0 ;
            }
            int color = graphColor[colorIndex];
            colorIndex++;
            return color;
        }catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }
}
