/*
 * Publishes the promos from GetPromoQuery on the given LiveData. A non-empty list is SUCCESS, and
 * a missing or empty list is NO_DATA with the localized no-data message.
 */
package com.renvovo.checkclock.repository

import androidx.lifecycle.MutableLiveData
import com.apollographql.apollo.api.Response
import com.renvovo.checkclock.GetPromoQuery
import com.renvovo.checkclock.R
import com.renvovo.checkclock.data.OData
import com.renvovo.checkclock.helper.APIVariable

class PromosReceived (
    val response: Response<GetPromoQuery.Data>,
    val liveData: MutableLiveData<OData>,
    val repository: LocalRepository
): (() -> Unit) {
    override fun invoke() {
        val promoAPI= response.data()?.promos
        // The null and empty branches post identical values.
        if(promoAPI != null){
            if(promoAPI.isNotEmpty()){
                liveData.postValue(OData(APIVariable.SUCCESS, promoAPI))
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
