/*
 * Wraps the stopwatch layout, whose root is a FrameLayout, in typed references to its views. Both
 * inflate overloads end in bind, which requires a child ComposeView and throws a
 * NullPointerException naming the missing id; the root FrameLayout fills both rootView and
 * stopwatchMainLayout.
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

public final class StopwatchBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ComposeView stopwatchComposeView;
    @NonNull
    public final FrameLayout stopwatchMainLayout;

    @NonNull
    public static StopwatchBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the inflated root gets no layout params generated from a parent, and
        // it is not attached anywhere.
        return StopwatchBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static StopwatchBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false keeps the returned view as the layout root rather than the
        // parent; any attaching is then done by hand below.
        View root = inflater.inflate(R.layout.stopwatch, parent, false);
        if(attachToParent) {
            // The parent must be non-null whenever attachToParent is true, or this call throws.
            parent.addView(root);
        }
        return StopwatchBinding.bind(root);
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    private StopwatchBinding(@NonNull FrameLayout rootView, @NonNull ComposeView stopwatchComposeView, @NonNull FrameLayout stopwatchMainLayout) {
        this.rootView = rootView;
        this.stopwatchComposeView = stopwatchComposeView;
        this.stopwatchMainLayout = stopwatchMainLayout;
    }

    @NonNull
    public static StopwatchBinding bind(@NonNull View root) {
        int id = R.id.stopwatch_compose_view;
        ComposeView composeView = (ComposeView)ViewBindings.findChildViewById(root, id);
        if(composeView == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        // The root must be a FrameLayout; any other view type fails this cast.
        FrameLayout rootLayout = (FrameLayout)root;
        return new StopwatchBinding(rootLayout, composeView, rootLayout);
    }
}
