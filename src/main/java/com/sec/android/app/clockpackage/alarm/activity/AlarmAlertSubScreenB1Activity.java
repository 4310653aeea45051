/*
 * Sub-screen alarm alert that first shows a compact title view with an icon, a clock and the alarm
 * name. A tap on that view switches to a full-width layout with dismiss and snooze sliding tabs.
 * onCreate reads the alarm from the launch intent before building the view, then activates the
 * cover controller; the alarm data and view fields are inherited from SubScreenAlertActivity.
 */
package com.sec.android.app.clockpackage.alarm.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.clockpackage.alarm.ui.view.CameraCoverHelper;
import com.sec.android.app.clockpackage.common.util.AnnouncementUtil;
import com.sec.android.app.clockpackage.common.util.AppLog;
import com.sec.android.app.clockpackage.common.util.WallpaperLoader;
import com.sec.android.app.clockpackage.commonalert.view.AlertSlidingTab;

import com.sec.android.app.clockpackage.R;

import subscreen.CoverController;
import subscreen.SubScreenAlertActivity;

public class AlarmAlertSubScreenB1Activity extends SubScreenAlertActivity {
    // Replaces the title layout with the dismiss/snooze button layout after a tap.
    private void initLayout(View view) {
        // RTL locales get their own button layout; setContentView discards the title views set up
        // in onCreate.
        if (AnnouncementUtil.isRtl()) {
            setContentView(R.layout.alarm_sub_screen_snooze_layout_rtl);
        } else {
            setContentView(R.layout.alarm_sub_screen_restart_layout_ltr);
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ((ConstraintLayout) findViewById(R.id.alarm_sub_screen_button_root)).getLayoutParams();
        // -1 is MATCH_PARENT, so the button row spans the full width, unlike the title root, which
        // wraps its content.
        layoutParams.width = -1;
        ((ConstraintLayout) findViewById(R.id.alarm_sub_screen_button_root)).setLayoutParams(layoutParams);
        dismissTab = (AlertSlidingTab) findViewById(R.id.sub_screen_alert_dismiss);
        snoozeTab = (AlertSlidingTab) findViewById(R.id.sub_screen_alert_snooze);
        // Visibility 0 is View.VISIBLE. The snooze tab is shown only when the alarm allows
        // snoozing; otherwise it keeps the visibility set in the layout.
        if (!alarmItem.isSnoozeDisabled()) {
            snoozeTab.setVisibility(0);
        }
        initSlidingTabs();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AppLog.info("AlarmAlertSubScreenB1Activity", "onCreate");
        setUpWindow();
        // The resource title is the fallback when the alarm read from the intent has no name, so
        // readIntent must run before alarmItem.name is read.
        String string = getResources().getString(R.string.alarm);
        alarmItem.readIntent(getIntent());
        String str = alarmItem.name;
        if (str != null) {
            string = str;
        }
        AppLog.info("AlarmAlertSubScreenB1Activity", "isSnooze :" + (!alarmItem.isSnoozeDisabled()) + "AlarmName : " + string);
        setContentView(R.layout.alarm_sub_screen_title_layout);
        ((ImageView) findViewById(R.id.sub_screen_icon)).setImageDrawable(iconDrawable = WallpaperLoader.loadDrawable(this));
        rootLayout = (ConstraintLayout) findViewById(R.id.alarm_sub_screen_root_layout);
        alarmNameView = (TextView) findViewById(R.id.alarm_sub_screen_alarm_name);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rootLayout.getLayoutParams();
        layoutParams.width = -2;
        rootLayout.setLayoutParams(layoutParams);
        CameraCoverHelper.applyClock(this, (TextClock) findViewById(CameraCoverHelper.getClockViewId()));
        setAlarmName(string);
        rootLayout.setOnClickListener(view -> initLayout(view));
        CoverController.setActive(true, this);
        registerCallbacks(this, this);
    }
}
