/*
 * Publishes a user's target sales records from TargetUserQuery.
 */
package com.renvovo.checkclock.repository

import androidx.lifecycle.MutableLiveData
import com.apollographql.apollo.api.Response
import com.renvovo.checkclock.R
import com.renvovo.checkclock.TargetUserQuery
import com.renvovo.checkclock.data.OData
import com.renvovo.checkclock.helper.APIVariable
import java.util.concurrent.atomic.AtomicReference

internal class TargetSalesReceived(
    private val response: Response<TargetUserQuery.Data>,
    private val liveData: AtomicReference<MutableLiveData<OData>?>,
    private val repository: LocalRepository,
    private val tambahan: AtomicReference<String?>
) : () -> Unit {
    override fun invoke() {
        val dataResponse = response.data()
        val targetUserSalesRecords = dataResponse?.targetUserSalesRecords
        if (targetUserSalesRecords != null) {
            // A null list and an empty list post the same NO_DATA value: no_target_found followed
            // by tambahan.
            if (targetUserSalesRecords.isNotEmpty()) {
                liveData.get()!!.postValue(OData(APIVariable.SUCCESS, targetUserSalesRecords))
            } else {
                liveData.get()!!.postValue(
                    OData(
                        APIVariable.NO_DATA,
                        repository.context.resources.getString(R.string.no_target_found) + tambahan.get(),
                        ""
                    )
                )
            }
        } else {
            liveData.get()!!.postValue(
                OData(
                    APIVariable.NO_DATA,
                    repository.context.resources.getString(R.string.no_target_found) + tambahan.get(),
                    ""
                )
            )
        }
    }
}
