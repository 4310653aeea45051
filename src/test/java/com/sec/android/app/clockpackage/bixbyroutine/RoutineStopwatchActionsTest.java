/*
 * Sends the stopwatch's stop and reset routine actions to the routines content provider's
 * onPerformAction call and checks each reply's result code and the stopwatch state. The stopwatch
 * is started on the StopwatchManagerProvider instance and its state is read from
 * StopwatchData.INSTANCE. The test therefore relies on both being the same objects that the
 * provider acts on.
 */
package com.sec.android.app.clockpackage.bixbyroutine;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.net.Uri;
import android.os.Bundle;

import com.samsung.android.sdk.routines.v3.data.ActionResult;
import com.sec.android.app.clockpackage.stopwatch.model.StopwatchData;
import com.sec.android.app.clockpackage.stopwatch.repo.StopwatchManager;
import com.sec.android.app.clockpackage.stopwatch.repo.StopwatchManagerProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Routines app runs the stop and reset stopwatch actions. */
@RunWith(RobolectricTestRunner.class)
public class RoutineStopwatchActionsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Passes the action tag as the call's arg with empty extras and returns the reply's result_int
     * entry; a null reply would throw a NullPointerException here.
     */
    private int perform(String tag) {
        Bundle result = app.getContentResolver().call(Uri.parse("content://com.sec.android.app.clockpackage.routines"),
                "onPerformAction", tag, new Bundle());
        return result.getInt("result_int");
    }

    @Test
    public void stopThenResetTheRunningStopwatch() {
        StopwatchManager stopwatch = StopwatchManagerProvider.getInstance();
        // The context is set before start, and that start leaves the stopwatch running, which the
        // first stop action needs to succeed.
        stopwatch.setContext(app);
        stopwatch.start();

        assertEquals(ActionResult.ResultCode.SUCCESS.getValue(), perform("clock.perform.stopStopwatch"));
        // The stop leaves the stored state at 2, and the reset below moves it to 3.
        assertEquals(2, StopwatchData.INSTANCE.getStopwatchState());
        // A stopped stopwatch can't be stopped again.
        assertEquals(ActionResult.ResultCode.FAIL_NOT_AVAILABLE.getValue(), perform("clock.perform.stopStopwatch"));

        // Reset succeeds on the stopped stopwatch, though a second stop does not.
        assertEquals(ActionResult.ResultCode.SUCCESS.getValue(), perform("clock.perform.resetStopwatch"));
        assertEquals(3, StopwatchData.INSTANCE.getStopwatchState());
    }
}
