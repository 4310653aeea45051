/*
 * Binds the deletable item detail activity layout, a CoordinatorLayout root holding an app bar
 * with a collapsing toolbar, a RecyclerView, a no-items text, a progress bar, bottom navigation
 * and floating toolbar containers. Either inflate overload or a direct bind call produces the same
 * kind of object. bind checks nine child ids in order and throws on the first absent one. The root
 * is stored twice, as rootView and as alertBgCoordinatorLayout, so both references point at the
 * same view.
 */
package com.sec.android.app.clockpackage.alarmbackground.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;
import com.sec.android.app.clockpackage.alarmbackground.R;

import androidx.viewbinding.ViewBindings;

public final class DeletableItemDetailActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout alertBgAppBar;

  /**
   * Same object as rootView and getRoot(); bind takes it from the cast root, not from a lookup.
   */
  @NonNull
  public final CoordinatorLayout alertBgCoordinatorLayout;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final RecyclerView deletableRecyclerView;

  @NonNull
  public final FloatingBottomLayout floatingBottomContainer;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final TextView noItems;

  @NonNull
  public final FloatingToolbarLayout seslFloatingToolbarLayout;

  @NonNull
  public final Toolbar toolbar;

  @SuppressLint("ResourceType")
  @NonNull
  public static DeletableItemDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @SuppressLint("ResourceType")
  @NonNull
  public static DeletableItemDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so parent only provides layout parameters; with
    // attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.deletable_item_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Private, so only bind creates instances, and it does so only after all nine lookups return
   * non-null.
   */
  private DeletableItemDetailActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout alertBgAppBar,
      @NonNull CoordinatorLayout alertBgCoordinatorLayout,
      @NonNull BottomNavigationView bottomNavigation,
      @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull RecyclerView deletableRecyclerView,
      @NonNull FloatingBottomLayout floatingBottomContainer, @NonNull ProgressBar loadingProgress,
      @NonNull TextView noItems, @NonNull FloatingToolbarLayout seslFloatingToolbarLayout,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.alertBgAppBar = alertBgAppBar;
    this.alertBgCoordinatorLayout = alertBgCoordinatorLayout;
    this.bottomNavigation = bottomNavigation;
    this.collapsingToolbar = collapsingToolbar;
    this.deletableRecyclerView = deletableRecyclerView;
    this.floatingBottomContainer = floatingBottomContainer;
    this.loadingProgress = loadingProgress;
    this.noItems = noItems;
    this.seslFloatingToolbarLayout = seslFloatingToolbarLayout;
    this.toolbar = toolbar;
  }

  @SuppressLint("ResourceType")
  @NonNull
  public static DeletableItemDetailActivityBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which names it in the error.
    int id;
    // A null lookup breaks out of this block to the error lines, with id left on the child that
    // failed.
    missingId: {
      id = R.id.alert_bg_app_bar;
      AppBarLayout alertBgAppBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (alertBgAppBar == null) {
        break missingId;
      }

      // No lookup is done here, so this step never breaks out. A root that is not a
      // CoordinatorLayout throws ClassCastException at this point, before the remaining lookups
      // run.
      CoordinatorLayout alertBgCoordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = (BottomNavigationView) ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.deletable_recycler_view;
      RecyclerView deletableRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (deletableRecyclerView == null) {
        break missingId;
      }

      id = R.id.floating_bottom_container;
      FloatingBottomLayout floatingBottomContainer = (FloatingBottomLayout) ViewBindings.findChildViewById(rootView, id);
      if (floatingBottomContainer == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      ProgressBar loadingProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.no_items;
      TextView noItems = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noItems == null) {
        break missingId;
      }

      // A view found under this id that is not a FloatingToolbarLayout fails the cast with
      // ClassCastException rather than with the missing-view error; the same holds for every typed
      // lookup here.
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

      // The root is cast to CoordinatorLayout a second time, yielding the same object already held
      // in alertBgCoordinatorLayout.
      return new DeletableItemDetailActivityBinding((CoordinatorLayout) rootView, alertBgAppBar,
          alertBgCoordinatorLayout, bottomNavigation, collapsingToolbar, deletableRecyclerView,
          floatingBottomContainer, loadingProgress, noItems, seslFloatingToolbarLayout, toolbar);
    }
    // For example, if everything before no_items is found but that lookup returns null, id holds
    // R.id.no_items and the message ends in ":id/no_items".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
