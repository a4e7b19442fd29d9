/*
 * Gson-mapped menu entry. Building it without arguments gives empty text and a price of -1.
 */
package com.renvovo.checkclock.data

import com.google.gson.annotations.SerializedName

data class MenuItemData(
    @SerializedName("desc")
    val desc: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("price")
    val price: Float = -1F
)
