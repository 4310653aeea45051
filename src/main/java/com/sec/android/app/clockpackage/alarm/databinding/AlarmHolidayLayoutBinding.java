/*
 * Binds the alarm_holiday_layout screen: a CoordinatorLayout root with a collapsing toolbar, a
 * toolbar, a sub app bar, content containers and a RecyclerView list. inflate builds the tree and
 * passes it to bind, which finds seven required children in a fixed order. bind throws a
 * NullPointerException naming the first child not found. A binding is constructed only once every
 * child is present, so all public fields are non-null afterwards.
 */
package com.sec.android.app.clockpackage.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sec.android.app.clockpackage.alarm.R;
import com.sec.android.app.clockpackage.common.view.ClockSubAppBar;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class AlarmHolidayLayoutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * Plain View type, so any view class placed at the dummy ID satisfies bind.
   */
  @NonNull
  public final View dummy;

  @NonNull
  public final LinearLayout holidayItems;

  /**
   * The RecyclerView is only located here; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout llHolidayListContent;

  @NonNull
  public final ClockSubAppBar subAppbarLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private: the only path to an instance is bind, after all seven lookups succeed.
   */
  private AlarmHolidayLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull View dummy,
      @NonNull LinearLayout holidayItems, @NonNull RecyclerView list,
      @NonNull LinearLayout llHolidayListContent, @NonNull ClockSubAppBar subAppbarLayout,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.collapsingToolbar = collapsingToolbar;
    this.dummy = dummy;
    this.holidayItems = holidayItems;
    this.list = list;
    this.llHolidayListContent = llHolidayListContent;
    this.subAppbarLayout = subAppbarLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmHolidayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlarmHolidayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches by addView, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.alarm_holiday_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmHolidayLayoutBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    missingId: {
      // IDs are checked alphabetically. For example, with list and toolbar both missing, only list
      // is reported.
      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.dummy;
      View dummy = ViewBindings.findChildViewById(rootView, id);
      if (dummy == null) {
        break missingId;
      }

      id = R.id.holiday_items;
      LinearLayout holidayItems = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (holidayItems == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.ll_holiday_list_content;
      LinearLayout llHolidayListContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llHolidayListContent == null) {
        break missingId;
      }

      id = R.id.sub_appbar_layout;
      // The view at this ID must be a ClockSubAppBar, or the cast throws ClassCastException.
      ClockSubAppBar subAppbarLayout = (ClockSubAppBar) ViewBindings.findChildViewById(rootView, id);
      if (subAppbarLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // findChildViewById searches only this root's descendants, so an ID such as toolbar, which
      // alarm_edit also uses, resolves within this tree alone.
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new AlarmHolidayLayoutBinding((CoordinatorLayout) rootView, collapsingToolbar, dummy,
          holidayItems, list, llHolidayListContent, subAppbarLayout, toolbar);
    }
    // id is the last one tried, which is the ID of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
