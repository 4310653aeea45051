/*
 * View binding for timer_timepicker_title. bind requires the hour, minute and second text views
 * and returns them alongside the root RelativeLayout, which fills both rootView and
 * timerTitleLayout. ActivityTimerBixbyRoutineBinding.bind reuses this binding for its nested
 * title, so an error thrown here propagates through that binding.
 */
package com.sec.android.app.clockpackage.bixbyroutine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sec.android.app.clockpackage.bixbyroutine.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class TimerTimepickerTitleBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final TextView timerHourText;
    public final TextView timerMinText;
    public final TextView timerSecText;
    /**
     * The same instance as rootView.
     */
    public final RelativeLayout timerTitleLayout;

    public static TimerTimepickerTitleBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    public static TimerTimepickerTitleBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.timer_timepicker_title, viewGroup, false);
        // viewGroup must be non-null when attachToParent is true, since the view is added only here.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    private TimerTimepickerTitleBinding(RelativeLayout relativeLayout, TextView textView, TextView textView2, TextView textView3, RelativeLayout relativeLayout2) {
        this.rootView = relativeLayout;
        this.timerHourText = textView;
        this.timerMinText = textView2;
        this.timerSecText = textView3;
        this.timerTitleLayout = relativeLayout2;
    }

    public static TimerTimepickerTitleBinding bind(View view) {
        // i holds the id being looked up, reported if the view is missing
        int i = R.id.timer_hour_text;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.timer_hour_text);
        if (textView != null) {
            i = R.id.timer_min_text;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.timer_min_text);
            if (textView2 != null) {
                i = R.id.timer_sec_text;
                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.timer_sec_text);
                if (textView3 != null) {
                    // The root is cast only after all three lookups succeed, so a wrong root type
                    // fails only once the children have been found.
                    RelativeLayout relativeLayout = (RelativeLayout) view;
                    return new TimerTimepickerTitleBinding(relativeLayout, textView, textView2, textView3, relativeLayout);
                }
            }
        }
        // i names the first missing text view. For example, if the hour text is found but the
        // minute text is absent, the message names timer_min_text.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
