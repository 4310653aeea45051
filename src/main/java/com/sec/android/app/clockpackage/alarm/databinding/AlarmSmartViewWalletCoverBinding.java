/*
 * Binds the views of the alarm_smart_view_wallet_cover layout to typed final fields, so callers
 * reach each child without their own findViewById calls and casts. Either inflate overload creates
 * the layout and hands it to bind. bind looks up every required child by id and stops at the first
 * missing one with a NullPointerException. Otherwise it passes the found views to the private
 * constructor in a fixed order. The object holds nothing but these references; getRoot returns the
 * inflated root, which is also stored in the public rootView field.
 */
package com.sec.android.app.clockpackage.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.sec.android.app.clockpackage.alarm.R;
import com.sec.android.app.clockpackage.alarm.ui.view.AlarmAlertSnoozeView;
import com.sec.android.app.clockpackage.commonalert.view.AlertSlidingTab;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

/**
 * The constructor is private, so instances come only from inflate or bind, and every field is
 * non-null on any binding that is returned.
 */
public final class AlarmSmartViewWalletCoverBinding implements ViewBinding {
    /**
     * Root returned by getRoot; bind passes the same view object here and to the public rootView
     * field, so both refer to one ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView_;
    @NonNull
    public final ConstraintLayout alarmAlertContentArea;
    @NonNull
    public final ConstraintLayout alarmAlertControlArea;
    @NonNull
    public final TextClock alarmAlertCurrentTimeAmpmCover;
    @NonNull
    public final TextClock alarmAlertCurrentTimeAmpmKorCover;
    @NonNull
    public final TextClock alarmAlertCurrentTimeCover;
    @NonNull
    public final AlarmAlertSnoozeView alarmAlertSnoozeLayout;
    @NonNull
    public final LinearLayout alarmCurrentTimeLayoutCover;
    @NonNull
    public final TextView alarmDismissTextview;
    @NonNull
    public final TextView alarmName;
    @NonNull
    public final AlertSlidingTab ccTabSelector;
    @NonNull
    public final ImageView clearCoverTopIcon;
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final Guideline guidelineBottom;
    @NonNull
    public final Guideline guidelineDismiss;
    @NonNull
    public final Guideline guidelineLeft;
    @NonNull
    public final Guideline guidelineRight;
    @NonNull
    public final Guideline guidelineTop;
    /**
     * Public reference to the root, identical to rootView_ because bind supplies the cast root
     * view for both constructor arguments.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Parameters are positional and several share a type, such as the six Guidelines and three
     * TextClocks, so the argument order in bind must match this list exactly; a swap would still
     * compile but give fields the wrong views.
     */
    private AlarmSmartViewWalletCoverBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout constraintLayout2, 
            @NonNull ConstraintLayout constraintLayout3, @NonNull TextClock textClock, @NonNull TextClock textClock2, @NonNull TextClock textClock3, 
            @NonNull AlarmAlertSnoozeView alarmAlertSnoozeView, @NonNull LinearLayout linearLayout, @NonNull TextView textView, @NonNull TextView textView2, 
            @NonNull AlertSlidingTab alertSlidingTab, @NonNull ImageView imageView, @NonNull Guideline guideline, @NonNull Guideline guideline2, 
            @NonNull Guideline guideline3, @NonNull Guideline guideline4, @NonNull Guideline guideline5, @NonNull Guideline guideline6, 
            @NonNull ConstraintLayout constraintLayout4) {
        this.rootView_ = constraintLayout;
        this.alarmAlertContentArea = constraintLayout2;
        this.alarmAlertControlArea = constraintLayout3;
        this.alarmAlertCurrentTimeAmpmCover = textClock;
        this.alarmAlertCurrentTimeAmpmKorCover = textClock2;
        this.alarmAlertCurrentTimeCover = textClock3;
        this.alarmAlertSnoozeLayout = alarmAlertSnoozeView;
        this.alarmCurrentTimeLayoutCover = linearLayout;
        this.alarmDismissTextview = textView;
        this.alarmName = textView2;
        this.ccTabSelector = alertSlidingTab;
        this.clearCoverTopIcon = imageView;
        this.guideline = guideline;
        this.guidelineBottom = guideline2;
        this.guidelineDismiss = guideline3;
        this.guidelineLeft = guideline4;
        this.guidelineRight = guideline5;
        this.guidelineTop = guideline6;
        this.rootView = constraintLayout4;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere until the caller adds it.
     */
    @NonNull
    public static AlarmSmartViewWalletCoverBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static AlarmSmartViewWalletCoverBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // attachToRoot is false even when z is true, so the parent only supplies layout params and
        // inflate returns the layout root that bind expects; attaching happens separately below.
        View inflate = layoutInflater.inflate(R.layout.alarm_smart_view_wallet_cover, viewGroup, false);
        // With z true the parent must be non-null or addView throws a NullPointerException; with z
        // false a null parent is accepted.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static AlarmSmartViewWalletCoverBinding bind(@NonNull View view) {
        // i always holds the id currently being looked up, so when a check fails the exception at
        // the end names exactly that view; each lookup runs only after the previous one succeeded.
        int i = R.id.alarm_alert_content_area;
        // findChildViewById searches the children below view, not view itself, and returns null
        // when no child carries the id or view is not a ViewGroup; the cast throws
        // ClassCastException if the view with this id has another type.
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
        if (constraintLayout != null) {
            i = R.id.alarm_alert_control_area;
            ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
            if (constraintLayout2 != null) {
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
                                            i = R.id.cc_tab_selector;
                                            AlertSlidingTab alertSlidingTab = (AlertSlidingTab) ViewBindings.findChildViewById(view, i);
                                            if (alertSlidingTab != null) {
                                                i = R.id.clear_cover_top_icon;
                                                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
                                                if (imageView != null) {
                                                    i = R.id.guideline;
                                                    Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, i);
                                                    if (guideline != null) {
                                                        i = R.id.guideline_bottom;
                                                        Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(view, i);
                                                        if (guideline2 != null) {
                                                            i = R.id.guideline_dismiss;
                                                            Guideline guideline3 = (Guideline) ViewBindings.findChildViewById(view, i);
                                                            if (guideline3 != null) {
                                                                i = R.id.guideline_left;
                                                                Guideline guideline4 = (Guideline) ViewBindings.findChildViewById(view, i);
                                                                if (guideline4 != null) {
                                                                    i = R.id.guideline_right;
                                                                    Guideline guideline5 = (Guideline) ViewBindings.findChildViewById(view, i);
                                                                    if (guideline5 != null) {
                                                                        i = R.id.guideline_top;
                                                                        Guideline guideline6 = (Guideline) ViewBindings.findChildViewById(view, i);
                                                                        if (guideline6 != null) {
                                                                            // The root is cast rather than looked up, and only
                                                                            // after every child was found; a root of another
                                                                            // type throws ClassCastException here instead of the
                                                                            // NullPointerException below.
                                                                            ConstraintLayout constraintLayout3 = (ConstraintLayout) view;
                                                                            // constraintLayout3 is the root and is passed both
                                                                            // first, for rootView_, and last, for rootView; the
                                                                            // other arguments follow the constructor's
                                                                            // declaration order.
                                                                            return new AlarmSmartViewWalletCoverBinding(constraintLayout3, constraintLayout, constraintLayout2, textClock, textClock2, textClock3, alarmAlertSnoozeView, linearLayout, textView, textView2, alertSlidingTab, imageView, guideline, guideline2, guideline3, guideline4, guideline5, guideline6, constraintLayout3);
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
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the id left in i into
        // its package:type/entry name, so a missing guideline_top, for example, is reported by
        // that name rather than as a raw integer.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Satisfies ViewBinding with the ConstraintLayout return type, so callers get the concrete
     * root class without casting.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView_;
    }
}
