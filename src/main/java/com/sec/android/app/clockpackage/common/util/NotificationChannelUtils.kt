/*
 * Registers the app's six notification channels in one call, each with a fixed id, name and
 * importance: high for firing alarms and timers, default for snoozed alarms, low for upcoming
 * alarms, timer and stopwatch.
 */
package com.sec.android.app.clockpackage.common.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context

/** The app's notification channels, under the ids its notifications use. */
object NotificationChannelUtils {
    /**
     * For an id that already exists, the platform keeps the user's settings and may update only
     * the name, so calling this again keeps the user's channel choices.
     */
    @JvmStatic
    fun createAllChannels(context: Context) {
        // No NotificationManager means no channels and no error.
        val manager = context.getSystemService(NotificationManager::class.java) ?: return
        manager.createNotificationChannels(
            listOf(
                NotificationChannel("notification_channel_firing_alarm_and_timer", "Alarms and timers", NotificationManager.IMPORTANCE_HIGH),
                NotificationChannel("notification_channel_firing_alarm_and_timer_in_dex", "Alarms and timers in DeX", NotificationManager.IMPORTANCE_HIGH),
                NotificationChannel("notification_channel_snoozed_alarm", "Snoozed alarms", NotificationManager.IMPORTANCE_DEFAULT),
                NotificationChannel("notification_channel_upcoming_alarm", "Upcoming alarms", NotificationManager.IMPORTANCE_LOW),
                NotificationChannel("notification_channel_timer", "Timer", NotificationManager.IMPORTANCE_LOW),
                NotificationChannel("notification_channel_stopwatch", "Stopwatch", NotificationManager.IMPORTANCE_LOW),
            )
        )
    }
}
