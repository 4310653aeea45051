/*
 * Wraps the no-record layout in a view-binding holder. Both inflate overloads inflate the layout
 * resource and pass the result to bind. Bind finds the single text child and stores it with the
 * root. getRoot then returns that root for placing on screen. Inflation never attaches directly,
 * so any attaching is done afterwards by addView.
 */
package com.sec.android.app.clockpackage.worldclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sec.android.app.clockpackage.worldclock.R;

import androidx.viewbinding.ViewBindings;

public final class WorldclockNoRecordLayoutBinding implements ViewBinding {
    @NonNull
    public final TextView noRecordText;
    private final ConstraintLayout rootView;

    private WorldclockNoRecordLayoutBinding(@NonNull ConstraintLayout constraintLayout, @NonNull TextView textView) {
        this.rootView = constraintLayout;
        this.noRecordText = textView;
    }

    @NonNull
    public static WorldclockNoRecordLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static WorldclockNoRecordLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.worldclock_no_record_layout, viewGroup, false);
        // When z is true the parent must be non-null, because the inflated view is added to it
        // here.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static WorldclockNoRecordLayoutBinding bind(@NonNull View view) {
        int i = R.id.no_record_text;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
        if (textView != null) {
            // The cast requires the layout's top-level view to be a ConstraintLayout.
            return new WorldclockNoRecordLayoutBinding((ConstraintLayout) view, textView);
        }
        // The message names the missing child's resource name rather than its numeric id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
