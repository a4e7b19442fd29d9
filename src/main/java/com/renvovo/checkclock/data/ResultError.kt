/*
 * Holds an error body that Gson reads from the statusDescription and message keys.
 */
package com.renvovo.checkclock.data

import com.google.gson.annotations.SerializedName

data class ResultError(
    @SerializedName("statusDescription") val status: String,
    @SerializedName("message") val message : String
)
