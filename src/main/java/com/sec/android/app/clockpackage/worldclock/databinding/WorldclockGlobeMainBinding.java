/*
 * Binds the views of the worldclock_globe_main layout into one object whose public final fields
 * give typed access to the collapsing toolbar, toolbar, app bar, search bar and popup containers,
 * floating toolbar and GlobeViewModel view. Both inflate overloads end in bind, and callers
 * holding an already inflated root can call bind directly. bind resolves all required children
 * once and keeps the references for the life of the binding. The root must be a CoordinatorLayout,
 * and it is stored as both rootView and worldclockGlobeCoordinator.
 */
package com.sec.android.app.clockpackage.worldclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;
import com.sec.android.app.clockpackage.worldclock.R;
import com.sec.android.app.clockpackage.worldclock.viewmodel.GlobeViewModel;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class WorldclockGlobeMainBinding implements ViewBinding {
    public final CollapsingToolbarLayout collapsingToolbar;
    public final LinearLayout pupupViewLayoutId;
    public final FrameLayout searchBarLayoutId;
    public final FloatingToolbarLayout seslFloatingToolbarLayout;
    public final Toolbar toolbar;
    public final AppBarLayout worldclockAppBar;
    /**
     * Same object as rootView: bind casts the root itself into this field instead of looking it up
     * by ID.
     */
    public final CoordinatorLayout worldclockGlobeCoordinator;
    /**
     * Holds the view found under R.id.worldclock_globe_view_layout; since bind casts a View to
     * GlobeViewModel, that class has to be a View type placed there by the layout.
     */
    public final GlobeViewModel worldclockGlobeViewLayout;
    private final CoordinatorLayout rootView;

    public static WorldclockGlobeMainBinding inflate(LayoutInflater inflater) {
        // No parent and no attaching, so the caller must add getRoot() to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    public static WorldclockGlobeMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets it supply layout params without adding the
        // view, and the add below happens only when asked; with attachToParent true and a null
        // parent, addView throws NullPointerException.
        View root = inflater.inflate(R.layout.worldclock_globe_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    private WorldclockGlobeMainBinding(CoordinatorLayout rootView, CollapsingToolbarLayout collapsingToolbar, LinearLayout pupupViewLayoutId, FrameLayout searchBarLayoutId, FloatingToolbarLayout seslFloatingToolbarLayout, Toolbar toolbar, AppBarLayout worldclockAppBar, CoordinatorLayout worldclockGlobeCoordinator, GlobeViewModel worldclockGlobeViewLayout) {
        this.rootView = rootView;
        this.collapsingToolbar = collapsingToolbar;
        this.pupupViewLayoutId = pupupViewLayoutId;
        this.searchBarLayoutId = searchBarLayoutId;
        this.seslFloatingToolbarLayout = seslFloatingToolbarLayout;
        this.toolbar = toolbar;
        this.worldclockAppBar = worldclockAppBar;
        this.worldclockGlobeCoordinator = worldclockGlobeCoordinator;
        this.worldclockGlobeViewLayout = worldclockGlobeViewLayout;
    }

    /**
     * Each lookup sets id first, so when the nest falls through, id holds the ID of the lookup
     * that failed.
     */
    public static WorldclockGlobeMainBinding bind(View rootView) {
        int id = R.id.collapsing_toolbar;
        CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
        if (collapsingToolbar != null) {
            id = R.id.pupup_view_layout_id;
            LinearLayout pupupViewLayoutId = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (pupupViewLayoutId != null) {
                id = R.id.search_bar_layout_id;
                FrameLayout searchBarLayoutId = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                if (searchBarLayoutId != null) {
                    id = R.id.sesl_floating_toolbar_layout;
                    FloatingToolbarLayout seslFloatingToolbarLayout = (FloatingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
                    if (seslFloatingToolbarLayout != null) {
                        id = R.id.toolbar;
                        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
                        if (toolbar != null) {
                            id = R.id.worldclock_app_bar;
                            AppBarLayout worldclockAppBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
                            if (worldclockAppBar != null) {
                                // The root is cast here, before the last lookup, so a root of
                                // another type fails with ClassCastException instead of the
                                // missing-view error.
                                CoordinatorLayout worldclockGlobeCoordinator = (CoordinatorLayout) rootView;
                                id = R.id.worldclock_globe_view_layout;
                                GlobeViewModel worldclockGlobeViewLayout = (GlobeViewModel) ViewBindings.findChildViewById(rootView, id);
                                if (worldclockGlobeViewLayout != null) {
                                    return new WorldclockGlobeMainBinding((CoordinatorLayout) rootView, collapsingToolbar, pupupViewLayoutId, searchBarLayoutId, seslFloatingToolbarLayout, toolbar, worldclockAppBar, worldclockGlobeCoordinator, worldclockGlobeViewLayout);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if collapsing_toolbar and pupup_view_layout_id are found but
        // search_bar_layout_id is not, id is R.id.search_bar_layout_id and the message ends with
        // its full name in package:id/search_bar_layout_id form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
