/*
 * Wraps the worldclock_index_scroll layout, whose root must be a SeslIndexScrollView: inflate
 * builds the view and passes it to bind, which stores it for getRoot.
 */
package com.sec.android.app.clockpackage.worldclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.indexscroll.widget.SeslIndexScrollView;
import androidx.viewbinding.ViewBinding;

import com.sec.android.app.clockpackage.worldclock.R;

public final class WorldclockIndexScrollBinding implements ViewBinding {
    private final SeslIndexScrollView rootView;

    public static WorldclockIndexScrollBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WorldclockIndexScrollBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and adds the view afterwards, so bind always gets the
        // layout's own root; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.worldclock_index_scroll, parent, false);
        if (attachToParent)
            parent.addView(root);
        return bind(root);
    }

    @Override
    public SeslIndexScrollView getRoot() {
        return this.rootView;
    }

    private WorldclockIndexScrollBinding(SeslIndexScrollView rootView) {
        this.rootView = rootView;
    }

    public static WorldclockIndexScrollBinding bind(View rootView) {
        // A null view throws a NullPointerException naming rootView; a view of another type fails
        // at the cast.
        if (rootView != null)
            return new WorldclockIndexScrollBinding((SeslIndexScrollView)rootView);
        throw new NullPointerException("rootView");
    }
}
