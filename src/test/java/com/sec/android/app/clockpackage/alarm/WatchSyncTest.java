package com.sec.android.app.clockpackage.alarm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.sec.android.app.clockpackage.alarm.model.StkSharedPreferenceManager;
import com.sec.android.app.clockpackage.alarm.utils.AlarmUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WatchSyncTest {

    @Test
    public void sleepDetectionChangeSendsTheClockSettingsToTheWatch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AlarmUtil.setSortOrderType(context, 2);
        StkSharedPreferenceManager.INSTANCE.setSleepDetectionEnabledState(context, true);

        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent toWatch = sent.get(sent.size() - 1);
        assertEquals("com.sec.android.app.clockpackage.alarm.RESPONSE_SORT_ORDER_TYPE", toWatch.getAction());
        assertEquals(2, toWatch.getIntExtra("sortOrder", -1));
        JSONObject extras = new JSONObject(toWatch.getStringExtra("extras"));
        assertEquals(1, extras.getInt("featureSet"));
        assertEquals(true, extras.getBoolean("groupSwitchStatus"));
    }
}
