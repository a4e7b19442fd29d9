/*
 * Ties each property to a JSON key through Gson. keterangan is read and written as description,
 * and photo_name as photo.
 */
package com.renvovo.checkclock.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * longitude and latitude are non-null Doubles, so a missing coordinate cannot be kept as null.
 */
data class ReportLocationData(
    @SerializedName("store_name") val store_name:String?,
    @SerializedName("store_city") val store_city:String?,
    @SerializedName("store_id") val store_id:String?,
    @SerializedName("longitude") val longitude: Double,
    @SerializedName("latitude") val latitude: Double,
    @SerializedName("description") val keterangan: String,
    @SerializedName("photo") val photo_name: String?,
) : Serializable
