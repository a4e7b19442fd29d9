/*
 * Serializable pair of a group name and its detail, either of which may be null.
 */
package com.renvovo.checkclock.data

import java.io.Serializable

data class GroupData (
    var group_name: String?,
    var group_detail: String?
): Serializable
