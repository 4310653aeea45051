/*
 * Posts and cancels the ongoing, high-importance notification of a ringing alert on the "alarm"
 * channel, and its id chooses which ringing screen a tap opens. notify stores the application
 * context in a static field, so clearMissedAlarm, which takes no context, can later cancel both
 * alert ids. Before any notify in this process, clearMissedAlarm does nothing. getInstance lazily
 * creates and returns one shared instance.
 */
package com.sec.android.app.clockpackage.alarm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.sec.android.app.clockpackage.R;

import java.util.Locale;

/**
 * The status-bar notification of a ringing alarm. Its id tells the alert apart: 268439552 for an
 * alarm (AlarmAlert), 268443648 for a smart alarm (AlarmSmartAlert). It goes away by itself after
 * the alert's duration; the ringing screen cancels it when the user answers.
 */
public class NotificationHelper {
    static final int ID_ALARM = 268439552;
    static final int ID_SMART_ALARM = 268443648;
    private static final String CHANNEL = "alarm";

    private static NotificationHelper sInstance;
    private static Context sContext;

    public static synchronized NotificationHelper getInstance() {
        if (sInstance == null) {
            sInstance = new NotificationHelper();
        }
        return sInstance;
    }

    public void notify(Context context, AlarmItem item, int id, int duration) {
        sContext = context.getApplicationContext();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel that already exists only updates it, so this call can safely run on
        // every notify.
        nm.createNotificationChannel(new NotificationChannel(CHANNEL, context.getString(R.string.alarm),
                NotificationManager.IMPORTANCE_HIGH));
        // The alarm travels as ALARM_DATA bytes so the opened screen can rebuild it; using id as
        // the request code keeps the two alert kinds' pending intents apart, and
        // FLAG_UPDATE_CURRENT stores the newest alarm's bytes.
        Intent open = new Intent(context, id == ID_SMART_ALARM ? AlarmSmartAlert.class : AlarmAlert.class)
                .putExtra(AlarmItem.ALARM_DATA, item.toByteArray())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Falls back to the generic alarm label when the alarm has no name.
        String name = (item.alarmName == null || item.alarmName.isEmpty()) ? context.getString(R.string.alarm) : item.alarmName;
        // alarmTime holds hours and minutes as hhmm, so 730 shows as "07:30"; setTimeoutAfter
        // removes the notification after duration milliseconds.
        Notification n = new Notification.Builder(context, CHANNEL)
                .setSmallIcon(android.R.drawable.ic_lock_idle_alarm)
                .setContentTitle(name)
                .setContentText(String.format(Locale.US, "%02d:%02d", item.alarmTime / 100, item.alarmTime % 100))
                .setCategory(Notification.CATEGORY_ALARM)
                .setOngoing(true)
                .setTimeoutAfter(duration)
                .setContentIntent(PendingIntent.getActivity(context, id, open,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .build();
        nm.notify(id, n);
    }

    public void cancel(Context context, int id) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
    }

    public static void clearNotification(Context context, int id) {
        getInstance().cancel(context, id);
    }

    /** Clears the alert notifications left from alarms that rang unanswered. */
    public static void clearMissedAlarm() {
        if (sContext != null) {
            getInstance().cancel(sContext, ID_ALARM);
            getInstance().cancel(sContext, ID_SMART_ALARM);
        }
    }
}
