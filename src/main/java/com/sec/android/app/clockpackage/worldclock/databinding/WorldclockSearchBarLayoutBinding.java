/*
 * Gives typed access to the views of the search bar screen layout, following the same path as the
 * popup binding. inflate builds the tree and passes its root to bind. bind looks up eight children
 * by id in a fixed order and stops at the first one that is absent, throwing with its resource
 * name. The root must be a RelativeLayout. One of the bound views is the app's own
 * SearchBarListViewModel, found by id and cast like the library widgets.
 */
package com.sec.android.app.clockpackage.worldclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;
import com.sec.android.app.clockpackage.worldclock.R;
import com.sec.android.app.clockpackage.worldclock.viewmodel.SearchBarListViewModel;

import androidx.viewbinding.ViewBindings;

/**
 * Fields are final and set only by the private constructor, so each binding is tied to one
 * inflated tree.
 */
public final class WorldclockSearchBarLayoutBinding implements ViewBinding {
    /**
     * Root returned by getRoot; bind casts it to RelativeLayout without an id lookup.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final FloatingBottomLayout floatingBottomContainerWorldclock;

    /**
     * Found by view id and cast, so the layout entry for search_bar_list_view must be an instance
     * of SearchBarListViewModel.
     */
    @NonNull
    public final SearchBarListViewModel searchBarListView;

    @NonNull
    public final FloatingToolbarLayout seslFloatingToolbarLayout;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final AppBarLayout worldclockAppBar;

    @NonNull
    public final SearchView worldclockBottomSearchBox;

    /**
     * Only bind calls this, and only after every lookup has succeeded, which is why each field is
     * non-null.
     */
    private WorldclockSearchBarLayoutBinding(@NonNull RelativeLayout rootView,
            @NonNull CollapsingToolbarLayout collapsingToolbar,
            @NonNull CoordinatorLayout coordinatorLayout,
            @NonNull FloatingBottomLayout floatingBottomContainerWorldclock,
            @NonNull SearchBarListViewModel searchBarListView,
            @NonNull FloatingToolbarLayout seslFloatingToolbarLayout, @NonNull Toolbar toolbar,
            @NonNull AppBarLayout worldclockAppBar,
            @NonNull SearchView worldclockBottomSearchBox) {
        this.rootView = rootView;
        this.collapsingToolbar = collapsingToolbar;
        this.coordinatorLayout = coordinatorLayout;
        this.floatingBottomContainerWorldclock = floatingBottomContainerWorldclock;
        this.searchBarListView = searchBarListView;
        this.seslFloatingToolbarLayout = seslFloatingToolbarLayout;
        this.toolbar = toolbar;
        this.worldclockAppBar = worldclockAppBar;
        this.worldclockBottomSearchBox = worldclockBottomSearchBox;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WorldclockSearchBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent needs a non-null parent, since the root is added to it directly.
     */
    @NonNull
    public static WorldclockSearchBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false so the inflater returns the root, not the parent; the parent, if any,
        // only supplies layout params.
        View root = inflater.inflate(R.layout.worldclock_search_bar_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WorldclockSearchBarLayoutBinding bind(@NonNull View rootView) {
        // Any missing child view leaves the block with its id still set for the error below.
        int id;
        // A null lookup breaks out of this block, leaving id set to the view that was not found
        // for the error after it.
        missingId: {
            // Lookup order decides which id is reported: if both toolbar and worldclock_app_bar
            // are missing, the error names toolbar.
            id = R.id.collapsing_toolbar;
            CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
            if (collapsingToolbar == null) {
                break missingId;
            }

            id = R.id.coordinator_layout;
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
            if (coordinatorLayout == null) {
                break missingId;
            }

            id = R.id.floating_bottom_container_worldclock;
            FloatingBottomLayout floatingBottomContainerWorldclock = (FloatingBottomLayout) ViewBindings.findChildViewById(rootView, id);
            if (floatingBottomContainerWorldclock == null) {
                break missingId;
            }

            id = R.id.search_bar_list_view;
            SearchBarListViewModel searchBarListView = (SearchBarListViewModel) ViewBindings.findChildViewById(rootView, id);
            if (searchBarListView == null) {
                break missingId;
            }

            id = R.id.sesl_floating_toolbar_layout;
            FloatingToolbarLayout seslFloatingToolbarLayout = (FloatingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
            if (seslFloatingToolbarLayout == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.worldclock_app_bar;
            AppBarLayout worldclockAppBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (worldclockAppBar == null) {
                break missingId;
            }

            id = R.id.worldclock_bottom_search_box;
            SearchView worldclockBottomSearchBox = (SearchView) ViewBindings.findChildViewById(rootView, id);
            if (worldclockBottomSearchBox == null) {
                break missingId;
            }

            // The root is cast here without a lookup, so a root of the wrong type throws
            // ClassCastException, not the missing-view error.
            return new WorldclockSearchBarLayoutBinding((RelativeLayout) rootView, collapsingToolbar,
                    coordinatorLayout, floatingBottomContainerWorldclock, searchBarListView,
                    seslFloatingToolbarLayout, toolbar, worldclockAppBar, worldclockBottomSearchBox);
        }
        // Resolves the failed id to its full resource name, for example one ending in id/toolbar,
        // and throws instead of returning null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
