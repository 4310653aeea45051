/*
 * Covers the desk clock home CradleMain and its settings screens under Robolectric: going to full
 * screen, the calendar display choice, the idle screen saver, a bad saved wallpaper, the album
 * crop uri, the weather unit and the shortcut bar. Where a screen launches another, the next
 * activity is built from the intent it started. Stored choices are checked by building a new
 * screen or row that reads them. Every test runs with the WallpaperManagerSdk35Shadow shadow
 * installed.
 */
package com.sec.android.app.clockpackage.deskclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.text.format.Time;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sec.android.app.clockpackage.R;
import com.sec.android.app.clockpackage.deskclock.shortcut.DragLayerChildView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperManagerSdk35Shadow.class)
public class CradleMainTest {

    @Before
    public void setUp() {
        ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
        // TIME_12_24 set to 24 before each test keeps the shown time in the %H:%M form the
        // assertions format.
        Settings.System.putString(cr, Settings.System.TIME_12_24, "24");
    }

    @Test
    public void fullScreenButtonOpensDockHomeWithClock() {
        CradleMainTab tab = Robolectric.buildActivity(CradleMainTab.class).setup().get();
        tab.findViewById(R.id.goExit).performClick();
        // The goExit intent is used to build CradleMain, so any extras it carries reach the home
        // screen.
        Intent started = shadowOf(tab).getNextStartedActivity();

        CradleMain home = Robolectric.buildActivity(CradleMain.class, started).setup().get();

        assertEquals(View.VISIBLE, home.findViewById(R.id.digital_clock_1).getVisibility());
        Time now = new Time();
        now.setToNow();
        assertEquals(now.format("%H:%M"), ((TextView) home.findViewById(R.id.month_title_clock)).getText().toString());
    }

    @Test
    public void settingsTimeDisplayChoiceSwitchesDeskClockToCalendar() {
        CradleMainTab tab = Robolectric.buildActivity(CradleMainTab.class).setup().get();
        // The options item shortcutMenutab1 starts the settings tab, built from the intent it
        // started.
        shadowOf(tab).clickMenuItem(R.id.shortcutMenutab1);
        Intent started = shadowOf(tab).getNextStartedActivity();
        CradleHomeSettingsTab settings = Robolectric.buildActivity(CradleHomeSettingsTab.class, started).setup().get();

        ((ListView) settings.findViewById(R.id.setting_list)).performItemClick(null, 0, 0);
        // Row 0 of the settings list opens a choice dialog, and its item 1 is picked.
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        choice.getListView().performItemClick(null, 1, 1);

        // A newly built CradleMainTab must pick up the stored choice: calendar visible, digital
        // clock gone.
        CradleMainTab again = Robolectric.buildActivity(CradleMainTab.class).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.calendar_framelayout).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.digital_clock_1).getVisibility());
    }

    @Test
    public void screenSaverShowsClockAfterFiveIdleMinutes() {
        CradleMain home = Robolectric.buildActivity(CradleMain.class).setup().get();
        assertNull(home.findViewById(R.id.saver_view));

        // Advancing the main looper's clock by 5 minutes runs the delayed work that adds the saver
        // view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));

        assertNotNull(home.findViewById(R.id.saver_view));
        assertEquals(View.VISIBLE, home.findViewById(R.id.SaverView01).getVisibility());
    }

    @Test
    public void leavingDuringTheScreenSaverStartsNoSaverLater() {
        ActivityController<CradleMain> controller = Robolectric.buildActivity(CradleMain.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertNotNull(controller.get().findViewById(R.id.saver_view));

        // Pausing removes the saver view. Broadcasts are cleared first, so only those sent after
        // the pause count, and another 5 idle minutes must bring back no saver and send none.
        controller.pause();
        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertNull(controller.get().findViewById(R.id.saver_view));
        assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size());
    }

    /** A saved wallpaper that can't be decoded leaves the built-in background. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void undecodableSavedWallpaperShowsTheBuiltInBackground() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (FileOutputStream out = app.openFileOutput("wallpaper", Context.MODE_PRIVATE)) {
            // Three arbitrary bytes, which no decoder reads as an image, are written under the
            // file name wallpaper.
            out.write(new byte[] {1, 2, 3});
        }
        // With cradle_wallpaper_type 1 and the bad file in place, the background must still get a
        // drawable.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("cradle_wallpaper_type", 1).commit();

        CradleMain home = Robolectric.buildActivity(CradleMain.class).setup().get();

        assertNotNull(((ImageView) home.findViewById(R.id.cradle_main_bg)).getDrawable());
    }

    /** The album picker gets a content uri with a write grant that names the desk clock's wallpaper file. */
    @Test
    public void albumWallpaperCropGoesToAGrantedUriOfTheWallpaperFile() throws Exception {
        CradleHomeSettings settings = Robolectric.buildActivity(CradleHomeSettings.class).setup().get();
        ((ListView) settings.findViewById(R.id.setting_list)).performItemClick(null, 1, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);

        // Row 1 and then dialog item 1 start the album pick; the crop output uri is read from its
        // output extra.
        Intent pick = shadowOf(settings).getNextStartedActivity();
        Uri output = pick.getParcelableExtra("output");
        assertEquals(ContentResolver.SCHEME_CONTENT, output.getScheme());
        // The uri is also the first ClipData item, which the intent's write-grant flag applies to
        // along with its data.
        assertEquals(output, pick.getClipData().getItemAt(0).getUri());
        assertTrue((pick.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
        // The wallpaper file is written after the pick, and the query reflects the file as it is
        // then: 3 bytes gives SIZE 3.
        try (FileOutputStream out = settings.openFileOutput("wallpaper", Context.MODE_PRIVATE)) {
            out.write(new byte[] {7, 8, 9});
        }
        // A null projection must still return the DISPLAY_NAME and SIZE columns read below.
        try (Cursor cursor = settings.getContentResolver().query(output, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("wallpaper", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(3, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void weatherSettingsUnitChoiceIsStored() {
        CradleWeatherSettings settings = Robolectric.buildActivity(CradleWeatherSettings.class).setup().get();
        ListView list = settings.findViewById(R.id.setting_list);
        // Row 1 opens the unit dialog, and picking item 1 must store 1 under cradle_weather_unit.
        list.performItemClick(null, 1, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);

        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(settings).getInt("cradle_weather_unit", 0));
        // A new row built from the adapter shows the subtitle for the stored unit, whether or not
        // the list has redrawn.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("°F (Fahrenheit (°F))", ((TextView) row.findViewById(R.id.subText)).getText().toString());
    }

    /** The shortcut bar holds the seeded apps that are installed (the clock's alarm screen); a tap starts one. */
    @Test
    public void shortcutBarStartsTheTappedInstalledApp() {
        CradleMain home = Robolectric.buildActivity(CradleMain.class).setup().get();
        List<DragLayerChildView> shortcuts = new ArrayList<>();
        collectShortcuts(home.getWindow().getDecorView(), shortcuts);
        // Exactly one view in the whole window passes the collectShortcuts filter.
        assertEquals(1, shortcuts.size());

        shortcuts.get(0).performClick();

        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals("com.sec.android.app.clockpackage.alarm.Alarm", started.getComponent().getClassName());
        assertEquals(Intent.ACTION_MAIN, started.getAction());
    }

    /**
     * Walks the tree depth first and collects each DragLayerChildView whose getViewId isn't -1,
     * without looking inside it. A ViewGroup that isn't collected is searched child by child,
     * including a DragLayerChildView with id -1 if it is a ViewGroup.
     */
    private static void collectShortcuts(View view, List<DragLayerChildView> out) {
        if (view instanceof DragLayerChildView && ((DragLayerChildView) view).getViewId() != -1) {
            out.add((DragLayerChildView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectShortcuts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
