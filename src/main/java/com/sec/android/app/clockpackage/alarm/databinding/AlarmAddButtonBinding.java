/*
 * Binds the alarm_add_button layout, whose ClockAddButton root serves as both the binding root and
 * noAlarmAddButton. Both inflate overloads inflate the layout and pass its root to bind, which
 * casts it and builds the binding.
 */
package com.sec.android.app.clockpackage.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sec.android.app.clockpackage.alarm.R;
import com.sec.android.app.clockpackage.common.view.ClockAddButton;

import androidx.viewbinding.ViewBinding;

public final class AlarmAddButtonBinding implements ViewBinding {
  @NonNull
  private final ClockAddButton rootView;

  @NonNull
  public final ClockAddButton noAlarmAddButton;

  @NonNull
  public static AlarmAddButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlarmAddButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching happens below, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.alarm_add_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ClockAddButton getRoot() {
    return rootView;
  }

  private AlarmAddButtonBinding(@NonNull ClockAddButton rootView,
      @NonNull ClockAddButton noAlarmAddButton) {
    this.rootView = rootView;
    this.noAlarmAddButton = noAlarmAddButton;
  }

  @NonNull
  public static AlarmAddButtonBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout is one button, so noAlarmAddButton and rootView are the same object; any other
    // root type fails this cast.
    ClockAddButton noAlarmAddButton = (ClockAddButton) rootView;

    return new AlarmAddButtonBinding((ClockAddButton) rootView, noAlarmAddButton);
  }
}
