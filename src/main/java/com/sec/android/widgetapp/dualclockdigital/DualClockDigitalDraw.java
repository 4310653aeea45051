/*
 * Styles the two-clock digital widget's remote views: background, time text, AM/PM labels, city
 * names and date fields. Every method reads the static flag
 * DualClockDigitalWidgetProvider.sNeedBlackText to choose between the "changed" and the normal
 * colors and drawables, so the flag should hold its final value before a redraw starts. The isMain
 * argument picks the upper clock's views when true and the lower clock's when false, so each clock
 * needs its own call. The methods only record changes on the RemoteViews, and nothing shows until
 * the caller hands those views to the widget host.
 */
package com.sec.android.widgetapp.dualclockdigital;

import android.content.Context;
import android.os.SemSystemProperties;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.RemoteViews;

import com.sec.android.app.clockpackage.R;
import com.sec.android.app.clockpackage.common.util.StateUtils;

import java.util.Locale;

public class DualClockDigitalDraw {
    private static final String TAG = "DualClockDigitalDraw";

    /**
     * Switches the panel background and the divider color together, so both follow the same
     * contrast mode as the text colors set elsewhere in this class.
     */
    public static void drawBg(final RemoteViews remoteViews) {
        com.sec.android.app.clockpackage.common.util.Log.secD(TAG, "drawBg()");

        if (DualClockDigitalWidgetProvider.sNeedBlackText) {
            remoteViews.setInt(R.id.main, "setBackgroundResource", R.drawable.widget_bg_changed);
            remoteViews.setInt(R.id.MiddleLine, "setBackgroundResource", R.color.dualclockdigital_change_divider);
        } else {
            remoteViews.setInt(R.id.main, "setBackgroundResource", R.drawable.widget_bg);
            remoteViews.setInt(R.id.MiddleLine, "setBackgroundResource", R.color.dualclockdigital_divider);
        }
    }

    /**
     * Colors the time text of one clock and then makes it visible. The other clock's time view is
     * left untouched.
     */
    public static void drawTime(final Context context, final RemoteViews remoteViews,
                                final boolean isMain) {
        com.sec.android.app.clockpackage.common.util.Log.secD(TAG, "drawTime()");

        if (DualClockDigitalWidgetProvider.sNeedBlackText) {
            if (isMain) {
                remoteViews.setTextColor(R.id.UpperClockText, context.getResources().getColor(R.color.widget_changed_text_color));
            } else {
                remoteViews.setTextColor(R.id.LowerClockText, context.getResources().getColor(R.color.widget_changed_text_color));
            }
        } else {
            if (isMain) {
                remoteViews.setTextColor(R.id.UpperClockText, context.getResources().getColor(R.color.widget_text_color));
            } else {
                remoteViews.setTextColor(R.id.LowerClockText, context.getResources().getColor(R.color.widget_text_color));
            }
        }
        // Visibility is set whatever the flag's value, so a time view that was hidden is shown
        // again on every call.
        if (isMain) {
            remoteViews.setViewVisibility(R.id.UpperClockText, View.VISIBLE);
        } else {
            remoteViews.setViewVisibility(R.id.LowerClockText, View.VISIBLE);
        }
    }

    /**
     * Resizes the AM/PM label for some fonts and regions, shows it on the left or the right side,
     * and then colors both side variants. The size overrides apply only when isSpan4Widget is
     * false. Size unit 1 is TypedValue.COMPLEX_UNIT_DIP.
     */
    public static void drawAmPm(final Context context, final RemoteViews views,
                                boolean isSpan4Widget, boolean isMain) {
        // The font override applies when the system font path property contains the given
        // substring.
        if (SemSystemProperties.get("persist.sys.flipfontpath").contains("Kaiti")) {
            if (!isSpan4Widget) {
                if (isMain) {
                    views.setTextViewTextSize(R.id.UpperAmPm, 1, 13.0f);
                } else {
                    views.setTextViewTextSize(R.id.LowerAmPm, 1, 13.0f);
                }
            }
        }
        // This check runs after the font check, so a region match wins. For example, with a
        // matching font and locale zh-TW, the size is first set to 13 and then to 11. The HK case
        // excludes only the exact tag zh-Hans-HK.
        if ((Locale.getDefault().getCountry().equalsIgnoreCase("HK")
                && !Locale.getDefault().toLanguageTag().equalsIgnoreCase("zh-Hans-HK"))
                || (Locale.getDefault().getCountry().equalsIgnoreCase("SG"))
                || (Locale.getDefault().getCountry().equalsIgnoreCase("TW"))) {
            if (!isSpan4Widget) {
                if (isMain) {
                    views.setTextViewTextSize(R.id.UpperAmPm, 1, 11.0f);
                } else {
                    views.setTextViewTextSize(R.id.LowerAmPm, 1, 11.0f);
                }
            }
        }
        // Only one of the two label variants is visible. The other is set to GONE, so it takes up
        // no layout space.
        if (StateUtils.isLeftAmPm()) {
            if (isMain) {
                views.setViewVisibility(R.id.UpperAmPm, View.GONE);
                views.setViewVisibility(R.id.UpperAmPm_left, View.VISIBLE);
            } else {
                views.setViewVisibility(R.id.LowerAmPm, View.GONE);
                views.setViewVisibility(R.id.LowerAmPm_left, View.VISIBLE);
            }
        } else {
            if (isMain) {
                views.setViewVisibility(R.id.UpperAmPm_left, View.GONE);
                views.setViewVisibility(R.id.UpperAmPm, View.VISIBLE);
            } else {
                views.setViewVisibility(R.id.LowerAmPm_left, View.GONE);
                views.setViewVisibility(R.id.LowerAmPm, View.VISIBLE);
            }
        }

        // Both variants get a color, so the visible one is correct whichever side StateUtils
        // selects.
        if (DualClockDigitalWidgetProvider.sNeedBlackText) {
            if (isMain) {
                views.setTextColor(R.id.UpperAmPm, context.getColor(R.color.widget_changed_text_color));
                views.setTextColor(R.id.UpperAmPm_left, context.getColor(R.color.widget_changed_text_color));
            } else {
                views.setTextColor(R.id.LowerAmPm, context.getColor(R.color.widget_changed_text_color));
                views.setTextColor(R.id.LowerAmPm_left, context.getColor(R.color.widget_changed_text_color));
            }
        } else {
            if (isMain) {
                views.setTextColor(R.id.UpperAmPm, context.getColor(R.color.widget_text_color));
                views.setTextColor(R.id.UpperAmPm_left, context.getColor(R.color.widget_text_color));
            } else {
                views.setTextColor(R.id.LowerAmPm, context.getColor(R.color.widget_text_color));
                views.setTextColor(R.id.LowerAmPm_left, context.getColor(R.color.widget_text_color));
            }
        }
    }

    /**
     * The caller passes the city view id, so the same method serves either clock.
     */
    public static void drawCityText(final Context context, final RemoteViews remoteViews,
                                    final int citytextID, final String Str) {
        com.sec.android.app.clockpackage.common.util.Log.secD(TAG, "drawCityText()");
        remoteViews.setTextViewText(citytextID, Str);
        if (DualClockDigitalWidgetProvider.sNeedBlackText) {
            remoteViews.setTextColor(citytextID, context.getColor(R.color.widget_changed_text_color));
        } else {
            remoteViews.setTextColor(citytextID, context.getColor(R.color.widget_text_color));
        }
    }

    /**
     * The date view formats the current time itself, in the time zone it is given. The same
     * pattern goes into both the 12-hour and the 24-hour format, so the date looks the same in
     * either hour mode.
     */
    public static void drawDate(final Context context, final RemoteViews remoteViews,
                                final String timezoneId, boolean isMain) {
        com.sec.android.app.clockpackage.common.util.Log.secD(TAG, "drawDate()");
        // RemoteViews calls the view's setTimeZone method by name with this id, so each clock's
        // date follows its own city's zone.
        remoteViews.setString(isMain ? R.id.date_text_Upper : R.id.date_text_Lower, "setTimeZone", timezoneId);

        // Korean gets a full weekday name and a full month name.
        if (Locale.getDefault().getLanguage().equals(Locale.KOREA.getLanguage())) {
            remoteViews.setCharSequence(isMain ? R.id.date_text_Upper : R.id.date_text_Lower, "setFormat12Hour",
                    DateFormat.getBestDateTimePattern(Locale.getDefault(), "EEEE d MMMM"));
            remoteViews.setCharSequence(isMain ? R.id.date_text_Upper : R.id.date_text_Lower, "setFormat24Hour",
                    DateFormat.getBestDateTimePattern(Locale.getDefault(), "EEEE d MMMM"));
        } else if (Locale.getDefault().getLanguage().equalsIgnoreCase("de")
                || Locale.getDefault().getLanguage().equalsIgnoreCase("my")
                || Locale.getDefault().getLanguage().equalsIgnoreCase("zh")) {
            // German, Burmese and Chinese get a short weekday with a full month name.
            remoteViews.setCharSequence(isMain ? R.id.date_text_Upper : R.id.date_text_Lower, "setFormat12Hour",
                    DateFormat.getBestDateTimePattern(Locale.getDefault(), "EEE d MMMM"));
            remoteViews.setCharSequence(isMain ? R.id.date_text_Upper : R.id.date_text_Lower, "setFormat24Hour",
                    DateFormat.getBestDateTimePattern(Locale.getDefault(), "EEE d MMMM"));
        } else {
            // getBestDateTimePattern reorders the fields for the locale. For example, "EEE d MMM"
            // becomes "EEE, MMM d" in en-US.
            remoteViews.setCharSequence(isMain ? R.id.date_text_Upper : R.id.date_text_Lower, "setFormat12Hour",
                    DateFormat.getBestDateTimePattern(Locale.getDefault(), "EEE d MMM"));
            remoteViews.setCharSequence(isMain ? R.id.date_text_Upper : R.id.date_text_Lower, "setFormat24Hour",
                    DateFormat.getBestDateTimePattern(Locale.getDefault(), "EEE d MMM"));
        }
        // The date view is made visible on every call, whatever its earlier state.
        remoteViews.setViewVisibility(isMain ? R.id.date_text_Upper : R.id.date_text_Lower, View.VISIBLE);

        if (DualClockDigitalWidgetProvider.sNeedBlackText) {
            remoteViews.setTextColor(isMain ? R.id.date_text_Upper : R.id.date_text_Lower, context.getColor(R.color.widget_changed_text_color));
        } else {
            remoteViews.setTextColor(isMain ? R.id.date_text_Upper : R.id.date_text_Lower, context.getColor(R.color.widget_text_color));
        }
    }
}
