/*
 * Serializable holder for a store's nullable name and address.
 */
package com.renvovo.checkclock

import java.io.Serializable

data class StoreProductStoreData(
    var name: String?,
    var address: String?
) : Serializable
