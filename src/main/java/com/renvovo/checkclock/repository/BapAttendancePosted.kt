/*
 * Parses the Retrofit body, through repository.getJSON, into ResponseData. It then sets
 * ldPost_bapAttendance to SUCCESS or FAILURE depending on its status, passing the parsed data
 * either way.
 */
package com.renvovo.checkclock.repository

import com.renvovo.checkclock.data.OData
import com.renvovo.checkclock.data.ResponseData
import com.renvovo.checkclock.helper.APIVariable
import okhttp3.ResponseBody
import retrofit2.Response

internal class BapAttendancePosted(private val repository: LocalRepository, private val response: Response<ResponseBody>) : () -> Unit {
    override fun invoke() {
        val data: ResponseData = repository.gson.fromJson(repository.getJSON(response), ResponseData::class.java)
        if (data.status == APIVariable.SUCCESS) {
            // Assigning value directly, unlike postValue, must happen on the main thread.
            repository.ldPost_bapAttendance.value = OData(APIVariable.SUCCESS,"", data)
        } else {
            repository.ldPost_bapAttendance.value = OData(APIVariable.FAILURE,"", data)
        }
    }
}
