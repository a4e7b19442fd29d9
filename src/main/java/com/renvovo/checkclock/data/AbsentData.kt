/*
 * Holds one attendance record as a mutable, serializable value: employee and store coordinates,
 * server and phone times, notes, status and an optional photo.
 */
package com.renvovo.checkclock.data

import java.io.Serializable

/**
 * Java serialization of this class also writes the nested photo object, which works only because
 * AbsentDataPhoto is Serializable too.
 */
data class AbsentData(
    var store_id: String,
    var time_server: String?,
    var time_phone: String?,
    var employee_latitude: Double,
    var employee_longitude: Double,
    var note: String?,
    var base_note: String?,
    var status: String,
    var store_latitude: Double,
    var store_longitude: Double,
    var installationID: String,
    var s: String?,
    var c: String,
    var p: String?,
    var bitmapPhoto: String? = null,
    var tz: String?,
    var m_id: Int?,
    var c_c: String?,
    var c_vi: String?,
    var absentDataPhoto: AbsentDataPhoto? = null,
    var user_id: String? = null
): Serializable
