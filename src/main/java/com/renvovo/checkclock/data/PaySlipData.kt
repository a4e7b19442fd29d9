/*
 * An immutable pay slip record of six strings, Serializable so it can be written with Java object
 * serialization.
 */
package com.renvovo.checkclock.data

import java.io.Serializable

data class PaySlipData(
    val date:String,
    val inhouse:String,
    val inhouseLogo:String,
    val principal:String,
    val url:String,
    val time:String
):Serializable
