/*
 * Provides one shared, stateless constraint lambda; each call passes the scope's e and its c.d to
 * a_2.k with 0.0f and 6.
 */
package com.sec.android.app.clockpackage.alarm.ui.activity

import androidx.constraintlayout.compose.b_2

import fe.a_2

internal object ConstrainCenterHorizontal : Function1<b_2, Unit> {
    override fun invoke(constrainScope: b_2) {
        a_2.k(constrainScope.e, constrainScope.c.d, 0.0f, 6)
    }
}
