package com.sec.android.app.clockpackage.common.util

import android.content.Context
import android.graphics.drawable.Drawable

/** The clock's icon as the launcher shows it. */
object LiveIconUtil {
    @JvmStatic
    fun getLiveIcon(context: Context): Drawable? = BackgroundUtils.getIconDrawable(context, null)
}
