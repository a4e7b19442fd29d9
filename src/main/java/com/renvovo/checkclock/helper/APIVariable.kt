/*
 * Groups the status strings for request outcomes, plus a null Void value, in one shared object.
 */
package com.renvovo.checkclock.helper

object APIVariable {

    val NULL: Void? = null
    val LOADING = "loading_data"
    val SUCCESS = "ok"
    val FAILURE = "error"
    val QUEUE = "queue"
    val SERVER_DOWN = "server_down"
    val UNAUTHORIZED = "unauthorized"
    val NO_CONNECTION = "no_connection"
    val NO_DATA = "no_data_available"
}
