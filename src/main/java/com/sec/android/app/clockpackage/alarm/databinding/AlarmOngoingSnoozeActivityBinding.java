/*
 * Gives typed access to the layout R.layout.alarm_ongoing_snooze_activity, whose root view is a
 * Chronometer. Either inflate overload builds the view and routes it through bind. bind casts the
 * root and stores the same Chronometer as both rootView and runningChronometer.
 */
package com.sec.android.app.clockpackage.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sec.android.app.clockpackage.alarm.R;

import androidx.viewbinding.ViewBinding;

public final class AlarmOngoingSnoozeActivityBinding implements ViewBinding {
    @NonNull
    private final Chronometer rootView;

    @NonNull
    public final Chronometer runningChronometer;

    private AlarmOngoingSnoozeActivityBinding(@NonNull Chronometer rootView,
            @NonNull Chronometer runningChronometer) {
        this.rootView = rootView;
        this.runningChronometer = runningChronometer;
    }

    @Override
    @NonNull
    public Chronometer getRoot() {
        return this.rootView;
    }

    @NonNull
    public static AlarmOngoingSnoozeActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root gets no parent-based layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AlarmOngoingSnoozeActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attach set to false, inflate returns the inflated root rather than parent, and
        // addView below does the attaching. A null parent with attachToParent true throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.alarm_ongoing_snooze_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AlarmOngoingSnoozeActivityBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a Chronometer throws ClassCastException here.
        Chronometer runningChronometer = (Chronometer) rootView;

        return new AlarmOngoingSnoozeActivityBinding((Chronometer) rootView, runningChronometer);
    }
}
