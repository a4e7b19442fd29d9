// Stand-in for com.esafirm.imagepicker.features.cameraonly.CameraOnlyConfig (esafirm android-image-picker 3.x): take one photo.
package com.esafirm.imagepicker.features.cameraonly

import com.esafirm.imagepicker.features.common.BaseConfig

class CameraOnlyConfig : BaseConfig()
