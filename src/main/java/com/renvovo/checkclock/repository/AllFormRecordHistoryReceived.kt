/*
 * Maps the records from getFormRecordsByUser to an OData on liveData. It posts SUCCESS carrying
 * the list when the list is non-empty. Otherwise it posts NO_DATA with the localized no_data_found
 * message and an empty third argument.
 */
package com.renvovo.checkclock.repository

import androidx.lifecycle.MutableLiveData
import com.apollographql.apollo.api.Response
import com.renvovo.checkclock.GetFormRecordQuery
import com.renvovo.checkclock.R
import com.renvovo.checkclock.data.OData
import com.renvovo.checkclock.helper.APIVariable

internal class AllFormRecordHistoryReceived(
    private val response: Response<GetFormRecordQuery.Data>,
    private val liveData: MutableLiveData<OData>,
    private val repository: LocalRepository
) : () -> Unit {

    override fun invoke() {
        val dataNewForm = response.data()?.getFormRecordsByUser()
        // Null and empty results produce identical NO_DATA values, so observers cannot tell a
        // missing payload from an empty list.
        if (dataNewForm != null) {
            if (dataNewForm.size > 0) {
                // postValue is thread-safe. If several posts happen before the main thread runs,
                // observers see only the latest one.
                liveData.postValue(
                    OData(
                        APIVariable.SUCCESS,
                        dataNewForm
                    )
                )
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
