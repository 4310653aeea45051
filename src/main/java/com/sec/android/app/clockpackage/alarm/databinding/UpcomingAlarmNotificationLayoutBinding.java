/*
 * Gives typed references to the views of one inflated layout whose root is a CoordinatorLayout.
 * That layout holds a collapsing toolbar, a toolbar, a NestedScrollView, four CheckedTextViews,
 * six plain Views and a TextView. Either inflate overload builds the view tree from the layout
 * resource and passes its root to bind. bind looks up all fourteen children by id in a fixed order
 * and stops with an exception naming the first one it cannot find. Only after every lookup
 * succeeds does it cast the root and build the object.
 */
package com.sec.android.app.clockpackage.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sec.android.app.clockpackage.alarm.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class UpcomingAlarmNotificationLayoutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final CheckedTextView duration15mins;

  @NonNull
  public final CheckedTextView duration30mins;

  @NonNull
  public final CheckedTextView duration5mins;

  @NonNull
  public final CheckedTextView durationNoAlerts;

  /**
   * emptyView1 to emptyView3 and lineSeparator1 to lineSeparator3 are typed as plain View, so
   * their lookups only need a view with the id to exist, whatever its class.
   */
  @NonNull
  public final View emptyView1;

  @NonNull
  public final View emptyView2;

  @NonNull
  public final View emptyView3;

  @NonNull
  public final View lineSeparator1;

  @NonNull
  public final View lineSeparator2;

  @NonNull
  public final View lineSeparator3;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView upcomingAlarmNotiInfoTv;

  /**
   * Stores the arguments as given and checks none of them; bind is the path that verifies each
   * view exists, so a caller constructing directly must supply the non-null views itself.
   */
  public UpcomingAlarmNotificationLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull CheckedTextView duration15mins,
      @NonNull CheckedTextView duration30mins, @NonNull CheckedTextView duration5mins,
      @NonNull CheckedTextView durationNoAlerts, @NonNull View emptyView1, @NonNull View emptyView2,
      @NonNull View emptyView3, @NonNull View lineSeparator1, @NonNull View lineSeparator2,
      @NonNull View lineSeparator3, @NonNull NestedScrollView nestedScrollView,
      @NonNull Toolbar toolbar, @NonNull TextView upcomingAlarmNotiInfoTv) {
    this.rootView = rootView;
    this.collapsingToolbar = collapsingToolbar;
    this.duration15mins = duration15mins;
    this.duration30mins = duration30mins;
    this.duration5mins = duration5mins;
    this.durationNoAlerts = durationNoAlerts;
    this.emptyView1 = emptyView1;
    this.emptyView2 = emptyView2;
    this.emptyView3 = emptyView3;
    this.lineSeparator1 = lineSeparator1;
    this.lineSeparator2 = lineSeparator2;
    this.lineSeparator3 = lineSeparator3;
    this.nestedScrollView = nestedScrollView;
    this.toolbar = toolbar;
    this.upcomingAlarmNotiInfoTv = upcomingAlarmNotiInfoTv;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpcomingAlarmNotificationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root takes no layout params from a container and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpcomingAlarmNotificationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root itself and attaching
    // is done by addView below; that step needs a non-null parent, or it throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.upcoming_alarm_notification_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpcomingAlarmNotificationLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the view that was
    // not found; with fourteen lookups in sequence, a layout lacking both duration_30mins and
    // toolbar is reported as missing duration_30mins.
    missingId: {
      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.duration_15mins;
      // The generic result is cast on assignment, so a view with this id that is not a
      // CheckedTextView throws ClassCastException here rather than taking the missing-view path.
      CheckedTextView duration15mins = ViewBindings.findChildViewById(rootView, id);
      if (duration15mins == null) {
        break missingId;
      }

      id = R.id.duration_30mins;
      CheckedTextView duration30mins = ViewBindings.findChildViewById(rootView, id);
      if (duration30mins == null) {
        break missingId;
      }

      id = R.id.duration_5mins;
      CheckedTextView duration5mins = ViewBindings.findChildViewById(rootView, id);
      if (duration5mins == null) {
        break missingId;
      }

      id = R.id.duration_no_alerts;
      CheckedTextView durationNoAlerts = ViewBindings.findChildViewById(rootView, id);
      if (durationNoAlerts == null) {
        break missingId;
      }

      id = R.id.empty_view1;
      // As a plain View, any view carrying this id passes; only a null result leads to the
      // exception.
      View emptyView1 = ViewBindings.findChildViewById(rootView, id);
      if (emptyView1 == null) {
        break missingId;
      }

      id = R.id.empty_view2;
      View emptyView2 = ViewBindings.findChildViewById(rootView, id);
      if (emptyView2 == null) {
        break missingId;
      }

      id = R.id.empty_view3;
      View emptyView3 = ViewBindings.findChildViewById(rootView, id);
      if (emptyView3 == null) {
        break missingId;
      }

      id = R.id.line_separator_1;
      View lineSeparator1 = ViewBindings.findChildViewById(rootView, id);
      if (lineSeparator1 == null) {
        break missingId;
      }

      id = R.id.line_separator_2;
      View lineSeparator2 = ViewBindings.findChildViewById(rootView, id);
      if (lineSeparator2 == null) {
        break missingId;
      }

      id = R.id.line_separator_3;
      View lineSeparator3 = ViewBindings.findChildViewById(rootView, id);
      if (lineSeparator3 == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.upcoming_alarm_noti_info_tv;
      TextView upcomingAlarmNotiInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (upcomingAlarmNotiInfoTv == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null, which is what makes the @NonNull
      // fields hold for a binding built by bind.
      return new UpcomingAlarmNotificationLayoutBinding((CoordinatorLayout) rootView,
          collapsingToolbar, duration15mins, duration30mins, duration5mins, durationNoAlerts,
          emptyView1, emptyView2, emptyView3, lineSeparator1, lineSeparator2, lineSeparator3,
          nestedScrollView, toolbar, upcomingAlarmNotiInfoTv);
    }
    // The numeric id is turned into its package:type/entry resource name so the message identifies
    // the absent view; getResourceName itself throws if the id has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
