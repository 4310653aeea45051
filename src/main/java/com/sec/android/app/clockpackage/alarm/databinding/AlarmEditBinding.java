/*
 * Binds the alarm_edit screen: a CoordinatorLayout root with an app bar, a collapsing toolbar, a
 * toolbar, a scroll view, the alarm time picker, a nested detail section, a button row and
 * floating containers. inflate creates the tree and calls bind, which finds twelve required
 * children in a fixed order. bind stops at the first missing child with a NullPointerException
 * naming its resource. The time picker detail child is not kept as a raw view;
 * AlarmTimeRepeatDetailBinding.bind wraps it, so callers reach its inner views through a second
 * binding. A returned instance has all fields non-null.
 */
package com.sec.android.app.clockpackage.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.oneui.dividerbuttonlayout.DividerButtonLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;
import com.sec.android.app.clockpackage.alarm.R;
import com.sec.android.app.clockpackage.alarm.ui.view.AlarmTimePickerLayout;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class AlarmEditBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout alarmEditAppBar;

  @NonNull
  public final LinearLayout alarmEditMainLayout;

  @NonNull
  public final AlarmTimePickerLayout alarmTimePicker;

  /**
   * Holds a nested binding built over the alarm_time_picker_detail subtree, not the view found by
   * that ID.
   */
  @NonNull
  public final AlarmTimeRepeatDetailBinding alarmTimePickerDetail;

  @NonNull
  public final FloatingBottomLayout bottomNavigationContainer;

  @NonNull
  public final DividerButtonLayout cancelAndDoneLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * Typed as a plain View, so bind accepts any view class at this ID without a cast.
   */
  @NonNull
  public final View dummyBottomView;

  @NonNull
  public final FrameLayout dummyCornerView;

  @NonNull
  public final NestedScrollView nestedscrollview;

  @NonNull
  public final FloatingToolbarLayout seslFloatingToolbarLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private: instances come only from bind, which has checked every argument for null first.
   */
  private AlarmEditBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout alarmEditAppBar, @NonNull LinearLayout alarmEditMainLayout,
      @NonNull AlarmTimePickerLayout alarmTimePicker,
      @NonNull AlarmTimeRepeatDetailBinding alarmTimePickerDetail,
      @NonNull FloatingBottomLayout bottomNavigationContainer,
      @NonNull DividerButtonLayout cancelAndDoneLayout,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull View dummyBottomView,
      @NonNull FrameLayout dummyCornerView, @NonNull NestedScrollView nestedscrollview,
      @NonNull FloatingToolbarLayout seslFloatingToolbarLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.alarmEditAppBar = alarmEditAppBar;
    this.alarmEditMainLayout = alarmEditMainLayout;
    this.alarmTimePicker = alarmTimePicker;
    this.alarmTimePickerDetail = alarmTimePickerDetail;
    this.bottomNavigationContainer = bottomNavigationContainer;
    this.cancelAndDoneLayout = cancelAndDoneLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.dummyBottomView = dummyBottomView;
    this.dummyCornerView = dummyCornerView;
    this.nestedscrollview = nestedscrollview;
    this.seslFloatingToolbarLayout = seslFloatingToolbarLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmEditBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the CoordinatorLayout root is inflated detached and receives no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlarmEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The view is attached by addView, so
    // attachToParent true must come with a non-null parent.
    View root = inflater.inflate(R.layout.alarm_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmEditBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    missingId: {
      // Lookups run in alphabetical order of the IDs. For example, if collapsing_toolbar and
      // toolbar are both absent, the exception names only collapsing_toolbar.
      id = R.id.alarm_edit_app_bar;
      AppBarLayout alarmEditAppBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (alarmEditAppBar == null) {
        break missingId;
      }

      id = R.id.alarm_edit_main_layout;
      LinearLayout alarmEditMainLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (alarmEditMainLayout == null) {
        break missingId;
      }

      id = R.id.alarm_time_picker;
      // Each cast assumes the layout declares the matching class. A different class at an ID
      // throws ClassCastException instead of the missing-view error.
      AlarmTimePickerLayout alarmTimePicker = (AlarmTimePickerLayout) ViewBindings.findChildViewById(rootView, id);
      if (alarmTimePicker == null) {
        break missingId;
      }

      id = R.id.alarm_time_picker_detail;
      // Found as a plain View so that it can be handed to the nested binding's bind method.
      View alarmTimePickerDetail = ViewBindings.findChildViewById(rootView, id);
      if (alarmTimePickerDetail == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so any failure it raises surfaces ahead
      // of the checks on bottom_navigation_container and the later IDs.
      AlarmTimeRepeatDetailBinding binding_alarmTimePickerDetail = AlarmTimeRepeatDetailBinding.bind(alarmTimePickerDetail);

      id = R.id.bottom_navigation_container;
      FloatingBottomLayout bottomNavigationContainer = (FloatingBottomLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationContainer == null) {
        break missingId;
      }

      id = R.id.cancel_and_done_layout;
      DividerButtonLayout cancelAndDoneLayout = (DividerButtonLayout) ViewBindings.findChildViewById(rootView, id);
      if (cancelAndDoneLayout == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.dummy_bottom_view;
      View dummyBottomView = ViewBindings.findChildViewById(rootView, id);
      if (dummyBottomView == null) {
        break missingId;
      }

      id = R.id.dummy_corner_view;
      FrameLayout dummyCornerView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (dummyCornerView == null) {
        break missingId;
      }

      id = R.id.nestedscrollview;
      NestedScrollView nestedscrollview = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (nestedscrollview == null) {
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

      // rootView is cast only here, after all children are found. A root that is not a
      // CoordinatorLayout therefore fails only after every lookup has succeeded.
      return new AlarmEditBinding((CoordinatorLayout) rootView, alarmEditAppBar, alarmEditMainLayout,
          alarmTimePicker, binding_alarmTimePickerDetail, bottomNavigationContainer,
          cancelAndDoneLayout, collapsingToolbar, dummyBottomView, dummyCornerView, nestedscrollview,
          seslFloatingToolbarLayout, toolbar);
    }
    // id still holds the ID of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
