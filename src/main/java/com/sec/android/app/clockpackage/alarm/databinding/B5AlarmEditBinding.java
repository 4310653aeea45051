/*
 * Holds typed references to the views of the b5_alarm_edit layout, so callers reach them without
 * repeated id lookups. Both inflate overloads build the view tree and pass its root to bind. bind
 * looks up six required descendants by id and wraps the one under alarm_time_picker_detail in its
 * own AlarmTimeRepeatDetailBinding. Only then does it call the private constructor. If any lookup
 * returns null, bind throws rather than building a partly filled object, so every public field of
 * a returned instance is non-null.
 */
package com.sec.android.app.clockpackage.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.oneui.dividerbuttonlayout.DividerButtonLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout;
import com.sec.android.app.clockpackage.alarm.R;
import com.sec.android.app.clockpackage.alarm.ui.view.AlarmTimePickerLayout;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class B5AlarmEditBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AlarmTimePickerLayout alarmTimePicker;

    @NonNull
    public final AlarmTimeRepeatDetailBinding alarmTimePickerDetail;

    @NonNull
    public final DividerButtonLayout cancelAndDoneLayout;

    @NonNull
    public final FloatingBottomLayout cancelSaveButtonLayout;

    @NonNull
    public final LinearLayout pickerLayout;

    @NonNull
    public final ScrollView pickerScrollView;

    @NonNull
    public static B5AlarmEditBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, nothing is attached, and the inflater has no parent to build layout
        // params from.
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static B5AlarmEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the parent only supplies layout params and the returned view
        // is the layout's own root, which bind needs. Attaching is done by hand below, so passing
        // true for attachToParent requires a non-null parent.
        View root = inflater.inflate(R.layout.b5_alarm_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    private B5AlarmEditBinding(@NonNull RelativeLayout rootView, @NonNull AlarmTimePickerLayout alarmTimePicker, @NonNull AlarmTimeRepeatDetailBinding alarmTimePickerDetail, @NonNull DividerButtonLayout cancelAndDoneLayout, @NonNull FloatingBottomLayout cancelSaveButtonLayout, @NonNull LinearLayout pickerLayout, @NonNull ScrollView pickerScrollView) {
        this.rootView = rootView;
        this.alarmTimePicker = alarmTimePicker;
        this.alarmTimePickerDetail = alarmTimePickerDetail;
        this.cancelAndDoneLayout = cancelAndDoneLayout;
        this.cancelSaveButtonLayout = cancelSaveButtonLayout;
        this.pickerLayout = pickerLayout;
        this.pickerScrollView = pickerScrollView;
    }

    @NonNull
    public static B5AlarmEditBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so at the throw it still holds the view that
        // failed. For example, if alarm_time_picker is found but alarm_time_picker_detail is not,
        // the message gives the resource name of alarm_time_picker_detail.
        int id = R.id.alarm_time_picker;
        AlarmTimePickerLayout alarmTimePicker = (AlarmTimePickerLayout) ViewBindings.findChildViewById(rootView, id);
        if (alarmTimePicker != null) {
            id = R.id.alarm_time_picker_detail;
            View alarmTimePickerDetail = ViewBindings.findChildViewById(rootView, id);
            if (alarmTimePickerDetail != null) {
                // The nested binding is built as soon as its view is found, before the remaining
                // four lookups run.
                AlarmTimeRepeatDetailBinding bAlarmTimePickerDetail = AlarmTimeRepeatDetailBinding.bind(alarmTimePickerDetail);
                id = R.id.cancel_and_done_layout;
                DividerButtonLayout cancelAndDoneLayout = (DividerButtonLayout) ViewBindings.findChildViewById(rootView, id);
                if (cancelAndDoneLayout != null) {
                    id = R.id.cancel_save_button_layout;
                    FloatingBottomLayout cancelSaveButtonLayout = (FloatingBottomLayout) ViewBindings.findChildViewById(rootView, id);
                    if (cancelSaveButtonLayout != null) {
                        id = R.id.picker_layout;
                        LinearLayout pickerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                        if (pickerLayout != null) {
                            id = R.id.picker_scroll_view;
                            ScrollView pickerScrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
                            if (pickerScrollView != null) {
                                return new B5AlarmEditBinding((RelativeLayout) rootView, alarmTimePicker, bAlarmTimePickerDetail, cancelAndDoneLayout, cancelSaveButtonLayout, pickerLayout, pickerScrollView);
                            }
                        }
                    }
                }
            }
        }
        // This line is reached when any null check above fails. getResourceName turns the numeric
        // id into a readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
