/*
 * Passes the stored indicatorDescription and the received v to u2.s_2.c on every invocation.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.composables

import u2.v

class PortraitIndicatorSemanticsBlock(
    private val indicatorDescription: String
) : (v) -> Unit {

    override operator fun invoke(receiver: v) {
        u2.s_2.c(indicatorDescription, receiver)
    }
}
