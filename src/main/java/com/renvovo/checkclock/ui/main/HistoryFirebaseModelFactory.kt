/*
 * Zero-argument factory that builds a new FirebaseModel around a new FirebaseRepository on each
 * call.
 */
package com.renvovo.checkclock.ui.main

import com.renvovo.checkclock.repository.FirebaseRepository
import com.renvovo.checkclock.viewmodel.FirebaseModel

internal object HistoryFirebaseModelFactory : () -> FirebaseModel {
    override fun invoke() = FirebaseModel(FirebaseRepository())
}
