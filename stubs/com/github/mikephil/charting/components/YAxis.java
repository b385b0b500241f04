// Stand-in for MPAndroidChart 2.x (not served by any registry): a y axis with its side, label count and fixed range kept.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    private final AxisDependency dependency;
    private int labelCount = 6;
    private boolean forceLabels;
    private float axisMinValue = Float.NaN;
    private float axisMaxValue = Float.NaN;

    public YAxis(AxisDependency dependency) {
        this.dependency = dependency;
    }

    public void setLabelCount(int count, boolean force) {
        this.labelCount = count;
        this.forceLabels = force;
    }

    public void setAxisMinValue(float min) {
        this.axisMinValue = min;
    }

    public void setAxisMaxValue(float max) {
        this.axisMaxValue = max;
    }

    /** The fixed minimum, or NaN while none was set. */
    public float getAxisMinValue() {
        return axisMinValue;
    }

    /** The fixed maximum, or NaN while none was set. */
    public float getAxisMaxValue() {
        return axisMaxValue;
    }
}
