/*
 * Wraps a fetched schedule array with a thisMonth flag and a last_update number.
 */
package com.renvovo.checkclock.data

import java.io.Serializable

data class ScheduleDataAPI (
    val thisMonth : Boolean,
    val last_update : Long,
    val listSchedule : Array<ScheduleData>
) : Serializable
