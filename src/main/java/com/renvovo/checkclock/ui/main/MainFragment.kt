/*
 * Shows the home tab: the user's name, a date and time clock, the saved presence status with a
 * matching button label, and the last check-in store. onCreateView stores the root view in mView
 * first, because updateStatus and showTime find every view through it. The status is redrawn on
 * create, on each non-loading history update, and from the clock chain whenever its counter is 59
 * modulo 60; a swipe runs MainFragmentRefreshState. The clock chain runs only while timer is
 * non-null: onDestroyView cancels and clears it, and scheduleTimer returns at once on null.
 */
package com.renvovo.checkclock.ui.main

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.renvovo.checkclock.R
import com.renvovo.checkclock.data.OData
import com.renvovo.checkclock.helper.APIVariable
import com.renvovo.checkclock.helper.Configurations
import com.renvovo.checkclock.helper.Functions
import com.renvovo.checkclock.helper.Hide
import com.renvovo.checkclock.helper.Show
import com.renvovo.checkclock.helper.StatusAbsent
import com.renvovo.checkclock.helper.ToCapitalize
import com.renvovo.checkclock.viewmodel.FirebaseModel
import com.renvovo.checkclock.viewmodel.LocalModel

import java.util.Timer
import java.util.concurrent.atomic.AtomicReference

/**
 * Home page: clock, presence status, last check-in store and the button to the store list
 * (check-in, check-out and visit)
 */
class MainFragment : Fragment() {

    /**
     * Scoped to this fragment through ViewModelProviders.of(this) and created on first access.
     */
    val viewModel by lazy {
        ViewModelProviders.of(this).get(FirebaseModel::class.java)
    }
    internal val localModel by lazy {
        ViewModelProviders.of(this).get(LocalModel::class.java)
    }
    private val TAG = Configurations.TAG + "_MAINFRAG"

    lateinit var mView: View
    private var timer: Timer? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_main, container, false)
        // Must be set before updateStatus below, which reads every view through mView.
        mView = view
        Log.i(Configurations.TAG, "Main Fragment")
        // Any exception during setup is logged and the inflated view is still returned, possibly
        // with labels unset and no clock running.
        try {
            view.findViewById<TextView>(R.id.fragMain_txtName).text = viewModel.user?.displayName?.ToCapitalize()

            updateStatus()

            val swipeContainer = view.findViewById<SwipeRefreshLayout>(R.id.fragMain_swipeContainer)
            swipeContainer.setOnRefreshListener {
                MainFragmentRefreshState(this).invoke()
                // The spinner is cleared as soon as invoke returns.
                swipeContainer.isRefreshing = false
            }

            // Bound to the view lifecycle, so the observer stops when the view is destroyed; null
            // data and LOADING states are ignored.
            localModel.liveHistory.observe(viewLifecycleOwner, Observer<OData?> { data ->
                if (data != null && data.status != APIVariable.LOADING) {
                    updateStatus()
                }
            })

            // The timer must exist before scheduleTimer runs, because scheduleTimer does nothing
            // when the field is null.
            timer = Timer()
            scheduleTimer(AtomicReference<Int?>(0), this)
        } catch (e: Exception) {
            Log.e(TAG, "Error: ${e.message}", e)
        }
        return view
    }

    /**
     * Status and last check-in store as saved by the last presence
     */
    fun updateStatus() {
        val status = localModel.localRepository.getLastStatus()
        // An empty status or NEW shows the no-status text; any other value is passed to
        // StatusAbsent.getColor.
        mView.findViewById<TextView>(R.id.fragMain_txtStatus).text =
            if (status == "" || status == StatusAbsent.NEW) {
                resources.getString(R.string.no_status_absent)
            } else {
                StatusAbsent.getColor(status).status
            }

        // For example, after a check-in or a visit-out the button reads CHECK OUT, and after a
        // visit-in it reads VISIT OUT. With no status, NEW or a check-out it reads CHECK IN.
        mView.findViewById<TextView>(R.id.fragMain_txtBtnAbsent).text =
            if (status == "" || status == StatusAbsent.NEW || status == StatusAbsent.CHECK_OUT) {
                "CHECK IN"
            } else if (status == StatusAbsent.VISIT_IN) {
                "VISIT OUT"
            } else {
                "CHECK OUT"
            }

        val store = localModel.localRepository.storeLastCheckIn
        // The store block is hidden when no last check-in store is saved.
        if (store != null) {
            mView.findViewById<LinearLayout>(R.id.fragMain_linearStore).Show()
            mView.findViewById<TextView>(R.id.fragMain_txtStoreName).text = store.name
            mView.findViewById<TextView>(R.id.fragMain_txtStoreAddress).text = store.address
        } else {
            mView.findViewById<LinearLayout>(R.id.fragMain_linearStore).Hide()
        }

        Functions.updateButton(
            localModel.getSharedPreferences(),
            mView.findViewById<ImageView>(R.id.fragMain_btnAbsent), localModel.getVisitable(), mView.context, requireActivity(),
            localModel.smartLocation, MainAbsentButtonUpdated
        )
    }

    fun showTime() {
        // One reading serves both labels, so the date and the time shown match.
        val now = System.currentTimeMillis()
        mView.findViewById<TextView>(R.id.fragMain_txtDate).text = Configurations.sdfFormattedDateFormat.format(now)
        mView.findViewById<TextView>(R.id.fragMain_txtTime).text = Configurations.sdfTimeFormatFull.format(now)
    }

    override fun onDestroyView() {
        // Clearing the field ends the clock chain, since scheduleTimer checks it on every call.
        timer?.cancel()
        timer = null
        super.onDestroyView()
    }

    companion object {
        /**
         * Shows the clock every second; the saved status is read again every minute
         */
        fun scheduleTimer(retry: AtomicReference<Int?>, fragment: MainFragment) {
            // Each call draws the clock and schedules one MainClockTickTask 1000 ms later with the
            // same fragment and counter. The status is redrawn only when the counter, with null
            // read as 0, is 59 modulo 60, e.g. 59 or 119. The first call, with 0, therefore only
            // draws the clock.
            val timer = fragment.timer
            if (timer == null) return
            fragment.showTime()
            if ((retry.get() ?: 0) % 60 == 59) {
                fragment.updateStatus()
            }
            timer.schedule(MainClockTickTask(fragment, retry), 1000)
        }
    }
}
