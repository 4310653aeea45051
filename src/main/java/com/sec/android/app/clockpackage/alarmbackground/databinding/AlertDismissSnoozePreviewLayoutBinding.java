/*
 * Gives typed access to the eleven required children of the dismiss/snooze preview layout: the
 * snooze content area, the minus and plus buttons with their icons, the dismiss icon and its glow,
 * two guidelines, and the snooze button and its text. inflate loads the layout and passes the root
 * to bind; bind can also be called on a root that is already inflated. bind looks up every child
 * by ID in a fixed order and stops at the first one not found, throwing with that ID's resource
 * name. Only when all are found does it return a holder, whose final fields then stay fixed.
 */
package com.sec.android.app.clockpackage.alarmbackground.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sec.android.app.clockpackage.alarmbackground.R;
import com.sec.android.app.clockpackage.alarmbackground.ui.view.AlertDismissGlowImageView;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class AlertDismissSnoozePreviewLayoutBinding implements ViewBinding {
    /**
     * Top view of the inflated layout; returned by getRoot and never among the children looked up
     * by ID.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public final androidx.constraintlayout.widget.ConstraintLayout alarmBgBtnSnoozeContent;

    public final android.widget.LinearLayout alarmBtnMinus;

    public final android.widget.LinearLayout alarmBtnPlus;

    public final android.widget.ImageView dismiss;

    /**
     * Guidelines are bound like any other child, so a layout without either guideline fails bind
     * even though guidelines only position other views.
     */
    public final androidx.constraintlayout.widget.Guideline dismissBottomGuideline;

    public final AlertDismissGlowImageView dismissGlow;

    public final android.widget.ImageView minusIcon;

    public final android.widget.ImageView plusIcon;

    public final androidx.constraintlayout.widget.Guideline snoozeBottomGuideline;

    public final android.widget.FrameLayout snoozeBtn;

    public final android.widget.TextView snoozeText;

    /**
     * Only bind calls this, after every argument has been checked non-null, so no field of a built
     * holder is null.
     */
    private AlertDismissSnoozePreviewLayoutBinding(
            androidx.constraintlayout.widget.ConstraintLayout rootView,
            androidx.constraintlayout.widget.ConstraintLayout alarmBgBtnSnoozeContent,
            android.widget.LinearLayout alarmBtnMinus,
            android.widget.LinearLayout alarmBtnPlus,
            android.widget.ImageView dismiss,
            androidx.constraintlayout.widget.Guideline dismissBottomGuideline,
            AlertDismissGlowImageView dismissGlow,
            android.widget.ImageView minusIcon,
            android.widget.ImageView plusIcon,
            androidx.constraintlayout.widget.Guideline snoozeBottomGuideline,
            android.widget.FrameLayout snoozeBtn,
            android.widget.TextView snoozeText
    ) {
        this.rootView = rootView;
        this.alarmBgBtnSnoozeContent = alarmBgBtnSnoozeContent;
        this.alarmBtnMinus = alarmBtnMinus;
        this.alarmBtnPlus = alarmBtnPlus;
        this.dismiss = dismiss;
        this.dismissBottomGuideline = dismissBottomGuideline;
        this.dismissGlow = dismissGlow;
        this.minusIcon = minusIcon;
        this.plusIcon = plusIcon;
        this.snoozeBottomGuideline = snoozeBottomGuideline;
        this.snoozeBtn = snoozeBtn;
        this.snoozeText = snoozeText;
    }

    /**
     * Narrows the ViewBinding return type to ConstraintLayout so callers need no cast.
     */
    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static AlertDismissSnoozePreviewLayoutBinding inflate(
            LayoutInflater inflater
    ) {
        return inflate(inflater, null, false);
    }

    public static AlertDismissSnoozePreviewLayoutBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflates with attachToParent false so the inflater returns the layout's own root, then
        // attaches it manually at the end of parent's children. A null parent with attachToParent
        // true throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.alert_dismiss_snooze_preview_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after attaching, so a failed lookup throws while the new root is already
        // inside parent.
        return bind(root);
    }

    public static AlertDismissSnoozePreviewLayoutBinding bind(View rootView) {
        int id;
        // No break targets this label; when a lookup is null, control skips past the nested ifs,
        // carrying the last assigned ID to the throw below.
        missingId:
        {
            // Lookups run in this order, so only the first missing child is reported. For example,
            // with both alarm_btn_plus and snooze_text absent, the message names alarm_btn_plus.
            id = R.id.alarm_bg_btn_snooze_content;
            // findChildViewById searches below rootView, so the root itself never matches. A child
            // with a matching ID but a different type fails the cast with ClassCastException, not
            // the missing-view error.
            androidx.constraintlayout.widget.ConstraintLayout alarmBgBtnSnoozeContent = (androidx.constraintlayout.widget.ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (alarmBgBtnSnoozeContent != null) {
                id = R.id.alarm_btn_minus;
                android.widget.LinearLayout alarmBtnMinus = (android.widget.LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (alarmBtnMinus != null) {
                    id = R.id.alarm_btn_plus;
                    android.widget.LinearLayout alarmBtnPlus = (android.widget.LinearLayout) ViewBindings.findChildViewById(rootView, id);
                    if (alarmBtnPlus != null) {
                        id = R.id.dismiss;
                        android.widget.ImageView dismiss = (android.widget.ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (dismiss != null) {
                            id = R.id.dismiss_bottom_guideline;
                            androidx.constraintlayout.widget.Guideline dismissBottomGuideline = (androidx.constraintlayout.widget.Guideline) ViewBindings.findChildViewById(rootView, id);
                            if (dismissBottomGuideline != null) {
                                id = R.id.dismiss_glow;
                                com.sec.android.app.clockpackage.alarmbackground.ui.view.AlertDismissGlowImageView dismissGlow = (com.sec.android.app.clockpackage.alarmbackground.ui.view.AlertDismissGlowImageView) ViewBindings.findChildViewById(rootView, id);
                                if (dismissGlow != null) {
                                    id = R.id.minus_icon;
                                    android.widget.ImageView minusIcon = (android.widget.ImageView) ViewBindings.findChildViewById(rootView, id);
                                    if (minusIcon != null) {
                                        id = R.id.plus_icon;
                                        android.widget.ImageView plusIcon = (android.widget.ImageView) ViewBindings.findChildViewById(rootView, id);
                                        if (plusIcon != null) {
                                            id = R.id.snooze_bottom_guideline;
                                            androidx.constraintlayout.widget.Guideline snoozeBottomGuideline = (androidx.constraintlayout.widget.Guideline) ViewBindings.findChildViewById(rootView, id);
                                            if (snoozeBottomGuideline != null) {
                                                id = R.id.snooze_btn;
                                                android.widget.FrameLayout snoozeBtn = (android.widget.FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                                if (snoozeBtn != null) {
                                                    id = R.id.snooze_text;
                                                    android.widget.TextView snoozeText = (android.widget.TextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (snoozeText != null) {
                                                        // The root cast happens only here, after all
                                                        // children are found. A root that is not a
                                                        // ConstraintLayout therefore fails with
                                                        // ClassCastException only once every lookup has
                                                        // succeeded.
                                                        return new AlertDismissSnoozePreviewLayoutBinding(((androidx.constraintlayout.widget.ConstraintLayout) rootView), alarmBgBtnSnoozeContent, alarmBtnMinus, alarmBtnPlus, dismiss, dismissBottomGuideline, dismissGlow, minusIcon, plusIcon, snoozeBottomGuideline, snoozeBtn, snoozeText);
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
        // id is the first ID whose lookup returned null; getResourceName turns it into a readable
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Callers see a NullPointerException, not a resource error, whenever the layout lacks a
        // required child.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
