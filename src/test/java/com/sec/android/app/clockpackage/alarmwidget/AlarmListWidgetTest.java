/*
 * Drives the list alarm widget end to end under Robolectric. An alarm is inserted through the
 * content provider, a widget is created on the shadow widget manager with provider info, and an
 * update broadcast sets it up. Rows are built the way a host would build them:
 * AlarmWidgetService's factory makes the row, which is inflated and then placed inside the
 * widget's own list, so its clicks run inside the collection. The first test walks from the empty
 * slot's add button, through the alarm picker, to the filled row and its on/off toggle. The second
 * checks that an update skips an id without provider info, and that onDisabled clears the stored
 * ids and layouts.
 */
package com.sec.android.app.clockpackage.alarmwidget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.sec.android.app.clockpackage.R;
import com.sec.android.app.clockpackage.alarm.Alarm;
import com.sec.android.app.clockpackage.alarm.AlarmItem;
import com.sec.android.app.clockpackage.alarm.AlarmProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class AlarmListWidgetTest {
    /** The on and off images the rows show (numbered in AlarmWidgetService). */
    private static final int ALARM_ON_IMAGE = 2130838522;
    private static final int ALARM_OFF_IMAGE = 2130838521;
    /** The widget's list of alarms (numbered in AlarmWidgetProvider). */
    private static final int LIST = 2131689758;

    /**
     * Both fields are created per test instance, and JUnit makes a new instance for each test, so
     * the shadow manager always belongs to that test's application.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

    /**
     * Builds an enabled alarm at hhmm (730 is 7:30, which the first test reads back as the row's
     * time) and returns the row id the provider puts as the last segment of the inserted URI;
     * calculateFirstAlertTime runs before getContentValues so whatever it computes is in the
     * stored values.
     */
    private int insertAlarm(int hhmm, String name) {
        AlarmItem item = new AlarmItem();
        item.alarmTime = hhmm;
        item.alarmName = name;
        item.activate = 1;
        item.soundUri = Uri.encode("/system/media/audio/alarms/Good_Morning.ogg");
        item.repeatType = (1 << 28) | 5;
        item.createTime = System.currentTimeMillis();
        item.calculateFirstAlertTime();
        ContentValues v = item.getContentValues();
        // parseInt throws if the returned URI does not end in a number, and a null insert result
        // fails here with a NullPointerException.
        return Integer.parseInt(app.getContentResolver().insert(AlarmProvider.CONTENT_URI, v).getLastPathSegment());
    }

    /** A row as the widget host shows it: the factory's view inside the widget's own list. */
    private View row(int widgetId, int position) throws Exception {
        // A new service and factory are made on each call, so every row is built from the widget's
        // state at that moment rather than from an earlier factory.
        RemoteViewsService service = Robolectric.buildService(AlarmWidgetService.class).create().get();
        RemoteViewsService.RemoteViewsFactory factory = service.onGetViewFactory(
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId));
        factory.onCreate();
        RemoteViews rv = factory.getViewAt(position);
        // The call goes through reflection because addFlags is hidden from the public SDK.
        RemoteViews.class.getMethod("addFlags", int.class).invoke(rv, 2); // a collection child
        // The FrameLayout is only a parent for inflating layout params; the row is not added to
        // it.
        View item = rv.apply(app, new FrameLayout(app));
        GridView list = widgets.getViewFor(widgetId).findViewById(LIST);
        // A one-item adapter hands the prepared row to the widget's real grid, so the row's clicks
        // happen inside the collection the widget set up.
        list.setAdapter(new ArrayAdapter<View>(app, 0, new View[] {item}) {
            @Override
            public View getView(int p, View convertView, ViewGroup parent) {
                return getItem(p);
            }
        });
        // Measuring and laying out makes the grid fetch position 0 from the adapter and attach the
        // row as its child; 1000 by 1000 pixels leaves room for that one row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        return item;
    }

    /**
     * After the click, the main looper is drained so posted work and started intents are in place
     * before the next assertion.
     */
    private void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void alarmPickedFromTheAddSlotShowsInTheWidgetAndItsButtonTogglesIt() throws Exception {
        int alarmId = insertAlarm(730, "Gym");
        // createWidget alone leaves the id without provider info; the info put here, with this
        // provider and initial layout, lets the update broadcast treat the id as a bound widget.
        int widgetId = widgets.createWidget(AlarmWidgetProvider.class, R.layout.alarmwidget_DefaultB);
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(app, AlarmWidgetProvider.class);
        info.initialLayout = R.layout.alarmwidget_DefaultB;
        widgets.putWidgetInfo(widgetId, info);
        // The update goes through onReceive, as a system broadcast would, instead of a direct
        // onUpdate call.
        new AlarmWidgetProvider().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {widgetId}));

        // the empty slot's add button opens the alarm list for this widget
        View empty = row(widgetId, 0);
        click(empty.findViewById(R.id.widget_layout_base_bg_add_button));
        // getNextStartedActivity removes the intent it returns, so it can be checked only once.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Alarm.class.getName(), opened.getComponent().getClassName());

        // tapping the alarm in that list gives it to the widget
        Alarm alarm = Robolectric.buildActivity(Alarm.class, opened).setup().get();
        ListView list = alarm.findViewById(R.id.alarm_list);
        // The entry at adapter position 1, with id 1, is clicked; the test relies on that entry
        // being the Gym alarm.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // isFinishing shows that the picker closed itself after handing on the pick.
        assertTrue(alarm.isFinishing());

        // Row 0 is rebuilt from a new factory after the pick, so its contents come from the
        // updated widget state.
        View filled = row(widgetId, 0);
        assertEquals("Gym", ((TextView) filled.findViewById(R.id.my_alarm_name_widget_view)).getText().toString());
        String time = ((TextView) filled.findViewById(R.id.my_alarm_time_widget_view)).getText().toString();
        // Either 7:30 or 07:30 passes, so the check holds whether or not the hour is zero-padded.
        assertTrue(time, time.equals("7:30") || time.equals("07:30"));
        ImageView onoff = filled.findViewById(R.id.my_alarm_onoff_widget_btn);
        // getCreatedFromResId links the drawable to its source resource, so the on and off states
        // are told apart by the constants above.
        assertEquals(ALARM_ON_IMAGE, shadowOf(onoff.getDrawable()).getCreatedFromResId());

        // the row's on/off button turns the alarm off
        click(onoff);
        // The toggle is checked twice: the provider's stored flag first, then the image in a
        // freshly built row.
        assertEquals(0, AlarmProvider.getAlarm(app, alarmId).activate);
        ImageView after = row(widgetId, 0).findViewById(R.id.my_alarm_onoff_widget_btn);
        assertEquals(ALARM_OFF_IMAGE, shadowOf(after.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void anUpdateListingAnUnboundIdSetsUpTheWidgetAfterItAndDisablingClearsIt() {
        // Id 41 is bound below; id 40 is left without info, so the update has to pass over it.
        int widgetId = 41;
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(app, AlarmWidgetProvider.class);
        info.initialLayout = R.layout.alarmwidget_DefaultB;
        // addBoundWidget registers the id together with its info, without creating a host view as
        // createWidget does.
        widgets.addBoundWidget(widgetId, info);
        // id 40 has no provider info (not bound yet)
        new AlarmWidgetProvider().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {40, widgetId}));
        // The registry holds 41 alone: 40, though listed first, was not recorded, and 41 after it
        // was still set up.
        assertArrayEquals(new int[] {widgetId}, AlarmWidgetIdManager.getPrefIDs(app));
        // The layout stored for 41 is the initial layout from its provider info.
        assertEquals(R.layout.alarmwidget_DefaultB, AlarmWidgetIdManager.getWidgetLayout(app, widgetId));

        // the last widget removed: its stored layout goes with the registry
        new AlarmWidgetProvider().onDisabled(app);
        // A stored layout of 0 for the id means nothing is kept for it any more.
        assertEquals(0, AlarmWidgetIdManager.getPrefIDs(app).length);
        assertEquals(0, AlarmWidgetIdManager.getWidgetLayout(app, widgetId));
    }
}
