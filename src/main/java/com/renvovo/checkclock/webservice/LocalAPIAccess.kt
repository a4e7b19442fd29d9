/*
 * Declares the HTTP endpoints of the backend as a Retrofit interface. Each method returns a raw
 * `Call<ResponseBody>`, so callers must execute or enqueue it and parse the body themselves.
 * Headers are passed in as a map on every call. Login and the notif call send form-encoded fields.
 * Feedbacks and trackings send a typed body, which the Retrofit instance's converter serializes.
 * Presences, permits and store corrections are multipart uploads. Paths starting with "/" replace
 * any path in the base URL and keep only its host, while `test` with an empty path requests the
 * base URL itself.
 */
package com.renvovo.checkclock.webservice

import com.renvovo.checkclock.data.FeedbacksData
import com.renvovo.checkclock.data.TrackData
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Callers get an implementation from `retrofit.create`, as `TrackerWorker` does. In `getStores`
 * and `getStoresReportLocation` the URL puts longitude before latitude, whatever the parameter
 * order. In `searchLocation`, the fixed `limit=10` in the path is kept and `keyword` is appended
 * after it as a second query parameter.
 */
interface LocalAPIAccess {

    // Special
    @GET("")
    fun test (): Call<ResponseBody>

    // UserAuth
    @FormUrlEncoded
    @POST("/api/v1/sessions")
    fun login(
        @Field("email") email: String?,
        @Field("password") password: String?,
        @Field("installationID") deviceID: String?,
        @Field("instanceID") instanceID: String?
    ): Call<ResponseBody>

    // Profile
    @GET("/api/v1/users/get-profile")
    fun getProfile(
        @HeaderMap headers: Map<String, String>
    ): Call<ResponseBody>


    // Schedule
    @GET("/api/v1/rosters/schedules/manage")
    fun getSchedule(
        @HeaderMap header: Map<String, String>,
        @Query("month") month: Int?,
        @Query("year") year: Int?
    ): Call<ResponseBody>

    // Kill Status
    @GET("/api/v1/ks")
    fun getKillStatus(
        @HeaderMap header: Map<String, String>
    ): Call<ResponseBody>

    // get History
    @GET("/api/v1/users/{user_id}/histories")
    fun getHistory(
        @HeaderMap header: Map<String, String>,
        @Path("user_id") userId: String
    ): Call<ResponseBody>

    // get timeserver
    @GET("/api/v1/users/time")
    fun getTimeServer(
        @HeaderMap header: Map<String, String>
    ): Call<ResponseBody>

    // get payslips
    @GET("/api/v1/payslips")
    fun getPayslips(
        @HeaderMap header: Map<String, String>
    ): Call<ResponseBody>

    // send Presence
    @Multipart
    @POST("/api/v3/presences")
    fun sendPresence(
        @HeaderMap headers: Map<String, String>,
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody?>,
        @Part image: Array<MultipartBody.Part?>
    ): Call<ResponseBody>

    // send Presence BAP
    @Multipart
    @POST("/api/v1/presences_bap")
    fun postPresenceBAP(
        @HeaderMap header: Map<String, String>,
        @PartMap queryMap: Map<String, @JvmSuppressWildcards RequestBody?>,
        @Part imageBody: ArrayList<MultipartBody.Part>,
        @Part("photo_name_multiple") photo_name_multiple: ArrayList<String>
    ): Call<ResponseBody>

    // Get Stores
    @GET("/api/v1/stores/{long}/{lat}/around")
    fun getStores(
        @HeaderMap header: Map<String, String>,
        @Path("lat") latitude: Double,
        @Path("long") longtitude: Double,
        @Query("status") status: String
    ): Call<ResponseBody>

    // Get Stores for reporting location
    @GET("/api/v1/store-corrections/{long}/{lat}/around")
    fun getStoresReportLocation(
        @HeaderMap headers: Map<String, String>,
        @Path("lat") latitude: Double,
        @Path("long") longitude: Double
    ): Call<ResponseBody>


    // Search Stores
    @GET("/api/v1/stores/all?limit=10")
    fun searchLocation(
        @HeaderMap headers: Map<String, String>,
        @Query("keyword") keyword: String
    ): Call<ResponseBody>


    // Get Store by code
    @GET("/api/v1/stores/{store_code}")
    fun getStoreWithCode(
        @HeaderMap header: Map<String, String>,
        @Path("store_code") store_code: String
    ): Call<ResponseBody>


    // Presence photos
    @Multipart
    @POST("/api/v1/presences/photo")
    fun sendPhoto(
        @HeaderMap header: Map<String, String>,
        @Part imageBody: Array<MultipartBody.Part?>
    ): Call<ResponseBody>

    // Feedbacks
    @POST("/api/v1/feedbacks")
    fun postFeedbacks(
        @HeaderMap headers: Map<String, String>,
        @Body feedbacksData: FeedbacksData
    ): Call<ResponseBody>

    /**
     * Sends only the caller's headers; the list of feedbacks comes back as the raw response body.
     */
    @GET("/api/v1/feedbacks/list-feedback")
    fun getListFeedbacks(
        @HeaderMap headers: Map<String, String>
    ): Call<ResponseBody>

    // Izin
    @GET("/api/v1/permits")
    fun getIzin(
        @HeaderMap header: Map<String, String>
    ): Call<ResponseBody>

    /**
     * Single-image permit upload. Because the part is a ready-made `MultipartBody.Part`, it
     * carries its own name. Retrofit leaves a null part out of the request, so a permit can be
     * posted with the map fields alone.
     */
    @Multipart
    @POST("/api/v1/permits")
    fun postIzin(
        @HeaderMap header: Map<String, String>,
        @PartMap queryMap: Map<String, @JvmSuppressWildcards RequestBody?>,
        @Part imageBody: MultipartBody.Part?
    ): Call<ResponseBody>

    /**
     * Overload on the same endpoint that takes several images. Each element of `deletedPhotos`
     * becomes its own part named `photo_name_multiple`, converted by the configured converter.
     * With an empty list, no such part is sent.
     */
    @Multipart
    @POST("/api/v1/permits")
    fun postIzin(
        @HeaderMap headers: Map<String, String>,
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody?>,
        @Part image: ArrayList<MultipartBody.Part>,
        @Part("photo_name_multiple") deletedPhotos: ArrayList<String>
    ): Call<ResponseBody>

    /**
     * Updates the permit whose id is placed in the path. Only the image part travels in the body,
     * with no field map, and a null image is omitted.
     */
    @Multipart
    @PUT("/api/v1/permits/{izin_id}")
    fun putIzin(
        @HeaderMap header: Map<String, String>,
        @Path("izin_id") izin_id: Int,
        @Part imageBody: MultipartBody.Part?
    ): Call<ResponseBody>

    /**
     * Multi-image update overload. Like the `postIzin` list overload, it sends one
     * `photo_name_multiple` part per string alongside the image parts.
     */
    @Multipart
    @PUT("/api/v1/permits/{izin_id}")
    fun putIzin(
        @HeaderMap headers: Map<String, String>,
        @Path("izin_id") id: Int,
        @Part image: ArrayList<MultipartBody.Part>,
        @Part("photo_name_multiple") deletedPhotos: ArrayList<String>
    ): Call<ResponseBody>

    /**
     * This path keeps its trailing slash, unlike the `getStoresReportLocation` path, so the
     * request URL ends in "/".
     */
    @Multipart
    @POST("/api/v1/store-corrections/")
    fun postReportLocation(
        @HeaderMap headers: Map<String, String>,
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody?>,
        @Part image: MultipartBody.Part?
    ): Call<ResponseBody>

    // send to Slack
    @FormUrlEncoded
    @POST("/api/v1/notif")
    fun postToSlack(
        @HeaderMap header: Map<String, String>,
        @Field("message") message: String,
        @Field("stack") stack: String?
    ): Call<ResponseBody>

    // send trackings
    @POST("/api/v1/trackings/{user_id}")
    fun postTracking(
        @HeaderMap header: Map<String, String>,
        @Body trackData: Array<TrackData>,
        @Path("user_id") userId: String
    ): Call<ResponseBody>

}
