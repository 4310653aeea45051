/*
 * Binds a dialog layout with a ScrollView root that holds a LinearLayout, a TextView title, an
 * EditText and its TextInputLayout. Both inflate overloads reach bind, which resolves the four
 * children in order. bind throws a NullPointerException with the resource name of the first child
 * not found, and it is the only route to the private constructor.
 */
package com.sec.android.app.clockpackage.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.sec.android.app.clockpackage.alarm.R;

import androidx.viewbinding.ViewBindings;

public final class AddGroupCategoryDialogBinding implements ViewBinding {
    public final LinearLayout addGroupLayout;
    public final TextView addGroupTitle;
    public final EditText groupName;
    public final TextInputLayout groupNameInputLayout;
    private final ScrollView rootView;

    public static AddGroupCategoryDialogBinding inflate(LayoutInflater layoutInflater) {
        // Inflating without a parent leaves the root detached and without parent-resolved layout
        // params.
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    public static AddGroupCategoryDialogBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false here regardless of attachToParent, so bind receives the inflated
        // ScrollView rather than the parent. viewGroup must be non-null when attaching.
        View root = layoutInflater.inflate(R.layout.add_group_category_dialog, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    public ScrollView getRoot() {
        return this.rootView;
    }

    private AddGroupCategoryDialogBinding(ScrollView rootView, LinearLayout addGroupLayout, TextView addGroupTitle, EditText groupName, TextInputLayout groupNameInputLayout) {
        this.rootView = rootView;
        this.addGroupLayout = addGroupLayout;
        this.addGroupTitle = addGroupTitle;
        this.groupName = groupName;
        this.groupNameInputLayout = groupNameInputLayout;
    }

    public static AddGroupCategoryDialogBinding bind(View view) {
        // The lookup order is add_group_layout, add_group_title, group_name,
        // group_name_input_layout. If group_name is missing, the title still resolves first and
        // the message names group_name.
        int id = R.id.add_group_layout;
        LinearLayout addGroupLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (addGroupLayout != null) {
            id = R.id.add_group_title;
            TextView addGroupTitle = (TextView) ViewBindings.findChildViewById(view, id);
            if (addGroupTitle != null) {
                id = R.id.group_name;
                EditText groupName = (EditText) ViewBindings.findChildViewById(view, id);
                if (groupName != null) {
                    id = R.id.group_name_input_layout;
                    TextInputLayout groupNameInputLayout = (TextInputLayout) ViewBindings.findChildViewById(view, id);
                    if (groupNameInputLayout != null) {
                        // The root is cast to ScrollView without a check, so a layout with any
                        // other root type fails here with a ClassCastException.
                        return new AddGroupCategoryDialogBinding((ScrollView) view, addGroupLayout, addGroupTitle, groupName, groupNameInputLayout);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
