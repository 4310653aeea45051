/*
 * Checks which player rings an alarm whose sound is a Spotify or YouTube Music pick. ringAlarm
 * stores an alarm ten minutes ahead holding the pick, schedules it, and hands the scheduled alert
 * intent to AlarmSecurityReceiver. It then builds AlarmService from the service that the receiver
 * started. When ringMusicAlarm is used, installMusicApp runs first: it makes the music app
 * resolvable and binds its browse intent to a MusicAppBrowserService whose session is paused. The
 * SessionTransport shadow records each playFromUri call in the static PLAYED list, and ringAlarm
 * clears that list so each test sees only the play requests of its own ring.
 */
package com.sec.android.app.clockpackage.alarm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.media.session.MediaController;
import android.support.v4.media.session.PlaybackStateCompat;

import com.sec.android.app.clockpackage.alarm.model.AlarmDatabase;
import com.sec.android.app.clockpackage.alarm.model.AlarmItem;
import com.sec.android.app.clockpackage.alarm.model.AlarmMediaPlayer;
import com.sec.android.app.clockpackage.alarm.model.AlarmProvider;
import com.sec.android.app.clockpackage.alarm.model.AlarmSpotifyPlayer;
import com.sec.android.app.clockpackage.alarm.model.AlarmYouTubePlayer;
import com.sec.android.app.clockpackage.alarm.receiver.AlarmSecurityReceiver;
import com.sec.android.app.clockpackage.alarm.repo.AlarmManagerUtil;
import com.sec.android.app.clockpackage.alarm.service.AlarmService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** An alarm whose sound is a Spotify or YouTube Music pick rings through that app: its session is asked to play the pick. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AlarmMusicRingTest.SessionTransport.class)
public class AlarmMusicRingTest {
    /**
     * The action a media browser service is bound with; installMusicApp resolves it to
     * MusicAppBrowserService.
     */
    private static final String BROWSE = "android.media.browse.MediaBrowserService";
    /**
     * Static, so the shadow can write to it; it is shared by every test in this class and cleared
     * at the start of each ring.
     */
    static final List<String> PLAYED = new ArrayList<>();

    /** The system's hand-off of a controller's play request to the music app's session: noted here. */
    @Implements(MediaController.TransportControls.class)
    public static class SessionTransport {
        /**
         * Replaces the platform's playFromUri so that no request reaches a real session; the URI
         * and the legacy stream type are recorded as a single string, such as spotify:track:7
         * stream 4.
         */
        @Implementation
        protected void playFromUri(Uri uri, Bundle extras) {
            // Bundle.getInt returns 0 for an absent key, so a request sent without a stream type
            // would be recorded as stream 0.
            PLAYED.add(uri + " stream " + extras.getInt("android.media.session.extra.LEGACY_STREAM_TYPE"));
        }
    }

    /** The intent the ringing service opened its alert screen with. */
    private static Intent screen() {
        // Returns the next activity start recorded on the application and removes it, so a second
        // call sees the start after it.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The music app is installed and an alarm whose sound is a pick in it rings (see below). */
    private ServiceController<AlarmService> ringMusicAlarm(String pkg, String pick, boolean ytMusic) {
        installMusicApp(pkg);
        return ringAlarm(pick, ytMusic);
    }

    /** The music app is installed (launchable) and its browser service (the stand-in) holds a paused session. */
    private void installMusicApp(String pkg) {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // Installing the package makes it known, and the launcher entry below lets a MAIN/LAUNCHER
        // query limited to that package resolve to an activity.
        shadowOf(app.getPackageManager()).installPackage(info);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = pkg;
        launcher.activityInfo.name = pkg + ".Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), launcher);
        ResolveInfo resolve = new ResolveInfo();
        resolve.serviceInfo = new ServiceInfo();
        resolve.serviceInfo.packageName = pkg;
        resolve.serviceInfo.name = MusicAppBrowserService.class.getName();
        // The browse intent resolves to MusicAppBrowserService inside the music app's package, and
        // the binding below hands the binder of a service built here to whoever binds that
        // component.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(BROWSE), resolve);
        MusicAppBrowserService service = Robolectric.buildService(MusicAppBrowserService.class).create().get();
        IBinder binder = service.onBind(new Intent(BROWSE));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(pkg, MusicAppBrowserService.class.getName()), binder);
        // The shared session starts paused at position 0 with speed 1, so the only play that can
        // happen is one the alarm's player requests.
        MusicAppBrowserService.SESSION.setPlaybackState(new PlaybackStateCompat.Builder()
                .setState(PlaybackStateCompat.STATE_PAUSED, 0, 1f).build());
    }

    /**
     * An alarm whose sound is the music pick (Spotify's or YouTube Music's) is stored, scheduled
     * and fires: the security receiver starts the ringing service, which is returned ringing.
     */
    private ServiceController<AlarmService> ringAlarm(String pick, boolean ytMusic) {
        Application app = RuntimeEnvironment.getApplication();
        // The static instance is dropped before the provider is set up again, so database state
        // held in it from an earlier test is not reused.
        AlarmDatabase.instance = null;
        Robolectric.setupContentProvider(AlarmProvider.class, AlarmProvider.AUTHORITY);
        PLAYED.clear();
        // The alarm is set ten minutes ahead so that it becomes the next alert; Calendar.add rolls
        // over hours and days, so at 23:55 it yields hour 0 and minute 5.
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.add(java.util.Calendar.MINUTE, 10);
        AlarmItem item = AlarmItem.createItem(app, c.get(java.util.Calendar.HOUR_OF_DAY), c.get(java.util.Calendar.MINUTE));
        // The sound type and the JSON of the pick are set first, and then the mode selects Spotify
        // or YouTube Music.
        item.mAlarmSoundType = 2;
        item.mSpotifyMusicPath = pick;
        if (ytMusic) item.setSoundModeYTMusic(); else item.setSoundModeSpotify();
        app.getContentResolver().insert(AlarmProvider.CONTENT_URI, item.getContentValues());

        // enableNextAlert schedules the stored alarm; the loop keeps the saved intent of the
        // scheduled alarm that has the explicit alert action, and the last match wins if there are
        // several.
        AlarmManagerUtil.enableNextAlert(app);
        Intent alert = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if ("com.samsung.sec.android.clockpackage.alarm.EXPLICIT_ALARM_ALERT".equals(intent.getAction())) alert = intent;
        }
        // The receiver is called directly with that intent; if no scheduled alarm matched, it
        // receives null.
        new AlarmSecurityReceiver().onReceive(app, alert);
        // The service the receiver started is built from its recorded intent and run through
        // onStartCommand with flags 0 and start id 1.
        ServiceController<AlarmService> ringing = Robolectric.buildService(AlarmService.class, shadowOf(app).getNextStartedService())
                .create().startCommand(0, 1);
        // Advancing the main looper by one second runs tasks posted with short delays, so the
        // player has been chosen and has asked to play before the assertions run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return ringing;
    }

    @Test
    public void spotifyAlarmRingsThroughTheSpotifySessionWithThePickedTrack() {
        // With the app installed, the Spotify player must ring and ask the session to play the uri
        // taken from the pick's JSON.
        ServiceController<AlarmService> ringing = ringMusicAlarm("com.spotify.music",
                "{\"title\":\"Morning Light\",\"uri\":\"spotify:track:7\"}", false);

        assertTrue(ringing.get().getAlarmPlayer().getMSoundPlayer() instanceof AlarmSpotifyPlayer);
        // Exactly one play request, for the track URI, with the stream type the player passed.
        assertEquals(List.of("spotify:track:7 stream 4"), PLAYED);
        // the ringing screen is told the music plays, so it shows the track
        assertTrue(screen().getBooleanExtra("com.samsung.sec.android.clockpackage.alarm.IS_SPOTIFY_TYPE_ALARM", false));
        // Destroying the service and then idling lets its teardown tasks run before the next test
        // starts.
        ringing.destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void ytMusicAlarmRingsThroughTheYouTubeMusicSessionWithThePickedItem() {
        // The YouTube Music pick names its item by id, and that id is what gets played.
        ServiceController<AlarmService> ringing = ringMusicAlarm("com.google.android.apps.youtube.music",
                "{\"id\":\"yt:song:3\",\"title\":\"Sunrise\"}", true);

        assertTrue(ringing.get().getAlarmPlayer().getMSoundPlayer() instanceof AlarmYouTubePlayer);
        assertEquals(List.of("yt:song:3 stream 4"), PLAYED);
        assertTrue(screen().getBooleanExtra("com.samsung.sec.android.clockpackage.alarm.IS_YT_MUSIC_TYPE_ALARM", false));
        ringing.destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void spotifyAlarmWithoutTheAppRingsItsRingtone() {
        Application app = RuntimeEnvironment.getApplication();
        // The shadow media player gets a 30-second entry with no preparation delay for the default
        // alarm tone, so that a fallback to the ringtone can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Settings.System.DEFAULT_ALARM_ALERT_URI),
                new ShadowMediaPlayer.MediaInfo(30_000, 0));
        // ringAlarm is called without installMusicApp, so nothing answers the browse intent.
        ServiceController<AlarmService> ringing = ringAlarm("{\"title\":\"Morning Light\",\"uri\":\"spotify:track:7\"}", false);

        assertTrue(ringing.get().getAlarmPlayer().getMSoundPlayer() instanceof AlarmMediaPlayer);
        assertTrue(ringing.get().getAlarmPlayer().getMSoundPlayer().isPlaying());
        // No play request reached any session; the default of true in the next check means that
        // check passes only if the extra was set to false.
        assertEquals(List.of(), PLAYED);
        // the ringing screen shows why the music doesn't play instead of a track
        assertFalse(screen().getBooleanExtra("com.samsung.sec.android.clockpackage.alarm.IS_SPOTIFY_TYPE_ALARM", true));
        ringing.destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
