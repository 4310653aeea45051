/*
 * Gives callers a static way to get the clock icon drawable: the app's icon, or the icon from the
 * optional theme resources when that can't be had.
 */
package com.sec.android.app.clockpackage

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable

import com.sec.android.app.clockpackage.common.util.BackgroundUtils

object LiveIconLoader {
    @JvmStatic
    fun getLiveIcon(context: Context, flag: Int = 0, themeRes: Resources? = null): Drawable? {
        return BackgroundUtils.getIconDrawable(context, themeRes?.getDrawable(context.applicationInfo.icon, context.theme))
    }
}
