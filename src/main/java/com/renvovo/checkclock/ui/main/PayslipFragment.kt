/*
 * Lists payslips in a swipe-to-refresh RecyclerView. onCreateView asks LocalModel to load payslips
 * once, and again on every swipe, and observes the repository's ldPayslip LiveData for the
 * results. Each emitted value sets the refresh spinner. It then switches the screen between a
 * status message and the list, building a new PayslipRecyclerViewAdapter whenever the status is
 * SUCCESS.
 */
package com.renvovo.checkclock.ui.main

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.renvovo.checkclock.R
import com.renvovo.checkclock.data.PaySlipData
import com.renvovo.checkclock.helper.APIVariable
import com.renvovo.checkclock.helper.Configurations
import com.renvovo.checkclock.helper.Hide
import com.renvovo.checkclock.helper.Show
import com.renvovo.checkclock.viewmodel.FirebaseModel
import com.renvovo.checkclock.viewmodel.LocalModel
import kotlinx.android.synthetic.main.fragment_rv.view.*

class PayslipFragment : Fragment() {
    private val viewModel by lazy {
        ViewModelProviders.of(this).get(FirebaseModel::class.java)
    }
    private val localModel by lazy {
        ViewModelProviders.of(this).get(LocalModel::class.java)
    }

    private val TAG = Configurations.TAG + "_FRAGRV"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_rv, container, false)

        view.fragRV_rvData.layoutManager = LinearLayoutManager(view.context)
        view.fragRV_rvData.setHasFixedSize(true)

        // Starts the first load. The result reaches the observer below, because LiveData delivers
        // its latest value once the fragment is started.
        localModel.getPayslips()
        view.fragRV_swipeContainer.setOnRefreshListener {
            localModel.getPayslips()
        }

        // The fragment is the lifecycle owner, so updates stop when it is destroyed, and a null
        // emission changes nothing.
        localModel.localRepository.ldPayslip.observe(this, Observer {
            data ->
            if (data != null) {
                Log.d(TAG, "Data: $data")
                // The spinner runs only while the status is LOADING. Any other status, including
                // one not handled below, stops it.
                view.fragRV_swipeContainer.isRefreshing = data.status == APIVariable.LOADING

                // These four statuses show statusDescription in place of the list. A status that
                // matches neither branch, such as LOADING, leaves both views as they were.
                if (data.status == APIVariable.NO_DATA || data.status == APIVariable.FAILURE || data.status == APIVariable.NO_CONNECTION || data.status == APIVariable.SERVER_DOWN){
                    view.fragRV_txtStatus.text = data.statusDescription
                    view.fragRV_txtStatus.Show()

                    view.fragRV_rvData.visibility = View.GONE
                } else if (data.status == APIVariable.SUCCESS){
                    view.fragRV_txtStatus.Hide()

                    view.fragRV_rvData.Show()
                    // Every SUCCESS emission replaces the adapter, with data.data cast to
                    // List<PaySlipData>.
                    view.fragRV_rvData.adapter = PayslipRecyclerViewAdapter(
                        data.data as List<PaySlipData>
                    )
                }
            }
        })



        return view
    }


}
