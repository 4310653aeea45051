/*
 * Holds typed references to the views of the alarm_stripe_cover_view layout. inflate creates the
 * view tree, and bind looks up each required child id, casts it and null-checks it, then either
 * builds the binding or throws naming the first missing id. The root ConstraintLayout is stored
 * twice: in the private rootView_ that getRoot returns and in the public rootView field. bind
 * passes the same object for both.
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
import com.sec.android.app.clockpackage.alarm.ui.view.AlarmAlertSnoozeView;
import com.sec.android.app.clockpackage.commonalert.view.AlertSlidingTab;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class AlarmStripeCoverViewBinding implements ViewBinding {
    public final ConstraintLayout alarmAlertControlArea;
    /**
     * Three TextClock fields are bound. bind only checks that each exists and sets no format or
     * time zone on them.
     */
    public final TextClock alarmAlertCurrentTimeAmpmCover;
    public final TextClock alarmAlertCurrentTimeAmpmKorCover;
    public final TextClock alarmAlertCurrentTimeCover;
    public final AlarmAlertSnoozeView alarmAlertSnoozeLayout;
    public final LinearLayout alarmCurrentTimeLayoutCover;
    public final TextView alarmDismissTextview;
    public final TextView alarmName;
    public final View buttonSpace;
    public final AlertSlidingTab ccTabSelector;
    public final ImageView clearCoverTopIcon;
    public final ConstraintLayout coverViewContainer;
    public final View divider;
    /**
     * Backs getRoot. Its name differs from the public rootView field only by the trailing
     * underscore, yet both hold the same object after bind.
     */
    private final ConstraintLayout rootView_;
    /**
     * Public alias of the root. bind passes the same cast ConstraintLayout for this field and for
     * rootView_, so reading it and calling getRoot give the identical view.
     */
    public final ConstraintLayout rootView;

    public static AlarmStripeCoverViewBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    /**
     * Inflates with attachToRoot false and attaches through addView, so bind receives the layout
     * root rather than the parent. viewGroup must be non-null when attachToParent is true.
     */
    public static AlarmStripeCoverViewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.alarm_stripe_cover_view, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView_;
    }

    /**
     * The root comes first, then the children in field declaration order, with the root repeated
     * as the last argument for the public rootView field. TextView, View, TextClock and
     * ConstraintLayout each appear more than once, so a positional mistake still compiles.
     */
    private AlarmStripeCoverViewBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, TextClock textClock, TextClock textClock2, TextClock textClock3, AlarmAlertSnoozeView alarmAlertSnoozeView, LinearLayout linearLayout, TextView textView, TextView textView2, View view, AlertSlidingTab alertSlidingTab, ImageView imageView, ConstraintLayout constraintLayout3, View view2, ConstraintLayout constraintLayout4) {
        this.rootView_ = constraintLayout;
        this.alarmAlertControlArea = constraintLayout2;
        this.alarmAlertCurrentTimeAmpmCover = textClock;
        this.alarmAlertCurrentTimeAmpmKorCover = textClock2;
        this.alarmAlertCurrentTimeCover = textClock3;
        this.alarmAlertSnoozeLayout = alarmAlertSnoozeView;
        this.alarmCurrentTimeLayoutCover = linearLayout;
        this.alarmDismissTextview = textView;
        this.alarmName = textView2;
        this.buttonSpace = view;
        this.ccTabSelector = alertSlidingTab;
        this.clearCoverTopIcon = imageView;
        this.coverViewContainer = constraintLayout3;
        this.divider = view2;
        this.rootView = constraintLayout4;
    }

    /**
     * Looks up thirteen required child ids in a fixed order, with i holding the id being tried.
     * If, for example, cc_tab_selector is missing, the message names that id, and later ids such
     * as clear_cover_top_icon are never looked up.
     */
    public static AlarmStripeCoverViewBinding bind(View view) {
        int i = R.id.alarm_alert_control_area;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
        if (constraintLayout != null) {
            i = R.id.alarm_alert_current_time_ampm_cover;
            TextClock textClock = (TextClock) ViewBindings.findChildViewById(view, i);
            if (textClock != null) {
                i = R.id.alarm_alert_current_time_ampm_kor_cover;
                TextClock textClock2 = (TextClock) ViewBindings.findChildViewById(view, i);
                if (textClock2 != null) {
                    i = R.id.alarm_alert_current_time_cover;
                    TextClock textClock3 = (TextClock) ViewBindings.findChildViewById(view, i);
                    if (textClock3 != null) {
                        i = R.id.alarm_alert_snooze_layout;
                        AlarmAlertSnoozeView alarmAlertSnoozeView = (AlarmAlertSnoozeView) ViewBindings.findChildViewById(view, i);
                        if (alarmAlertSnoozeView != null) {
                            i = R.id.alarm_current_time_layout_cover;
                            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                            if (linearLayout != null) {
                                i = R.id.alarm_dismiss_textview;
                                TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                                if (textView != null) {
                                    i = R.id.alarm_name;
                                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                                    if (textView2 != null) {
                                        i = R.id.button_space;
                                        View buttonSpace = ViewBindings.findChildViewById(view, i);
                                        if (buttonSpace != null) {
                                            i = R.id.cc_tab_selector;
                                            AlertSlidingTab alertSlidingTab = (AlertSlidingTab) ViewBindings.findChildViewById(view, i);
                                            if (alertSlidingTab != null) {
                                                i = R.id.clear_cover_top_icon;
                                                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
                                                if (imageView != null) {
                                                    i = R.id.cover_view_container;
                                                    ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                                                    if (constraintLayout2 != null) {
                                                        i = R.id.divider;
                                                        View dividerView = ViewBindings.findChildViewById(view, i);
                                                        if (dividerView != null) {
                                                            View view3 = view;
                                                            // The root is cast once and reused for both root
                                                            // arguments. A root of any other class throws
                                                            // ClassCastException here, after all children have
                                                            // been found.
                                                            ConstraintLayout rootLayout = (ConstraintLayout) view3;
                                                            return new AlarmStripeCoverViewBinding(
                                                                    rootLayout, constraintLayout, textClock, textClock2, textClock3, alarmAlertSnoozeView,
                                                                    linearLayout, textView, textView2, buttonSpace, alertSlidingTab, imageView, constraintLayout2, dividerView, rootLayout);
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
        }
        // Reached when any lookup returned null; the resource name of the id left in i forms the
        // exception message.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
