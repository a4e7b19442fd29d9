/*
 * Pairs a non-null status string with a non-null message string.
 */
package com.renvovo.checkclock.data

import java.io.Serializable

data class ResponseData (
    val status:String,
    val message:String
) : Serializable
