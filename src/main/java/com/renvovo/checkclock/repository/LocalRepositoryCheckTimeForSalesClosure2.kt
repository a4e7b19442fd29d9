package com.renvovo.checkclock.repository

internal class LocalRepositoryCheckTimeForSalesClosure2(
    private val stillSuccess: Boolean,
    private val functionSuccess: () -> Unit
) : () -> Unit {

    override fun invoke() {
        if (stillSuccess) {
            functionSuccess()
        }
    }
}
