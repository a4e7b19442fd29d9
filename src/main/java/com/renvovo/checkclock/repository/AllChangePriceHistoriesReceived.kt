/*
 * Turns a product histories GraphQL response into an OData posted to liveData. It posts SUCCESS
 * with the list when the list has entries, and NO_DATA otherwise. Because it uses postValue, it
 * may run on any thread, and observers receive the value later on the main thread.
 */
package com.renvovo.checkclock.repository

import androidx.lifecycle.MutableLiveData
import com.apollographql.apollo.api.Response
import com.renvovo.checkclock.ProductHistoriesQuery
import com.renvovo.checkclock.R
import com.renvovo.checkclock.data.OData
import com.renvovo.checkclock.helper.APIVariable

internal class AllChangePriceHistoriesReceived(
    private val response: Response<ProductHistoriesQuery.Data>,
    private val liveData: MutableLiveData<OData>,
    private val repository: LocalRepository
) : () -> Unit {

    override fun invoke() {
        val dataHistory = response.data()?.producthistories()
        // A null list, meaning no data in the response, gets the literal message "error no data".
        // An empty list gets the localized no_data_found text instead.
        if (dataHistory != null) {
            if (dataHistory.size > 0) {
                liveData.postValue(
                    OData(
                        APIVariable.SUCCESS,
                        dataHistory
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
                    "error no data",
                    ""
                )
            )
        }
    }
}
