/*
 * Binds the views of the alarm_currenttime_popup_game layout, whose root is a ConstraintLayout, to
 * typed final fields. Those fields are the popup container, two icons and three current-time
 * clocks. The inflate overloads create the tree and pass its root to bind. bind finds six required
 * children in a fixed order and only then constructs the binding, so no public field of a returned
 * binding is null. If a child is missing, it throws NullPointerException naming the first absent
 * resource.
 */
package com.sec.android.app.clockpackage.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.clockpackage.alarm.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class AlarmCurrenttimePopupGameBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final LinearLayout alarmCurrenttimePopupLayout;
    @NonNull
    public final ImageView alarmHunIcon;
    @NonNull
    public final ImageView alarmWeatherIcon;
    @NonNull
    public final TextClock popupAlarmAlertCurrentTime;
    @NonNull
    public final TextClock popupAlarmAlertCurrentTimeAmpm;
    @NonNull
    public final TextClock popupAlarmAlertCurrentTimeAmpmKor;

    /**
     * Inflates without a parent, so the root is not attached and its layout_* attributes are not
     * turned into layout params.
     */
    @NonNull
    public static AlarmCurrenttimePopupGameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AlarmCurrenttimePopupGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so parent only shapes the root's layout params. Attaching is done
        // explicitly below and needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.alarm_currenttime_popup_game, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override // o8.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Private so that only bind creates instances, after checking each view for null.
     */
    private AlarmCurrenttimePopupGameBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout alarmCurrenttimePopupLayout, @NonNull ImageView alarmHunIcon, @NonNull ImageView alarmWeatherIcon, @NonNull TextClock popupAlarmAlertCurrentTime, @NonNull TextClock popupAlarmAlertCurrentTimeAmpm, @NonNull TextClock popupAlarmAlertCurrentTimeAmpmKor) {
        this.rootView = rootView;
        this.alarmCurrenttimePopupLayout = alarmCurrenttimePopupLayout;
        this.alarmHunIcon = alarmHunIcon;
        this.alarmWeatherIcon = alarmWeatherIcon;
        this.popupAlarmAlertCurrentTime = popupAlarmAlertCurrentTime;
        this.popupAlarmAlertCurrentTimeAmpm = popupAlarmAlertCurrentTimeAmpm;
        this.popupAlarmAlertCurrentTimeAmpmKor = popupAlarmAlertCurrentTimeAmpmKor;
    }

    /**
     * Lookups are nested, each inside the previous null check, and id is reassigned before every
     * lookup, so when a branch falls through, id is the first missing view. For example, if
     * alarm_weather_icon is missing, the popup layout and alarm_hun_icon are found first, id stays
     * at R.id.alarm_weather_icon, and that is the name reported. A child of an unexpected class
     * throws ClassCastException at its cast.
     */
    @NonNull
    public static AlarmCurrenttimePopupGameBinding bind(@NonNull View rootView) {
        int id = R.id.alarm_currenttime_popup_layout;
        LinearLayout alarmCurrenttimePopupLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (alarmCurrenttimePopupLayout != null) {
            id = R.id.alarm_hun_icon;
            ImageView alarmHunIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (alarmHunIcon != null) {
                id = R.id.alarm_weather_icon;
                ImageView alarmWeatherIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (alarmWeatherIcon != null) {
                    id = R.id.popup_alarm_alert_current_time;
                    TextClock popupAlarmAlertCurrentTime = (TextClock) ViewBindings.findChildViewById(rootView, id);
                    if (popupAlarmAlertCurrentTime != null) {
                        id = R.id.popup_alarm_alert_current_time_ampm;
                        TextClock popupAlarmAlertCurrentTimeAmpm = (TextClock) ViewBindings.findChildViewById(rootView, id);
                        if (popupAlarmAlertCurrentTimeAmpm != null) {
                            id = R.id.popup_alarm_alert_current_time_ampm_kor;
                            TextClock popupAlarmAlertCurrentTimeAmpmKor = (TextClock) ViewBindings.findChildViewById(rootView, id);
                            if (popupAlarmAlertCurrentTimeAmpmKor != null) {
                                // The root is cast to ConstraintLayout only after all six children
                                // were found.
                                return new AlarmCurrenttimePopupGameBinding((ConstraintLayout) rootView, alarmCurrenttimePopupLayout, alarmHunIcon, alarmWeatherIcon, popupAlarmAlertCurrentTime, popupAlarmAlertCurrentTimeAmpm, popupAlarmAlertCurrentTimeAmpmKor);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the package:type/entry form of the failing id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
