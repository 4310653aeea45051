/*
 * Checks AlarmVolumeActivity as opened by the handler's open-volume action. The screen starts on
 * individual volumes with the bar's second child disabled, then switches to one volume for all
 * alarms and back again. Switching stores the choice that CommonUtil.isSameVolumeForAllAlarms
 * reads and sends the alarmVolumeMode broadcast. In that shared mode, one step of the bar raises
 * the alarm stream.
 */
package com.sec.android.app.clockpackage.alarm.ui.activity

import android.content.Context
import android.media.AudioManager
import com.sec.android.app.clockpackage.bixby.BixbyCommonActionHandler
import com.sec.android.app.clockpackage.bixby.callback.BixbyResponseCallback
import com.sec.android.app.clockpackage.common.util.CommonUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AlarmVolumeActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun oneVolumeForAllAlarmsIsChosenAndSetFromTheBar() {
        // Bixby's "open alarm volume" opens the screen.
        BixbyCommonActionHandler.handleOpenVolumeActivityAction(app, BixbyResponseCallback { })
        // The handler starts the screen, and the intent it recorded is used to build the activity.
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(AlarmVolumeActivity::class.java, intent).setup().get()
        val binding = activity.volumeForAlarmsLayoutBinding
        assertTrue(binding.individualVolume.isChecked)
        // In individual mode, the bar's child at index 1 is disabled.
        assertFalse(activity.volumeBarComponent!!.getChildAt(1).isEnabled)

        binding.sameVolumeTextView.performClick()
        assertTrue(CommonUtil.isSameVolumeForAllAlarms(app))
        assertTrue(binding.sameVolumeTextView.isChecked)
        assertFalse(binding.individualVolume.isChecked)
        assertTrue(shadowOf(app).broadcastIntents.any { it.action == "clock.trigger.notify.radio.alarmVolumeMode" })

        // In that mode the bar sets the alarm stream.
        val audio = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // With the stream at 3 and the bar's parameter at 3, a single upward step must leave the
        // alarm stream at 4.
        audio.setStreamVolume(AudioManager.STREAM_ALARM, 3, 0)
        activity.volumeBarComponent!!.setVolumeParam(3)
        activity.volumeBarComponent!!.adjustVolume(true)
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_ALARM))

        binding.individualVolume.performClick()
        // Switching back to individual volumes clears the stored choice.
        assertFalse(CommonUtil.isSameVolumeForAllAlarms(app))
    }
}
