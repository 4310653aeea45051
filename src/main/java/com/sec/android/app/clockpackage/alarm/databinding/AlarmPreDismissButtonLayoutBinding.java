/*
 * Binds the alarm_pre_dismiss_button_layout layout, whose root LinearLayout doubles as the button
 * container. The inflate overloads create the view tree and pass it to bind. bind checks for the
 * single required text child, then builds the object or throws with the missing ID's name.
 */
package com.sec.android.app.clockpackage.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.sec.android.app.clockpackage.alarm.R;

import androidx.viewbinding.ViewBindings;

public final class AlarmPreDismissButtonLayoutBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout alarmPreDismissButtonLayout;
    public final TextView preDismissAlarmButtonText;

    private AlarmPreDismissButtonLayoutBinding(LinearLayout rootView,
            LinearLayout alarmPreDismissButtonLayout,
            TextView preDismissAlarmButtonText) {
        this.rootView = rootView;
        this.alarmPreDismissButtonLayout = alarmPreDismissButtonLayout;
        this.preDismissAlarmButtonText = preDismissAlarmButtonText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static AlarmPreDismissButtonLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AlarmPreDismissButtonLayoutBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The inflater receives the parent only for layout params and does not attach. Adding is
        // left to the next step, so bind always receives the layout's own root.
        View root = inflater.inflate(R.layout.alarm_pre_dismiss_button_layout, parent, false);
        if (attachToParent) {
            // A null parent together with attachToParent true throws a NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    public static AlarmPreDismissButtonLayoutBinding bind(View rootView) {
        // The root itself is the button layout, so this field and rootView hold one object. A root
        // that is not a LinearLayout causes a ClassCastException.
        LinearLayout alarmPreDismissButtonLayout = (LinearLayout) rootView;
        int viewId = R.id.pre_dismiss_alarm_button_text;
        TextView preDismissAlarmButtonText = (TextView) ViewBindings.findChildViewById(rootView, viewId);
        if (preDismissAlarmButtonText != null) {
            return new AlarmPreDismissButtonLayoutBinding((LinearLayout) rootView,
                    alarmPreDismissButtonLayout, preDismissAlarmButtonText);
        }
        // Only the one text view can be missing at this point, so the message always names
        // pre_dismiss_alarm_button_text.
        String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
