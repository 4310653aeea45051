/*
 * Binds the main world-clock screen, whose root is a CoordinatorLayout, exposing its collapsing
 * app bar, toolbars, search bar frame, list container, RecyclerView and empty-state text. The
 * inflate overloads create the tree from the worldclock_main layout and hand it to bind, which
 * looks up nine child views in order and builds the object only once all of them are found. The
 * root itself is exposed twice, through getRoot and through worldclockMainCoordinator, and all
 * fields are final after construction.
 */
package com.sec.android.app.clockpackage.worldclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;
import com.sec.android.app.clockpackage.worldclock.R;
import com.sec.android.app.clockpackage.worldclock.viewmodel.WorldclockAppBarContentView;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class WorldclockMainBinding implements ViewBinding {
    /**
     * Holds the same object as worldclockMainCoordinator, since bind casts the one root view for
     * both constructor arguments.
     */
    @NonNull
    private final CoordinatorLayout rootView;
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;
    @NonNull
    public final TextView noCitiesText;
    @NonNull
    public final FrameLayout searchBarLayoutId;
    @NonNull
    public final FloatingToolbarLayout seslFloatingToolbarLayout;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final FrameLayout worldClockListContainer;
    @NonNull
    public final AppBarLayout worldclockAppBar;
    @NonNull
    public final WorldclockAppBarContentView worldclockAppBarTitle;
    @NonNull
    public final RecyclerView worldclockList;
    /**
     * Taken from the root view itself, not found by id, so it is the outermost layout of the
     * screen.
     */
    @NonNull
    public final CoordinatorLayout worldclockMainCoordinator;

    /**
     * Produces a detached screen, so the caller must attach getRoot itself, for example as an
     * activity's content view, and layout params come only from the layout file.
     */
    @NonNull
    public static WorldclockMainBinding inflate(@NonNull final LayoutInflater inflater) {
        return WorldclockMainBinding.inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, since addView is called on it
     * directly. Lookup failures surface as exceptions, never as a null binding.
     */
    @NonNull
    public static WorldclockMainBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Passing parent with attachment off lets the inflater size the root's layout params for
        // parent while returning the coordinator itself, which bind expects.
        final View view = inflater.inflate(R.layout.worldclock_main, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * The coordinator that all other fields sit under, and the view to attach when the screen is
     * shown.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    /**
     * Private so that only bind, after its null checks, can supply the arguments, and the root is
     * passed twice.
     */
    private WorldclockMainBinding(@NonNull final CoordinatorLayout rootView, @NonNull final CollapsingToolbarLayout collapsingToolbar, @NonNull final TextView noCitiesText, @NonNull final FrameLayout searchBarLayoutId, @NonNull final FloatingToolbarLayout seslFloatingToolbarLayout, @NonNull final Toolbar toolbar, @NonNull final FrameLayout worldClockListContainer, @NonNull final AppBarLayout worldclockAppBar, @NonNull final WorldclockAppBarContentView worldclockAppBarTitle, @NonNull final RecyclerView worldclockList, @NonNull final CoordinatorLayout worldclockMainCoordinator) {
        this.rootView = rootView;
        this.collapsingToolbar = collapsingToolbar;
        this.noCitiesText = noCitiesText;
        this.searchBarLayoutId = searchBarLayoutId;
        this.seslFloatingToolbarLayout = seslFloatingToolbarLayout;
        this.toolbar = toolbar;
        this.worldClockListContainer = worldClockListContainer;
        this.worldclockAppBar = worldclockAppBar;
        this.worldclockAppBarTitle = worldclockAppBarTitle;
        this.worldclockList = worldclockList;
        this.worldclockMainCoordinator = worldclockMainCoordinator;
    }

    /**
     * Nine lookups run in sequence, each guarded by a null check on the one before, and rootView
     * must be a CoordinatorLayout or the casts at the end throw ClassCastException.
     */
    @NonNull
    public static WorldclockMainBinding bind(@NonNull final View rootView) {
        // id is rewritten before every lookup so that the final exception can name whichever view
        // was being sought when the chain broke.
        int id = R.id.collapsing_toolbar;
        final CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout)ViewBindings.findChildViewById(rootView, id);
        if (collapsingToolbar != null) {
            id = R.id.no_cities_text;
            final TextView noCitiesText = (TextView)ViewBindings.findChildViewById(rootView, id);
            if (noCitiesText != null) {
                id = R.id.search_bar_layout_id;
                final FrameLayout searchBarLayoutId = (FrameLayout)ViewBindings.findChildViewById(rootView, id);
                if (searchBarLayoutId != null) {
                    id = R.id.sesl_floating_toolbar_layout;
                    final FloatingToolbarLayout seslFloatingToolbarLayout = (FloatingToolbarLayout)ViewBindings.findChildViewById(rootView, id);
                    if (seslFloatingToolbarLayout != null) {
                        id = R.id.toolbar;
                        final Toolbar toolbar = (Toolbar)ViewBindings.findChildViewById(rootView, id);
                        if (toolbar != null) {
                            id = R.id.world_clock_list_container;
                            final FrameLayout worldClockListContainer = (FrameLayout)ViewBindings.findChildViewById(rootView, id);
                            if (worldClockListContainer != null) {
                                id = R.id.worldclock_app_bar;
                                final AppBarLayout worldclockAppBar = (AppBarLayout)ViewBindings.findChildViewById(rootView, id);
                                if (worldclockAppBar != null) {
                                    id = R.id.worldclock_app_bar_title;
                                    final WorldclockAppBarContentView worldclockAppBarTitle = (WorldclockAppBarContentView)ViewBindings.findChildViewById(rootView, id);
                                    if (worldclockAppBarTitle != null) {
                                        id = R.id.worldclock_list;
                                        final RecyclerView worldclockList = (RecyclerView)ViewBindings.findChildViewById(rootView, id);
                                        if (worldclockList != null) {
                                            // Unlike the list-item bindings, the root cast happens
                                            // only after all nine children are found, so a root of
                                            // the wrong type fails with ClassCastException only
                                            // once the whole lookup chain has succeeded.
                                            final CoordinatorLayout worldclockMainCoordinator = (CoordinatorLayout)rootView;
                                            // Casts the same root again for the rootView
                                            // parameter, so getRoot and worldclockMainCoordinator
                                            // return the same object.
                                            return new WorldclockMainBinding((CoordinatorLayout)rootView, collapsingToolbar, noCitiesText, searchBarLayoutId, seslFloatingToolbarLayout, toolbar, worldClockListContainer, worldclockAppBar, worldclockAppBarTitle, worldclockList, worldclockMainCoordinator);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Thrown when any lookup returns null. For example, if all views up to toolbar exist but
        // world_clock_list_container does not, id holds R.id.world_clock_list_container and the
        // message names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
