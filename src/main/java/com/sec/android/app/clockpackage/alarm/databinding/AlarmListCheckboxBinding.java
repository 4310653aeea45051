/*
 * Wraps the alarm list checkbox layout, whose root view is itself a CheckBox, in a typed holder.
 * Both inflate overloads inflate the layout unattached, optionally add it to the parent, then hand
 * the view to bind, which casts it and stores it as both root and field.
 */
package com.sec.android.app.clockpackage.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sec.android.app.clockpackage.alarm.R;

import androidx.viewbinding.ViewBinding;

public final class AlarmListCheckboxBinding implements ViewBinding {
    @NonNull
    private final CheckBox rootView;

    @NonNull
    public final CheckBox alarmListCheckBox;

    private AlarmListCheckboxBinding(@NonNull CheckBox rootView, @NonNull CheckBox alarmListCheckBox) {
        this.rootView = rootView;
        this.alarmListCheckBox = alarmListCheckBox;
    }

    @Override
    @NonNull
    public CheckBox getRoot() {
        return rootView;
    }

    @NonNull
    public static AlarmListCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AlarmListCheckboxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach set to false keeps the returned view the inflated CheckBox rather
        // than the parent, so the cast in bind still applies.
        View root = inflater.inflate(R.layout.alarm_list_checkbox, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true fails here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AlarmListCheckboxBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root is the checkbox itself, so one view fills both fields; any other root type
        // throws ClassCastException.
        CheckBox alarmListCheckBox = (CheckBox) rootView;
        return new AlarmListCheckboxBinding((CheckBox) rootView, alarmListCheckBox);
    }
}
