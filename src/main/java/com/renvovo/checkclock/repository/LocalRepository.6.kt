package com.renvovo.checkclock.repository

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.renvovo.checkclock.R
import com.renvovo.checkclock.data.AbsentDataPhoto
import com.renvovo.checkclock.data.MenuItemData
import com.renvovo.checkclock.data.OData
import com.renvovo.checkclock.data.ResultError
import com.renvovo.checkclock.data.ResultLogin
import com.renvovo.checkclock.helper.APIVariable
import com.renvovo.checkclock.helper.Configurations
import com.renvovo.checkclock.helper.Functions
import com.renvovo.checkclock.helper.Installation
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback

class LocalRepository {
    private lateinit var resultLogin: ResultLogin
    private val data = MutableLiveData<List<MenuItemData>>()
    var userDataLogin = UserData("", "", 0)
    val ldSendPhoto = MutableLiveData<OData>()
    val TAG: String = LocalRepository::class.java.simpleName

    fun loginAPI(instanceID: String) {
        Log.d(Configurations.TAG, "Installation ID ${Installation.id(context)}")
        service.login(
            email = userDataLogin.email,
            password = userDataLogin.password,
            deviceID = Installation.id(context),
            instanceID = instanceID
        )
            .enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    Log.d(TAG, "Message: ${t.message}")
                    try {
                        if (t.message!!.contains(REST_STATUS_OFFLINE_CONTAINS) || t.message!!.contains(
                                REST_STATUS_OFFLINE_CONTAINS2
                            )
                        ) {

                            setStatusLogin("${context.resources.getString(R.string.no_connection)}\n\n<b>Kesalahan:</b> ${t.message}")
                        } else {
                            setStatusLogin("${context.resources.getString(R.string.server_down)}\n\n<b>Kesalahan:</b> ${t.message}")
                        }
                    } catch (e: Exception) {

                        setStatusLogin("${context.resources.getString(R.string.no_connection)}\n\n<b>timeout</b>")
                    }
                }

                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: retrofit2.Response<ResponseBody>?
                ) {
                    val statusCode = response?.code()
                    when (statusCode) {
                        200 -> {
                            val result = response!!.body()!!.string()
                            resultLogin = gson.fromJson(result, ResultLogin::class.java)
                            Log.d(TAG, "Result login: $resultLogin")

                            try {
                                loginFirebase()
                            } catch (e: Exception) {
                                setStatusLogin("${context.resources.getString(R.string.server_down)} <b>Error $statusCode</b>")
                            }

                        }
                        502 -> {
                            if (userDataLogin.status == 0 || userDataLogin.status == 1) {
                                firebaseAuth.signOut()
                            }
                            Log.d(Configurations.TAG, "Status Code Login : $statusCode")
                            setStatusLogin("${context.resources.getString(R.string.server_down)} <b>Error $statusCode</b>")
                        }
                        else -> {
                            try {
                                val result = response?.errorBody()?.string()
                                Log.d(TAG, "Json : $result")
                                val resultError = gson.fromJson(result, ResultError::class.java)
                                setStatusLogin(resultError.message)
                            } catch (e: Exception) {
                                setStatusLogin("${context.resources.getString(R.string.server_down)} <b>Error $statusCode</b>")
                            }
                        }
                    }
                }

            })
    }

    fun loginFirebase() {
        Log.d("GLABS", "Firebase Token: [hidden]")
        Log.i(TAG, "Login With Custom Token")

        Log.i(TAG, "Subscribe to topics [all]")
        firebaseAuth.signInWithCustomToken(resultLogin.firebaseToken)
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    successLoginFirebase()
                } else {
                    Log.i(TAG, "Login With email and password")
                    firebaseAuth.signInWithEmailAndPassword(
                        userDataLogin.email,
                        userDataLogin.password
                    )
                        .addOnCompleteListener { task1 ->
                            if (task1.isSuccessful) {
                                successLoginFirebase()
                            } else {
                                Log.i(
                                    TAG,
                                    "Fail firebase login"
                                )
                                try {
                                    Log.e(
                                        TAG,
                                        "Exception firebase: ${task1.exception}.\nResult: ${task1.result}"
                                    )
                                    sendToSlackWhenLogin(
                                        "Gagal masuk ke Data Server.",
                                        "Login with email and password Fail - ${task1.exception?.message!!}"
                                    )
                                } catch (e: Exception) {
                                    Log.e(
                                        TAG,
                                        "Exception firebase: ${e.message}.",
                                        e
                                    )
                                    sendToSlackWhenLogin(
                                        "Gagal masuk ke Data Server.",
                                        "Login with email and password Fail - ${e.message}"
                                    )
                                }

                                firebaseAuth.signOut()
                            }
                        }
                }
            }
    }

    private fun successLoginFirebase() {
        Log.i(TAG, "Subscribe to topics all")
        val fb = FirebaseMessaging.getInstance()
        fb.subscribeToTopic("all")
        Log.i(TAG, "Success Firebase Login")

        val absent_data = sp.getString(Configurations.SP_ABSENT_DATA, "[]")
        val track_data = sp.getString(Configurations.SP_TRACK_DATA, "[]")
        val last_status =
            sp.getString(Configurations.SP_LAST_STATUS, "check-out")
        val maxUpdate = sp.getLong(Configurations.SP_MAX_UPDATE, 0L)
        val lastUserId = sp.getString(Configurations.SP_USER_ID, null)
        val storeLastCheckIn = this.storeLastCheckIn

        Log.d(Configurations.TAG, "Status Offline : $last_status")
        Log.d(TAG, "New User locale_id: ${firebaseAuth.currentUser?.uid}")
        Log.d(TAG, "Last User locale_id: $lastUserId")
        Log.d(TAG, "== Result Login: $resultLogin")

        if (userDataLogin.status == 0 && lastUserId == null) {
            Log.i(Configurations.TAG, "XXXXXXXXX Clear shared preferences XXXXXXXXX")
            sp.edit().clear().apply()
        } else if (userDataLogin.status == 0 && lastUserId != null) {
            if (firebaseAuth.currentUser?.uid != lastUserId) {
                Log.i(Configurations.TAG, "XXXXXXXXX Clear shared preferences XXXXXXXXX")
                sp.edit().clear().apply()
            }
        }
        Log.d(Configurations.TAG, "Absent Data : $absent_data")
        Log.d(Configurations.TAG, "JWT Token : [hidden]")
        setVisitable(1)

        if (storeLastCheckIn == null && resultLogin.lastStoreCheckIn != null) {
            createLastCheckIn(resultLogin.lastStoreCheckIn!!)
        }

        FirebaseCrashlytics.getInstance().setCustomKey(
            Configurations.SP_USER_ID,
            firebaseAuth.currentUser?.uid ?: "No uid"
        )

        sp.edit()
            .putString(
                Configurations.SP_USER_ID,
                firebaseAuth.currentUser?.uid
            )
            .putString(Configurations.SP_ABSENT_DATA, absent_data)
            .putString(Configurations.SP_TRACK_DATA, track_data)
            .putString(Configurations.SP_PROFILE_DATA, gson.toJson(resultLogin.getProfile))
            .putString("password", userDataLogin.password)
            .putString("jwtToken", resultLogin.jwtToken)
            .putString(
                Configurations.SP_LAST_STATUS,
                resultLogin.lastStatus
            )
            .putString(Configurations.SP_EMAIL, userDataLogin.email)
            .putString(Configurations.SP_INSTANCE_ID, resultLogin.instanceID)
            .putBoolean(Configurations.SP_ALLOWING_DO_ABSENT, resultLogin.absent == 1)
            .putLong(Configurations.SP_MAX_UPDATE, maxUpdate)
            .apply()

        Log.d(
            TAG,
            "Instance ID : ${sp.getString(Configurations.SP_INSTANCE_ID, "default--")}"
        )

        //                    Check jika ada data absent yang belum di upload
        //                    check terakhir user check in atau check out
        if (absent_data != "[]" || (userDataLogin.status == 3)) {
            sp.edit().putString(Configurations.SP_LAST_STATUS, last_status).apply()
        }
        Functions.activateTrackingReceiver(context, mustTrack())

        setStatusLogin("Sign-in to Firebase Success")
        getProfile()
    }


    fun sendToSlackWhenLogin(message: String, stack: String?) {
        service.postToSlack(headers, message, stack)
            .enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    Log.d(TAG, "send to slack Failure")
                    setStatusLogin(message)
                }

                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: retrofit2.Response<ResponseBody>?
                ) {
                    Log.d(TAG, "send to slack Success")
                    setStatusLogin(message + " Laporan kesalahan ini telah dikirimkan.")
                }

            })
    }

    fun sendToSlack(message: String, stack: String?) {
        service.postToSlack(headers, message, stack)
            .enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    Log.d(TAG, "send to slack Failure")
                }

                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: retrofit2.Response<ResponseBody>?
                ) {
                    Log.d(TAG, "send to slack Success")
                }

            })
    }

    fun sendToSlack(message: String, stack: Array<StackTraceElement>?) {
        var result = ""
        if (stack != null) {
            for (ste in stack) {
                result += "${ste.fileName} ${ste.lineNumber} ${ste.methodName}\n"
            }
        }
        service.postToSlack(headers, message, result)
            .enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    Log.d(TAG, "send to slack Failure")
                }

                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: retrofit2.Response<ResponseBody>?
                ) {
                    Log.d(TAG, "send to slack Success")
                }

            })
    }

    fun sendPhoto(data: Array<AbsentDataPhoto>) {
        val parts = arrayOfNulls<MultipartBody.Part>(data.size)

        var count = 0

        for (d in data) {
            Log.d(TAG, "Data Photo: ${gson.toJson(d)}")
            val photo = Functions.BitmapToFile(d)
            if (photo != null) {
                val name = "${photo.nameWithoutExtension}-${d.status}.${photo.extension}"
                Log.d(TAG, "Photoname: $name")

                val requestBody =
                    RequestBody.create("image/*".toMediaTypeOrNull(), photo)
                val body: MultipartBody.Part =
                    MultipartBody.Part.createFormData("user_image", name, requestBody)
                parts[count] = body
                count++
            }
        }
        val call = service.sendPhoto(headers, parts)

        ldSendPhoto.value = OData(APIVariable.LOADING)
        call.enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                onAPIFailure(ldSendPhoto, t)
            }

            override fun onResponse(
                call: Call<ResponseBody>,
                response: retrofit2.Response<ResponseBody>?
            ) {
                onAPISuccess(ldIzin, response!!) { }

            }

        })


    }
}
