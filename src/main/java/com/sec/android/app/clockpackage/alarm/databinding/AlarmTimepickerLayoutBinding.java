/*
 * Connects the alarm_timepicker_layout layout, a LinearLayout holding a time picker between two
 * Space margins, to typed fields. inflate creates the view and passes it to bind. bind requires
 * the bottom margin, the picker and the top margin, in that order, and stores the root as both
 * rootView and timepickerLayout. A missing child stops binding with a NullPointerException that
 * names that child's id.
 */
package com.sec.android.app.clockpackage.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sec.android.app.clockpackage.alarm.R;
import com.sec.android.app.clockpackage.alarm.ui.view.AlarmTimePicker;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class AlarmTimepickerLayoutBinding implements ViewBinding {
    @NonNull
    public final Space bottomMargin;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final AlarmTimePicker timepicker;
    /**
     * Same object as rootView: bind passes the root LinearLayout for both.
     */
    @NonNull
    public final LinearLayout timepickerLayout;
    @NonNull
    public final Space topMargin;

    private AlarmTimepickerLayoutBinding(@NonNull LinearLayout rootView, @NonNull Space bottomMargin, @NonNull AlarmTimePicker timepicker, @NonNull LinearLayout timepickerLayout, @NonNull Space topMargin) {
        this.rootView = rootView;
        this.bottomMargin = bottomMargin;
        this.timepicker = timepicker;
        this.timepickerLayout = timepickerLayout;
        this.topMargin = topMargin;
    }

    @Override // o8.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static AlarmTimepickerLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * When attachToParent is true, a null viewGroup fails at addView, so callers that attach must
     * supply a parent.
     */
    @NonNull
    public static AlarmTimepickerLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflated without attaching, so the parent serves only for layout parameters before the
        // optional addView.
        View inflate = layoutInflater.inflate(R.layout.alarm_timepicker_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static AlarmTimepickerLayoutBinding bind(@NonNull View view) {
        // Lookups follow the order bottom_margin, timepicker, top_margin. id is updated before
        // each one, so if only the top margin is absent, the message names top_margin.
        int id = R.id.bottom_margin;
        Space bottomSpace = (Space) ViewBindings.findChildViewById(view, id);
        if (bottomSpace != null) {
            id = R.id.timepicker;
            AlarmTimePicker alarmTimePicker = (AlarmTimePicker) ViewBindings.findChildViewById(view, id);
            if (alarmTimePicker != null) {
                // The root is cast only after the bottom margin and the picker are found. An
                // earlier missing view therefore yields the missing-view exception instead of a
                // ClassCastException.
                LinearLayout linearLayout = (LinearLayout) view;
                id = R.id.top_margin;
                Space topSpace = (Space) ViewBindings.findChildViewById(view, id);
                if (topSpace != null) {
                    return new AlarmTimepickerLayoutBinding(linearLayout, bottomSpace, alarmTimePicker, linearLayout, topSpace);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
