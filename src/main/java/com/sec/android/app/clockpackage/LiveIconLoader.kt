/*
 * Gives callers a static way to get the clock icon drawable by passing the context and the
 * optional theme resources to BackgroundUtils.loadIcon.
 */
package com.sec.android.app.clockpackage

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable

import com.sec.android.app.clockpackage.common.util.BackgroundUtils

object LiveIconLoader {
    @JvmStatic
    fun getLiveIcon(context: Context, flag: Int = 0, themeRes: Resources? = null): Drawable? {
        return BackgroundUtils.loadIcon(context, themeRes)
    }
}
