/*
 * Parses the response JSON into FeedbackListData and sets ldListFeedbacks. It sets SUCCESS with
 * the whole result when its list has entries, and otherwise NO_DATA with no_data_found and a null
 * payload.
 */
package com.renvovo.checkclock.repository

import com.renvovo.checkclock.R
import com.renvovo.checkclock.data.FeedbackListData
import com.renvovo.checkclock.data.OData
import com.renvovo.checkclock.helper.APIVariable
import okhttp3.ResponseBody
import retrofit2.Response

internal class FeedbackListReceived (
    private val repository: LocalRepository,
    private val response: Response<ResponseBody>
) : () -> Unit {
    override fun invoke() {
        val json = repository.getJSON(response)
        val result = repository.gson.fromJson(json, FeedbackListData::class.java)
        if (result.list.size > 0) {
            // Direct assignment to value needs the main thread.
            repository.ldListFeedbacks.value = OData(APIVariable.SUCCESS, result)
        } else {
            repository.ldListFeedbacks.value = OData(APIVariable.NO_DATA, repository.context.resources.getString(R.string.no_data_found), null)
        }
    }
}
