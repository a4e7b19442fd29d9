/*
 * Publishes the result of ChangeProductPriceMutation on the given LiveData. SUCCESS carries the
 * changed product-store record, and a null result becomes NO_DATA.
 */
package com.renvovo.checkclock.repository

import androidx.lifecycle.MutableLiveData
import com.apollographql.apollo.api.Response
import com.renvovo.checkclock.ChangeProductPriceMutation
import com.renvovo.checkclock.data.OData
import com.renvovo.checkclock.helper.APIVariable

internal class ProductPriceChanged(
    private val response: Response<ChangeProductPriceMutation.Data>,
    private val liveData: MutableLiveData<OData>
) : () -> Unit {

    override fun invoke() {
        val data = response.data()?.changeProductstorePrice()
        if (data != null) {
            liveData.postValue(
                OData(
                    APIVariable.SUCCESS,
                    data
                )
            )
        } else {
            // The failure message is a fixed literal, not a localized resource.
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
