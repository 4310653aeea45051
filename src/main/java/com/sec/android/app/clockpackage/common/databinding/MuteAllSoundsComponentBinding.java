/*
 * Binds the mute_all_sounds_component layout, whose root view is itself a TextView. bind casts
 * that root once and stores the same object as both getRoot() and tvMuteAllSoundsTurnedOn. inflate
 * creates the view without attaching it and adds it to parent only when asked.
 */
package com.sec.android.app.clockpackage.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.sec.android.app.clockpackage.common.R;

public final class MuteAllSoundsComponentBinding implements ViewBinding {
    private final TextView rootView;
    public final TextView tvMuteAllSoundsTurnedOn;

    public static MuteAllSoundsComponentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MuteAllSoundsComponentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attachment is done by hand below rather than by the inflater, so parent is only used
        // here for layout parameters.
        View userView = inflater.inflate(R.layout.mute_all_sounds_component, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null or this call fails.
            parent.addView(userView);
        }
        return bind(userView);
    }

    @Override
    public TextView getRoot() {
        return this.rootView;
    }

    private MuteAllSoundsComponentBinding(TextView rootView, TextView tvMuteAllSoundsTurnedOn) {
        this.rootView = rootView;
        this.tvMuteAllSoundsTurnedOn = tvMuteAllSoundsTurnedOn;
    }

    public static MuteAllSoundsComponentBinding bind(View rootView) {
        if (rootView != null) {
            // A root that is not a TextView throws ClassCastException here.
            TextView tvMuteAllSoundsTurnedOn = (TextView) rootView;
            return new MuteAllSoundsComponentBinding(tvMuteAllSoundsTurnedOn, tvMuteAllSoundsTurnedOn);
        }
        throw new NullPointerException("rootView");
    }
}
