/*
 * Gives typed access to the preview screen's button bar: the backgrounds and done buttons plus the
 * bar's own ConstraintLayout. inflate builds the tree and bind checks each required child in turn.
 * If one is missing, bind throws with that view's resource name before any binding object exists.
 */
package com.sec.android.app.clockpackage.alarmbackground.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.clockpackage.alarmbackground.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class PreviewButtonContainerBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final Button backgroundsButton;

    public final Button doneButton;

    /**
     * Holds the same object as rootView. It is taken from the root by cast rather than by lookup,
     * so it can never trigger the missing-view error.
     */
    public final ConstraintLayout previewButtonContainerRoot;

    public static PreviewButtonContainerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating against parent without attaching lets the root get parent-based layout parameters.
     * addView then attaches it only on request, which needs parent to be non-null.
     */
    public static PreviewButtonContainerBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.preview_button_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    private PreviewButtonContainerBinding(ConstraintLayout rootView,
            Button backgroundsButton, Button doneButton,
            ConstraintLayout previewButtonContainerRoot) {
        this.rootView = rootView;
        this.backgroundsButton = backgroundsButton;
        this.doneButton = doneButton;
        this.previewButtonContainerRoot = previewButtonContainerRoot;
    }

    public static PreviewButtonContainerBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.backgrounds_button;
            Button backgroundsButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (backgroundsButton == null) {
                break missingId;
            }

            id = R.id.done_button;
            Button doneButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (doneButton == null) {
                break missingId;
            }

            // No lookup here: the root itself fills this field. A root that is not a
            // ConstraintLayout fails with ClassCastException instead of the missing-view error.
            ConstraintLayout previewButtonContainerRoot = (ConstraintLayout) rootView;
            return new PreviewButtonContainerBinding((ConstraintLayout) rootView, backgroundsButton,
                    doneButton, previewButtonContainerRoot);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
