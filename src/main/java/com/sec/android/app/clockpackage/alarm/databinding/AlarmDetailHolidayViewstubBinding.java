/*
 * Binds the alarm_detail_holiday_viewstub layout: its RelativeLayout root, exposed both as
 * rootView and as alarmHolidayBoz, plus a subject TextView and a SeslToggleSwitch. The inflate
 * overloads create the tree and pass it to bind. bind casts the root first and then requires both
 * children, throwing NullPointerException with the missing child's resource name if either is
 * absent.
 */
package com.sec.android.app.clockpackage.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SeslToggleSwitch;

import com.sec.android.app.clockpackage.alarm.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class AlarmDetailHolidayViewstubBinding implements ViewBinding {
    /**
     * Same instance as alarmHolidayBoz.
     */
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final RelativeLayout alarmHolidayBoz;
    @NonNull
    public final TextView alarmHolidaySubject;
    @NonNull
    public final SeslToggleSwitch alarmHolidaySwitch;

    @NonNull
    public static AlarmDetailHolidayViewstubBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AlarmDetailHolidayViewstubBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so parent only supplies layout params. Attaching uses addView
        // below, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.alarm_detail_holiday_viewstub, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override // o8.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    private AlarmDetailHolidayViewstubBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout alarmHolidayBoz, @NonNull TextView alarmHolidaySubject, @NonNull SeslToggleSwitch alarmHolidaySwitch) {
        this.rootView = rootView;
        this.alarmHolidayBoz = alarmHolidayBoz;
        this.alarmHolidaySubject = alarmHolidaySubject;
        this.alarmHolidaySwitch = alarmHolidaySwitch;
    }

    /**
     * A root that is not a RelativeLayout throws ClassCastException here, before any child lookup.
     * If alarm_holiday_subject is missing, id is never advanced and that id is reported. If only
     * the switch is missing, id is left at R.id.alarm_holiday_switch.
     */
    @NonNull
    public static AlarmDetailHolidayViewstubBinding bind(@NonNull View rootView) {
        RelativeLayout alarmHolidayBoz = (RelativeLayout) rootView;
        int id = R.id.alarm_holiday_subject;
        TextView alarmHolidaySubject = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (alarmHolidaySubject != null) {
            id = R.id.alarm_holiday_switch;
            SeslToggleSwitch alarmHolidaySwitch = (SeslToggleSwitch) ViewBindings.findChildViewById(rootView, id);
            if (alarmHolidaySwitch != null) {
                // The root is passed twice because it serves both as the binding's root and as
                // alarmHolidayBoz.
                return new AlarmDetailHolidayViewstubBinding(alarmHolidayBoz, alarmHolidayBoz, alarmHolidaySubject, alarmHolidaySwitch);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
