/*
 * Holds a nullable status, message and duplicate flag, and is not Serializable.
 */
package com.renvovo.checkclock.data

data class ResponsePresenceData(
    val status: String?,
    val message: String?,
    val duplicate: Boolean?
)
