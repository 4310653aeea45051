/*
 * Wraps the globe activity layout, whose LinearLayout root must contain a FrameLayout with id
 * worldClockCommonFragment. bind returns a binding holding both views or throws.
 */
package com.sec.android.app.clockpackage.worldclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.sec.android.app.clockpackage.worldclock.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class WorldClockGlobeActivityBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final FrameLayout worldClockCommonFragment;

    public static WorldClockGlobeActivityBinding inflate(LayoutInflater inflater) {
        // With no parent, the returned root is detached and lacks parent layout params.
        return inflate(inflater, null, false);
    }

    public static WorldClockGlobeActivityBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean z) {
        View inflate = inflater.inflate(R.layout.world_clock_globe_activity, viewGroup, false);
        // z true needs a non-null viewGroup, since addView is called on it.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    private WorldClockGlobeActivityBinding(LinearLayout linearLayout, FrameLayout frameLayout) {
        this.rootView = linearLayout;
        this.worldClockCommonFragment = frameLayout;
    }

    public static WorldClockGlobeActivityBinding bind(View view) {
        int id = R.id.worldClockCommonFragment;
        // Only one descendant is required, so the exception can name only this id.
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (frameLayout != null) {
            // The root must be a LinearLayout, or the cast throws a ClassCastException.
            return new WorldClockGlobeActivityBinding((LinearLayout) view, frameLayout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
