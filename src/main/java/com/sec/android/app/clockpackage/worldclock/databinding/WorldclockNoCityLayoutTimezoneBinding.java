/*
 * Binds the timezone variant of the empty-state layout, a FrameLayout root with one required text
 * view, and inflate builds the tree and passes it to bind, which returns a binding only when that
 * view exists.
 */
package com.sec.android.app.clockpackage.worldclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sec.android.app.clockpackage.worldclock.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class WorldclockNoCityLayoutTimezoneBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final TextView noCityTextTimezone;

    @NonNull
    public static WorldclockNoCityLayoutTimezoneBinding inflate(@NonNull final LayoutInflater inflater) {
        return WorldclockNoCityLayoutTimezoneBinding.inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true, parent must not be null, since addView is called on it directly.
     * The inflater receives parent only to shape the root's layout params, and attachment happens
     * afterwards.
     */
    @NonNull
    public static WorldclockNoCityLayoutTimezoneBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        final View view = inflater.inflate(R.layout.worldclock_no_city_layout_timezone, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    private WorldclockNoCityLayoutTimezoneBinding(@NonNull final FrameLayout rootView, @NonNull final TextView noCityTextTimezone) {
        this.rootView = rootView;
        this.noCityTextTimezone = noCityTextTimezone;
    }

    /**
     * rootView must be a FrameLayout, and the single lookup decides whether this returns a binding
     * or throws.
     */
    @NonNull
    public static WorldclockNoCityLayoutTimezoneBinding bind(@NonNull final View rootView) {
        final int id = R.id.no_city_text_timezone;
        final TextView noCityTextTimezone = (TextView)ViewBindings.findChildViewById(rootView, id);
        if (noCityTextTimezone != null) {
            // The cast comes after the null check, so a root of the wrong layout type surfaces as
            // ClassCastException only when no_city_text_timezone was found.
            return new WorldclockNoCityLayoutTimezoneBinding((FrameLayout)rootView, noCityTextTimezone);
        }
        // The only failure path: id is fixed, so the message always names no_city_text_timezone
        // when that view is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
