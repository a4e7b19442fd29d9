// Stand-in for com.github.mikephil.charting.data.BarData (MPAndroidChart 3.0.x).
package com.github.mikephil.charting.data;

public class BarData extends ChartData<BarDataSet> {
    public BarData(BarDataSet... dataSets) {
        super(dataSets);
    }
}
