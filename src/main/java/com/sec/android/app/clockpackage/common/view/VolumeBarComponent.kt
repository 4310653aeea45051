package com.sec.android.app.clockpackage.common.view

import android.content.Context
import android.media.AudioManager
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.SeekBar
import android.widget.TextView
import com.sec.android.app.clockpackage.common.util.DeviceUtils

/**
 * The alarm volume row: a seek bar over the alarm stream's volume steps (0 to the stream's
 * maximum). The level it shows is set with setVolumeParam and read with getVolumeParam; moves by
 * the user go to the VolumeBarListener. The speaker icon shows mute at level 0; a level changed
 * by a key shows in a small pop-up for a moment.
 */
class VolumeBarComponent @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    val mVolumeBarLayout: LinearLayout = this
    private val seekBar = SeekBar(context)
    private val icon = ImageView(context).apply {
        setImageResource(android.R.drawable.ic_lock_silent_mode_off)
        visibility = GONE
    }
    private var listener: VolumeBarListener? = null
    /** The level the mute key put aside; the next press gives it back. */
    private var levelBeforeMute = 0
    private val popupText = TextView(context)
    private val popup = PopupWindow(popupText, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    private val hidePopup = Runnable { popup.dismiss() }
    /** Set for a tone that the device's silent mode silences, as the music pickers' previews are. */
    private var isSilentRingtone = false

    init {
        orientation = HORIZONTAL
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        seekBar.max = audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM)
        addView(icon, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(seekBar, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                updateIcon()
                if (fromUser) listener?.onProgressChanged(progress)
            }

            override fun onStartTrackingTouch(bar: SeekBar) {
                listener?.onStartTrackingTouch()
            }

            override fun onStopTrackingTouch(bar: SeekBar) {
                listener?.onStopTrackingTouch()
            }
        })
    }

    fun setVolumeParam(volume: Int) {
        seekBar.progress = volume
    }

    fun getVolumeParam(): Int = seekBar.progress

    fun setOnVolumeBarListener(listener: VolumeBarListener?) {
        this.listener = listener
    }

    /** One step up or down, as the volume keys do; the listener hears the new level. */
    fun adjustVolume(volumeUp: Boolean) {
        seekBar.progress = seekBar.progress + if (volumeUp) 1 else -1
        listener?.onProgressChanged(seekBar.progress)
        showPopup()
    }

    /** The mute key: the level goes to 0, or back to the level it had before. */
    fun toggleMute() {
        val level = seekBar.progress
        seekBar.progress = if (level > 0) 0 else levelBeforeMute
        if (level > 0) levelBeforeMute = level
        listener?.onProgressChanged(seekBar.progress)
        showPopup()
    }

    /** The device is silent: the bar shows 0 (the listener's level stays) until it is moved. */
    fun setMuted() {
        if (seekBar.progress > 0) levelBeforeMute = seekBar.progress
        seekBar.progress = 0
    }

    /**
     * The speaker icon shows mute at level 0 and sound otherwise; for a tone that silent mode
     * silences, it shows mute at any level while the device is silent.
     */
    fun updateIcon() {
        val muted = seekBar.progress == 0 || isSilentRingtone && DeviceUtils.isSilentMode(context)
        icon.setImageResource(
            if (muted) android.R.drawable.ic_lock_silent_mode
            else android.R.drawable.ic_lock_silent_mode_off
        )
    }

    /** Whether the device's silent mode silences this bar's tone; the icon follows at once. */
    fun setIsSilentRingtone(silentRingtone: Boolean) {
        isSilentRingtone = silentRingtone
        updateIcon()
    }

    /** Turns the bar on and gives it its look: option 0 is the default one, the speaker icon at its start. */
    fun setEnableVolumeAndVolumeBarOption(option: Int) {
        seekBar.isEnabled = true
        if (option == 0) applyDefaultStyle(this)
    }

    private fun showPopup() {
        popupText.text = seekBar.progress.toString()
        if (isAttachedToWindow && !popup.isShowing) popup.showAsDropDown(this)
        cancelTimer()
        postDelayed(hidePopup, 1500)
    }

    /** Stops the timer that hides the level pop-up. */
    fun cancelTimer() {
        removeCallbacks(hidePopup)
    }

    fun dismissPopup() {
        popup.dismiss()
    }

    /** The screen is gone: the pop-up closes and no more events go out. */
    fun release() {
        cancelTimer()
        dismissPopup()
        listener = null
        icon.setOnClickListener(null)
    }

    /** Shows the speaker icon at the start of the bar. */
    fun setVolumeBarIcon(show: Boolean) {
        icon.visibility = if (show) VISIBLE else GONE
    }

    fun setVolumeIconPressListener(listener: View.OnClickListener?) {
        icon.setOnClickListener(listener)
    }

    /** The bar sets the one volume of all alarms only in same-volume mode; else each alarm keeps its own. */
    @Suppress("UNUSED_PARAMETER")
    fun setSameVolumeMode(sameVolume: Boolean, animate: Boolean) {
        seekBar.isEnabled = sameVolume
    }

    companion object {
        /** The music pickers' bar: the speaker icon, whose press stops the preview, at its start. */
        @JvmStatic
        fun applyDefaultStyle(bar: VolumeBarComponent) {
            bar.setVolumeBarIcon(true)
        }
    }
}
