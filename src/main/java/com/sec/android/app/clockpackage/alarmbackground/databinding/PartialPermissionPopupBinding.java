/*
 * Holds typed references to the views of the partial_permission_popup layout: a ConstraintLayout
 * root with three required TextViews. bind looks up description, tv_permission_setting and
 * tv_select_more in that order. It builds the holder only when all three are present; otherwise it
 * throws with the resource name of the first one missing.
 */
package com.sec.android.app.clockpackage.alarmbackground.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.clockpackage.alarmbackground.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

/**
 * The fields are final and set only by the private constructor that bind calls, so a returned
 * instance never holds a null view.
 */
public final class PartialPermissionPopupBinding implements ViewBinding {
    public final TextView description;
    private final ConstraintLayout rootView;
    public final TextView tvPermissionSetting;
    public final TextView tvSelectMore;

    private PartialPermissionPopupBinding(ConstraintLayout rootView, TextView description, TextView tvPermissionSetting, TextView tvSelectMore) {
        this.rootView = rootView;
        this.description = description;
        this.tvPermissionSetting = tvPermissionSetting;
        this.tvSelectMore = tvSelectMore;
    }

    @Override // viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static PartialPermissionPopupBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PartialPermissionPopupBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; parent only supplies layout params. A null parent with
        // attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.partial_permission_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PartialPermissionPopupBinding bind(View rootView) {
        int id = R.id.description;
        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textView != null) {
            int id2 = R.id.tv_permission_setting;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, id2);
            if (textView2 != null) {
                int id3 = R.id.tv_select_more;
                TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, id3);
                if (textView3 != null) {
                    // The root is cast to ConstraintLayout only after all three lookups succeed.
                    return new PartialPermissionPopupBinding((ConstraintLayout) rootView, textView, textView2, textView3);
                }
                // For example, with description and tv_permission_setting present but
                // tv_select_more absent, id becomes R.id.tv_select_more and the message ends with
                // that entry name.
                id = id3;
            } else {
                id = id2;
            }
        }
        // The id is converted to its resource name so the exception message shows a readable name
        // instead of a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
