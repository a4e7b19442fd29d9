/*
 * Accepts a sales record and does nothing with it.
 */
package com.renvovo.checkclock.ui.sales.updatestock

import com.renvovo.checkclock.SalesrecordData

internal object StockQueueRemoveNoOp : (SalesrecordData) -> Unit {
    override fun invoke(it: SalesrecordData) {

    }
}
