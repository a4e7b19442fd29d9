/*
 * Posts the orders returned by orderByUser to liveData. It sends SUCCESS with the list when the
 * list has entries, and NO_DATA with the localized no_data_found text when the list is empty or
 * absent.
 */
package com.renvovo.checkclock.repository

import androidx.lifecycle.MutableLiveData
import com.apollographql.apollo.api.Response
import com.renvovo.checkclock.GetOrderQuery
import com.renvovo.checkclock.R
import com.renvovo.checkclock.data.OData
import com.renvovo.checkclock.helper.APIVariable

internal class AllOrderSalesHistoryReceived(
    private val response: Response<GetOrderQuery.Data>,
    private val liveData: MutableLiveData<OData>,
    private val repository: LocalRepository
) : () -> Unit {

    override fun invoke() {
        val dataOrder = response.data()?.orderByUser()
        // Both failure branches post the same message and an empty third argument, so a missing
        // payload and an empty list look alike downstream.
        if (dataOrder != null) {
            if (dataOrder.size > 0) {
                // postValue lets this callback run off the main thread; delivery to observers
                // happens on the main thread afterwards.
                liveData.postValue(
                    OData(
                        APIVariable.SUCCESS,
                        dataOrder
                    )
                )
            } else {
                liveData.postValue(
                    OData(
                        APIVariable.NO_DATA,
                        repository.context.resources.getString(R.string.no_data_found),
                        ""
                    )
                )
            }
        } else {
            liveData.postValue(
                OData(
                    APIVariable.NO_DATA,
                    repository.context.resources.getString(R.string.no_data_found),
                    ""
                )
            )
        }
    }
}
