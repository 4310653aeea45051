/*
 * Binds the worldclock_timezone_converter_control layout: a ConstraintLayout root with a date
 * layout, a CustomSpinner, a TimeZoneConverterPicker, a TextView, a Button and a reset layout.
 * Callers get a binding from inflate, which inflates the layout and passes its root on, or from
 * bind on an existing root. bind resolves the six children in a fixed order and stops at the first
 * one it cannot find, throwing a NullPointerException that names that id. Otherwise every field is
 * non-null.
 */
package com.sec.android.app.clockpackage.worldclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.clockpackage.worldclock.R;
import com.sec.android.app.clockpackage.worldclock.viewmodel.CustomSpinner;
import com.sec.android.app.clockpackage.worldclock.viewmodel.TimeZoneConverterPicker;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class WorldclockTimezoneConverterControlBinding implements ViewBinding {
  /**
   * Not exposed as a field of its own; reach it through getRoot, which returns it typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout timezoneConverterCityDateLayout;

  @NonNull
  public final CustomSpinner timezoneConverterMainCitySpinner;

  @NonNull
  public final TimeZoneConverterPicker timezoneConverterPicker;

  @NonNull
  public final TextView worldclockTimezoneConverterMainCityDate;

  @NonNull
  public final Button worldclockTimezoneConverterResetButton;

  @NonNull
  public final ConstraintLayout worldclockTimezoneConverterResetLayout;

  private WorldclockTimezoneConverterControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout timezoneConverterCityDateLayout,
      @NonNull CustomSpinner timezoneConverterMainCitySpinner,
      @NonNull TimeZoneConverterPicker timezoneConverterPicker,
      @NonNull TextView worldclockTimezoneConverterMainCityDate,
      @NonNull Button worldclockTimezoneConverterResetButton,
      @NonNull ConstraintLayout worldclockTimezoneConverterResetLayout) {
    this.rootView = rootView;
    this.timezoneConverterCityDateLayout = timezoneConverterCityDateLayout;
    this.timezoneConverterMainCitySpinner = timezoneConverterMainCitySpinner;
    this.timezoneConverterPicker = timezoneConverterPicker;
    this.worldclockTimezoneConverterMainCityDate = worldclockTimezoneConverterMainCityDate;
    this.worldclockTimezoneConverterResetButton = worldclockTimezoneConverterResetButton;
    this.worldclockTimezoneConverterResetLayout = worldclockTimezoneConverterResetLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorldclockTimezoneConverterControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorldclockTimezoneConverterControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's root rather than parent, while
    // parent still provides layout params. The root is then attached with addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.worldclock_timezone_converter_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorldclockTimezoneConverterControlBinding bind(@NonNull View rootView) {
    // No field here is the root itself; each one comes from a child lookup. The root is cast to
    // ConstraintLayout only when the binding is built, after all six lookups succeed, so a wrongly
    // typed root passes every lookup before failing with ClassCastException.
    int id;
    // The labeled block lets any failed lookup leave with break while id still holds that lookup's
    // id. The exception below therefore names the first missing view, e.g.
    // R.id.timezone_converter_picker when the layout and spinner were found but the picker was
    // not.
    missingId: {
      id = R.id.timezone_converter_city_date_layout;
      ConstraintLayout timezoneConverterCityDateLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (timezoneConverterCityDateLayout == null) {
        break missingId;
      }

      id = R.id.timezone_converter_main_city_spinner;
      CustomSpinner timezoneConverterMainCitySpinner = (CustomSpinner) ViewBindings.findChildViewById(rootView, id);
      if (timezoneConverterMainCitySpinner == null) {
        break missingId;
      }

      id = R.id.timezone_converter_picker;
      TimeZoneConverterPicker timezoneConverterPicker = (TimeZoneConverterPicker) ViewBindings.findChildViewById(rootView, id);
      if (timezoneConverterPicker == null) {
        break missingId;
      }

      id = R.id.worldclock_timezone_converter_main_city_date;
      TextView worldclockTimezoneConverterMainCityDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (worldclockTimezoneConverterMainCityDate == null) {
        break missingId;
      }

      id = R.id.worldclock_timezone_converter_reset_button;
      // Each lookup result is cast to the field's type, so a view with the right id but a
      // different class fails with ClassCastException rather than the missing-view exception.
      Button worldclockTimezoneConverterResetButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (worldclockTimezoneConverterResetButton == null) {
        break missingId;
      }

      id = R.id.worldclock_timezone_converter_reset_layout;
      ConstraintLayout worldclockTimezoneConverterResetLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (worldclockTimezoneConverterResetLayout == null) {
        break missingId;
      }

      return new WorldclockTimezoneConverterControlBinding((ConstraintLayout) rootView,
          timezoneConverterCityDateLayout, timezoneConverterMainCitySpinner, timezoneConverterPicker,
          worldclockTimezoneConverterMainCityDate, worldclockTimezoneConverterResetButton,
          worldclockTimezoneConverterResetLayout);
    }
    // Reached only when a required child view is missing; id holds the missing one.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
