package com.sec.android.app.clockpackage.stopwatch.ui.activity

import androidx.compose.runtime.n_2
import androidx.compose.runtime.u_2
import p1.d_2
import ti.e_2
import ti.o_2
import x0.r0_2

internal object `ComposableSingletons$StopwatchDigitalCoverActivityKt` {
    // Empty top app bar actions: only skips the group when nothing changed.
    internal val `lambda$789284274`: (o_2, n_2, Int) -> Any? = d_2(
        { _: o_2, composer: n_2, changed: Int ->
            val composerImpl = composer as u_2
            // changed = 16 makes the second argument false (16 and 0x11 is 16); changed = 17 makes
            // it true.
            if (!composerImpl.N(changed and 1, (changed and 0x11) != 16)) {
                composerImpl.Q()
            }
        }, false, 789284274)

    // Empty scaffold content: only skips the group when nothing changed.
    internal val `lambda$1297557322`: (e_2, r0_2, n_2, Int) -> Any? = d_2(
        { _: e_2, _: r0_2, composer: n_2, changed: Int ->
            val composerImpl = composer as u_2
            // Same test on bits 0x81: the second argument is false only when they equal 128.
            if (!composerImpl.N(changed and 1, (changed and 0x81) != 128)) {
                composerImpl.Q()
            }
        }, false, 1297557322)
}
