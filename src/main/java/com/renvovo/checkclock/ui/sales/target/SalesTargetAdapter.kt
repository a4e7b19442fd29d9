/*
 * Binds each sales target record to a card in a RecyclerView list. The card shows the target's
 * date range and amount, colours that depend on the target type, the amount reached so far and
 * today, the per-day amount still needed, the days left and a ring-shaped pie chart of progress.
 * Each record's totals are rebuilt on every bind from its sales or form records, so no totals are
 * cached between binds. `updateData` replaces both the list and the target moment, and the moment
 * (`typeTargetMoment`) decides how the estimates and status texts are worded. Tapping a card, or
 * its add-data button, hands the record to other screens.
 */
package com.renvovo.checkclock.ui.sales.target

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.renvovo.checkclock.App
import com.renvovo.checkclock.R
import com.renvovo.checkclock.TargetUserQuery
import com.renvovo.checkclock.helper.Configurations
import com.renvovo.checkclock.helper.ExtraVariable
import com.renvovo.checkclock.helper.Functions
import com.renvovo.checkclock.helper.SalesTypeData
import com.renvovo.checkclock.helper.Hide
import com.renvovo.checkclock.helper.Show
import com.renvovo.checkclock.repository.LocalRepository
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry

import java.io.Serializable
import java.math.BigDecimal
import java.math.BigInteger
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Locale

import javax.inject.Inject

import org.ocpsoft.prettytime.PrettyTime

class SalesTargetAdapter(
        val itemsData: List<TargetUserQuery.GetTargetUserSalesRecord>,
        var typeTargetMoment: String,
        val clickable: Boolean = true
) : RecyclerView.Adapter<SalesTargetAdapter.ViewHolder>(){

    /**
     * Filled by `App.graph.inject(this)` in `init`, so it is available before any add-data click
     * can reach `checkTimeForSales`.
     */
    @Inject
    lateinit var localRepository: LocalRepository

    /**
     * Starts as the constructor list; `updateData` swaps it for a new list, and `getItemCount` and
     * binding always read this field.
     */
    var mValues = itemsData

    private val areaFormat = SimpleDateFormat("Z", Locale("in_ID"))
    private val prettyTime = PrettyTime(Locale("in_ID"))

    val TAG = Configurations.TAG+"_LISTPRODUCTITEM"
    private var context: Context? = null

    init {
        App.graph.inject(this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SalesTargetAdapter.ViewHolder {
        context = parent.context
        val v = LayoutInflater.from(parent.context).inflate(R.layout.list_target, parent, false)
        return ViewHolder(v)
    }

    /**
     * Every view is reset on each bind (shown or hidden, text set) because holders are recycled.
     * The inner try covers the achievement and chart block, so a failure there leaves the pie
     * chart hidden while the header texts stay filled.
     */
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: SalesTargetAdapter.ViewHolder, position: Int) {
        try {
            var colorBackground = 0
            var colorText = 0

            var salesType = "Sales in"
            val dataMain = mValues[position]
            val mView = holder.mView

            // The chart is hidden first and shown again only at the end of the inner try, so it
            // never shows stale data from a recycled row.
            mView.findViewById<PieChart>(R.id.liTarget_pieChart).Hide()
            mView.findViewById<PieChart>(R.id.liTarget_pieChart).invalidate()
            val startDate = Configurations.sdfFullDateGraphQL.parse(dataMain.target_start_date().toString())
            val endDate = Configurations.sdfFullDateGraphQL.parse(dataMain.target_end_date().toString())
            mView.findViewById<TextView>(R.id.liTarget_txtItemName).text = dataMain.target_name()
            mView.findViewById<TextView>(R.id.liTarget_txtDate).text =
                    Functions.compareDate(Configurations.sdfDateFormat.format(startDate), Configurations.sdfDateFormat.format(endDate))
            mView.findViewById<TextView>(R.id.liTarget_txtTotalTarget).text = Functions.currencyFormat(dataMain.amount().toString())

            // Sales-in colours are the defaults. `TYPE_OUT` and `TYPE_DATA` replace them below,
            // and any other type keeps them with the "Sales in" label.
            colorBackground = ContextCompat.getColor(mView.context, R.color.background_sales_in)
            colorText = ContextCompat.getColor(mView.context, R.color.text_sales_in)

            when(dataMain.target_type()){
                SalesTypeData.TYPE_IN -> {
                    mView.findViewById<TextView>(R.id.liTarget_txtTargetTercapai).setTextColor(colorBackground)
                    mView.findViewById<ProgressBar>(R.id.liTarget_progressTarget).progressDrawable = mView.context.resources.getDrawable(R.drawable.progress_bar_drawable_salesin)
                }
                SalesTypeData.TYPE_OUT -> {
                    colorBackground = ContextCompat.getColor(mView.context, R.color.background_sales_out)
                    colorText = ContextCompat.getColor(mView.context, R.color.text_sales_out)
                    salesType = "Sales Out"
                }
                SalesTypeData.TYPE_DATA -> {
                    colorBackground = ContextCompat.getColor(mView.context, R.color.background_sales_target_data)
                    colorText = ContextCompat.getColor(mView.context, R.color.text_sales_target_data)
                    salesType = "Data"
                }
            }

            mView.findViewById<TextView>(R.id.liTarget_txtStore).Hide()
            mView.findViewById<ImageView>(R.id.liTarget_typeGroup).Hide()

            // Only group targets show the group icon and the store name; both are hidden just
            // above for every other destination.
            if (dataMain.target_destination() == SalesTypeData.TYPE_TARGET_GROUP){
                mView.findViewById<ImageView>(R.id.liTarget_typeGroup).Show()
                mView.findViewById<TextView>(R.id.liTarget_txtStore).Show()
                mView.findViewById<TextView>(R.id.liTarget_txtStore).text = dataMain.stores()?.name()
            }

            mView.findViewById<TextView>(R.id.liTarget_txtType).text = salesType.toLowerCase()
            mView.findViewById<TextView>(R.id.liTarget_labelTodaySales).text = "$salesType hari ini"
            mView.findViewById<CardView>(R.id.liTarget_cardType).setCardBackgroundColor(colorBackground)
            mView.findViewById<LinearLayout>(R.id.liTarget_linearDate).setBackgroundColor(colorBackground)
            mView.findViewById<TextView>(R.id.liTarget_todaySales).setTextColor(colorText)
            mView.findViewById<TextView>(R.id.liTarget_txtPencapaian).setTextColor(colorText)

            // Adding data is offered only for clickable lists, data-type targets and targets in
            // the `BERJALAN` moment. The click first goes through `checkTimeForSales`, which is
            // given an `OpenSalesTargetFormDetail` built from this view, record and adapter.
            if (clickable && dataMain.target_type() == SalesTypeData.TYPE_DATA && typeTargetMoment == SalesTypeData.BERJALAN){
                mView.findViewById<LinearLayout>(R.id.liTarget_linearAddData).Show()

                mView.findViewById<CardView>(R.id.liTarget_btnAddData).setCardBackgroundColor(colorBackground)

                mView.findViewById<CardView>(R.id.liTarget_btnAddData).setOnClickListener {
                    localRepository.checkTimeForSales(mView.context, false,
                            OpenSalesTargetFormDetail(mView, dataMain, this@SalesTargetAdapter))
                }
            } else
                mView.findViewById<LinearLayout>(R.id.liTarget_linearAddData).Hide()

            var todayDate = System.currentTimeMillis()
            val currentDate = Configurations.sdfDateFormat.format(todayDate)

            mView.findViewById<LinearLayout>(R.id.liTarget_linearToday).Show()

            mView.findViewById<CombinedChart>(R.id.liTarget_chartData).Hide()

            // Walks from the start date to the end date, inclusive, in one-day steps. `listDate`
            // ends up holding one entry per day. `dayLeft` counts the days whose next step lies
            // after now; for example, a three-day target viewed at midday on day two gives 3 days
            // and dayLeft 2. If the start is after the end, the loop never runs, so the total-days
            // label is not set and dayLeft stays 0.
            val listDate = ArrayList<String>()
            val listDateNumber = ArrayList<String>()
            var dayLeft = 0

            var mStartDate = startDate.time
            val mEndDate = endDate.time
            while (mStartDate <= mEndDate){
                listDate.add(Configurations.sdfDayFormat.format(mStartDate))
                listDateNumber.add(Configurations.sdfDateFormat.format(mStartDate))

                // one day in milliseconds
                mStartDate += 86400000L
                if (mStartDate > todayDate) dayLeft++

                if (mStartDate > endDate.time)
                    mView.findViewById<TextView>(R.id.liTarget_lblTotalTarget).text = "Target ${listDate.size} hari"
            }

            // The record is passed through the static `ExtraVariable.TEMP_TARGET_DETAIL` rather
            // than the intent; only the target moment travels as an extra.
            if (clickable)
                holder.mView.setOnClickListener{
                    ExtraVariable.TEMP_TARGET_DETAIL = dataMain

                    val intent = Intent(mView.context, SalesTargetDetailActivity::class.java)
                    intent.putExtra(ExtraVariable.EXTRA_TYPE_TARGET, typeTargetMoment)
                    mView.context.startActivity(intent)
                }

            // Holds two running totals: everything reached over the whole target, and the part
            // whose `created_at` falls on today's date.
            var pencapaian = PencapaianData(BigInteger.valueOf(0), BigInteger.valueOf(0))

            Log.d(TAG, "EXEC ANYTHING")
            // Data targets count form records, one per record. Other types add each sales record
            // through `Functions.checkAddedPencapaian`, which also receives the target type.
            // "Today" means the record's date string under `sdfDateFormat` matches the current
            // date string.
            if (dataMain.target_type() == SalesTypeData.TYPE_DATA)
                dataMain.formrecords()?.apply {
                    for (data in this){
                        val date = Configurations.sdfDateFormat.format(Configurations.sdfFullDateGraphQL.parse(data.created_at().toString()))

                        pencapaian.jumlah_pencapaian = pencapaian.jumlah_pencapaian.add(BigInteger.ONE)

                        if (date == currentDate)
                            pencapaian.jumlah_hariini = pencapaian.jumlah_hariini.add(BigInteger.ONE)
                    }
                } else
                dataMain.salesrecords()?.apply {
                    for (data in this){
                        val date = Configurations.sdfDateFormat.format(Configurations.sdfFullDateGraphQL.parse(data.created_at().toString()))

                        pencapaian.jumlah_pencapaian =
                                Functions.checkAddedPencapaian(pencapaian.jumlah_pencapaian, data, dataMain.target_type())

                        if (currentDate == date)
                            pencapaian.jumlah_hariini =
                                    Functions.checkAddedPencapaian(pencapaian.jumlah_hariini, data, dataMain.target_type())
                    }
                }

            mView.findViewById<TextView>(R.id.liTarget_txtPencapaian).text =
                    Functions.currencyFormat(pencapaian.jumlah_pencapaian.toString())+
                            if (dataMain.target_type() == SalesTypeData.TYPE_DATA) " data" else ""

            try {
                Log.d(TAG, "Total pencapaian: $pencapaian")

                mView.findViewById<TextView>(R.id.liTarget_txtTargetTercapai).text = Functions.currencyFormat(pencapaian.jumlah_pencapaian.toString(), Configurations.default_currency)

                // The amount still needed is the target minus the amount reached. Zero or below
                // means the target is met, so progress is fixed at 100 and the needed amount shows
                // 0. Otherwise progress is achieved × 100 / target; for example, 250,000 of
                // 1,000,000 gives 25.0.
                val countNeedPencapaian = BigInteger(dataMain.amount().toString()).subtract(pencapaian.jumlah_pencapaian)

                val progress: Float

                if (countNeedPencapaian <= BigInteger.valueOf(0)){
                    mView.findViewById<TextView>(R.id.liTarget_txtNeedTarget).text = Functions.currencyFormat("0")
                    progress = 100f
                } else {
                    mView.findViewById<TextView>(R.id.liTarget_txtNeedTarget).text = Functions.currencyFormat(countNeedPencapaian.toString())
                    progress = (pencapaian.jumlah_pencapaian.toFloat()*100f)/dataMain.amount().toString().toFloat()
                    Log.d(TAG, "Progress:: $progress")
                }

                // The animated `setProgress` overload exists only from API 24 (N), so older
                // devices set the value directly. Both paths cut the float to an int.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    mView.findViewById<ProgressBar>(R.id.liTarget_progressTarget).setProgress(progress.toInt(), true)
                else
                    mView.findViewById<ProgressBar>(R.id.liTarget_progressTarget).progress = progress.toInt()

                // From here on, `todayDate` means now minus `Configurations.TIME_ONE_DAY`. It is
                // the starting point for running targets, while waiting and finished targets count
                // from their start date.
                todayDate = System.currentTimeMillis() - Configurations.TIME_ONE_DAY

                val estimateDay = when(typeTargetMoment){
                    SalesTypeData.MENUNGGU, SalesTypeData.SELESAI -> {
                        startDate.time
                    }
                    else -> {
                        todayDate
                    }
                }

                // The span runs from the starting point to the end date plus one `TIME_ONE_DAY`.
                // When it is less than one `TIME_ONE_DAY` in whole units, it is raised to exactly
                // one. It is then turned into seconds so that dividing by 86400 gives whole days.
                var estimateTime = (endDate.time - estimateDay) + Configurations.TIME_ONE_DAY
                estimateTime = if (estimateTime/Configurations.TIME_ONE_DAY <= 0) Configurations.TIME_ONE_DAY else estimateTime
                // Convert milliseconds into seconds for estimate day
                estimateTime /= 1000

                Log.d(TAG, "Estimate day: $estimateTime "+estimateTime/86400)

                // The per-day need is the target minus what was reached before today, divided by
                // the day count. The BigDecimal division keeps the scale of the dividend and
                // rounds up, so a target of 1000 with 400 reached, 100 of it today, over 3 days
                // gives 700 / 3 = 234. A day count of 0 throws ArithmeticException, which the
                // inner catch takes.
                var averageSales = (dataMain.amount().toString().toBigDecimal() - (pencapaian.jumlah_pencapaian - pencapaian.jumlah_hariini).toBigDecimal())
                        .divide(BigDecimal.valueOf(estimateTime /86400), RoundingMode.CEILING)
                // Rounds up again through a double, which gives the value a one-decimal form such
                // as 234.0 before formatting.
                averageSales = Math.ceil(averageSales.toDouble()).toString().toBigDecimal()

                Log.d(TAG, "Average sales: $averageSales")

                // If more than the target was reached before today, the need would be negative, so
                // it is shown as 0.
                averageSales = if (averageSales <= 0.toBigDecimal()) 0.toBigDecimal() else averageSales

                // The check icon marks days on which today's amount has reached the per-day need;
                // with a need of 0 it is always shown.
                val isSalesTodayMoreAverageSales = pencapaian.jumlah_hariini.toBigDecimal() >= averageSales

                if (isSalesTodayMoreAverageSales) {
                    mView.findViewById<ImageView>(R.id.liTarget_imgCheck).Show()
                } else {
                    mView.findViewById<ImageView>(R.id.liTarget_imgCheck).Hide()
                }

                Log.d(TAG, "Target Type:: $typeTargetMoment")

                val changeDay = Configurations.sdfDateFormat.format(endDate)

                var informationTarget = "$progress % tercapai, sampai ${changeDay.toString()} masih butuh ${Functions.currencyFormat(averageSales.toString())}/hari"

                mView.findViewById<TextView>(R.id.liTarget_todayTarget).text = Functions.currencyFormat(averageSales.toString())
                mView.findViewById<TextView>(R.id.liTarget_todaySales).text = Functions.currencyFormat(pencapaian.jumlah_hariini.toString())

                // Waiting targets read "Belum Berjalan" and finished ones "Telah Selesai" with
                // only the percentage. Every other moment shows today's amount against the per-day
                // need.
                when(typeTargetMoment){
                    SalesTypeData.MENUNGGU -> {
                        mView.findViewById<TextView>(R.id.liTarget_txtSalesToday).text = "Belum Berjalan"
                        mView.findViewById<TextView>(R.id.liTarget_txtTargetInformation).text = informationTarget
                    }
                    SalesTypeData.SELESAI -> {
                        mView.findViewById<TextView>(R.id.liTarget_txtSalesToday).text = "Telah Selesai"
                        mView.findViewById<TextView>(R.id.liTarget_txtTargetInformation).text = "$progress % tercapai"
                    }
                    else -> {
                        mView.findViewById<TextView>(R.id.liTarget_txtTargetInformation).text = informationTarget
                        mView.findViewById<TextView>(R.id.liTarget_txtSalesToday).text = "$salesType hari ini ${Functions.currencyFormat(pencapaian.jumlah_hariini.toString())}/${Functions.currencyFormat(averageSales.toString())}"
                    }
                }

                val pieChartEntry = ArrayList<PieEntry>()

                // US symbols make sure the one-decimal text uses a dot, so `toFloat` can parse it
                // back in any device locale. Progress never goes above 100 here, so the
                // "Remaining" slice is never negative.
                val decimalFormat = DecimalFormat("#.#", DecimalFormatSymbols(Locale.US))
                val progressFormat = decimalFormat.format(progress).toFloat()

                pieChartEntry.add(PieEntry(progressFormat, "Pencapaian"))
                pieChartEntry.add(PieEntry(100f - progressFormat, "Remaining"))
                mView.findViewById<TextView>(R.id.liTarget_txtPercentage).text = "${progressFormat.toString()}%"

                // With days left, the per-day target is shown. Once none remain, that field is
                // hidden, the status reads "Berakhir", and the today-sales field is reused for the
                // whole-period total under the plain sales-type label.
                if (dayLeft > 0){
                    mView.findViewById<TextView>(R.id.liTarget_labelDayLeft).text = "Sisa waktu"
                    mView.findViewById<TextView>(R.id.liTarget_labelTodayTarget).Show()
                    mView.findViewById<TextView>(R.id.liTarget_todayTarget).Show()
                    mView.findViewById<TextView>(R.id.liTarget_txtDayLeft).text = "${dayLeft.toString()} Hari"
                } else {
                    mView.findViewById<TextView>(R.id.liTarget_labelTodayTarget).Hide()
                    mView.findViewById<TextView>(R.id.liTarget_todayTarget).Hide()

                    mView.findViewById<TextView>(R.id.liTarget_labelDayLeft).text = "Status"
                    mView.findViewById<TextView>(R.id.liTarget_txtDayLeft).text = "Berakhir"

                    mView.findViewById<TextView>(R.id.liTarget_labelTodaySales).text = salesType
                    mView.findViewById<TextView>(R.id.liTarget_todaySales).text = Functions.currencyFormat(pencapaian.jumlah_pencapaian.toString())
                }

                val pieDataSet = PieDataSet(pieChartEntry, "")

                // The reached slice uses the type's text colour and the remaining slice uses the
                // white resource, both at full alpha 255. Slice values and labels are not drawn,
                // so the percentage appears only in `txtPercentage`.
                pieDataSet.setColors(intArrayOf(colorText, Color.parseColor(Functions.resourceToHex(mView.context, R.color.white))), 255)
                pieDataSet.setDrawValues(false)

                val pieData = PieData(pieDataSet)

                mView.findViewById<PieChart>(R.id.liTarget_pieChart).data = pieData

                mView.findViewById<PieChart>(R.id.liTarget_pieChart).apply {
                    description.text = ""
                    // radius of the center hole in percent of maximum radius
                    this.holeRadius = 85f
                    this.setTouchEnabled(false)
                    // Matching the transparent circle to the hole radius, with touch and rotation
                    // off, makes the chart a fixed thin ring whose hole takes the card background
                    // colour.
                    this.transparentCircleRadius = 85f
                    this.isRotationEnabled = false
                    this.setHoleColor(colorBackground)
                    setDrawEntryLabels(false)

                    legend.apply {
                        isWordWrapEnabled = true
                        setDrawInside(false)
                        isEnabled = false
                    }
                    invalidate()
                }

                mView.findViewById<PieChart>(R.id.liTarget_pieChart).Show()

            } catch (e: Exception){
                Log.e(TAG, "Error: ${e.message}")
            }
        } catch (e: Exception){
            // Any failure before the inner try, such as a date that cannot be parsed, ends the
            // bind here with only a log entry, so the row keeps whatever the earlier steps had
            // already set.
            Log.d(Configurations.TAG, "Error : ${e.message}", e)
        }
    }

    override fun getItemCount(): Int = mValues.size

    /**
     * Replaces the list and the target moment together, then redraws every row, because the moment
     * changes the texts and estimates of all rows, not just the changed items.
     */
    fun updateData(items: List<TargetUserQuery.GetTargetUserSalesRecord>, type: String){
        try {
            typeTargetMoment = type
            mValues = items
            notifyDataSetChanged()
        } catch (e: Exception){

        }
    }

    /**
     * Keeps only the root view; each bind looks up child views by id on it again.
     */
    inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView)

    /**
     * Both totals are mutable and are reassigned during the loops in `onBindViewHolder`. Each bind
     * creates a new instance starting from zero.
     */
    data class PencapaianData(var jumlah_pencapaian: BigInteger, var jumlah_hariini: BigInteger) : Serializable
}
