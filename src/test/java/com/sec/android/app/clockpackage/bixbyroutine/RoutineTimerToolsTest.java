/*
 * Runs the running-timer routine actions stop, update, reset, find and show through the routines
 * content provider. Each step checks the reply and the timer's row in TimerDbRepo. A timer is
 * inserted straight into the repository and addressed by its returned id in a timer_id parameter.
 * The second test repeats stop and update while TimerNotificationService runs, with a
 * TimerOrchestrator running instance present. The repository must reach the same states as in the
 * first test.
 */
package com.sec.android.app.clockpackage.bixbyroutine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.samsung.android.sdk.routines.v3.data.ParameterValues;
import com.samsung.android.sdk.routines.v3.data.parameter.type.EnumerationParameter;
import com.samsung.android.sdk.routines.v3.data.parameter.type.StringParameter;
import com.sec.android.app.clockpackage.timer.model.TimerItem;
import com.sec.android.app.clockpackage.timer.repo.TimerDbRepo;
import com.sec.android.app.clockpackage.timer.service.TimerNotificationService;
import com.sec.android.app.clockpackage.timer.viewmodel.TimerOrchestrator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.UUID;

/** The Routines app stops, renames and starts, resets, finds and shows a running timer. */
@RunWith(RobolectricTestRunner.class)
public class RoutineTimerToolsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Serializes the parameters into the parameter_values extra and sends the tag to
     * onPerformAction. It then idles the main looper, so work the action posted there has run
     * before the caller reads the repository or the started activities.
     */
    private Bundle call(String tag, ParameterValues values) {
        Bundle extras = new Bundle();
        extras.putString("parameter_values", values.toJsonString());
        Bundle result = app.getContentResolver().call(Uri.parse("content://com.sec.android.app.clockpackage.routines"), "onPerformAction", tag, extras);
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    @Test
    public void stopRenameResetFindAndShowATimer() {
        TimerDbRepo repo = TimerDbRepo.getInstance();
        repo.setContext(app);
        long now = System.currentTimeMillis();
        // The insert returns the int id that every later action addresses through timer_id.
        int id = repo.insertAndUpdateDb(new TimerItem(1, 60000L, now + 60000L, 60000L, "", now, 1, UUID.randomUUID().toString(), 60000L), app);
        ParameterValues timer = ParameterValues.newInstance().put("timer_id", new StringParameter(String.valueOf(id)));

        // Each action here must reply with result_int 1; after stop the stored state reads 2.
        assertEquals(1, call("clock.perform.stopTimer", timer).getInt("result_int"));
        assertEquals(2, repo.getTimer(id).getMTimerState());

        // The update is built on a new ParameterValues parsed from timer's JSON, so timer itself
        // keeps only timer_id for the reset and show calls below.
        Bundle updated = call("clock.perform.updateTimer", ParameterValues.fromJsonString(timer.toJsonString())
                .put("timer_name", new StringParameter("Tea"))
                .put("timer_state", new EnumerationParameter(new EnumerationParameter.Enum("STARTED"))));
        assertEquals(1, updated.getInt("result_int"));
        // The reply echoes parameter_values, which must now contain the new name.
        assertTrue(updated.getString("parameter_values").contains("Tea"));
        // One update call with STARTED moves the stored state from 2 to 1 and sets the name to
        // Tea.
        assertEquals(1, repo.getTimer(id).getMTimerState());
        assertEquals("Tea", repo.getTimer(id).getMTimerName());

        assertEquals(1, call("clock.perform.resetTimer", timer).getInt("result_int"));
        // After reset the remaining time is 60000 ms, the value the timer was inserted with.
        assertEquals(60000L, repo.getTimer(id).getMTimerRemainingTime());

        // findTimer is given only timer_name, no timer_id, and its reply must report the STARTED
        // state set by the update.
        Bundle found = call("clock.perform.findTimer", ParameterValues.newInstance().put("timer_name", new StringParameter("Tea")));
        assertTrue(found.getString("parameter_values").contains("STARTED"));

        // Launches queued by earlier actions are dropped, so the next started activity is the one
        // showTimer makes.
        shadowOf(app).clearNextStartedActivities();
        assertEquals(1, call("clock.perform.showTimer", timer).getInt("result_int"));
        Intent shown = shadowOf(app).getNextStartedActivity();
        // showTimer opens the main screen on tab 3 and passes the timer's id in the
        // TIMER_RUNNING_ID extra.
        assertEquals(3, shown.getIntExtra("clockpackage.select.tab", -1));
        assertEquals(id, shown.getIntExtra("com.sec.android.app.clockpackage.TIMER_RUNNING_ID", -1));
    }

    @Test
    public void whileTheTimerNotificationRunsTheChangesGoThroughItsOrchestrator() {
        TimerDbRepo repo = TimerDbRepo.getInstance();
        repo.setContext(app);
        long now = System.currentTimeMillis();
        int id = repo.insertAndUpdateDb(new TimerItem(1, 60000L, now + 60000L, 60000L, "", now, 1, UUID.randomUUID().toString(), 60000L), app);
        ParameterValues timer = ParameterValues.newInstance().put("timer_id", new StringParameter(String.valueOf(id)));
        // Creating the notification service and giving it one start command, with timer_running_id
        // -1, must leave a running TimerOrchestrator, which the first assertion checks.
        ServiceController<TimerNotificationService> notification = Robolectric.buildService(TimerNotificationService.class,
                new Intent(app, TimerNotificationService.class).putExtra("timer_running_id", -1)).create().startCommand(0, 1);
        try {
            assertNotNull(TimerOrchestrator.getRunningInstance());
            assertEquals(1, call("clock.perform.stopTimer", timer).getInt("result_int"));
            // Stop and update must reach the same stored state and name as in the first test while
            // the orchestrator is running.
            assertEquals(2, repo.getTimer(id).getMTimerState());

            assertEquals(1, call("clock.perform.updateTimer", ParameterValues.fromJsonString(timer.toJsonString())
                    .put("timer_name", new StringParameter("Tea"))
                    .put("timer_state", new EnumerationParameter(new EnumerationParameter.Enum("STARTED")))).getInt("result_int"));
            assertEquals(1, repo.getTimer(id).getMTimerState());
            assertEquals("Tea", repo.getTimer(id).getMTimerName());
        } finally {
            // destroy runs in finally, so the service is torn down whether or not an assertion
            // above fails.
            notification.destroy();
        }
    }
}
