/*
 * Binds the alarm background list screen, whose root is a CoordinatorLayout, to typed fields.
 * Inflating goes through bind, which requires seven descendants: the app bar, collapsing toolbar,
 * progress bar, nested scroll view, recycler view, floating toolbar layout and toolbar. They are
 * searched in alphabetical order of their ID names, and a NullPointerException naming the first
 * absent ID stops construction, so a binding either has every field set or does not exist.
 */
package com.sec.android.app.clockpackage.alarmbackground.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;
import com.sec.android.app.clockpackage.alarmbackground.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class AlarmBgListActivityBinding implements ViewBinding {

    public final AppBarLayout alertBgAppBar;

    public final CollapsingToolbarLayout collapsingToolbar;

    public final ProgressBar loadingProgress;

    public final NestedScrollView nestedScrollView;

    public final RecyclerView recyclerView;

    public final FloatingToolbarLayout seslFloatingToolbarLayout;

    public final Toolbar toolbar;

    /**
     * The view that was passed to bind, kept private and exposed only through getRoot.
     */
    private final CoordinatorLayout rootView;

    /**
     * Passes a null parent and false, so the inflated root stays detached and its layout
     * parameters are not resolved against any container.
     */
    public static AlarmBgListActivityBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // o8.ViewBinding
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    private AlarmBgListActivityBinding(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, CollapsingToolbarLayout collapsingToolbarLayout, ProgressBar progressBar, NestedScrollView nestedScrollView, RecyclerView recyclerView, FloatingToolbarLayout floatingToolbarLayout, Toolbar toolbar) {
        this.rootView = coordinatorLayout;
        this.alertBgAppBar = appBarLayout;
        this.collapsingToolbar = collapsingToolbarLayout;
        this.loadingProgress = progressBar;
        this.nestedScrollView = nestedScrollView;
        this.recyclerView = recyclerView;
        this.seslFloatingToolbarLayout = floatingToolbarLayout;
        this.toolbar = toolbar;
    }

    /**
     * attachToRoot is always false in the inflate call; attaching happens through addView
     * afterwards, so bind receives the layout root itself, and attachToParent set to true needs a
     * non-null viewGroup.
     */
    public static AlarmBgListActivityBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.alarm_bg_list_activity, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static AlarmBgListActivityBinding bind(View view) {
        // Each successful lookup nests one level deeper. A null at any level falls straight
        // through to the throw, with viewId still holding the ID that failed.
        int viewId = R.id.alert_bg_app_bar;
        AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(view, viewId);
        if (appBarLayout != null) {
            viewId = R.id.collapsing_toolbar;
            CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) ViewBindings.findChildViewById(view, viewId);
            if (collapsingToolbarLayout != null) {
                viewId = R.id.loading_progress;
                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, viewId);
                if (progressBar != null) {
                    viewId = R.id.nested_scroll_view;
                    NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(view, viewId);
                    if (nestedScrollView != null) {
                        viewId = R.id.recyclerView;
                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, viewId);
                        if (recyclerView != null) {
                            viewId = R.id.sesl_floating_toolbar_layout;
                            // This lookup needs the OneUI Material FloatingToolbarLayout class; a
                            // view of any other type under this ID fails the cast.
                            FloatingToolbarLayout floatingToolbarLayout = (FloatingToolbarLayout) ViewBindings.findChildViewById(view, viewId);
                            if (floatingToolbarLayout != null) {
                                viewId = R.id.toolbar;
                                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, viewId);
                                if (toolbar != null) {
                                    // The root is cast only now, after all seven children were
                                    // found, so a root that is not a CoordinatorLayout surfaces as
                                    // ClassCastException here rather than as the missing-view
                                    // error.
                                    return new AlarmBgListActivityBinding((CoordinatorLayout) view, appBarLayout, collapsingToolbarLayout, progressBar, nestedScrollView, recyclerView, floatingToolbarLayout, toolbar);
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if every view but the floating toolbar layout exists, viewId is
        // R.id.sesl_floating_toolbar_layout here, and the message carries its full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }
}
