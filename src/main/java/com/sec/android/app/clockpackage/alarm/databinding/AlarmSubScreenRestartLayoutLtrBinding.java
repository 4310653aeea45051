/*
 * Connects the alarm_sub_screen_restart_layout_ltr layout to typed fields. Both inflate overloads
 * build the view tree and pass its root to bind. bind looks up the dismiss and snooze sliding tabs
 * by id and stores them, together with the root, in final fields. Because every route ends in
 * bind, a layout without either tab fails at once with a NullPointerException that names the
 * missing id.
 */
package com.sec.android.app.clockpackage.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.clockpackage.alarm.R;
import com.sec.android.app.clockpackage.commonalert.view.AlertSlidingTab;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class AlarmSubScreenRestartLayoutLtrBinding implements ViewBinding {
    /**
     * Holds the same object as rootView, because bind passes the root view for both constructor
     * arguments.
     */
    @NonNull
    public final ConstraintLayout alarmSubScreenButtonRoot;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final AlertSlidingTab subScreenAlertDismiss;
    @NonNull
    public final AlertSlidingTab subScreenAlertSnooze;

    private AlarmSubScreenRestartLayoutLtrBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout alarmSubScreenButtonRoot, @NonNull AlertSlidingTab subScreenAlertDismiss, @NonNull AlertSlidingTab subScreenAlertSnooze) {
        this.rootView = rootView;
        this.alarmSubScreenButtonRoot = alarmSubScreenButtonRoot;
        this.subScreenAlertDismiss = subScreenAlertDismiss;
        this.subScreenAlertSnooze = subScreenAlertSnooze;
    }

    @Override // o8.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static AlarmSubScreenRestartLayoutLtrBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * If attachToParent is true, viewGroup must be non-null, because it is dereferenced to add the
     * view.
     */
    @NonNull
    public static AlarmSubScreenRestartLayoutLtrBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflates without attaching, so the parent only supplies layout parameters. Attaching,
        // when requested, happens once on the next lines.
        View inflate = layoutInflater.inflate(R.layout.alarm_sub_screen_restart_layout_ltr, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * The root is cast to ConstraintLayout before any lookup, so a root of another type throws
     * ClassCastException instead of the missing-view error.
     */
    @NonNull
    public static AlarmSubScreenRestartLayoutLtrBinding bind(@NonNull View view) {
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        // id is reassigned before each lookup, so on failure it names the first view not found.
        // For example, if the dismiss tab is found but the snooze tab is not, id is left at
        // sub_screen_alert_snooze.
        int id = R.id.sub_screen_alert_dismiss;
        AlertSlidingTab dismissTab = (AlertSlidingTab) ViewBindings.findChildViewById(view, id);
        if (dismissTab != null) {
            id = R.id.sub_screen_alert_snooze;
            AlertSlidingTab snoozeTab = (AlertSlidingTab) ViewBindings.findChildViewById(view, id);
            if (snoozeTab != null) {
                return new AlarmSubScreenRestartLayoutLtrBinding((ConstraintLayout) view, constraintLayout, dismissTab, snoozeTab);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
