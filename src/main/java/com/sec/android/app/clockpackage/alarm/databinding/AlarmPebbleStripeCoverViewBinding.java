/*
 * Wraps the alarm_pebble_stripe_cover_view layout in an object whose public fields hold its child
 * views, so callers reach them without repeated lookups. The inflate overloads build the layout
 * from XML and hand its root to bind. bind looks up each required child in a fixed order and
 * builds the object only when every lookup succeeds. Otherwise it throws, naming the first missing
 * ID. The root has to be a ConstraintLayout, because bind casts it unchecked and stores it twice.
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
import androidx.viewbinding.ViewBinding;

import com.sec.android.app.clockpackage.alarm.R;
import com.sec.android.app.clockpackage.alarm.ui.view.AlarmAlertSnoozeView;
import com.sec.android.app.clockpackage.commonalert.view.AlertSlidingTab;

import androidx.viewbinding.ViewBindings;

public final class AlarmPebbleStripeCoverViewBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind passes the same root object here and into the public rootView
     * field, so both refer to one ConstraintLayout.
     */
    private final ConstraintLayout rootView_;
    public final ConstraintLayout alarmAlertControlArea;
    public final TextClock alarmAlertCurrentTimeAmpmCover;
    public final TextClock alarmAlertCurrentTimeAmpmKorCover;
    public final TextClock alarmAlertCurrentTimeCover;
    public final AlarmAlertSnoozeView alarmAlertSnoozeLayout;
    public final LinearLayout alarmCurrentTimeLayoutCover;
    public final TextView alarmDismissTextview;
    public final TextView alarmName;
    public final AlertSlidingTab ccTabSelector;
    public final ImageView clearCoverTopIcon;
    public final ConstraintLayout coverViewContainer;
    public final View divider;
    public final ConstraintLayout rootView;

    /**
     * Private, so bind is the only caller, and it calls only after every child lookup has returned
     * non-null. No field of a constructed binding is ever null.
     */
    private AlarmPebbleStripeCoverViewBinding(ConstraintLayout rootView_,
            ConstraintLayout alarmAlertControlArea,
            TextClock alarmAlertCurrentTimeAmpmCover,
            TextClock alarmAlertCurrentTimeAmpmKorCover,
            TextClock alarmAlertCurrentTimeCover,
            AlarmAlertSnoozeView alarmAlertSnoozeLayout,
            LinearLayout alarmCurrentTimeLayoutCover, TextView alarmDismissTextview,
            TextView alarmName, AlertSlidingTab ccTabSelector,
            ImageView clearCoverTopIcon, ConstraintLayout coverViewContainer,
            View divider, ConstraintLayout rootView) {
        this.rootView_ = rootView_;
        this.alarmAlertControlArea = alarmAlertControlArea;
        this.alarmAlertCurrentTimeAmpmCover = alarmAlertCurrentTimeAmpmCover;
        this.alarmAlertCurrentTimeAmpmKorCover = alarmAlertCurrentTimeAmpmKorCover;
        this.alarmAlertCurrentTimeCover = alarmAlertCurrentTimeCover;
        this.alarmAlertSnoozeLayout = alarmAlertSnoozeLayout;
        this.alarmCurrentTimeLayoutCover = alarmCurrentTimeLayoutCover;
        this.alarmDismissTextview = alarmDismissTextview;
        this.alarmName = alarmName;
        this.ccTabSelector = ccTabSelector;
        this.clearCoverTopIcon = clearCoverTopIcon;
        this.coverViewContainer = coverViewContainer;
        this.divider = divider;
        this.rootView = rootView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView_;
    }

    /**
     * With no parent, the root gets no layout params from a container and stays detached until the
     * caller adds it.
     */
    public static AlarmPebbleStripeCoverViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AlarmPebbleStripeCoverViewBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent goes to the inflater with attachToRoot false. The inflater can then derive
        // layout params from the parent, and still returns the layout's own root rather than the
        // parent, which is what bind needs.
        View root = inflater.inflate(R.layout.alarm_pebble_stripe_cover_view, parent, false);
        if (attachToParent) {
            // Attaching is done here instead of by the inflater. A true attachToParent with a null
            // parent fails at this call with a NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    public static AlarmPebbleStripeCoverViewBinding bind(View rootView) {
        // viewId is reassigned before every lookup, so when a check fails it still holds the ID
        // just searched. The code after the nest uses it to name that view.
        int viewId = R.id.alarm_alert_control_area;
        ConstraintLayout alarmAlertControlArea = (ConstraintLayout) ViewBindings.findChildViewById(rootView, viewId);
        if (alarmAlertControlArea != null) {
            viewId = R.id.alarm_alert_current_time_ampm_cover;
            TextClock alarmAlertCurrentTimeAmpmCover = (TextClock) ViewBindings.findChildViewById(rootView, viewId);
            if (alarmAlertCurrentTimeAmpmCover != null) {
                viewId = R.id.alarm_alert_current_time_ampm_kor_cover;
                TextClock alarmAlertCurrentTimeAmpmKorCover = (TextClock) ViewBindings.findChildViewById(rootView, viewId);
                if (alarmAlertCurrentTimeAmpmKorCover != null) {
                    viewId = R.id.alarm_alert_current_time_cover;
                    TextClock alarmAlertCurrentTimeCover = (TextClock) ViewBindings.findChildViewById(rootView, viewId);
                    if (alarmAlertCurrentTimeCover != null) {
                        viewId = R.id.alarm_alert_snooze_layout;
                        AlarmAlertSnoozeView alarmAlertSnoozeLayout = (AlarmAlertSnoozeView) ViewBindings.findChildViewById(rootView, viewId);
                        if (alarmAlertSnoozeLayout != null) {
                            viewId = R.id.alarm_current_time_layout_cover;
                            LinearLayout alarmCurrentTimeLayoutCover = (LinearLayout) ViewBindings.findChildViewById(rootView, viewId);
                            if (alarmCurrentTimeLayoutCover != null) {
                                viewId = R.id.alarm_dismiss_textview;
                                TextView alarmDismissTextview = (TextView) ViewBindings.findChildViewById(rootView, viewId);
                                if (alarmDismissTextview != null) {
                                    viewId = R.id.alarm_name;
                                    TextView alarmName = (TextView) ViewBindings.findChildViewById(rootView, viewId);
                                    if (alarmName != null) {
                                        viewId = R.id.cc_tab_selector;
                                        AlertSlidingTab ccTabSelector = (AlertSlidingTab) ViewBindings.findChildViewById(rootView, viewId);
                                        if (ccTabSelector != null) {
                                            viewId = R.id.clear_cover_top_icon;
                                            ImageView clearCoverTopIcon = (ImageView) ViewBindings.findChildViewById(rootView, viewId);
                                            if (clearCoverTopIcon != null) {
                                                viewId = R.id.cover_view_container;
                                                ConstraintLayout coverViewContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, viewId);
                                                if (coverViewContainer != null) {
                                                    viewId = R.id.divider;
                                                    // The divider is taken as a plain View with no cast,
                                                    // so a view of any type carrying that ID passes the
                                                    // check.
                                                    View divider = ViewBindings.findChildViewById(rootView, viewId);
                                                    if (divider != null) {
                                                        // Throws ClassCastException if the inflated root is
                                                        // not a ConstraintLayout. The same object becomes
                                                        // both rootView_ and the public rootView field.
                                                        ConstraintLayout rootView_ = (ConstraintLayout) rootView;
                                                        return new AlarmPebbleStripeCoverViewBinding((ConstraintLayout) rootView,
                                                                alarmAlertControlArea, alarmAlertCurrentTimeAmpmCover,
                                                                alarmAlertCurrentTimeAmpmKorCover, alarmAlertCurrentTimeCover,
                                                                alarmAlertSnoozeLayout, alarmCurrentTimeLayoutCover,
                                                                alarmDismissTextview, alarmName, ccTabSelector,
                                                                clearCoverTopIcon, coverViewContainer, divider,
                                                                rootView_);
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
        // Reached only when a lookup returned null. Suppose cc_tab_selector is absent: the first
        // eight checks pass, viewId still equals R.id.cc_tab_selector, and getResourceName returns
        // that ID's full "package:id/cc_tab_selector" name for the message.
        String missingId = rootView.getResources().getResourceName(viewId);
        // Throwing here means a caller never gets a partly filled binding with null fields.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
