/*
 * Binds the multi-select action bar layout. It holds a RelativeLayout root and eight children: a
 * cancel/done container, a select-all checkbox inside its own ConstraintLayout, select-all and
 * title texts, and cancel, done and selection-title texts. inflate produces the view and always
 * routes through bind, so both entry points fail the same way when a child is absent. The
 * resulting object is immutable and only mirrors the views; it keeps no selection state of its
 * own.
 */
package com.sec.android.app.clockpackage.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.clockpackage.common.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class ClockMultiSelectModeActionbarBinding implements ViewBinding {
    public final LinearLayout cancelDoneLayout;

    public final AppCompatCheckBox selectAllCb;

    public final ConstraintLayout selectAllLayout;

    public final TextView selectAllText;

    public final TextView selectAllTitleText;

    public final TextView selectionCancel;

    public final TextView selectionDone;

    public final TextView selectionTitle;

    /**
     * Kept private and exposed through getRoot, which returns the narrower RelativeLayout type.
     */
    private final RelativeLayout rootView;

    public static ClockMultiSelectModeActionbarBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflating against the parent with attach false still lets the parent supply layout
     * parameters. The view is added to viewGroup only when attachToParent is true, which then
     * needs a non-null viewGroup.
     */
    public static ClockMultiSelectModeActionbarBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.clock_multi_select_mode_actionbar, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    private ClockMultiSelectModeActionbarBinding(RelativeLayout rootView, LinearLayout cancelDoneLayout, AppCompatCheckBox selectAllCb, ConstraintLayout selectAllLayout, TextView selectAllText, TextView selectAllTitleText, TextView selectionCancel, TextView selectionDone, TextView selectionTitle) {
        this.rootView = rootView;
        this.cancelDoneLayout = cancelDoneLayout;
        this.selectAllCb = selectAllCb;
        this.selectAllLayout = selectAllLayout;
        this.selectAllText = selectAllText;
        this.selectAllTitleText = selectAllTitleText;
        this.selectionCancel = selectionCancel;
        this.selectionDone = selectionDone;
        this.selectionTitle = selectionTitle;
    }

    public static ClockMultiSelectModeActionbarBinding bind(View view) {
        // The eight lookups run in declaration order and stop at the first miss. For example, if
        // everything up to select_all_title_text exists but selection_cancel does not, id ends as
        // R.id.selection_cancel, and the done and title views are never looked up.
        int id = R.id.cancel_done_layout;
        LinearLayout cancelDoneLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (cancelDoneLayout != null) {
            id = R.id.select_all_cb;
            AppCompatCheckBox selectAllCb = (AppCompatCheckBox) ViewBindings.findChildViewById(view, id);
            if (selectAllCb != null) {
                id = R.id.select_all_layout;
                ConstraintLayout selectAllLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                if (selectAllLayout != null) {
                    id = R.id.select_all_text;
                    TextView selectAllText = (TextView) ViewBindings.findChildViewById(view, id);
                    if (selectAllText != null) {
                        id = R.id.select_all_title_text;
                        TextView selectAllTitleText = (TextView) ViewBindings.findChildViewById(view, id);
                        if (selectAllTitleText != null) {
                            id = R.id.selection_cancel;
                            TextView selectionCancel = (TextView) ViewBindings.findChildViewById(view, id);
                            if (selectionCancel != null) {
                                id = R.id.selection_done;
                                TextView selectionDone = (TextView) ViewBindings.findChildViewById(view, id);
                                if (selectionDone != null) {
                                    id = R.id.selection_title;
                                    TextView selectionTitle = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (selectionTitle != null) {
                                        // The constructor takes its arguments by position. Several
                                        // are plain TextViews, so swapping two of them would still
                                        // compile and would bind the wrong view to a field.
                                        return new ClockMultiSelectModeActionbarBinding((RelativeLayout) view, cancelDoneLayout, selectAllCb, selectAllLayout, selectAllText, selectAllTitleText, selectionCancel, selectionDone, selectionTitle);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the int id into its full resource name, so the message reports a
        // readable name rather than a raw number.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
