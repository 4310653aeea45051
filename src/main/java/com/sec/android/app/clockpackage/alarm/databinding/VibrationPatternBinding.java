/*
 * Gives typed references to the views of one inflated layout whose root is a CoordinatorLayout.
 * That layout mixes app bar and toolbar views, floating container layouts, a scroll view, a
 * ConstraintLayout and app view classes such as VibrationPatternListView, VibrationIntensityBar
 * and ClockSubAppBar. inflate builds the tree from the layout resource and always finishes by
 * calling bind on its root. bind looks up eleven children by id in a fixed order and throws
 * NullPointerException naming the first missing one. The finished object only holds the
 * references, and getRoot is the view callers add to their hierarchy.
 */
package com.sec.android.app.clockpackage.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingGroupLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;
import com.sec.android.app.clockpackage.alarm.R;
import com.sec.android.app.clockpackage.alarm.ui.view.VibrationPatternListView;
import com.sec.android.app.clockpackage.common.view.ClockSubAppBar;
import com.sec.android.app.clockpackage.common.view.VibrationIntensityBar;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class VibrationPatternBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final FloatingGroupLayout floatingVolumeBarContainer;

  /**
   * Typed as the app's own list view class, so the lookup for list succeeds only if the layout
   * declares that class for the id; a plain list view there throws ClassCastException on
   * assignment.
   */
  @NonNull
  public final VibrationPatternListView list;

  @NonNull
  public final ConstraintLayout llContent;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final VibrationIntensityBar ringtoneVolumeBar1;

  @NonNull
  public final FloatingToolbarLayout seslFloatingToolbarLayout;

  @NonNull
  public final ClockSubAppBar subAppbarLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout vibrationAppBar;

  /**
   * Plain View, so any view with this id satisfies the lookup.
   */
  @NonNull
  public final View vibrationListviewMarginBottom;

  /**
   * Private, so instances come only from bind after every argument has been checked for null.
   */
  private VibrationPatternBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull FloatingGroupLayout floatingVolumeBarContainer,
      @NonNull VibrationPatternListView list, @NonNull ConstraintLayout llContent,
      @NonNull NestedScrollView nestedScrollView, @NonNull VibrationIntensityBar ringtoneVolumeBar1,
      @NonNull FloatingToolbarLayout seslFloatingToolbarLayout,
      @NonNull ClockSubAppBar subAppbarLayout, @NonNull Toolbar toolbar,
      @NonNull AppBarLayout vibrationAppBar, @NonNull View vibrationListviewMarginBottom) {
    this.rootView = rootView;
    this.collapsingToolbar = collapsingToolbar;
    this.floatingVolumeBarContainer = floatingVolumeBarContainer;
    this.list = list;
    this.llContent = llContent;
    this.nestedScrollView = nestedScrollView;
    this.ringtoneVolumeBar1 = ringtoneVolumeBar1;
    this.seslFloatingToolbarLayout = seslFloatingToolbarLayout;
    this.subAppbarLayout = subAppbarLayout;
    this.toolbar = toolbar;
    this.vibrationAppBar = vibrationAppBar;
    this.vibrationListviewMarginBottom = vibrationListviewMarginBottom;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VibrationPatternBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent gives the root no container layout params; the caller must add it to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VibrationPatternBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching is requested, so inflate returns the layout
    // root and not the parent; attachToParent true with a null parent throws NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.vibration_pattern, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VibrationPatternBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this block with id holding the id just searched for;
    // lookups run in order, so a layout missing both list and toolbar is reported as missing list.
    missingId: {
      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.floating_volume_bar_container;
      // The generic result is cast on assignment, so a view with this id of an unrelated class
      // throws ClassCastException instead of being reported missing.
      FloatingGroupLayout floatingVolumeBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (floatingVolumeBarContainer == null) {
        break missingId;
      }

      id = R.id.list;
      VibrationPatternListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.ll_content;
      ConstraintLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.ringtone_volume_bar1;
      VibrationIntensityBar ringtoneVolumeBar1 = ViewBindings.findChildViewById(rootView, id);
      if (ringtoneVolumeBar1 == null) {
        break missingId;
      }

      id = R.id.sesl_floating_toolbar_layout;
      // The floating toolbar and the floating group container above are separate views found by
      // separate ids; either one missing stops the bind.
      FloatingToolbarLayout seslFloatingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (seslFloatingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.sub_appbar_layout;
      ClockSubAppBar subAppbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (subAppbarLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.vibration_app_bar;
      AppBarLayout vibrationAppBar = ViewBindings.findChildViewById(rootView, id);
      if (vibrationAppBar == null) {
        break missingId;
      }

      id = R.id.vibration_listview_margin_bottom;
      View vibrationListviewMarginBottom = ViewBindings.findChildViewById(rootView, id);
      if (vibrationListviewMarginBottom == null) {
        break missingId;
      }

      // Reached only after all eleven lookups returned non-null views; the root cast happens here,
      // after the children are checked.
      return new VibrationPatternBinding((CoordinatorLayout) rootView, collapsingToolbar,
          floatingVolumeBarContainer, list, llContent, nestedScrollView, ringtoneVolumeBar1,
          seslFloatingToolbarLayout, subAppbarLayout, toolbar, vibrationAppBar,
          vibrationListviewMarginBottom);
    }
    // getResourceName expands the numeric id into its package:type/entry name for the message;
    // only a break above reaches this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
