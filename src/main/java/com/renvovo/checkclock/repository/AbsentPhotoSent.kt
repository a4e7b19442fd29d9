/*
 * Success callback that logs and removes the SP_ABSENT_DATA_PHOTO entry from the repository's
 * preferences; apply() writes the change asynchronously.
 */
package com.renvovo.checkclock.repository

import android.util.Log
import com.renvovo.checkclock.helper.Configurations

internal class AbsentPhotoSent(private val repository: LocalRepository) : () -> Unit {
    override fun invoke() {
        Log.d(repository.TAG, "Success !")
        repository.sp.edit().remove(Configurations.SP_ABSENT_DATA_PHOTO).apply()
    }
}
