/*
 * Wraps the root LinearLayout of the cover_dummy_view layout: inflate builds the view and
 * optionally attaches it to a parent, then hands it to bind, which checks and casts it.
 */
package com.sec.android.app.clockpackage.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.sec.android.app.clockpackage.alarm.R;

public final class CoverDummyViewBinding implements ViewBinding {
    private final LinearLayout rootView;

    public static CoverDummyViewBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    public static CoverDummyViewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Passing false and adding the view by hand keeps the returned view the layout root, not
        // the parent; when z is true, viewGroup must be non-null.
        View inflate = layoutInflater.inflate(R.layout.cover_dummy_view, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    private CoverDummyViewBinding(LinearLayout linearLayout) {
        this.rootView = linearLayout;
    }

    public static CoverDummyViewBinding bind(View view) {
        if (view != null) {
            // Throws ClassCastException if the view is not a LinearLayout.
            return new CoverDummyViewBinding((LinearLayout) view);
        }
        throw new NullPointerException("rootView");
    }
}
