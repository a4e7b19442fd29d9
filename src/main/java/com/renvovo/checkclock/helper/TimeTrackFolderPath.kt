/*
 * Returns externalFile + "/TimeTrack" when Configurations.FolderData.externalFile is non-null, and
 * otherwise storagePublic + "/TimeTrack". Both values are logged first.
 */
package com.renvovo.checkclock.helper

import android.util.Log

internal object TimeTrackFolderPath: () -> String  {
    override fun invoke(): String {
        
        Log.d(Configurations.TAG, "External file -dir: ${Configurations.FolderData.externalFile}")
        Log.d(Configurations.TAG, "Public --------dir: ${Configurations.FolderData.storagePublic}")

        return if (Configurations.FolderData.externalFile != null)
            "${Configurations.FolderData.externalFile}/TimeTrack"
        else
            "${Configurations.FolderData.storagePublic}/TimeTrack"

    }
}
