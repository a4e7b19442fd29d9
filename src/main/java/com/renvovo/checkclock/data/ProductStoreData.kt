/*
 * Builds an in-memory record of a product as stocked in a store from any of eight imported query
 * or mutation result types, and turns it back into a ProductOrderInput. Each secondary constructor
 * reads the same accessors from its source and nests the product fields into ProductData,
 * SubGroupData and GroupData, so every path yields the same shape. The fields order, tagAsOOS and
 * showItem are never read from a source. They start at their defaults and, since every field is a
 * var, can be changed on the instance before toOrderInput reads product_store_id, order and
 * tagAsOOS.
 */
package com.renvovo.checkclock.data

import com.renvovo.checkclock.AssignProductMutation
import com.renvovo.checkclock.BarcodeProductQuery
import com.renvovo.checkclock.ChangeProductPriceMutation
import com.renvovo.checkclock.GetOrderQuery
import com.renvovo.checkclock.ProductQuery
import com.renvovo.checkclock.ProductStoreIdQuery
import com.renvovo.checkclock.ProductStoreUserQuery
import com.renvovo.checkclock.TargetUserQuery
import com.renvovo.checkclock.UpdateStockHistoriesQuery
import com.renvovo.checkclock.type.ProductOrderInput

import java.io.Serializable

/**
 * All eleven fields are primary-constructor properties, so the data class equals, hashCode and
 * copy take every one of them into account. store_price and distributor_price_local are typed
 * Any?, so whatever runtime value the source accessor returns is kept without conversion. Java
 * serialization of an instance throws NotSerializableException if that value, products or
 * salesRecord holds an object that is not Serializable.
 */
data class ProductStoreData(var product_store_id:Int?, var product_qty:Int?, var store_price:Any?, var distributor_price_local:Any?, var bottomstock_local:Int?, var description:String?, var products: ProductData, var order:Int = 0, var tagAsOOS:Boolean = false, var showItem:Boolean = true, var salesRecord:ProductSalesRecordData? = null) : Serializable{
    /**
     * Maps a ProductQuery.ProductstoreByStoreId entry. The products() lookups use safe calls, so
     * when products() or subgroups() returns null the nested fields become null. ProductData,
     * SubGroupData and GroupData objects are still created, so products is never null on the
     * result. GroupData gets an empty string as its second argument here and in every other
     * constructor, because no source field is read for it. order, tagAsOOS and showItem keep their
     * defaults of 0, false and true, and salesRecord stays null.
     */
    constructor(data:ProductQuery.ProductstoreByStoreId):this(
            data.productstore_id(),
            data.product_qty(),
            data.store_price(),
            data.distributor_price_local(),
            data.bottomstock_local(),
            data.description(),
            ProductData(
                    SubGroupData(
                            data.products()?.subgroups()?.subgroup_name(),
                            data.products()?.subgroups()?.subgroup_detail(),
                            GroupData(
                                    data.products()?.subgroups()?.groups()?.group_name(),
                                    ""
                            )
                    ),
                    data.products()?.distributor_price_global(),
                    data.products()?.bottomstock_global(),
                    data.products()?.sku_number(),
                    data.products()?.barcode(),
                    data.products()?.product_detail(),
                    data.products()?.product_id(),
                    data.products()?.product_name()
            )
    )

    /**
     * Uses the same mapping as the ProductQuery constructor, and is the only one of the eight that
     * also fills salesRecord. ProductSalesRecordData is created even when salesrecord() returns
     * null; its salestype, amount_changed and created_at are then all null. A null check on
     * salesRecord therefore cannot tell whether the source had a record, and callers must test the
     * inner fields instead.
     */
    constructor(data:ProductStoreUserQuery.ProductStoreUserByStoreId):this(
            data.productstore_id(),
            data.product_qty(),
            data.store_price(),
            data.distributor_price_local(),
            data.bottomstock_local(),
            data.description(),
            ProductData(
                    SubGroupData(
                            data.products()?.subgroups()?.subgroup_name(),
                            data.products()?.subgroups()?.subgroup_detail(),
                            GroupData(
                                    data.products()?.subgroups()?.groups()?.group_name(),
                                    ""
                            )
                    ),
                    data.products()?.distributor_price_global(),
                    data.products()?.bottomstock_global(),
                    data.products()?.sku_number(),
                    data.products()?.barcode(),
                    data.products()?.product_detail(),
                    data.products()?.product_id(),
                    data.products()?.product_name()
            ),
            salesRecord = ProductSalesRecordData(
                    data.salesrecord()?.salestype(),
                    data.salesrecord()?.amount_changed(),
                    data.salesrecord()?.created_at()
            )
    )

    /**
     * Maps a TargetUserQuery.Productstores entry with the same field-by-field copy. salesRecord
     * stays null, and order, tagAsOOS and showItem keep their defaults.
     */
    constructor(data:TargetUserQuery.Productstores):this(
            data.productstore_id(),
            data.product_qty(),
            data.store_price(),
            data.distributor_price_local(),
            data.bottomstock_local(),
            data.description(),
            ProductData(
                    SubGroupData(
                            data.products()?.subgroups()?.subgroup_name(),
                            data.products()?.subgroups()?.subgroup_detail(),
                            GroupData(
                                    data.products()?.subgroups()?.groups()?.group_name(),
                                    ""
                            )
                    ),
                    data.products()?.distributor_price_global(),
                    data.products()?.bottomstock_global(),
                    data.products()?.sku_number(),
                    data.products()?.barcode(),
                    data.products()?.product_detail(),
                    data.products()?.product_id(),
                    data.products()?.product_name()
            )
    )

    /**
     * Maps an UpdateStockHistoriesQuery.Productstores entry the same way. product_qty and
     * bottomstock_local are copied exactly as the result returns them, with no defaulting when
     * either is null.
     */
    constructor(data:UpdateStockHistoriesQuery.Productstores):this(
            data.productstore_id(),
            data.product_qty(),
            data.store_price(),
            data.distributor_price_local(),
            data.bottomstock_local(),
            data.description(),
            ProductData(
                    SubGroupData(
                            data.products()?.subgroups()?.subgroup_name(),
                            data.products()?.subgroups()?.subgroup_detail(),
                            GroupData(
                                    data.products()?.subgroups()?.groups()?.group_name(),
                                    ""
                            )
                    ),
                    data.products()?.distributor_price_global(),
                    data.products()?.bottomstock_global(),
                    data.products()?.sku_number(),
                    data.products()?.barcode(),
                    data.products()?.product_detail(),
                    data.products()?.product_id(),
                    data.products()?.product_name()
            )
    )

    /**
     * Maps a GetOrderQuery.Productstores entry. No quantity is read from this source into order,
     * which stays 0. Any amount to send must be set on the instance before toOrderInput is called,
     * or the input carries order_qty 0.
     */
    constructor(data:GetOrderQuery.Productstores):this(
            data.productstore_id(),
            data.product_qty(),
            data.store_price(),
            data.distributor_price_local(),
            data.bottomstock_local(),
            data.description(),
            ProductData(
                    SubGroupData(
                            data.products()?.subgroups()?.subgroup_name(),
                            data.products()?.subgroups()?.subgroup_detail(),
                            GroupData(
                                    data.products()?.subgroups()?.groups()?.group_name(),
                                    ""
                            )
                    ),
                    data.products()?.distributor_price_global(),
                    data.products()?.bottomstock_global(),
                    data.products()?.sku_number(),
                    data.products()?.barcode(),
                    data.products()?.product_detail(),
                    data.products()?.product_id(),
                    data.products()?.product_name()
            )
    )

    /**
     * Maps the single ProductStoreIdQuery.ProductstoreById result with the same copy. A null
     * product_store_id from the source is kept as null here and only fails later, inside
     * toOrderInput.
     */
    constructor(data:ProductStoreIdQuery.ProductstoreById):this(
            data.productstore_id(),
            data.product_qty(),
            data.store_price(),
            data.distributor_price_local(),
            data.bottomstock_local(),
            data.description(),
            ProductData(
                    SubGroupData(
                            data.products()?.subgroups()?.subgroup_name(),
                            data.products()?.subgroups()?.subgroup_detail(),
                            GroupData(
                                    data.products()?.subgroups()?.groups()?.group_name(),
                                    ""
                            )
                    ),
                    data.products()?.distributor_price_global(),
                    data.products()?.bottomstock_global(),
                    data.products()?.sku_number(),
                    data.products()?.barcode(),
                    data.products()?.product_detail(),
                    data.products()?.product_id(),
                    data.products()?.product_name()
            )
    )

    /**
     * Maps a BarcodeProductQuery.ProductByBarcode result. The nested barcode comes from
     * products()?.barcode(), so it is null whenever the source has no products object, even though
     * the lookup type carries a barcode in its name.
     */
    constructor(data:BarcodeProductQuery.ProductByBarcode):this(
            data.productstore_id(),
            data.product_qty(),
            data.store_price(),
            data.distributor_price_local(),
            data.bottomstock_local(),
            data.description(),
            ProductData(
                    SubGroupData(
                            data.products()?.subgroups()?.subgroup_name(),
                            data.products()?.subgroups()?.subgroup_detail(),
                            GroupData(
                                    data.products()?.subgroups()?.groups()?.group_name(),
                                    ""
                            )
                    ),
                    data.products()?.distributor_price_global(),
                    data.products()?.bottomstock_global(),
                    data.products()?.sku_number(),
                    data.products()?.barcode(),
                    data.products()?.product_detail(),
                    data.products()?.product_id(),
                    data.products()?.product_name()
            )
    )

    /**
     * Maps the CreateProductstore object returned by AssignProductMutation into the same shape, so
     * the returned record can be used wherever a query-built instance is expected.
     */
    constructor(data:AssignProductMutation.CreateProductstore):this(
            data.productstore_id(),
            data.product_qty(),
            data.store_price(),
            data.distributor_price_local(),
            data.bottomstock_local(),
            data.description(),
            ProductData(
                    SubGroupData(
                            data.products()?.subgroups()?.subgroup_name(),
                            data.products()?.subgroups()?.subgroup_detail(),
                            GroupData(
                                    data.products()?.subgroups()?.groups()?.group_name(),
                                    ""
                            )
                    ),
                    data.products()?.distributor_price_global(),
                    data.products()?.bottomstock_global(),
                    data.products()?.sku_number(),
                    data.products()?.barcode(),
                    data.products()?.product_detail(),
                    data.products()?.product_id(),
                    data.products()?.product_name()
            )
    )

    /**
     * Maps the ChangeProductstorePrice object returned by ChangeProductPriceMutation. store_price
     * is taken as the result returns it, so the instance shows the price from that result rather
     * than a value computed locally.
     */
    constructor(data:ChangeProductPriceMutation.ChangeProductstorePrice):this(
            data.productstore_id(),
            data.product_qty(),
            data.store_price(),
            data.distributor_price_local(),
            data.bottomstock_local(),
            data.description(),
            ProductData(
                    SubGroupData(
                            data.products()?.subgroups()?.subgroup_name(),
                            data.products()?.subgroups()?.subgroup_detail(),
                            GroupData(
                                    data.products()?.subgroups()?.groups()?.group_name(),
                                    ""
                            )
                    ),
                    data.products()?.distributor_price_global(),
                    data.products()?.bottomstock_global(),
                    data.products()?.sku_number(),
                    data.products()?.barcode(),
                    data.products()?.product_detail(),
                    data.products()?.product_id(),
                    data.products()?.product_name()
            )
    )


    /**
     * Builds the order input from three fields only. For example, product_store_id 42, order 3 and
     * tagAsOOS false become productstore_id 42, order_qty 3 and out_of_stock false. showItem,
     * salesRecord, the prices and product_qty are not sent.
     */
    fun toOrderInput():ProductOrderInput{
        // The !! throws NullPointerException when product_store_id is null, which every
        // constructor allows when its source returns null. Callers must therefore have a non-null
        // id before this runs.
        return ProductOrderInput.builder().productstore_id(product_store_id!!).order_qty(order).out_of_stock(tagAsOOS).build()
    }

}
