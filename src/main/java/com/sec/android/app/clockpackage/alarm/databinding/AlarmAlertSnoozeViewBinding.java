/*
 * Inflates the snooze control layout and keeps direct references to its plus and minus buttons,
 * their icons, the snooze button and its label, so callers need no view lookups of their own. Both
 * inflate overloads end in bind, which finds each child by ID in a fixed order and throws on the
 * first one that is absent. The root view serves as both rootView and alarmBtnSnoozeContent.
 */
package com.sec.android.app.clockpackage.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.clockpackage.alarm.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class AlarmAlertSnoozeViewBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final LinearLayout alarmBtnMinus;

    public final LinearLayout alarmBtnPlus;

    public final LinearLayout alarmBtnSnooze;

    /**
     * Always the same object as rootView, because bind passes the root ConstraintLayout for both
     * constructor arguments.
     */
    public final ConstraintLayout alarmBtnSnoozeContent;

    public final TextView alarmTextviewSnooze;

    public final ImageView ivMinus;

    public final ImageView ivPlus;

    public static AlarmAlertSnoozeViewBinding inflate(LayoutInflater layoutInflater) {
        // Passes no parent and false, so the view comes back unattached and with no parent layout
        // params applied.
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    public static AlarmAlertSnoozeViewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The inflater is always told not to attach, and viewGroup only supplies layout params;
        // attaching is done by addView, so attachToParent true with a null viewGroup throws
        // NullPointerException.
        View inflate = layoutInflater.inflate(R.layout.alarm_alert_snooze_view, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private AlarmAlertSnoozeViewBinding(ConstraintLayout constraintLayout, LinearLayout linearLayout, LinearLayout linearLayout2, LinearLayout linearLayout3, ConstraintLayout constraintLayout2, TextView textView, ImageView imageView, ImageView imageView2) {
        this.rootView = constraintLayout;
        this.alarmBtnMinus = linearLayout;
        this.alarmBtnPlus = linearLayout2;
        this.alarmBtnSnooze = linearLayout3;
        this.alarmBtnSnoozeContent = constraintLayout2;
        this.alarmTextviewSnooze = textView;
        this.ivMinus = imageView;
        this.ivPlus = imageView2;
    }

    public static AlarmAlertSnoozeViewBinding bind(View view) {
        // i always holds the ID of the last lookup, so when a lookup returns null the exception
        // after the chain names exactly that view.
        int i = R.id.alarm_btn_minus;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
        if (linearLayout != null) {
            i = R.id.alarm_btn_plus;
            LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, i);
            if (linearLayout2 != null) {
                i = R.id.alarm_btn_snooze;
                LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                if (linearLayout3 != null) {
                    // The root must itself be a ConstraintLayout; any other root type fails here
                    // with ClassCastException instead of the missing-view message.
                    ConstraintLayout constraintLayout = (ConstraintLayout) view;
                    i = R.id.alarm_textview_snooze;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                    if (textView != null) {
                        i = R.id.iv_minus;
                        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
                        if (imageView != null) {
                            i = R.id.iv_plus;
                            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
                            if (imageView2 != null) {
                                return new AlarmAlertSnoozeViewBinding(constraintLayout, linearLayout, linearLayout2, linearLayout3, constraintLayout, textView, imageView, imageView2);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; if alarm_textview_snooze is absent, for
        // example, i still holds that ID and the message ends with its full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
