/*
 * Connects the alarm_time_setting layout to typed fields for a date-picker image and a time text
 * inside a ConstraintLayout root. inflate builds the view and hands it to bind. bind requires both
 * children by id and reuses the root as notiAlarmTimeLayout. A missing child raises a
 * NullPointerException that names its id.
 */
package com.sec.android.app.clockpackage.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.clockpackage.alarm.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class AlarmTimeSettingBinding implements ViewBinding {
    @NonNull
    public final ImageView alarmDatepicker;
    @NonNull
    public final TextView notiAlarmTime;
    /**
     * Holds the root view itself, identical to rootView.
     */
    @NonNull
    public final ConstraintLayout notiAlarmTimeLayout;
    @NonNull
    private final ConstraintLayout rootView;

    private AlarmTimeSettingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView alarmDatepicker, @NonNull TextView notiAlarmTime, @NonNull ConstraintLayout notiAlarmTimeLayout) {
        this.rootView = rootView;
        this.alarmDatepicker = alarmDatepicker;
        this.notiAlarmTime = notiAlarmTime;
        this.notiAlarmTimeLayout = notiAlarmTimeLayout;
    }

    @Override // o8.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static AlarmTimeSettingBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * attachToParent set to true requires a non-null viewGroup, which receives the view through
     * addView.
     */
    @NonNull
    public static AlarmTimeSettingBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflates detached, with the parent supplying only layout parameters. Attaching is done
        // at most once, just below.
        View inflate = layoutInflater.inflate(R.layout.alarm_time_setting, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static AlarmTimeSettingBinding bind(@NonNull View view) {
        // id tracks the current lookup. If the image is found but the text is not, the message
        // names noti_alarm_time.
        int id = R.id.alarm_datepicker;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.noti_alarm_time;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                // The root is cast to ConstraintLayout only here, after both lookups succeed, and
                // is passed for both root parameters.
                return new AlarmTimeSettingBinding((ConstraintLayout) view, imageView, textView, (ConstraintLayout) view);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
