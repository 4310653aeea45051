/*
 * Formats the text of an alarm alert screen and prepares cover-screen alarm dialogs.
 * setSpotifyAndErrorText joins an optional Spotify title and subtitle with an error message into
 * one string, may mark the joining spaces with separator images, and shows the result in one of
 * two TextViews while hiding the other. setUpAlarmCover locks portrait orientation for a fixed set
 * of cover types and asks the cover to show a snooze or normal dialog.
 */
package com.sec.android.app.clockpackage.alarm.ui.activity

import android.app.Activity
import android.content.pm.ActivityInfo
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ImageSpan
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.sec.android.app.clockpackage.alarm.R
import com.sec.android.app.clockpackage.alarm.model.AlarmItem
import com.sec.android.app.clockpackage.alarm.ui.view.AlarmCover
import com.sec.android.app.clockpackage.common.util.ClockUtilsBase
import com.sec.android.app.clockpackage.common.util.Feature
import com.sec.android.app.clockpackage.common.util.Log

object AlarmAlertActivityHelper {
    private const val TAG = "AlarmAlertActivityHelper"


    /**
     * Builds the string as title, space, subtitle, space, error, skipping empty parts; if the
     * result is empty, both views stay visible with their previous text.
     */
    @JvmStatic
    fun setSpotifyAndErrorText(activity: AppCompatActivity, isSpotifyAlert: Boolean, isSpotifyDataAvailable: Boolean,
                               spotifyTitle: String?, spotifySubTitle: String?, errorMessage: String?, tvTitle: TextView, tvErrorMessage: TextView) {
        // Selection lets a TextView that uses marquee ellipsizing scroll its text.
        tvTitle.isSelected = true
        tvErrorMessage.isSelected = true
        tvTitle.visibility = View.VISIBLE
        tvErrorMessage.visibility = View.VISIBLE
        ClockUtilsBase.setLargeTextSize(activity, tvTitle, activity.resources.getDimensionPixelSize(R.dimen.alarm_snooze_text_size).toFloat())
        ClockUtilsBase.setLargeTextSize(activity, tvErrorMessage, activity.resources.getDimensionPixelSize(R.dimen.alarm_snooze_text_size).toFloat())
        // The text is left-aligned only when a Spotify alert has data to show; otherwise it is
        // centered.
        val gravity: Int = if (isSpotifyAlert && isSpotifyDataAvailable) Gravity.START or Gravity.CENTER_VERTICAL else Gravity.CENTER
        tvTitle.gravity = gravity
        tvErrorMessage.gravity = gravity
        val separator = ContextCompat.getDrawable(activity, R.drawable.spotify_title_subtitle_separator)
        separator!!.setBounds(0, 0, separator.intrinsicWidth, separator.intrinsicHeight)
        // The title and subtitle are used only for Spotify alerts; isTitleAvailable is set only
        // when both were joined, so a space sits at index title.length.
        var text = if (!TextUtils.isEmpty(spotifyTitle) && isSpotifyAlert) spotifyTitle else ""
        var isTitleAvailable = false
        if (!TextUtils.isEmpty(spotifySubTitle) && isSpotifyAlert) {
            if (!TextUtils.isEmpty(text)) {
                val temp = text + " "
                text = temp + spotifySubTitle
                isTitleAvailable = true
            } else {
                text = spotifySubTitle
            }
        }
        var isSubTitleAvailable = false
        // isSubTitleAvailable is set only when the error follows earlier text, so a second space
        // comes before it.
        if (!TextUtils.isEmpty(errorMessage)) {
            if (!TextUtils.isEmpty(text)) {
                val temp = text + " "
                text = temp + errorMessage
                isSubTitleAvailable = true
            } else {
                text = errorMessage
            }
        }
        if (!TextUtils.isEmpty(text)) {
            val spannable = SpannableString(text)
            if (Feature.isQosAndAbove()) {
                // Two span objects are needed, because setting the same span object again on a
                // Spannable moves it instead of adding a second one.
                val titleSep = ImageSpan(separator, ImageSpan.ALIGN_CENTER)
                val subTitleSep = ImageSpan(separator, ImageSpan.ALIGN_CENTER)
                // Example: title "Song", subtitle "Artist" and error "Offline" give "Song Artist
                // Offline"; this span covers index 4, and the next covers index 11 (4 + 6 + 1).
                if (isTitleAvailable) spannable.setSpan(titleSep, spotifyTitle!!.length, spotifyTitle.length + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                if (isSubTitleAvailable) {
                    if (isTitleAvailable) spannable.setSpan(subTitleSep, spotifyTitle!!.length + spotifySubTitle!!.length + 1, spotifyTitle.length + spotifySubTitle.length + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE) else spannable.setSpan(subTitleSep, spotifySubTitle!!.length, spotifySubTitle.length + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
            // Non-Spotify alerts show only the error view; Spotify alerts show only the title
            // view.
            if (!isSpotifyAlert) {
                tvErrorMessage.text = spannable
                tvTitle.visibility = View.GONE
            } else {
                tvTitle.text = spannable
                tvErrorMessage.visibility = View.GONE
            }
        }
    }

    @JvmStatic
    fun setUpAlarmCover(activity: Activity, coverType: Int,
                        item: AlarmItem, alarmCover: AlarmCover?) {
        // All other cover types only log. These types lock portrait even when alarmCover is null,
        // and in that case no dialog is shown.
        if (coverType == 1 || coverType == 3
                || coverType == 6 || coverType == 7
                || coverType == 8 || coverType == 15
                || coverType == 16) {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            if (alarmCover != null) {
                alarmCover.setAlarmValues(item)
                // The snooze flag becomes the third argument of displayDialog; the second argument
                // is always 0.
                if (item.mSnoozeActivate) {
                    alarmCover.displayDialog(activity, 0, true)
                    Log.secD(TAG, "showCoverAlarmByDialog() - isSnoozeAlarm")
                } else {
                    alarmCover.displayDialog(activity, 0, false)
                    Log.secD(TAG, "showCoverAlarmByDialog() - isNormalAlarm")
                }
            }
        } else {
            Log.secD(TAG, "showCoverAlarmByDialog() - Not support cover")
        }
    }
}
