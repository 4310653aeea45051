/*
 * Wraps a layout whose root view is itself a Chronometer, so bind performs no child lookup. The
 * inflate overloads inflate unattached, optionally add the root to the parent, then call bind,
 * which only checks the root for null and casts it.
 */
package com.sec.android.app.clockpackage.stopwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.sec.android.app.clockpackage.stopwatch.R;

public final class StopwatchOngoingChronometerviewBinding implements ViewBinding {
    @NonNull
    private final Chronometer rootView;
    @NonNull
    public final Chronometer stopwatchOngoingActivityChronometer;

    @NonNull
    public static StopwatchOngoingChronometerviewBinding inflate(@NonNull LayoutInflater inflater) {
        return StopwatchOngoingChronometerviewBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static StopwatchOngoingChronometerviewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the Chronometer itself is returned; when attachToParent is true
        // the addView below needs a non-null parent.
        View root = inflater.inflate(R.layout.stopwatch_ongoing_chronometerview, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }
        return StopwatchOngoingChronometerviewBinding.bind(root);
    }

    @NonNull
    @Override
    public Chronometer getRoot() {
        return this.rootView;
    }

    private StopwatchOngoingChronometerviewBinding(@NonNull Chronometer rootView, @NonNull Chronometer stopwatchOngoingActivityChronometer) {
        this.rootView = rootView;
        this.stopwatchOngoingActivityChronometer = stopwatchOngoingActivityChronometer;
    }

    @NonNull
    public static StopwatchOngoingChronometerviewBinding bind(@NonNull View root) {
        // Without this check a null root would pass the cast below and produce a binding holding
        // null fields.
        if(root == null) {
            throw new NullPointerException("rootView");
        }
        // The root view is itself the chronometer
        Chronometer chronometer = (Chronometer)root;
        // Both fields refer to the same Chronometer instance, so getRoot and
        // stopwatchOngoingActivityChronometer return the same view.
        return new StopwatchOngoingChronometerviewBinding(chronometer, chronometer);
    }
}
