/*
 * A banner row that either says all sounds are muted or points to the volume controls, with a
 * tappable link inside its text. initialize must run first: it inflates the TextView, registers a
 * content observer on the all_sound_off system setting, and fills in the visibility and text.
 * updateDescription turns two format placeholders into link bounds and puts a click span and a
 * bold style between them. unregisterObserver detaches the observer and drops the click callback.
 */
package com.sec.android.app.clockpackage.common.view

import action.FallbackAction
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.sec.android.app.clockpackage.common.util.ActivityUtils
import com.sec.android.app.clockpackage.common.util.ClockLog
import com.sec.android.app.clockpackage.common.util.CommonUtil
import com.sec.android.app.clockpackage.common.util.DeviceUtils
import java.util.regex.Pattern
import com.sec.android.app.clockpackage.alarm.model.AlarmLogger
import com.sec.android.app.clockpackage.R
import sound.SettingsClickSpan
import sound.VolumeSettingsObserver

class MuteAllSoundsComponent @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    var onVolumeSettingsClick: FallbackAction? = null
    private val logTag = "MuteAllSoundsComponent"
    /**
     * The observer is bound to the main looper, so its change callbacks run on the UI thread.
     */
    private val settingsObserver = VolumeSettingsObserver(this, Handler(Looper.getMainLooper()), 0)
    private lateinit var mAllSoundMute: TextView
    /**
     * In DEFAULT_MODE the row can also show when beacon volume is enabled. In any other mode it
     * shows only while all sounds are off.
     */
    var mMode = DEFAULT_MODE

    fun initialize(mode: Int) {
        AlarmLogger.logValue(mode, "init mode: ", logTag)
        this.mMode = mode
        val rootView = (getContext().getSystemService("layout_inflater") as LayoutInflater)
                .inflate(R.layout.mute_all_sounds_component, this, false)
        addView(rootView)
        if (rootView == null) {
            throw NullPointerException("rootView")
        }
        // The root of the inflated layout must itself be a TextView, or this cast throws.
        mAllSoundMute = rootView as TextView
        getContext().contentResolver.registerContentObserver(Settings.System.getUriFor("all_sound_off"), false, settingsObserver)
        updateVisibility()
        updateDescription()
    }

    fun updateDescription() {
        val settingsClickSpan = SettingsClickSpan(this, 0)
        // The string depends on the current all_sound_off state, so this has to be called again
        // after that setting changes.
        val text = getContext().getString(if (DeviceUtils.isAllSoundOff(getContext())) R.string.mute_all_sounds_turned_on else R.string.volume_controls)
        // The format arguments are replaced by markers so the link text between them can be located
        val withFirstMarker = text.replace("%1\$s", "11")
        val markedText = withFirstMarker.replace("%2\$s", "99")
        var linkStart = TextUtils.indexOf(markedText, "11")
        var linkEnd = TextUtils.indexOf(markedText, "99")
        // For example, "A %1$sB%2$s" becomes "A 11B99". linkStart is 2, and linkEnd is 5, which
        // becomes 7 after adding 2.
        if (linkStart != -1 && linkEnd != -1) {
            if (linkStart > linkEnd) {
                val temp = linkStart
                linkStart = linkEnd
                linkEnd = temp + 2
            } else {
                linkEnd += 2
            }
            val withoutFirstMarker = Pattern.compile("11").matcher(markedText).replaceAll("")
            val plainText = Pattern.compile("99").matcher(withoutFirstMarker).replaceAll("")
            // Removing the two two-character markers moves the end back by 4. In the example the
            // span covers [2, 3), the letter B in "A B".
            val spanEnd: Int = linkEnd - 4
            // The content description uses the text with the markers removed, so screen readers
            // hear no marker digits.
            mAllSoundMute.setContentDescription(plainText)
            // This keeps setSpan from getting an end past the text; in that case plain text is
            // shown with no link.
            if (spanEnd > plainText.length) {
                mAllSoundMute.setText(plainText)
            } else {
                val spannableStringBuilder = SpannableStringBuilder(plainText)
                spannableStringBuilder.setSpan(settingsClickSpan, linkStart, spanEnd, 0)
                // Style 1 is bold, which marks the link text.
                spannableStringBuilder.setSpan(StyleSpan(1), linkStart, spanEnd, 0)
                mAllSoundMute.setMovementMethod(LinkMovementMethod.getInstance())
                mAllSoundMute.setText(spannableStringBuilder)
            }
        }
        val context: Context = getContext()
        // The text size is applied on every call, even when a marker is missing and the text was
        // left unchanged.
        ActivityUtils.applyTextSize(context, mAllSoundMute, getContext().getResources().getDimensionPixelSize(R.dimen.tv_mute_all_sounds_turned_on_text_size))
    }

    fun unregisterObserver() {
        onVolumeSettingsClick = null
        try {
            getContext().contentResolver.unregisterContentObserver(settingsObserver)
        } catch (e: IllegalArgumentException) {
            // A failure to unregister is logged and swallowed, so teardown carries on.
            ClockLog.w(logTag, "unregisterContentObserver IllegalArgumentException")
        }
    }

    fun updateVisibility() {
        // The row shows whenever all sounds are off, and otherwise only in DEFAULT_MODE with
        // beacon volume enabled.
        val visibility = if (DeviceUtils.isAllSoundOff(getContext())) VISIBLE else if (mMode == DEFAULT_MODE) if (CommonUtil.isBeaconVolEnabled(getContext())) VISIBLE else GONE else GONE
        setVisibility(visibility)
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}
