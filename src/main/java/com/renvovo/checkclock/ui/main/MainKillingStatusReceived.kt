/*
 * Callback that passes a possibly null URL, together with the shared isOpenKsPage flag and the
 * activity, to MainActivity.openKsPage.
 */
package com.renvovo.checkclock.ui.main

import java.util.concurrent.atomic.AtomicReference

internal class MainKillingStatusReceived(private val isOpenKsPage: AtomicReference<Boolean?>, private val activity: MainActivity) : (String?) -> Unit {
    override fun invoke(url: String?) {
        MainActivity.openKsPage(isOpenKsPage, activity, url)
    }
}
