/*
 * Turns a presence history response into HistoryData entries and publishes them through
 * repository.setLiveHistory, as SUCCESS or as NO_DATA when the list is empty. When updateBap is
 * set, it first writes the entries up to the first check-in into local storage. For each of those
 * entries it updates the last absent record, and for a check-in also the last check-in store,
 * before asking the repository for the profile.
 */
package com.renvovo.checkclock.repository

import android.util.Log
import com.renvovo.checkclock.R
import com.renvovo.checkclock.data.HistoryData
import com.renvovo.checkclock.data.OData
import com.renvovo.checkclock.data.StoreData
import com.renvovo.checkclock.helper.APIVariable
import com.renvovo.checkclock.helper.Configurations
import com.renvovo.checkclock.helper.StatusAbsent
import okhttp3.ResponseBody
import retrofit2.Response

internal class PresenceHistoryReceived (
    private val response: Response<ResponseBody>,
    private val repository: LocalRepository,
    private val updateBap: Boolean,
) : () -> Unit {
    override fun invoke() {
        // ResponseBody.string() consumes the body, so it is read here once, logged, and then
        // parsed from this string.
        val json = response.body()?.string()
        Log.d(Configurations.TAG, "JSON absent: $json")

        val datObj = repository.gson.fromJson(json, Array<HistoryData>::class.java)
        Log.d(Configurations.TAG, "JSON absent: ${datObj.size}")

        val historyList = datObj.toList()
        if (updateBap) {
            // Index of the first CHECK_IN entry, or -1 if there is none; then 0..-1 is an empty
            // range and nothing is written locally. Example: a CHECK_IN at position 2 copies
            // entries 0, 1 and 2.
            var index = historyList.indexOfFirst { history ->
                history.status == StatusAbsent.CHECK_IN
            }
            val temp:ArrayList<HistoryData> = arrayListOf()
            for (i in 0..index) {
                temp.add(historyList[i])
            }
            // Reversed so the CHECK_IN entry is handled first and entry 0 last, which makes entry
            // 0's status the final one passed to createLastAbsent.
            temp.reverse()

            for (data in temp) {
                repository.addLocalPresenceHistories(data)
                Log.d(repository.TAG, "History --> ${data.id} ${data.is_bap} ${data.status} ${Configurations.sdfDateFormatSHOW.format(data.time.toLong())}")
                // A missing store id or missing coordinates are recorded as 0 and 0.0.
                repository.createLastAbsent(data.status, (data.store_id ?: 0), (data.store_latitude ?: 0.0), (data.store_longitude ?: 0.0))
                if (data.status == StatusAbsent.CHECK_IN) {
                    repository.createLastCheckIn(StoreData(data))
                }
            }
            repository.getProfile()
        }
        Log.d(repository.TAG, "Check pending: update bap: $updateBap , ${historyList.getOrNull(0)?.status} - ${historyList.getOrNull(0)?.store_name}")
        // The whole parsed list is published, not only the part replayed above.
        if (historyList.isNotEmpty()) {
            repository.setLiveHistory(OData(APIVariable.SUCCESS, historyList))

        } else {
            Log.d(repository.TAG, "Kosongan history")
            repository.setLiveHistory(OData(APIVariable.NO_DATA, repository.context.resources.getString(R.string.no_data_found), null))
        }
    }
}
