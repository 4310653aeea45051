/*
 * Binds a text-entry dialog layout whose root is a ScrollView containing a LinearLayout, an
 * EditText, a TextInputLayout and a TextView. inflate produces the tree and passes its root to
 * bind. bind finds the four children in sequence and builds the binding only when all are present.
 * The private constructor leaves bind as the only way to create an instance.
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

public final class AddGroupAlarmDialogBinding implements ViewBinding {
    public final LinearLayout addGroupAlarmLayout;
    public final EditText groupAlarmName;
    public final TextInputLayout groupAlarmNameInputLayout;
    public final TextView groupAlarmTitle;
    private final ScrollView rootView;

    public static AddGroupAlarmDialogBinding inflate(LayoutInflater layoutInflater) {
        // A null parent means nothing is attached and the root's layout params are not resolved
        // against a container.
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    public static AddGroupAlarmDialogBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflation never attaches by itself, so the result of inflate is always the dialog's own
        // root. A true attachToParent with a null viewGroup fails at addView.
        View root = layoutInflater.inflate(R.layout.add_group_alarm_dialog, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    public ScrollView getRoot() {
        return this.rootView;
    }

    private AddGroupAlarmDialogBinding(ScrollView rootView, LinearLayout addGroupAlarmLayout, EditText groupAlarmName, TextInputLayout groupAlarmNameInputLayout, TextView groupAlarmTitle) {
        this.rootView = rootView;
        this.addGroupAlarmLayout = addGroupAlarmLayout;
        this.groupAlarmName = groupAlarmName;
        this.groupAlarmNameInputLayout = groupAlarmNameInputLayout;
        this.groupAlarmTitle = groupAlarmTitle;
    }

    public static AddGroupAlarmDialogBinding bind(View view) {
        // ViewBindings.findChildViewById searches only the root's children, so all four views must
        // sit below the ScrollView. id tracks the current lookup so that the exception names the
        // first absent view.
        int id = R.id.add_group_alarm_layout;
        LinearLayout addGroupAlarmLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (addGroupAlarmLayout != null) {
            id = R.id.group_alarm_name;
            EditText groupAlarmName = (EditText) ViewBindings.findChildViewById(view, id);
            if (groupAlarmName != null) {
                id = R.id.group_alarm_name_input_layout;
                // The EditText and its TextInputLayout are looked up separately from the root
                // rather than one through the other. Each id therefore has to be unique within
                // this layout.
                TextInputLayout groupAlarmNameInputLayout = (TextInputLayout) ViewBindings.findChildViewById(view, id);
                if (groupAlarmNameInputLayout != null) {
                    id = R.id.group_alarm_title;
                    TextView groupAlarmTitle = (TextView) ViewBindings.findChildViewById(view, id);
                    if (groupAlarmTitle != null) {
                        // The root is cast to ScrollView unchecked, and getRoot returns that type,
                        // so the layout's root must be a ScrollView.
                        return new AddGroupAlarmDialogBinding((ScrollView) view, addGroupAlarmLayout, groupAlarmName, groupAlarmNameInputLayout, groupAlarmTitle);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
