/*
 * Opens the clear-cover alarm dialog through Cover.displayDialog and checks that the alarm's name
 * shows. A touch on the first handle of the dialog's sliding tab must broadcast AlarmStopAlert.
 * The easy_interaction system setting is 1 before the cover is built, and the main looper is idled
 * before the dialog is looked up. The dialog is closed again through Cover.dismissDialog.
 */
package com.sec.android.app.clockpackage.cover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.widget.TextView;

import com.sec.android.app.clockpackage.ClearCoverImageHandle;
import com.sec.android.app.clockpackage.ClearCoverSlidingTab;
import com.sec.android.app.clockpackage.Cover;
import com.sec.android.app.clockpackage.R;
import com.sec.android.app.clockpackage.alarm.AlarmItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CoverTest {

    /** The clear-cover alarm dialog as AlarmBriefingAlert opens it: a tap on the dismiss handle stops the alarm. */
    @Test
    public void alarmCoverShowsNameAndDismissHandleStopsAlarm() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.System.putInt(app.getContentResolver(), "easy_interaction", 1);
        AlarmItem item = new AlarmItem();
        item.alarmName = "Morning run";

        Cover cover = new Cover(app, false);
        cover.displayDialog(app, Cover.ALARM, item, false);
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Morning run", ((TextView) dialog.findViewById(R.id.alarm_name)).getText().toString());

        ClearCoverSlidingTab tab = dialog.findViewById(R.id.cc_tab_selector);
        ClearCoverImageHandle dismiss = (ClearCoverImageHandle) tab.getChildAt(0);
        long now = SystemClock.uptimeMillis();
        // One ACTION_DOWN at (1,1) on the dismiss handle is sent, with no move or up after it.
        dismiss.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));

        // Only the latest broadcast is checked, so any sent before it don't affect the result.
        assertEquals("AlarmStopAlert",
                shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1).getAction());
        // dismissDialog on the Cover must close the dialog it showed.
        cover.dismissDialog();
        assertTrue(!dialog.isShowing());
    }
}
