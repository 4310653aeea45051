/*
 * View binding for the activity_alarm_bixby_routine layout. inflate builds the view tree, then
 * bind looks up five required children by id and returns an object whose public fields give typed
 * access to them. A missing child stops binding with a NullPointerException that names the first
 * id not found. The root is the inflated view itself, cast to FrameLayout.
 */
package com.sec.android.app.clockpackage.bixbyroutine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.oneui.dividerbuttonlayout.DividerButtonLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout;
import com.sec.android.app.clockpackage.bixbyroutine.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class ActivityAlarmBixbyRoutineBinding implements ViewBinding {
    public final ConstraintLayout alarmBixbyRoutineMainLayout;
    public final FrameLayout alarmFragment;
    public final FrameLayout bixbyBackgroundViewContainer;
    public final FloatingBottomLayout bottomNavigationContainer;
    public final DividerButtonLayout dividerButtonLayout;
    /**
     * The view passed to bind, exposed only through getRoot.
     */
    private final FrameLayout rootView;

    public static ActivityAlarmBixbyRoutineBinding inflate(LayoutInflater layoutInflater) {
        // Inflates standalone, with no parent and nothing attached.
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    public static ActivityAlarmBixbyRoutineBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Always inflates with attachToRoot false, so the view is attached only by the explicit
        // addView below. viewGroup must be non-null whenever attachToParent is true, or addView throws.
        View inflate = layoutInflater.inflate(R.layout.activity_alarm_bixby_routine, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    private ActivityAlarmBixbyRoutineBinding(FrameLayout frameLayout, ConstraintLayout constraintLayout, FrameLayout frameLayout2, FrameLayout frameLayout3, FloatingBottomLayout floatingBottomLayout, DividerButtonLayout dividerButtonLayout2) {
        this.rootView = frameLayout;
        this.alarmBixbyRoutineMainLayout = constraintLayout;
        this.alarmFragment = frameLayout2;
        this.bixbyBackgroundViewContainer = frameLayout3;
        this.bottomNavigationContainer = floatingBottomLayout;
        this.dividerButtonLayout = dividerButtonLayout2;
    }

    public static ActivityAlarmBixbyRoutineBinding bind(View view) {
        // i holds the id being looked up, reported if the view is missing
        int i = R.id.alarm_bixby_routine_main_layout;
        // Lookups run in a fixed order and stop at the first null, so only one missing id is ever
        // reported.
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.alarm_bixby_routine_main_layout);
        if (constraintLayout != null) {
            i = R.id.alarmFragment;
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.alarmFragment);
            if (frameLayout != null) {
                i = R.id.bixby_background_view_container;
                FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(view, R.id.bixby_background_view_container);
                if (frameLayout2 != null) {
                    i = R.id.bottom_navigation_container;
                    FloatingBottomLayout floatingBottomLayout = (FloatingBottomLayout) ViewBindings.findChildViewById(view, R.id.bottom_navigation_container);
                    if (floatingBottomLayout != null) {
                        i = R.id.divider_button_layout;
                        DividerButtonLayout dividerButtonLayout2 = (DividerButtonLayout) ViewBindings.findChildViewById(view, R.id.divider_button_layout);
                        if (dividerButtonLayout2 != null) {
                            // The root cast assumes the layout's top-level view is a FrameLayout;
                            // otherwise a ClassCastException is thrown instead of the missing-view
                            // error.
                            return new ActivityAlarmBixbyRoutineBinding((FrameLayout) view, constraintLayout, frameLayout, frameLayout2, floatingBottomLayout, dividerButtonLayout2);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. For example, if bottom_navigation_container is
        // missing, i was last set to that id, so the message names it even though the three
        // earlier views were found.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
