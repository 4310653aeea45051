/*
 * Pairs e and g with the parent c's d and f through fg.b_2.x, then applies a "spread" n_2 through
 * a.
 */
package com.sec.android.app.clockpackage.alarm.ui

import androidx.constraintlayout.compose.b_2
import androidx.constraintlayout.compose.n_2

internal object SpreadConstraintBlock : (b_2) -> Unit {
    override operator fun invoke(it: b_2) {
        fg.b_2.x(it.e, it.c.d, 0f, 6)
        fg.b_2.x(it.g, it.c.f, 0f, 6)
        it.a(n_2(null, "spread"))
    }
}
