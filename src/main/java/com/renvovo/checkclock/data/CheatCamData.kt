/*
 * Holds a type label together with a CheatCamInnerData details record.
 */
package com.renvovo.checkclock.data

data class CheatCamData (
    val type: String,
    val details: CheatCamInnerData
)
