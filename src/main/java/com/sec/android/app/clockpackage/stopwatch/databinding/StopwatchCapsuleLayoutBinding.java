/*
 * Wraps the stopwatch capsule layout, a LinearLayout root, in typed references to a Chronometer, a
 * TextView, a ProgressBar and an ImageView. The inflate overloads inflate without attaching,
 * optionally add the root to the parent, then call bind. bind looks up the four children in a
 * fixed order and builds the binding only when every one is found; otherwise it throws a
 * NullPointerException naming the first id that was missing.
 */
package com.sec.android.app.clockpackage.stopwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.sec.android.app.clockpackage.stopwatch.R;

import androidx.viewbinding.ViewBindings;

public final class StopwatchCapsuleLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Chronometer stopwatchB5CapsuleChronometerView;
    @NonNull
    public final TextView stopwatchB5CapsuleChronometerViewText;
    @NonNull
    public final ProgressBar stopwatchB5CapsuleOngoingIcon;
    @NonNull
    public final ImageView stopwatchB5CapsuleStopIcon;

    @NonNull
    public static StopwatchCapsuleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the root without parent-generated layout params, and attachToParent
        // false means it is never added to a view group.
        return StopwatchCapsuleLayoutBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static StopwatchCapsuleLayoutBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach is always false here so the returned view is the layout root; the explicit
        // addView below does the attaching and needs a non-null parent.
        View root = inflater.inflate(R.layout.stopwatch_capsule_layout, parent, false);
        if(attachToParent) {
            parent.addView(root);
        }
        return StopwatchCapsuleLayoutBinding.bind(root);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    private StopwatchCapsuleLayoutBinding(@NonNull LinearLayout rootView, @NonNull Chronometer stopwatchB5CapsuleChronometerView, @NonNull TextView stopwatchB5CapsuleChronometerViewText, @NonNull ProgressBar stopwatchB5CapsuleOngoingIcon, @NonNull ImageView stopwatchB5CapsuleStopIcon) {
        this.rootView = rootView;
        this.stopwatchB5CapsuleChronometerView = stopwatchB5CapsuleChronometerView;
        this.stopwatchB5CapsuleChronometerViewText = stopwatchB5CapsuleChronometerViewText;
        this.stopwatchB5CapsuleOngoingIcon = stopwatchB5CapsuleOngoingIcon;
        this.stopwatchB5CapsuleStopIcon = stopwatchB5CapsuleStopIcon;
    }

    @NonNull
    public static StopwatchCapsuleLayoutBinding bind(@NonNull View root) {
        // Holds the id of the view being looked up, so a missing one can be reported by name
        int id = R.id.stopwatch_b5_capsule_chronometer_view;
        // Each lookup runs only if the one before it succeeded, so when a lookup fails id still
        // holds the id of the view that failed.
        Chronometer chronometer = (Chronometer)ViewBindings.findChildViewById(root, id);
        if(chronometer != null) {
            id = R.id.stopwatch_b5_capsule_chronometer_view_text;
            TextView chronometerText = (TextView)ViewBindings.findChildViewById(root, id);
            if(chronometerText != null) {
                id = R.id.stopwatch_b5_capsule_ongoing_icon;
                ProgressBar ongoingIcon = (ProgressBar)ViewBindings.findChildViewById(root, id);
                if(ongoingIcon != null) {
                    id = R.id.stopwatch_b5_capsule_stop_icon;
                    ImageView stopIcon = (ImageView)ViewBindings.findChildViewById(root, id);
                    if(stopIcon != null) {
                        // The root must be a LinearLayout for this cast to succeed.
                        return new StopwatchCapsuleLayoutBinding(((LinearLayout)root), chronometer, chronometerText, ongoingIcon, stopIcon);
                    }
                }
            }
        }
        // Reached only when a lookup returned null; for example, if the chronometer and its text
        // are found but the ongoing icon is not, id was last set to the ongoing icon id and that
        // resource name goes in the message.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
