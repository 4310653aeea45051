/*
 * Checks the status-bar world clock dialog. One city row is inserted directly into the world clock
 * content provider and the show-dialog broadcast is sent to the application. The dialog's list
 * must then show that city, and a tap on it must start the world clock action and close the
 * dialog.
 */
package com.sec.android.app.clockpackage.worldclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.sec.android.app.clockpackage.R;
import com.sec.android.app.clockpackage.worldclock.common.ListItem;
import com.sec.android.app.clockpackage.worldclock.common.WorldclockConst;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ToWorldClockReceiverTest {

    @Test
    public void statusBarDialogListsCitiesAndOpensWorldClock() {
        Application app = RuntimeEnvironment.getApplication();
        CityManager.initCity(app);
        City tokyo = CityManager.findCity_objectByName("Tokyo / Japan");
        ContentValues v = new ContentValues();
        // The row uses the WorldclockConst column names: the label, the time zone ID, -1 in column
        // 3 and the city's unique ID in column 4. This is the same layout the other tests insert.
        v.put(WorldclockConst.WC_COLUMNS[1], "Tokyo / Japan");
        v.put(WorldclockConst.WC_COLUMNS[2], tokyo.getTimeZoneID());
        v.put(WorldclockConst.WC_COLUMNS[3], -1);
        v.put(WorldclockConst.WC_COLUMNS[4], tokyo.getUniqueID());
        app.getContentResolver().insert(WorldclockConst.DATA_URI, v);

        app.sendBroadcast(new Intent("android.intent.action.SHOW_WORLDCLOCK_DIALOG"));
        // The broadcast is delivered on the main looper, so the dialog exists only after this
        // idle.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.worldclock_list_dialog);
        assertEquals("Tokyo / Japan", ((ListItem) list.getItemAtPosition(0)).getTopLabel());

        // A null view is enough here, because the click goes to the list's item listener with
        // position 0.
        list.performItemClick(null, 0, 0);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.sec.android.app.clockpackage.WORLD_ACTION", started.getAction());
        assertFalse(dialog.isShowing());
    }
}
