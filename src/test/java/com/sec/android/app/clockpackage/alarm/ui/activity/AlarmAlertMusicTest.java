/*
 * Opens AlarmAlertActivity for a music alarm with the intent the service would use, then sends it
 * two broadcasts. Track metadata from AlarmPlayer must fill and show the track line and the music
 * icon. The music-error action must hide the track and show the unavailable message. After each
 * broadcast, main-looper tasks run one at a time until the expected change shows, up to 100 tasks.
 */
package com.sec.android.app.clockpackage.alarm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.media.MediaMetadataCompat;
import android.view.View;
import android.widget.TextView;

import com.sec.android.app.clockpackage.alarm.R;
import com.sec.android.app.clockpackage.alarm.model.AlarmItem;
import com.sec.android.app.clockpackage.alarm.model.AlarmPlayer;
import com.sec.android.app.clockpackage.common.util.AlarmReceiverRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A music alarm's ringing screen shows the track the player reports, and says so when the music app fails. */
@RunWith(RobolectricTestRunner.class)
public class AlarmAlertMusicTest {

    @Test
    public void playerMetadataReachesTheRingingScreenAndAnErrorShowsTheAppUnavailable() {
        Application app = RuntimeEnvironment.getApplication();
        AlarmItem item = AlarmItem.createItem(app, 7, 0);
        // Marks the item as a music alarm; the intent below also carries the matching boolean
        // extra.
        item.mDailyBriefing = AlarmItem.SPOTIFY_FLAG;
        // the intent AlarmService starts the screen with
        Parcel parcel = Parcel.obtain();
        // The item travels as the parcel's raw bytes under ALARM_DATA. marshall returns them as an
        // array, so the parcel can be recycled once the extra is set.
        item.writeToParcel(parcel);
        Intent intent = new Intent(app, AlarmAlertActivity.class)
                .putExtra(AlarmItem.ALARM_DATA, parcel.marshall())
                .putExtra("com.samsung.sec.android.clockpackage.alarm.IS_SPOTIFY_TYPE_ALARM", true);
        parcel.recycle();
        // Only create() is run; the views checked below are looked up right after it.
        AlarmAlertActivity activity = Robolectric.buildActivity(AlarmAlertActivity.class, intent).create().get();
        TextView track = activity.findViewById(R.id.spotify_and_error_message);
        TextView error = activity.findViewById(R.id.error_message);

        // The metadata carries only a display title and subtitle.
        new AlarmPlayer(app).sendMetadataUpdateBroadcast(new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, "Morning")
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, "The Band")
                .build());
        // the screen's sliding tabs animate on every frame, so the queue is run task by task
        for (int i = 0; i < 100 && track.getText().length() == 0; i++) shadowOf(Looper.getMainLooper()).runOneTask();
        // title and artist, the joining space drawn as the separator
        assertEquals("Morning The Band", track.getText().toString());
        assertEquals(View.VISIBLE, track.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.spotify_img_icon).getVisibility());

        // Sent through AlarmReceiverRegistry rather than the context, so it reaches receivers
        // registered with that registry.
        AlarmReceiverRegistry.getInstance().sendBroadcast(new Intent("com.sec.android.app.clockpackage.intent.action.ACTION_SPOTIFY_ERROR"));
        for (int i = 0; i < 100 && error.getVisibility() != View.VISIBLE; i++) shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(View.GONE, track.getVisibility());
        // The expected message is the unavailable string formatted with the music app's name
        // resource.
        assertEquals(app.getString(R.string.alarm_music_app_unavailable, app.getString(R.string.alarm_spotify)), error.getText().toString());
    }
}
