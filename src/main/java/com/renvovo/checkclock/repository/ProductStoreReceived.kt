/*
 * Publishes the single product store returned by ProductStoreIdQuery on the given LiveData. A null
 * result posts NO_DATA with the localized no-data text taken from the repository's context.
 */
package com.renvovo.checkclock.repository

import androidx.lifecycle.MutableLiveData
import com.apollographql.apollo.api.Response
import com.renvovo.checkclock.ProductStoreIdQuery
import com.renvovo.checkclock.R
import com.renvovo.checkclock.data.OData
import com.renvovo.checkclock.helper.APIVariable

class ProductStoreReceived(
    private val response: Response<ProductStoreIdQuery.Data>,
    private val liveData: MutableLiveData<OData>,
    private val repository: LocalRepository
    ) : (() -> Unit) {
        override fun invoke() {
            val data= response.data()?.productstoreById()
            if(data != null){
                liveData.postValue(OData(APIVariable.SUCCESS, data))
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
