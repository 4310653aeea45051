/*
 * Wraps the digital cover layout, a FrameLayout root containing a ComposeView, in typed view
 * references. Both inflate overloads funnel into bind, which fails with a NullPointerException
 * naming the id when the ComposeView child is absent, and otherwise stores the root FrameLayout as
 * both rootView and stopwatchMainLayout.
 */
package com.sec.android.app.clockpackage.stopwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import com.sec.android.app.clockpackage.stopwatch.R;

import androidx.viewbinding.ViewBindings;

public final class StopwatchDigitalCoverActivtyBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ComposeView stopwatchComposeView;
    @NonNull
    public final FrameLayout stopwatchMainLayout;

    @NonNull
    public static StopwatchDigitalCoverActivtyBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attach, so the root is returned detached and without
        // parent-derived layout params.
        return StopwatchDigitalCoverActivtyBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static StopwatchDigitalCoverActivtyBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached so the layout's own root is returned; attaching happens only
        // through the addView below, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.stopwatch_digital_cover_activty, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }
        return StopwatchDigitalCoverActivtyBinding.bind(root);
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    private StopwatchDigitalCoverActivtyBinding(@NonNull FrameLayout rootView, @NonNull ComposeView stopwatchComposeView, @NonNull FrameLayout stopwatchMainLayout) {
        this.rootView = rootView;
        this.stopwatchComposeView = stopwatchComposeView;
        this.stopwatchMainLayout = stopwatchMainLayout;
    }

    @NonNull
    public static StopwatchDigitalCoverActivtyBinding bind(@NonNull View root) {
        int id = R.id.stopwatch_compose_view;
        ComposeView composeView = (ComposeView)ViewBindings.findChildViewById(root, id);
        if(composeView == null) {
            // getResourceName turns the numeric id into its resource name so the message
            // identifies which view is missing.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        // Casting fails if the layout root is not a FrameLayout.
        FrameLayout rootLayout = (FrameLayout)root;
        return new StopwatchDigitalCoverActivtyBinding(rootLayout, composeView, rootLayout);
    }
}
