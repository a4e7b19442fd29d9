/*
 * Handles the response to an edit: it parses the body into ResponseData and sets ldIzin to SUCCESS
 * or FAILURE by its status. IzinSent writes the same ldIzin, so observers cannot tell an edit
 * result from a send result.
 */
package com.renvovo.checkclock.repository

import com.renvovo.checkclock.data.OData
import com.renvovo.checkclock.data.ResponseData
import com.renvovo.checkclock.helper.APIVariable
import okhttp3.ResponseBody
import retrofit2.Response

internal class IzinEdited(
    private val repository: LocalRepository,
    private val response: Response<ResponseBody>
) : () -> Unit {

    override fun invoke() {
        val json =
            repository.gson.fromJson(repository.getJSON(response), ResponseData::class.java)
        // The parsed object is passed on in both branches, so observers can read its details on
        // failure too.
        if (json.status == APIVariable.SUCCESS) {
            repository.ldIzin.value = OData(
                APIVariable.SUCCESS,
                "",
                json
            )
        } else {
            repository.ldIzin.value = OData(
                APIVariable.FAILURE,
                "",
                json
            )
        }
    }
}
