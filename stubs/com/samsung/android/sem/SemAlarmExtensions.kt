// Stand-ins for the Sem* methods of Samsung's framework that the alarm code calls on platform
// classes. Plain Android has no power-on-for-alarm, a Samsung waveform table, an is-vibrating
// query or audio tags, so each does the nearest public thing or leaves the platform as it is.
package com.samsung.android.sem

import android.app.AlarmManager
import android.app.KeyguardManager
import android.app.PendingIntent
import android.content.Intent
import android.media.AudioAttributes
import android.os.VibrationEffect
import android.os.Vibrator

/** Samsung powers the device on for the alarm time in [data]; plain Android can't, so nothing changes. */
fun AlarmManager.semSetAutoPowerUp(data: String?) {}

/** Samsung starts [pendingIntent] once the keyguard is unlocked; here it is sent at once. */
fun KeyguardManager.semSetPendingIntentAfterUnlock(pendingIntent: PendingIntent, fillIn: Intent?) {
    pendingIntent.send()
}

/** The tag only tunes Samsung's audio policy; the attributes stay as they are. */
fun AudioAttributes.Builder.semAddAudioTag(tag: String): AudioAttributes.Builder = this

/** Whether this vibrator plays an effect; plain Android doesn't say, so a started effect is taken as playing on a device that vibrates. */
fun Vibrator.semIsVibrating(): Boolean = hasVibrator()

/** Samsung's numbered haptic patterns; here every pattern is one repeating on/off waveform. */
object SemVibrationEffect {
    @JvmStatic
    fun semCreateWaveform(patternId: Int, repeat: Int): VibrationEffect =
        VibrationEffect.createWaveform(longArrayOf(0, 500, 500), repeat)
}

/** Samsung scales the effect's strength; plain Android plays it at its own amplitude. */
fun VibrationEffect.semApplyEffectStrength(strength: Int): VibrationEffect = this
