/*
 * Posts the planograms from planogramByUser to liveData. It sends SUCCESS carrying the list when
 * it has at least one entry. Otherwise it sends NO_DATA with the localized no_data_found message.
 */
package com.renvovo.checkclock.repository

import androidx.lifecycle.MutableLiveData
import com.apollographql.apollo.api.Response
import com.renvovo.checkclock.GetPlanogramQuery
import com.renvovo.checkclock.R
import com.renvovo.checkclock.data.OData
import com.renvovo.checkclock.helper.APIVariable

internal class AllPlanogramHistoryReceived(
    private val response: Response<GetPlanogramQuery.Data>,
    private val liveData: MutableLiveData<OData>,
    private val repository: LocalRepository
) : () -> Unit {

    override fun invoke() {
        val dataPlanogram = response.data()?.planogramByUser()
        // A null result and an empty list end in the same NO_DATA value, message included, so
        // observers only learn that nothing is shown.
        if (dataPlanogram != null) {
            if (dataPlanogram.size > 0) {
                // Posting rather than setting the value allows this to be invoked from a
                // background callback thread.
                liveData.postValue(
                    OData(
                        APIVariable.SUCCESS,
                        dataPlanogram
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
