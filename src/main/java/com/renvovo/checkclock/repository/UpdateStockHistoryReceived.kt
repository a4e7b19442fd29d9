/*
 * Publishes stock update history from UpdateStockHistoriesQuery on the given LiveData. A non-empty
 * list is SUCCESS, and a null or empty list is NO_DATA with the localized no-data message.
 */
package com.renvovo.checkclock.repository

import androidx.lifecycle.MutableLiveData
import com.apollographql.apollo.api.Response
import com.renvovo.checkclock.R
import com.renvovo.checkclock.UpdateStockHistoriesQuery
import com.renvovo.checkclock.data.OData
import com.renvovo.checkclock.helper.APIVariable

internal class UpdateStockHistoryReceived(
    private val response: Response<UpdateStockHistoriesQuery.Data>,
    private val liveData: MutableLiveData<OData>,
    private val repository: LocalRepository
) : () -> Unit {
    override fun invoke() {
        val updateStockHistories = response?.data()?.updateStockHistories
        if (updateStockHistories != null && updateStockHistories.size > 0) {
            liveData.postValue(OData(APIVariable.SUCCESS, updateStockHistories))
        } else
            liveData.postValue(OData(APIVariable.NO_DATA, repository.context.resources.getString(R.string.no_data_found), ""))


    }
}
