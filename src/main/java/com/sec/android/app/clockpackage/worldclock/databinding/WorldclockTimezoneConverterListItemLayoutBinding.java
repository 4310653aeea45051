/*
 * Binds one instance of the worldclock_timezone_converter_list_item_layout layout: a
 * ConstraintLayout root with five required TextView children. inflate creates the views,
 * optionally attaches them to a parent and passes the root to bind. bind looks up the TextViews in
 * a fixed order and also exposes the root as relativeLayout3. It then returns the binding or
 * throws, naming the first missing id.
 */
package com.sec.android.app.clockpackage.worldclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.clockpackage.worldclock.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class WorldclockTimezoneConverterListItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemCityName;

  /**
   * Same object as the root from getRoot; bind takes it by casting the root, not by a lookup.
   */
  @NonNull
  public final ConstraintLayout relativeLayout3;

  @NonNull
  public final TextView timezoneConverterAmpmLeftTextview;

  @NonNull
  public final TextView timezoneConverterAmpmTextview;

  @NonNull
  public final TextView timezoneConverterDate;

  @NonNull
  public final TextView timezoneConverterTime;

  private WorldclockTimezoneConverterListItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemCityName, @NonNull ConstraintLayout relativeLayout3,
      @NonNull TextView timezoneConverterAmpmLeftTextview,
      @NonNull TextView timezoneConverterAmpmTextview, @NonNull TextView timezoneConverterDate,
      @NonNull TextView timezoneConverterTime) {
    this.rootView = rootView;
    this.itemCityName = itemCityName;
    this.relativeLayout3 = relativeLayout3;
    this.timezoneConverterAmpmLeftTextview = timezoneConverterAmpmLeftTextview;
    this.timezoneConverterAmpmTextview = timezoneConverterAmpmTextview;
    this.timezoneConverterDate = timezoneConverterDate;
    this.timezoneConverterTime = timezoneConverterTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorldclockTimezoneConverterListItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorldclockTimezoneConverterListItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root get parent's layout params while
    // inflate still returns the root itself. When attachToParent is true, the root is added by
    // hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.worldclock_timezone_converter_list_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorldclockTimezoneConverterListItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so the break from any null result leaves it naming
    // that view. For example, if item_city_name and the left AM/PM text are found but
    // timezone_converter_ampm_textview is not, the exception names that resource.
    missingId: {
      id = R.id.item_city_name;
      TextView itemCityName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemCityName == null) {
        break missingId;
      }

      // The cast of the root comes after the first lookup, so a root that is not a
      // ConstraintLayout fails with ClassCastException only once item_city_name has been found.
      ConstraintLayout relativeLayout3 = (ConstraintLayout) rootView;

      id = R.id.timezone_converter_ampm_left_textview;
      TextView timezoneConverterAmpmLeftTextview = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timezoneConverterAmpmLeftTextview == null) {
        break missingId;
      }

      id = R.id.timezone_converter_ampm_textview;
      TextView timezoneConverterAmpmTextview = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timezoneConverterAmpmTextview == null) {
        break missingId;
      }

      id = R.id.timezone_converter_date;
      TextView timezoneConverterDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timezoneConverterDate == null) {
        break missingId;
      }

      id = R.id.timezone_converter_time;
      // This is the last required child; the binding is built only when all five TextViews are
      // found.
      TextView timezoneConverterTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timezoneConverterTime == null) {
        break missingId;
      }

      return new WorldclockTimezoneConverterListItemLayoutBinding((ConstraintLayout) rootView,
          itemCityName, relativeLayout3, timezoneConverterAmpmLeftTextview,
          timezoneConverterAmpmTextview, timezoneConverterDate, timezoneConverterTime);
    }
    // Reached only when a required child view is missing; id holds the missing one.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
