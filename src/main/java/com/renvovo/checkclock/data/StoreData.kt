/*
 * Holds one store's identity, coordinates, check-in and visit codes and schedule in a Serializable
 * data class. The secondary constructors fill the primary one with defaults for a name-only entry,
 * a location-only entry, or an entry rebuilt from a history record.
 */
package com.renvovo.checkclock.data

import com.renvovo.checkclock.helper.EnvironmentSettings
import java.io.Serializable

data class StoreData(
    var id: Int,
    var name: String,
    val code: String,
    var address: String,
    var latitude: Double,
    var longitude: Double,
    val schedule_status: Boolean,
    val schedule_description: String?,
    var code_checkin: String?,
    var code_visitin: String?,
    val city: String?,
    var schedule: ScheduleData? = null,
    val max_distance: Int = EnvironmentSettings.max_distance,
    var manage_id:Int? = null
) : Serializable {
    /**
     * Id -1 and zero coordinates mark a name-only entry; the codes and city stay null.
     */
    constructor(name: String) : this(
        -1,
        name,
        "",
        "",
        0.0,
        0.0,
        false,
        "",
        null,
        null,
        null
    )

    /**
     * Name, code and address stay empty, and max_distance keeps the settings default.
     */
    constructor(store_id:Int,lattitude:Double,longitude:Double): this(
        store_id,
        "",
        "",
        "",
        lattitude,
        longitude,
        false,
        "",
        null,
        null,
        null
    )

    /**
     * A null history gives id 0, code "-" and zero coordinates; schedule_status is always false.
     */
    constructor(his: HistoryData?) : this(
        his?.store_id ?: 0,
        his?.store_name ?: "",
        his?.store_code ?: "-",
        his?.store_address ?: "",
        his?.store_latitude ?: 0.0,
        his?.store_longitude ?: 0.0,
        false,
        null,
        his?.code_checkin,
        his?.code_visitin,
        his?.store_city?: "",
        his?.schedule,
        manage_id = his?.manage_id
    )

}
