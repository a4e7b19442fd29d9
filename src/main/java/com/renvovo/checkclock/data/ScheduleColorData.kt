/*
 * Holds a schedule colour pair; Gson reads background from the bg key, and text may be null.
 */
package com.renvovo.checkclock.data

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ScheduleColorData (
    @SerializedName("bg") val background : String,
    val text : String?
) : Serializable
