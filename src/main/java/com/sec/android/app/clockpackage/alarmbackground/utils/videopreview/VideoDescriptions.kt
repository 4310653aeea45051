/*
 * Turns a MediaSpec result that breaks a video limit into user-facing text, with 15 and 100 as the
 * duration and size limits. getDescription keeps a literal "%1s" placeholder in the formatted
 * string, and getErrorText then swaps it for an inline trim icon. getDescriptionForMultiPack
 * returns plain text built from the result's own resource, using plural forms for single limits.
 * Result codes that are not listed give null from both.
 */
package com.sec.android.app.clockpackage.alarmbackground.utils.videopreview

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import com.sec.android.app.clockpackage.alarmbackground.R
import com.sec.android.app.clockpackage.alarmbackground.data.media.MediaResultCode
import com.sec.android.app.clockpackage.alarmbackground.data.media.MediaSpec

object VideoDescriptions {
    private const val VIDEO_MAX_DURATION = 15
    private const val VIDEO_MAX_SIZE = 100
    private const val FIRST_FORMAT = "%1s"

    /**
     * Returns null for null text. If the drawable is missing or there is no placeholder, it
     * returns the text unstyled.
     */
    private fun getErrorText(context: Context, errorText: String?): SpannableStringBuilder? {
        if (errorText == null) {
            return null
        }
        var sb = SpannableStringBuilder()
        var errorDrawable: Drawable? =
                context.getDrawable(R.drawable.clock_ic_trim)
        if (errorDrawable != null && errorText.contains(FIRST_FORMAT)) {
            val iconSize = context.resources.getDimensionPixelSize(R.dimen.description_btn_size)
            errorDrawable.setBounds(0, 0, iconSize, iconSize)

            val image = ImageSpan(errorDrawable, DynamicDrawableSpan.ALIGN_BOTTOM)

            // The index is taken before formatting, and "A" replaces "%1s" at that same position.
            // For example, "Tap %1s to trim" gives index 4 and "Tap A to trim", and the icon spans
            // the "A" from 4 to 5. Any other "%" in the text would be consumed by String.format.
            val formatIndex = errorText.indexOf(FIRST_FORMAT, 0, false)
            val drawableIndexNum = 1 // "A" same string size of %1s
            sb.append(String.format(errorText, "A"))
            sb.setSpan(image, formatIndex, formatIndex + drawableIndexNum, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else {
            sb.append(errorText)
        }
        return sb
    }

    fun getDescription(context: Context, result: MediaSpec.Result): CharSequence? {
        var description: String? = null
        val id = result.resId
        when (result.resultCode) {
            // Codes not listed leave description null, so the result is null.
            MediaResultCode.ERROR_VIDEO_FILE_FORMAT -> description = context.getString(id)
            MediaResultCode.ERROR_VIDEO_RESOLUTION -> description = context.getString(id)
            // Passing FIRST_FORMAT as the first argument keeps "%1s" in the text for getErrorText
            // to replace with the icon. The limits fill the later arguments.
            MediaResultCode.ERROR_VIDEO_DURATION -> description =
                    context.getString(
                            R.string.preview_smart_tips_spec_out_long_duration_tap_edit_button,
                            FIRST_FORMAT,
                            VIDEO_MAX_DURATION)
            MediaResultCode.ERROR_VIDEO_SIZE -> description =
                    context.getString(R.string.preview_smart_tip_spec_out_over_size_tap_edit_button,
                            FIRST_FORMAT, VIDEO_MAX_SIZE)
            MediaResultCode.ERROR_VIDEO_SIZE_DURATION_BOTH -> description =
                    context.getString(
                            R.string.preview_smart_tip_spec_out_duration_and_size_tap_edit_button,
                            FIRST_FORMAT, VIDEO_MAX_DURATION, VIDEO_MAX_SIZE)
        }
        return getErrorText(context, description)
    }

    fun getDescriptionForMultiPack(context: Context, result: MediaSpec.Result): String? {
        var description: String? = null
        val id = result.resId
        when (result.resultCode) {
            MediaResultCode.ERROR_VIDEO_FILE_FORMAT -> description = context.getString(id)
            MediaResultCode.ERROR_VIDEO_RESOLUTION -> description = context.getString(id)
            // Unlike getDescription, this uses result.resId. The limit chooses the plural form and
            // also fills the number, so 15 selects the form for 15.
            MediaResultCode.ERROR_VIDEO_DURATION -> description =
                    context.resources.getQuantityString(
                            id, VIDEO_MAX_DURATION, VIDEO_MAX_DURATION)
            MediaResultCode.ERROR_VIDEO_SIZE -> description =
                    context.resources.getQuantityString(
                            id, VIDEO_MAX_SIZE, VIDEO_MAX_SIZE)
            MediaResultCode.ERROR_VIDEO_SIZE_DURATION_BOTH -> description =
                    context.getString(
                            id, VIDEO_MAX_DURATION, VIDEO_MAX_SIZE)
        }
        return description
    }
}
