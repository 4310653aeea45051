/*
 * Binds the alarm_detail_workingday_viewstub layout, a RelativeLayout holding a subject TextView
 * and a toggle switch. inflate builds the tree and passes it to bind, which finds the two children
 * by ID. bind throws a NullPointerException naming the first child that is absent, so a binding is
 * returned only when both are present. The root is exposed both through getRoot and as
 * alarmWorkingdayBoz.
 */
package com.sec.android.app.clockpackage.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SeslToggleSwitch;

import com.sec.android.app.clockpackage.alarm.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class AlarmDetailWorkingdayViewstubBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout alarmWorkingdayBoz;

  @NonNull
  public final TextView alarmWorkingdaySubject;

  @NonNull
  public final SeslToggleSwitch alarmWorkingdaySwitch;

  private AlarmDetailWorkingdayViewstubBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout alarmWorkingdayBoz, @NonNull TextView alarmWorkingdaySubject,
      @NonNull SeslToggleSwitch alarmWorkingdaySwitch) {
    this.rootView = rootView;
    this.alarmWorkingdayBoz = alarmWorkingdayBoz;
    this.alarmWorkingdaySubject = alarmWorkingdaySubject;
    this.alarmWorkingdaySwitch = alarmWorkingdaySwitch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmDetailWorkingdayViewstubBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlarmDetailWorkingdayViewstubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here and the view is added to the parent by addView below, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.alarm_detail_workingday_viewstub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmDetailWorkingdayViewstubBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    missingId: {
      // A root that is not a RelativeLayout fails here with ClassCastException.
      RelativeLayout alarmWorkingdayBoz = (RelativeLayout) rootView;

      id = R.id.alarm_workingday_subject;
      // findChildViewById searches only below the root, so the root's own ID is never matched.
      TextView alarmWorkingdaySubject = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (alarmWorkingdaySubject == null) {
        break missingId;
      }

      id = R.id.alarm_workingday_switch;
      SeslToggleSwitch alarmWorkingdaySwitch = (SeslToggleSwitch) ViewBindings.findChildViewById(rootView, id);
      if (alarmWorkingdaySwitch == null) {
        break missingId;
      }

      return new AlarmDetailWorkingdayViewstubBinding((RelativeLayout) rootView,
          alarmWorkingdayBoz, alarmWorkingdaySubject, alarmWorkingdaySwitch);
    }
    // The subject is checked before the switch, so if both are missing only
    // alarm_workingday_subject is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
