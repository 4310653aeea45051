/*
 * Binds the worldclock_timezone_converter_picker layout, a ConstraintLayout root whose single
 * required child is a SeslTimePicker. inflate creates the layout and passes its root to bind. bind
 * finds the picker by id and either returns a binding holding the root and picker or throws a
 * NullPointerException naming the missing id.
 */
package com.sec.android.app.clockpackage.worldclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.picker.widget.SeslTimePicker;

import com.sec.android.app.clockpackage.worldclock.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class WorldclockTimezoneConverterPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SeslTimePicker worldclockTimezoneConverterPicker;

  private WorldclockTimezoneConverterPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull SeslTimePicker worldclockTimezoneConverterPicker) {
    this.rootView = rootView;
    this.worldclockTimezoneConverterPicker = worldclockTimezoneConverterPicker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorldclockTimezoneConverterPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorldclockTimezoneConverterPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's root, not parent, while parent
    // still gives layout params. The addView that follows requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.worldclock_timezone_converter_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorldclockTimezoneConverterPickerBinding bind(@NonNull View rootView) {
    int id = R.id.worldclock_timezone_converter_picker;
    SeslTimePicker worldclockTimezoneConverterPicker = (SeslTimePicker) ViewBindings.findChildViewById(rootView, id);
    if (worldclockTimezoneConverterPicker == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // The root is cast only after the picker is found, so a root that is not a ConstraintLayout
    // throws ClassCastException here.
    return new WorldclockTimezoneConverterPickerBinding((ConstraintLayout) rootView,
        worldclockTimezoneConverterPicker);
  }
}
