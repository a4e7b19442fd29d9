/*
 * Parses a StoreData from the response body. If a stored last check-in exists, it copies the new
 * name, address and coordinates into it and passes it to createLastCheckIn. Either way, it then
 * records the new data as a SUCCESS OData.
 */
package com.renvovo.checkclock.repository

import com.renvovo.checkclock.data.OData
import com.renvovo.checkclock.data.StoreData
import com.renvovo.checkclock.helper.APIVariable
import okhttp3.ResponseBody
import retrofit2.Response

internal class LastCheckInStoreReceived(private val response: Response<ResponseBody>?, private val repository: LocalRepository) : () -> Unit {
    override fun invoke() {
        // The !! operators throw if the response or its body is null. string() reads the whole
        // body, which can be consumed only once.
        val json: String = response!!.body()!!.string()
        val newStoreData: StoreData = repository.gson.fromJson(json, StoreData::class.java)
        val storeDataLastCheckIn = repository.storeLastCheckIn
        if (storeDataLastCheckIn != null) {
            storeDataLastCheckIn.name = newStoreData.name
            storeDataLastCheckIn.address = newStoreData.address
            storeDataLastCheckIn.longitude = newStoreData.longitude
            storeDataLastCheckIn.latitude = newStoreData.latitude
            // Only these four fields are refreshed; every other field of the stored check-in keeps
            // its old value.
            repository.createLastCheckIn(storeDataLastCheckIn)
        }
        repository.storeDataLastCheckIn = OData(APIVariable.SUCCESS, newStoreData)
    }
}
