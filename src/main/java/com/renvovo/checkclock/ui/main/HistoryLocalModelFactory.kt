/*
 * Zero-argument factory that builds a LocalModel over a new LocalRepository on each call.
 */
package com.renvovo.checkclock.ui.main

import com.renvovo.checkclock.repository.LocalRepository
import com.renvovo.checkclock.viewmodel.LocalModel

internal object HistoryLocalModelFactory : () -> LocalModel {
    override fun invoke() = LocalModel(LocalRepository())
}
