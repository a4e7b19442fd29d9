/*
 * Creates a fresh MyMapFragment on every invocation, acting as a factory function.
 */
package com.renvovo.checkclock.ui.sales

import com.renvovo.checkclock.ui.main.MyMapFragment

internal object SalesProductMapFragmentFactory : (() -> MyMapFragment) {
    override fun invoke(): MyMapFragment {
        return MyMapFragment()
    }
}
