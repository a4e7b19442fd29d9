/*
 * Publishes the product-store users of a store from ProductStoreUserQuery on the given LiveData. A
 * non-empty list is first cached in the repository's SharedPreferences as JSON, along with the
 * time of the save.
 */
package com.renvovo.checkclock.repository

import androidx.lifecycle.MutableLiveData
import com.apollographql.apollo.api.Response
import com.renvovo.checkclock.ProductStoreUserQuery
import com.renvovo.checkclock.R
import com.renvovo.checkclock.data.OData
import com.renvovo.checkclock.helper.APIVariable
import com.renvovo.checkclock.helper.Configurations

class ProductUserReceived(
    private val response: Response<ProductStoreUserQuery.Data>,
    private val repository: LocalRepository,
    private val liveData: MutableLiveData<OData>
    ) : (() -> Unit) {
        override fun invoke() {
            val llProductUserAPI= response.data()?.productStoreUserByStoreId()
            // Null and empty lists are both NO_DATA and leave the earlier cached list and
            // timestamp untouched.
            if(llProductUserAPI != null && llProductUserAPI.isNotEmpty()){
                repository.sp.edit().apply{putString(Configurations.SP_LAST_PRODUST_USER_DATA, repository.gson.toJson(llProductUserAPI))}.apply()
                // Two separate apply() calls write the list and its timestamp, so they are not
                // saved as one atomic edit.
                repository.sp.edit().apply{putLong(Configurations.SP_LAST_PRODUST_USER_DATA_LAST_UPDATE, System.currentTimeMillis())}.apply()
                liveData.postValue(OData(APIVariable.SUCCESS, llProductUserAPI))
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
