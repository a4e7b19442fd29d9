/*
 * Serializable record that pairs a subgroup's name and detail with its group.
 */
package com.renvovo.checkclock.data

import java.io.Serializable

data class SubGroupData(
    var subgroup_name:String?,
    var subgroup_detail:String?,
    var groups: GroupData?
): Serializable
