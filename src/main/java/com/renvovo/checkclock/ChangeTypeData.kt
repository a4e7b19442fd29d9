/*
 * Serializable holder for a change type's name, type and description.
 */
package com.renvovo.checkclock

import java.io.Serializable

data class ChangeTypeData(
    var changetype_name: String?,
    var changetype_type: String?,
    var changetype_description: String?
) : Serializable
