/*
 * Binds one row of the permission list: a RelativeLayout root with an icon ImageView, a name
 * TextView and a nested RelativeLayout. inflate creates the row and passes it to bind, which
 * requires all three children.
 */
package com.sec.android.app.clockpackage.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sec.android.app.clockpackage.common.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class PermissionListItemBinding implements ViewBinding {
    public final ImageView icon;

    public final TextView name;

    public final RelativeLayout permIconLayout;

    private final RelativeLayout rootView;

    public static PermissionListItemBinding inflate(LayoutInflater layoutInflater) {
        // The parent-less form, for rows whose layout parameters need not come from a container.
        return inflate(layoutInflater, null, false);
    }

    public static PermissionListItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing the parent with attach false lets a list container supply layout parameters
        // without adding the row. Rows handed to a list adapter are normally inflated with
        // attachToParent false and added by the list.
        View root = layoutInflater.inflate(R.layout.permission_list_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    private PermissionListItemBinding(RelativeLayout rootView, ImageView icon, TextView name, RelativeLayout permIconLayout) {
        this.rootView = rootView;
        this.icon = icon;
        this.name = name;
        this.permIconLayout = permIconLayout;
    }

    public static PermissionListItemBinding bind(View view) {
        // Checked in order icon, name, perm_icon_layout. id follows each step, so a missing name
        // reports the name id and perm_icon_layout is skipped.
        int id = R.id.icon;
        ImageView icon = (ImageView) ViewBindings.findChildViewById(view, id);
        if (icon != null) {
            id = R.id.name;
            TextView name = (TextView) ViewBindings.findChildViewById(view, id);
            if (name != null) {
                id = R.id.perm_icon_layout;
                RelativeLayout permIconLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                if (permIconLayout != null) {
                    // Both the root and permIconLayout are cast to RelativeLayout; either cast
                    // throws ClassCastException if the layout declares another type.
                    return new PermissionListItemBinding((RelativeLayout) view, icon, name, permIconLayout);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
