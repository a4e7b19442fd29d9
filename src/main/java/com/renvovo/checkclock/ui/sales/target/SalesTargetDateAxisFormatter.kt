/*
 * Turns chart x-axis positions into day-month labels by indexing the supplied list of date
 * strings. Each string is parsed with one shared format and printed with another.
 */
package com.renvovo.checkclock.ui.sales.target

import com.renvovo.checkclock.helper.Configurations
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.IAxisValueFormatter

class SalesTargetDateAxisFormatter internal constructor(private val months: List<String>) : IAxisValueFormatter {
    override fun getFormattedValue(value: Float, axis: AxisBase?): String {
        try {
            // The float is truncated before indexing, so 2.7 reads months[2].
            return Configurations.sdfDayMonthFormat.format(Configurations.sdfFormattedDateFormat.parse(months[value.toInt()]))
        } catch (e: Exception) {
            // Index out of range or unparsable date
            return "-"
        }
    }
}
