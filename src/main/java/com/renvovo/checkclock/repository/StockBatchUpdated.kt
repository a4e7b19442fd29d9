/*
 * Applies the result of a batch stock upload to the local queue, then reports a summary. Queued
 * rows are matched by productstore id and device time, both as strings. Succeeded rows are
 * deleted, while failed rows are kept and updated with the server's error message.
 */
package com.renvovo.checkclock.repository

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.apollographql.apollo.api.Response
import com.renvovo.checkclock.SalesrecordData
import com.renvovo.checkclock.UpdateStockBatchMutation
import com.renvovo.checkclock.data.OData
import com.renvovo.checkclock.helper.APIVariable

class StockBatchUpdated(
    private val response: Response<UpdateStockBatchMutation.Data>,
    private val repository: LocalRepository,
    private val liveData: MutableLiveData<OData>
) : () -> Unit {
    override fun invoke(
    ) {

        val update_stock_batch = response.data()?.updateStockBatch()
        // Each succeeded item removes its queued row, so it is not sent again.
        update_stock_batch?.succeed()?.forEach {
            repository.databaseQueue.deleteProductStoreByData(
                "${it.productstore_id()}",
                "${it.device_time()}"
            )
        }
        update_stock_batch?.failed()?.forEach {
            // The queued row is stored as JSON. It is loaded and parsed into SalesrecordData so
            // its message can be set, and then it is written back under the same key.
            val getSalesRecord =
                repository.gson.fromJson(
                    repository.databaseQueue.getQueueSalesRecordWhereProductIdCreatedAt(
                        "${it.productstore_id()}",
                        "${it.device_time()}"
                    ),
                    SalesrecordData::class.java
                )
            getSalesRecord.message = it.message()
            repository.databaseQueue.updateProductIdCreatedAt(
                "${it.productstore_id()}",
                "${it.device_time()}",
                repository.gson.toJson(getSalesRecord)
            )
        }
        Log.d(
            repository.TAG,
            "Success GRQPHQL Update Stock ${repository.gson.toJson(update_stock_batch)}"
        )
        // Always SUCCESS, even when items failed or the batch is null. Example: 3 succeeded and 1
        // failed gives "3 data Berhasil Dikirim" and "1 data Gagal Dikirim"; a null batch shows
        // "null" counts.
        liveData.postValue(
            OData(
                APIVariable.SUCCESS,
                "Status:\n\n<b>${update_stock_batch?.succeed()?.size} data Berhasil Dikirim\n${update_stock_batch?.failed()?.size} data Gagal Dikirim</b>",
                update_stock_batch
            )
        )
    }
}
