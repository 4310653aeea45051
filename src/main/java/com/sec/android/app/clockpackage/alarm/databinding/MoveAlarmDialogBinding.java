/*
 * Keeps references to the views of the move-alarm dialog layout under a ConstraintLayout root: two
 * buttons, divider views, two image views, text views, a nested ConstraintLayout and a
 * RecyclerView. inflate creates the tree and delegates to bind. bind looks up twelve children in
 * field order and takes moveAlarmDialogRootLayout from the root itself. It builds the holder only
 * when none of the twelve is missing; otherwise it throws, naming the first absent id.
 */
package com.sec.android.app.clockpackage.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.clockpackage.alarm.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class MoveAlarmDialogBinding implements ViewBinding {
    @NonNull
    public final Button buttonCancel;
    @NonNull
    public final Button buttonDone;
    @NonNull
    public final View cancelDoneDivider;
    @NonNull
    public final View horizontalDividerBottom;
    @NonNull
    public final View horizontalDividerTop;
    @NonNull
    public final ImageView iconNewGroup;
    @NonNull
    public final ImageView menuIcon;
    /**
     * The same object as rootView; bind assigns it from the root, so it and getRoot() are
     * interchangeable.
     */
    @NonNull
    public final ConstraintLayout moveAlarmDialogRootLayout;
    @NonNull
    public final TextView moveDialogTitle;
    @NonNull
    public final RecyclerView recyclerViewGroupAlarms;
    @NonNull
    public final TextView titleAlarm;
    /**
     * A ConstraintLayout container rather than a text view, despite the name; it is found below
     * the root like the other children.
     */
    @NonNull
    public final ConstraintLayout titleAlarmTitle;
    @NonNull
    public final TextView totalAlarms;
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Private, so instances come only from bind after every lookup has succeeded; nothing is
     * checked here.
     */
    private MoveAlarmDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonCancel, @NonNull Button buttonDone, @NonNull View cancelDoneDivider, @NonNull View horizontalDividerBottom, @NonNull View horizontalDividerTop, @NonNull ImageView iconNewGroup, @NonNull ImageView menuIcon, @NonNull ConstraintLayout moveAlarmDialogRootLayout, @NonNull TextView moveDialogTitle, @NonNull RecyclerView recyclerViewGroupAlarms, @NonNull TextView titleAlarm, @NonNull ConstraintLayout titleAlarmTitle, @NonNull TextView totalAlarms) {
        this.rootView = rootView;
        this.buttonCancel = buttonCancel;
        this.buttonDone = buttonDone;
        this.cancelDoneDivider = cancelDoneDivider;
        this.horizontalDividerBottom = horizontalDividerBottom;
        this.horizontalDividerTop = horizontalDividerTop;
        this.iconNewGroup = iconNewGroup;
        this.menuIcon = menuIcon;
        this.moveAlarmDialogRootLayout = moveAlarmDialogRootLayout;
        this.moveDialogTitle = moveDialogTitle;
        this.recyclerViewGroupAlarms = recyclerViewGroupAlarms;
        this.titleAlarm = titleAlarm;
        this.titleAlarmTitle = titleAlarmTitle;
        this.totalAlarms = totalAlarms;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MoveAlarmDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MoveAlarmDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // False is passed to the inflater so that the root, not the parent, is what bind receives;
        // attaching happens separately.
        View root = inflater.inflate(R.layout.move_alarm_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MoveAlarmDialogBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // Checks follow field order, so if both button_done and total_alarms are absent, only
        // button_done is reported.
        missingId: {
            id = R.id.button_cancel;
            // A view with this id that is not a Button makes the cast throw ClassCastException
            // rather than the missing-view error.
            Button buttonCancel = (Button) ViewBindings.findChildViewById(rootView, id);
            if (buttonCancel == null) {
                break missingId;
            }

            id = R.id.button_done;
            Button buttonDone = (Button) ViewBindings.findChildViewById(rootView, id);
            if (buttonDone == null) {
                break missingId;
            }

            id = R.id.cancel_done_divider;
            // The three dividers are looked up as plain View with no cast, so any view type with
            // these ids passes.
            View cancelDoneDivider = ViewBindings.findChildViewById(rootView, id);
            if (cancelDoneDivider == null) {
                break missingId;
            }

            id = R.id.horizontal_divider_bottom;
            View horizontalDividerBottom = ViewBindings.findChildViewById(rootView, id);
            if (horizontalDividerBottom == null) {
                break missingId;
            }

            id = R.id.horizontal_divider_top;
            View horizontalDividerTop = ViewBindings.findChildViewById(rootView, id);
            if (horizontalDividerTop == null) {
                break missingId;
            }

            id = R.id.icon_new_group;
            ImageView iconNewGroup = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconNewGroup == null) {
                break missingId;
            }

            id = R.id.menu_icon;
            ImageView menuIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (menuIcon == null) {
                break missingId;
            }

            // Taken from the root because findChildViewById never matches the root itself; id is
            // not changed here, so if move_dialog_title is absent that id, not menu_icon, is
            // reported.
            ConstraintLayout moveAlarmDialogRootLayout = (ConstraintLayout) rootView;

            id = R.id.move_dialog_title;
            TextView moveDialogTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (moveDialogTitle == null) {
                break missingId;
            }

            id = R.id.recycler_view_group_alarms;
            RecyclerView recyclerViewGroupAlarms = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewGroupAlarms == null) {
                break missingId;
            }

            id = R.id.title_alarm;
            TextView titleAlarm = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleAlarm == null) {
                break missingId;
            }

            id = R.id.title_alarm_title;
            // Lookups reach any depth below the root, so views inside nested containers such as
            // this one are found as well.
            ConstraintLayout titleAlarmTitle = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (titleAlarmTitle == null) {
                break missingId;
            }

            id = R.id.total_alarms;
            TextView totalAlarms = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (totalAlarms == null) {
                break missingId;
            }

            // The root is cast again here and passed alongside moveAlarmDialogRootLayout, so both
            // constructor arguments are the same view.
            return new MoveAlarmDialogBinding((ConstraintLayout) rootView, buttonCancel, buttonDone,
                    cancelDoneDivider, horizontalDividerBottom, horizontalDividerTop, iconNewGroup,
                    menuIcon, moveAlarmDialogRootLayout, moveDialogTitle, recyclerViewGroupAlarms,
                    titleAlarm, titleAlarmTitle, totalAlarms);
        }
        // Resolves the id left at the break into a "package:type/entry" name, for example
        // "<package>:id/total_alarms", for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
