/*
 * Runs the ringtone picker against a fake media provider and checks the list it shows, how a
 * selection moves, and the result it returns. The Media provider answers every query with the
 * caller's own projection and, for the internal volume only, fills in three rows. The test opens
 * the picker on the first alarm sound, picks the second, turns on the gradually-increase switch,
 * and reads the result left behind by a back press.
 */
package com.sec.android.app.clockpackage.ringtonepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.clockpackage.ringtonepicker.activity.RingtonePickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RingtonePickerActivityTest {

    /** The device's media store: two alarm sounds and one ringtone on the internal volume. */
    public static class Media extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * The cursor takes the caller's projection as its columns, and each row gives four values
         * in that order, so it fits a query for exactly four columns. The last two values are 1, 0
         * for the two alarm sounds and 0, 1 for the ringtone.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // Any volume other than "internal" gets an empty cursor with the same columns.
            if (uri.getPathSegments().get(0).equals("internal")) {
                cursor.addRow(new Object[] {1L, "Morning", 1, 0});
                cursor.addRow(new Object[] {2L, "Sunrise", 1, 0});
                cursor.addRow(new Object[] {3L, "Ring", 0, 1});
            }
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void pickingAToneReturnsItWithTheBarsValues() {
        Robolectric.setupContentProvider(Media.class, "media");
        // Id 1 is the Morning row, so the picker opens with Morning as the current tone.
        Uri morning = Uri.parse("content://media/internal/audio/media/1");
        Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER)
                .setClassName("com.sec.android.app.clockpackage", RingtonePickerActivity.class.getName())
                .putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, morning)
                .putExtra(RingtonePickerActivity.EXTRA_GRADUALLY_INCREASE_VOLUME, false);
        ActivityController<RingtonePickerActivity> controller =
                Robolectric.buildActivity(RingtonePickerActivity.class, intent).setup();
        Activity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.list);
        // A RecyclerView creates no child views until it is measured and laid out. The 3000-pixel
        // height leaves room for all five rows, so getChildAt finds them.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);

        // Rows: "Alarm sounds", Morning, Sunrise, "Ringtones", Ring. The current tone starts checked.
        assertEquals(5, list.getAdapter().getItemCount());
        // Child 0 is the "Alarm sounds" header, so child 1 is Morning.
        assertTrue(((CheckedTextView) list.getChildAt(1).findViewById(R.id.ringtone_title)).isChecked());
        // Child 2 is Sunrise, content id 2, the tone the result must carry.
        list.getChildAt(2).performClick();
        // A tap on the row flips the bar's switch from false to true.
        activity.findViewById(R.id.gradually_increase_volume_layout).performClick();
        // A second layout rebinds the rows, so the check below sees the checkmark leave Morning.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        assertFalse(((CheckedTextView) list.getChildAt(1).findViewById(R.id.ringtone_title)).isChecked());

        // Going back is what sets the result, with RESULT_OK, the picked URI and the bar's value.
        // The read-aloud extra is not among them.
        activity.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Uri.parse("content://media/internal/audio/media/2"),
                result.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI));
        assertTrue(result.getBooleanExtra(RingtonePickerActivity.EXTRA_GRADUALLY_INCREASE_VOLUME, false));
        assertFalse(result.hasExtra(RingtonePickerActivity.EXTRA_READ_TIME_ALOUD));
    }
}
