/*
 * Two-argument composable lambda that takes a composer and an int flag word; invoke checks the
 * flag bits, and on the skip path it only calls Q() on the composer cast to u_2, while otherwise
 * it first writes Unit into contentTracker.
 */
package com.sec.android.app.clockpackage.alarm.ui.activity

import androidx.compose.runtime.j1_2
import androidx.compose.ui.node.r1_2

internal class MainContentFirstContent(
    private val contentTracker: j1_2<Any?>,
    compositionSource: r1_2?,
    private val scope: androidx.constraintlayout.compose.h_2,
    private val channel: ko.h_2<Any?>,
    private val start: j1_2<Any?>,
    private val end: j1_2<Any?>,
    private val activity: YTMusicActivity,
) : kotlin.jvm.internal.Lambda<Unit>(2), (androidx.compose.runtime.n_2, Int) -> Unit {

    private var compositionSource: r1_2? = compositionSource

    override fun invoke(composer: androidx.compose.runtime.n_2, i: Int) {
        // Example: i = 6 has low bits 2, so Q() runs when y() is also true; i = 5 has low bits 1
        // and always takes the else branch.
        if ((i and 3) == 2 && (composer as androidx.compose.runtime.u_2).y()) {
            (composer as androidx.compose.runtime.u_2).Q()
        } else {
            contentTracker.value = Unit
            throw NullPointerException()
        }
    }
}
