/*
 * Models one check-clock history entry, joining its time, employee and store coordinates, store
 * details, status and check codes; it is Serializable so a whole entry can be passed along, and a
 * note-only constructor builds a placeholder entry.
 */
package com.renvovo.checkclock.data

import java.io.Serializable

data class HistoryData(
    val id: Int,
    val time: String,
    var employee_latitude: Double?,
    var employee_longitude: Double?,
    val note: String?,
    val base_note: String?,
    val status: String,
    val store_id: Int?,
    val store_name: String,
    val store_address: String,
    val sales: String?,
    val photo_name: String?,
    val timezone_id: String?,
    val schedule: ScheduleData? = null,
    var work_hours: Int? = null,
    var loss_time: Int? = null,
    val code: String,
    var code_checkin: String? = null,
    val submit_form: Boolean,
    val updatedAt: String,
    val store_city: String? = null,
    val is_bap: Boolean = false,
    val store_latitude: Double? = null,
    val store_longitude: Double? = null,
    val store_code: String? = null,
    val server_photo:String? = null,

    var code_visitin: String? = null,

    var manage_id:Int?=null,
) : Serializable {
    /**
     * Passes all 28 primary arguments by position, setting id 0, time "-1" and coordinates 0.0, so
     * adding or reordering a field means editing this list.
     */
    constructor(note: String) : this(0,"-1",
        0.0, 0.0,note,"","",0,"","",
        null,null,"",null,null,
        null,"",null,false,"",
        null, false,
        null, null, null,
        null, null, null)
}
