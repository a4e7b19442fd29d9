package com.renvovo.checkclock.ui.main

internal class MainFragmentOnCreateViewClosure1x1(private val fragment: MainFragment) : () -> Unit {
    override fun invoke() = fragment.viewModel.updateState()
}
