/*
 * Shows the promo submission log in a pull-to-refresh list. The local repository loads submissions
 * of the competitor and store promo types when the view is created and again on each swipe.
 * Results come back through the repository's live data, which Functions.listenGraphQl watches
 * using the hosting activity and feeds to four callbacks. These callbacks turn the refresh spinner
 * on and off, and then either fill the list or show a status text, while publishing the item count
 * to livePromoSubmissonCount.
 */
package com.renvovo.checkclock.ui.sales.promo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import com.renvovo.checkclock.PromoLogQuery
import com.renvovo.checkclock.R
import com.renvovo.checkclock.helper.Configurations
import com.renvovo.checkclock.helper.Functions
import com.renvovo.checkclock.helper.Hide
import com.renvovo.checkclock.helper.Init
import com.renvovo.checkclock.helper.SalesTypeData
import com.renvovo.checkclock.helper.Show
import com.renvovo.checkclock.viewmodel.FirebaseModel
import com.renvovo.checkclock.viewmodel.LocalModel

import kotlinx.android.synthetic.main.fragment_rv.view.*

class PromoLogFragment : Fragment(){

    private val viewModel by lazy { ViewModelProviders.of(this).get(FirebaseModel::class.java) }
    private val TAG = Configurations.TAG + "_PROMOLOGFRAG"

    // Scoped to this fragment through ViewModelProviders, so the same repository instance serves
    // the first load, every refresh and the observed live data.
    internal val localModel by lazy { ViewModelProviders.of(this).get(LocalModel::class.java) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val views = inflater.inflate(R.layout.fragment_rv, container, false)
        // The RecyclerView is prepared before any data arrives, because the success callback only
        // swaps in a new adapter.
        views.fragRV_rvData.Init(views.context)

        // The initial load and the swipe refresh share this list, so both always request the same
        // promo types.
        val promoType = listOf(SalesTypeData.TYPE_PROMO_KOMPETITOR, SalesTypeData.TYPE_PROMO_STORE)

        localModel.localRepository.getPromoSubmission(promoType)
        views.fragRV_swipeContainer.setOnRefreshListener {
            localModel.localRepository.getPromoSubmission(promoType)
        }

        Functions.listenGraphQl(TAG, localModel.localRepository.livePromoSubmisson, activity!!,
            {
                //loading
                views.fragRV_swipeContainer.isRefreshing = true
            },
            {
                views.fragRV_swipeContainer.isRefreshing = false
            },
            {
                val dataItem = it.data as List<PromoLogQuery.PromologByUser>
                views.fragRV_txtStatus.Hide()
                views.fragRV_rvData.Show()
                views.fragRV_rvData.adapter = PromoLogAdapter(dataItem, activity!!)
                // The count is published on success and reset to 0 on error, so observers of the
                // count never keep a value from an earlier load.
                localModel.localRepository.livePromoSubmissonCount.value = dataItem.size
            },
            {
                views.fragRV_txtStatus.Show()
                views.fragRV_rvData.Hide()
                views.fragRV_txtStatus.text = it.statusDescription

                localModel.localRepository.livePromoSubmissonCount.value = 0
            }
        )


        return views
    }
}
