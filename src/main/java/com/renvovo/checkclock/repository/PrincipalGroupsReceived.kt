/*
 * Publishes the groups from a GroupQuery response on the given LiveData, as SUCCESS with the list
 * or as NO_DATA with the localized no-data text.
 */
package com.renvovo.checkclock.repository

import androidx.lifecycle.MutableLiveData
import com.apollographql.apollo.api.Response
import com.renvovo.checkclock.GroupQuery
import com.renvovo.checkclock.R
import com.renvovo.checkclock.data.OData
import com.renvovo.checkclock.helper.APIVariable

internal class PrincipalGroupsReceived (
    private val response: Response<GroupQuery.Data>,
    private val liveData: MutableLiveData<OData>,
    private val repository: LocalRepository
) : () -> Unit {
    override fun invoke() {
        // Both a null response chain and an empty list end in the same NO_DATA value. postValue
        // lets this run off the main thread.
        response?.data()?.groupByPrincipalId()?.apply {
            if (this.size > 0) {
                liveData.postValue(OData(APIVariable.SUCCESS, this))
            } else {
                liveData.postValue(OData(APIVariable.NO_DATA, repository.context.resources.getString(R.string.no_data_found), ""))
            }
        } ?: run {
            liveData.postValue(OData(APIVariable.NO_DATA, repository.context.resources.getString(R.string.no_data_found), ""))
        }
    }
}
