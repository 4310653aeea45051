package com.sec.android.app.clockpackage.common.util

import android.content.Context
import android.graphics.drawable.Drawable

/** The icon the cover-screen alerts show. */
object WallpaperLoader {
    @JvmStatic fun loadDrawable(context: Context): Drawable? = LiveIconUtil.getLiveIcon(context)

    @JvmStatic fun getSubScreenIcon(context: Context): Drawable? = LiveIconUtil.getLiveIcon(context)
}
