/*
 * Binds a layout with a ConstraintLayout root that contains a ComposeView and a FrameLayout, and
 * keeps both as public final fields. Inflation in either overload passes the new root to bind,
 * which checks both children before building the only instance the private constructor allows.
 */
package com.sec.android.app.clockpackage.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sec.android.app.clockpackage.alarm.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityYtmusicBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ComposeView composeView;
    public final FrameLayout volumeBarContainer;

    public static ActivityYtmusicBinding inflate(LayoutInflater layoutInflater) {
        // This overload inflates without a parent, so the root gets no parent-derived layout
        // params and stays detached.
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    public static ActivityYtmusicBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent only supplies layout params here. Attaching happens separately so that bind
        // always receives the inflated root, and a null viewGroup with attachToParent true fails
        // at addView.
        View root = layoutInflater.inflate(R.layout.activity_ytmusic, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private ActivityYtmusicBinding(ConstraintLayout rootView, ComposeView composeView, FrameLayout volumeBarContainer) {
        this.rootView = rootView;
        this.composeView = composeView;
        this.volumeBarContainer = volumeBarContainer;
    }

    public static ActivityYtmusicBinding bind(View view) {
        // compose_view is checked before volume_bar_container. If it is absent, the second lookup
        // never runs and the message names compose_view.
        int id = R.id.compose_view;
        ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(view, id);
        if (composeView != null) {
            id = R.id.volume_bar_container;
            FrameLayout volumeBarContainer = (FrameLayout) ViewBindings.findChildViewById(view, id);
            if (volumeBarContainer != null) {
                return new ActivityYtmusicBinding((ConstraintLayout) view, composeView, volumeBarContainer);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
