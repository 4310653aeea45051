/*
 * Wraps a layout whose root view is itself a ProgressBar and gives typed access to it. The inflate
 * overloads build the view from R.layout.alarm_list_progress_bar, optionally add it to a parent,
 * and hand it to bind. bind casts the root and stores it in both fields.
 */
package com.sec.android.app.clockpackage.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sec.android.app.clockpackage.alarm.R;

import androidx.viewbinding.ViewBinding;

public final class AlarmListProgressBarBinding implements ViewBinding {
    @NonNull
    private final ProgressBar rootView;

    @NonNull
    public final ProgressBar alarmTurnOnOffProgress;

    private AlarmListProgressBarBinding(@NonNull ProgressBar rootView,
            @NonNull ProgressBar alarmTurnOnOffProgress) {
        this.rootView = rootView;
        this.alarmTurnOnOffProgress = alarmTurnOnOffProgress;
    }

    @Override
    @NonNull
    public ProgressBar getRoot() {
        return this.rootView;
    }

    @NonNull
    public static AlarmListProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AlarmListProgressBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach set to false returns the new view itself while still using parent
        // for layout params. Attaching happens afterwards, so attachToParent true with a null
        // parent fails at addView.
        View root = inflater.inflate(R.layout.alarm_list_progress_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AlarmListProgressBarBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Root and field end up as one object; a root that is not a ProgressBar throws
        // ClassCastException here.
        ProgressBar alarmTurnOnOffProgress = (ProgressBar) rootView;

        return new AlarmListProgressBarBinding((ProgressBar) rootView, alarmTurnOnOffProgress);
    }
}
