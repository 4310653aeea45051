/*
 * Pairs e and g with the parent c's d and f through fg.b_2.x, and f with the partner icon's c
 * through b9.c_2.o.
 */
package com.sec.android.app.clockpackage.alarm.ui

import androidx.constraintlayout.compose.b_2
import androidx.constraintlayout.compose.c_2

internal class PartnerIconConstraints(
    private val musicPartnerIcon: c_2
) : (b_2) -> Unit {
    override fun invoke(it: b_2) {
        fg.b_2.x(it.e, it.c.d, 0f, 6)
        fg.b_2.x(it.g, it.c.f, 0f, 6)
        b9.c_2.o(it.f, musicPartnerIcon.c, 0f, 6)
    }
}
