/*
 * Wraps a single nullable status string in a Serializable value.
 */
package com.renvovo.checkclock.data

import java.io.Serializable

data class KillingStatusData(val status: String?): Serializable
