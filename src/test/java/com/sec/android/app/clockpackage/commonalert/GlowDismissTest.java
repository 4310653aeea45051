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
public class GlowDismissTest {
    private final List<String> events = new ArrayList<>();

    private static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        v.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void theAlertsDismissButtonDismissesOnlyWhenDraggedPastTheThreshold() {
        // An alert screen's tab without a cover tag gets the glow dismiss button.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AlertSlidingTab tab = new AlertSlidingTab(activity);
        activity.setContentView(tab);
        tab.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        tab.layout(0, 0, 600, 600);
        assertTrue(tab.getChildAt(0) instanceof AlertGlowDismissHandle);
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
        assertEquals(List.of("grabbed 1", "trigger 1", "grabbed 0"), events);
    }
}
