/*
 * Binds a LinearLayout-rooted layout whose only required child is line3, exposing that child and
 * the root. With a single lookup, bind checks it inline instead of using a labelled block, and
 * inflate passes the freshly inflated root straight to bind.
 */
package com.sec.android.app.clockpackage.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sec.android.app.clockpackage.alarm.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class Line3LayoutBinding implements ViewBinding {
    @NonNull
    public final View line3;
    @NonNull
    private final LinearLayout rootView;

    private Line3LayoutBinding(@NonNull LinearLayout rootView, @NonNull View line3) {
        this.rootView = rootView;
        this.line3 = line3;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static Line3LayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static Line3LayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that the view given to bind is always the layout root.
        View root = inflater.inflate(R.layout.line_3_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static Line3LayoutBinding bind(@NonNull View rootView) {
        int id = R.id.line3;
        // A plain View with no cast, so any view type with id line3 satisfies the check; only
        // views below the root are searched.
        View line3 = ViewBindings.findChildViewById(rootView, id);
        if (line3 == null) {
            // Produces a message such as "Missing required view with ID: <package>:id/line3" and
            // throws before any binding is built.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast requires the tree's root to be a LinearLayout; any other root type throws
        // ClassCastException even though line3 was found.
        return new Line3LayoutBinding((LinearLayout) rootView, line3);
    }
}
