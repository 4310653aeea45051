/*
 * Drives the view-based stopwatch activity under Robolectric by clicking its buttons and idling
 * the main looper so that time passes, then checks the lap list adapter and which buttons are
 * visible. The first test runs start, two laps, stop and reset, and reads the rows the list draws.
 * The other two push the lap count to the 999 limit. One checks the swap to the full-list buttons
 * and the limit toast, and the other checks that the full-list lap button adds nothing more. Each
 * test builds its own activity and ends with a reset.
 */
package com.sec.android.app.clockpackage.stopwatch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sec.android.app.clockpackage.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StopwatchTest {

    @Test
    public void startLapStopResetShowsLapsInList() {
        // setup() takes the activity through create, start and resume, so its buttons exist and
        // respond to performClick.
        Stopwatch activity = Robolectric.buildActivity(Stopwatch.class).setup().get();
        activity.findViewById(R.id.stopwatch_startButton).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.stopwatch_lapButton).getVisibility());

        // idleFor moves Robolectric's clock on and runs whatever falls due. The first lap is taken
        // at 1.5 s and the second 2 s later, at 3.5 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        activity.findViewById(R.id.stopwatch_lapButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        activity.findViewById(R.id.stopwatch_lapButton).performClick();

        ListView list = activity.findViewById(R.id.stopwatch_watchlist);
        assertEquals(2, list.getAdapter().getCount());
        // A ListView creates no child rows until it is measured and laid out; without these two
        // calls getChildAt(0) would have nothing to return.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // Child 0 shows index 02, so the list puts the newest lap on top.
        View newest = list.getChildAt(0);
        assertEquals("02", ((TextView) newest.findViewById(R.id.stopwatch_index)).getText().toString());
        // Only the first eight characters, hours:minutes:seconds, are compared, so the fraction
        // after them is ignored. The second lap at 3.5 s shows 00:00:03 overall, and its 2 s split
        // shows 00:00:02.
        assertEquals("00:00:03", ((TextView) newest.findViewById(R.id.stopwatch_laptime)).getText().toString().substring(0, 8));
        assertEquals("00:00:02", ((TextView) newest.findViewById(R.id.stopwatch_timeDiff)).getText().toString().substring(0, 8));

        activity.findViewById(R.id.stopwatch_stopButton).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.stopwatch_resetButton).getVisibility());
        // A reset from the stopped state empties the adapter and brings the start button back.
        activity.findViewById(R.id.stopwatch_resetButton).performClick();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.stopwatch_startButton).getVisibility());
    }

    @Test
    public void lap999HandsOverToTheFullListButtons() {
        Stopwatch activity = Robolectric.buildActivity(Stopwatch.class).setup().get();
        activity.findViewById(R.id.stopwatch_startButton).performClick();
        // No time passes between these clicks; the loop only counts laps up to the limit.
        for (int i = 0; i < 999; i++) {
            activity.findViewById(R.id.stopwatch_lapButton).performClick();
        }
        // At 999 laps the normal lap button turns INVISIBLE, keeping its space. The two full-list
        // buttons take over and a toast names the limit.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.stopwatch_lapButton).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.stopwatch_lapButton_full).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.stopwatch_resetButton_full).getVisibility());
        assertEquals("You can record up to 999 laps", ShadowToast.getTextOfLatestToast());

        // The full-list reset returns the screen to ready: start shows again and the full-list lap
        // button hides.
        activity.findViewById(R.id.stopwatch_resetButton_full).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.stopwatch_startButton).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.stopwatch_lapButton_full).getVisibility());
    }

    @Test
    public void theFullListLapButtonAddsNoLapPast999() {
        Stopwatch activity = Robolectric.buildActivity(Stopwatch.class).setup().get();
        activity.findViewById(R.id.stopwatch_startButton).performClick();
        for (int i = 0; i < 999; i++) {
            activity.findViewById(R.id.stopwatch_lapButton).performClick();
        }
        // At the limit, a click on the full-list lap button leaves the adapter at 999 rows.
        activity.findViewById(R.id.stopwatch_lapButton_full).performClick();
        assertEquals(999, ((ListView) activity.findViewById(R.id.stopwatch_watchlist)).getAdapter().getCount());
        activity.findViewById(R.id.stopwatch_resetButton_full).performClick();
    }
}
