/*
 * Posts the created order from the mutation response as a SUCCESS OData on liveData, even when
 * createOrderProductOrder() returns null.
 */
package com.renvovo.checkclock.repository

import androidx.lifecycle.MutableLiveData
import com.apollographql.apollo.api.Response
import com.renvovo.checkclock.CreateOrderMutation
import com.renvovo.checkclock.data.OData
import com.renvovo.checkclock.helper.APIVariable

internal class OrderCreated(
    private val response: Response<CreateOrderMutation.Data>,
    private val liveData: MutableLiveData<OData>
) : () -> Unit {

    override fun invoke() {
        val dataOrder = response.data()?.createOrderProductOrder()
        liveData.postValue(
            OData(
                APIVariable.SUCCESS,
                dataOrder
            )
        )
    }
}
