/*
 * Holds the TextViews of the stopwatch_timeview layout under a ConstraintLayout root. These are
 * prefix and postfix views for the hour, minute, second and milli parts, plus the colon and period
 * separator views. inflate builds the tree and defers to bind. bind fetches the eleven TextViews
 * by id in alphabetical field order, stops at the first null, and otherwise builds the binding.
 * The root is stored twice, as rootView and as stopwatchTimeTextLayout, so both refer to the same
 * ConstraintLayout object.
 */
package com.sec.android.app.clockpackage.stopwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.clockpackage.stopwatch.R;

import s2.e_2;

import y5.a_2;

public final class StopwatchTimeviewBinding implements a_2 {
    /**
     * The same object as stopwatchTimeTextLayout; both are set from the one cast in bind.
     */
    private final ConstraintLayout rootView;
    public final TextView stopwatchHmsColon;
    public final TextView stopwatchHourPostfix;
    public final TextView stopwatchHourPrefix;
    public final TextView stopwatchMilliPostfix;
    public final TextView stopwatchMilliPrefix;
    public final TextView stopwatchMinutePostfix;
    public final TextView stopwatchMinutePrefix;
    public final TextView stopwatchMsColon;
    public final TextView stopwatchMsPeriod;
    public final TextView stopwatchSecondPostfix;
    public final TextView stopwatchSecondPrefix;
    /**
     * This field is never looked up by id. bind passes the root itself here, so changes made
     * through this field also affect what getRoot() returns.
     */
    public final ConstraintLayout stopwatchTimeTextLayout;

    public static StopwatchTimeviewBinding inflate(LayoutInflater layoutInflater) {
        // Without a parent, the root's layout parameters from the XML are not resolved against any
        // container.
        return inflate(layoutInflater, null, false);
    }

    public static StopwatchTimeviewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // inflate with attachToRoot false returns the inflated ConstraintLayout and not the
        // parent, which is what the cast in bind expects.
        View inflate = layoutInflater.inflate(R.layout.stopwatch_timeview, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private StopwatchTimeviewBinding(ConstraintLayout rootView, TextView stopwatchHmsColon, TextView stopwatchHourPostfix, TextView stopwatchHourPrefix, TextView stopwatchMilliPostfix, TextView stopwatchMilliPrefix, TextView stopwatchMinutePostfix, TextView stopwatchMinutePrefix, TextView stopwatchMsColon, TextView stopwatchMsPeriod, TextView stopwatchSecondPostfix, TextView stopwatchSecondPrefix, ConstraintLayout stopwatchTimeTextLayout) {
        this.rootView = rootView;
        this.stopwatchHmsColon = stopwatchHmsColon;
        this.stopwatchHourPostfix = stopwatchHourPostfix;
        this.stopwatchHourPrefix = stopwatchHourPrefix;
        this.stopwatchMilliPostfix = stopwatchMilliPostfix;
        this.stopwatchMilliPrefix = stopwatchMilliPrefix;
        this.stopwatchMinutePostfix = stopwatchMinutePostfix;
        this.stopwatchMinutePrefix = stopwatchMinutePrefix;
        this.stopwatchMsColon = stopwatchMsColon;
        this.stopwatchMsPeriod = stopwatchMsPeriod;
        this.stopwatchSecondPostfix = stopwatchSecondPostfix;
        this.stopwatchSecondPrefix = stopwatchSecondPrefix;
        this.stopwatchTimeTextLayout = stopwatchTimeTextLayout;
    }

    public static StopwatchTimeviewBinding bind(View view) {
        // Each of the eleven lookups is guarded, and the first null leaves id at its value and
        // drops to the throw. Example: with stopwatch_ms_colon missing, the seven lookups before
        // it succeed and the exception names stopwatch_ms_colon.
        int id = R.id.stopwatch_hms_colon;
        TextView stopwatchHmsColon = (TextView) e_2.d(id, view);
        if (stopwatchHmsColon != null) {
            id = R.id.stopwatch_hour_postfix;
            TextView stopwatchHourPostfix = (TextView) e_2.d(id, view);
            if (stopwatchHourPostfix != null) {
                id = R.id.stopwatch_hour_prefix;
                TextView stopwatchHourPrefix = (TextView) e_2.d(id, view);
                if (stopwatchHourPrefix != null) {
                    id = R.id.stopwatch_milli_postfix;
                    TextView stopwatchMilliPostfix = (TextView) e_2.d(id, view);
                    if (stopwatchMilliPostfix != null) {
                        id = R.id.stopwatch_milli_prefix;
                        TextView stopwatchMilliPrefix = (TextView) e_2.d(id, view);
                        if (stopwatchMilliPrefix != null) {
                            id = R.id.stopwatch_minute_postfix;
                            TextView stopwatchMinutePostfix = (TextView) e_2.d(id, view);
                            if (stopwatchMinutePostfix != null) {
                                id = R.id.stopwatch_minute_prefix;
                                TextView stopwatchMinutePrefix = (TextView) e_2.d(id, view);
                                if (stopwatchMinutePrefix != null) {
                                    id = R.id.stopwatch_ms_colon;
                                    TextView stopwatchMsColon = (TextView) e_2.d(id, view);
                                    if (stopwatchMsColon != null) {
                                        id = R.id.stopwatch_ms_period;
                                        TextView stopwatchMsPeriod = (TextView) e_2.d(id, view);
                                        if (stopwatchMsPeriod != null) {
                                            id = R.id.stopwatch_second_postfix;
                                            TextView stopwatchSecondPostfix = (TextView) e_2.d(id, view);
                                            if (stopwatchSecondPostfix != null) {
                                                id = R.id.stopwatch_second_prefix;
                                                TextView stopwatchSecondPrefix = (TextView) e_2.d(id, view);
                                                if (stopwatchSecondPrefix != null) {
                                                    // One cast supplies both the root and the
                                                    // stopwatchTimeTextLayout arguments; a root of
                                                    // another type throws ClassCastException here.
                                                    ConstraintLayout constraintLayout = (ConstraintLayout) view;
                                                    // The arguments follow the private constructor: the
                                                    // root first, then the eleven TextViews in
                                                    // alphabetical order, then the root again as the
                                                    // last parameter.
                                                    return new StopwatchTimeviewBinding(constraintLayout, stopwatchHmsColon, stopwatchHourPostfix, stopwatchHourPrefix, stopwatchMilliPostfix, stopwatchMilliPrefix, stopwatchMinutePostfix, stopwatchMinutePrefix, stopwatchMsColon, stopwatchMsPeriod, stopwatchSecondPostfix, stopwatchSecondPrefix, constraintLayout);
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
        // Reached only when one of the eleven lookups returned null; the root's type is never
        // checked on this path.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
