/*
 * Binds the add-button layout, whose ConstraintLayout root doubles as the button, together with a
 * single text view inside it. inflate hands the new tree to bind. bind casts the root first and
 * then needs only the add_text child.
 */
package com.sec.android.app.clockpackage.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.clockpackage.common.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class CommonAddButtonBinding implements ViewBinding {
    public final ConstraintLayout addButton;

    public final TextView addText;

    private final ConstraintLayout rootView;

    public static CommonAddButtonBinding inflate(LayoutInflater layoutInflater) {
        // A null parent with false yields a detached view with no parent-derived layout
        // parameters.
        return inflate(layoutInflater, null, false);
    }

    public static CommonAddButtonBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.common_add_button, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private CommonAddButtonBinding(ConstraintLayout rootView, ConstraintLayout addButton, TextView addText) {
        this.rootView = rootView;
        this.addButton = addButton;
        this.addText = addText;
    }

    public static CommonAddButtonBinding bind(View view) {
        // The root layout is also the add button itself.
        ConstraintLayout rootView = (ConstraintLayout) view;
        int id = R.id.add_text;
        TextView addText = (TextView) ViewBindings.findChildViewById(view, id);
        if (addText != null) {
            // Because the same reference fills both slots, addButton and getRoot return one
            // object, and listeners set on either act on the whole inflated view.
            return new CommonAddButtonBinding(rootView, rootView, addText);
        }
        // Reached only when add_text is absent, so the message always names that id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
