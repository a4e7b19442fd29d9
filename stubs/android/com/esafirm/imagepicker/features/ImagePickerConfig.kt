// Stand-in for com.esafirm.imagepicker.features.ImagePickerConfig (esafirm android-image-picker 3.x): gallery picking options.
package com.esafirm.imagepicker.features

import com.esafirm.imagepicker.features.common.BaseConfig

class ImagePickerConfig(
    var limit: Int = MAX_LIMIT,
    var isFolderMode: Boolean = false,
    var isShowCamera: Boolean = true
) : BaseConfig() {
    companion object {
        const val MAX_LIMIT = 99
    }
}
