/*
 * Inflates the alarm's camera cover layout and binds twelve child views: three TextClock views for
 * the current time and its AM/PM marks, dismiss and snooze AlertSlidingTab controls with their
 * text views, the alarm name, three container layouts and a top icon. Callers either use an
 * inflate overload or call bind on a view that is already inflated. bind walks a nested chain of
 * twelve ID lookups and builds the binding, with the root cast to ConstraintLayout, only after
 * every lookup succeeds.
 */
package com.sec.android.app.clockpackage.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.clockpackage.alarm.R;
import com.sec.android.app.clockpackage.commonalert.view.AlertSlidingTab;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class AlarmCameraCoverViewBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * One of two AM/PM clocks next to the main time clock; bind requires both this one and the Kor
     * variant to exist.
     */
    public final TextClock alarmAlertCurrentTimeAmPmCover;

    public final TextClock alarmAlertCurrentTimeAmPmKorCover;

    public final TextClock alarmAlertCurrentTimeCover;

    /**
     * The lookup result is cast to AlertSlidingTab, so a view of another type with this ID fails
     * with ClassCastException.
     */
    public final AlertSlidingTab alarmCameraCoverAlertDismiss;

    public final AlertSlidingTab alarmCameraCoverAlertSnooze;

    public final ConstraintLayout alarmCameraCoverBottomLayout;

    public final LinearLayout alarmCameraCoverTimeLayout;

    public final LinearLayout alarmCameraCoverTitleView;

    public final TextView alarmDismissTextview;

    public final TextView alarmName;

    public final TextView alarmSnoozeTextview;

    public final ImageView clearCoverTopIcon;

    public static AlarmCameraCoverViewBinding inflate(LayoutInflater layoutInflater) {
        // Inflates with no parent and leaves attaching to the caller.
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    public static AlarmCameraCoverViewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot stays false, so the inflater only uses viewGroup for layout params; when
        // attaching is asked for, addView does it and then needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.alarm_camera_cover_view, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Takes the views in the order bind finds them, which matches the field order; swapping two
     * arguments of the same type, such as the TextClocks, would still compile but bind the wrong
     * views.
     */
    private AlarmCameraCoverViewBinding(ConstraintLayout constraintLayout, TextClock textClock, TextClock textClock2, TextClock textClock3, AlertSlidingTab alertSlidingTab, AlertSlidingTab alertSlidingTab2, ConstraintLayout constraintLayout2, LinearLayout linearLayout, LinearLayout linearLayout2, TextView textView, TextView textView2, TextView textView3, ImageView imageView) {
        this.rootView = constraintLayout;
        this.alarmAlertCurrentTimeAmPmCover = textClock;
        this.alarmAlertCurrentTimeAmPmKorCover = textClock2;
        this.alarmAlertCurrentTimeCover = textClock3;
        this.alarmCameraCoverAlertDismiss = alertSlidingTab;
        this.alarmCameraCoverAlertSnooze = alertSlidingTab2;
        this.alarmCameraCoverBottomLayout = constraintLayout2;
        this.alarmCameraCoverTimeLayout = linearLayout;
        this.alarmCameraCoverTitleView = linearLayout2;
        this.alarmDismissTextview = textView;
        this.alarmName = textView2;
        this.alarmSnoozeTextview = textView3;
        this.clearCoverTopIcon = imageView;
    }

    public static AlarmCameraCoverViewBinding bind(View view) {
        // i carries the current ID through all twelve nested checks, so whichever null stops the
        // chain is the one reported.
        int i = R.id.alarm_alert_current_time_am_pm_cover;
        TextClock textClock = (TextClock) ViewBindings.findChildViewById(view, i);
        if (textClock != null) {
            i = R.id.alarm_alert_current_time_am_pm_kor_cover;
            TextClock textClock2 = (TextClock) ViewBindings.findChildViewById(view, i);
            if (textClock2 != null) {
                i = R.id.alarm_alert_current_time_cover;
                TextClock textClock3 = (TextClock) ViewBindings.findChildViewById(view, i);
                if (textClock3 != null) {
                    i = R.id.alarm_camera_cover_alert_dismiss;
                    AlertSlidingTab alertSlidingTab = (AlertSlidingTab) ViewBindings.findChildViewById(view, i);
                    if (alertSlidingTab != null) {
                        i = R.id.alarm_camera_cover_alert_snooze;
                        AlertSlidingTab alertSlidingTab2 = (AlertSlidingTab) ViewBindings.findChildViewById(view, i);
                        if (alertSlidingTab2 != null) {
                            i = R.id.alarm_camera_cover_bottom_layout;
                            // This is the bottom child layout, separate from the root, which is
                            // cast on its own when the binding is built.
                            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                            if (constraintLayout != null) {
                                i = R.id.alarm_camera_cover_time_layout;
                                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                if (linearLayout != null) {
                                    i = R.id.alarm_camera_cover_title_view;
                                    LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                    if (linearLayout2 != null) {
                                        i = R.id.alarm_dismiss_textview;
                                        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                                        if (textView != null) {
                                            i = R.id.alarm_name;
                                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                                            if (textView2 != null) {
                                                i = R.id.alarm_snooze_textview;
                                                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                                                if (textView3 != null) {
                                                    i = R.id.clear_cover_top_icon;
                                                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
                                                    if (imageView != null) {
                                                        // The root is cast to ConstraintLayout only here,
                                                        // after every child is found; any other root type
                                                        // throws ClassCastException.
                                                        return new AlarmCameraCoverViewBinding((ConstraintLayout) view, textClock, textClock2, textClock3, alertSlidingTab, alertSlidingTab2, constraintLayout, linearLayout, linearLayout2, textView, textView2, textView3, imageView);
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
        }
        // For example, if both tabs are present but the bottom layout is not, i was last set to
        // alarm_camera_cover_bottom_layout and the message names it; views after it are never
        // searched.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
