/*
 * Feedback entry whose properties map through @SerializedName to JSON keys of the same name; only
 * email may be null.
 */
package com.renvovo.checkclock.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson reads the annotation names, so renaming a property leaves its JSON key unchanged.
 */
data class FeedbacksData(
        @SerializedName("title")
        val title: String,
        @SerializedName("description")
        val description: String,
        @SerializedName("rate")
        val rate: Int,
        @SerializedName("email")
        val email: String?
):Serializable
