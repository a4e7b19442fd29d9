/*
 * Describes one scheduled shift, and Gson maps its snake_case JSON keys onto the fields; jamAkhir
 * is the only var, so it alone can change after construction.
 */
package com.renvovo.checkclock.data

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ScheduleData(
    @SerializedName("schedule_id") val scheduleId : Int,
    val date : String,
    val store : StoreData,
    @SerializedName("shift_id") val shiftId : Int,
    @SerializedName("schedule_manage_id") val manageId : Int,
    @SerializedName("shift_name") val shiftName : String,
    @SerializedName("shift_start_time") val jamAwal : String,
    @SerializedName("shift_end_time") var jamAkhir : String,
    @SerializedName("shift_strict") val strict : Boolean,
    @SerializedName("hexa_color") val color : ScheduleColorData
) : Serializable {
    /**
     * Builds a placeholder that keeps only manageId, with zero, false or empty values in every
     * other field.
     */
    constructor(manageId : Int) : this(0, "", StoreData(""), 0, manageId, "", "", "", false, ScheduleColorData("", ""))
}
