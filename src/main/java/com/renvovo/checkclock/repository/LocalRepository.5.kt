package com.renvovo.checkclock.repository

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.apollographql.apollo.api.Response
import com.renvovo.checkclock.R
import com.renvovo.checkclock.data.HistoryData
import com.renvovo.checkclock.data.MenuItemData
import com.renvovo.checkclock.data.OData
import com.renvovo.checkclock.data.ResponseData
import com.renvovo.checkclock.helper.APIVariable
import com.renvovo.checkclock.helper.Configurations
import com.renvovo.checkclock.helper.Functions
import com.renvovo.checkclock.helper.Installation
import com.renvovo.checkclock.helper.StatusAbsent
import com.renvovo.checkclock.service.TrackerService
import com.renvovo.checkclock.ui.login.LoginActivity
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.Gson
import okhttp3.ResponseBody

/**
 * Local repository untuk data lokal
 */
class LocalRepository {

    // Local variables
    private val data: MutableLiveData<List<MenuItemData>> = MutableLiveData()
    lateinit var liveDataChange: MutableLiveData<OData>
    lateinit var userDataLogin: UserData
    private lateinit var TAG: String
    lateinit var context: Context
    lateinit var REST_STATUS_OFFLINE_CONTAINS: String
        private set
    lateinit var REST_STATUS_OFFLINE_CONTAINS2: String
        private set
    lateinit var firebaseAuth: FirebaseAuth
    lateinit var gson: Gson
    lateinit var sp: SharedPreferences
    val ldUpdatePresence: MutableLiveData<OData> = MutableLiveData()

    fun addLocalPresenceHistories(history: HistoryData) {
        if (history.status == StatusAbsent.CHECK_IN) sp.edit().remove(Configurations.SHARED_PREFERENCES_HISTORY_ABSENT).apply()
        val result = gson.fromJson(sp.getString(Configurations.SHARED_PREFERENCES_HISTORY_ABSENT, "[]"), Array<HistoryData>::class.java)
        Log.d(Configurations.TAG, "Result length ${result.size}")
        val datas = arrayOfNulls<HistoryData>(result.size + 1)
        for(i in datas.indices) {
            datas[i] = if (i > 0) result[i-1]  else history
        }
        sp.edit()?.putString(Configurations.SHARED_PREFERENCES_HISTORY_ABSENT, gson.toJson(datas))?.apply()
    }

    fun getLocalPresenceHistories(): List<HistoryData> {
        val result = gson.fromJson(sp.getString(Configurations.SHARED_PREFERENCES_HISTORY_ABSENT,"[]"), Array<HistoryData>::class.java)
        Log.d(Configurations.TAG, "Result history : $result")
        return result?.toList() ?: listOf(HistoryData("Tidak ada data"))
    }

    fun getLatestCheckInOrVisit(): HistoryData? {
        val listData: List<HistoryData> = getLocalPresenceHistories()
        var resultData: HistoryData? = null
        // Data terbaru ada di awal list, jadi yang cocok terakhir saat dibalik adalah yang terbaru
        listData.reversed().forEach {
            if (it.status == StatusAbsent.CHECK_IN || it.status.contains(StatusAbsent.VISIT)) resultData = it
        }
        return resultData
    }

    fun stopTrackerService() {
        val mService = Intent(context, TrackerService::class.java)
        context.stopService(mService)
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(Configurations.TRACKER_NOTIFICATION_ID)
    }

    fun forceLogin(activity: Activity? = null) {
        firebaseAuth.signOut()
        stopTrackerService()
        setStatusLogin("Sign Out")
        Functions.Companion.intentOpenWithoutHistories(context, LoginActivity::class.java, activity)
    }

    fun removeJWT() {
        sp.edit().remove(Configurations.SP_JWT_TOKEN).apply()
    }
    fun getJWT(): String {
        return "JWT ${sp.getString(Configurations.SP_JWT_TOKEN, "")}"
    }

    fun getHeaders(): Map<String, String> {
        val headers = HashMap<String, String>()
        headers["Authorization"] = getJWT()
        headers["InstallationID"] = Installation.id(context)
        Log.d(TAG, "Map Data: ${headers.keys}")
        return headers
    }

    fun  getJSON(response: retrofit2.Response<ResponseBody>?): String {
        var jsonResponse = ""
        response?.let {
            jsonResponse = response.body()?.string().toString()
            Log.d(TAG, "Get json: $jsonResponse")
            // If on body is null so then get error body
            if(jsonResponse=="null") {
                jsonResponse = response.errorBody()?.string().toString()
            }
        }

        Log.d(TAG, "Reponse: $jsonResponse")
        return jsonResponse
    }

    /**
     * Mengirim status gagal koneksi / server down ke live data
     */
    fun onAPIFailure(
        live_data: MutableLiveData<OData>,
        t: Throwable?,
        graphql: Boolean = false
    ) {
        Log.w(TAG, "Message: ${t?.message}\nCause Message::: ${t?.cause?.message}")
        t?.stackTrace?.forEach {
            Log.w(
                TAG, "Trace:: ${it.fileName} ${it.lineNumber} ${it.methodName} ${it.className}"
            )
        }
        liveDataChange = live_data

        when {
            t?.message != null && (t.message!!.contains(REST_STATUS_OFFLINE_CONTAINS)
                    ||  t.message!!.contains(REST_STATUS_OFFLINE_CONTAINS2)) -> {
                Log.d(TAG, "Cond 1")
                when{
                    !graphql -> liveDataChange.value = OData(APIVariable.NO_CONNECTION, context.resources.getString(R.string.no_connection), null)
                    graphql -> liveDataChange.postValue(OData(APIVariable.NO_CONNECTION, context.resources.getString(R.string.no_connection), null))
                }
            }
            t?.message != null && !(t.message!!.contains(REST_STATUS_OFFLINE_CONTAINS)
                    ||  t.message!!.contains(REST_STATUS_OFFLINE_CONTAINS2)) -> {
                Log.d(TAG, "Cond 2")
                when{
                    !graphql -> liveDataChange.value = OData(APIVariable.SERVER_DOWN, "${context.resources.getString(R.string.server_down)} " +
                            t.message, null
                    )
                    graphql -> liveDataChange.postValue(OData(APIVariable.SERVER_DOWN, "${context.resources.getString(R.string.server_down)} " +
                            t.message, null
                    ))
                }
            }
            else -> {
                Log.d(TAG, "Cond 3")
                when{
                    !graphql -> liveDataChange.value = OData(APIVariable.SERVER_DOWN, context.resources.getString(R.string.server_down), null)
                    graphql -> liveDataChange.postValue(OData(APIVariable.SERVER_DOWN, context.resources.getString(R.string.server_down), null))
                }
            }
        }
        when{
            !graphql -> liveDataChange.value = null
        }
    }

    /**
     * Menangani response REST berdasarkan status code
     */
    fun onAPISuccess(live_data: MutableLiveData<OData>, response: retrofit2.Response<ResponseBody>?, functionSuccess: () -> Unit) {
        liveDataChange = live_data
        try {
            // Print response jika tidak null
            if(response != null) {
                // Handle httpresponse code
                val statusCode = response.code()
                Log.d(TAG, "Status Code: $statusCode")
                when(statusCode) {
                    200 -> {
                        functionSuccess()
                    }
                    401, 403 -> {
                        Log.w(TAG, "UNAUTHORIZED")
                        var message = "Unauthorized user"
                        liveDataChange.value = OData(APIVariable.UNAUTHORIZED, context.resources.getString(R.string.notif_unauthorized), null)
                        firebaseAuth.signOut()
                        try {
                            message = gson.fromJson(getJSON(response), ResponseData::class.java).message
                        } catch (e: Exception){}

                        sp.edit().putString(Configurations.SP_MESSAGE_UNAUTHORIZED, message).apply()

                        forceLogin()
                    }
                    else -> {
                        Log.w(TAG, "FAIL API - ${response.message()} - ${response.body()?.string()} - ${response.errorBody()?.string()}")
                        liveDataChange.value = OData(APIVariable.SERVER_DOWN, "${context.resources.getString(R.string.server_down)} Error Code: $statusCode", null)
                    }
                }
            }
            else {
                liveDataChange.value = OData(APIVariable.SERVER_DOWN, context.resources.getString(R.string.server_down), null)
            }
        }
        catch(e: Exception) {
            liveDataChange.value = OData(APIVariable.SERVER_DOWN, context.resources.getString(R.string.server_down), null)
            var stacktrace = ""
            e.stackTrace.forEach {
                stacktrace +=  "$it \n"
            }
            sendToSlack(e.message.toString(), stacktrace )
        }

        liveDataChange.value = null
    }

    /**
     * Menangani response GraphQL, menggabungkan semua pesan error jika gagal
     */
    fun onGraphQLSuccess(live_data: MutableLiveData<OData>, response: Response<*>,  functionSuccess: () -> Unit) {
        if (response.data() != null && !response.hasErrors()) {
            Log.d(TAG, "Success graphql")
            Log.d(TAG, "Response graphql: ${response.data()}")
            functionSuccess()
        } else {
            Log.w(TAG, "Error graphql")
            var allErrors : String= ""
            response.errors().forEachIndexed { index, error ->
                val normalError = error.message()
                Log.d(TAG, "Error: $normalError")
                Log.d(TAG, "Error: ${error.customAttributes()}")
                allErrors += if (normalError?.contains("ECONNREFUSED") == true) context.resources.getString(R.string.server_down).toString() else error.message().toString()
                if(index+ 1 < response.errors().size) {
                    allErrors +=  "\n"
                }
            }
            live_data.postValue(OData(APIVariable.FAILURE, allErrors, ""))
        }
    }


    /**
     * void ini digunakan untuk login dengan email dan password
     *
     */
    fun login(email: String?, pw: String?, status: Int, checkPresence: Boolean = false) {
        if(email != null &&  pw != null) {
            userDataLogin = UserData(email, pw, status)
            try {
                val task = if (checkPresence) LoginTask.checkPresenceHistory(this, email) else LoginTask(this, email)
                Functions.Companion.runOnThread("login", task)
            } catch (e: Exception) {
                Log.d(TAG, "Error Instance Service " + e.message, e)
                val message = context.resources.getString(R.string.server_down)
                setStatusLogin(message)
            }
        }
    }

    class UserData(val username: String, val password: String, val id: Int)
}
