/*
 * Binds an alarm-alert layout whose ConstraintLayout root shows: current time and date through
 * TextClocks; the alert name; calendar event text; weather temperature, unit and icon; an
 * album-art image; and a plain View. inflate produces the tree and calls bind. bind resolves
 * eleven children one after another inside nested null checks and builds the binding only if all
 * are present. The root object is exposed twice, as rootView and as clockItemLinearLayout.
 */
package com.sec.android.app.clockpackage.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sec.android.app.clockpackage.alarm.R;

import androidx.viewbinding.ViewBindings;

public final class AlarmAlarmtimeCurrenttimeBinding implements ViewBinding {
    public final TextView alarmAlertCalendarEventTimeTv;
    public final TextView alarmAlertCalendarEventTv;
    public final ConstraintLayout alarmAlertCurrentDateLayout;
    /**
     * A TextClock shows the current time and refreshes itself, so no code needs to keep updating
     * this field's text.
     */
    public final TextClock alarmAlertCurrentTime;
    public final TextView alarmAlertName;
    public final TextView alarmAlertWeatherTemp;
    public final TextView alarmAlertWeatherTempUnit;
    public final ImageView alarmWeatherIcon;
    public final ImageView albumArtForeground;
    /**
     * Not looked up: bind fills it with the same object as rootView.
     */
    public final ConstraintLayout clockItemLinearLayout;
    public final TextClock currentDate;
    /**
     * Typed as plain View, so bind accepts any view type carrying the empty_view2 id without a
     * cast.
     */
    public final View emptyView2;
    private final ConstraintLayout rootView;

    public static AlarmAlarmtimeCurrenttimeBinding inflate(LayoutInflater layoutInflater) {
        // No parent is given, so the root is not attached and its layout params are not resolved
        // against a container.
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    public static AlarmAlarmtimeCurrenttimeBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent only influences layout params. Attaching is separate so bind always gets the
        // inflated root, and attachToParent true with a null viewGroup fails at addView.
        View root = layoutInflater.inflate(R.layout.alarm_alarmtime_currenttime, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private AlarmAlarmtimeCurrenttimeBinding(ConstraintLayout rootView, TextView alarmAlertCalendarEventTimeTv, TextView alarmAlertCalendarEventTv, ConstraintLayout alarmAlertCurrentDateLayout, TextClock alarmAlertCurrentTime, TextView alarmAlertName, TextView alarmAlertWeatherTemp, TextView alarmAlertWeatherTempUnit, ImageView alarmWeatherIcon, ImageView albumArtForeground, ConstraintLayout clockItemLinearLayout, TextClock currentDate, View emptyView2) {
        this.rootView = rootView;
        this.alarmAlertCalendarEventTimeTv = alarmAlertCalendarEventTimeTv;
        this.alarmAlertCalendarEventTv = alarmAlertCalendarEventTv;
        this.alarmAlertCurrentDateLayout = alarmAlertCurrentDateLayout;
        this.alarmAlertCurrentTime = alarmAlertCurrentTime;
        this.alarmAlertName = alarmAlertName;
        this.alarmAlertWeatherTemp = alarmAlertWeatherTemp;
        this.alarmAlertWeatherTempUnit = alarmAlertWeatherTempUnit;
        this.alarmWeatherIcon = alarmWeatherIcon;
        this.albumArtForeground = albumArtForeground;
        this.clockItemLinearLayout = clockItemLinearLayout;
        this.currentDate = currentDate;
        this.emptyView2 = emptyView2;
    }

    public static AlarmAlarmtimeCurrenttimeBinding bind(View view) {
        // Each nested check reassigns id before its lookup, so a failure exits with id holding the
        // missing view's id. For example, if alarm_weather_icon is absent, seven lookups succeed
        // first, current_date and empty_view2 are never searched, and the message names
        // alarm_weather_icon.
        int id = R.id.alarm_alert_calendar_event_time_tv;
        TextView alarmAlertCalendarEventTimeTv = (TextView) ViewBindings.findChildViewById(view, id);
        if (alarmAlertCalendarEventTimeTv != null) {
            id = R.id.alarm_alert_calendar_event_tv;
            TextView alarmAlertCalendarEventTv = (TextView) ViewBindings.findChildViewById(view, id);
            if (alarmAlertCalendarEventTv != null) {
                id = R.id.alarm_alert_current_date_layout;
                ConstraintLayout alarmAlertCurrentDateLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                if (alarmAlertCurrentDateLayout != null) {
                    id = R.id.alarm_alert_current_time;
                    TextClock alarmAlertCurrentTime = (TextClock) ViewBindings.findChildViewById(view, id);
                    if (alarmAlertCurrentTime != null) {
                        id = R.id.alarm_alert_name;
                        TextView alarmAlertName = (TextView) ViewBindings.findChildViewById(view, id);
                        if (alarmAlertName != null) {
                            id = R.id.alarm_alert_weather_temp;
                            TextView alarmAlertWeatherTemp = (TextView) ViewBindings.findChildViewById(view, id);
                            if (alarmAlertWeatherTemp != null) {
                                id = R.id.alarm_alert_weather_temp_unit;
                                TextView alarmAlertWeatherTempUnit = (TextView) ViewBindings.findChildViewById(view, id);
                                if (alarmAlertWeatherTempUnit != null) {
                                    id = R.id.alarm_weather_icon;
                                    ImageView alarmWeatherIcon = (ImageView) ViewBindings.findChildViewById(view, id);
                                    if (alarmWeatherIcon != null) {
                                        id = R.id.album_art_foreground;
                                        ImageView albumArtForeground = (ImageView) ViewBindings.findChildViewById(view, id);
                                        if (albumArtForeground != null) {
                                            // The root layout doubles as clockItemLinearLayout.
                                            ConstraintLayout rootLayout = (ConstraintLayout) view;
                                            // The root is cast before current_date and empty_view2
                                            // are checked. If the root is not a ConstraintLayout,
                                            // a ClassCastException is thrown even when those two
                                            // views are missing.
                                            id = R.id.current_date;
                                            TextClock currentDate = (TextClock) ViewBindings.findChildViewById(view, id);
                                            if (currentDate != null) {
                                                id = R.id.empty_view2;
                                                View emptyView2 = ViewBindings.findChildViewById(view, id);
                                                if (emptyView2 != null) {
                                                    // rootLayout appears as the first argument,
                                                    // rootView, and again as the eleventh,
                                                    // clockItemLinearLayout.
                                                    return new AlarmAlarmtimeCurrenttimeBinding(rootLayout, alarmAlertCalendarEventTimeTv, alarmAlertCalendarEventTv, alarmAlertCurrentDateLayout, alarmAlertCurrentTime, alarmAlertName, alarmAlertWeatherTemp, alarmAlertWeatherTempUnit, alarmWeatherIcon, albumArtForeground, rootLayout, currentDate, emptyView2);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the "package:type/entry" form, so the message shows the full
        // resource name of the missing id rather than its integer value.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
