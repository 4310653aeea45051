package com.sec.android.app.clockpackage.common.util

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.format.DateFormat
import android.text.format.DateUtils
import android.text.style.URLSpan
import java.text.NumberFormat
import java.util.Locale

/** Numbers, times and links as the user's locale writes them. */
object StringProcessingUtils {
    private const val LATIN = "0123456789"
    private const val ARABIC = "٠١٢٣٤٥٦٧٨٩"
    private const val PERSIAN = "۰۱۲۳۴۵۶۷۸۹"
    private const val BURMESE = "၀၁၂၃၄၅၆၇၈၉"

    private fun mapDigits(text: String, from: String, to: String): String =
        text.map { c -> from.indexOf(c).let { if (it >= 0) to[it] else c } }.joinToString("")

    @JvmStatic fun numberToArabic(text: String): String = mapDigits(text, LATIN, ARABIC)
    @JvmStatic fun numberToPersian(text: String): String = mapDigits(text, LATIN, PERSIAN)
    @JvmStatic fun numberToBurmese(text: String): String = mapDigits(text, LATIN, BURMESE)

    /** Arabic-Indic and Persian digits back to 0-9. */
    @JvmStatic
    fun arabicToNumber(text: String): String = mapDigits(mapDigits(text, ARABIC, LATIN), PERSIAN, LATIN)

    @JvmStatic fun toNumberString(value: Int): String = NumberFormat.getInstance().format(value.toLong())

    @JvmStatic fun toDigitString(value: Int): String = String.format(Locale.getDefault(), "%d", value)

    @JvmStatic fun toTwoDigitString(value: Int): String = String.format(Locale.getDefault(), "%02d", value)

    @JvmStatic fun toTwoDigitStringUSLocale(value: Int): String = String.format(Locale.US, "%02d", value)

    /** The separator between hours and minutes in the locale's time pattern. */
    @JvmStatic
    fun getTimeSeparatorText(context: Context): String {
        val pattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), if (DateFormat.is24HourFormat(context)) "Hm" else "hm")
        val hour = pattern.indexOfFirst { it == 'H' || it == 'h' || it == 'k' || it == 'K' }
        if (hour < 0) return ":"
        val rest = pattern.substring(hour).dropWhile { it == 'H' || it == 'h' || it == 'k' || it == 'K' }
        return rest.takeWhile { it != 'm' }.replace("'", "").ifEmpty { ":" }
    }

    /** Name of a Calendar day of the week: type 0 the full name, 3 the short one. */
    @JvmStatic
    fun getDayOfWeekString(context: Context, dayOfWeek: Int, type: Int): String? =
        com.sec.android.app.clockpackage.ClockUtils.getDayOfWeekString(context, dayOfWeek, type)

    /** Date and time of the given moment; withWeekday adds the day of the week. */
    @JvmStatic
    fun getFormatDateTime(context: Context, millis: Long, withWeekday: Boolean): String {
        var flags = DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_NO_YEAR
        if (withWeekday) flags = flags or DateUtils.FORMAT_SHOW_WEEKDAY
        return DateUtils.formatDateTime(context, millis, flags)
    }

    /** The message with a link to url over all of its text. */
    @JvmStatic
    fun setCustomUrlSpan(context: Context, message: String, url: String?): CharSequence {
        val text = SpannableString(message)
        if (!url.isNullOrEmpty()) text.setSpan(URLSpan(url), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return text
    }

    /** The message with the first given link over all of its text; empty links add none. */
    @JvmStatic
    fun setChnCustomUrlSpan(context: Context, message: String, vararg urls: String?): CharSequence =
        setCustomUrlSpan(context, message, urls.firstOrNull { !it.isNullOrEmpty() })
}
