/*
 * Publishes the current user's promo logs from PromoLogQuery on the given LiveData, as SUCCESS
 * with the list. It reports NO_DATA with the localized no-data text.
 */
package com.renvovo.checkclock.repository

import androidx.lifecycle.MutableLiveData
import com.apollographql.apollo.api.Response
import com.renvovo.checkclock.PromoLogQuery
import com.renvovo.checkclock.R
import com.renvovo.checkclock.data.OData
import com.renvovo.checkclock.helper.APIVariable

class PromoSubmissionsReceived(
    val response: Response<PromoLogQuery.Data>,
    val liveData: MutableLiveData<OData>,
    val repository: LocalRepository
    ): (() -> Unit) {
        override fun invoke() {
            val promoLogAPI= response.data()?.promologByUser()
            // A null list and an empty list lead to the same NO_DATA value, so observers cannot
            // tell them apart.
            if(promoLogAPI != null){
                if(promoLogAPI.isNotEmpty()){
                    liveData.postValue(OData(APIVariable.SUCCESS, promoLogAPI))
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
