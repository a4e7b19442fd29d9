/*
 * Holds one product's fields, all mutable and nullable; Java serialization of it also requires
 * SubGroupData to be Serializable.
 */
package com.renvovo.checkclock.data

import java.io.Serializable

data class ProductData(
    var subgroups: SubGroupData?,
    var distributor_price_global: Any?,
    var bottomstock_global: Int?,
    var sku_number: String?,
    var barcode: String?,
    var product_detail: String?,
    var product_id: Int?,
    var product_name: String?,
) : Serializable
