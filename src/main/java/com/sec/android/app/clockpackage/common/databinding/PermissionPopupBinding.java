/*
 * Binds the permission pop-up content: a ScrollView root holding a description text and a
 * LinearLayout named permission. inflate creates the tree and calls bind, which builds the object
 * only when both children are found.
 */
package com.sec.android.app.clockpackage.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sec.android.app.clockpackage.common.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class PermissionPopupBinding implements ViewBinding {
    public final TextView description;

    public final LinearLayout permission;

    private final ScrollView rootView;

    public static PermissionPopupBinding inflate(LayoutInflater layoutInflater) {
        // Gives a detached view with no parent-derived layout parameters.
        return inflate(layoutInflater, null, false);
    }

    public static PermissionPopupBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Attaching happens only through addView when attachToParent is true, which requires a
        // non-null viewGroup.
        View root = layoutInflater.inflate(R.layout.permission_popup, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    public ScrollView getRoot() {
        return this.rootView;
    }

    private PermissionPopupBinding(ScrollView rootView, TextView description, LinearLayout permission) {
        this.rootView = rootView;
        this.description = description;
        this.permission = permission;
    }

    public static PermissionPopupBinding bind(View view) {
        // The description id is checked first. If it is missing, the exception names it and
        // permission is never looked up.
        int id = R.id.description;
        TextView description = (TextView) ViewBindings.findChildViewById(view, id);
        if (description != null) {
            id = R.id.permission;
            LinearLayout permission = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (permission != null) {
                // Throws ClassCastException if the root is not a ScrollView or permission is not a
                // LinearLayout.
                return new PermissionPopupBinding((ScrollView) view, description, permission);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
