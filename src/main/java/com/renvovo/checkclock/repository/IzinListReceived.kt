/*
 * Parses the response as a JSON array of IzinData and sets ldGetIzin. It sets SUCCESS with the
 * array when at least one entry exists, and otherwise NO_DATA with no_data_found and a null
 * payload.
 */
package com.renvovo.checkclock.repository

import android.util.Log
import com.renvovo.checkclock.R
import com.renvovo.checkclock.data.IzinData
import com.renvovo.checkclock.data.OData
import com.renvovo.checkclock.helper.APIVariable
import okhttp3.ResponseBody
import retrofit2.Response

internal class IzinListReceived(
    private val repository: LocalRepository,
    private val response: Response<ResponseBody>
) : () -> Unit {
    override fun invoke() {
        val json = repository.getJSON(response)
        val result = repository.gson.fromJson(json, Array<IzinData>::class.java)
        Log.d(repository.TAG, "Get Izin: " + result)
        // The array itself, not a list, is handed to observers on success.
        if (result.size > 0) {
            repository.ldGetIzin.value = OData(APIVariable.SUCCESS, "", result)
        } else {
            repository.ldGetIzin.value = OData(APIVariable.NO_DATA, repository.context.resources.getString(R.string.no_data_found), null)
        }
    }
}
