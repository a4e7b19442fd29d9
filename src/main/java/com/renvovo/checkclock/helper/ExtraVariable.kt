/*
 * Holds string keys, integer result and request codes, and singleton fields that pass query
 * results and lists from one step to the next. The keys and codes are fixed values. The TEMP_ and
 * ORDER_DATA fields are mutable state shared across the process, so a reader sees whatever the
 * last writer stored, and each must be assigned before it is read.
 */
package com.renvovo.checkclock.helper

import com.renvovo.checkclock.GetOrderQuery
import com.renvovo.checkclock.GetPromoQuery
import com.renvovo.checkclock.GroupQuery
import com.renvovo.checkclock.ProductQuery
import com.renvovo.checkclock.ProductStoreUserQuery
import com.renvovo.checkclock.TargetUserQuery
import com.renvovo.checkclock.UpdateStockHistoriesQuery
import com.renvovo.checkclock.data.ProductStoreData

object ExtraVariable {

    val SCHEDULE_DATA = "schedulle_data"
    val STORE_DATA = "storeData"
    val RESULT_EXTRA_BARCODE = "barcode_data"
    val EXTRA_PRODUCT_STORE_DATA = "productDataStore"
    val EXTRA_DO_ORDER = "doOrderOnSales"
    val EXTRA_ORDER_DETAIL_JUMLAH_AND_JENIS = "orderDetailJumlahdanJenis"
    val EXTRA_FROM_LIST_ORDER = "orderFromListOrder"
    val EXTRA_ORDER_DETAIL_MY_ORDER = "listOrderDetailMyOrder"
    val EXTRA_DETAIL_TARGET_HISTORY = "detailTargetHistory"
    val EXTRA_SALES_HISTORY_MENU = "salesHistoryMenu"

    val EXTRA_REVIEW_SUCCESS = "reviewSuccess"
    val EXTRA_ADDPROMO_SUCCESS = "addPromoSuccess"
    val EXTRA_ADDPLENOGRAM_SUCCESS = "addPlenogramSuccess"

    val EXTRA_TYPE_TARGET = "targetType"
    val EXTRA_DO_PROMO = "promoTypeList"
    val EXTRA_DO_PROMO_SUBMISSION = "promoSubmissionTypeList"
    val EXTRA_DO_PLENOGRAM = "plenogramTypeList"
    val EXTRA_FROM_UPDATE_STOCK = "fromUpdateStock"
    val EXTRA_SHOW_FORM_RECORD = "showFormRecord"
    val EXTRA_SALES_RECORD_TYPE = "salesRecordType"
    val EXTRA_QUEUE_PRODUCTSTORE_ID = "queueProductStoreId"

    /**
     * Result codes are compared by value, and each one differs from the others and from
     * REQUEST_CODE_UPDATE_PRICE, so a handler can tell the cases apart.
     */
    val RESULT_CODE_BARCODE = 132
    val RESULT_CODE_REVIEW_ORDER = 1452
    val RESULT_CODE_ADD_PROMO = 1453
    val RESULT_CODE_ADD_PLENOGRAM = 1454

    val REQUEST_CODE_UPDATE_PRICE = 133

    /**
     * Nullable holders start as null until a caller stores a list, so every reader has to handle
     * null.
     */
    var TEMP_LIST_PRODUCT: List<ProductQuery.ProductstoreByStoreId>? = null

    var TEMP_LIST_PRODUCT_USER: List<ProductStoreUserQuery.ProductStoreUserByStoreId>? = null

    var TEMP_LIST_PRODUCT_ORDER_REVIEW: List<ProductStoreData>? = null

    /**
     * Lateinit holders have no default, and reading one before it is assigned throws
     * UninitializedPropertyAccessException, so the step that writes it must run first.
     */
    lateinit var TEMP_GROUP: GroupQuery.GroupByPrincipalId

    lateinit var TEMP_SUB_GROUP: GroupQuery.Subgroup

    lateinit var TEMP_TARGET_DETAIL: TargetUserQuery.GetTargetUserSalesRecord

    lateinit var ORDER_DATA: GetOrderQuery.OrderByUser

    lateinit var TEMP_PROMO_DATA: GetPromoQuery.GetPromo

    lateinit var TEMP_SALES_RECORDS_UPDATE_STOCK: List<UpdateStockHistoriesQuery.GetUpdateStockHistory>

    lateinit var TEMP_SALES_RECORDS: List<TargetUserQuery.Salesrecord>

    lateinit var TEMP_SALES_FORM_RECORDS: List<TargetUserQuery.Formrecord>

}
