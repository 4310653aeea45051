/*
 * Binds the views of the alarm_cover_clear_view layout to typed final fields, so callers can reach
 * the current-time clock, snooze view, sliding tab, alarm name, weather icon and layout containers
 * without looking them up. Both inflate overloads build the view tree and pass its root to bind.
 * bind looks up nine required children in a fixed order and only then calls the private
 * constructor. So a binding exists only when every child was found, and none of its public fields
 * is ever null. A missing child throws NullPointerException naming that child's resource instead.
 */
package com.sec.android.app.clockpackage.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.clockpackage.alarm.R;
import com.sec.android.app.clockpackage.alarm.ui.view.AlarmAlertSnoozeView;
import com.sec.android.app.clockpackage.commonalert.view.AlertSlidingTab;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class AlarmCoverClearViewBinding implements ViewBinding {
    /**
     * Root of the inflated tree, handed out through getRoot typed as the layout's
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextClock alarmAlertCurrentTimeCover;
    @NonNull
    public final AlarmAlertSnoozeView alarmAlertSnoozeLayout;
    @NonNull
    public final RelativeLayout alarmAlertTopLayout;
    @NonNull
    public final TextView alarmName;
    @NonNull
    public final ConstraintLayout alarmTextLayout;
    @NonNull
    public final ImageView alarmWeatherIcon;
    @NonNull
    public final RelativeLayout bottomLayout;
    @NonNull
    public final AlertSlidingTab ccTabSelector;
    @NonNull
    public final TextClock currentDate;

    /**
     * Inflates with no parent, so the inflater ignores the root's layout_* attributes and nothing
     * is attached; the caller must add getRoot() to a view tree itself.
     */
    @NonNull
    public static AlarmCoverClearViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AlarmCoverClearViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build the root's layout params from it.
        // attachToRoot stays false and attaching is done below, so parent must be non-null
        // whenever attachToParent is true, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.alarm_cover_clear_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so a missing child throws only after the root was already
        // added to parent.
        return bind(root);
    }

    @Override // o8.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Private so that instances come only from bind, which passes views it has already checked for
     * null.
     */
    private AlarmCoverClearViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextClock alarmAlertCurrentTimeCover, @NonNull AlarmAlertSnoozeView alarmAlertSnoozeLayout, @NonNull RelativeLayout alarmAlertTopLayout, @NonNull TextView alarmName, @NonNull ConstraintLayout alarmTextLayout, @NonNull ImageView alarmWeatherIcon, @NonNull RelativeLayout bottomLayout, @NonNull AlertSlidingTab ccTabSelector, @NonNull TextClock currentDate) {
        this.rootView = rootView;
        this.alarmAlertCurrentTimeCover = alarmAlertCurrentTimeCover;
        this.alarmAlertSnoozeLayout = alarmAlertSnoozeLayout;
        this.alarmAlertTopLayout = alarmAlertTopLayout;
        this.alarmName = alarmName;
        this.alarmTextLayout = alarmTextLayout;
        this.alarmWeatherIcon = alarmWeatherIcon;
        this.bottomLayout = bottomLayout;
        this.ccTabSelector = ccTabSelector;
        this.currentDate = currentDate;
    }

    /**
     * Each lookup is nested inside the previous null check, and id always holds the id last tried.
     * When a branch falls through, id therefore names the first missing view. For example, if
     * alarm_name is absent, the three earlier lookups succeed and id is left at R.id.alarm_name,
     * which the message reports. A child that is present but of another type fails with
     * ClassCastException at its cast instead.
     */
    @NonNull
    public static AlarmCoverClearViewBinding bind(@NonNull View rootView) {
        int id = R.id.alarm_alert_current_time_cover;
        TextClock alarmAlertCurrentTimeCover = (TextClock) ViewBindings.findChildViewById(rootView, id);
        if (alarmAlertCurrentTimeCover != null) {
            id = R.id.alarm_alert_snooze_layout;
            AlarmAlertSnoozeView alarmAlertSnoozeLayout = (AlarmAlertSnoozeView) ViewBindings.findChildViewById(rootView, id);
            if (alarmAlertSnoozeLayout != null) {
                id = R.id.alarm_alert_top_layout;
                RelativeLayout alarmAlertTopLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                if (alarmAlertTopLayout != null) {
                    id = R.id.alarm_name;
                    TextView alarmName = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (alarmName != null) {
                        id = R.id.alarm_text_layout;
                        ConstraintLayout alarmTextLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                        if (alarmTextLayout != null) {
                            id = R.id.alarm_weather_icon;
                            ImageView alarmWeatherIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (alarmWeatherIcon != null) {
                                id = R.id.bottom_layout;
                                RelativeLayout bottomLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                if (bottomLayout != null) {
                                    id = R.id.cc_tab_selector;
                                    AlertSlidingTab ccTabSelector = (AlertSlidingTab) ViewBindings.findChildViewById(rootView, id);
                                    if (ccTabSelector != null) {
                                        id = R.id.current_date;
                                        TextClock currentDate = (TextClock) ViewBindings.findChildViewById(rootView, id);
                                        if (currentDate != null) {
                                            // The root is cast to ConstraintLayout only here,
                                            // after all nine children are found, so a root of the
                                            // wrong type is reported only when every child exists.
                                            return new AlarmCoverClearViewBinding((ConstraintLayout) rootView, alarmAlertCurrentTimeCover, alarmAlertSnoozeLayout, alarmAlertTopLayout, alarmName, alarmTextLayout, alarmWeatherIcon, bottomLayout, ccTabSelector, currentDate);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its package:type/entry form, so the message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
