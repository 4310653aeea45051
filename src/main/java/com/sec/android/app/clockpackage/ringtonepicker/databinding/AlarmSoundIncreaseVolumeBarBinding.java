/*
 * Wraps the gradual-volume row layout so callers reach its switch and title through typed fields.
 * Both inflate methods end in bind, and a caller may also pass an already inflated view to bind
 * directly. bind checks that each required child exists before building the holder. The root
 * ConstraintLayout is stored twice, as the root and as graduallyIncreaseVolumeLayout.
 */
package com.sec.android.app.clockpackage.ringtonepicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.clockpackage.ringtonepicker.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AlarmSoundIncreaseVolumeBarBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final ConstraintLayout graduallyIncreaseVolumeLayout;

    public final Switch graduallyIncreaseVolumeSwitch;

    public final TextView graduallyIncreaseVolumeTitle;

    private AlarmSoundIncreaseVolumeBarBinding(ConstraintLayout rootView, ConstraintLayout graduallyIncreaseVolumeLayout, Switch graduallyIncreaseVolumeSwitch, TextView graduallyIncreaseVolumeTitle) {
        this.rootView = rootView;
        this.graduallyIncreaseVolumeLayout = graduallyIncreaseVolumeLayout;
        this.graduallyIncreaseVolumeSwitch = graduallyIncreaseVolumeSwitch;
        this.graduallyIncreaseVolumeTitle = graduallyIncreaseVolumeTitle;
    }

    public static AlarmSoundIncreaseVolumeBarBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static AlarmSoundIncreaseVolumeBarBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent is passed only so the root's layout params are built for it. Attaching is
        // always false here and is done by hand below, so with attachToParent true the parent must
        // not be null.
        View inflate = layoutInflater.inflate(R.layout.alarm_sound_increase_volume_bar, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static AlarmSoundIncreaseVolumeBarBinding bind(View view) {
        // The cast comes before any child lookup, so a root of another type fails with
        // ClassCastException rather than with the missing-view error.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        int id = R.id.gradually_increase_volume_switch;
        Switch graduallyIncreaseVolumeSwitch = (Switch) ViewBindings.findChildViewById(view, id);
        if (graduallyIncreaseVolumeSwitch != null) {
            id = R.id.gradually_increase_volume_title;
            TextView graduallyIncreaseVolumeTitle = (TextView) ViewBindings.findChildViewById(view, id);
            if (graduallyIncreaseVolumeTitle != null) {
                return new AlarmSoundIncreaseVolumeBarBinding(constraintLayout, constraintLayout, graduallyIncreaseVolumeSwitch, graduallyIncreaseVolumeTitle);
            }
        }
        // id always holds the last id tried, so the message names the first missing child. For
        // example, if the switch is found but the title is not, id was just set to the title id,
        // and the message carries the title's full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
