/*
 * Gives typed references to the views of one inflated layout whose root is a CoordinatorLayout.
 * Among them are an app bar, collapsing toolbar and toolbar, two floating containers, a
 * VolumeBarComponent, two CheckedTextViews, a LinearLayout, a ConstraintLayout, a scroll view, a
 * TextView and a plain View. inflate builds the tree from the layout resource and passes its root
 * to bind. bind runs fourteen id lookups in a fixed order, with the root itself also exposed as a
 * field, and throws NullPointerException naming the first absent view. The object holds only
 * references, and getRoot returns the top view for the caller to attach.
 */
package com.sec.android.app.clockpackage.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingGroupLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;
import com.sec.android.app.clockpackage.alarm.R;
import com.sec.android.app.clockpackage.common.view.VolumeBarComponent;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class VolumeForAlarmsLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as alarmVolumeRootLayout, since bind passes the
   * root to both.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout alarmVolumeAppBar;

  @NonNull
  public final VolumeBarComponent alarmVolumeBar;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it always refers to the same
   * CoordinatorLayout as getRoot.
   */
  @NonNull
  public final CoordinatorLayout alarmVolumeRootLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final View dummyView;

  /**
   * Typed as FloatingBottomLayout while floatingVolumeBarSubContainer is a FloatingGroupLayout;
   * each lookup's cast requires the layout to declare exactly a compatible class for that id.
   */
  @NonNull
  public final FloatingBottomLayout floatingVolumeBarContainer;

  @NonNull
  public final FloatingGroupLayout floatingVolumeBarSubContainer;

  @NonNull
  public final CheckedTextView individualVolume;

  @NonNull
  public final ConstraintLayout layoutAlarmVolumes;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final LinearLayout sameVolume;

  @NonNull
  public final CheckedTextView sameVolumeTextView;

  @NonNull
  public final FloatingToolbarLayout seslFloatingToolbarLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView voulmeDescription;

  /**
   * Private, so instances come only from bind after all fourteen looked-up views have been checked
   * for null.
   */
  private VolumeForAlarmsLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout alarmVolumeAppBar, @NonNull VolumeBarComponent alarmVolumeBar,
      @NonNull CoordinatorLayout alarmVolumeRootLayout,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull View dummyView,
      @NonNull FloatingBottomLayout floatingVolumeBarContainer,
      @NonNull FloatingGroupLayout floatingVolumeBarSubContainer,
      @NonNull CheckedTextView individualVolume, @NonNull ConstraintLayout layoutAlarmVolumes,
      @NonNull NestedScrollView nestedScrollView, @NonNull LinearLayout sameVolume,
      @NonNull CheckedTextView sameVolumeTextView,
      @NonNull FloatingToolbarLayout seslFloatingToolbarLayout, @NonNull Toolbar toolbar,
      @NonNull TextView voulmeDescription) {
    this.rootView = rootView;
    this.alarmVolumeAppBar = alarmVolumeAppBar;
    this.alarmVolumeBar = alarmVolumeBar;
    this.alarmVolumeRootLayout = alarmVolumeRootLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.dummyView = dummyView;
    this.floatingVolumeBarContainer = floatingVolumeBarContainer;
    this.floatingVolumeBarSubContainer = floatingVolumeBarSubContainer;
    this.individualVolume = individualVolume;
    this.layoutAlarmVolumes = layoutAlarmVolumes;
    this.nestedScrollView = nestedScrollView;
    this.sameVolume = sameVolume;
    this.sameVolumeTextView = sameVolumeTextView;
    this.seslFloatingToolbarLayout = seslFloatingToolbarLayout;
    this.toolbar = toolbar;
    this.voulmeDescription = voulmeDescription;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VolumeForAlarmsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container layout params are applied and the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VolumeForAlarmsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root itself; when attachToParent is
    // true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.volume_for_alarms_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VolumeForAlarmsLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the view not found;
    // with lookups in a fixed order, a layout missing both dummy_view and toolbar is reported as
    // missing dummy_view.
    missingId: {
      id = R.id.alarm_volume_app_bar;
      // The generic result is cast on assignment, so a view with this id that is not an
      // AppBarLayout throws ClassCastException rather than the missing-view exception.
      AppBarLayout alarmVolumeAppBar = ViewBindings.findChildViewById(rootView, id);
      if (alarmVolumeAppBar == null) {
        break missingId;
      }

      id = R.id.alarm_volume_bar;
      VolumeBarComponent alarmVolumeBar = ViewBindings.findChildViewById(rootView, id);
      if (alarmVolumeBar == null) {
        break missingId;
      }

      // The root is taken directly instead of searched for, and this cast sits between lookups: a
      // root that is not a CoordinatorLayout throws ClassCastException after the app bar and
      // volume bar lookups succeed but before any later view is checked.
      CoordinatorLayout alarmVolumeRootLayout = (CoordinatorLayout) rootView;

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.dummy_view;
      View dummyView = ViewBindings.findChildViewById(rootView, id);
      if (dummyView == null) {
        break missingId;
      }

      id = R.id.floating_volume_bar_container;
      // This id is also used in other layouts with a different class, so the class declared for it
      // in this layout must match FloatingBottomLayout for the cast to succeed.
      FloatingBottomLayout floatingVolumeBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (floatingVolumeBarContainer == null) {
        break missingId;
      }

      id = R.id.floating_volume_bar_sub_container;
      FloatingGroupLayout floatingVolumeBarSubContainer = ViewBindings.findChildViewById(rootView, id);
      if (floatingVolumeBarSubContainer == null) {
        break missingId;
      }

      id = R.id.individual_volume;
      CheckedTextView individualVolume = ViewBindings.findChildViewById(rootView, id);
      if (individualVolume == null) {
        break missingId;
      }

      id = R.id.layout_alarm_volumes;
      ConstraintLayout layoutAlarmVolumes = ViewBindings.findChildViewById(rootView, id);
      if (layoutAlarmVolumes == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.same_volume;
      // sameVolume and sameVolumeTextView are distinct views found by distinct ids; the first must
      // be a LinearLayout and the second a CheckedTextView.
      LinearLayout sameVolume = ViewBindings.findChildViewById(rootView, id);
      if (sameVolume == null) {
        break missingId;
      }

      id = R.id.same_volume_text_view;
      CheckedTextView sameVolumeTextView = ViewBindings.findChildViewById(rootView, id);
      if (sameVolumeTextView == null) {
        break missingId;
      }

      id = R.id.sesl_floating_toolbar_layout;
      FloatingToolbarLayout seslFloatingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (seslFloatingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.voulme_description;
      // Last of the fourteen lookups; if it fails, id names voulme_description and no binding is
      // built.
      TextView voulmeDescription = ViewBindings.findChildViewById(rootView, id);
      if (voulmeDescription == null) {
        break missingId;
      }

      // The root is cast a second time and passed both as rootView and as alarmVolumeRootLayout,
      // so the two fields share one object.
      return new VolumeForAlarmsLayoutBinding((CoordinatorLayout) rootView, alarmVolumeAppBar,
          alarmVolumeBar, alarmVolumeRootLayout, collapsingToolbar, dummyView,
          floatingVolumeBarContainer, floatingVolumeBarSubContainer, individualVolume,
          layoutAlarmVolumes, nestedScrollView, sameVolume, sameVolumeTextView,
          seslFloatingToolbarLayout, toolbar, voulmeDescription);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message;
    // reached only through a break in the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
