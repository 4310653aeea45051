/*
 * Wraps the alarm_detail_kor_holiday_viewstub layout so callers reach its views through final
 * fields instead of repeated lookups. inflate creates the view tree and hands it to bind, which
 * finds each required child by ID. bind checks the children in a fixed order and throws a
 * NullPointerException naming the first one that is absent. As a result, a returned binding always
 * has every field set. The root LinearLayout also serves as alarmHolidayKorBoz.
 */
package com.sec.android.app.clockpackage.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SeslToggleSwitch;

import com.sec.android.app.clockpackage.alarm.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class AlarmDetailKorHolidayViewstubBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, because bind assigns the root to both fields.
   */
  @NonNull
  public final LinearLayout alarmHolidayKorBoz;

  @NonNull
  public final SeslToggleSwitch alarmHolidayKorSwitch;

  @NonNull
  public final TextView alarmHolidayKorValue;

  @NonNull
  public final LinearLayout alarmHolidaySubject;

  private AlarmDetailKorHolidayViewstubBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout alarmHolidayKorBoz, @NonNull SeslToggleSwitch alarmHolidayKorSwitch,
      @NonNull TextView alarmHolidayKorValue, @NonNull LinearLayout alarmHolidaySubject) {
    this.rootView = rootView;
    this.alarmHolidayKorBoz = alarmHolidayKorBoz;
    this.alarmHolidayKorSwitch = alarmHolidayKorSwitch;
    this.alarmHolidayKorValue = alarmHolidayKorValue;
    this.alarmHolidaySubject = alarmHolidaySubject;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmDetailKorHolidayViewstubBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlarmDetailKorHolidayViewstubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only to build the root's layout params. Attaching is done
    // separately below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.alarm_detail_kor_holiday_viewstub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmDetailKorHolidayViewstubBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    missingId: {
      // If the layout's top element is not a LinearLayout, this cast throws ClassCastException
      // rather than the NullPointerException below.
      LinearLayout alarmHolidayKorBoz = (LinearLayout) rootView;

      id = R.id.alarm_holiday_kor_switch;
      SeslToggleSwitch alarmHolidayKorSwitch = (SeslToggleSwitch) ViewBindings.findChildViewById(rootView, id);
      if (alarmHolidayKorSwitch == null) {
        break missingId;
      }

      id = R.id.alarm_holiday_kor_value;
      TextView alarmHolidayKorValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (alarmHolidayKorValue == null) {
        break missingId;
      }

      id = R.id.alarm_holiday_subject;
      LinearLayout alarmHolidaySubject = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (alarmHolidaySubject == null) {
        break missingId;
      }

      return new AlarmDetailKorHolidayViewstubBinding((LinearLayout) rootView, alarmHolidayKorBoz,
          alarmHolidayKorSwitch, alarmHolidayKorValue, alarmHolidaySubject);
    }
    // id still holds the lookup that failed. For example, if alarm_holiday_kor_value is missing,
    // the message names that ID and alarm_holiday_subject is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
