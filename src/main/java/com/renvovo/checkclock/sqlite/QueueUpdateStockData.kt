package com.renvovo.checkclock.sqlite

/**
 * Satu baris antrian update stock: ref_id = productstore_id, created_at = waktu perangkat, value = JSON SalesrecordData
 */
class QueueUpdateStockData {
    var id: Int = 0
    var ref_id: String = ""
    var created_at: String = ""
    var value: String = ""
}
