package com.sec.android.app.clockpackage.deskclock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.sec.android.app.clockpackage.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The desk clock tab's settings menu picks the calendar, and the tab shows it on its return. */
@RunWith(RobolectricTestRunner.class)
public class CradleHomeSettingsTabTest {

    @Test
    public void settingsChooseCalendarThatTheTabShowsOnReturn() {
        ActivityController<CradleMainTab> tabController = Robolectric.buildActivity(CradleMainTab.class).setup();
        CradleMainTab tab = tabController.get();

        shadowOf(tab).clickMenuItem(R.id.shortcutMenutab1);
        Intent intent = shadowOf(tab).getNextStartedActivity();
        assertEquals(CradleHomeSettingsTab.class.getName(), intent.getComponent().getClassName());
        tabController.pause().stop();

        CradleHomeSettingsTab settings = Robolectric.buildActivity(CradleHomeSettingsTab.class, intent).setup().get();
        shadowOf((ListView) settings.findViewById(R.id.setting_list)).performItemClick(0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(1);

        tabController.restart().start().resume();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.calendar_framelayout).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.digital_clock_1).getVisibility());
    }
}
