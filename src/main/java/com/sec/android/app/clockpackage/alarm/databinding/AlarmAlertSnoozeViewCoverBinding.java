/*
 * Inflates the cover snooze layout and binds its snooze button and label, with the root
 * LinearLayout also serving as alarmBtnSnoozeContent. Both inflate overloads end in bind, which
 * checks the two children in order and throws on the first one missing.
 */
package com.sec.android.app.clockpackage.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.android.app.clockpackage.alarm.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class AlarmAlertSnoozeViewCoverBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final LinearLayout alarmBtnSnooze;

    /**
     * Same object as rootView, since bind passes the root for both arguments.
     */
    public final LinearLayout alarmBtnSnoozeContent;

    public final TextView alarmTextviewSnooze;

    public static AlarmAlertSnoozeViewCoverBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    public static AlarmAlertSnoozeViewCoverBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The inflater never attaches the view itself; addView does that, so a null viewGroup with
        // attachToParent true throws NullPointerException.
        View inflate = layoutInflater.inflate(R.layout.alarm_alert_snooze_view_cover, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    private AlarmAlertSnoozeViewCoverBinding(LinearLayout linearLayout, LinearLayout linearLayout2, LinearLayout linearLayout3, TextView textView) {
        this.rootView = linearLayout;
        this.alarmBtnSnooze = linearLayout2;
        this.alarmBtnSnoozeContent = linearLayout3;
        this.alarmTextviewSnooze = textView;
    }

    public static AlarmAlertSnoozeViewCoverBinding bind(View view) {
        int i = R.id.alarm_btn_snooze;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
        if (linearLayout != null) {
            // The cast runs only after the snooze button is found; a root that is not a
            // LinearLayout throws ClassCastException.
            LinearLayout linearLayout2 = (LinearLayout) view;
            i = R.id.alarm_textview_snooze;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
            if (textView != null) {
                return new AlarmAlertSnoozeViewCoverBinding(linearLayout2, linearLayout, linearLayout2, textView);
            }
        }
        // i names the last ID tried: alarm_btn_snooze if the first lookup failed, otherwise
        // alarm_textview_snooze.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
