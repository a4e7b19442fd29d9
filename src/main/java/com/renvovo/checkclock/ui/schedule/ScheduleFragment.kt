/*
 * Shows one month of schedule entries in a RecyclerView. A MonthPicker holds the selected month
 * and year. Its OK button, a swipe-to-refresh and the initial view creation each call
 * LocalModel.getSchedule with the picker's current values. Results come back through the
 * repository's ldGetSchedule LiveData. LOADING drives the refresh spinner, and failure statuses
 * swap the list for a status message. SUCCESS builds a fresh adapter and scrolls to the entry
 * dated today.
 */
package com.renvovo.checkclock.ui.schedule

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.renvovo.checkclock.R
import com.renvovo.checkclock.data.ScheduleDataAPI
import com.renvovo.checkclock.helper.APIVariable
import com.renvovo.checkclock.helper.Configurations
import com.renvovo.checkclock.helper.Hide
import com.renvovo.checkclock.helper.MonthPicker
import com.renvovo.checkclock.helper.Show
import com.renvovo.checkclock.viewmodel.FirebaseModel
import com.renvovo.checkclock.viewmodel.LocalModel

import java.text.SimpleDateFormat

class ScheduleFragment : Fragment() {
    // Variable ---------------------------------------------
    lateinit var schedDatas: ScheduleDataAPI
    /**
     * One format instance both parses entry dates and formats the current time, so dates are
     * compared only at the precision of that pattern.
     */
    private val dateFormatAPI = SimpleDateFormat(Configurations.dateFormatAPI)
    private val viewModel by lazy { ViewModelProviders.of(this).get(FirebaseModel::class.java) }
    internal val localModel by lazy { ViewModelProviders.of(this).get(LocalModel::class.java) }
    private val TAG = Configurations.TAG + "_FRAGRV"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment ---------------------------------------------
        val view = inflater.inflate(R.layout.fragment_schedule, container, false)

        // Get Month Picker ---------------------------------------------
        val picker = MonthPicker(view.context)
        view.findViewById<LinearLayout>(R.id.fragSchedule_btnPickMonthYear)
            .setOnClickListener { picker.show() }
        // Filled from the picker before any choice is made, so the label starts at the picker's
        // default month and year.
        view.findViewById<TextView>(R.id.fragSchedule_txtMonthYear).text = picker.toString()

        picker.setButtonOkListener {
            view.findViewById<TextView>(R.id.fragSchedule_txtMonthYear).text = picker.toString()
            // The label is updated before the request, so it already shows the new month while
            // that month's data loads.
            localModel.getSchedule(picker.selectedMonth, picker.selectedYear)
        }

        // Get SwipeRefreshLayout ---------------------------------------------
        view.findViewById<SwipeRefreshLayout>(R.id.fragSchedule_swipeContainer).setOnRefreshListener {
            // Refresh reloads whatever month is currently selected in the picker.
            localModel.getSchedule(picker.selectedMonth, picker.selectedYear)
        }

        view.findViewById<RecyclerView>(R.id.fragSchedule_rvData).layoutManager =
            LinearLayoutManager(view.context)
        view.findViewById<RecyclerView>(R.id.fragSchedule_rvData).setHasFixedSize(true)

        // Get Schedule Data ---------------------------------------------
        localModel.getSchedule(picker.selectedMonth, picker.selectedYear)

        // LiveData delivers its latest value to a newly active observer, so a result already held
        // by the repository is rendered without a new request.
        localModel.localRepository.ldGetSchedule.observe(this) { data ->
            Log.d(TAG, "Data -- : $data")
            if (data != null) {
                // The spinner stays on only for LOADING. Every other status, including ones not
                // handled below, turns it off.
                view.findViewById<SwipeRefreshLayout>(R.id.fragSchedule_swipeContainer).setRefreshing(
                    data.status == APIVariable.LOADING
                )

                // Statuses not listed here change nothing but the spinner, so the list and status
                // text keep their previous state.
                when (data.status) {
                    APIVariable.SERVER_DOWN, APIVariable.NO_DATA, APIVariable.NO_CONNECTION -> {
                        Hide(view.findViewById<RecyclerView>(R.id.fragSchedule_rvData))
                        Show(view.findViewById<TextView>(R.id.fragSchedule_txtStatus))
                        view.findViewById<TextView>(R.id.fragSchedule_txtStatus).text = data.statusDescription
                    }

                    APIVariable.SUCCESS -> {
                        Show(view.findViewById<RecyclerView>(R.id.fragSchedule_rvData))
                        Hide(view.findViewById<TextView>(R.id.fragSchedule_txtStatus))
                        // The cast requires a SUCCESS payload of type ScheduleDataAPI. Any other
                        // type throws ClassCastException.
                        schedDatas = data.data as ScheduleDataAPI

                        Log.d(TAG, "SchedDatas: $schedDatas")
                        view.findViewById<RecyclerView>(R.id.fragSchedule_rvData).adapter =
                            ScheduleRecyclerViewAdapter(schedDatas.listSchedule)

                        // Scroll to today's entry
                        var i = 0
                        // The loop has no break, so the last entry matching today wins. For
                        // example, matches at positions 3 and 5 leave the list scrolled to 5. The
                        // loop variable shadows the observer's data.
                        for (data in schedDatas.listSchedule) {
                            // parse throws ParseException if an entry's date string does not fit
                            // the pattern.
                            val date = dateFormatAPI.parse(data.date)

                            if (dateFormatAPI.format(System.currentTimeMillis()) ==
                                dateFormatAPI.format(date.time)
                            ) {
                                Log.d(TAG, "Scroll to position $i")
                                view.findViewById<RecyclerView>(R.id.fragSchedule_rvData)
                                    .scrollToPosition(i)
                            }
                            // i counts positions in listSchedule, the same list given to the
                            // adapter, so it maps directly to the row index.
                            i++
                        }
                    }
                }
            }
        }
        return view
    }
}
