// Stand-in for com.github.mikephil.charting.data.DataSet / BaseDataSet (MPAndroidChart 3.0.x): entries, label, colours and value styling.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<E extends Entry> {
    private final List<E> values;
    private final String label;
    private List<Integer> colors = new ArrayList<>();
    private boolean drawValues = true;
    private float valueTextSize = 17f;
    private IValueFormatter valueFormatter;

    public DataSet(List<E> values, String label) {
        this.values = values != null ? values : new ArrayList<E>();
        this.label = label;
        colors.add(Color.rgb(140, 234, 255));
    }

    public List<E> getValues() {
        return values;
    }

    public int getEntryCount() {
        return values.size();
    }

    public String getLabel() {
        return label;
    }

    /** The first entry whose x is the given x, or null. */
    public E getEntryForXValue(float x) {
        // Only an exact x match counts, so a missing x gives null; MPAndroidChart returns the
        // nearest entry instead.
        for (E entry : values) {
            if (entry.getX() == x) return entry;
        }
        return null;
    }

    public List<Integer> getColors() {
        return colors;
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public void setColors(int... colors) {
        List<Integer> list = new ArrayList<>();
        for (int color : colors) list.add(color);
        this.colors = list;
    }

    public void setColors(int[] colors, int alpha) {
        List<Integer> list = new ArrayList<>();
        for (int color : colors) list.add(Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)));
        this.colors = list;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setValueFormatter(IValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public IValueFormatter getValueFormatter() {
        // This stays null until a formatter is set; MPAndroidChart returns its default formatter
        // instead.
        return valueFormatter;
    }
}
