/*
 * Wraps a string array as a Serializable value.
 */
package com.renvovo.checkclock.data

import java.io.Serializable

/**
 * The generated equals and hashCode compare the array by reference, so two instances with the same
 * contents are not equal.
 */
data class FeedbackListData (
    val list: Array<String>
) : Serializable
