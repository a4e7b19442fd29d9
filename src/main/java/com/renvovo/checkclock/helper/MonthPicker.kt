/*
 * A dialog for picking a month and a year, starting from the current month and year and stepping
 * each value with up and down buttons. The TextViews hold the in-progress values as text, while
 * selectedMonth and selectedYear hold the committed values. initData copies the committed values
 * back into the views whenever the dialog is shown, so edits made before a cancel are discarded.
 * OK parses the views, commits them with setMonth, runs the optional callback, then dismisses.
 */
package com.renvovo.checkclock.helper

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.renvovo.checkclock.R
import com.google.android.material.button.MaterialButton
import java.text.SimpleDateFormat
import java.util.Locale

class MonthPicker(context: Context): AlertDialog(context) {

    private var functionOK: (() -> Unit) ?= null

    val sdfMonthNumberFormat = SimpleDateFormat("M", Locale("in_ID"))
    val sdfYearFormat = SimpleDateFormat("yyyy", Locale("in_ID"))
    /**
     * Pattern "M" gives the month number without padding, from 1 to 12, so March gives 3.
     */
    var selectedMonth: Int = sdfMonthNumberFormat.format(System.currentTimeMillis()).toInt()
    var selectedYear: Int = sdfYearFormat.format(System.currentTimeMillis()).toInt()

    /**
     * The lookup asserts non-null, so a missing view id throws NullPointerException instead of
     * returning null.
     */
    override fun <T : View> findViewById(id: Int): T = super.findViewById<T>(id)!!

    fun setButtonOkListener(functions: () -> Unit) {
        functionOK = functions
    }

    fun initData() {
        findViewById<TextView>(R.id.dialogueMonthYear_txtMonth).text = Functions.intToMonth(selectedMonth.toString())
        findViewById<TextView>(R.id.dialogueMonthYear_txtYear).text = selectedYear.toString()
    }

    /**
     * On first display onCreate runs inside super.show(), so the layout exists by the time
     * initData runs. Calling initData again here resets the views to the committed values on each
     * later show.
     */
    override fun show() {
        super.show()
        initData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialogue_month_picker)
        setCancelable(true)
        setCanceledOnTouchOutside(true)

        val picker = this
        initData()

        findViewById<MaterialButton>(R.id.dialogueMonthYear_btnDateOK).setOnClickListener {
            picker.setMonth(Functions.monthToInt(picker.findViewById<TextView>(R.id.dialogueMonthYear_txtMonth).text.toString()), picker.findViewById<TextView>(R.id.dialogueMonthYear_txtYear).text.toString().toInt())
            // The callback runs after setMonth, so it can read selectedMonth, selectedYear or
            // toString() with the new values.
            picker.functionOK?.invoke()
            picker.dismiss()
        }

        findViewById<MaterialButton>(R.id.dialogueMonthYear_btnDateCancel).setOnClickListener {
            picker.dismiss()
        }

        val tag = Configurations.TAG+"_MONTHPICKER"

        val incYear = {
            val year = picker.findViewById<TextView>(R.id.dialogueMonthYear_txtYear).text.toString().toInt()
            Log.d(tag, "UPYEAR 1 $year")
            val incYear = year + 1
            Log.d(tag, "UPYEAR 2 $incYear")
            picker.findViewById<TextView>(R.id.dialogueMonthYear_txtYear).text = incYear.toString()
        }

        val decYear = {
            val year = picker.findViewById<TextView>(R.id.dialogueMonthYear_txtYear).text.toString().toInt()
            Log.d(tag, "DOWNYEAR 1 $year")
            val decYear = year - 1
            Log.d(tag, "DOWNYEAR 2 $decYear")
            picker.findViewById<TextView>(R.id.dialogueMonthYear_txtYear).text = decYear.toString()
        }

        val incMonth = {
            val month = Functions.monthToInt(picker.findViewById<TextView>(R.id.dialogueMonthYear_txtMonth).text.toString())
            Log.d(tag, "UPMONTH 1 $month")
            val incMonth = when {
                (month + 1) > 12 -> 1
                else -> month + 1
            }
            Log.d(tag, "UPMONTH 2 $incMonth")
            picker.findViewById<TextView>(R.id.dialogueMonthYear_txtMonth).text = Functions.intToMonth(incMonth.toString())
        }

        val decMonth = {
            val month = Functions.monthToInt(picker.findViewById<TextView>(R.id.dialogueMonthYear_txtMonth).text.toString())
            Log.d(tag, "DOWNMONTH 1 $month")
            val decMonth = when {
                (month - 1) < 1 -> 12
                else -> month - 1
            }
            Log.d(tag, "DOWNMONTH 2 $decMonth")
            picker.findViewById<TextView>(R.id.dialogueMonthYear_txtMonth).text = Functions.intToMonth(decMonth.toString())
        }

        findViewById<TextView>(R.id.dialogueMonthYear_btnUpYear).setOnClickListener { incYear() }
        findViewById<TextView>(R.id.dialogueMonthYear_btnDownYear).setOnClickListener { decYear() }

        findViewById<TextView>(R.id.dialogueMonthYear_btnUpMonth).setOnClickListener { incMonth() }
        findViewById<TextView>(R.id.dialogueMonthYear_btnDownMonth).setOnClickListener { decMonth() }
    }

    fun setMonth(month: Int, year: Int) {
        selectedMonth = month
        selectedYear = year
    }

    override fun toString(): String {
        return "${Functions.intToMonth(selectedMonth.toString())} ${selectedYear}"
    }
}
