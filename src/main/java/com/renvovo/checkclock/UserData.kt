/*
 * Serializable holder for a user's nullable name and email.
 */
package com.renvovo.checkclock

import java.io.Serializable

data class UserData(
    var name: String?,
    var email: String?
) : Serializable
