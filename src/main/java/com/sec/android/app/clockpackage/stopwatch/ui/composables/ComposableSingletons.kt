package com.sec.android.app.clockpackage.stopwatch.ui.composables

import androidx.compose.runtime.n_2
import androidx.compose.runtime.u_2
import p1.d_2
import ti.e_2
import ti.o_2
import x0.r0_2

internal object `ComposableSingletons$StopwatchMainScreenKt` {
    // Empty top app bar actions: only skips the group when nothing changed.
    internal val `lambda$_1148251605`: (o_2, n_2, Int) -> Any? = d_2(
        { _: o_2, composer: n_2, changed: Int ->
            val composerImpl = composer as u_2
            // Bit 0 goes first; changed = 1 passes 1 and true, since 1 and 0x11 is 1, not 16.
            if (!composerImpl.N(changed and 1, (changed and 0x11) != 16)) {
                composerImpl.Q()
            }
        }, false, -1148251605)

    // Empty scaffold content: only skips the group when nothing changed.
    internal val `lambda$1983403459`: (e_2, r0_2, n_2, Int) -> Any? = d_2(
        { _: e_2, _: r0_2, composer: n_2, changed: Int ->
            val composerImpl = composer as u_2
            // Here the mask is 0x81; changed = 128 passes 0 and false.
            if (!composerImpl.N(changed and 1, (changed and 0x81) != 128)) {
                composerImpl.Q()
            }
        }, false, 1983403459)
}
