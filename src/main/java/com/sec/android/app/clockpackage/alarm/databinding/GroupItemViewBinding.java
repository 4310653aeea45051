/*
 * Binds one group category row from R.layout.group_item_view, whose root is a CardView, to typed
 * fields for the root and six views inside it. Either inflate overload inflates the layout and
 * hands it to bind. bind checks each required ID under the root in turn, throws a
 * NullPointerException naming the first absent one, and only then calls the private constructor,
 * so a returned binding never holds a null field.
 */
package com.sec.android.app.clockpackage.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;

import com.sec.android.app.clockpackage.alarm.R;
import com.sec.android.app.clockpackage.ringtonepicker.viewmodel.CheckableLinearLayout;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

/**
 * Fields are final and public, so callers read views directly and cannot reassign them.
 */
public final class GroupItemViewBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;
    @NonNull
    public final TextView groupCategory;
    @NonNull
    public final ViewStub groupCheckBoxStub;
    /**
     * Same object as rootView, filled by casting the root rather than by an ID lookup.
     */
    @NonNull
    public final CardView groupItem;
    /**
     * Uses the CheckableLinearLayout class from the ringtonepicker viewmodel package, so the view
     * with this ID must be that class or a subclass of it.
     */
    @NonNull
    public final CheckableLinearLayout groupListItem;
    @NonNull
    public final FrameLayout groupListReorderLayout;
    @NonNull
    public final Guideline groupTextGuideline;
    /**
     * Shares the iv_reorder_icon ID with the two alarm row bindings and is typed as Button here
     * too.
     */
    @NonNull
    public final Button ivReorderIcon;

    private GroupItemViewBinding(@NonNull CardView rootView, @NonNull TextView groupCategory,
                                 @NonNull ViewStub groupCheckBoxStub, @NonNull CardView groupItem,
                                 @NonNull CheckableLinearLayout groupListItem,
                                 @NonNull FrameLayout groupListReorderLayout,
                                 @NonNull Guideline groupTextGuideline, @NonNull Button ivReorderIcon) {
        this.rootView = rootView;
        this.groupCategory = groupCategory;
        this.groupCheckBoxStub = groupCheckBoxStub;
        this.groupItem = groupItem;
        this.groupListItem = groupListItem;
        this.groupListReorderLayout = groupListReorderLayout;
        this.groupTextGuideline = groupTextGuideline;
        this.ivReorderIcon = ivReorderIcon;
    }

    @NonNull
    @Override
    public CardView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static GroupItemViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static GroupItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // Passes the parent only for LayoutParams and attaches separately; when attachToParent is
        // true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.group_item_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GroupItemViewBinding bind(@NonNull View rootView) {
        // findChildViewById searches below rootView, and only the first absent ID is reported
        // because bind stops there.
        TextView groupCategory = (TextView) ViewBindings.findChildViewById(rootView, R.id.group_category);
        if (groupCategory == null) {
            String missingId = rootView.getResources().getResourceName(R.id.group_category);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        ViewStub groupCheckBoxStub = (ViewStub) ViewBindings.findChildViewById(rootView, R.id.group_checkBox_stub);
        if (groupCheckBoxStub == null) {
            String missingId = rootView.getResources().getResourceName(R.id.group_checkBox_stub);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        // Casting the root throws ClassCastException if it is not a CardView, but only after the
        // two lookups above have succeeded.
        CardView groupItem = (CardView) rootView;
        CheckableLinearLayout groupListItem = (CheckableLinearLayout)
                ViewBindings.findChildViewById(rootView, R.id.group_list_item);
        if (groupListItem == null) {
            String missingId = rootView.getResources().getResourceName(R.id.group_list_item);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        FrameLayout groupListReorderLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.group_list_reorder_layout);
        if (groupListReorderLayout == null) {
            String missingId = rootView.getResources().getResourceName(R.id.group_list_reorder_layout);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        Guideline groupTextGuideline = (Guideline) ViewBindings.findChildViewById(rootView, R.id.group_text_guideline);
        if (groupTextGuideline == null) {
            String missingId = rootView.getResources().getResourceName(R.id.group_text_guideline);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        Button ivReorderIcon = (Button) ViewBindings.findChildViewById(rootView, R.id.iv_reorder_icon);
        if (ivReorderIcon == null) {
            String missingId = rootView.getResources().getResourceName(R.id.iv_reorder_icon);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        // By this point every lookup has passed its null check, so all arguments are non-null.
        return new GroupItemViewBinding((CardView) rootView, groupCategory, groupCheckBoxStub, groupItem,
                groupListItem, groupListReorderLayout, groupTextGuideline, ivReorderIcon);
    }
}
