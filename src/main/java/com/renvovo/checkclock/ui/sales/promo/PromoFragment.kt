/*
 * Shows a list of promos in a RecyclerView with pull-to-refresh, loading them through the local
 * model's repository. A fetch is started once when the view is created and again on each swipe.
 * Its results are published on livePromo and handed to Functions.listenGraphQl. The callbacks
 * passed there toggle the refresh spinner, switch between the list and a status text, and write
 * the item count to livePromoCount.
 */
package com.renvovo.checkclock.ui.sales.promo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.renvovo.checkclock.GetPromoQuery
import com.renvovo.checkclock.R
import com.renvovo.checkclock.helper.Configurations
import com.renvovo.checkclock.helper.Functions
import com.renvovo.checkclock.helper.Hide
import com.renvovo.checkclock.helper.Init
import com.renvovo.checkclock.helper.Show
import com.renvovo.checkclock.viewmodel.FirebaseModel
import com.renvovo.checkclock.viewmodel.LocalModel

class PromoFragment : Fragment() {

    
    private val viewModel: FirebaseModel by lazy {
        ViewModelProviders.of(this).get(FirebaseModel::class.java)
    }
    /**
     * Both models are fetched lazily from a provider scoped to this fragment, so the first access
     * creates the model and later accesses reuse it.
     */
    internal val localModel: LocalModel by lazy {
        ViewModelProviders.of(this).get(LocalModel::class.java)
    }

    private val TAG = Configurations.TAG + "_PROMOFRAG"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        var view = inflater.inflate(R.layout.fragment_rv, container, false)

        view.findViewById<RecyclerView>(R.id.fragRV_rvData).apply {
            Init(view.context)

        }
        // The first load starts before the listener below is attached, so its result reaches the
        // screen only through livePromo.
        localModel.localRepository.getPromo()
        view.findViewById<SwipeRefreshLayout>(R.id.fragRV_swipeContainer).setOnRefreshListener {
            localModel.localRepository.getPromo()
        }


        // Callbacks: loading started, loading finished, success, error
        Functions.listenGraphQl(
            TAG,
            localModel.localRepository.livePromo,
            activity!!,
            {
                view.findViewById<SwipeRefreshLayout>(R.id.fragRV_swipeContainer).isRefreshing = true
            },
            {
                view.findViewById<SwipeRefreshLayout>(R.id.fragRV_swipeContainer).isRefreshing = false
            },
            {
                it?.let {
                    // After this cast, the compiler treats it.data as a promo list, which is the
                    // type PromoAdapter is given below.
                    it.data as List<GetPromoQuery.GetPromo>
                    view.findViewById<TextView>(R.id.fragRV_txtStatus).Hide()
                    view.findViewById<RecyclerView>(R.id.fragRV_rvData).Show()
                    view.findViewById<RecyclerView>(R.id.fragRV_rvData).apply {
                        // Each success installs a fresh adapter, replacing any earlier list.
                        adapter = PromoAdapter(it.data, activity!!)
                        // The count follows the list size, so five promos publish 5; an error
                        // publishes 0 instead.
                        localModel.localRepository.livePromoCount.value = it.data.size
                    }
                }
            },
            {
            it?.let {
                    view.findViewById<TextView>(R.id.fragRV_txtStatus).Show()
                    view.findViewById<RecyclerView>(R.id.fragRV_rvData).Hide()
                    // The error's statusDescription is shown in place of the hidden list.
                    view.findViewById<TextView>(R.id.fragRV_txtStatus).setText(it.statusDescription)
                    localModel.localRepository.livePromoCount.value = 0
                }
            }
        )

        return view
    }



}
