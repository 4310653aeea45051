/*
 * Binds the volume_bar_mute_all_sounds layout, a lone TextView, to typed fields: inflate creates
 * the view, adds it to the parent only when asked, and delegates to bind, which null-checks and
 * casts it before storing it as root and mute text.
 */
package com.sec.android.app.clockpackage.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sec.android.app.clockpackage.common.R;

import androidx.viewbinding.ViewBinding;

public final class VolumeBarMuteAllSoundsBinding implements ViewBinding {
    private final TextView rootView;

    public final TextView tvMuteAllSoundsTurnedOn;

    public static VolumeBarMuteAllSoundsBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static VolumeBarMuteAllSoundsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent is given for layout parameters only; attachToRoot stays false so the single
        // addView below is the only attachment.
        View inflate = layoutInflater.inflate(R.layout.volume_bar_mute_all_sounds, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public TextView getRoot() {
        return this.rootView;
    }

    private VolumeBarMuteAllSoundsBinding(TextView textView, TextView muteText) {
        this.rootView = textView;
        this.tvMuteAllSoundsTurnedOn = muteText;
    }

    public static VolumeBarMuteAllSoundsBinding bind(View view) {
        if (view != null) {
            TextView textView = (TextView) view;
            // Root and tvMuteAllSoundsTurnedOn get the same TextView; a null view skips this and
            // throws NullPointerException naming rootView.
            return new VolumeBarMuteAllSoundsBinding(textView, textView);
        }
        throw new NullPointerException("rootView");
    }
}
