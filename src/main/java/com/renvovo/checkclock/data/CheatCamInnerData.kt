/*
 * Holds a reason message, a nullable user_id and a Long time.
 */
package com.renvovo.checkclock.data

data class CheatCamInnerData
    (
    val reason_message: String,
    val user_id: String?,
    val time: Long
)
