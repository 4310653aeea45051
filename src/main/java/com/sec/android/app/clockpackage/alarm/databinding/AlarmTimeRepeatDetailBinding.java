/*
 * Connects the alarm_time_repeat_detail layout, whose root is a ScrollView, to typed fields for
 * the detail control, the time-setting group and the repeat button. inflate creates the tree from
 * the resource and hands it to bind. bind finds the three custom views by id in turn and stores
 * the root ScrollView as both rootView and alarmDetailScrollview. Any missing child stops binding
 * with a NullPointerException that names that child's id.
 */
package com.sec.android.app.clockpackage.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sec.android.app.clockpackage.alarm.R;
import com.sec.android.app.clockpackage.alarm.ui.view.AlarmListDetail;
import com.sec.android.app.clockpackage.alarm.ui.view.AlarmRepeatButton;
import com.sec.android.app.clockpackage.alarm.ui.view.AlarmTimeSetting;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class AlarmTimeRepeatDetailBinding implements ViewBinding {
    @NonNull
    public final AlarmListDetail alarmDetailControl;
    /**
     * Same instance as rootView: bind passes the root scroll view into both parameters.
     */
    @NonNull
    public final ScrollView alarmDetailScrollview;
    @NonNull
    public final AlarmTimeSetting alarmTimeGroup;
    @NonNull
    public final AlarmRepeatButton customAlarmRepeatBtn;
    @NonNull
    private final ScrollView rootView;

    private AlarmTimeRepeatDetailBinding(@NonNull ScrollView rootView, @NonNull AlarmListDetail alarmDetailControl, @NonNull ScrollView alarmDetailScrollview, @NonNull AlarmTimeSetting alarmTimeGroup, @NonNull AlarmRepeatButton customAlarmRepeatBtn) {
        this.rootView = rootView;
        this.alarmDetailControl = alarmDetailControl;
        this.alarmDetailScrollview = alarmDetailScrollview;
        this.alarmTimeGroup = alarmTimeGroup;
        this.customAlarmRepeatBtn = customAlarmRepeatBtn;
    }

    @Override // o8.ViewBinding
    @NonNull
    public ScrollView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static AlarmTimeRepeatDetailBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * When attachToParent is true, viewGroup must not be null, because addView is called on it.
     */
    @NonNull
    public static AlarmTimeRepeatDetailBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent is used only for layout parameters during inflation. The explicit addView
        // below is the only attach step.
        View inflate = layoutInflater.inflate(R.layout.alarm_time_repeat_detail, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Lookup order is alarm_detail_control, alarm_time_group, then custom_alarm_repeat_btn. id
     * follows each step, so if the time group is missing, the message names alarm_time_group.
     */
    @NonNull
    public static AlarmTimeRepeatDetailBinding bind(@NonNull View view) {
        int id = R.id.alarm_detail_control;
        AlarmListDetail alarmListDetail = (AlarmListDetail) ViewBindings.findChildViewById(view, id);
        if (alarmListDetail != null) {
            // The ScrollView cast runs only after the detail control is found. If that lookup
            // fails, the exception is the missing-view one, not a ClassCastException.
            ScrollView scrollView = (ScrollView) view;
            id = R.id.alarm_time_group;
            AlarmTimeSetting alarmTimeSetting = (AlarmTimeSetting) ViewBindings.findChildViewById(view, id);
            if (alarmTimeSetting != null) {
                id = R.id.custom_alarm_repeat_btn;
                AlarmRepeatButton alarmRepeatButton = (AlarmRepeatButton) ViewBindings.findChildViewById(view, id);
                if (alarmRepeatButton != null) {
                    return new AlarmTimeRepeatDetailBinding(scrollView, alarmListDetail, scrollView, alarmTimeSetting, alarmRepeatButton);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
