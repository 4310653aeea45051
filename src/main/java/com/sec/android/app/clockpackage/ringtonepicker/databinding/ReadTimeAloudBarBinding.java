/*
 * Binds the read-time-aloud row layout. bind finds the subject text and the switch under the root
 * and keeps them in final fields, and both inflate methods end in bind. The root ConstraintLayout
 * is exposed twice, through getRoot and as timerVibrationLayout, which are the same object.
 */
package com.sec.android.app.clockpackage.ringtonepicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.clockpackage.ringtonepicker.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ReadTimeAloudBarBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final TextView readTimeAloudSubject;

    public final Switch readTimeAloudSwitch;

    public final ConstraintLayout timerVibrationLayout;

    private ReadTimeAloudBarBinding(ConstraintLayout rootView, TextView readTimeAloudSubject, Switch readTimeAloudSwitch, ConstraintLayout timerVibrationLayout) {
        this.rootView = rootView;
        this.readTimeAloudSubject = readTimeAloudSubject;
        this.readTimeAloudSwitch = readTimeAloudSwitch;
        this.timerVibrationLayout = timerVibrationLayout;
    }

    public static ReadTimeAloudBarBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ReadTimeAloudBarBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflation never attaches; addView runs only when attachToParent is true, which then
        // needs a non-null parent.
        View inflate = layoutInflater.inflate(R.layout.read_time_aloud_bar, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ReadTimeAloudBarBinding bind(View view) {
        int id = R.id.read_time_aloud_subject;
        TextView readTimeAloudSubject = (TextView) ViewBindings.findChildViewById(view, id);
        if (readTimeAloudSubject != null) {
            id = R.id.read_time_aloud_switch;
            Switch readTimeAloudSwitch = (Switch) ViewBindings.findChildViewById(view, id);
            if (readTimeAloudSwitch != null) {
                // Unlike the gradual-volume binding, the root is cast only after both children are
                // found, so a missing child is reported first.
                ConstraintLayout constraintLayout = (ConstraintLayout) view;
                return new ReadTimeAloudBarBinding(constraintLayout, readTimeAloudSubject, readTimeAloudSwitch, constraintLayout);
            }
        }
        // Example: if the subject is found but the switch is not, id was just set to the switch
        // id, so the message carries the switch's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
