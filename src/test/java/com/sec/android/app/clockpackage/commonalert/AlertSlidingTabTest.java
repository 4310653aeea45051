/*
 * Drives AlertSlidingTab with built-up touch events on a 600 by 600 layout and records, in order,
 * each grabbed-state change and trigger its listener reports. The tag attribute picks the variant.
 * The camera-cover tags and no tag are tested here, and the untagged tab holds an
 * AlertGlowDismissHandle as its first child. In each expected sequence a grab reports grabbed 1,
 * the end of a grab reports grabbed 0, and only a long enough drag from the centre reports trigger
 * 1.
 */
package com.sec.android.app.clockpackage.commonalert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.sec.android.app.clockpackage.commonalert.view.AlertGlowDismissHandle;
import com.sec.android.app.clockpackage.commonalert.view.AlertSlidingTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlertSlidingTabTest {

    /**
     * Filled by the listener that tab() installs; JUnit builds a new test object per method, so
     * each test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Builds the tab in a new activity, adding the tag attribute only when one is given. It
     * measures and lays the tab out at exactly 600 by 600, so the coordinates the tests use fall
     * on or off the handle as intended.
     */
    private AlertSlidingTab tab(String tag) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AlertSlidingTab tab = tag == null ? new AlertSlidingTab(activity) : new AlertSlidingTab(activity,
                Robolectric.buildAttributeSet().addAttribute(android.R.attr.tag, tag).build());
        activity.setContentView(tab);
        tab.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        tab.layout(0, 0, 600, 600);
        tab.setOnTriggerListener(new AlertSlidingTab.OnTriggerListener() {
            @Override
            public void onTrigger(View v, int whichHandle) {
                events.add("trigger " + whichHandle);
            }

            @Override
            public void onGrabbedStateChange(View v, int grabbedState) {
                events.add("grabbed " + grabbedState);
            }
        });
        return tab;
    }

    private static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, with meta state 0, and the event goes through the
        // view's normal dispatchTouchEvent path.
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void draggingTheHandleOutToTheTargetTriggersOnce() {
        AlertSlidingTab tab = tab(AlertSlidingTab.ALARM_CAMERA_COVER_ALERT_DISMISS);
        // The grab starts at (300,300), the centre of the tab, and has been reported once by the
        // first 20 px move.
        touch(tab, MotionEvent.ACTION_DOWN, 300, 300);
        touch(tab, MotionEvent.ACTION_MOVE, 320, 300);
        assertEquals(List.of("grabbed 1"), events);
        // Moving down to y 560 and then 580 reports the trigger and the end of the grab once each,
        // though the finger keeps moving.
        touch(tab, MotionEvent.ACTION_MOVE, 300, 560);
        touch(tab, MotionEvent.ACTION_MOVE, 300, 580);
        assertEquals(List.of("grabbed 1", "trigger 1", "grabbed 0"), events);
    }

    @Test
    public void aShortDragOrATouchOutsideTheHandleTriggersNothing() {
        AlertSlidingTab tab = tab(AlertSlidingTab.TIMER_CAMERA_COVER_RESTART);
        // A down at (20,20), away from the handle, is ignored, and even the long move after it
        // triggers nothing.
        touch(tab, MotionEvent.ACTION_DOWN, 20, 20);
        touch(tab, MotionEvent.ACTION_MOVE, 300, 580);
        assertTrue(events.isEmpty());
        touch(tab, MotionEvent.ACTION_DOWN, 300, 300);
        // A 40 px drag followed by a release reports the grab and its end but no trigger.
        touch(tab, MotionEvent.ACTION_MOVE, 300, 340);
        touch(tab, MotionEvent.ACTION_UP, 300, 340);
        assertEquals(List.of("grabbed 1", "grabbed 0"), events);
    }

    @Test
    public void theAlertsDismissButtonDismissesOnlyWhenDraggedPastTheThreshold() {
        // An alert screen's tab without a cover tag gets the glow dismiss button.
        AlertSlidingTab tab = tab(null);
        assertTrue(tab.getChildAt(0) instanceof AlertGlowDismissHandle);

        // A short drag springs back.
        touch(tab, MotionEvent.ACTION_DOWN, 300, 300);
        touch(tab, MotionEvent.ACTION_MOVE, 300, 340);
        touch(tab, MotionEvent.ACTION_UP, 300, 340);
        assertEquals(List.of("grabbed 1", "grabbed 0"), events);

        // Released beyond the unlock distance, the alert is dismissed.
        events.clear();
        touch(tab, MotionEvent.ACTION_DOWN, 300, 300);
        touch(tab, MotionEvent.ACTION_MOVE, 300, 340);
        touch(tab, MotionEvent.ACTION_MOVE, 300, 560);
        touch(tab, MotionEvent.ACTION_UP, 300, 560);
        // Events are read only after the release here, so a trigger during the move to 560 or at
        // the release both match.
        assertEquals(List.of("grabbed 1", "trigger 1", "grabbed 0"), events);
    }
}
