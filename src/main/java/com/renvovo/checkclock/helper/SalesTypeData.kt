/*
 * Holds the string keys shared by the sales features: three progress states, four record types,
 * three promo sources, three principal states and three history types. The values are compared
 * exactly as written, so changing one stops it from matching any data that still holds the old
 * value.
 */
package com.renvovo.checkclock.helper

object SalesTypeData {
    const val SELESAI = "selesai"
    const val BERJALAN = "berjalan"
    const val MENUNGGU = "menunggu"

    const val TYPE_IN = "in"
    const val TYPE_OUT = "out"
    const val TYPE_DATA = "data"
    const val TYPE_TARGET_GROUP = "group"

    const val TYPE_PROMO_KOMPETITOR = "kompetitor"
    const val TYPE_PROMO_STORE = "store"
    const val TYPE_PROMO_PRINCIPAL = "principal"

    const val TYPE_PRINCIPAL_BELUM_BERJALAN = "belum_berjalan"
    const val TYPE_PRINCIPAL_SUDAH_BERJALAN = "sudah_berjalan"
    const val TYPE_PRINCIPAL_TIDAK_BERJALAN = "tidak_berjalan"

    const val HISTORY_TYPE_SALES_RECORD = "sales_record"
    const val HISTORY_TYPE_FORM_RECORD = "form_record"
    const val HISTORY_TYPE_QUEUE_RECORD = "queue_record"
}
