/*
 * Binds the stub_checkbox_layout layout, whose root is one CheckBox: inflate builds the view
 * unattached, optionally adds it to the given parent, then calls bind, which casts the view and
 * stores it as both root and checkbox.
 */
package com.sec.android.app.clockpackage.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.sec.android.app.clockpackage.common.R;

import androidx.viewbinding.ViewBinding;

public final class StubCheckboxLayoutBinding implements ViewBinding {
    private final CheckBox rootView;

    public final CheckBox checkbox;

    public static StubCheckboxLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static StubCheckboxLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing the parent with attachToRoot false gives the view layout parameters from that
        // parent without adding it twice when attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.stub_checkbox_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public CheckBox getRoot() {
        return this.rootView;
    }

    private StubCheckboxLayoutBinding(CheckBox checkBox, CheckBox stubCheckbox) {
        this.rootView = checkBox;
        this.checkbox = stubCheckbox;
    }

    public static StubCheckboxLayoutBinding bind(View view) {
        if (view != null) {
            // The cast requires the root itself to be a CheckBox, so rootView and checkbox refer
            // to the same widget.
            CheckBox checkBox = (CheckBox) view;
            return new StubCheckboxLayoutBinding(checkBox, checkBox);
        }
        throw new NullPointerException("rootView");
    }
}
