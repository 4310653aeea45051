/*
 * View binding for routine_timer_timepicker_hms. bind checks six required children in order: two
 * colon text views, a picker container, and the hour, minute and second TimerNumberPickers. It
 * returns them as typed public fields. The top element of the layout is the root itself, so it
 * fills both rootView and routineTimerTimepickerRoot. A missing child raises a
 * NullPointerException naming the first absent id.
 */
package com.sec.android.app.clockpackage.bixbyroutine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.android.app.clockpackage.bixbyroutine.R;
import com.sec.android.app.clockpackage.timer.customviews.TimerNumberPicker;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class RoutineTimerTimepickerHmsBinding implements ViewBinding {
    /**
     * The same object as rootView; both are set from the view passed to bind.
     */
    public final LinearLayout routineTimerTimepickerRoot;
    private final LinearLayout rootView;
    public final TextView timeHmsColon;
    public final TextView timeMsColon;
    public final LinearLayout timePickerLayout;
    public final TimerNumberPicker timepickerHoursPicker;
    public final TimerNumberPicker timepickerMinutesPicker;
    public final TimerNumberPicker timepickerSecondsPicker;

    public static RoutineTimerTimepickerHmsBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    public static RoutineTimerTimepickerHmsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.routine_timer_timepicker_hms, viewGroup, false);
        // Attachment happens only through this explicit addView, because inflation always passes
        // attachToRoot false.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    private RoutineTimerTimepickerHmsBinding(LinearLayout linearLayout, LinearLayout linearLayout2, TextView textView, TextView textView2, LinearLayout linearLayout3, TimerNumberPicker timerNumberPicker, TimerNumberPicker timerNumberPicker2, TimerNumberPicker timerNumberPicker3) {
        this.rootView = linearLayout;
        this.routineTimerTimepickerRoot = linearLayout2;
        this.timeHmsColon = textView;
        this.timeMsColon = textView2;
        this.timePickerLayout = linearLayout3;
        this.timepickerHoursPicker = timerNumberPicker;
        this.timepickerMinutesPicker = timerNumberPicker2;
        this.timepickerSecondsPicker = timerNumberPicker3;
    }

    public static RoutineTimerTimepickerHmsBinding bind(View view) {
        // The cast comes before any lookup, so a root that is not a LinearLayout fails with
        // ClassCastException before any missing-view check.
        LinearLayout linearLayout = (LinearLayout) view;
        // i holds the id being looked up, reported if the view is missing
        int i = R.id.time_hms_colon;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.time_hms_colon);
        if (textView != null) {
            i = R.id.time_ms_colon;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.time_ms_colon);
            if (textView2 != null) {
                i = R.id.time_picker_layout;
                LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.time_picker_layout);
                if (linearLayout2 != null) {
                    i = R.id.timepicker_hours_picker;
                    // The three pickers are looked up hours, minutes, seconds, and that order
                    // decides which id is reported when several are absent.
                    TimerNumberPicker timerNumberPicker = (TimerNumberPicker) ViewBindings.findChildViewById(view, R.id.timepicker_hours_picker);
                    if (timerNumberPicker != null) {
                        i = R.id.timepicker_minutes_picker;
                        TimerNumberPicker timerNumberPicker2 = (TimerNumberPicker) ViewBindings.findChildViewById(view, R.id.timepicker_minutes_picker);
                        if (timerNumberPicker2 != null) {
                            i = R.id.timepicker_seconds_picker;
                            TimerNumberPicker timerNumberPicker3 = (TimerNumberPicker) ViewBindings.findChildViewById(view, R.id.timepicker_seconds_picker);
                            if (timerNumberPicker3 != null) {
                                // linearLayout is passed twice, filling both rootView and
                                // routineTimerTimepickerRoot with the same instance.
                                return new RoutineTimerTimepickerHmsBinding(linearLayout, linearLayout, textView, textView2, linearLayout2, timerNumberPicker, timerNumberPicker2, timerNumberPicker3);
                            }
                        }
                    }
                }
            }
        }
        // For example, if only timepicker_seconds_picker is missing, the five earlier lookups
        // succeed, i ends as that id, and the message reports its resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
