/*
 * Holds typed references to the views of the stopwatch_laptimeview layout so callers reach them
 * without repeated lookups. The inflate overloads create the layout and hand its root to bind,
 * which looks up eleven TextViews by ID. It builds one immutable instance through the private
 * constructor, or fails with a NullPointerException naming the first ID it cannot find. The root
 * ConstraintLayout is stored twice, as the private rootView returned by getRoot and as the public
 * stopwatchLaptimeTextLayout.
 */
package com.sec.android.app.clockpackage.stopwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.clockpackage.stopwatch.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class StopwatchLaptimeviewBinding implements ViewBinding {
    public final TextView stopwatchLapHmsColon;
    public final TextView stopwatchLapHourPostfix;
    public final TextView stopwatchLapHourPrefix;
    public final TextView stopwatchLapMilliPostfix;
    public final TextView stopwatchLapMilliPrefix;
    public final TextView stopwatchLapMinutePostfix;
    public final TextView stopwatchLapMinutePrefix;
    public final TextView stopwatchLapMsColon;
    public final TextView stopwatchLapMsPeriod;
    public final TextView stopwatchLapSecondPostfix;
    public final TextView stopwatchLapSecondPrefix;
    private final ConstraintLayout rootView;
    public final ConstraintLayout stopwatchLaptimeTextLayout;

    /**
     * Inflates without a parent, so the root gets no layout params from a container and is left
     * detached.
     */
    public static StopwatchLaptimeviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static StopwatchLaptimeviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach false and adds the root by hand when asked, so bind works on
        // the root view itself and not on the parent that inflate returns when attaching; a true
        // attachToParent with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.stopwatch_laptimeview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs even after the root was attached, so a layout missing a required view throws
        // after the root has already been added to parent.
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private StopwatchLaptimeviewBinding(ConstraintLayout rootView, TextView stopwatchLapHmsColon, TextView stopwatchLapHourPostfix, TextView stopwatchLapHourPrefix, TextView stopwatchLapMilliPostfix, TextView stopwatchLapMilliPrefix, TextView stopwatchLapMinutePostfix, TextView stopwatchLapMinutePrefix, TextView stopwatchLapMsColon, TextView stopwatchLapMsPeriod, TextView stopwatchLapSecondPostfix, TextView stopwatchLapSecondPrefix, ConstraintLayout stopwatchLaptimeTextLayout) {
        this.rootView = rootView;
        this.stopwatchLapHmsColon = stopwatchLapHmsColon;
        this.stopwatchLapHourPostfix = stopwatchLapHourPostfix;
        this.stopwatchLapHourPrefix = stopwatchLapHourPrefix;
        this.stopwatchLapMilliPostfix = stopwatchLapMilliPostfix;
        this.stopwatchLapMilliPrefix = stopwatchLapMilliPrefix;
        this.stopwatchLapMinutePostfix = stopwatchLapMinutePostfix;
        this.stopwatchLapMinutePrefix = stopwatchLapMinutePrefix;
        this.stopwatchLapMsColon = stopwatchLapMsColon;
        this.stopwatchLapMsPeriod = stopwatchLapMsPeriod;
        this.stopwatchLapSecondPostfix = stopwatchLapSecondPostfix;
        this.stopwatchLapSecondPrefix = stopwatchLapSecondPrefix;
        this.stopwatchLaptimeTextLayout = stopwatchLaptimeTextLayout;
    }

    /**
     * Checks the IDs one at a time in a fixed order and stops at the first missing view; i always
     * holds the ID just looked up, so the exception below reports exactly that one. A view found
     * under an ID but of another class fails its cast with ClassCastException instead.
     */
    public static StopwatchLaptimeviewBinding bind(View rootView) {
        int i = R.id.stopwatch_lap_hms_colon;
        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, i);
        if (textView != null) {
            i = R.id.stopwatch_lap_hour_postfix;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, i);
            if (textView2 != null) {
                i = R.id.stopwatch_lap_hour_prefix;
                TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, i);
                if (textView3 != null) {
                    i = R.id.stopwatch_lap_milli_postfix;
                    TextView textView4 = (TextView) ViewBindings.findChildViewById(rootView, i);
                    if (textView4 != null) {
                        i = R.id.stopwatch_lap_milli_prefix;
                        TextView textView5 = (TextView) ViewBindings.findChildViewById(rootView, i);
                        if (textView5 != null) {
                            i = R.id.stopwatch_lap_minute_postfix;
                            TextView textView6 = (TextView) ViewBindings.findChildViewById(rootView, i);
                            if (textView6 != null) {
                                i = R.id.stopwatch_lap_minute_prefix;
                                TextView textView7 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                if (textView7 != null) {
                                    i = R.id.stopwatch_lap_ms_colon;
                                    TextView textView8 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                    if (textView8 != null) {
                                        i = R.id.stopwatch_lap_ms_period;
                                        TextView textView9 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                        if (textView9 != null) {
                                            i = R.id.stopwatch_lap_second_postfix;
                                            TextView textView10 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                            if (textView10 != null) {
                                                i = R.id.stopwatch_lap_second_prefix;
                                                TextView textView11 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                                if (textView11 != null) {
                                                    // No lookup is made for the text layout: the root
                                                    // passed in is cast and reused, so rootView must
                                                    // itself be a ConstraintLayout or this cast throws
                                                    // ClassCastException.
                                                    ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
                                                    return new StopwatchLaptimeviewBinding((ConstraintLayout) rootView, textView, textView2, textView3, textView4, textView5, textView6, textView7, textView8, textView9, textView10, textView11, constraintLayout);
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
        // Reached only when a lookup returned null; getResourceName turns the numeric ID left in i
        // into its resource name, so a missing stopwatch_lap_ms_period, for example, is reported
        // by that ID's full name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
