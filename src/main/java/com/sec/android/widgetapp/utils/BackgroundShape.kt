package com.sec.android.widgetapp.utils

/** The four thumbnails of one background shape: selected and not, in light and dark mode. */
class BackgroundShape(val lightSelected: Int, val lightNormal: Int, val darkSelected: Int, val darkNormal: Int)

/** Told the 0-based background shape the user tapped on a widget setting screen. */
interface OnBackgroundStyleClickListener {
    fun setBackgroundStyle(style: Int)
}
