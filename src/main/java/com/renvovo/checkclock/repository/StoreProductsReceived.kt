/*
 * Publishes the product stores of a store from ProductQuery on the given LiveData. A non-empty
 * list is SUCCESS, and a missing or empty list is NO_DATA with the localized no-data message.
 */
package com.renvovo.checkclock.repository

import androidx.lifecycle.MutableLiveData
import com.apollographql.apollo.api.Response
import com.renvovo.checkclock.ProductQuery
import com.renvovo.checkclock.R
import com.renvovo.checkclock.data.OData
import com.renvovo.checkclock.helper.APIVariable

class StoreProductsReceived(
    val response: Response<ProductQuery.Data>,
    val liveData: MutableLiveData<OData>,
    val repository: LocalRepository
    ) : (() -> Unit) {
        override fun invoke() {
            val llProductAPI= response.data()?.productstoreByStoreId()
            // Null and empty are split into two branches, but both post the same NO_DATA value.
            if(llProductAPI != null){
                if(llProductAPI.isNotEmpty()){
                    liveData.postValue(OData(APIVariable.SUCCESS, llProductAPI))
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
