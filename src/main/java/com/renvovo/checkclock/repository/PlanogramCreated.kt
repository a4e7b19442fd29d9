/*
 * Posts the result of the planogram mutation to liveData. It sends SUCCESS with
 * createPlanogram()'s value when non-null, and otherwise NO_DATA with the literal message "error
 * no data".
 */
package com.renvovo.checkclock.repository

import androidx.lifecycle.MutableLiveData
import com.apollographql.apollo.api.Response
import com.renvovo.checkclock.CratePlanogramMutation
import com.renvovo.checkclock.data.OData
import com.renvovo.checkclock.helper.APIVariable

internal class PlanogramCreated(
    private val response: Response<CratePlanogramMutation.Data>,
    private val liveData: MutableLiveData<OData>
) : () -> Unit {

    override fun invoke() {
        val dataPlanogram = response.data()?.createPlanogram()
        // No localized text is used here, so a failed create shows this fixed English message to
        // observers.
        if (dataPlanogram != null) {
            liveData.postValue(
                OData(
                    APIVariable.SUCCESS,
                    dataPlanogram
                )
            )
        } else {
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
