/*
 * Binds a LinearLayout-rooted clock item that shows the current date, the current time and an
 * alarm name. Besides its own inflate path, bind is also used on an included view by the clock
 * panel item binding, which nests the returned holder. bind needs all three text views and exposes
 * the root twice, as rootView and as clockItemLinearLayout. A missing child ends bind with an
 * exception naming that child's ID.
 */
package com.sec.android.app.clockpackage.alarmbackground.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sec.android.app.clockpackage.alarmbackground.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class ClockItemLayoutBinding implements ViewBinding {
    /**
     * The item's top LinearLayout; the same object is also stored in clockItemLinearLayout.
     */
    private final android.widget.LinearLayout rootView;

    public final android.widget.TextView alarmCurrentDate;

    public final android.widget.TextView alarmCurrentTime;

    public final android.widget.TextView alarmName;

    /**
     * Not looked up by ID: bind assigns the root here, so it always equals getRoot.
     */
    public final android.widget.LinearLayout clockItemLinearLayout;

    private ClockItemLayoutBinding(
            android.widget.LinearLayout rootView,
            android.widget.TextView alarmCurrentDate,
            android.widget.TextView alarmCurrentTime,
            android.widget.TextView alarmName,
            android.widget.LinearLayout clockItemLinearLayout
    ) {
        this.rootView = rootView;
        this.alarmCurrentDate = alarmCurrentDate;
        this.alarmCurrentTime = alarmCurrentTime;
        this.alarmName = alarmName;
        this.clockItemLinearLayout = clockItemLinearLayout;
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return this.rootView;
    }

    public static ClockItemLayoutBinding inflate(
            LayoutInflater inflater
    ) {
        return inflate(inflater, null, false);
    }

    public static ClockItemLayoutBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflates with attach false and then adds the returned root to parent itself when asked;
        // with attachToParent true, parent must not be null.
        View root = inflater.inflate(R.layout.clock_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ClockItemLayoutBinding bind(View rootView) {
        int id;
        // No break uses this label; a null lookup drops out of the nested ifs, leaving id at the
        // failed ID, e.g. R.id.alarm_name if the first two text views were found.
        missingId:
        {
            id = R.id.alarm_current_date;
            android.widget.TextView alarmCurrentDate = (android.widget.TextView) ViewBindings.findChildViewById(rootView, id);
            if (alarmCurrentDate != null) {
                id = R.id.alarm_current_time;
                android.widget.TextView alarmCurrentTime = (android.widget.TextView) ViewBindings.findChildViewById(rootView, id);
                if (alarmCurrentTime != null) {
                    id = R.id.alarm_name;
                    android.widget.TextView alarmName = (android.widget.TextView) ViewBindings.findChildViewById(rootView, id);
                    if (alarmName != null) {
                        // The root must be a LinearLayout; the cast runs only after all three text
                        // views are found, and any other root type throws ClassCastException here.
                        android.widget.LinearLayout clockItemLinearLayout = (android.widget.LinearLayout) rootView;
                        return new ClockItemLayoutBinding(
                                ((android.widget.LinearLayout) rootView),
                                alarmCurrentDate,
                                alarmCurrentTime,
                                alarmName,
                                clockItemLinearLayout
                        );
                    }
                }
            }
        }
        // Reached only on a missing child; the message carries that child's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
