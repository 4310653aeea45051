package com.sec.android.app.clockpackage.common.view

import android.content.Context
import android.media.AudioManager
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar

/**
 * The alarm volume row: a seek bar over the alarm stream's volume steps (0 to the stream's
 * maximum). The level it shows is set with setVolumeParam and read with getVolumeParam; moves by
 * the user go to the VolumeBarListener.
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

    init {
        orientation = HORIZONTAL
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        seekBar.max = audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM)
        addView(icon, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(seekBar, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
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
}
