/*
 * Connects the alert_bg_image_layout layout, a FrameLayout holding one rounded-corner image view,
 * to a typed field. inflate creates the view and calls bind. bind requires the alert_bg_image
 * child and throws a NullPointerException that names it when the child is absent.
 */
package com.sec.android.app.clockpackage.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sec.android.app.clockpackage.alarm.R;
import com.sec.android.app.clockpackage.alarmbackground.ui.view.image.RoundedCornerImageView;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class AlertBgImageLayoutBinding implements ViewBinding {
    @NonNull
    public final RoundedCornerImageView alertBgImage;
    @NonNull
    private final FrameLayout rootView;

    private AlertBgImageLayoutBinding(@NonNull FrameLayout rootView, @NonNull RoundedCornerImageView alertBgImage) {
        this.rootView = rootView;
        this.alertBgImage = alertBgImage;
    }

    @Override // o8.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static AlertBgImageLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * If attachToParent is true, viewGroup must be non-null, because addView is called on it.
     */
    @NonNull
    public static AlertBgImageLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflation uses the parent only for layout parameters. The addView below is the single
        // attach.
        View inflate = layoutInflater.inflate(R.layout.alert_bg_image_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static AlertBgImageLayoutBinding bind(@NonNull View view) {
        int id = R.id.alert_bg_image;
        RoundedCornerImageView roundedCornerImageView = (RoundedCornerImageView) ViewBindings.findChildViewById(view, id);
        // The FrameLayout cast of the root happens only after the image is found, so a missing
        // image is reported before any wrong root type.
        if (roundedCornerImageView != null) {
            return new AlertBgImageLayoutBinding((FrameLayout) view, roundedCornerImageView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
