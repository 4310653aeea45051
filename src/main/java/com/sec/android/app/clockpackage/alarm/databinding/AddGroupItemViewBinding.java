/*
 * Binds a LinearLayout item layout that has a single TextView child. The root itself is exposed
 * both as rootView and as llAddGroupItem.
 */
package com.sec.android.app.clockpackage.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.sec.android.app.clockpackage.alarm.R;

import androidx.viewbinding.ViewBindings;

public final class AddGroupItemViewBinding implements ViewBinding {
    public final TextView addGroupCategory;
    public final LinearLayout llAddGroupItem;
    private final LinearLayout rootView;

    public static AddGroupItemViewBinding inflate(LayoutInflater layoutInflater) {
        // Inflates with no parent, so the item is not attached and has no parent-derived layout
        // params.
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    public static AddGroupItemViewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Attaching is done by hand so the returned binding always wraps the item's own root.
        // viewGroup must be non-null when attachToParent is true.
        View root = layoutInflater.inflate(R.layout.add_group_item_view, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    private AddGroupItemViewBinding(LinearLayout rootView, TextView addGroupCategory, LinearLayout llAddGroupItem) {
        this.rootView = rootView;
        this.addGroupCategory = addGroupCategory;
        this.llAddGroupItem = llAddGroupItem;
    }

    public static AddGroupItemViewBinding bind(View view) {
        // Only add_group_category is searched, so it is the only id the exception can report.
        // findChildViewById looks only below the root, which is why the root cannot be found
        // through it.
        int id = R.id.add_group_category;
        TextView addGroupCategory = (TextView) ViewBindings.findChildViewById(view, id);
        if (addGroupCategory != null) {
            // The root layout doubles as llAddGroupItem.
            LinearLayout rootLayout = (LinearLayout) view;
            // The same object is passed twice, so changes made through llAddGroupItem are changes
            // to rootView.
            return new AddGroupItemViewBinding(rootLayout, addGroupCategory, rootLayout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
