/*
 * Holds typed references to the views of the gallery custom picker layout, whose root is a
 * ConstraintLayout. Both inflate overloads inflate that layout and hand its root to bind. Bind
 * looks up seven required descendants by ID and returns a binding only if every one is present.
 * The lookups follow the alphabetical order of the ID names, so when several views are missing,
 * the error names the first missing one in that order.
 */
package com.sec.android.app.clockpackage.alarmbackground.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sec.android.app.clockpackage.alarmbackground.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class ActivityGalleryCustomPickerBinding implements ViewBinding {

    public final AppBarLayout alertBgAppBar;

    public final CoordinatorLayout alertBgCoordinatorLayout;

    public final CollapsingToolbarLayout collapsingToolbar;

    public final RecyclerView deletableRecyclerView;

    public final ProgressBar loadingProgress;

    public final TextView noItems;

    public final Toolbar toolbar;

    private final ConstraintLayout rootView;

    /**
     * Inflates with no parent, so the root's XML layout parameters are not resolved against any
     * container and nothing is attached.
     */
    public static ActivityGalleryCustomPickerBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // o8.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private ActivityGalleryCustomPickerBinding(ConstraintLayout constraintLayout, AppBarLayout appBarLayout, CoordinatorLayout coordinatorLayout, CollapsingToolbarLayout collapsingToolbarLayout, RecyclerView recyclerView, ProgressBar progressBar, TextView textView, Toolbar toolbar) {
        this.rootView = constraintLayout;
        this.alertBgAppBar = appBarLayout;
        this.alertBgCoordinatorLayout = coordinatorLayout;
        this.collapsingToolbar = collapsingToolbarLayout;
        this.deletableRecyclerView = recyclerView;
        this.loadingProgress = progressBar;
        this.noItems = textView;
        this.toolbar = toolbar;
    }

    /**
     * Always inflates detached and, when attachToParent is true, adds the root by hand, so the
     * binding wraps the layout root and not the parent; a true flag with a null viewGroup throws a
     * NullPointerException.
     */
    public static ActivityGalleryCustomPickerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.activity_gallery_custom_picker, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static ActivityGalleryCustomPickerBinding bind(View view) {
        // viewId is reassigned just before each lookup, so at the throw below it still holds the
        // ID that came back null. For example, if only the toolbar is absent, the message names
        // the resource name of R.id.toolbar.
        int viewId = R.id.alert_bg_app_bar;
        AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(view, viewId);
        if (appBarLayout != null) {
            viewId = R.id.alert_bg_coordinator_layout;
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) ViewBindings.findChildViewById(view, viewId);
            if (coordinatorLayout != null) {
                viewId = R.id.collapsing_toolbar;
                CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) ViewBindings.findChildViewById(view, viewId);
                if (collapsingToolbarLayout != null) {
                    viewId = R.id.deletable_recycler_view;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, viewId);
                    if (recyclerView != null) {
                        viewId = R.id.loading_progress;
                        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, viewId);
                        if (progressBar != null) {
                            viewId = R.id.no_items;
                            TextView textView = (TextView) ViewBindings.findChildViewById(view, viewId);
                            if (textView != null) {
                                viewId = R.id.toolbar;
                                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, viewId);
                                if (toolbar != null) {
                                    // The root itself is cast to ConstraintLayout, so a root of
                                    // another type fails here with ClassCastException even after
                                    // all seven children were found.
                                    return new ActivityGalleryCustomPickerBinding((ConstraintLayout) view, appBarLayout, coordinatorLayout, collapsingToolbarLayout, recyclerView, progressBar, textView, toolbar);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric ID into its
        // full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }
}
