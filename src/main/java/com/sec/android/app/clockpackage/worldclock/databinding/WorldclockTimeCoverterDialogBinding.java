/*
 * Wraps the worldclock_time_coverter_dialog layout, whose ScrollView root holds a single required
 * TimeZoneConverterControlViewModel child. inflate builds the layout and passes its root to bind.
 * bind finds that child by id and either returns a binding with both views or throws a
 * NullPointerException naming the missing id.
 */
package com.sec.android.app.clockpackage.worldclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sec.android.app.clockpackage.worldclock.R;
import com.sec.android.app.clockpackage.worldclock.viewmodel.TimeZoneConverterControlViewModel;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class WorldclockTimeCoverterDialogBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TimeZoneConverterControlViewModel worldclockTimezoneConverterControlView;

  private WorldclockTimeCoverterDialogBinding(@NonNull ScrollView rootView,
      @NonNull TimeZoneConverterControlViewModel worldclockTimezoneConverterControlView) {
    this.rootView = rootView;
    this.worldclockTimezoneConverterControlView = worldclockTimezoneConverterControlView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static WorldclockTimeCoverterDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorldclockTimeCoverterDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the new root instead of parent, with parent
    // used only for layout params. addView then attaches the root, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.worldclock_time_coverter_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorldclockTimeCoverterDialogBinding bind(@NonNull View rootView) {
    // With one required child, a failed lookup throws right here. The root is cast to ScrollView
    // only afterwards, so a root of another type fails with ClassCastException after the child was
    // found.
    int id = R.id.worldclock_timezone_converter_control_view;
    TimeZoneConverterControlViewModel worldclockTimezoneConverterControlView =
        (TimeZoneConverterControlViewModel) ViewBindings.findChildViewById(rootView, id);
    if (worldclockTimezoneConverterControlView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    return new WorldclockTimeCoverterDialogBinding((ScrollView) rootView, worldclockTimezoneConverterControlView);
  }
}
