/*
 * Holds one sales record: a type label, an amount change and an untyped timestamp.
 */
package com.renvovo.checkclock.data

import java.io.Serializable

data class ProductSalesRecordData(
    var sales_type: String?,
    var amount_changed: Int?,
    var created_at: Any?
) : Serializable
