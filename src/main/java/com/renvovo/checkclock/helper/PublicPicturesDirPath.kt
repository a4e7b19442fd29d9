/*
 * Returns the absolute path of the shared external Pictures directory, as a function object usable
 * as () -> String.
 */
package com.renvovo.checkclock.helper

import android.os.Environment

internal object PublicPicturesDirPath: () -> String {
    override fun invoke(): String {

        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).absolutePath

    }
}
