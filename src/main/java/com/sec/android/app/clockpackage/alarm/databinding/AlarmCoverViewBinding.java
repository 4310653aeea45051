/*
 * Holds typed references to the children of the alarm_cover_view layout, whose root is a
 * RelativeLayout. They cover the current-time clocks and their two ampm variants, the name and
 * time containers, the snooze view, the sliding tab, the alarm name and the date. Inflation goes
 * through one of the inflate overloads, which hand the new root to bind; bind may also be called
 * on a tree inflated elsewhere. bind finds nine required children in a fixed order and builds the
 * binding only when all of them exist. So every public field of a returned binding is non-null.
 * Otherwise it throws NullPointerException carrying the first missing child's resource name.
 */
package com.sec.android.app.clockpackage.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sec.android.app.clockpackage.alarm.R;
import com.sec.android.app.clockpackage.alarm.ui.view.AlarmAlertSnoozeView;
import com.sec.android.app.clockpackage.commonalert.view.AlertSlidingTab;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class AlarmCoverViewBinding implements ViewBinding {
    /**
     * The layout's root, kept private and exposed only through getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final TextClock alarmAlertCurrentTimeAmpmCover;
    @NonNull
    public final TextClock alarmAlertCurrentTimeAmpmKorCover;
    @NonNull
    public final TextClock alarmAlertCurrentTimeCover;
    @NonNull
    public final LinearLayout alarmAlertNameLayoutCover;
    @NonNull
    public final AlarmAlertSnoozeView alarmAlertSnoozeLayout;
    @NonNull
    public final AlertSlidingTab alarmCcTabSelector;
    @NonNull
    public final LinearLayout alarmCurrentTimeLayoutCover;
    @NonNull
    public final TextView alarmName;
    @NonNull
    public final TextClock currentDate;

    /**
     * Convenience form that inflates detached and without parent layout params; the caller is
     * responsible for placing getRoot() in a hierarchy.
     */
    @NonNull
    public static AlarmCoverViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AlarmCoverViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater derive layout params for the root while attachToRoot
        // stays false. Attaching happens only through the explicit addView, so a null parent
        // combined with attachToParent true throws NullPointerException there.
        View root = inflater.inflate(R.layout.alarm_cover_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The root is bound after it has been attached, so a failure in bind leaves it inside
        // parent.
        return bind(root);
    }

    /**
     * Returns the very RelativeLayout instance that bind received.
     */
    @Override // o8.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Only bind calls this, after checking each argument for null.
     */
    private AlarmCoverViewBinding(@NonNull RelativeLayout rootView, @NonNull TextClock alarmAlertCurrentTimeAmpmCover, @NonNull TextClock alarmAlertCurrentTimeAmpmKorCover, @NonNull TextClock alarmAlertCurrentTimeCover, @NonNull LinearLayout alarmAlertNameLayoutCover, @NonNull AlarmAlertSnoozeView alarmAlertSnoozeLayout, @NonNull AlertSlidingTab alarmCcTabSelector, @NonNull LinearLayout alarmCurrentTimeLayoutCover, @NonNull TextView alarmName, @NonNull TextClock currentDate) {
        this.rootView = rootView;
        this.alarmAlertCurrentTimeAmpmCover = alarmAlertCurrentTimeAmpmCover;
        this.alarmAlertCurrentTimeAmpmKorCover = alarmAlertCurrentTimeAmpmKorCover;
        this.alarmAlertCurrentTimeCover = alarmAlertCurrentTimeCover;
        this.alarmAlertNameLayoutCover = alarmAlertNameLayoutCover;
        this.alarmAlertSnoozeLayout = alarmAlertSnoozeLayout;
        this.alarmCcTabSelector = alarmCcTabSelector;
        this.alarmCurrentTimeLayoutCover = alarmCurrentTimeLayoutCover;
        this.alarmName = alarmName;
        this.currentDate = currentDate;
    }

    /**
     * Lookups run in the order the fields are declared, each inside the null check of the one
     * before. The shared id variable is reassigned before every lookup, so a fall-through leaves
     * it at the first view not found. For example, if alarm_cc_tab_selector is missing, the five
     * lookups before it succeed, id stays R.id.alarm_cc_tab_selector, and the exception names that
     * entry. A view with a matching id but an unexpected class throws ClassCastException at the
     * cast rather than this NullPointerException.
     */
    @NonNull
    public static AlarmCoverViewBinding bind(@NonNull View rootView) {
        int id = R.id.alarm_alert_current_time_ampm_cover;
        TextClock alarmAlertCurrentTimeAmpmCover = (TextClock) ViewBindings.findChildViewById(rootView, id);
        if (alarmAlertCurrentTimeAmpmCover != null) {
            id = R.id.alarm_alert_current_time_ampm_kor_cover;
            TextClock alarmAlertCurrentTimeAmpmKorCover = (TextClock) ViewBindings.findChildViewById(rootView, id);
            if (alarmAlertCurrentTimeAmpmKorCover != null) {
                id = R.id.alarm_alert_current_time_cover;
                TextClock alarmAlertCurrentTimeCover = (TextClock) ViewBindings.findChildViewById(rootView, id);
                if (alarmAlertCurrentTimeCover != null) {
                    id = R.id.alarm_alert_name_layout_cover;
                    LinearLayout alarmAlertNameLayoutCover = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                    if (alarmAlertNameLayoutCover != null) {
                        id = R.id.alarm_alert_snooze_layout;
                        AlarmAlertSnoozeView alarmAlertSnoozeLayout = (AlarmAlertSnoozeView) ViewBindings.findChildViewById(rootView, id);
                        if (alarmAlertSnoozeLayout != null) {
                            id = R.id.alarm_cc_tab_selector;
                            AlertSlidingTab alarmCcTabSelector = (AlertSlidingTab) ViewBindings.findChildViewById(rootView, id);
                            if (alarmCcTabSelector != null) {
                                id = R.id.alarm_current_time_layout_cover;
                                LinearLayout alarmCurrentTimeLayoutCover = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                if (alarmCurrentTimeLayoutCover != null) {
                                    id = R.id.alarm_name;
                                    TextView alarmName = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (alarmName != null) {
                                        id = R.id.current_date;
                                        TextClock currentDate = (TextClock) ViewBindings.findChildViewById(rootView, id);
                                        if (currentDate != null) {
                                            // The root is cast to RelativeLayout only at this
                                            // point, so a root of another type is detected only
                                            // after all children were found.
                                            return new AlarmCoverViewBinding((RelativeLayout) rootView, alarmAlertCurrentTimeAmpmCover, alarmAlertCurrentTimeAmpmKorCover, alarmAlertCurrentTimeCover, alarmAlertNameLayoutCover, alarmAlertSnoozeLayout, alarmCcTabSelector, alarmCurrentTimeLayoutCover, alarmName, currentDate);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Converts the failing numeric id into its package:type/entry resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
