/*
 * Formats chart values and axis labels as short numbers with a magnitude suffix, and both
 * interfaces share one path through makePretty plus an appended text. Each value is cut to a whole
 * number and printed in engineering notation. The exponent is then swapped for a suffix, and the
 * string is shortened to fit the maximum length.
 */
package com.renvovo.checkclock.ui.sales;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

/**
 * Formats large chart values in short form with a magnitude suffix.
 */
public class LargeValueFormatter implements IValueFormatter, IAxisValueFormatter
{
    /**
     * Indexed by exponent divided by three, so exponents 0, 3, 6, 9 and 12 pick entries in order.
     */
    private String[] mSuffix = new String[] {
            "", " rb", " jt", " m", " t"
    };
    /**
     * Compared with the formatted number and suffix, not with the appended text.
     */
    private int mMaxLength = 10;
    private String mText = "";

    private DecimalFormat mFormat;

    public LargeValueFormatter() {
        // Exponents come out as multiples of three with two digits, e.g. 1000 gives "1E03".
        mFormat = new DecimalFormat("###E00");
    }

    public LargeValueFormatter(String appendix) {
        this();
        mText = appendix;
    }

    public int getDecimalDigits() { return 0; }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return makePretty(value) + mText;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return makePretty(value) + mText;
    }

    public void setAppendix(String appendix) {
        this.mText = appendix;
    }

    public void setSuffix(String[] suffix) {
        this.mSuffix = suffix;
    }

    public void setMaxLength(int maxLength) {
        this.mMaxLength = maxLength;
    }

    private String makePretty(double number) {
        String r = mFormat.format((long) number);

        // The last two characters are the exponent digits, e.g. "E06" gives 6, and 6 / 3 selects "
        // jt".
        int numericValue1 = Character.getNumericValue(r.charAt(r.length() - 1));
        int numericValue2 = Character.getNumericValue(r.charAt(r.length() - 2));
        int combined = Integer.valueOf(""+numericValue2 + numericValue1);

        r = r.replaceAll("E[0-9][0-9]", mSuffix[combined / 3]);

        // Each pass drops the character before the last one and keeps the final character.
        while(r.length() > mMaxLength || r.matches("[0-9]+\\.[a-z]"))
            r = r.substring(0, r.length()-2) + r.substring(r.length() - 1);

        return r;
    }
}
