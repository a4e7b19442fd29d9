// Stand-in for com.github.mikephil.charting.utils.ViewPortHandler (MPAndroidChart 3.0.x): the chart's zoom limits.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
    private float maxScaleX = Float.MAX_VALUE;

    public void setMaximumScaleX(float xScale) {
        maxScaleX = xScale == 0f ? Float.MAX_VALUE : xScale;
    }

    public float getMaxScaleX() {
        return maxScaleX;
    }
}
