/*
 * Binds the alarm_header_view layout, a LinearLayout wrapping a single header TextView. inflate
 * builds the tree and calls bind, which looks up the text view by ID. bind returns a binding
 * holding that view, or throws a NullPointerException naming the ID when it is absent.
 */
package com.sec.android.app.clockpackage.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sec.android.app.clockpackage.alarm.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class AlarmHeaderViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alarmHeaderText;

  private AlarmHeaderViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView alarmHeaderText) {
    this.rootView = rootView;
    this.alarmHeaderText = alarmHeaderText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlarmHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Attaching goes through addView below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.alarm_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmHeaderViewBinding bind(@NonNull View rootView) {
    // On a missing child view, break out and report its resource name.
    int id;
    missingId: {
      id = R.id.alarm_header_text;
      TextView alarmHeaderText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (alarmHeaderText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after the child check, so a root of another class
      // throws ClassCastException here.
      return new AlarmHeaderViewBinding((LinearLayout) rootView, alarmHeaderText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
