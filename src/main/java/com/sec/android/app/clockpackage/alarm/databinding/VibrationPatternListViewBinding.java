/*
 * Wraps the vibration pattern list layout, whose root view is itself a RecyclerView, so one view
 * serves as both the root and the exposed list field. Callers get an instance through inflate or
 * bind, and inflate builds the layout and then passes it to bind to be cast and wrapped.
 */
package com.sec.android.app.clockpackage.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.clockpackage.alarm.R;

import androidx.viewbinding.ViewBinding;

public final class VibrationPatternListViewBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView vibrationPatternRecyclerView;

  private VibrationPatternListViewBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView vibrationPatternRecyclerView) {
    this.rootView = rootView;
    this.vibrationPatternRecyclerView = vibrationPatternRecyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static VibrationPatternListViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields a detached view with no parent, so no parent layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VibrationPatternListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the layout root rather than the
    // parent, and attaching is done separately below.
    View root = inflater.inflate(R.layout.vibration_pattern_list_view, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VibrationPatternListViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a RecyclerView throws ClassCastException here.
    RecyclerView vibrationPatternRecyclerView = (RecyclerView) rootView;

    return new VibrationPatternListViewBinding((RecyclerView) rootView,
        vibrationPatternRecyclerView);
  }
}
