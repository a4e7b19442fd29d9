/*
 * Caches the change types from the response as JSON in SharedPreferences under SP_CHANGE_TYPE. It
 * then posts SUCCESS with the list, or NO_DATA when the list is null or empty.
 */
package com.renvovo.checkclock.repository

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.apollographql.apollo.api.Response
import com.renvovo.checkclock.ChangeTypeQuery
import com.renvovo.checkclock.R
import com.renvovo.checkclock.data.OData
import com.renvovo.checkclock.helper.APIVariable
import com.renvovo.checkclock.helper.Configurations

internal class ChangeTypesReceived(
    private val response: Response<ChangeTypeQuery.Data>,
    private val repository: LocalRepository,
    private val liveData: MutableLiveData<OData>
) : () -> Unit {
    override fun invoke() {
        val data = response.data()?.changetype()
        val gson = repository.gson
        val json = gson.toJson(data)
        Log.d(repository.TAG, "Data: $json")
        // The write comes before the emptiness check, so a null or empty result also replaces the
        // cached value. Gson serializes null as the text "null". apply() saves asynchronously.
        repository.sp.edit().putString(Configurations.SP_CHANGE_TYPE, json).apply()
        if (data != null && data.isNotEmpty()) {
            liveData.postValue(OData(APIVariable.SUCCESS, data))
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
