/*
 * Connects the alarm_sub_screen_snooze_layout_rtl layout to typed fields in the same way as the
 * restart binding. The inflate overloads create the view from that resource and pass it to bind.
 * bind requires the dismiss and snooze sliding tabs and keeps the root as both rootView and
 * alarmSubScreenButtonRoot. If either tab is absent, bind throws a NullPointerException that names
 * the absent id, so no half-filled binding is ever returned.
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

public final class AlarmSubScreenSnoozeLayoutRtlBinding implements ViewBinding {
    /**
     * Refers to the same view as rootView, because bind uses the root for both roles.
     */
    @NonNull
    public final ConstraintLayout alarmSubScreenButtonRoot;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final AlertSlidingTab subScreenAlertDismiss;
    @NonNull
    public final AlertSlidingTab subScreenAlertSnooze;

    private AlarmSubScreenSnoozeLayoutRtlBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout alarmSubScreenButtonRoot, @NonNull AlertSlidingTab subScreenAlertDismiss, @NonNull AlertSlidingTab subScreenAlertSnooze) {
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
    public static AlarmSubScreenSnoozeLayoutRtlBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Passing attachToParent as true with a null viewGroup fails when addView is called. Pass a
     * parent whenever attaching.
     */
    @NonNull
    public static AlarmSubScreenSnoozeLayoutRtlBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent, if any, is used only for layout parameters here. The single attach step is
        // the addView call below.
        View inflate = layoutInflater.inflate(R.layout.alarm_sub_screen_snooze_layout_rtl, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * bind throws ClassCastException on its first statement if the root is not a ConstraintLayout,
     * before either tab is checked.
     */
    @NonNull
    public static AlarmSubScreenSnoozeLayoutRtlBinding bind(@NonNull View view) {
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        // The lookups run in a fixed order: dismiss, then snooze. id always holds the id being
        // tried, so the exception message names whichever tab was missing first.
        int id = R.id.sub_screen_alert_dismiss;
        AlertSlidingTab dismissTab = (AlertSlidingTab) ViewBindings.findChildViewById(view, id);
        if (dismissTab != null) {
            id = R.id.sub_screen_alert_snooze;
            AlertSlidingTab snoozeTab = (AlertSlidingTab) ViewBindings.findChildViewById(view, id);
            if (snoozeTab != null) {
                return new AlarmSubScreenSnoozeLayoutRtlBinding((ConstraintLayout) view, constraintLayout, dismissTab, snoozeTab);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
