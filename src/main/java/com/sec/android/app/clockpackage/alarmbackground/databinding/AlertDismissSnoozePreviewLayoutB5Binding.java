/*
 * Holds typed references to the dismiss and snooze icons and their glow views in the B5 preview
 * layout, whose root is a ConstraintLayout. Callers either call one of the two inflate methods,
 * which both end in bind, or call bind on a view they already have. bind looks up each required
 * child by ID in a fixed order. It builds the holder only if all four children are found, and
 * otherwise throws with the name of the first missing ID. All fields are final, so a holder does
 * not change after bind returns.
 */
package com.sec.android.app.clockpackage.alarmbackground.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sec.android.app.clockpackage.alarmbackground.R;
import com.sec.android.app.clockpackage.alarmbackground.ui.view.AlertDismissGlowImageView;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class AlertDismissSnoozePreviewLayoutB5Binding implements ViewBinding {
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public final ImageView dismiss;

    public final AlertDismissGlowImageView dismissGlow;

    /**
     * Same object as rootView: bind assigns the root itself here instead of looking up a child, so
     * this and getRoot return one view.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout dismissSnoozePreviewB5Layout;

    public final ImageView snooze;

    public final AlertDismissGlowImageView snoozeGlow;

    private AlertDismissSnoozePreviewLayoutB5Binding(
            androidx.constraintlayout.widget.ConstraintLayout rootView,
            ImageView dismiss,
            AlertDismissGlowImageView dismissGlow,
            androidx.constraintlayout.widget.ConstraintLayout dismissSnoozePreviewB5Layout,
            ImageView snooze,
            AlertDismissGlowImageView snoozeGlow
    ) {
        this.rootView = rootView;
        this.dismiss = dismiss;
        this.dismissGlow = dismissGlow;
        this.dismissSnoozePreviewB5Layout = dismissSnoozePreviewB5Layout;
        this.snooze = snooze;
        this.snoozeGlow = snoozeGlow;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static AlertDismissSnoozePreviewLayoutB5Binding inflate(
            LayoutInflater inflater
    ) {
        return inflate(inflater, null, false);
    }

    public static AlertDismissSnoozePreviewLayoutB5Binding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Always inflates with attachToParent false and adds the view itself afterwards, so the
        // layout root is what gets bound. If attachToParent is true, parent must be non-null, or
        // addView throws NullPointerException.
        View root = inflater.inflate(R.layout.alert_dismiss_snooze_preview_layout_b5, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AlertDismissSnoozePreviewLayoutB5Binding bind(View rootView) {
        int id;
        // Nothing breaks to this label; when a lookup returns null, control falls out of the block
        // with id still holding the failed ID. For example, if dismiss is found but dismiss_glow
        // is not, id is R.id.dismiss_glow.
        missingId:
        {
            id = R.id.dismiss;
            android.widget.ImageView dismiss = (android.widget.ImageView) ViewBindings.findChildViewById(rootView, id);
            if (dismiss != null) {
                id = R.id.dismiss_glow;
                com.sec.android.app.clockpackage.alarmbackground.ui.view.AlertDismissGlowImageView dismissGlow = (com.sec.android.app.clockpackage.alarmbackground.ui.view.AlertDismissGlowImageView) ViewBindings.findChildViewById(rootView, id);
                if (dismissGlow != null) {
                    // Assumes the root is a ConstraintLayout; any other root type fails here with
                    // ClassCastException, before snooze is looked up.
                    androidx.constraintlayout.widget.ConstraintLayout dismissSnoozePreviewB5Layout = (androidx.constraintlayout.widget.ConstraintLayout) rootView;
                    id = R.id.snooze;
                    android.widget.ImageView snooze = (android.widget.ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (snooze != null) {
                        id = R.id.snooze_glow;
                        com.sec.android.app.clockpackage.alarmbackground.ui.view.AlertDismissGlowImageView snoozeGlow = (com.sec.android.app.clockpackage.alarmbackground.ui.view.AlertDismissGlowImageView) ViewBindings.findChildViewById(rootView, id);
                        if (snoozeGlow != null) {
                            return new AlertDismissSnoozePreviewLayoutB5Binding(((androidx.constraintlayout.widget.ConstraintLayout) rootView), dismiss, dismissGlow, dismissSnoozePreviewB5Layout, snooze, snoozeGlow);
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup; turns the numeric ID into its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
