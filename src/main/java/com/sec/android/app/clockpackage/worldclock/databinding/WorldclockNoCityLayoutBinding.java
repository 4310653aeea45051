/*
 * Binds the empty-state layout, a ConstraintLayout root holding one required text view, and
 * inflate delegates to bind, which builds the object only after that view is found.
 */
package com.sec.android.app.clockpackage.worldclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.clockpackage.worldclock.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class WorldclockNoCityLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView noCityText;

    @NonNull
    public static WorldclockNoCityLayoutBinding inflate(@NonNull final LayoutInflater inflater) {
        return WorldclockNoCityLayoutBinding.inflate(inflater, null, false);
    }

    /**
     * parent must be non-null if attachToParent is true, because addView is called on it without a
     * check. Passing parent to the inflater with attachment off still gives the root matching
     * layout params.
     */
    @NonNull
    public static WorldclockNoCityLayoutBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        final View view = inflater.inflate(R.layout.worldclock_no_city_layout, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private WorldclockNoCityLayoutBinding(@NonNull final ConstraintLayout rootView, @NonNull final TextView noCityText) {
        this.rootView = rootView;
        this.noCityText = noCityText;
    }

    @NonNull
    public static WorldclockNoCityLayoutBinding bind(@NonNull final View rootView) {
        // Only one view is required, so id never changes and always names no_city_text in the
        // exception.
        final int id = R.id.no_city_text;
        final TextView noCityText = (TextView)ViewBindings.findChildViewById(rootView, id);
        if (noCityText != null) {
            // The root cast runs only after the text view is found, so a non-ConstraintLayout root
            // throws ClassCastException only when the child lookup has already succeeded.
            return new WorldclockNoCityLayoutBinding((ConstraintLayout)rootView, noCityText);
        }
        // Reached only when no_city_text is absent under the root, and the message names that
        // resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
