/*
 * Tests the pickers AlarmDetail opens for snooze, smart alarm and repeat, and that their choices
 * reach the saved row. pick clicks a detail row, builds the picker from the started intent, checks
 * one button in each of two radio groups, saves, and hands the picker's result code back to the
 * detail screen. installTones registers each tone the screens may prepare, so the shadow player
 * can load them. The repeat test checks the picker alone: it refuses to save with no day chosen
 * and returns its rule packed into the result code.
 */
package com.sec.android.app.clockpackage.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import com.sec.android.app.clockpackage.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AlarmPickersTest {

    /** The device's tones: the default alarm tone and the smart-alarm tones, playable here. */
    @Before
    public void installTones() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.parse("/system/media/audio/alarms/Good_Morning.ogg")), new ShadowMediaPlayer.MediaInfo(3000, 0));
        // Each smart-alarm tone in ALARM_SUBDUE_URI needs its own entry, so the loop registers all
        // of them.
        for (String tone : Alarm.ALARM_SUBDUE_URI) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(tone)),
                    new ShadowMediaPlayer.MediaInfo(3000, 0));
        }
    }

    /** Opens the picker that clicking the row starts, picks, saves, and hands the result back. */
    private static void pick(AlarmDetail detail, int row, Class<? extends Activity> picker, int group, int item,
            int group2, int item2, int save) {
        detail.findViewById(row).performClick();
        Intent open = shadowOf(detail).getNextStartedActivity();
        assertEquals(picker.getName(), open.getComponent().getClassName());
        // The picker is built from the exact intent the detail screen started, so it sees the same
        // extras.
        Activity screen = Robolectric.buildActivity(picker, open).setup().get();
        ((RadioGroup) screen.findViewById(group)).check(item);
        ((RadioGroup) screen.findViewById(group2)).check(item2);
        screen.findViewById(save).performClick();
        assertTrue(screen.isFinishing());
        // receiveResult feeds the result code to the detail screen with a null data intent, the
        // way the finished picker would return.
        shadowOf(detail).receiveResult(open, shadowOf(screen).getResultCode(), null);
    }

    @Test
    public void snoozeAndSmartAlarmChoicesAreSavedWithTheAlarm() {
        // Registers AlarmProvider under its authority so the save below reaches a provider
        // instance.
        Robolectric.setupContentProvider(AlarmProvider.class, AlarmProvider.CONTENT_URI.getAuthority());
        // An intent with only the alarm_create type opens the detail screen in create mode, as the
        // list's create control does.
        AlarmDetail detail = Robolectric.buildActivity(AlarmDetail.class,
                new Intent().setType("alarm_create")).setup().get();
        pick(detail, R.id.alarm_snooze, AlarmSnooze.class, R.id.duration_radio, R.id.duration_item3,
                R.id.repeat_radio, R.id.repeat_item2, R.id.snooze_save);
        // The returned result must switch the snooze checkbox on.
        assertTrue(((CheckBox) detail.findViewById(R.id.alarm_snooze_btn)).isChecked());
        pick(detail, R.id.alarm_smart_alarm, AlarmSmartAlarm.class, R.id.duration_radio, R.id.smart_duration_item2,
                R.id.tone_radio, R.id.tone_item3, R.id.smartalarm_ok);
        assertTrue(((CheckBox) detail.findViewById(R.id.alarm_smart_alarm_btn)).isChecked());
        detail.findViewById(R.id.alarm_save_button).performClick();

        Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                .query(AlarmProvider.CONTENT_URI, null, null, null, null);
        c.moveToFirst();
        AlarmItem saved = AlarmItem.createItemFromCursor(c);
        c.close();
        // Radio choices are stored as zero-based indexes: duration_item3 as 2 and repeat_item2 as
        // 1, then smart_duration_item2 as 1 and tone_item3 as 2.
        assertTrue(saved.snoozeActivate);
        assertEquals(2, saved.snoozeDuration);
        assertEquals(1, saved.snoozeRepeat);
        assertTrue(saved.subdueActivate);
        assertEquals(1, saved.subdueDuration);
        assertEquals(2, saved.subdueTone);
        // The stored tone URI comes from SMART_ALARM_TONE at the same index as subdueTone, here 2.
        assertEquals(Alarm.SMART_ALARM_TONE[2], saved.subdueUri);
    }

    @Test
    public void repeatPickerPacksTheRuleAndWantsADayForOnce() {
        AlarmRepeat repeat = Robolectric.buildActivity(AlarmRepeat.class,
                new Intent().putExtra("repeat_type", 0).putExtra("repeat_count", 0)).setup().get();
        // repeat_type and repeat_count of 0 mean no day is chosen, so save shows the selectmsg
        // toast and the picker stays open.
        repeat.findViewById(R.id.repeat_save).performClick();
        assertFalse(repeat.isFinishing());
        assertEquals(repeat.getString(R.string.selectmsg), ShadowToast.getTextOfLatestToast());

        ((RadioGroup) repeat.findViewById(R.id.repeat_radio)).check(R.id.repeat_item3);
        repeat.findViewById(R.id.repeat_save).performClick();
        assertTrue(repeat.isFinishing());
        // The chosen rule comes back packed into the result code rather than in a data intent.
        assertEquals(0xfffff04, shadowOf(repeat).getResultCode());
    }
}
