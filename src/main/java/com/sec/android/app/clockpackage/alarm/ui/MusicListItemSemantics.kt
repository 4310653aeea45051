/*
 * Adds semantics by passing the receiver and the row's measurer to r_2.a.
 */
package com.sec.android.app.clockpackage.alarm.ui

import androidx.constraintlayout.compose.n_2
import androidx.constraintlayout.compose.r_2
import kotlin.jvm.internal.Lambda
import u2.v

class MusicListItemSemantics(private val measurer: n_2): Lambda<Unit>(1) , (v) -> Unit {

    override fun invoke(receiver: v) {
        r_2.a(receiver, measurer)
    }
}
