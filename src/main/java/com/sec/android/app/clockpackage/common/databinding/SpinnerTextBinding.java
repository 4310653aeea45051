/*
 * Wraps the spinner_text layout, whose root is a single TextView, as a view binding: inflate loads
 * the layout and passes the view to bind, which casts it and keeps it as both the root and the
 * named text field.
 */
package com.sec.android.app.clockpackage.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sec.android.app.clockpackage.common.R;

import androidx.viewbinding.ViewBinding;

public final class SpinnerTextBinding implements ViewBinding {
    private final TextView rootView;

    public final TextView timezoneConverterSpinnerText;

    public static SpinnerTextBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static SpinnerTextBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated with attachToRoot false so the parent only supplies layout parameters; adding
        // to it is left to the flag below.
        View inflate = layoutInflater.inflate(R.layout.spinner_text, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public TextView getRoot() {
        return this.rootView;
    }

    private SpinnerTextBinding(TextView textView, TextView spinnerText) {
        this.rootView = textView;
        this.timezoneConverterSpinnerText = spinnerText;
    }

    public static SpinnerTextBinding bind(View view) {
        if (view != null) {
            // A root of another view type throws ClassCastException here; the same object fills
            // both fields, so getRoot and timezoneConverterSpinnerText return one view.
            TextView textView = (TextView) view;
            return new SpinnerTextBinding(textView, textView);
        }
        throw new NullPointerException("rootView");
    }
}
