package com.sec.android.app.clockpackage.worldclock.util

/**
 * World-clock helpers. Holds whether a Bixby world-clock answer (BixbyWorldclock) is running: the
 * Bixby start listener sets it when it opens that screen and BixbyEMControl keeps its state
 * listener while it is set.
 */
object WorldclockUtils {
    @JvmStatic
    var isRunningBixbyWorldclock = false
}
