/*
 * Decides whether a clock widget uses its full or mini layout, by comparing the widget's minimum
 * width with three quarters of the device's narrow screen width in dp. It can also disable the
 * easy-mode digital clock widget provider when the easy launcher package is absent.
 * getWidthValueOfWidget supplies the width that getWidgetType expects.
 */
package com.sec.android.app.clockpackage.common.util;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.Configuration;

import com.sec.android.app.clockpackage.common.util.Feature;

public class AppWidgetUtils {
    public static final int WIDGET_FULL_MODE = 2;
    public static final int WIDGET_MINI_MODE = 1;

    /**
     * Reads the minimum width in dp that the host reports in the widget's options. It returns -1
     * when that option is missing, and getWidgetType treats -1 as full mode.
     */
    public static int getWidthValueOfWidget(AppWidgetManager widgetManager, int widgetId) {
        return widgetManager.getAppWidgetOptions(widgetId).getInt("appWidgetMinWidth", -1);
    }

    private static float getScreenDpWidth(Context context) {
        Configuration config = context.getResources().getConfiguration();
        float dpWidth = (float) config.screenWidthDp;
        // Orientation 2 is landscape. On a phone the height then holds the shorter side, so the
        // portrait width is used in either orientation.
        if (config.orientation == 2 && !Feature.isTablet()) {
            Log.d("AppWidgetUtils", "Configuration.ORIENTATION_LANDSCAPE");
            dpWidth = (float) config.screenHeightDp;
        }
        Log.d("AppWidgetUtils", "screenDpWidth : " + dpWidth);
        return dpWidth;
    }

    public static int getWidgetType(Context context, int getWidgetMinWidth) {
        // Tablets always get the mini layout, whatever the widget's width.
        if (Feature.isTablet()) {
            return WIDGET_MINI_MODE;
        }
        float screenDpWidth = getScreenDpWidth(context);
        Log.d("AppWidgetUtils", "appWidgetMinWidth : " + getWidgetMinWidth + " , getScreenDpWidth : " + screenDpWidth + " , getScreenDpWidth * 0.75 : " + (((double) screenDpWidth) * 0.75d));
        // Example: a 360 dp screen gives a threshold of 270, so a min width of 300 selects full
        // mode and 250 selects mini mode. An unknown width of -1 also selects full mode.
        if (getWidgetMinWidth == -1 || ((double) getWidgetMinWidth) > ((double) screenDpWidth) * 0.75d) {
            Log.d("AppWidgetUtils", "getWidgetType : WIDGET_FULL_MODE");
            return WIDGET_FULL_MODE;
        }
        Log.secD("AppWidgetUtils", "getWidgetType : WIDGET_MINI_MODE ");
        return WIDGET_MINI_MODE;
    }

    public static void setDigitalClockEasyWidgetComponentDisabled(Context context) {
        if (!Feature.hasPackage(context, "com.sec.android.app.easylauncher") && Feature.isComponentEnabled(context, "com.sec.android.app.clockpackage", "com.sec.android.widgetapp.digitalclockeasy.DigitalClockEasyWidgetProvider")) {
            try {
                Log.d("AppWidgetUtils", "try setDigitalClockEasyWidgetComponentDisabled()");
                // State 2 is COMPONENT_ENABLED_STATE_DISABLED and flag 1 is DONT_KILL_APP, so the
                // provider is switched off without stopping the running app. The enabled check
                // above keeps the call from being repeated.
                context.getPackageManager().setComponentEnabledSetting(new ComponentName("com.sec.android.app.clockpackage", "com.sec.android.widgetapp.digitalclockeasy.DigitalClockEasyWidgetProvider"), 2, 1);
            } catch (IllegalArgumentException | NullPointerException e) {
                Log.d("AppWidgetUtils", "Cannot set component disabled. Exception " + e.toString());
            }
        }
    }
}
