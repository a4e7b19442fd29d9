/*
 * Publishes the subgroups from SubGroupQuery on the given LiveData. A non-empty list is SUCCESS,
 * and a null or empty list is NO_DATA with the localized no-data message.
 */
package com.renvovo.checkclock.repository

import androidx.lifecycle.MutableLiveData
import com.apollographql.apollo.api.Response
import com.renvovo.checkclock.R
import com.renvovo.checkclock.SubGroupQuery
import com.renvovo.checkclock.data.OData
import com.renvovo.checkclock.helper.APIVariable

internal class SubGroupsReceived(
    private val response: Response<SubGroupQuery.Data>,
    private val liveData: MutableLiveData<OData>,
    private val repository: LocalRepository
) : () -> Unit {
    override fun invoke() {
        val dataResponse = response.data()
        val subgroup = dataResponse?.subgroupByGroupId()
        if (subgroup != null && subgroup.isNotEmpty()) {
            liveData.postValue(OData(APIVariable.SUCCESS, subgroup))
        } else {
            val nameText = repository.context.resources.getString(R.string.no_data_found)
            liveData.postValue(
                OData(
                    APIVariable.NO_DATA,
                    nameText,
                    ""
                )
            )
        }
    }
}
