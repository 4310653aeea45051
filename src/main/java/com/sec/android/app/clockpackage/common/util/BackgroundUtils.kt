package com.sec.android.app.clockpackage.common.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.media.RingtoneManager
import android.net.Uri
import android.util.TypedValue

/** Default tones and theme drawables. */
object BackgroundUtils {
    @JvmStatic
    fun getDefaultRingtoneUri(context: Context): Uri? =
        RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM)
            ?: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)

    /** The timer's default tone: the device's default notification sound. */
    @JvmStatic
    fun getDefaultTimerTone(context: Context): Uri =
        RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION)
            ?: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

    /** The window background of the context's theme. */
    @JvmStatic
    fun getBackgroundDrawable(context: Context): Drawable? = loadIcon(context, android.R.attr.windowBackground)

    /** The drawable that the theme attribute names, or null. */
    @JvmStatic
    fun loadIcon(context: Context, themeAttr: Int): Drawable? {
        val value = TypedValue()
        if (!context.theme.resolveAttribute(themeAttr, value, true) || value.resourceId == 0) return null
        return context.getDrawable(value.resourceId)
    }

    /** The app's icon, or the given fallback. */
    @JvmStatic
    fun getIconDrawable(context: Context, fallback: Drawable?): Drawable? =
        try {
            context.packageManager.getApplicationIcon(context.packageName)
        } catch (e: android.content.pm.PackageManager.NameNotFoundException) {
            fallback
        }
}
