/*
 * Publishes the promo log returned by CreatePromoLogMutation on the given LiveData.
 */
package com.renvovo.checkclock.repository

import androidx.lifecycle.MutableLiveData
import com.apollographql.apollo.api.Response
import com.renvovo.checkclock.CreatePromoLogMutation
import com.renvovo.checkclock.data.OData
import com.renvovo.checkclock.helper.APIVariable

internal class PromoLogCreated(
    private val response: Response<CreatePromoLogMutation.Data>,
    private val liveData: MutableLiveData<OData>
) : () -> Unit {

    override fun invoke() {
        // SUCCESS is posted even when this is null; there is no NO_DATA branch.
        val datePromoLog = response.data()?.createPromolog()
        liveData.postValue(
            OData(
                APIVariable.SUCCESS,
                datePromoLog
            )
        )
    }
}
