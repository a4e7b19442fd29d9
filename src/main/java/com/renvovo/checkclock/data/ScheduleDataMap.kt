/*
 * Pairs a last_update number with schedules looked up by String key in a HashMap.
 */
package com.renvovo.checkclock.data

import java.io.Serializable
import java.util.HashMap

data class ScheduleDataMap (
    val last_update : Long,
    val map : HashMap<String, ScheduleData>
) : Serializable
