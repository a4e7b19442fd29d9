package com.renvovo.checkclock.ui.main

internal object MainFragmentOnCreateViewClosure6 : () -> Unit {
    override fun invoke() {}
}
