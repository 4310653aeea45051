/*
 * Keeps every home-screen clock widget of this provider drawn and clickable. updateClock reads the
 * dark-font setting into the static sNeedBlackText and then calls updateViews for each widget id.
 * updateViews builds a fresh RemoteViews with text colours and glow, AM/PM placement, the date
 * pattern, an accessibility description and a click PendingIntent. That intent broadcasts back to
 * onReceive, which opens the clock activity. onReceive also redraws on time, locale, wallpaper and
 * launcher edit-mode broadcasts, and afterwards checks easy mode, calling onDeleted and onDisabled
 * per widget when it is off.
 */
package com.sec.android.widgetapp.digitalclockeasy;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.widget.RemoteViews;

import com.sec.android.app.clockpackage.R;
import com.sec.android.app.clockpackage.common.util.Log;
import com.sec.android.app.clockpackage.common.util.StateUtils;
import com.samsung.android.sem.SemRemoteViewsTextEffects;

import java.util.Locale;

public class DigitalClockEasyWidgetProvider extends AppWidgetProvider {

    /**
     * Static, so it lasts across provider instances in the same process; set from the edit-mode
     * broadcast and read only by setDescription.
     */
    private static boolean sIsEditMode = false;
    /**
     * Written only by updateClock before any updateViews call, so a redraw always uses the value
     * read in that same pass.
     */
    private static boolean sNeedBlackText;
    /**
     * Instance field set only by the ENTER_EASYLAUNCHER broadcast; when true, isEasyLauncher
     * reports easy mode whatever the system setting says.
     */
    private boolean mLauncherMode = false;

    @Override
    public void onEnabled(Context context) {
        Log.d("DigitalClockEasyWidgetProvider", "onEnabled()");
        super.onEnabled(context);
        if (!isEasyLauncher(context)) {}
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Log.d("DigitalClockEasyWidgetProvider", "onUpdate()");
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // Uses a freshly fetched manager instead of the argument, and updateClock redraws every id
        // of this provider, not only appWidgetIds.
        updateClock(context, AppWidgetManager.getInstance(context));
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        Log.d("DigitalClockEasyWidgetProvider", "onDeleted()");
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onDisabled(Context context) {
        Log.d("DigitalClockEasyWidgetProvider", "onDisabled()");
        super.onDisabled(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.secD("DigitalClockEasyWidgetProvider", "onReceive()");

        // Returning here also skips super.onReceive, so the base class does no dispatch for such
        // an intent.
        if (intent == null || intent.getAction() == null) {
            return;
        }
        AppWidgetManager awm = AppWidgetManager.getInstance(context);
        // Fetched once and reused by both the refresh guard below and the easy-mode check after
        // the switch.
        int[] widgetIDs = awm.getAppWidgetIds(new ComponentName(context, DigitalClockEasyWidgetProvider.class));
        Log.secD("DigitalClockEasyWidgetProvider", "DigitalClockEasy intent : " + intent.getAction());
        Log.secD("DigitalClockEasyWidgetProvider", "DigitalClockEasy sNeedBlackText: " + String.valueOf(sNeedBlackText));
        switch (intent.getAction()) {
        // Broadcast by the click PendingIntent that updateViews attaches to each widget.
        case "digitalclockeasy.select_clockpackage":
            Intent i = new Intent("android.intent.action.VIEW");
            i.setComponent(new ComponentName("com.sec.android.app.clockpackage", "com.sec.android.app.clockpackage.ClockPackage"));
            i.setFlags(270532608);
            i.addFlags(32768);
            try {
                // getActivityInfo throws NameNotFoundException when the component is not
                // installed, so startActivity runs only after a successful lookup; otherwise the
                // failure is just logged.
                context.getPackageManager().getActivityInfo(i.getComponent(), PackageManager.GET_META_DATA);
                context.startActivity(i);
            } catch (PackageManager.NameNotFoundException e) {
                Log.secD("DigitalClockEasyWidgetProvider", "Activity Not Found");
            }
            break;
        case "android.intent.action.TIME_SET":
        case "android.intent.action.LOCALE_CHANGED":
        case "com.sec.android.intent.action.WALLPAPER_CHANGED":
            // A null or empty id array skips the redraw, since there is nothing to draw.
            if (widgetIDs != null && widgetIDs.length != 0) {
                updateClock(context, AppWidgetManager.getInstance(context));
            }
            break;
        case "com.android.launcher.action.EASYLAUNCHER_EDIT_MODE":
            // A missing extra reads as false, which restores the normal description; the redraw
            // that follows lets setDescription apply the new flag.
            sIsEditMode = intent.getBooleanExtra("editState", false);
            Log.secD("DigitalClockEasyWidgetProvider", "EasyLauncher Edit mode :" + sIsEditMode);
            updateClock(context, AppWidgetManager.getInstance(context));
            break;
        case "com.android.launcher.action.ENTER_EASYLAUNCHER":
            // No redraw here; the flag only affects the isEasyLauncher check below and later calls
            // on this same instance.
            mLauncherMode = intent.getBooleanExtra("easyMode", false);
            Log.secD("DigitalClockEasyWidgetProvider", "EasyLauncher : " + mLauncherMode);
            break;
        default:
            break;
        }

        // Runs for every action, matched or not, and after the switch so a flag just set from the
        // intent is already seen.
        if (!isEasyLauncher(context)) {
            Log.secD("DigitalClockEasyWidgetProvider", "change to standard mode");
            if (widgetIDs != null) {
                for (int i1 = 0; i1 < widgetIDs.length; i1++) {
                    // Each id is passed in its own one-element array, and onDisabled sits inside
                    // the loop, so three widgets give three onDeleted and three onDisabled calls.
                    onDeleted(context, new int[] {widgetIDs[i1]});
                    onDisabled(context);
                }
            }
        } else {
            Log.secD("DigitalClockEasyWidgetProvider", "This is Easymode");
        }
        // Called last, so the base dispatch (for example to onUpdate, which redraws) happens after
        // the mode handling above.
        super.onReceive(context, intent);
    }

    /**
     * A missing setting defaults to 1, so with mLauncherMode false and no setting stored the
     * result is false.
     */
    public boolean isEasyLauncher(Context context) {
        boolean isEasmodeEnabled = true;
        // easy_mode_switch reads 0 while easy mode is on
        if (mLauncherMode || Settings.System.getInt(context.getContentResolver(), "easy_mode_switch", 1) == 0) {
            Log.secD("DigitalClockEasyWidgetProvider", "EasyMode: true");
        } else {
            Log.secD("DigitalClockEasyWidgetProvider", "EasyMode: false");
            isEasmodeEnabled = false;
        }
        return isEasmodeEnabled;
    }

    /**
     * Widget ids come from the manager, not from the caller; with zero ids the loop does nothing,
     * though sNeedBlackText is still refreshed.
     */
    public static void updateClock(Context context, AppWidgetManager aw) {
        Log.secD("DigitalClockEasyWidgetProvider", "updateClock()");

        ComponentName provider = new ComponentName(context.getPackageName(), DigitalClockEasyWidgetProvider.class.getName());
        // An absent setting defaults to 0, so light text colours are used unless the value is
        // exactly 1.
        sNeedBlackText =  Settings.System.getInt(context.getContentResolver(), "need_dark_font", 0) == 1;
        int[] widgetIds = aw.getAppWidgetIds(provider);
        for (int i = 0; i < widgetIds.length; ++i) {
            updateViews(context, aw, widgetIds[i]);
        }
    }

    /**
     * Despite its name, widgetIds holds one id; it is also the PendingIntent request code, so each
     * widget gets its own PendingIntent.
     */
    private static void updateViews(Context context, AppWidgetManager aw, int widgetIds) {
        Log.secD("DigitalClockEasyWidgetProvider", "updateViews()");

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.digital_clock_easy);

        // The dark branch recolours the four text views and adds the same outer-glow effect to
        // each; the other branch uses the normal colour and clears all effects on those four
        // views.
        if (sNeedBlackText) {
            views.setTextColor(R.id.clock_time, context.getColor(R.color.widget_changed_text_color));
            views.setTextColor(R.id.ampm_text, context.getColor(R.color.widget_changed_text_color));
            views.setTextColor(R.id.ampm_text_left, context.getColor(R.color.widget_changed_text_color));
            views.setTextColor(R.id.easy_date, context.getColor(R.color.widget_changed_text_color));
            SemRemoteViewsTextEffects.semAddOuterGlowTextEffect(views, R.id.clock_time, 3.0f, 0xffffff, 0.8f);
            SemRemoteViewsTextEffects.semAddOuterGlowTextEffect(views, R.id.ampm_text_left, 3.0f, 0xffffff, 0.8f);
            SemRemoteViewsTextEffects.semAddOuterGlowTextEffect(views, R.id.ampm_text, 3.0f, 0xffffff, 0.8f);
            SemRemoteViewsTextEffects.semAddOuterGlowTextEffect(views, R.id.easy_date, 3.0f, 0xffffff, 0.8f);
        } else {
            views.setTextColor(R.id.clock_time, context.getColor(R.color.widget_text_color));
            views.setTextColor(R.id.ampm_text, context.getColor(R.color.widget_text_color));
            views.setTextColor(R.id.ampm_text_left, context.getColor(R.color.widget_text_color));
            views.setTextColor(R.id.easy_date, context.getColor(R.color.widget_text_color));
            SemRemoteViewsTextEffects.semClearAllTextEffect(views, R.id.clock_time);
            SemRemoteViewsTextEffects.semClearAllTextEffect(views, R.id.ampm_text_left);
            SemRemoteViewsTextEffects.semClearAllTextEffect(views, R.id.ampm_text);
            SemRemoteViewsTextEffects.semClearAllTextEffect(views, R.id.easy_date);
        }
        DigitalClockEasyWidgetProvider.drawAmPm(views);
        DigitalClockEasyWidgetProvider.drawDateText(views);
        setDescription(context, views);
        // setClass makes the broadcast explicit, so only this provider receives the click.
        Intent i = new Intent("digitalclockeasy.select_clockpackage").setClass(context, DigitalClockEasyWidgetProvider.class);
        PendingIntent piDigitalEasy = PendingIntent.getBroadcast(context, widgetIds, i, PendingIntent.FLAG_IMMUTABLE);
        views.setOnClickPendingIntent(R.id.clock_layout, piDigitalEasy);
        // With a null manager the views are still built but never pushed to the host.
        if (aw != null) {
            aw.updateAppWidget(widgetIds, views);
        }
    }

    private static void drawAmPm(RemoteViews views) {
        Log.secD("DigitalClockEasyWidgetProvider", "drawAmPm()");
        // Exactly one of the two AM/PM views is shown, depending on StateUtils.isLeftAmPm; the
        // other is hidden.
        if (StateUtils.isLeftAmPm()) {
            views.setViewVisibility(R.id.ampm_text, 8);
            views.setViewVisibility(R.id.ampm_text_left, 0);
        } else {
            views.setViewVisibility(R.id.ampm_text_left, 8);
            views.setViewVisibility(R.id.ampm_text, 0);
        }
    }

    private static void drawDateText(RemoteViews views) {
        Log.secD("DigitalClockEasyWidgetProvider", "drawDateText()");
        // Korean gets full weekday and full month; German, Burmese and Chinese get a short weekday
        // with full month; every other language gets both short. The same pattern goes to both the
        // 12- and 24-hour setters, so the date looks the same under either clock setting.
        if (Locale.getDefault().getLanguage().equals(Locale.KOREA.getLanguage())) {
            views.setCharSequence(R.id.easy_date, "setFormat12Hour", DateFormat.getBestDateTimePattern(Locale.getDefault(), "EEEE d MMMM"));
            views.setCharSequence(R.id.easy_date, "setFormat24Hour", DateFormat.getBestDateTimePattern(Locale.getDefault(), "EEEE d MMMM"));
        } else if (Locale.getDefault().getLanguage().equalsIgnoreCase("de") || Locale.getDefault().getLanguage().equalsIgnoreCase("my") || Locale.getDefault().getLanguage().equalsIgnoreCase("zh")) {
            views.setCharSequence(R.id.easy_date, "setFormat12Hour", DateFormat.getBestDateTimePattern(Locale.getDefault(), "EEE d MMMM"));
            views.setCharSequence(R.id.easy_date, "setFormat24Hour", DateFormat.getBestDateTimePattern(Locale.getDefault(), "EEE d MMMM"));
        } else {
            views.setCharSequence(R.id.easy_date, "setFormat12Hour", DateFormat.getBestDateTimePattern(Locale.getDefault(), "EEE d MMM"));
            views.setCharSequence(R.id.easy_date, "setFormat24Hour", DateFormat.getBestDateTimePattern(Locale.getDefault(), "EEE d MMM"));
        }
    }


    private static void setDescription(Context context, RemoteViews v) {
        Log.secD("DigitalClockEasyWidgetProvider", "setDescription()");

        // In edit mode the description is emptied, so the open-clock hint is not announced.
        if (!sIsEditMode) {
            v.setContentDescription(R.id.double_tap_to_open_clock, context.getResources().getString(R.string.open_clock));
        } else {
            v.setContentDescription(R.id.double_tap_to_open_clock, "");
        }
    }
}
