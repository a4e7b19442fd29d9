package com.renvovo.checkclock.repository

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.renvovo.checkclock.R
import com.renvovo.checkclock.data.BAPAbsentData
import com.renvovo.checkclock.data.KillingStatusData
import com.renvovo.checkclock.data.OData
import com.renvovo.checkclock.data.ScheduleDataMap
import com.renvovo.checkclock.data.SearchStoreData
import com.renvovo.checkclock.data.StoreData
import com.renvovo.checkclock.helper.APIVariable.FAILURE
import com.renvovo.checkclock.helper.APIVariable.LOADING
import com.renvovo.checkclock.helper.Configurations
import com.renvovo.checkclock.helper.Functions
import com.renvovo.checkclock.type.InPhoto
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LocalRepository(private val context: Context) {
    data class UserData(var email: String, var password: String, var status: Int)

    private val TAG = LocalRepository::class.java.simpleName

    private val MEDIA_TYPE_TEXT = "text/plain"

    private val ldGetSchedule: MutableLiveData<OData> = MutableLiveData()
    fun getSchedule(month: Int?, year: Int?) {
        ldGetSchedule.value = OData(LOADING)
        getService().getSchedule(getHeaders(), month, year).enqueue(object: Callback<ResponseBody> {

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                onAPISuccess(ldGetSchedule, response, getScheduleSuccess(this@LocalRepository, response, ldGetSchedule))
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                onAPIFailure(ldGetSchedule, t)
            }

        })
    }

    fun getMapSchedule(): ScheduleDataMap? {
        return if (sp.getString(Configurations.SP_SCHEDDATA, null) != null) {
            gson.fromJson(sp.getString(Configurations.SP_SCHEDDATA, null), ScheduleDataMap::class.java)
        } else {
            null
        }
    }

    fun setVisitable(visitable: Int) {
        sp.edit().putInt("visitable", visitable).apply()
    }

    fun getVisitable(): Int {
        return sp.getInt("visitable", 1)
    }

    private val ld_history: MutableLiveData<OData> = MutableLiveData()
    fun getHistory(updateBap: Boolean = false, isFCM: Boolean = false) {
        try {
            Log.i(TAG, "Get History $updateBap")
            val history_ref = getService().getHistory(getHeaders(), firebaseAuth.currentUser?.uid!!)
            if (!isFCM) {
                ld_history.value = OData(LOADING)
            }
            history_ref.enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    Log.d(Configurations.TAG, "JSON absent error !!: ${t.message}")
                    onAPIFailure(ld_history, t)
                }

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    onAPISuccess(ld_history, response, getHistorySuccess(response, this@LocalRepository, updateBap))
                }
            })
        } catch (e: Exception) {
            Log.d(Configurations.TAG, "Exception get history : $e")
        }
    }

    fun getLastStatus(): String {
        val last_status = sp.getString(Configurations.SP_LAST_STATUS, "") ?: ""
        return last_status
    }

    private val liveStores: MutableLiveData<OData> = MutableLiveData()
    fun getStores(lat: Double, lng: Double) {
        val stores_ref = getService().getStores(getHeaders(), lat, lng, getLastStatus())

        liveStores.value = OData(LOADING)
        stores_ref.enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                onAPIFailure(liveStores, t)
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                onAPISuccess(liveStores, response, getStoresSuccess(this@LocalRepository, response))
            }
        })
    }

    private val liveStoresLastCheckIn = MutableLiveData<OData>()
    fun getStore(store_code: String) {
        val stores_ref = getService().getStoreWithCode(getHeaders(), store_code)
        liveStoresLastCheckIn.value = OData(LOADING)
        stores_ref.enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                onAPIFailure(liveStoresLastCheckIn, t)
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                onAPISuccess(liveStoresLastCheckIn, response, getStoreSuccess(response, this@LocalRepository))
            }
        })
    }

    fun refreshTimeServer() {
        getService().getTimeServer(getHeaders()).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>?
            ) {
                when (response?.code()) {
                    200 -> {
                        val timeServer = response.body()!!.string()
                        val regexNumber = Regex("^[0-9]*$")
                        if (regexNumber.matches(timeServer)) {
                            Log.d(TAG, "Regex Success")
                            this@LocalRepository.setTimeServer(timeServer)
                        } else {
                            Log.e(TAG, "Regex Failure")
                            this@LocalRepository.setTimeServer(FAILURE)
                        }
                    }
                    else -> this@LocalRepository.setTimeServer(FAILURE)
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                this@LocalRepository.setTimeServer(FAILURE)
            }
        })
    }

    fun checkAllowingDoAbsent(context: Context, functionSuccess: () -> Unit) {
        if (sp.getBoolean(Configurations.SP_ALLOWING_DO_ABSENT, true)) {
            functionSuccess.invoke()
        } else {
            Functions.showDialogue(
                context,
                "Pembatasan Fitur",
                context.resources.getString(R.string.no_allowing_for_checkin)
            )
            stopTrackerService()
        }
    }

    val ldPost_bapAttendance: MutableLiveData<OData> = MutableLiveData()

    fun postBapAttendance(
        data: BAPAbsentData, photos: List<InPhoto>
    ) {
        ldPost_bapAttendance.value = OData(LOADING)
        Log.d(TAG, "Data BAP:: ${gson.toJson(data)}")

        val partMap = hashMapOf<String, RequestBody>()

        partMap.put("c", data.c.toRequestBody(MEDIA_TYPE_TEXT.toMediaTypeOrNull()))
        partMap.put("user_id", data.user_id.toRequestBody(MEDIA_TYPE_TEXT.toMediaTypeOrNull()))
        partMap.put("store_id", data.store_id.toRequestBody(MEDIA_TYPE_TEXT.toMediaTypeOrNull()))
        partMap.put("time_server", data.time_server.toRequestBody(MEDIA_TYPE_TEXT.toMediaTypeOrNull()))
        data.presence_id?.let {
            partMap.put("presence_id", data.presence_id.toString().toRequestBody(MEDIA_TYPE_TEXT.toMediaTypeOrNull()))
        }
        partMap.put("time_phone", data.time_phone.toRequestBody(MEDIA_TYPE_TEXT.toMediaTypeOrNull()))
        partMap.put("note", data.note.toRequestBody(MEDIA_TYPE_TEXT.toMediaTypeOrNull()))
        partMap.put("base_note", data.base_note.toRequestBody(MEDIA_TYPE_TEXT.toMediaTypeOrNull()))
        partMap.put("status", data.status.toRequestBody(MEDIA_TYPE_TEXT.toMediaTypeOrNull()))
        partMap.put("installationID", data.installationID.toRequestBody(MEDIA_TYPE_TEXT.toMediaTypeOrNull()))

        val fileList = arrayListOf<MultipartBody.Part>()
        val fileNames = arrayListOf<String>()
        photos.forEach {
            val file = it.url()?.file
            Log.d(TAG, "Photo fileupload: ${it.url()?.file?.isFile} - ${it.name()}")
            file?.let { file_in ->
                it.name()?.let { file_name ->
                    fileNames.add(file_name)
                }
                fileList.add(MultipartBody.Part.createFormData("user_image", it.name(), file_in.asRequestBody("image/*".toMediaTypeOrNull())))
            }
        }

        val post = getService().postPresenceBAP(
            getHeaders() as @JvmSuppressWildcards Map<String, String>,
            partMap as @JvmSuppressWildcards Map<String, RequestBody>,
            fileList as @JvmSuppressWildcards ArrayList<MultipartBody.Part>,
            fileNames as @JvmSuppressWildcards ArrayList<String>
        )

        post.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                onAPISuccess(
                    ldPost_bapAttendance,
                    response,
                    postBapAttendanceSuccess(this@LocalRepository, response)
                )
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                onAPIFailure(ldPost_bapAttendance, t)
            }

        })
    }

    fun searchStore(keyword: String, onSuccess: (ArrayList<StoreData>) -> Unit) {
        Log.d(TAG, "Search store: $keyword")
        getService().searchLocation(getHeaders(), keyword).let {
            Log.d(TAG, "Search store: ${it.request().url}")
            it.enqueue(object: Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>?, response: Response<ResponseBody>?) {
                    when (response?.code()) {
                        200 -> {
                            val result = response.body()?.string()
                            val cities = gson.fromJson(result, SearchStoreData::class.java)
                            Log.d(TAG, "Search store response: $cities -- $result")
                            onSuccess(ArrayList(cities.stores.toList()))
                        }
                        else -> {
                            Log.d(TAG, "Search store error: ${response?.errorBody()?.string()}")
                            onSuccess(arrayListOf())
                        }
                    }
                }

                override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
                    setTimeServer(FAILURE)
                }

            })
        }
    }

    fun killingStatus(onSuccess: (String?) -> Unit) {
        getService().getKillStatus(getHeaders()).let {
            it.enqueue(object: Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>?, response: Response<ResponseBody>?) {
                    when (response?.code()) {
                        200 -> {
                            val result = response.body()?.string()
                            val killingStatus = gson.fromJson(result, KillingStatusData::class.java)
                            Log.d(TAG, "Search store response: $killingStatus -- $result")
                            onSuccess(killingStatus.status)
                            getMySp().saveKillingStatus(killingStatus.status)
                        }
                        else -> {
                            Log.d(TAG, "Search store error: ${response?.errorBody()?.string()}")
                            onSuccess(null)
                        }
                    }
                }

                override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
                    setTimeServer(FAILURE)
                }

            })
        }
    }
}
