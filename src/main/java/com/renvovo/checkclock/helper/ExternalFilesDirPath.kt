package com.renvovo.checkclock.helper

import com.renvovo.checkclock.App

internal object ExternalFilesDirPath: () -> String? {
    override fun invoke(): String? {

        return App._context.getExternalFilesDir(null)?.absolutePath

    }
}
