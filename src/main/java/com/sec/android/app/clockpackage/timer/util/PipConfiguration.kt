/*
 * Keeps a copy of a Configuration's density, UI mode, screen width and height in dp, and locale,
 * so a later Configuration can be checked against it. setTo copies the values in, and the
 * secondary constructor calls it. compareConfig reports a match only when all of the copied values
 * are equal.
 */
package com.sec.android.app.clockpackage.timer.util

import android.content.res.Configuration
import java.util.Locale

/**
 * The no-arg constructor leaves every field at 0 and the locale null until setTo runs.
 */
class PipConfiguration() {
    private var densityDpi = 0
    private var uiMode = 0
    private var screenHeightDp = 0
    private var screenWidthDp = 0
    private var locale: Locale? = null

    constructor(config: Configuration) : this() {
        setTo(config)
    }

    private fun compareDensityDpi(newConfig: Configuration): Boolean {
        return densityDpi == newConfig.densityDpi
    }

    private fun compareLocale(newConfig: Configuration): Boolean {
        // Locales are compared with equals, so two null locales count as equal.
        return locale == newConfig.locale
    }

    private fun compareScreenSize(newConfig: Configuration): Boolean {
        return screenHeightDp == newConfig.screenHeightDp && screenWidthDp == newConfig.screenWidthDp
    }

    private fun compareUiMode(newConfig: Configuration): Boolean {
        return uiMode == newConfig.uiMode
    }

    /**
     * The && chain short-circuits, so the locale is checked only after density, UI mode and screen
     * size already match.
     */
    fun compareConfig(newConfig: Configuration): Boolean {
        return compareDensityDpi(newConfig) && compareUiMode(newConfig) && compareScreenSize(newConfig) && compareLocale(
            newConfig
        )
    }

    fun getDensityDpi(): Int {
        return densityDpi
    }

    fun setTo(config: Configuration) {
        densityDpi = config.densityDpi
        uiMode = config.uiMode
        screenHeightDp = config.screenHeightDp
        screenWidthDp = config.screenWidthDp
        locale = config.locale
    }
}
