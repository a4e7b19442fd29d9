package com.renvovo.checkclock.ui.main

import com.renvovo.checkclock.repository.FirebaseRepository
import com.renvovo.checkclock.viewmodel.FirebaseModel

internal object HistoryRecyclerViewAdapterViewModelClosure2 : () -> FirebaseModel {
    override fun invoke() = FirebaseModel(FirebaseRepository())
}
