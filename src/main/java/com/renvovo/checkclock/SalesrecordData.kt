/*
 * Gathers one stock change record from either of two query result types into a single serializable
 * shape. Both constructors map fields identically: scalars are copied as they are, and the user,
 * store and change type are rebuilt as small holder objects. The store's name and address come
 * from the nested product store. Neither constructor sets message, so it stays null until
 * assigned.
 */
package com.renvovo.checkclock

import com.renvovo.checkclock.data.ProductStoreData
import java.io.Serializable

/**
 * created_at and device_time are typed Any?, so they carry whatever the query returns without
 * conversion, and every field stays mutable after construction.
 */
data class SalesrecordData(
    var salesrecord_id: Int,
    var productstore_id: Int?,
    var salestype: String?,
    var distributor_price: Int?,
    var store_price: Int?,
    var changetype_id: Int?,
    var amount_changed: Int?,
    var created_at: Any?,
    var device_time: Any?,
    var productstores: ProductStoreData?,
    var users: UserData?,
    var store: StoreProductStoreData?,
    var changetypes: ChangeTypeData?,

    var message: String? = null

) : Serializable {
    /**
     * Converts an update stock history entry; productstores is unwrapped with !!, so an entry
     * without one throws NullPointerException, while a missing user or change type only leaves
     * that holder's fields null.
     */
    constructor(
        data: UpdateStockHistoriesQuery.GetUpdateStockHistory
    ) : this(
        salesrecord_id = data.salesrecord_id(),
        productstore_id = data.productstore_id(),
        salestype = data.salestype(),
        distributor_price = data.distributor_price(),
        store_price = data.store_price(),
        changetype_id = data.changetype_id(),
        amount_changed = data.amount_changed(),
        created_at = data.created_at(),
        device_time = data.device_time(),
        productstores = ProductStoreData(
            data.productstores()!!
        ),
        users = UserData(
            name = data.users()?.name(),
            email = data.users()?.email(),
        ),
        store = StoreProductStoreData(
            name = data.productstores()?.stores()?.name(),
            address = data.productstores()?.stores()?.address(),
        ),
        changetypes = ChangeTypeData(
            changetype_name = data.changetypes()?.changetype_name(),
            changetype_type = data.changetypes()?.changetype_type(),
            changetype_description = data.changetypes()?.changetype_description(),

            ),
    )
    /**
     * Same mapping for a salesrecord from a target user query, including the !! throw when
     * productstores is absent.
     */
    constructor(
        data: TargetUserQuery.Salesrecord
    ) : this(
        salesrecord_id = data.salesrecord_id(),
        productstore_id = data.productstore_id(),
        salestype = data.salestype(),
        distributor_price = data.distributor_price(),
        store_price = data.store_price(),
        changetype_id = data.changetype_id(),
        amount_changed = data.amount_changed(),
        created_at = data.created_at(),
        device_time = data.device_time(),
        productstores = ProductStoreData(
            data.productstores()!!
        ),
        users = UserData(
            name = data.users()?.name(),
            email = data.users()?.email(),
        ),
        store = StoreProductStoreData(
            name = data.productstores()?.stores()?.name(),
            address = data.productstores()?.stores()?.address(),
        ),

        changetypes = ChangeTypeData(
            changetype_name = data.changetypes()?.changetype_name(),
            changetype_type = data.changetypes()?.changetype_type(),
            changetype_description = data.changetypes()?.changetype_description(),

            ),

        )
}
