package com.sec.android.app.clockpackage.alarmbackground.utils

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.Uri
import com.sec.android.app.clockpackage.common.util.StringProcessingUtils

object ResourceUtils {
    /**
     * get ID of the resource
     * @param authority the package name where we wanna gain resources
     * @param uri the uri of the resource in the package
     * @param r resources to look the identifier up in
     * @return ID of the resource
     */
    fun getResourceId(authority: String?, uri: Uri, r: Resources): Int {
        // Two path shapes are accepted. One segment must be a numeric ID. Two segments are type
        // then name, so "/drawable/bg" looks up name "bg" of type "drawable" in the authority
        // package.
        val pathSegments = uri.pathSegments ?: return 0
        return when (pathSegments.size) {
            1 -> try {
                pathSegments[0].toInt()
            } catch (e: NumberFormatException) {
                // A single segment that is not an integer yields 0, as any other segment count
                // does.
                0
            }

            2 -> r.getIdentifier(pathSegments[1], pathSegments[0], authority)
            else -> 0
        }
    }

    /**
     * get Resources for the application with given package name
     * @param context application context
     * @param authority the package name where we wanna gain resources
     * @return resources
     */
    fun getResources(context: Context, authority: String?): Resources? {
        return try {
            val pm = context.packageManager
            // A null authority throws NullPointerException, which is not caught. Only an unknown
            // package returns null.
            pm.getResourcesForApplication(authority!!)!!
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }

    fun getDrawable(id: Int, context: Context?): android.graphics.drawable.Drawable? = context?.getDrawable(id)

    // Numbers and times as the locale writes them (the bedtime screen's time texts).
    fun getTimeSeparator(context: Context): String = StringProcessingUtils.getTimeSeparatorText(context)

    fun toLocaleNumber(value: Int): String = StringProcessingUtils.toNumberString(value)

    fun toTwoDigitNumber(value: Int): String = StringProcessingUtils.toTwoDigitString(value)

    /** Whether the locale's 12-hour time writes the hour with two digits ("hh"). */
    fun isTwoDigitHour(): Boolean =
        android.text.format.DateFormat.getBestDateTimePattern(java.util.Locale.getDefault(), "hm").contains("hh")
}
