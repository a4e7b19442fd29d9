package com.renvovo.checkclock.repository

import android.app.Application
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.renvovo.checkclock.data.AbsentData
import com.renvovo.checkclock.data.AbsentDataPhoto
import com.renvovo.checkclock.data.FeedbacksData
import com.renvovo.checkclock.data.IzinData
import com.renvovo.checkclock.data.OData
import com.renvovo.checkclock.data.ProfileData
import com.renvovo.checkclock.data.ReportLocationData
import com.renvovo.checkclock.data.ResponsePresenceData
import com.renvovo.checkclock.helper.APIVariable
import com.renvovo.checkclock.helper.Configurations
import com.renvovo.checkclock.helper.Functions
import com.renvovo.checkclock.helper.ToJson
import com.renvovo.checkclock.type.InPhoto
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LocalRepository(
    val application: Application
) {
    val ldSendPresence = MutableLiveData<OData>()

    fun sendPresence(data: AbsentData) {
        val part = arrayOfNulls<MultipartBody.Part>(1)

        for (i in 0..0) {
            part[i] = null
        }

        data.absentDataPhoto?.let { absentDataPhoto ->
            Log.d(TAG, "Data Photo: " + gson.toJson(absentDataPhoto))

            val file = Functions.BitmapToFile(absentDataPhoto)

            if (file != null) {
                val photoName = file.nameWithoutExtension + "-" + absentDataPhoto.status + "." + file.extension

                Log.d(TAG, "Photoname: " + photoName)

                part[0] = MultipartBody.Part.createFormData("user_image", photoName,
                    RequestBody.create(
                        "image/*".toMediaTypeOrNull(),
                        file
                    )
                )
            }
        }

        val params = HashMap<String, RequestBody>()
        data.absentDataPhoto?.bitmapPhoto = ""

        Log.d(TAG, "Send presence: " + ToJson(data))
        params["absent"] = ToJson(data).toRequestBody()

        val inText = service.sendPresence(
            headers = headers,
            params = params,
            image = part
        )
        ldSendPhoto.value = OData(APIVariable.LOADING)
        inText.enqueue(object : retrofit2.Callback<ResponseBody> {
            override fun onFailure(call: retrofit2.Call<ResponseBody>, t: Throwable) {
                Log.d(TAG, "Failure Presence")
                onAPIFailure(ldSendPhoto, t)
            }

            override fun onResponse(call: retrofit2.Call<ResponseBody>, response: retrofit2.Response<ResponseBody>?) {
                onAPISuccess(ldIzin, response!!) {
                    mySp.removeAbsentData(data)
                }

                var errorBody = response?.errorBody()?.string()
                Log.d(TAG, "Response Presence " + errorBody)

                if (errorBody != null) {
                    Log.d(TAG, "Error: " + errorBody)

                    // A presence the server already stored is reported as duplicate; drop the local copy
                    try {
                        val objectRespons = gson.fromJson(errorBody, ResponsePresenceData::class.java)
                        if (objectRespons.duplicate == true) {
                            mySp.removeAbsentData(data)
                        }
                    }
                    catch (e: Exception) {
                    }

                }
            }
        })
    }
    val MEDIA_TYPE_TEXT = "text/plain"
    val ldIzin = MutableLiveData<OData>()

    fun editIzin(data : IzinData, photos: List<InPhoto>) {
        val parts = ArrayList<MultipartBody.Part>()
        val arrOut = ArrayList<String>()

        photos.forEach { inPhoto ->
            var fileupload = inPhoto.url()?.file
            Log.d(TAG, "Photo fileupload: ${inPhoto.url()?.file?.isFile} - ${inPhoto.name()}")
            fileupload?.let {
                if (inPhoto.name() != null) {
                    arrOut.add(inPhoto.name()!!)
                }
                parts.add(
                    MultipartBody.Part.createFormData(
                        "user_image_multiple", inPhoto.name(),
                        RequestBody.create(
                            "image/*".toMediaTypeOrNull(),
                            it
                        )
                    )
                )
            }
        }

        val inText = service.putIzin(
            headers = headers,
            id = data.id,
            image = parts,
            deletedPhotos = arrOut
        )
        ldIzin.value = OData(APIVariable.LOADING)
        inText.enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                onAPIFailure(ldIzin, t)
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                onAPISuccess(ldIzin, response) {
                }
            }
        })
    }

    fun sendIzin(data : IzinData, photos: List<InPhoto>) {
        ldIzin.value = OData(APIVariable.LOADING)
        val map: HashMap<String, RequestBody> = HashMap()


        var jenis:String = data.jenis
        if (data.jenis == "BAP Izin") {
            jenis = "BapIzin"
        }
        else if (data.jenis == "BAP Sakit") {
            jenis = "BapSakit"
        }

        map["jenis"] = jenis.toRequestBody(MEDIA_TYPE_TEXT.toMediaTypeOrNull())
        map["from_date"] = data.from_date.toRequestBody(MEDIA_TYPE_TEXT.toMediaTypeOrNull())
        map["keterangan"] = (data.keterangan ?: "").toRequestBody(MEDIA_TYPE_TEXT.toMediaTypeOrNull())
        map["timezone_id"] = (data.timezone_id ?: "").toRequestBody(MEDIA_TYPE_TEXT.toMediaTypeOrNull())
        if (data.to_date != null) map["to_date"] = (data.to_date ?: "").toRequestBody(MEDIA_TYPE_TEXT.toMediaTypeOrNull())

        val parts = ArrayList<MultipartBody.Part>()
        val arrOut = ArrayList<String>()

        photos.forEach { photo ->
            val file = photo.url()?.file
            Log.d(TAG, "Photo fileupload: ${photo.url()?.file?.isFile} - ${photo.name()}")
            file?.let {
                if (photo.name() != null) {
                    arrOut.add(photo.name()!!)
                }
                parts.add(
                    MultipartBody.Part.createFormData(
                        "user_image_multiple", photo.name(),
                        RequestBody.create(
                            "image/*".toMediaTypeOrNull(),
                            it
                        )
                    )
                )
            }
        }


        service.postIzin(
            headers = headers,
            params = map,
            image = parts,
            deletedPhotos = arrOut
        ).enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                onAPIFailure(ldIzin, t)
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                onAPISuccess(ldIzin, response) {

                }
            }
        })
    }

    val ldGetIzin = MutableLiveData<OData>()


    val ldReportLocation = MutableLiveData<OData>()
    fun sendReportLocation(data : ReportLocationData) {
        val map: HashMap<String, RequestBody> = HashMap()

        if (data.store_id != null) {
            map["store_id"] = RequestBody.create(MEDIA_TYPE_TEXT.toMediaTypeOrNull(), data.store_id)
        }

        if (data.store_city != null) {
            map["store_city"] = RequestBody.create(MEDIA_TYPE_TEXT.toMediaTypeOrNull(), data.store_city)
        }

        if (data.store_name != null) {
            map["store_name"] = RequestBody.create(MEDIA_TYPE_TEXT.toMediaTypeOrNull(), data.store_name)
        }

        map["longitude"] = RequestBody.create(MEDIA_TYPE_TEXT.toMediaTypeOrNull(), data.longitude.toString())
        map["latitude"] = RequestBody.create(MEDIA_TYPE_TEXT.toMediaTypeOrNull(), data.latitude.toString())
        map["description"] = RequestBody.create(MEDIA_TYPE_TEXT.toMediaTypeOrNull(), data.keterangan)

        var out: MultipartBody.Part? = null

        if (data.photo_name != null) {
            val stringBitamp = Configurations.getStringBitamp()
            if (stringBitamp != null) {
                val photo = AbsentDataPhoto(data.photo_name, stringBitamp, "")
                val file = Functions.BitmapToFile(photo)
                if (file != null) {
                    Functions.calculateFileSize(file)

                    out = MultipartBody.Part.createFormData("user_image", file.name,
                        RequestBody.create(
                            "image/*".toMediaTypeOrNull(),
                            file
                        )
                    )
                    Log.i(TAG, "Sending form data")
                }
            }
        }

        val inText = service.postReportLocation(
            headers = headers,
            params = map,
            image = out
        )
        ldReportLocation.value = OData(APIVariable.LOADING)
        inText.enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                onAPIFailure(ldReportLocation, t)
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                onAPISuccess(ldReportLocation, response) {
                }
            }
        })
    }

    val ldFeedbacks = MutableLiveData<OData>()
    fun sendFeedbacks(data: FeedbacksData) {
        ldFeedbacks.value = OData(APIVariable.LOADING)
        service.postFeedbacks(headers, data).enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                onAPIFailure(ldFeedbacks, t)
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                onAPISuccess(ldFeedbacks, response) {
                }
            }
        })
    }

    val ldListFeedbacks = MutableLiveData<OData>()
    fun getListFeedbacks() {
        val listFeedbacks = service.getListFeedbacks(headers)
        ldListFeedbacks.value = OData(APIVariable.LOADING)
        listFeedbacks.enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                onAPIFailure(ldListFeedbacks, t)
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                onAPISuccess(ldListFeedbacks, response) {
                }
            }
        })
    }

    val ldStoreReportLocation = MutableLiveData<OData>()
    fun getStoresReportLocation(latitude: Double, longitude: Double) {
        val inText = service.getStoresReportLocation(
            headers = headers,
            latitude = latitude,
            longitude = longitude
        )
        ldStoreReportLocation.value = OData(APIVariable.LOADING)
        inText.enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                onAPIFailure(ldStoreReportLocation, t)
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                onAPISuccess(ldStoreReportLocation, response) {
                }
            }
        })
    }

    val ldPayslip = MutableLiveData<OData>()
    fun getPayslips() {
        val payslips = service.getPayslips(headers)
        ldPayslip.value = OData(APIVariable.LOADING)
        payslips.enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                onAPIFailure(ldPayslip, t)
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                onAPISuccess(ldPayslip, response) {
                }
            }
        })
    }

    val ldProfile = MutableLiveData<OData>()
    fun getProfile() {
        val profile = service.getProfile(headers)
        ldProfile.value = OData(APIVariable.LOADING)
        profile.enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                onAPIFailure(ldProfile, t)
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                onAPISuccess(ldProfile, response) {
                }
            }
        })
    }

    fun getLocalProfile(): ProfileData {
        return mySp.getLocalProfile()
    }

    fun getIzin() {
        val izin = service.getIzin(headers)
        ldGetIzin.value = OData(APIVariable.LOADING)
        izin.enqueue(object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                onAPIFailure(ldGetIzin, t)
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                onAPISuccess(ldGetIzin, response) {
                }
            }
        })
    }

    val ldGetSchedule = MutableLiveData<OData>()

}
