// Stand-in for com.esafirm.imagepicker.features.common.BaseConfig (esafirm android-image-picker 3.x).
package com.esafirm.imagepicker.features.common

abstract class BaseConfig
