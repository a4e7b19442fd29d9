/*
 * Serializable photo payload nested in AbsentData; status defaults to an empty string, not null.
 */
package com.renvovo.checkclock.data

import java.io.Serializable

data class AbsentDataPhoto (
    var p: String?,
    var bitmapPhoto: String,
    var status: String? = ""
): Serializable
