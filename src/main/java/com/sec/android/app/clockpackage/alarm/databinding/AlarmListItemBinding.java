/*
 * Binds the views of the alarm_list_item layout to typed final fields, so callers reach each child
 * without repeated lookups. A caller either calls inflate, which inflates the layout and hands its
 * root to bind, or calls bind directly on a root that was inflated elsewhere. bind looks up 24
 * child ids one after another in a fixed order and builds the object only when every one is found.
 * The first absent id stops the walk and raises a NullPointerException that names it. The fields
 * never change after construction, and getRoot returns the LinearLayout the layout was inflated
 * into.
 */
package com.sec.android.app.clockpackage.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SeslToggleSwitch;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;

import com.sec.android.app.clockpackage.alarm.R;
import com.sec.android.app.clockpackage.alarm.ui.view.AlarmRepeatDayView;
import com.sec.android.app.clockpackage.common.view.CheckableConstraintLayout;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

/**
 * Holds view references only and does no state or listener work of its own, so the owner of a
 * binding fills in the view contents.
 */
public final class AlarmListItemBinding implements ViewBinding {
    public final Guideline alarmAlertDayGuideline;
    /**
     * The three ViewStub fields refer to the stubs themselves. When a stub is inflated it leaves
     * the hierarchy and its layout takes its place, so afterwards the field still points at the
     * detached stub. The inflated view must come from ViewStub.inflate's return value or from a
     * fresh lookup.
     */
    public final ViewStub alarmCheckBoxStub;
    public final TextView alarmItemAmpm;
    public final Guideline alarmItemBottomGuideline;
    public final Guideline alarmItemEndGuideline;
    public final Guideline alarmItemMiddleGuideline;
    public final Guideline alarmItemStartGuideline;
    public final TextView alarmItemTime;
    public final Guideline alarmItemTopGuideline;
    public final TextView alarmListAlarmName;
    public final AlarmRepeatDayView alarmListAlertDay;
    public final CardView alarmListCardView;
    public final TextView alarmListHolidayOrPreDismissAlarmTextView;
    /**
     * alarmListItem is found as a descendant of the root and is not the root itself, so it is a
     * different object from the one getRoot returns.
     */
    public final CheckableConstraintLayout alarmListItem;
    public final View alarmNameSeparator;
    public final SeslToggleSwitch alarmOnoffSwitch;
    public final Guideline alarmTimeGuideline;
    public final Guideline alarmTimeviewMinGuideline;
    public final ViewStub alarmTurnOnOffViewstub;
    public final View dividerLine;
    public final Button ivReorderIcon;
    public final FrameLayout listReorderLayout;
    public final TextView onOffTextRoutine;
    public final ViewStub preDismissAlarmButtonStub;
    /**
     * Private and exposed only through getRoot, which narrows the ViewBinding return type to
     * LinearLayout so callers need no cast.
     */
    private final LinearLayout rootView;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null; the constructor only stores them.
     */
    private AlarmListItemBinding(LinearLayout rootView, Guideline alarmAlertDayGuideline, ViewStub alarmCheckBoxStub, TextView alarmItemAmpm, Guideline alarmItemBottomGuideline, Guideline alarmItemEndGuideline, Guideline alarmItemMiddleGuideline, Guideline alarmItemStartGuideline, TextView alarmItemTime, Guideline alarmItemTopGuideline, TextView alarmListAlarmName, AlarmRepeatDayView alarmListAlertDay, CardView alarmListCardView, TextView alarmListHolidayOrPreDismissAlarmTextView, CheckableConstraintLayout alarmListItem, View alarmNameSeparator, SeslToggleSwitch alarmOnoffSwitch, Guideline alarmTimeGuideline, Guideline alarmTimeviewMinGuideline, ViewStub alarmTurnOnOffViewstub, View dividerLine, Button ivReorderIcon, FrameLayout listReorderLayout, TextView onOffTextRoutine, ViewStub preDismissAlarmButtonStub) {
        this.rootView = rootView;
        this.alarmAlertDayGuideline = alarmAlertDayGuideline;
        this.alarmCheckBoxStub = alarmCheckBoxStub;
        this.alarmItemAmpm = alarmItemAmpm;
        this.alarmItemBottomGuideline = alarmItemBottomGuideline;
        this.alarmItemEndGuideline = alarmItemEndGuideline;
        this.alarmItemMiddleGuideline = alarmItemMiddleGuideline;
        this.alarmItemStartGuideline = alarmItemStartGuideline;
        this.alarmItemTime = alarmItemTime;
        this.alarmItemTopGuideline = alarmItemTopGuideline;
        this.alarmListAlarmName = alarmListAlarmName;
        this.alarmListAlertDay = alarmListAlertDay;
        this.alarmListCardView = alarmListCardView;
        this.alarmListHolidayOrPreDismissAlarmTextView = alarmListHolidayOrPreDismissAlarmTextView;
        this.alarmListItem = alarmListItem;
        this.alarmNameSeparator = alarmNameSeparator;
        this.alarmOnoffSwitch = alarmOnoffSwitch;
        this.alarmTimeGuideline = alarmTimeGuideline;
        this.alarmTimeviewMinGuideline = alarmTimeviewMinGuideline;
        this.alarmTurnOnOffViewstub = alarmTurnOnOffViewstub;
        this.dividerLine = dividerLine;
        this.ivReorderIcon = ivReorderIcon;
        this.listReorderLayout = listReorderLayout;
        this.onOffTextRoutine = onOffTextRoutine;
        this.preDismissAlarmButtonStub = preDismissAlarmButtonStub;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the LayoutInflater builds no LayoutParams from the root
     * element's layout_ attributes until the view is added to a container.
     */
    public static AlarmListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Needs a non-null parent whenever attachToParent is true, because the attach is done here
     * with addView.
     */
    public static AlarmListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always passes false to the inflater, so parent is used only to build the root's
        // LayoutParams, and the call returns the layout root rather than the parent. That root is
        // the view bind expects.
        View root = inflater.inflate(R.layout.alarm_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so when a required id is missing the exception is thrown
        // with the root already in the parent.
        return bind(root);
    }

    /**
     * Accepts any inflated view whose descendants include all 24 ids, and the view itself must be
     * a LinearLayout because the last step casts it. ViewBindings.findChildViewById searches only
     * below the root, so the root's own id never matches. Each result is cast to its field's type,
     * so an id found on a view of another class fails with ClassCastException rather than the
     * missing-view error.
     */
    public static AlarmListItemBinding bind(View rootView) {
        // holds the id being looked up so the error can name the missing view
        int id = R.id.alarm_alert_day_guideline;
        // The checks run in field order and each one sits inside the previous one's success
        // branch, so a later view is looked up only after every earlier one was found.
        Guideline alarmAlertDayGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
        if (alarmAlertDayGuideline != null) {
            id = R.id.alarm_checkBox_stub;
            ViewStub alarmCheckBoxStub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
            if (alarmCheckBoxStub != null) {
                id = R.id.alarm_item_ampm;
                TextView alarmItemAmpm = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (alarmItemAmpm != null) {
                    id = R.id.alarm_item_bottom_guideline;
                    Guideline alarmItemBottomGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
                    if (alarmItemBottomGuideline != null) {
                        id = R.id.alarm_item_end_guideline;
                        Guideline alarmItemEndGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
                        if (alarmItemEndGuideline != null) {
                            id = R.id.alarm_item_middle_guideline;
                            Guideline alarmItemMiddleGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
                            if (alarmItemMiddleGuideline != null) {
                                id = R.id.alarm_item_start_guideline;
                                Guideline alarmItemStartGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
                                if (alarmItemStartGuideline != null) {
                                    id = R.id.alarm_item_time;
                                    TextView alarmItemTime = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (alarmItemTime != null) {
                                        id = R.id.alarm_item_top_guideline;
                                        Guideline alarmItemTopGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
                                        if (alarmItemTopGuideline != null) {
                                            id = R.id.alarm_list_alarm_name;
                                            TextView alarmListAlarmName = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (alarmListAlarmName != null) {
                                                id = R.id.alarm_list_alert_day;
                                                AlarmRepeatDayView alarmListAlertDay = (AlarmRepeatDayView) ViewBindings.findChildViewById(rootView, id);
                                                if (alarmListAlertDay != null) {
                                                    id = R.id.alarm_list_cardView;
                                                    CardView alarmListCardView = (CardView) ViewBindings.findChildViewById(rootView, id);
                                                    if (alarmListCardView != null) {
                                                        id = R.id.alarm_list_holiday_or_pre_dismiss_alarm_text_view;
                                                        TextView alarmListHolidayOrPreDismissAlarmTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (alarmListHolidayOrPreDismissAlarmTextView != null) {
                                                            id = R.id.alarm_list_item;
                                                            // For example, if alarm_list_item were absent, the
                                                            // thirteen lookups before it would succeed, the walk
                                                            // would stop here, and id would still hold
                                                            // alarm_list_item for the error message.
                                                            CheckableConstraintLayout alarmListItem = (CheckableConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                            if (alarmListItem != null) {
                                                                id = R.id.alarm_name_separator;
                                                                // Kept as a plain View with no cast, so a view of
                                                                // any class carrying this id is accepted.
                                                                View alarmNameSeparator = ViewBindings.findChildViewById(rootView, id);
                                                                if (alarmNameSeparator != null) {
                                                                    id = R.id.alarm_onoff_switch;
                                                                    SeslToggleSwitch alarmOnoffSwitch = (SeslToggleSwitch) ViewBindings.findChildViewById(rootView, id);
                                                                    if (alarmOnoffSwitch != null) {
                                                                        id = R.id.alarm_time_guideline;
                                                                        Guideline alarmTimeGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
                                                                        if (alarmTimeGuideline != null) {
                                                                            id = R.id.alarm_timeview_min_guideline;
                                                                            Guideline alarmTimeviewMinGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
                                                                            if (alarmTimeviewMinGuideline != null) {
                                                                                id = R.id.alarm_turn_on_off_viewstub;
                                                                                ViewStub alarmTurnOnOffViewstub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
                                                                                if (alarmTurnOnOffViewstub != null) {
                                                                                    id = R.id.divider_line;
                                                                                    // Like the name separator, this is taken as a plain
                                                                                    // View without a cast.
                                                                                    View dividerLine = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (dividerLine != null) {
                                                                                        id = R.id.iv_reorder_icon;
                                                                                        Button ivReorderIcon = (Button) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (ivReorderIcon != null) {
                                                                                            id = R.id.list_reorder_layout;
                                                                                            FrameLayout listReorderLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                            if (listReorderLayout != null) {
                                                                                                id = R.id.on_off_text_routine;
                                                                                                TextView onOffTextRoutine = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (onOffTextRoutine != null) {
                                                                                                    id = R.id.pre_dismiss_alarm_button_stub;
                                                                                                    ViewStub preDismissAlarmButtonStub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (preDismissAlarmButtonStub != null) {
                                                                                                        // Reached only when all 24 lookups returned
                                                                                                        // non-null. Casting the root to LinearLayout is the
                                                                                                        // last check, and it throws ClassCastException if
                                                                                                        // the layout root is of another type.
                                                                                                        return new AlarmListItemBinding((LinearLayout) rootView, alarmAlertDayGuideline, alarmCheckBoxStub, alarmItemAmpm, alarmItemBottomGuideline, alarmItemEndGuideline, alarmItemMiddleGuideline, alarmItemStartGuideline, alarmItemTime, alarmItemTopGuideline, alarmListAlarmName, alarmListAlertDay, alarmListCardView, alarmListHolidayOrPreDismissAlarmTextView, alarmListItem, alarmNameSeparator, alarmOnoffSwitch, alarmTimeGuideline, alarmTimeviewMinGuideline, alarmTurnOnOffViewstub, dividerLine, ivReorderIcon, listReorderLayout, onOffTextRoutine, preDismissAlarmButtonStub);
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
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed check falls through the closing braces to this line. id still holds the
        // last id tried, which is the missing one. getResourceName turns it into the
        // package:type/entry form, for example a name ending in id/alarm_onoff_switch.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is unchecked, so callers need no throws clause. It is still the
        // type that any code catching a layout mismatch here must expect.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
