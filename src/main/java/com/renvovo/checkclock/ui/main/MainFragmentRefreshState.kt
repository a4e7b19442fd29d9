/*
 * Callback that asks the fragment's viewModel to updateState each time it is invoked.
 */
package com.renvovo.checkclock.ui.main

internal class MainFragmentRefreshState(private val fragment: MainFragment) : () -> Unit {
    override fun invoke() = fragment.viewModel.updateState()
}
