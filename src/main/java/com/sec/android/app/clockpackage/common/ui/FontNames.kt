package com.sec.android.app.clockpackage.common.ui

import android.graphics.Typeface
import android.util.Log

/** Logs when the device has no font of the given family name, so that text falls back to the default. */
fun checkFontName(name: String) {
    if (Typeface.create(name, Typeface.NORMAL) == Typeface.DEFAULT) {
        Log.w("FontNames", "no font family \"$name\"; the default font is used")
    }
}
