/*
 * Wraps the queue_update_stock table, where each row holds a JSON value for a ref_id and a
 * created_at time. Reads come back ordered by id ascending. The ref_id and created_at pair selects
 * a single entry for lookup, update and delete, while ref_id alone selects all of one product's
 * entries.
 */
package com.renvovo.checkclock.sqlite

import android.content.ContentValues
import android.database.sqlite.SQLiteOpenHelper

/**
 * Akses tabel antrian update stock
 */
class QueueUpdateStockDao(private val database: SQLiteOpenHelper) {

    /**
     * The id is not set here, so its value is left to the table definition.
     */
    fun insert(data: QueueUpdateStockData) {
        val values = ContentValues()
        values.put(COLUMN_REF_ID, data.ref_id)
        values.put(COLUMN_CREATED_AT, data.created_at)
        values.put(COLUMN_VALUE, data.value)
        database.writableDatabase.insert(TABLE_NAME, null, values)
    }

    /**
     * Builds full row objects, unlike the value-only queries below that go through getValues.
     */
    val queue: List<QueueUpdateStockData>
        get() {
            val result = arrayListOf<QueueUpdateStockData>()
            database.readableDatabase.query(TABLE_NAME, null, null, null, null, null, "$COLUMN_ID ASC").use {
                while (it.moveToNext()) {
                    val data = QueueUpdateStockData()
                    data.id = it.getInt(it.getColumnIndexOrThrow(COLUMN_ID))
                    data.ref_id = it.getString(it.getColumnIndexOrThrow(COLUMN_REF_ID))
                    data.created_at = it.getString(it.getColumnIndexOrThrow(COLUMN_CREATED_AT))
                    data.value = it.getString(it.getColumnIndexOrThrow(COLUMN_VALUE))
                    result.add(data)
                }
            }
            return result
        }

    val queueSalesRecord: List<String>
        get() = getValues(null, null)

    /**
     * Returns all queued values for one ref_id, lowest id first. An unknown ref_id gives an empty
     * list.
     */
    fun getQueueSalesRecordWhereProductId(ref_id: String): List<String> =
        getValues("$COLUMN_REF_ID = ?", arrayOf(ref_id))

    /**
     * Returns the values of every other ref_id. For example, for ref_id 7 it returns the rows of 3
     * and 9 but none of 7.
     */
    fun getQueueSalesRecordWhereProductIdIsNot(ref_id: String): List<String> =
        getValues("$COLUMN_REF_ID != ?", arrayOf(ref_id))

    /**
     * When several rows share the pair, the one with the lowest id wins. No match gives null.
     */
    fun getQueueSalesRecordWhereProductIdCreatedAt(ref_id: String, created_at: String): String? =
        getValues("$COLUMN_REF_ID = ? AND $COLUMN_CREATED_AT = ?", arrayOf(ref_id, created_at)).firstOrNull()

    fun updateProductIdCreatedAt(ref_id: String, created_at: String, value: String) {
        val values = ContentValues()
        values.put(COLUMN_VALUE, value)
        // Only the value column changes, and every row matching both keys is updated.
        database.writableDatabase.update(TABLE_NAME, values, "$COLUMN_REF_ID = ? AND $COLUMN_CREATED_AT = ?", arrayOf(ref_id, created_at))
    }

    fun deleteProductStoreByData(ref_id: String, created_at: String) {
        database.writableDatabase.delete(TABLE_NAME, "$COLUMN_REF_ID = ? AND $COLUMN_CREATED_AT = ?", arrayOf(ref_id, created_at))
    }

    fun deleteByRefId(ref_id: String) {
        database.writableDatabase.delete(TABLE_NAME, "$COLUMN_REF_ID = ?", arrayOf(ref_id))
    }

    fun deleteAll() {
        database.writableDatabase.delete(TABLE_NAME, null, null)
    }

    private fun getValues(selection: String?, selectionArgs: Array<String>?): List<String> {
        val result = arrayListOf<String>()
        // The arguments are bound rather than concatenated. Projecting only the value column lets
        // index 0 read it, and use closes the cursor even on error.
        database.readableDatabase.query(TABLE_NAME, arrayOf(COLUMN_VALUE), selection, selectionArgs, null, null, "$COLUMN_ID ASC").use {
            while (it.moveToNext()) {
                result.add(it.getString(0))
            }
        }
        return result
    }

    companion object {
        const val TABLE_NAME = "queue_update_stock"
        const val COLUMN_ID = "id"
        const val COLUMN_REF_ID = "ref_id"
        const val COLUMN_CREATED_AT = "created_at"
        const val COLUMN_VALUE = "value"
    }
}
