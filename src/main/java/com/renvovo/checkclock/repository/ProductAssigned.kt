/*
 * Publishes the product-store record created by AssignProductMutation on the given LiveData. A
 * null result becomes NO_DATA.
 */
package com.renvovo.checkclock.repository

import androidx.lifecycle.MutableLiveData
import com.apollographql.apollo.api.Response
import com.renvovo.checkclock.AssignProductMutation
import com.renvovo.checkclock.data.OData
import com.renvovo.checkclock.helper.APIVariable

internal class ProductAssigned(
    private val response: Response<AssignProductMutation.Data>,
    private val liveData: MutableLiveData<OData>
) : () -> Unit {

    override fun invoke() {
        val data = response.data()?.createProductstore()
        if (data != null) {
            liveData.postValue(
                OData(
                    APIVariable.SUCCESS,
                    data
                )
            )
        } else {
            // Unlike most handlers here, the message is a fixed literal rather than a string
            // resource.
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
