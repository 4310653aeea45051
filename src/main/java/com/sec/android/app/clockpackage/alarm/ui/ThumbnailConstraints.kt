/*
 * Pairs e and g with the parent c's d and f, and d with its c, through fg.b_2.x and b9.c_2.o.
 */
package com.sec.android.app.clockpackage.alarm.ui

import androidx.constraintlayout.compose.b_2

internal object ThumbnailConstraints : (b_2) -> Unit {
    override operator fun invoke(it: b_2) {
        fg.b_2.x(it.e, it.c.d, 0f, 6)
        fg.b_2.x(it.g, it.c.f, 0f, 6)
        b9.c_2.o(it.d, it.c.c, 0f, 6)
    }
}
