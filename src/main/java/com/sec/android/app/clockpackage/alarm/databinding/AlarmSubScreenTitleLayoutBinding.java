/*
 * Connects the alarm_sub_screen_title_layout layout to typed fields: three TextClocks, a name
 * TextView, an icon ImageView and the layouts that contain them. inflate creates the view tree and
 * passes it to bind. bind checks the required children one after another in a nested chain and
 * builds the binding only when all eight are found. The root itself is never looked up. It is cast
 * and stored twice, as rootView and as alarmSubScreenRootLayout. A failed lookup ends the chain
 * and raises a NullPointerException that names the id that was being sought.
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
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.clockpackage.alarm.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class AlarmSubScreenTitleLayoutBinding implements ViewBinding {
    @NonNull
    public final TextClock alarmAlertCurrentTimeAmPmCover;
    @NonNull
    public final TextClock alarmAlertCurrentTimeAmPmKorCover;
    @NonNull
    public final TextClock alarmAlertCurrentTimeCover;
    @NonNull
    public final TextView alarmSubScreenAlarmName;
    @NonNull
    public final ConstraintLayout alarmSubScreenNameLayout;
    /**
     * Always the same object as rootView, since bind passes the root cast for both arguments.
     */
    @NonNull
    public final ConstraintLayout alarmSubScreenRootLayout;
    @NonNull
    public final LinearLayout alarmSubScreenTime;
    @NonNull
    public final ConstraintLayout alarmSubScreenTimeLayout;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView subScreenIcon;

    private AlarmSubScreenTitleLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextClock alarmAlertCurrentTimeAmPmCover, @NonNull TextClock alarmAlertCurrentTimeAmPmKorCover, @NonNull TextClock alarmAlertCurrentTimeCover, @NonNull TextView alarmSubScreenAlarmName, @NonNull ConstraintLayout alarmSubScreenNameLayout, @NonNull ConstraintLayout alarmSubScreenRootLayout, @NonNull LinearLayout alarmSubScreenTime, @NonNull ConstraintLayout alarmSubScreenTimeLayout, @NonNull ImageView subScreenIcon) {
        this.rootView = rootView;
        this.alarmAlertCurrentTimeAmPmCover = alarmAlertCurrentTimeAmPmCover;
        this.alarmAlertCurrentTimeAmPmKorCover = alarmAlertCurrentTimeAmPmKorCover;
        this.alarmAlertCurrentTimeCover = alarmAlertCurrentTimeCover;
        this.alarmSubScreenAlarmName = alarmSubScreenAlarmName;
        this.alarmSubScreenNameLayout = alarmSubScreenNameLayout;
        this.alarmSubScreenRootLayout = alarmSubScreenRootLayout;
        this.alarmSubScreenTime = alarmSubScreenTime;
        this.alarmSubScreenTimeLayout = alarmSubScreenTimeLayout;
        this.subScreenIcon = subScreenIcon;
    }

    @Override // o8.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static AlarmSubScreenTitleLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * A true attachToParent needs a non-null viewGroup, because that parent is dereferenced in the
     * addView call.
     */
    @NonNull
    public static AlarmSubScreenTitleLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflates unattached so the parent only provides layout parameters. The optional attach
        // follows, so the view is never added twice.
        View inflate = layoutInflater.inflate(R.layout.alarm_sub_screen_title_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Each step reassigns id before its lookup and nests the next step inside the non-null check.
     * For example, if the three clocks and the name text are found but the name layout is not, the
     * chain stops with id equal to alarm_sub_screen_name_layout, and that name appears in the
     * exception.
     */
    @NonNull
    public static AlarmSubScreenTitleLayoutBinding bind(@NonNull View view) {
        int id = R.id.alarm_alert_current_time_am_pm_cover;
        TextClock amPmClock = (TextClock) ViewBindings.findChildViewById(view, id);
        if (amPmClock != null) {
            id = R.id.alarm_alert_current_time_am_pm_kor_cover;
            TextClock amPmKorClock = (TextClock) ViewBindings.findChildViewById(view, id);
            if (amPmKorClock != null) {
                id = R.id.alarm_alert_current_time_cover;
                TextClock timeClock = (TextClock) ViewBindings.findChildViewById(view, id);
                if (timeClock != null) {
                    id = R.id.alarm_sub_screen_alarm_name;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                    if (textView != null) {
                        id = R.id.alarm_sub_screen_name_layout;
                        ConstraintLayout nameLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                        if (nameLayout != null) {
                            // The root cast happens only after the first five lookups succeed. A
                            // root that is not a ConstraintLayout therefore throws
                            // ClassCastException only in that case; otherwise the missing-view
                            // exception is raised first.
                            ConstraintLayout rootLayout = (ConstraintLayout) view;
                            id = R.id.alarm_sub_screen_time;
                            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                            if (linearLayout != null) {
                                id = R.id.alarm_sub_screen_time_layout;
                                ConstraintLayout timeLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                if (timeLayout != null) {
                                    id = R.id.sub_screen_icon;
                                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
                                    if (imageView != null) {
                                        // rootLayout is passed twice: once as the root and once as
                                        // the alarmSubScreenRootLayout field.
                                        return new AlarmSubScreenTitleLayoutBinding(rootLayout, amPmClock, amPmKorClock, timeClock, textView, nameLayout, rootLayout, linearLayout, timeLayout, imageView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from any level of the chain where a lookup returned null, with id still set to
        // that view's id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
