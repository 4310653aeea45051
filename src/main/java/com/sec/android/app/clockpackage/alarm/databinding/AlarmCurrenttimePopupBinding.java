/*
 * Binds the views of the alarm_currenttime_popup layout, whose root is a ConstraintLayout, to
 * typed final fields. Those fields hold the icons, the alarm name, the time row with its clocks
 * and the title text. The inflate overloads create the tree and pass it to bind. bind treats the
 * root itself as alarmContent, then finds eight required children in a fixed order. It builds the
 * binding only if all of them exist, so every public field of a returned binding is non-null;
 * otherwise it throws NullPointerException naming the missing child. Because rootView and
 * alarmContent are the same object, changing one through either reference changes both.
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

public final class AlarmCurrenttimePopupBinding implements ViewBinding {
    /**
     * Same instance as alarmContent; both come from the single root passed to bind.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout alarmContent;
    @NonNull
    public final ImageView alarmHunKnoxSecureFolderIcon;
    @NonNull
    public final TextView alarmName;
    @NonNull
    public final ImageView alarmWeatherIcon;
    @NonNull
    public final LinearLayout llAlarmTime;
    @NonNull
    public final TextClock popupAlarmAlertCurrentTime;
    @NonNull
    public final TextClock popupAlarmAlertCurrentTimeAmpm;
    @NonNull
    public final TextClock popupAlarmAlertCurrentTimeAmpmKor;
    @NonNull
    public final TextView spotifyAlertTitle;

    /**
     * Inflates detached with no parent, so the root's layout_* attributes get no container to
     * produce layout params; the caller must add the root itself.
     */
    @NonNull
    public static AlarmCurrenttimePopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AlarmCurrenttimePopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here because attachToRoot is false. Attaching happens
        // through addView below, which requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.alarm_currenttime_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the root ConstraintLayout, which is also the object held in alarmContent.
     */
    @Override // o8.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Reached only from bind, so every argument has already passed a null check.
     */
    private AlarmCurrenttimePopupBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout alarmContent, @NonNull ImageView alarmHunKnoxSecureFolderIcon, @NonNull TextView alarmName, @NonNull ImageView alarmWeatherIcon, @NonNull LinearLayout llAlarmTime, @NonNull TextClock popupAlarmAlertCurrentTime, @NonNull TextClock popupAlarmAlertCurrentTimeAmpm, @NonNull TextClock popupAlarmAlertCurrentTimeAmpmKor, @NonNull TextView spotifyAlertTitle) {
        this.rootView = rootView;
        this.alarmContent = alarmContent;
        this.alarmHunKnoxSecureFolderIcon = alarmHunKnoxSecureFolderIcon;
        this.alarmName = alarmName;
        this.alarmWeatherIcon = alarmWeatherIcon;
        this.llAlarmTime = llAlarmTime;
        this.popupAlarmAlertCurrentTime = popupAlarmAlertCurrentTime;
        this.popupAlarmAlertCurrentTimeAmpm = popupAlarmAlertCurrentTimeAmpm;
        this.popupAlarmAlertCurrentTimeAmpmKor = popupAlarmAlertCurrentTimeAmpmKor;
        this.spotifyAlertTitle = spotifyAlertTitle;
    }

    /**
     * Unlike the lookups that follow, the root is cast up front. A root that is not a
     * ConstraintLayout therefore throws ClassCastException before any child is searched for. Each
     * later lookup sits inside the null check of the one before, and id is updated first each
     * time, so a fall-through leaves id at the first missing view.
     */
    @NonNull
    public static AlarmCurrenttimePopupBinding bind(@NonNull View rootView) {
        ConstraintLayout alarmContent = (ConstraintLayout) rootView;
        int id = R.id.alarm_hun_knox_secure_folder_icon;
        ImageView alarmHunKnoxSecureFolderIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (alarmHunKnoxSecureFolderIcon != null) {
            id = R.id.alarm_name;
            TextView alarmName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (alarmName != null) {
                id = R.id.alarm_weather_icon;
                ImageView alarmWeatherIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (alarmWeatherIcon != null) {
                    id = R.id.ll_alarm_time;
                    LinearLayout llAlarmTime = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                    if (llAlarmTime != null) {
                        id = R.id.popup_alarm_alert_current_time;
                        TextClock popupAlarmAlertCurrentTime = (TextClock) ViewBindings.findChildViewById(rootView, id);
                        if (popupAlarmAlertCurrentTime != null) {
                            id = R.id.popup_alarm_alert_current_time_ampm;
                            TextClock popupAlarmAlertCurrentTimeAmpm = (TextClock) ViewBindings.findChildViewById(rootView, id);
                            if (popupAlarmAlertCurrentTimeAmpm != null) {
                                id = R.id.popup_alarm_alert_current_time_ampm_kor;
                                TextClock popupAlarmAlertCurrentTimeAmpmKor = (TextClock) ViewBindings.findChildViewById(rootView, id);
                                if (popupAlarmAlertCurrentTimeAmpmKor != null) {
                                    id = R.id.spotify_alert_title;
                                    TextView spotifyAlertTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (spotifyAlertTitle != null) {
                                        // The root appears twice because it serves both as the
                                        // binding's root and as alarmContent.
                                        return new AlarmCurrenttimePopupBinding(alarmContent, alarmContent, alarmHunKnoxSecureFolderIcon, alarmName, alarmWeatherIcon, llAlarmTime, popupAlarmAlertCurrentTime, popupAlarmAlertCurrentTimeAmpm, popupAlarmAlertCurrentTimeAmpmKor, spotifyAlertTitle);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still names the view that was not found. For example, if spotify_alert_title is
        // absent, the seven lookups before it succeed, id is left at R.id.spotify_alert_title, and
        // getResourceName turns it into a package:type/entry string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
