/*
 * Calls functionSuccess only when stillSuccess is true; otherwise invoking it does nothing.
 */
package com.renvovo.checkclock.repository

internal class SalesTimeNoticeClosed(
    private val stillSuccess: Boolean,
    private val functionSuccess: () -> Unit
) : () -> Unit {

    override fun invoke() {
        if (stillSuccess) {
            functionSuccess()
        }
    }
}
