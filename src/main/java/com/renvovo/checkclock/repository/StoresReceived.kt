/*
 * Parses a JSON array of stores and stores the outcome in repository.storeData, not in LiveData,
 * so readers see it only when they next read that field.
 */
package com.renvovo.checkclock.repository

import com.renvovo.checkclock.R
import com.renvovo.checkclock.data.OData
import com.renvovo.checkclock.data.StoreData
import com.renvovo.checkclock.helper.APIVariable
import okhttp3.ResponseBody
import retrofit2.Response

internal class StoresReceived(private val repository: LocalRepository, private val response: Response<ResponseBody>) : () -> Unit {
    override fun invoke() {
        val storeDatas: Array<StoreData> = repository.gson.fromJson(repository.getJSON(response), Array<StoreData>::class.java)
        if (storeDatas.isNotEmpty()) {
            repository.storeData = OData(APIVariable.SUCCESS, storeDatas.toList())
        } else {
            // An empty array gives NO_DATA with the localized no_store message and a null payload.
            repository.storeData = OData(
                APIVariable.NO_DATA,
                repository.context.resources.getString(R.string.no_store),
                null
            )
        }
    }
}
