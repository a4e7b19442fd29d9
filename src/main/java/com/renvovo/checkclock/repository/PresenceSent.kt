/*
 * Logs success and removes the given AbsentData from the pending absent data kept in mySp.
 */
package com.renvovo.checkclock.repository

import android.util.Log
import com.renvovo.checkclock.data.AbsentData

internal class PresenceSent(private val repository: LocalRepository, private val data: AbsentData) : () -> Unit {
    override fun invoke() {
        Log.d(repository.TAG, "Success !")
        repository.mySp.removeAbsentData(data)
    }
}
