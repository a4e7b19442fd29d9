/*
 * Serializable result that carries a status code, a description and an optional payload of any
 * type.
 */
package com.renvovo.checkclock.data

import java.io.Serializable

data class OData(
    val status:String,
    val statusDescription:String,
    val data:Any?): Serializable {

    /**
     * Both shorter constructors set statusDescription to an empty string.
     */
    constructor(statusCode:String,data:Any?):this(statusCode,"",data)
    constructor(statusCode:String):this(statusCode,"",null)
}
