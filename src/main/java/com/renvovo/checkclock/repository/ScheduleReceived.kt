/*
 * Parses a schedule response into ScheduleDataAPI and logs its last_update as a formatted date. It
 * publishes SUCCESS with the whole object when listSchedule has entries, or NO_DATA otherwise.
 */
package com.renvovo.checkclock.repository

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.renvovo.checkclock.R
import com.renvovo.checkclock.data.OData
import com.renvovo.checkclock.data.ScheduleDataAPI
import com.renvovo.checkclock.helper.APIVariable
import com.renvovo.checkclock.helper.Configurations
import okhttp3.ResponseBody
import retrofit2.Response

class ScheduleReceived (
    val repository: LocalRepository,
    val response: Response<ResponseBody>,
    val ldOut: MutableLiveData<OData>
) : (() -> Unit) {
        override fun invoke() {
            val json = repository.getJSON(response)
            Log.d(repository.TAG,"Json response: ${json}")

            val data = repository.gson.fromJson(json, ScheduleDataAPI::class.java)
            Log.d(repository.TAG,"Data: ${data}")
            // last_update is formatted directly by Configurations.sdfDateFormatSHOW, so it must be
            // a value that formatter accepts.
            Log.d(repository.TAG,"Last Update: ${Configurations.sdfDateFormatSHOW.format(data.last_update)}")

            if(data.listSchedule.isNotEmpty()){
                // setValue requires the main thread. SUCCESS carries an empty message and the
                // whole parsed object, not just the list.
                ldOut.setValue(OData(APIVariable.SUCCESS, "", data))
            } else {
                ldOut.setValue(OData(APIVariable.NO_DATA, repository.context.resources.getString(R.string.no_data_found), null))
            }
        }
}
