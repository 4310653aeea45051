/*
 * Binds the worldclock_timezone_converter layout: a ConstraintLayout root holding a toolbar, a
 * TimeZoneConverterControlViewModel, an inner ConstraintLayout, a TimeZoneListViewModel and a
 * ScrollView. inflate creates the layout and hands its root to bind, and bind can also be called
 * on a root inflated elsewhere. bind checks the children one at a time in a fixed order and wraps
 * the toolbar view in its own CommonToolbarBinding. It then either builds the binding or throws,
 * naming the first id not found.
 */
package com.sec.android.app.clockpackage.worldclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.clockpackage.common.databinding.CommonToolbarBinding;
import com.sec.android.app.clockpackage.worldclock.R;
import com.sec.android.app.clockpackage.worldclock.viewmodel.TimeZoneConverterControlViewModel;
import com.sec.android.app.clockpackage.worldclock.viewmodel.TimeZoneListViewModel;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class WorldclockTimezoneConverterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the private root; bind sets both from the one root view passed in.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Held as the CommonToolbarBinding that bind builds from the toolbar child view, not as the view
   * itself.
   */
  @NonNull
  public final CommonToolbarBinding timezoneConverterToolbar;

  @NonNull
  public final TimeZoneConverterControlViewModel worldclockTimezoneConverterControlView;

  @NonNull
  public final ConstraintLayout worldclockTimezoneConverterLayout;

  @NonNull
  public final TimeZoneListViewModel worldclockTimezoneConverterListView;

  @NonNull
  public final ScrollView worldclockTimezoneConverterScrollView;

  private WorldclockTimezoneConverterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull CommonToolbarBinding timezoneConverterToolbar,
      @NonNull TimeZoneConverterControlViewModel worldclockTimezoneConverterControlView,
      @NonNull ConstraintLayout worldclockTimezoneConverterLayout,
      @NonNull TimeZoneListViewModel worldclockTimezoneConverterListView,
      @NonNull ScrollView worldclockTimezoneConverterScrollView) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.timezoneConverterToolbar = timezoneConverterToolbar;
    this.worldclockTimezoneConverterControlView = worldclockTimezoneConverterControlView;
    this.worldclockTimezoneConverterLayout = worldclockTimezoneConverterLayout;
    this.worldclockTimezoneConverterListView = worldclockTimezoneConverterListView;
    this.worldclockTimezoneConverterScrollView = worldclockTimezoneConverterScrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorldclockTimezoneConverterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorldclockTimezoneConverterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent supply layout params while inflate still
    // returns the layout's own root rather than parent. The manual addView that follows requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.worldclock_timezone_converter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorldclockTimezoneConverterBinding bind(@NonNull View rootView) {
    // Taken by casting the root, so a root that is not a ConstraintLayout fails here with
    // ClassCastException before any child lookup.
    ConstraintLayout rootLayout = (ConstraintLayout) rootView;

    int id;
    // Each step sets id before its lookup, so when a lookup returns null and breaks out of the
    // block, id names the missing view. For example, if the toolbar and control view are found but
    // the inner layout is not, id is R.id.worldclock_timezone_converter_layout and the exception
    // message names that resource.
    missingId: {
      id = R.id.timezone_converter_toolbar;
      View timezoneConverterToolbar = ViewBindings.findChildViewById(rootView, id);
      if (timezoneConverterToolbar == null) {
        break missingId;
      }
      // The toolbar is bound only after its view is known to be non-null. Any exception from
      // CommonToolbarBinding.bind is not caught here and leaves this method directly.
      CommonToolbarBinding binding_timezoneConverterToolbar = CommonToolbarBinding.bind(timezoneConverterToolbar);

      id = R.id.worldclock_timezone_converter_control_view;
      TimeZoneConverterControlViewModel worldclockTimezoneConverterControlView =
          (TimeZoneConverterControlViewModel) ViewBindings.findChildViewById(rootView, id);
      if (worldclockTimezoneConverterControlView == null) {
        break missingId;
      }

      id = R.id.worldclock_timezone_converter_layout;
      ConstraintLayout worldclockTimezoneConverterLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (worldclockTimezoneConverterLayout == null) {
        break missingId;
      }

      id = R.id.worldclock_timezone_converter_list_view;
      TimeZoneListViewModel worldclockTimezoneConverterListView =
          (TimeZoneListViewModel) ViewBindings.findChildViewById(rootView, id);
      if (worldclockTimezoneConverterListView == null) {
        break missingId;
      }

      id = R.id.worldclock_timezone_converter_scroll_view;
      ScrollView worldclockTimezoneConverterScrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (worldclockTimezoneConverterScrollView == null) {
        break missingId;
      }

      return new WorldclockTimezoneConverterBinding((ConstraintLayout) rootView, rootLayout,
          binding_timezoneConverterToolbar, worldclockTimezoneConverterControlView,
          worldclockTimezoneConverterLayout, worldclockTimezoneConverterListView,
          worldclockTimezoneConverterScrollView);
    }
    // Reached only when a required child view is missing; id holds the missing one.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
