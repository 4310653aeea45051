/*
 * Binds the alarm_repeat_button layout: a LinearLayout root that holds seven CheckBoxToggleButton
 * children, with IDs repeat_0 through repeat_6. The inflate overloads build the tree and pass its
 * root to bind. bind finds each button in index order and returns a binding only when all seven
 * exist. Otherwise it throws with the first missing ID. The root is also exposed as
 * repeatBtnGroup.
 */
package com.sec.android.app.clockpackage.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.sec.android.app.clockpackage.alarm.R;
import com.sec.android.app.clockpackage.common.view.CheckBoxToggleButton;

import androidx.viewbinding.ViewBindings;

public final class AlarmRepeatButtonBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final CheckBoxToggleButton repeat0;
    public final CheckBoxToggleButton repeat1;
    public final CheckBoxToggleButton repeat2;
    public final CheckBoxToggleButton repeat3;
    public final CheckBoxToggleButton repeat4;
    public final CheckBoxToggleButton repeat5;
    public final CheckBoxToggleButton repeat6;
    /**
     * Holds the same object as rootView, because bind casts the root once for each field.
     */
    public final LinearLayout repeatBtnGroup;

    /**
     * Private, so only bind constructs instances, and only after all seven buttons were found
     * non-null.
     */
    private AlarmRepeatButtonBinding(LinearLayout rootView,
            CheckBoxToggleButton repeat0, CheckBoxToggleButton repeat1,
            CheckBoxToggleButton repeat2, CheckBoxToggleButton repeat3,
            CheckBoxToggleButton repeat4, CheckBoxToggleButton repeat5,
            CheckBoxToggleButton repeat6, LinearLayout repeatBtnGroup) {
        this.rootView = rootView;
        this.repeat0 = repeat0;
        this.repeat1 = repeat1;
        this.repeat2 = repeat2;
        this.repeat3 = repeat3;
        this.repeat4 = repeat4;
        this.repeat5 = repeat5;
        this.repeat6 = repeat6;
        this.repeatBtnGroup = repeatBtnGroup;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static AlarmRepeatButtonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A non-null parent only supplies layout params during inflation. Attaching happens explicitly
     * afterwards, and needs a non-null parent whenever attachToParent is true.
     */
    public static AlarmRepeatButtonBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns this layout's root and not the parent.
        // bind expects the LinearLayout itself.
        View root = inflater.inflate(R.layout.alarm_repeat_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AlarmRepeatButtonBinding bind(View rootView) {
        // Buttons are checked from repeat_0 upward, and the first null ends the search. If
        // repeat_3 and repeat_5 are both missing, repeat_0 to repeat_2 pass, viewId is left at
        // R.id.repeat_3, and only repeat_3 is reported.
        int viewId = R.id.repeat_0;
        CheckBoxToggleButton repeat0 = (CheckBoxToggleButton) ViewBindings.findChildViewById(rootView, viewId);
        if (repeat0 != null) {
            viewId = R.id.repeat_1;
            CheckBoxToggleButton repeat1 = (CheckBoxToggleButton) ViewBindings.findChildViewById(rootView, viewId);
            if (repeat1 != null) {
                viewId = R.id.repeat_2;
                CheckBoxToggleButton repeat2 = (CheckBoxToggleButton) ViewBindings.findChildViewById(rootView, viewId);
                if (repeat2 != null) {
                    viewId = R.id.repeat_3;
                    CheckBoxToggleButton repeat3 = (CheckBoxToggleButton) ViewBindings.findChildViewById(rootView, viewId);
                    if (repeat3 != null) {
                        viewId = R.id.repeat_4;
                        CheckBoxToggleButton repeat4 = (CheckBoxToggleButton) ViewBindings.findChildViewById(rootView, viewId);
                        if (repeat4 != null) {
                            viewId = R.id.repeat_5;
                            CheckBoxToggleButton repeat5 = (CheckBoxToggleButton) ViewBindings.findChildViewById(rootView, viewId);
                            if (repeat5 != null) {
                                viewId = R.id.repeat_6;
                                CheckBoxToggleButton repeat6 = (CheckBoxToggleButton) ViewBindings.findChildViewById(rootView, viewId);
                                if (repeat6 != null) {
                                    // Only after all seven buttons are found is the root cast. A
                                    // root that is not a LinearLayout throws ClassCastException
                                    // here, not the missing-view error.
                                    LinearLayout repeatBtnGroup = (LinearLayout) rootView;
                                    return new AlarmRepeatButtonBinding((LinearLayout) rootView, repeat0,
                                            repeat1, repeat2, repeat3, repeat4, repeat5, repeat6,
                                            repeatBtnGroup);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Resources.getResourceName turns the integer ID into its "package:id/name" form so the
        // exception text is readable.
        String missingId = rootView.getResources().getResourceName(viewId);
        // Throwing instead of returning null keeps every public field of a returned binding
        // non-null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
