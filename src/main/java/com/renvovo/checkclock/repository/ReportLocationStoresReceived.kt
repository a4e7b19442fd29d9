/*
 * Parses a JSON array of stores and publishes it on ldStoreReportLocation, as SUCCESS with a list
 * or as NO_DATA.
 */
package com.renvovo.checkclock.repository

import com.renvovo.checkclock.data.OData
import com.renvovo.checkclock.data.StoreData
import com.renvovo.checkclock.helper.APIVariable
import okhttp3.ResponseBody
import retrofit2.Response

internal class ReportLocationStoresReceived(private val repository: LocalRepository, private val response: Response<ResponseBody>) : () -> Unit {
    override fun invoke() {
        val storeDatas: Array<StoreData> = repository.gson.fromJson(repository.getJSON(response), Array<StoreData>::class.java)
        if (storeDatas.isNotEmpty()) {
            // setValue requires the main thread. The empty case posts NO_DATA with no message or
            // payload.
            repository.ldStoreReportLocation.value = OData(APIVariable.SUCCESS, storeDatas.toList())
        } else {
            repository.ldStoreReportLocation.value = OData(APIVariable.NO_DATA)
        }
    }
}
