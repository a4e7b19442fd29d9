/*
 * Builds the detail screen for one sales or data target, which it reads from
 * ExtraVariable.TEMP_TARGET_DETAIL. It groups the target's records per store, per brand, per
 * calendar day and, for sales targets, per user. It then turns those groups into a daily bar
 * chart, a per-user pie chart, per-store and per-brand lists, and a daily history list. Everything
 * runs once in onCreate inside a single try, so any thrown exception, such as a failed `!!` or a
 * date that does not parse, closes the screen through onBackPressed. Tapping a bar stores that
 * day's records in ExtraVariable before it opens SalesRecordActivity, so the shared static fields
 * act as the hand-off between screens.
 */
package com.renvovo.checkclock.ui.sales.target

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import com.renvovo.checkclock.App
import com.renvovo.checkclock.R
import com.renvovo.checkclock.TargetUserQuery
import com.renvovo.checkclock.data.DailyTargetData
import com.renvovo.checkclock.helper.Configurations
import com.renvovo.checkclock.helper.EnvironmentSettings
import com.renvovo.checkclock.helper.ExtraVariable
import com.renvovo.checkclock.helper.Functions
import com.renvovo.checkclock.helper.Hide
import com.renvovo.checkclock.helper.Init
import com.renvovo.checkclock.helper.IsBackButton
import com.renvovo.checkclock.helper.SalesTypeData
import com.renvovo.checkclock.helper.SetInactiveScroll
import com.renvovo.checkclock.helper.Show
import com.renvovo.checkclock.ui.sales.LargeValueFormatter
import com.renvovo.checkclock.ui.sales.SalesRecordActivity
import com.renvovo.checkclock.ui.webview.WebViewActivity
import com.renvovo.checkclock.viewmodel.FirebaseModel
import com.renvovo.checkclock.viewmodel.LocalModel
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import kotlinx.android.synthetic.main.activity_detail_target.*
import java.math.BigDecimal
import java.math.BigInteger
import java.math.RoundingMode
import java.util.Collections
import kotlin.math.ceil

class SalesTargetDetailActivity : AppCompatActivity() {
    /**
     * Both models are lazy, so they are first created in onCreate, after setContentView and after
     * the login check reads firebaseRepository.
     */
    private val viewModel by lazy { ViewModelProviders.of(this)[FirebaseModel::class.java] }
    private val localModel by lazy { ViewModelProviders.of(this)[LocalModel::class.java] }
    /**
     * The tag is the shared Configurations.TAG plus a suffix, so this screen's log lines can be
     * filtered apart from the rest of the app.
     */
    private val TAG = Configurations.TAG + "_SALESTARGET"


    /**
     * Holds the running totals for one store or one brand. Only one of store or brand is filled,
     * depending on which map the entry belongs to. pencapaian is a var because the record loops
     * add to it in place. Instances are handed to SalesTargetFilterAdapter together with the
     * ordered id lists.
     */
    data class StoreTransaction(
        val store: TargetUserQuery.Stores2? = null,
        val brand: TargetUserQuery.Groups? = null,
        var pencapaian: BigInteger,
        val salesRecord: MutableList<TargetUserQuery.Salesrecord>,
        val formRecord: MutableList<TargetUserQuery.Formrecord>
    )

    /**
     * Is attached as the data object of each BarEntry, so a tapped bar can show its date, its
     * total and the records behind it. For a day without records both lists are null.
     */
    private data class BarDetail(
        val date: String,
        val listSales: MutableList<TargetUserQuery.Salesrecord>?,
        val listFormRecord: MutableList<TargetUserQuery.Formrecord>?,
        val pencapaian: BigInteger
    )

    /**
     * Does all the work in a fixed order: login check, view setup, grouping the records, building
     * the daily bars and history, then wiring the charts and click handlers. The bar step depends
     * on the daily maps filled by the grouping step.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        /**
         * Every step below, including the non-null assertions, sits inside this try, so a failure
         * anywhere falls back to onBackPressed instead of showing a half-built screen.
         */
        try {
            Log.i(Configurations.TAG, "On create Activity Sales Item")
            // The injection runs before super.onCreate, so injected members are already set when
            // the framework starts restoring state.
            App.graph.inject(this)
            super.onCreate(savedInstanceState)
            setContentView(R.layout.activity_detail_target)

            actDetailTarget_chartDataPie.invalidate()
            actDetailTarget_chartDataBar.invalidate()

            // This is null when the intent has no extras, which is why the later check compares it
            // with true.
            val updateHistoryTarget =
                intent?.extras?.getBoolean(ExtraVariable.EXTRA_DETAIL_TARGET_HISTORY, false)

            /*
            Check if User is logged in first, if not, Force Login
             */
            if (viewModel.firebaseRepository.user == null) {
                // Returns right after the forced login, so none of the target data below is read
                // for a signed-out user.
                localModel.forceLogin(this)
                return
            }

            //Setup back button
            IsBackButton(actDetailTarget_imgBack, this)
            actDetailTarget_scrollView.isNestedScrollingEnabled = false
            Init(actDetailTarget_rvTarget, this, false)
            Init(actDetailTarget_rvHistory, this)
            Init(actDetailTarget_rvTargetPerStore, this, false)
            Init(actDetailTarget_rvTargetPerBrand, this, false)
            Hide(actDetailTarget_rvHistory)
            Hide(actDetailTarget_linearAddData)
            Show(actDetailTarget_scrollView)


            // The `!!` throws when the extra is missing, and that ends in the catch block, which
            // leaves the screen.
            val typeTarget = intent?.extras?.getString(ExtraVariable.EXTRA_TYPE_TARGET)!!
            // The header list always holds exactly one item, the target held in
            // ExtraVariable.TEMP_TARGET_DETAIL.
            actDetailTarget_rvTarget.adapter =
                SalesTargetAdapter(listOf(ExtraVariable.TEMP_TARGET_DETAIL), typeTarget, false)


            // The collections below are filled by the record loops and read by the bar loop and
            // the adapters. The id lists keep stores and brands in first-seen order, and the hash
            // maps give lookup by id.
            val listMonth = ArrayList<String>()
            val storeIDList = ArrayList<Int>()
            val brandIDList = ArrayList<Int>()
            val dataPerStoreList = HashMap<Int, StoreTransaction>()
            val dataPerBrandList = HashMap<Int, StoreTransaction>()
            var pencapaianTotal = BigInteger.valueOf(0)
            // The target comes from a static field that the calling screen has to set before it
            // starts this activity. The history button further down relies on it still being set.
            val targetData = ExtraVariable.TEMP_TARGET_DETAIL
            // A null target type becomes an empty string for the adapters. The raw target_type()
            // is still used for the branching below.
            val targetType = targetData.target_type() ?: ""
            val startDate =
                Configurations.sdfFullDateGraphQL.parse(targetData.target_start_date().toString())
            val endDate =
                Configurations.sdfFullDateGraphQL.parse(targetData.target_end_date().toString())
            // countTimes walks from the start date in milliseconds. A start date that does not
            // parse throws here.
            var countTimes = startDate!!.time

            val surveyQuestions = ArrayList<DailyTargetData>()
            val entries = ArrayList<BarEntry>()
            val entriesPie = ArrayList<PieEntry>()
            val dailySalesRecords = HashMap<String, MutableList<TargetUserQuery.Salesrecord>>()
            val targetPerUser = HashMap<String?, MutableList<TargetUserQuery.Salesrecord>>()
            val uniqueUsers = ArrayList<String>()
            val listDailyFormRecord = HashMap<String, MutableList<TargetUserQuery.Formrecord>>()


            // Only data targets get this button listener. It opens a form page in WebViewActivity
            // with the form id, the JWT and the latest check-in or visit store id as query
            // parameters.
            if (targetData.target_type() == SalesTypeData.TYPE_DATA) {
                Hide(actDetailTarget_linearAddData)
                actDetailTarget_btnAddData.setOnClickListener {

                    val intent = Intent(this@SalesTargetDetailActivity, WebViewActivity::class.java)
                    intent.putExtra("title", "Form data")
                    // When there is no latest check-in or visit, the safe call gives null, and
                    // null.toString() puts the text "null" into the store_id parameter.
                    val webLink = Uri.parse(EnvironmentSettings.base_url_sales + "form-detail")
                        .buildUpon()
                        .appendQueryParameter("origin_id", targetData.form_id().toString())
                        .appendQueryParameter("token", localModel.getJWT())
                        .appendQueryParameter(
                            "store_id",
                            localModel.getLatestCheckInOrVisit()?.store_id.toString()
                        )
                        .build().toString()
                    intent.putExtra("url", webLink)
                    startActivity(intent)
                }
            }

            //Generate every day between the target's start and end date
            while (countTimes <= endDate!!.time) {
                // Every label uses the same date format as the record keys below, so a day's
                // records can be found by this label. Records whose day falls outside start..end
                // are never picked up by the bar loop, but they still count in the store and brand
                // totals.
                listMonth.add(Configurations.sdfFormattedDateFormat.format(countTimes))
                //Prepare to get next day
                countTimes += Configurations.TIME_ONE_DAY
            }

            Log.d(TAG, "MMonth:: $listMonth")

            Log.d(TAG, "Target per user:: $targetPerUser")

            // Data targets count form records, one per record. Every other type goes through the
            // sales-record branch, where Functions.checkAddedPencapaian decides how each record
            // adds to a total.
            if (targetData.target_type() == SalesTypeData.TYPE_DATA) {

                //Dont show user progress if it's Custom Data type
                Hide(actDetailTarget_linearChartPie)
                //Converting every Form record to every createdAt
                val formRecord = targetData.formrecords()
                // An empty or null list hides the bar chart. The bar loop below skips data targets
                // under the same condition.
                if (formRecord != null && formRecord.size > 0) {
                    //Loop every Form Record-------------------------------------------------------------------
                    for (fR in formRecord) {

                        //if the store id is exist on list
                        val idStore = fR.stores()?.id()
                        // Form records without a store are left out of the per-store lists but
                        // still counted per day below.
                        if (idStore != null) {
                            val getStoreFromList = dataPerStoreList[idStore]
                            //if it is not exist, put the value first
                            if (getStoreFromList == null) {
                                storeIDList.add(idStore)
                                // The store is converted from Stores1 to Stores2 with the ToStore
                                // extension, so form-record and sales-record entries share one
                                // StoreTransaction shape.
                                dataPerStoreList[idStore] = StoreTransaction(
                                    store = fR.stores()!!.ToStore(),
                                    pencapaian = BigInteger.valueOf(1),
                                    formRecord = mutableListOf(fR),
                                    salesRecord = ArrayList()
                                )
                            } else {
                                getStoreFromList.formRecord.add(fR)
                                //Every form record counts as one
                                getStoreFromList.pencapaian =
                                    getStoreFromList.pencapaian.add(
                                        BigInteger.valueOf(1)
                                    )
                            }
                        }

                        //Check each daily transactions----------------------------------------------------------------------------
                        //get the day based on the current day

                        //Seek the record daily----------------------------------------------------------------------------
                        val getTheExactCalendar =
                            Configurations.sdfFullDateGraphQL.parse(fR.created_at().toString())
                        // The created_at timestamp is re-formatted to the day label used in
                        // listMonth. Two records from the same day share one key, so each key's
                        // list holds all of that day's records.
                        val currentDay = Configurations.sdfFormattedDateFormat.format(
                            getTheExactCalendar!!
                        )
                        val currentTransactions = listDailyFormRecord[currentDay]
                        //if the day is exist on list
                        if (currentTransactions != null) {
                            //then get the list and add it
                            currentTransactions.add(fR)
                        } else {
                            //if it is not exist, put the value first
                            listDailyFormRecord[currentDay] = mutableListOf(fR)
                        }
                        //Seek the record daily----------------------------------------------------------------------------
                    }
                    //Loop every Form Record-------------------------------------------------------------------
                } else {
                    //No form records, so there is nothing to draw on the bar chart
                    Hide(actDetailTarget_linearChartBar)
                }
            } else {
                // Each sales record is added to four groupings in the same pass: per store, per
                // brand, per day and per user.
                val salesRecord = targetData.salesrecords()

                // A null list adds nothing, so the bar loop later draws zero-valued days and the
                // pie chart stays hidden.
                if (salesRecord != null) {
                    //Loop every Sales Record-------------------------------------------------------------------
                    for (sR in salesRecord) {

                        //if the store id is exist on list
                        val idStore = sR.productstores()?.stores()?.id()
                        // A record with no store id is not added to any store, yet it can still
                        // count toward its brand, its day and its user.
                        if (idStore != null) {
                            val getStoreFromList = dataPerStoreList[idStore]
                            if (getStoreFromList != null) {
                                //Sales record
                                getStoreFromList.salesRecord.add(sR)
                                // The running store total is passed back into checkAddedPencapaian
                                // together with the target type. For example, a store total starts
                                // from zero with its first record, and each later record from the
                                // same store feeds the previous result back in.
                                getStoreFromList.pencapaian =
                                    Functions.checkAddedPencapaian(
                                        getStoreFromList.pencapaian,
                                        sR,
                                        targetData.target_type()
                                    )
                            } else {
                                //if it is not exist, put the value first
                                storeIDList.add(idStore)
                                //Sales record
                                dataPerStoreList[idStore] = StoreTransaction(
                                    store = sR.productstores()?.stores()!!,
                                    pencapaian = Functions.checkAddedPencapaian(
                                        BigInteger.valueOf(0),
                                        sR,
                                        targetData.target_type()
                                    ),
                                    salesRecord = mutableListOf(sR),
                                    formRecord = ArrayList()
                                )
                            }
                        }

                        //if the brand id is exist on list
                        val idBrand = sR.productstores()?.products()?.subgroups()?.groups()?.group_id()
                        // The brand key is the group id reached through product, subgroup and
                        // group. A record with any of these missing adds to no brand.
                        if (idBrand != null) {
                            val getBrandFromList = dataPerBrandList[idBrand]
                            if (getBrandFromList != null) {
                                //Sales record
                                getBrandFromList.salesRecord.add(sR)
                                getBrandFromList.pencapaian =
                                    Functions.checkAddedPencapaian(
                                        getBrandFromList.pencapaian,
                                        sR,
                                        targetData.target_type()
                                    )
                            } else {
                                //if it is not exist, put the value first
                                brandIDList.add(idBrand)
                                //Sales record
                                dataPerBrandList[idBrand] = StoreTransaction(
                                    brand = sR.productstores()!!.products()?.subgroups()?.groups(),
                                    pencapaian = Functions.checkAddedPencapaian(
                                        BigInteger.valueOf(0),
                                        sR,
                                        targetData.target_type()
                                    ),
                                    salesRecord = mutableListOf(sR),
                                    formRecord = ArrayList()
                                )
                            }
                        }

                        //Check each daily transactions----------------------------------------------------------------------------
                        //get the day based on the current day

                        //Seek the record daily----------------------------------------------------------------------------
                        val getTheExactCalendar =
                            Configurations.sdfFullDateGraphQL.parse(sR.created_at().toString())
                        // Uses the same day key as listMonth, so dailySalesRecords[label] in the
                        // bar loop finds this day's sales.
                        val currentDay = Configurations.sdfFormattedDateFormat.format(
                            getTheExactCalendar!!
                        )
                        val currentTransactions = dailySalesRecords[currentDay]
                        //if the day is exist on list
                        if (currentTransactions != null) {
                            //then get the list and add it
                            currentTransactions.add(sR)
                        } else {
                            //if it is not exist, put the value first
                            dailySalesRecords[currentDay] = mutableListOf(sR)
                        }

                        //Seek the record daily----------------------------------------------------------------------------

                        //Check each user...
                        //find if the current user's name is exist or not on the list
                        val currentUser = targetPerUser[sR.users()?.name()]
                        //if it is exist on list
                        if (currentUser != null) {
                            //then get the list and add it
                            currentUser.add(sR)
                        } else {
                            // When a record has no user name, the earlier lookup returns null
                            // because only non-null names are stored as keys. The `!!` then
                            // throws, which ends in the catch block.
                            val getName = sR.users()?.name()!!
                            uniqueUsers.add(getName)
                            //if it is not exist, put the value first
                            targetPerUser[getName] = mutableListOf(sR)
                        }
                    }
                    //Loop every Sales Record-------------------------------------------------------------------

                }
                // The two logging loops go through the id lists, so the output follows first-seen
                // order.
                Log.d(TAG, "Total Store: ${dataPerStoreList.size}")
                for (i in storeIDList) {
                    Log.d(
                        TAG,
                        "${dataPerStoreList[i]?.store?.name()}: ${dataPerStoreList[i]?.pencapaian}"
                    )
                }

                for (i in brandIDList) {
                    Log.d(
                        TAG,
                        "${dataPerBrandList[i]?.brand?.group_name()}: ${dataPerBrandList[i]?.pencapaian}"
                    )
                }

                // With zero or one user there is nothing to compare, so the pie section is hidden
                // and entriesPie stays empty.
                if (uniqueUsers.size <= 1) {
                    //Dont show user progress if it's only have one User
                    Hide(actDetailTarget_linearChartPie)
                } else {
                    //Show user progress if there's more than one user
                    for (user in uniqueUsers) {
                        Log.d(TAG, "Pencapaian $user")
                        // The user's total is rebuilt from their own records with the same
                        // checkAddedPencapaian rule used for the store and brand totals.
                        var valueSales = BigInteger.valueOf(0)
                        targetPerUser[user]?.forEach { values ->

                            valueSales =
                                Functions.checkAddedPencapaian(valueSales, values, targetData.target_type())
                        }
                        // A total of zero or below becomes a zero-size slice, while the label
                        // still shows the real total. Each entry carries the user's record list as
                        // its data.
                        val toFloat2 =
                            if (valueSales.toFloat() > 0) valueSales.toFloat() else 0f
                        entriesPie.add(
                            PieEntry(
                                toFloat2,
                                "${user} (${Functions
                                    .currencyFormat(valueSales.toFloat().toString())})",
                                targetPerUser[user]
                            )
                        )
                    }
                }
            }

            //Bars are only generated for sales targets or for data targets that have form records
            if (targetData.target_type() != SalesTypeData.TYPE_DATA || !targetData.formrecords().isNullOrEmpty()) {
                // min is the number of days left, counting the current one. It starts at the
                // number of labels and drops by one after each bar, so the division below never
                // uses zero inside the loop.
                var min = listMonth.size

                //Loop every horizontal bar based on every date on listmonth
                var floatingValue = 0f
                // Walks the days in order, building one bar and one history row per day.
                // pencapaianTotal is the running total up to and including the current day.
                for (listM in listMonth) {
                    var valueSales = BigInteger.valueOf(0)
                    val currentListFormRecord = listDailyFormRecord[listM]
                    val currentListSalesRecord = dailySalesRecords[listM]
                    // Data targets count one per form record for the day and for the running
                    // total. Sales targets use checkAddedPencapaian for both.
                    if (targetData.target_type() == SalesTypeData.TYPE_DATA) {
                        currentListFormRecord?.forEach { formRecord ->
                            valueSales = valueSales.add(BigInteger.ONE)
                            pencapaianTotal = pencapaianTotal.add(BigInteger.ONE)
                        }
                    } else {
                        currentListSalesRecord?.forEach { salesRecord ->
                            valueSales = Functions.checkAddedPencapaian(
                                valueSales,
                                salesRecord,
                                targetData.target_type()
                            )

                            pencapaianTotal = Functions.checkAddedPencapaian(
                                pencapaianTotal,
                                salesRecord,
                                targetData.target_type()
                            )
                        }
                    }

                    // The day's record lists are kept as they are, so days without records get
                    // null lists. The tap handler relies on that.
                    val barDetail = BarDetail(
                        date = listM,
                        listSales = currentListSalesRecord,
                        listFormRecord = currentListFormRecord,
                        pencapaian = valueSales
                    )

                    // The x value is the index of the day in listMonth, which is the same list
                    // given to SalesTargetDateAxisFormatter below.
                    entries.add(
                        BarEntry(
                            floatingValue,
                            valueSales.toFloat(),
                            barDetail
                        )
                    )
                    floatingValue++

                    //Daily amount still needed: (target - achieved before this day) / remaining days
                    val target = BigDecimal(targetData.amount().toString())
                    // pencapaianTotal minus valueSales is what was achieved before this day.
                    // Example with no decimals in the amount: target 100 over 5 days, 10 on day
                    // one and 30 on day two. Day one gives (100 - 0) / 5 = 20. Day two gives (100
                    // - 10) / 4 = 22.5, which rounds up to 23.
                    val result =
                        target.subtract(BigDecimal(pencapaianTotal.subtract(valueSales)))
                    // The division rounds up at the scale of the target amount, and the ceil call
                    // then rounds the result up to a whole number.
                    val rawValue =
                        result.divide(BigDecimal.valueOf(min.toLong()), RoundingMode.CEILING)
                    val roundedTomorrowValue =
                        BigDecimal(ceil(rawValue.toDouble()).toString())
                    // Once the achieved total passes the target the result goes negative, and the
                    // value needed per day is clamped to 0.
                    val valueCompensation =
                        if (roundedTomorrowValue > BigDecimal.valueOf(0)) roundedTomorrowValue else BigDecimal.valueOf(
                            0
                        )
                    min -= 1
                    if (targetData.target_type() != SalesTypeData.TYPE_DATA) {
                        Log.d(TAG, "Mmonth: $listM")
                    }
                    // Each history row holds the day, that day's total, the running total, the
                    // daily amount still needed and the day's records. These rows feed
                    // SalesDailyTargetAdapter in history mode.
                    surveyQuestions.add(
                        DailyTargetData(
                            listM,
                            valueSales,
                            pencapaianTotal,
                            valueCompensation.toBigInteger(),
                            currentListSalesRecord,
                            currentListFormRecord
                        )
                    )
                }
            }


            // The id list supplies the order and the map supplies the totals. With no stores or
            // brands the matching section is hidden and gets no adapter.
            if (storeIDList.size > 0) {
                Show(actDetailTarget_linearTargetPerStore)
                actDetailTarget_rvTargetPerStore.adapter =
                    SalesTargetFilterAdapter(
                        storeIDList,
                        dataPerStoreList,
                        targetType
                    )
            } else {
                Hide(actDetailTarget_linearTargetPerStore)
            }
            if (brandIDList.size > 0) {
                Show(actDetailTarget_linearTargetPerBrand)
                actDetailTarget_rvTargetPerBrand.adapter =
                    SalesTargetFilterAdapter(
                        brandIDList,
                        dataPerBrandList,
                        targetType
                    )
            } else {
                Hide(actDetailTarget_linearTargetPerBrand)
            }


            // Only the color differs by target type. Types other than out and data keep the
            // sales-in color.
            val barDataSet = BarDataSet(entries, "Pencapaian harian")
            //Apply color based on the graph target
            var colors = ContextCompat.getColor(this, R.color.background_sales_in)

            when (targetData.target_type()) {
                SalesTypeData.TYPE_OUT -> {
                    colors = ContextCompat.getColor(this, R.color.background_sales_out)
                }
                SalesTypeData.TYPE_DATA -> {
                    colors = ContextCompat.getColor(this, R.color.background_sales_target_data)
                }
            }
            barDataSet.setColors(colors)
            // Values are not drawn on the bars. The day's numbers appear in the detail panel when
            // a bar is tapped.
            barDataSet.setDrawValues(false)

            //For PieChart 'User progress'------------------------------------------------------------

            val dataSet = PieDataSet(entriesPie, "")

            // Builds 64 colors: the 16 base colors at full alpha in random order, followed by
            // three sets in fixed order at 0.8, 0.6 and 0.4 alpha. Only the first block is
            // shuffled, so the first 16 users get different colors each time the screen opens.
            val listColor = ArrayList<Int>()
            listColor.addAll(arrayColor(1f).toList())
            Collections.shuffle(listColor)
            listColor.addAll(arrayColor(0.8f).toList())
            listColor.addAll(arrayColor(0.6f).toList())
            listColor.addAll(arrayColor(0.4f).toList())

            Log.d(TAG, "ColorList: $listColor")
            dataSet.colors = listColor
            dataSet.yValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
            dataSet.setValueTextSize(12f)
            dataSet.valueFormatter = LargeValueFormatter()

            // The bar and pie data are built even when the matching section is hidden, so the
            // charts always get a data object.
            val data = BarData(barDataSet)
            val dataPie = PieData(dataSet)

            //Hide bar detail by default
            Hide(actDetailTarget_linearDetailBar)

            actDetailTarget_chartDataBar.data = data
            actDetailTarget_chartDataBar.xAxis.position = XAxis.XAxisPosition.BOTTOM
            actDetailTarget_chartDataBar.xAxis.setDrawGridLines(false)
            actDetailTarget_chartDataBar.setDoubleTapToZoomEnabled(false)
            actDetailTarget_chartDataBar.setExtraBottomOffset(10f)
            // The listener reads the BarDetail attached to the tapped entry. Each tap replaces the
            // click listener on the detail panel with one bound to that bar.
            actDetailTarget_chartDataBar.setOnChartValueSelectedListener(object :
                OnChartValueSelectedListener {
                override fun onNothingSelected() {
                    Log.d(TAG, "Nothing selected")
                    Hide(actDetailTarget_linearDetailBar)
                }

                override fun onValueSelected(e: Entry?, h: Highlight?) {
                    val data = e?.data
                    if (data != null) {
                        // The cast holds because every BarEntry on this chart was created with a
                        // BarDetail as its data.
                        val barDetail = data as BarDetail
                        Log.d(TAG, "Data: $barDetail")
                        Show(actDetailTarget_linearDetailBar)
                        actDetailTarget_detailBarDate.text =
                            barDetail.date
                        //Pencapaian____________________________________________________
                        actDetailTarget_detailBarPencapaian.text =
                            Functions
                                .currencyFormat("${barDetail.pencapaian}", Configurations.default_currency)
                        //Pencapaian____________________________________________________
                        //Total transaction____________________________________________________


                        val uniqueName =
                            if (targetData.target_type() == SalesTypeData.TYPE_DATA) "data" else "transaksi"

                        // The count comes from the form records for data targets and from the
                        // sales records otherwise. A null list counts as 0.
                        val getListNumber =
                            if (targetData.target_type() == SalesTypeData.TYPE_DATA) {
                                if (barDetail.listFormRecord != null) barDetail.listFormRecord.size else 0
                            } else {
                                if (barDetail.listSales != null) barDetail.listSales.size else 0
                            }

                        // For data targets the achievement line shows the record count instead of
                        // a currency value, and the separate transaction line is hidden.
                        if (targetData.target_type() == SalesTypeData.TYPE_DATA) {
                            actDetailTarget_detailBarPencapaian.text = "$getListNumber data"
                            Hide(actDetailTarget_detailBarTotalTransaction)
                        }
                        actDetailTarget_detailBarTotalTransaction.text =
                            "$getListNumber ${uniqueName}"
                        //Total transaction____________________________________________________

                        actDetailTarget_linearDetailBar.setOnClickListener {
                            // Sales records are checked first. For a data target the day's sales
                            // list is always null, because dailySalesRecords stays empty for that
                            // type, so the form-record branch runs instead.
                            if (barDetail.listSales != null) {
                                // The records go through a static field, so SalesRecordActivity
                                // has to read ExtraVariable.TEMP_SALES_RECORDS on its side.
                                ExtraVariable.TEMP_SALES_RECORDS = barDetail.listSales.toList()
                                val intent = Intent(
                                    actDetailTarget_chartDataBar.context,
                                    SalesRecordActivity::class.java
                                )
                                intent.putExtra(ExtraVariable.EXTRA_TYPE_TARGET, targetType)
                                intent.putExtra(
                                    ExtraVariable.EXTRA_SALES_RECORD_TYPE,
                                    SalesTypeData.HISTORY_TYPE_SALES_RECORD
                                )
                                actDetailTarget_chartDataBar.context.startActivity(intent)
                            } else {
                                if (barDetail.listFormRecord != null) {
                                    ExtraVariable.TEMP_SALES_FORM_RECORDS =
                                        barDetail.listFormRecord
                                    val intent = Intent(
                                        actDetailTarget_chartDataBar.context,
                                        SalesRecordActivity::class.java
                                    )
                                    intent.putExtra(
                                        ExtraVariable.EXTRA_SHOW_FORM_RECORD,
                                        true
                                    )
                                    intent.putExtra(
                                        ExtraVariable.EXTRA_SALES_RECORD_TYPE,
                                        SalesTypeData.HISTORY_TYPE_FORM_RECORD
                                    )
                                    actDetailTarget_chartDataBar.context.startActivity(
                                        intent
                                    )
                                } else {
                                    // A day with neither sales nor form records shows a short
                                    // no-data message instead of opening a list.
                                    Toast.makeText(
                                        actDetailTarget_chartDataBar.context,
                                        actDetailTarget_chartDataBar.context.resources.getString(
                                            R.string.no_data_found
                                        ),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        }
                    }
                }
            })


            actDetailTarget_chartDataBar.axisRight.setDrawLabels(false)
            // Both y axes start at zero, so small daily totals are drawn from the baseline. The
            // right axis draws no labels.
            actDetailTarget_chartDataBar.axisRight.axisMinimum = 0f
            actDetailTarget_chartDataBar.axisLeft.axisMinimum = 0f
            actDetailTarget_chartDataBar.description.text = ""
            actDetailTarget_chartDataBar.axisLeft.valueFormatter = LargeValueFormatter()
            // Limits horizontal zoom to four times, while the date formatter turns each x index
            // back into its day label.
            actDetailTarget_chartDataBar.viewPortHandler.setMaximumScaleX(4f)
            actDetailTarget_chartDataBar.xAxis.valueFormatter = SalesTargetDateAxisFormatter(listMonth)
            actDetailTarget_chartDataBar.invalidate()

            SetInactiveScroll(actDetailTarget_transparetView, actDetailTarget_scrollView)

            // For targets where the pie section was hidden above, the pie still receives its data
            // object, which may be empty.
            actDetailTarget_chartDataPie.data = dataPie
            actDetailTarget_chartDataPie.description.text = ""
            actDetailTarget_chartDataPie.requestDisallowInterceptTouchEvent(false)
            //Allow you to rotate the Pie Chart
            actDetailTarget_chartDataPie.isRotationEnabled = true
            //Text color in the pie chart
            actDetailTarget_chartDataPie.setEntryLabelColor(
                ContextCompat.getColor(
                    this,
                    R.color.textAccentColor
                )
            )
            actDetailTarget_chartDataPie.setDrawEntryLabels(false)
            //Modify legend
            val legend: Legend = actDetailTarget_chartDataPie.legend
            legend.isWordWrapEnabled = true
            legend.setDrawInside(false)
            legend.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
            legend.horizontalAlignment = Legend.LegendHorizontalAlignment.LEFT
            legend.orientation = Legend.LegendOrientation.HORIZONTAL
            legend.form = Legend.LegendForm.CIRCLE


            actDetailTarget_chartDataPie.invalidate()

            // Opens a new copy of this screen with the history flag set. That copy recomputes
            // everything from the same static target and then shows the daily list.
            actDetailTarget_imgHistory.setOnClickListener {
                val intent = Intent(this, SalesTargetDetailActivity::class.java)
                intent.putExtra(ExtraVariable.EXTRA_DETAIL_TARGET_HISTORY, true)
                intent.putExtra(ExtraVariable.EXTRA_TYPE_TARGET, typeTarget)
                startActivity(intent)
            }
            /*
            Show the daily history when opened as target history
             */
            if (updateHistoryTarget == true) {

                // In history mode the daily list replaces the chart scroll view. For a data target
                // without form records the list is empty, because no rows were built.
                Log.d(TAG, "Set adapter:: ${surveyQuestions.size}")
                Show(actDetailTarget_rvHistory)
                Hide(actDetailTarget_scrollView)
                actDetailTarget_rvHistory.adapter =
                    SalesDailyTargetAdapter(surveyQuestions, targetData.target_type())
            }
        } catch (e: Exception) {
            // Any failure during setup, such as a missing extra, a date that does not parse or a
            // failed `!!`, leaves the screen instead of crashing.
            onBackPressed()
        }


    }

    /**
     * Returns the 16 fixed colors in the same order each time, with their alpha scaled by the
     * given ratio.
     */
    fun arrayColor(alpha: Float): IntArray {

        return intArrayOf(

            getColorWithAlpha(
                Color.rgb(
                    244,
                    67,
                    54
                ), alpha
            ), //Red 500
            getColorWithAlpha(Color.rgb(233, 30, 99), alpha), //Pink 500
            getColorWithAlpha(Color.rgb(156, 39, 176), alpha), //Purple 500
            getColorWithAlpha(Color.rgb(103, 58, 183), alpha), //Deep Purple 500
            getColorWithAlpha(Color.rgb(63, 81, 181), alpha), //Indigo 500
            getColorWithAlpha(Color.rgb(33, 150, 243), alpha), //Blue 500
            getColorWithAlpha(Color.rgb(3, 169, 244), alpha), //Light Blue 500
            getColorWithAlpha(Color.rgb(0, 188, 212), alpha), //Cyan 500
            getColorWithAlpha(Color.rgb(0, 150, 136), alpha), //Teal 500
            getColorWithAlpha(Color.rgb(76, 175, 80), alpha), //Green 500
            getColorWithAlpha(Color.rgb(139, 195, 74), alpha), //Light Green 500
            getColorWithAlpha(Color.rgb(205, 220, 57), alpha), //Lime 500
            getColorWithAlpha(Color.rgb(255, 235, 59), alpha), //Yellow 500
            getColorWithAlpha(Color.rgb(255, 193, 7), alpha), //Amber 500
            getColorWithAlpha(Color.rgb(255, 152, 0), alpha), //Orange 500
            getColorWithAlpha(Color.rgb(255, 87, 34), alpha) //Deep Orange 500
        )
    }

    /**
     * Copies the four fields of a form record's store into the Stores2 type, so form-based and
     * sales-based store entries fit the same StoreTransaction. The extension is declared in this
     * class, so it can only be used inside it.
     */
    fun TargetUserQuery.Stores1.ToStore(): TargetUserQuery.Stores2 {
        return TargetUserQuery.Stores2(
            __typename(),
            id(),
            name(),
            address()
        )
    }


    /**
     * Scales the color's existing alpha by the ratio and rounds to the nearest whole value,
     * keeping red, green and blue. For example, a color built with Color.rgb has alpha 255, and
     * ratio 0.6 gives round(153.0) = 153.
     */
    private fun getColorWithAlpha(color: Int, ratio: Float): Int {
        var newColor = 0
        val alpha = Math.round(Color.alpha(color) * ratio)
        val r = Color.red(color)
        val g = Color.green(color)
        val b = Color.blue(color)
        newColor = Color.argb(alpha, r, g, b)
        return newColor
    }

}
