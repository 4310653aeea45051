/*
 * Checks AlarmSoundMainActivity, the sound screen the alarm editor opens, in both directions. One
 * direction is the intent AlarmCommonListDetail builds for the screen; the other is the result
 * handed back through setListDetailOnActivityResult. The Media provider answers title queries
 * under the media authority, so the screen can name a tone from its URI. Each test edits the
 * AlarmItem held by a detail built without a view and opens the screen from getSoundMainIntent. It
 * then answers the ringtone picker by hand, presses back, and feeds the result into the detail.
 */
package com.sec.android.app.clockpackage.alarm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.sec.android.app.clockpackage.alarm.R;
import com.sec.android.app.clockpackage.alarm.ui.view.AlarmCommonListDetail;
import com.sec.android.app.clockpackage.ringtonepicker.activity.RingtonePickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Each test registers Media before it builds the detail, so that title lookups reach it.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmSoundMainActivityTest {

    /** The device's media store: two alarm tones by id. */
    public static class Media extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Answers any query with a one-column title cursor chosen by the URI's last segment: 1
         * gives Morning, 2 gives Sunrise, and any other id gives an empty cursor; the projection,
         * selection and sort are ignored.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"title"});
            String id = uri.getLastPathSegment();
            if ("1".equals(id)) cursor.addRow(new Object[] {"Morning"});
            if ("2".equals(id)) cursor.addRow(new Object[] {"Sunrise"});
            return cursor;
        }
        /**
         * Nothing written here is kept: insert returns null, and delete and update report 0 rows.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void soundScreenShowsTheToneAndReturnsTheNewPick() {
        Robolectric.setupContentProvider(Media.class, "media");
        Context context = RuntimeEnvironment.getApplication();
        Uri morning = Uri.parse("content://media/internal/audio/media/1");
        Uri sunrise = Uri.parse("content://media/internal/audio/media/2");
        AlarmCommonListDetail detail = new AlarmCommonListDetail(context, null);
        // The item holds its sound URI encoded, and volume 5 is set so the test can show the
        // volume survives a change of tone.
        detail.getAlarmItem().mSoundUri = Uri.encode(morning.toString());
        detail.getAlarmItem().mAlarmVolume = 5;

        // The edit screen's sound row opens the sound screen, which names the current tone.
        Activity activity = Robolectric.buildActivity(AlarmSoundMainActivity.class, detail.getSoundMainIntent()).setup().get();
        TextView tone = activity.findViewById(R.id.alarm_tone_text);
        assertEquals("Morning", tone.getText().toString());

        // The tone row opens the ringtone picker on that tone; its pick shows on the row.
        activity.findViewById(R.id.ringtone_radio_box).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(RingtonePickerActivity.class.getName(), picker.getComponent().getClassName());
        // The picker receives the decoded URI of the current tone as its existing pick.
        assertEquals(morning, picker.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI));
        // The picker's answer is delivered by hand, and the row then reads the new title from
        // Media.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, sunrise));
        assertEquals("Sunrise", tone.getText().toString());

        // Back returns the pick, and the edit screen takes it into the alarm.
        activity.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The intent that back set as the result is passed to the detail with request code 10003,
        // as the editor would pass it.
        detail.setListDetailOnActivityResult(10003, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        // The new URI is stored encoded, and volume 5 stays because the answer carried no volume.
        assertEquals(sunrise, Uri.parse(Uri.decode(detail.getAlarmItem().mSoundUri)));
        assertEquals(5, detail.getAlarmItem().mAlarmVolume);
    }

    @Test
    public void aTonePickedOverAMusicPickStaysPickedWhenTheScreenIsRecreated() {
        Robolectric.setupContentProvider(Media.class, "media");
        Context context = RuntimeEnvironment.getApplication();
        Uri sunrise = Uri.parse("content://media/internal/audio/media/2");
        AlarmCommonListDetail detail = new AlarmCommonListDetail(context, null);
        // The alarm starts out with a Spotify pick, given as JSON, in Spotify sound mode.
        detail.getAlarmItem().mSpotifyMusicPath = "{\"title\":\"Old Song\",\"uri\":\"spotify:track:0\"}";
        detail.getAlarmItem().setSoundModeSpotify();
        ActivityController<AlarmSoundMainActivity> controller =
                Robolectric.buildActivity(AlarmSoundMainActivity.class, detail.getSoundMainIntent()).setup();

        // A tone is picked in place of the alarm's Spotify pick, then the screen is recreated.
        Activity activity = controller.get();
        activity.findViewById(R.id.ringtone_radio_box).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, sunrise));
        // recreate() destroys the activity and builds a new one, so the tone pick has to survive
        // that rebuild.
        activity = controller.recreate().get();

        // Back still returns the tone.
        activity.onBackPressed();
        detail.setListDetailOnActivityResult(10003, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        // Spotify mode is off and the tone is the sound, so the pick made before the rebuild
        // replaced the original Spotify pick.
        assertFalse(detail.getAlarmItem().isSpotifyOn());
        assertEquals(sunrise, Uri.parse(Uri.decode(detail.getAlarmItem().mSoundUri)));
    }
}
