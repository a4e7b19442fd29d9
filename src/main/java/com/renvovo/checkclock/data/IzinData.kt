/*
 * Holds one request record that Gson reads from JSON, with several JSON keys mapped to different
 * Kotlin property names. Because it is Serializable, it can be written out whole.
 */
package com.renvovo.checkclock.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * status and timezone_id have no SerializedName, so Gson matches them by property name. to_date,
 * keterangan and the photo fields may be null.
 */
data class IzinData(
    @SerializedName("id")
    val id:Int,
    @SerializedName("jenis" )
    val jenis:String,
    val status:String,
    @SerializedName("startDate" )
    val from_date:String,
    @SerializedName("endDate" )
    val to_date:String?,
    @SerializedName("note" )
    val keterangan:String?,
    @SerializedName("photo_name")
    var photo_name:String?,
    @SerializedName("createdAt")
    val created_at:String,
    @SerializedName("updatedAt")
    val updated_at:String,
    var timezone_id:String?,
    var photo_name_multiple:Array<String>?=null,
    var server_photo_multiple:Array<String>?=null
): Serializable
