/*
 * Maps alarm vibration intensity onto a seek bar in steps of 200 progress units and reports step
 * numbers to a registered listener. Callers assign seekBar and icon, set the listener, then the
 * intensity; touch start, progress and stop are forwarded, and progress below one step snaps up
 * instead of being reported.
 */
package com.sec.android.app.clockpackage.common.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.SeslSeekBar
import com.sec.android.app.clockpackage.common.util.ClockLog
import kotlin.math.roundToInt
import com.sec.android.app.clockpackage.common.callback.VolumeProgressListener

class VibrationIntensityBar(@JvmField val mContext: Context, attrs: AttributeSet?) : LinearLayout(mContext, attrs), SeslSeekBar.OnSeekBarChangeListener {
    var seekBar: SeslSeekBar? = null
    var icon: ImageView? = null
    var volumeBarListener: VolumeProgressListener? = null

    override fun onStartTrackingTouch(seekBar: SeslSeekBar) {
        volumeBarListener?.onStartTrackingTouch()
    }

    override fun onProgressChanged(seekBar: SeslSeekBar, progress: Int, fromUser: Boolean) {
        ClockLog.d(TAG, "onProgressChanged $progress")
        // Keep the progress from dropping below the lowest intensity step
        if (seekBar.progress < PROGRESS_PER_STEP) {
            seekBar.progress = PROGRESS_PER_STEP
        } else {
            // Converts progress back to a step, e.g. 600 / 200 = 3.0, which roundToInt turns
            // into the reported value.
            volumeBarListener?.onProgressChanged((progress.toFloat() / PROGRESS_PER_STEP).roundToInt())
        }
    }

    fun setAlarmVibrationIntensity(volume: Int) {
        // Volume 3 becomes progress 600, while zero or negative volume clamps to one step (200),
        // matching the floor kept in onProgressChanged.
        seekBar?.progress = if (volume < 1) PROGRESS_PER_STEP else volume * PROGRESS_PER_STEP
    }

    fun setEnableVibrationOption(isEnable: Boolean) {
        seekBar?.isEnabled = isEnable
        icon?.isEnabled = isEnable
        icon?.alpha = if (isEnable) 1f else 0.4f
    }

    fun setOnVolumeBarListener(listener: VolumeProgressListener?) {
        volumeBarListener = listener
    }

    override fun onStopTrackingTouch(seekBar: SeslSeekBar) {
        volumeBarListener?.onStopTrackingTouch()
    }

    companion object {
        private const val TAG = "VibrationIntensityBar"
        private const val PROGRESS_PER_STEP = 200
    }
}
