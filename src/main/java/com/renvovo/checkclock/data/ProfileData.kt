/*
 * Holds profile values, all non-null except blocked_app. The generated equals and hashCode compare
 * that array by reference, not by content.
 */
package com.renvovo.checkclock.data

import java.io.Serializable

data class ProfileData(
    val absent: Int,
    val sales: Int,
    val roster: Int,
    val principal_id: String,
    val principal_name: String,
    val blocked_app: Array<String>?,
    val use_camerax: Boolean,
    val inhouse: Boolean,
    val visitStore: String,
    val visitPrincipal: String,
    val user_code: String,
) : Serializable
