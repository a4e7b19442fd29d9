/*
 * Bundles a store's fixed coordinates with optional employee coordinates, server and phone times,
 * a time zone and accuracy; unlike StoreData, it is not Serializable.
 */
package com.renvovo.checkclock.data

data class TrackData(
    val store_id:Int,
    val time_server:String?,
    val time_phone: String?,
    val employee_latitude:Double?,
    val employee_longitude:Double?,
    val store_latitude:Double,
    val store_longitude:Double,
    val installationID:String,
    var c:String,
    var adt:Boolean,
    var timezone_id: String,
    var accuracy:Float?
) {}
