/*
 * Parses the response JSON as an array of PaySlipData and sets ldPayslip. It sets SUCCESS with the
 * entries converted to a List when any exist, and otherwise NO_DATA with no_data_found and a null
 * payload.
 */
package com.renvovo.checkclock.repository

import com.renvovo.checkclock.R
import com.renvovo.checkclock.data.OData
import com.renvovo.checkclock.data.PaySlipData
import com.renvovo.checkclock.helper.APIVariable
import okhttp3.ResponseBody
import retrofit2.Response

class PayslipsReceived(
    val repository: LocalRepository,
    val response: Response<ResponseBody>
): (() -> Unit)
{
    override fun invoke() {
        val data = repository.gson.fromJson(
            repository.getJSON(response),
            Array<PaySlipData>::class.java
        )

        if (data.isNotEmpty()) {
            // setValue must be called on the main thread, unlike the postValue used by the GraphQL
            // callbacks.
            repository.ldPayslip.setValue(OData(APIVariable.SUCCESS, data.toList()))
        } else {
            repository.ldPayslip.setValue(
                OData(
                    APIVariable.NO_DATA,
                    repository.context.resources.getString(
                        R.string.no_data_found
                    ),
                    null
                )
            )
        }
    }
}
