/*
 * Binds the views of the alarm_alert_b2_sub_screen_layout resource to typed fields so callers
 * reach them without repeated id lookups. Either inflate method builds the view tree and hands its
 * root to bind, which looks up each required child by id in a fixed order, wraps two included
 * sub-layouts in their own bindings, and passes everything to the private constructor. Every field
 * is final and set once. getRoot returns the ConstraintLayout at the top of the tree. If any
 * required child is absent, bind throws rather than returning a partly filled binding.
 */
package com.sec.android.app.clockpackage.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sec.android.app.clockpackage.alarm.R;
import com.sec.android.app.clockpackage.commonalert.view.AlertSlidingTab;

import androidx.viewbinding.ViewBindings;

public final class AlarmAlertB2SubScreenLayoutBinding implements ViewBinding {
  /**
   * Top of the bound tree. bind casts the given root to ConstraintLayout, so a layout whose root
   * has another type fails with a ClassCastException before any lookup.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextClock alarmAlertCurrentTimeCover;

  @NonNull
  public final TextView alarmB2SubScreenAlarmName;

  @NonNull
  public final AlertSlidingTab alarmB2SubScreenAlertDismiss;

  @NonNull
  public final AlertSlidingTab alarmB2SubScreenAlertSnooze;

  @NonNull
  public final TextView alarmB2SubScreenDismissTextview;

  /**
   * Same object as rootView. bind takes it from the root itself rather than from a child lookup.
   */
  @NonNull
  public final ConstraintLayout alarmB2SubScreenRootLayout;

  @NonNull
  public final TextView alarmB2SubScreenSnoozeTextview;

  @NonNull
  public final LinearLayout alarmB2SubScreenTime;

  /**
   * Holds a nested binding for an included layout, not a view. It is built by calling that
   * binding's own bind on the included view.
   */
  @NonNull
  public final AlarmAlertSpotifyLayoutBinding alarmSubAlertSpotifyLayout;

  @NonNull
  public final ConstraintLayout b2BottomLayout;

  @NonNull
  public final ConstraintLayout b2SubScreenTopArea;

  @NonNull
  public final ConstraintLayout b2SunScreenAlertArea;

  @NonNull
  public final FrameLayout backgroundFrameLayout;

  /**
   * Also a nested binding, built the same way from the view found under clock_item_layout.
   */
  @NonNull
  public final AlarmAlarmtimeCurrenttimeBinding clockItemLayout;

  /**
   * Private, so instances come only from bind, which has already null-checked every looked-up
   * argument before calling here.
   */
  private AlarmAlertB2SubScreenLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextClock alarmAlertCurrentTimeCover,
      @NonNull TextView alarmB2SubScreenAlarmName,
      @NonNull AlertSlidingTab alarmB2SubScreenAlertDismiss,
      @NonNull AlertSlidingTab alarmB2SubScreenAlertSnooze,
      @NonNull TextView alarmB2SubScreenDismissTextview,
      @NonNull ConstraintLayout alarmB2SubScreenRootLayout,
      @NonNull TextView alarmB2SubScreenSnoozeTextview,
      @NonNull LinearLayout alarmB2SubScreenTime,
      @NonNull AlarmAlertSpotifyLayoutBinding alarmSubAlertSpotifyLayout,
      @NonNull ConstraintLayout b2BottomLayout, @NonNull ConstraintLayout b2SubScreenTopArea,
      @NonNull ConstraintLayout b2SunScreenAlertArea, @NonNull FrameLayout backgroundFrameLayout,
      @NonNull AlarmAlarmtimeCurrenttimeBinding clockItemLayout) {
    this.rootView = rootView;
    this.alarmAlertCurrentTimeCover = alarmAlertCurrentTimeCover;
    this.alarmB2SubScreenAlarmName = alarmB2SubScreenAlarmName;
    this.alarmB2SubScreenAlertDismiss = alarmB2SubScreenAlertDismiss;
    this.alarmB2SubScreenAlertSnooze = alarmB2SubScreenAlertSnooze;
    this.alarmB2SubScreenDismissTextview = alarmB2SubScreenDismissTextview;
    this.alarmB2SubScreenRootLayout = alarmB2SubScreenRootLayout;
    this.alarmB2SubScreenSnoozeTextview = alarmB2SubScreenSnoozeTextview;
    this.alarmB2SubScreenTime = alarmB2SubScreenTime;
    this.alarmSubAlertSpotifyLayout = alarmSubAlertSpotifyLayout;
    this.b2BottomLayout = b2BottomLayout;
    this.b2SubScreenTopArea = b2SubScreenTopArea;
    this.b2SunScreenAlertArea = b2SunScreenAlertArea;
    this.backgroundFrameLayout = backgroundFrameLayout;
    this.clockItemLayout = clockItemLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmAlertB2SubScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlarmAlertB2SubScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while the false flag
    // keeps attachment under this method's control. When attachToParent is true, parent must be
    // non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.alarm_alert_b2_sub_screen_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a required view is missing the exception comes when the
    // root is already inside parent.
    return bind(root);
  }

  @NonNull
  public static AlarmAlertB2SubScreenLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups stop at the first miss, so when several views are missing only the earliest id in
      // this sequence is reported.
      id = R.id.alarm_alert_current_time_cover;
      // The cast runs before the null check. Casting null is legal, so a missing view still
      // reaches the check, while a found view of the wrong class throws ClassCastException here
      // instead.
      TextClock alarmAlertCurrentTimeCover = (TextClock) ViewBindings.findChildViewById(rootView, id);
      if (alarmAlertCurrentTimeCover == null) {
        break missingId;
      }

      id = R.id.alarm_b2_sub_screen_alarm_name;
      TextView alarmB2SubScreenAlarmName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (alarmB2SubScreenAlarmName == null) {
        break missingId;
      }

      id = R.id.alarm_b2_sub_screen_alert_dismiss;
      AlertSlidingTab alarmB2SubScreenAlertDismiss = (AlertSlidingTab) ViewBindings.findChildViewById(rootView, id);
      if (alarmB2SubScreenAlertDismiss == null) {
        break missingId;
      }

      id = R.id.alarm_b2_sub_screen_alert_snooze;
      AlertSlidingTab alarmB2SubScreenAlertSnooze = (AlertSlidingTab) ViewBindings.findChildViewById(rootView, id);
      if (alarmB2SubScreenAlertSnooze == null) {
        break missingId;
      }

      id = R.id.alarm_b2_sub_screen_dismiss_textview;
      TextView alarmB2SubScreenDismissTextview = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (alarmB2SubScreenDismissTextview == null) {
        break missingId;
      }

      // Taken by cast rather than lookup, because ViewBindings.findChildViewById searches only the
      // root's descendants and would not find the root's own id. This entry therefore can never be
      // reported missing.
      ConstraintLayout alarmB2SubScreenRootLayout = (ConstraintLayout) rootView;

      id = R.id.alarm_b2_sub_screen_snooze_textview;
      TextView alarmB2SubScreenSnoozeTextview = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (alarmB2SubScreenSnoozeTextview == null) {
        break missingId;
      }

      id = R.id.alarm_b2_sub_screen_time;
      LinearLayout alarmB2SubScreenTime = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (alarmB2SubScreenTime == null) {
        break missingId;
      }

      id = R.id.alarm_sub_alert_spotify_layout;
      // Kept as a plain View, since only the nested binding below needs its type.
      View alarmSubAlertSpotifyLayout = ViewBindings.findChildViewById(rootView, id);
      if (alarmSubAlertSpotifyLayout == null) {
        break missingId;
      }
      // Delegates to the nested binding's bind, which does its own lookups inside the included
      // view and may throw for a child missing there.
      AlarmAlertSpotifyLayoutBinding binding_alarmSubAlertSpotifyLayout = AlarmAlertSpotifyLayoutBinding.bind(alarmSubAlertSpotifyLayout);

      id = R.id.b2_bottom_layout;
      ConstraintLayout b2BottomLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (b2BottomLayout == null) {
        break missingId;
      }

      id = R.id.b2_sub_screen_top_area;
      ConstraintLayout b2SubScreenTopArea = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (b2SubScreenTopArea == null) {
        break missingId;
      }

      id = R.id.b2_sun_screen_alert_area;
      ConstraintLayout b2SunScreenAlertArea = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (b2SunScreenAlertArea == null) {
        break missingId;
      }

      id = R.id.background_frame_layout;
      FrameLayout backgroundFrameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (backgroundFrameLayout == null) {
        break missingId;
      }

      id = R.id.clock_item_layout;
      View clockItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (clockItemLayout == null) {
        break missingId;
      }
      AlarmAlarmtimeCurrenttimeBinding binding_clockItemLayout = AlarmAlarmtimeCurrenttimeBinding.bind(clockItemLayout);

      // The root is cast again here, so the same object is passed twice: once as rootView and once
      // as alarmB2SubScreenRootLayout.
      return new AlarmAlertB2SubScreenLayoutBinding((ConstraintLayout) rootView,
          alarmAlertCurrentTimeCover, alarmB2SubScreenAlarmName, alarmB2SubScreenAlertDismiss,
          alarmB2SubScreenAlertSnooze, alarmB2SubScreenDismissTextview, alarmB2SubScreenRootLayout,
          alarmB2SubScreenSnoozeTextview, alarmB2SubScreenTime, binding_alarmSubAlertSpotifyLayout,
          b2BottomLayout, b2SubScreenTopArea, b2SunScreenAlertArea, backgroundFrameLayout,
          binding_clockItemLayout);
    }
    // Reached only through a break, so id holds the failed lookup. For example, a missing
    // alarm_b2_sub_screen_alarm_name gives the message "Missing required view with ID:" followed
    // by that id's full resource name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
