/*
 * Starts the beep foreground service through Robolectric's service controller and checks three
 * things: it posts an alarm-category foreground notification, reports itself playing, and on a
 * stop intent stops playing and stops itself.
 */
package com.sec.android.app.clockpackage.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.sec.android.app.clockpackage.alarm.service.BeepSoundForegroundService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class BeepSoundServiceTest {

    @Test
    public void startBeepPlaysInTheForegroundUntilStopped() {
        Context context = RuntimeEnvironment.getApplication();
        // the media player under Robolectric plays a source it has been told about
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context,
                Uri.parse("android.resource://com.sec.android.app.clockpackage/raw/s_alarms_in_call")),
                new ShadowMediaPlayer.MediaInfo(250, 0));

        // With the source registered as 250 ms long with no preparation delay, the service built
        // here can prepare and start its player.
        ServiceController<BeepSoundForegroundService> controller = Robolectric.buildService(
                BeepSoundForegroundService.class, new Intent(BeepSoundForegroundService.ACTION_START_BEEP));
        // create followed by startCommand with flags 0 and start id 1 runs onStartCommand with the
        // start-beep intent.
        BeepSoundForegroundService service = controller.create().startCommand(0, 1).get();
        Notification shown = shadowOf(service).getLastForegroundNotification();
        assertNotNull(shown);
        assertEquals(Notification.CATEGORY_ALARM, shown.category);
        // isBeepPlaying is read through the companion object, so it is state shared by the class
        // rather than by one service instance.
        assertTrue(BeepSoundForegroundService.Companion.isBeepPlaying());

        // The same controller delivers a stop-beep intent with start id 2 to the service instance
        // that is already created.
        controller.withIntent(new Intent(BeepSoundForegroundService.ACTION_STOP_BEEP)).startCommand(0, 2);
        assertFalse(BeepSoundForegroundService.Companion.isBeepPlaying());
        // isStoppedBySelf confirms the service called stopSelf itself after stopping the beep.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
