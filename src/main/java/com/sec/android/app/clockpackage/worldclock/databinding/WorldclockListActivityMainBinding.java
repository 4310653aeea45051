/*
 * Binds the worldclock_list_activity_main layout, whose RelativeLayout root holds a search bar
 * container and a toolbar included from a common layout. Both inflate overloads end in bind, which
 * wraps the toolbar view in its own CommonToolbarBinding so callers reach its children through
 * worldclockListToolbar.
 */
package com.sec.android.app.clockpackage.worldclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.sec.android.app.clockpackage.common.databinding.CommonToolbarBinding;
import com.sec.android.app.clockpackage.worldclock.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class WorldclockListActivityMainBinding implements ViewBinding {
    public final FrameLayout searchBarLayoutId;
    public final CommonToolbarBinding worldclockListToolbar;
    private final RelativeLayout rootView;

    public static WorldclockListActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WorldclockListActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the view joins parent only when attachToParent is true; that
        // case needs a non-null parent or addView throws.
        View root = inflater.inflate(R.layout.worldclock_list_activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    private WorldclockListActivityMainBinding(RelativeLayout rootView, FrameLayout searchBarLayoutId, CommonToolbarBinding worldclockListToolbar) {
        this.rootView = rootView;
        this.searchBarLayoutId = searchBarLayoutId;
        this.worldclockListToolbar = worldclockListToolbar;
    }

    public static WorldclockListActivityMainBinding bind(View rootView) {
        int id = R.id.search_bar_layout_id;
        FrameLayout searchBarLayoutId = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (searchBarLayoutId != null) {
            id = R.id.worldclock_list_toolbar;
            // Looked up as a plain View and handed to CommonToolbarBinding.bind, which resolves
            // the toolbar's own children from it.
            View worldclockListToolbar = ViewBindings.findChildViewById(rootView, id);
            if (worldclockListToolbar != null) {
                CommonToolbarBinding bind = CommonToolbarBinding.bind(worldclockListToolbar);
                // The root cast comes only after both lookups succeed, so a root that is not a
                // RelativeLayout fails here with ClassCastException.
                return new WorldclockListActivityMainBinding((RelativeLayout) rootView, searchBarLayoutId, bind);
            }
        }
        // id names whichever lookup returned null, for example R.id.worldclock_list_toolbar when
        // only the search bar container was found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
