/*
 * Tests that the timer's menu opens TimerDetail and that choosing another alarm tone and a volume
 * there is saved to the default shared preferences. MediaStoreTones answers queries under the
 * "media" authority, so the tone list holds two internal tones, and ShadowMediaPlayer reports the
 * same media info for every source. The chosen tone's _id ends up in the saved tone URI.
 */
package com.sec.android.app.clockpackage.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sec.android.app.clockpackage.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class TimerDetailTest {

    /** Plays the system media store for the test: two internal alarm tones, no external ones. */
    public static class MediaStoreTones extends ContentProvider {
        private static final String[] TITLES = {"Ticktac", "Rooster"};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // A null projection gets _id and title columns.
            String[] columns = projection != null ? projection : new String[] {"_id", "title"};
            MatrixCursor cursor = new MatrixCursor(columns);
            // Only internal audio media has rows; any other path, external audio included, gets an
            // empty cursor with the asked-for columns.
            if (!uri.getPath().startsWith("/internal/audio/media")) {
                return cursor;
            }
            String last = uri.getLastPathSegment();
            for (int i = 0; i < TITLES.length; i++) {
                // A last segment of "media" lists every tone, while a numeric one picks the tone
                // with that _id: .../media/2 returns only Rooster, _id 2.
                if (!"media".equals(last) && !last.equals(String.valueOf(i + 1))) {
                    continue;
                }
                Object[] row = new Object[columns.length];
                for (int c = 0; c < columns.length; c++) {
                    String name = columns[c];
                    // _id is i + 1 as a long, a column whose name starts with title gets the tone
                    // title, a name starting with a double quote is a quoted literal returned with
                    // all quotes removed, and any other column is null.
                    row[c] = name.equals("_id") ? (Object) (long) (i + 1)
                            : name.startsWith("title") ? TITLES[i]
                            : name.startsWith("\"") ? name.replace("\"", "") : null;
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void menuOpensDetailThatSavesChosenToneAndVolume() {
        Robolectric.setupContentProvider(MediaStoreTones.class, "media");
        // Every media source reports a duration of 10_000 ms and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10_000, 0));
        Timer timer = Robolectric.buildActivity(Timer.class).setup().get();
        timer.onMenuItemSelected(0, new RoboMenuItem(R.id.timeralarmTone));
        Intent open = shadowOf(timer).getNextStartedActivity();
        assertEquals(TimerDetail.class.getName(), open.getComponent().getClassName());

        TimerDetail detail = Robolectric.buildActivity(TimerDetail.class, open).setup().get();
        // Ticktac, the first tone, is shown before anything is chosen.
        assertEquals("Ticktac", ((TextView) detail.findViewById(R.id.alarm_tone)).getText().toString());
        detail.findViewById(R.id.alarm_tone_box).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 is the second entry, Rooster, whose _id of 2 gives the URI checked at the end.
        shadowOf(dialog).clickOnItem(1);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the chosen tone reach the label before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Rooster", ((TextView) detail.findViewById(R.id.alarm_tone)).getText().toString());
        ((SeekBar) detail.findViewById(R.id.alarm_volume)).setProgress(5);
        detail.findViewById(R.id.alarm_save_button).performClick();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(detail);
        assertEquals(5, prefs.getInt("volume_progress_value", -1));
        assertEquals("Rooster", prefs.getString("alarm_tone_name", null));
        // The stored URI is decoded before comparing, so an encoded form of the same URI also
        // passes.
        assertEquals("content://media/internal/audio/media/2", Uri.decode(prefs.getString("alarm_tone_uri", null)));
        assertTrue(detail.isFinishing());
    }
}
