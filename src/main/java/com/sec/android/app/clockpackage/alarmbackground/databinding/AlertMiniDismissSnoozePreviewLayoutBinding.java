/*
 * Binds the eleven required children of the mini dismiss/snooze preview layout to typed final
 * fields: minus and plus buttons and their icons, the snooze content area, button and text, the
 * dismiss icon and glow, and two guidelines. Both inflate methods load the layout and end in bind,
 * which may also be called directly on an existing root. bind resolves the children one by one in
 * a fixed order. It returns a holder only when every lookup succeeds, and otherwise throws naming
 * the first ID it could not find.
 */
package com.sec.android.app.clockpackage.alarmbackground.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sec.android.app.clockpackage.alarmbackground.R;
import com.sec.android.app.clockpackage.alarmbackground.ui.view.AlertDismissGlowImageView;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class AlertMiniDismissSnoozePreviewLayoutBinding implements ViewBinding {
    /**
     * Top view of the mini layout; handed out by getRoot and kept separate from the looked-up
     * children.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public final android.widget.LinearLayout alarmBtnMinus;

    public final android.widget.LinearLayout alarmBtnPlus;

    public final androidx.constraintlayout.widget.ConstraintLayout alarmMiniBtnSnoozeContent;

    public final android.widget.ImageView dismiss;

    public final AlertDismissGlowImageView dismissGlow;

    /**
     * Guideline with its own ID, distinct from the one in the standard preview layout, so this
     * holder fails on that layout at this lookup if it has not failed earlier.
     */
    public final androidx.constraintlayout.widget.Guideline dismissMiniBottomGuideline;

    public final android.widget.ImageView minusIcon;

    public final android.widget.ImageView plusIcon;

    public final android.widget.FrameLayout snoozeBtn;

    public final androidx.constraintlayout.widget.Guideline snoozeMiniBottomGuideline;

    public final android.widget.TextView snoozeText;

    /**
     * Private so that holders come only from bind, which has already checked every argument for
     * null.
     */
    private AlertMiniDismissSnoozePreviewLayoutBinding(
            androidx.constraintlayout.widget.ConstraintLayout rootView,
            android.widget.LinearLayout alarmBtnMinus,
            android.widget.LinearLayout alarmBtnPlus,
            androidx.constraintlayout.widget.ConstraintLayout alarmMiniBtnSnoozeContent,
            android.widget.ImageView dismiss,
            AlertDismissGlowImageView dismissGlow,
            androidx.constraintlayout.widget.Guideline dismissMiniBottomGuideline,
            android.widget.ImageView minusIcon,
            android.widget.ImageView plusIcon,
            android.widget.FrameLayout snoozeBtn,
            androidx.constraintlayout.widget.Guideline snoozeMiniBottomGuideline,
            android.widget.TextView snoozeText
    ) {
        this.rootView = rootView;
        this.alarmBtnMinus = alarmBtnMinus;
        this.alarmBtnPlus = alarmBtnPlus;
        this.alarmMiniBtnSnoozeContent = alarmMiniBtnSnoozeContent;
        this.dismiss = dismiss;
        this.dismissGlow = dismissGlow;
        this.dismissMiniBottomGuideline = dismissMiniBottomGuideline;
        this.minusIcon = minusIcon;
        this.plusIcon = plusIcon;
        this.snoozeBtn = snoozeBtn;
        this.snoozeMiniBottomGuideline = snoozeMiniBottomGuideline;
        this.snoozeText = snoozeText;
    }

    /**
     * Returns the same ConstraintLayout that bind received, cast once when the holder was built.
     */
    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static AlertMiniDismissSnoozePreviewLayoutBinding inflate(
            LayoutInflater inflater
    ) {
        // Uses no parent, so the inflated root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    public static AlertMiniDismissSnoozePreviewLayoutBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Passes false to the inflater so it returns the layout root itself, then adds that root
        // to parent only when asked. With attachToParent true and parent null, addView throws
        // NullPointerException before any binding happens.
        View root = inflater.inflate(R.layout.alert_mini_dismiss_snooze_preview_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Runs after the optional attach, so a missing child throws while the root may already sit
        // in parent.
        return bind(root);
    }

    public static AlertMiniDismissSnoozePreviewLayoutBinding bind(View rootView) {
        int id;
        // The label is never broken to; a null lookup exits the nested ifs and leaves id at the ID
        // that failed.
        missingId:
        {
            // Order matters for the error: alarm_btn_minus is checked first, so if it and dismiss
            // are both missing, the message names alarm_btn_minus. If only dismiss is missing, id
            // is R.id.dismiss when the block exits.
            id = R.id.alarm_btn_minus;
            // findChildViewById looks only among rootView's descendants. A found view of the wrong
            // type throws ClassCastException at this cast instead of being reported as missing.
            android.widget.LinearLayout alarmBtnMinus = (android.widget.LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (alarmBtnMinus != null) {
                id = R.id.alarm_btn_plus;
                android.widget.LinearLayout alarmBtnPlus = (android.widget.LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (alarmBtnPlus != null) {
                    id = R.id.alarm_mini_btn_snooze_content;
                    androidx.constraintlayout.widget.ConstraintLayout alarmMiniBtnSnoozeContent = (androidx.constraintlayout.widget.ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                    if (alarmMiniBtnSnoozeContent != null) {
                        id = R.id.dismiss;
                        android.widget.ImageView dismiss = (android.widget.ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (dismiss != null) {
                            id = R.id.dismiss_glow;
                            com.sec.android.app.clockpackage.alarmbackground.ui.view.AlertDismissGlowImageView dismissGlow = (com.sec.android.app.clockpackage.alarmbackground.ui.view.AlertDismissGlowImageView) ViewBindings.findChildViewById(rootView, id);
                            if (dismissGlow != null) {
                                id = R.id.dismiss_mini_bottom_guideline;
                                androidx.constraintlayout.widget.Guideline dismissMiniBottomGuideline = (androidx.constraintlayout.widget.Guideline) ViewBindings.findChildViewById(rootView, id);
                                if (dismissMiniBottomGuideline != null) {
                                    id = R.id.minus_icon;
                                    android.widget.ImageView minusIcon = (android.widget.ImageView) ViewBindings.findChildViewById(rootView, id);
                                    if (minusIcon != null) {
                                        id = R.id.plus_icon;
                                        android.widget.ImageView plusIcon = (android.widget.ImageView) ViewBindings.findChildViewById(rootView, id);
                                        if (plusIcon != null) {
                                            id = R.id.snooze_btn;
                                            android.widget.FrameLayout snoozeBtn = (android.widget.FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                            if (snoozeBtn != null) {
                                                id = R.id.snooze_mini_bottom_guideline;
                                                androidx.constraintlayout.widget.Guideline snoozeMiniBottomGuideline = (androidx.constraintlayout.widget.Guideline) ViewBindings.findChildViewById(rootView, id);
                                                if (snoozeMiniBottomGuideline != null) {
                                                    id = R.id.snooze_text;
                                                    android.widget.TextView snoozeText = (android.widget.TextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (snoozeText != null) {
                                                        // The root is cast to ConstraintLayout only here,
                                                        // after all eleven children are found. A root of
                                                        // another type therefore passes every lookup and
                                                        // then fails with ClassCastException.
                                                        return new AlertMiniDismissSnoozePreviewLayoutBinding(((androidx.constraintlayout.widget.ConstraintLayout) rootView), alarmBtnMinus, alarmBtnPlus, alarmMiniBtnSnoozeContent, dismiss, dismissGlow, dismissMiniBottomGuideline, minusIcon, plusIcon, snoozeBtn, snoozeMiniBottomGuideline, snoozeText);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached when a lookup returned null; id names that view, and getResourceName gives
        // its package-qualified name.
        String missingId = rootView.getResources().getResourceName(id);
        // Reported as NullPointerException with the resource name appended to the fixed prefix.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
