/*
 * Binds the shared toolbar layout: a ConstraintLayout root holding one Toolbar. inflate creates
 * the tree and calls bind, which fails fast if the toolbar id is missing.
 */
package com.sec.android.app.clockpackage.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.clockpackage.common.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class CommonToolbarBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final Toolbar toolbar;

    public static CommonToolbarBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static CommonToolbarBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent is used only to build layout parameters. Attaching happens solely through the
        // addView call when attachToParent is true.
        View root = layoutInflater.inflate(R.layout.common_toolbar, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private CommonToolbarBinding(ConstraintLayout rootView, Toolbar toolbar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    public static CommonToolbarBinding bind(View view) {
        // With a single lookup, id never changes, so a failure always reports the toolbar id.
        int id = R.id.toolbar;
        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
        if (toolbar != null) {
            // Throws ClassCastException if the root is not a ConstraintLayout or the found view is
            // not an androidx Toolbar.
            return new CommonToolbarBinding((ConstraintLayout) view, toolbar);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
