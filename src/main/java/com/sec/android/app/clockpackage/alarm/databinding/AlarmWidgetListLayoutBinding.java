/*
 * Connects the alarm_widget_list_layout layout to typed fields for a FrameLayout container and a
 * BottomNavigationView under a LinearLayout root. inflate creates the view and passes it to bind.
 * bind requires both children by id, and a missing child raises a NullPointerException that names
 * it.
 */
package com.sec.android.app.clockpackage.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sec.android.app.clockpackage.alarm.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class AlarmWidgetListLayoutBinding implements ViewBinding {
    @NonNull
    public final FrameLayout alarmFragment;
    @NonNull
    public final BottomNavigationView bottomNavigation;
    @NonNull
    private final LinearLayout rootView;

    private AlarmWidgetListLayoutBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout alarmFragment, @NonNull BottomNavigationView bottomNavigation) {
        this.rootView = rootView;
        this.alarmFragment = alarmFragment;
        this.bottomNavigation = bottomNavigation;
    }

    @Override // o8.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static AlarmWidgetListLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * A true attachToParent needs a non-null viewGroup, which receives the view through addView.
     */
    @NonNull
    public static AlarmWidgetListLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent provides only layout parameters here. Attaching is left to the following
        // addView.
        View inflate = layoutInflater.inflate(R.layout.alarm_widget_list_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static AlarmWidgetListLayoutBinding bind(@NonNull View view) {
        // The container is looked up first, then the navigation view. id holds whichever lookup
        // failed, so if only the navigation view is absent, the message names bottom_navigation.
        int id = R.id.alarmFragment;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (frameLayout != null) {
            id = R.id.bottom_navigation;
            BottomNavigationView bottomNavigationView = (BottomNavigationView) ViewBindings.findChildViewById(view, id);
            if (bottomNavigationView != null) {
                // The root is cast to LinearLayout only once both children are found.
                return new AlarmWidgetListLayoutBinding((LinearLayout) view, frameLayout, bottomNavigationView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
