/*
 * Wraps a list of StoreData results as one Serializable value for passing around.
 */
package com.renvovo.checkclock.data

import java.io.Serializable
import java.util.ArrayList

data class SearchStoreData (
    val stores : ArrayList<StoreData>
) : Serializable
