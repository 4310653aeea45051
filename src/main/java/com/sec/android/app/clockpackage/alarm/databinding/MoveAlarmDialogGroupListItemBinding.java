/*
 * Binds a ConstraintLayout-rooted row that holds one image view and two text views, exposing each
 * of them and the root. inflate creates the row and passes its root to bind. bind finds the three
 * children in order and builds the holder only if all are present; otherwise it throws, naming the
 * first missing id.
 */
package com.sec.android.app.clockpackage.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.clockpackage.alarm.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class MoveAlarmDialogGroupListItemBinding implements ViewBinding {
    @NonNull
    public final ImageView groupFolderIcon;
    /**
     * Like the other fields, it is set once in the constructor and always refers to a view found
     * below the root.
     */
    @NonNull
    public final TextView moveGroupAlarmDetails;
    @NonNull
    public final TextView moveGroupAlarmName;
    @NonNull
    private final ConstraintLayout rootView;

    private MoveAlarmDialogGroupListItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView groupFolderIcon, @NonNull TextView moveGroupAlarmDetails, @NonNull TextView moveGroupAlarmName) {
        this.rootView = rootView;
        this.groupFolderIcon = groupFolderIcon;
        this.moveGroupAlarmDetails = moveGroupAlarmDetails;
        this.moveGroupAlarmName = moveGroupAlarmName;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MoveAlarmDialogGroupListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MoveAlarmDialogGroupListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, supplies the root's layout params without attaching it;
        // attaching happens only when attachToParent is true.
        View root = inflater.inflate(R.layout.move_alarm_dialog_group_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MoveAlarmDialogGroupListItemBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // The order decides the report: if group_folder_icon and move_group_alarm_name are both
        // absent, group_folder_icon is named.
        missingId: {
            id = R.id.group_folder_icon;
            ImageView groupFolderIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (groupFolderIcon == null) {
                break missingId;
            }

            id = R.id.move_group_alarm_details;
            TextView moveGroupAlarmDetails = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (moveGroupAlarmDetails == null) {
                break missingId;
            }

            id = R.id.move_group_alarm_name;
            TextView moveGroupAlarmName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (moveGroupAlarmName == null) {
                break missingId;
            }

            // Reached only after all three lookups succeed; a root that is not a ConstraintLayout
            // makes the cast throw.
            return new MoveAlarmDialogGroupListItemBinding((ConstraintLayout) rootView, groupFolderIcon,
                    moveGroupAlarmDetails, moveGroupAlarmName);
        }
        // id holds the failing lookup's id, giving a message such as "Missing required view with
        // ID: <package>:id/move_group_alarm_name".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
