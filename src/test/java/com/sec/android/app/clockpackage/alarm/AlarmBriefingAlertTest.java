/*
 * Follows one daily-briefing alarm from the store to its alert screen and its dismissal. The test
 * stores an alarm, marks it as a briefing with a changed repeat type, writes it back and has the
 * provider schedule the next alert. It then broadcasts the scheduled alarm's saved intent and
 * builds the activity that broadcast starts. It checks that screen's name, weather widget and
 * alarm notification, and calls the sliding tab's trigger listener to end it.
 */
package com.sec.android.app.clockpackage.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.sec.android.app.clockpackage.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AlarmBriefingAlertTest {

    /** A daily-briefing alarm rings through AlarmReceiver on the briefing screen, which shows it and stops it. */
    @Test
    public void aBriefingAlarmRingsOnTheBriefingScreenAndStops() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        shadowOf(context).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        AlarmItem item = AlarmListTest.insertAlarm(730, "Morning news", 1);
        item.dailyBriefing = true;
        // Clears the low four bits of repeatType and sets them to 1, keeping every higher bit as
        // stored; for example 0x25 becomes 0x21.
        item.repeatType = (item.repeatType & ~0xf) | 1;
        item.createTime = System.currentTimeMillis();
        // The first alert time is computed again from the changed fields before the item's content
        // values are written back to its row by id.
        item.calculateFirstAlertTime();
        ContentValues v = item.getContentValues();
        context.getContentResolver().update(AlarmProvider.CONTENT_URI, v, "_id = ?", new String[] {String.valueOf(item.id)});
        AlarmProvider.enableNextAlert(context);

        // The next scheduled alarm's PendingIntent keeps the intent it wraps, and broadcasting
        // that intent delivers what the alarm manager sends when it fires.
        context.sendBroadcast(shadowOf(shadowOf(am).getNextScheduledAlarm().operation).getSavedIntent());
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(context).getNextStartedActivity();
        assertEquals(AlarmBriefingAlert.class.getName(), open.getComponent().getClassName());

        AlarmBriefingAlert alert = Robolectric.buildActivity(AlarmBriefingAlert.class, open).setup().get();
        assertTrue(((TextView) alert.findViewById(R.id.alert_set_alarm_name)).getText().toString().contains("Morning news"));
        assertNotNull(alert.findViewById(R.id.weather_widget));
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(nm).getNotification(NotificationHelper.ID_ALARM));

        // The trigger listener is a private field of AlarmSlidingTab, so it is read by reflection
        // and onTrigger is called on it directly with 1. The screen must then be finishing and the
        // alarm notification gone.
        AlarmSlidingTab tab = alert.findViewById(R.id.alarm_selector);
        Field f = AlarmSlidingTab.class.getDeclaredField("mOnTriggerListener");
        f.setAccessible(true);
        ((AlarmSlidingTab.OnTriggerListener) f.get(tab)).onTrigger(tab, 1);
        assertTrue(alert.isFinishing());
        assertNull(shadowOf(nm).getNotification(NotificationHelper.ID_ALARM));
    }
}
