/*
 * Binds the views of the alarm_alert layout resource to typed fields. inflate builds the tree and
 * calls bind. bind takes the root itself as the background field, then looks up the remaining
 * required children by id in a fixed order. It builds nested bindings for two included sub-layouts
 * before calling the private constructor. All fields are final and non-null once construction
 * succeeds, and any absent child makes bind throw with that child's resource name.
 */
package com.sec.android.app.clockpackage.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sec.android.app.clockpackage.alarm.R;
import com.sec.android.app.clockpackage.alarm.ui.view.AlarmAlertSnoozeView;
import com.sec.android.app.clockpackage.commonalert.view.AlertSlidingTab;

import androidx.viewbinding.ViewBindings;

public final class AlarmAlertBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView. bind assigns it from the root, not from a child lookup.
   */
  @NonNull
  public final ConstraintLayout alarmAlertBg;

  /**
   * A custom view class. If the view found under alarm_alert_snooze_layout is of another class,
   * the cast in bind throws ClassCastException.
   */
  @NonNull
  public final AlarmAlertSnoozeView alarmAlertSnoozeLayout;

  /**
   * Nested binding for an included layout, created by that binding's bind on the included view.
   */
  @NonNull
  public final AlarmAlertSpotifyLayoutBinding alarmAlertSpotifyLayout;

  @NonNull
  public final ConstraintLayout alarmAlertTopLayout;

  /**
   * Nested binding built from the view found under alarm_time_layout.
   */
  @NonNull
  public final AlarmAlarmtimeCurrenttimeBinding alarmTimeLayout;

  @NonNull
  public final RelativeLayout alarmWeatherCpLogo;

  @NonNull
  public final RelativeLayout alarmWeatherCpLogoTopLayout;

  @NonNull
  public final ImageView albumArtBackground;

  @NonNull
  public final FrameLayout backgroundFrameLayout;

  @NonNull
  public final ConstraintLayout bottomLayout;

  /**
   * These three fields are typed as plain View, so bind accepts any view class under their ids and
   * no cast can fail for them.
   */
  @NonNull
  public final View emptySpaceLeft;

  @NonNull
  public final View emptySpaceRight;

  @NonNull
  public final View emptyView;

  @NonNull
  public final AlertSlidingTab tabSelector;

  @NonNull
  public final ConstraintLayout topLayout;

  /**
   * Private, so instances come only from bind after every looked-up argument has passed its null
   * check.
   */
  private AlarmAlertBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout alarmAlertBg,
      @NonNull AlarmAlertSnoozeView alarmAlertSnoozeLayout,
      @NonNull AlarmAlertSpotifyLayoutBinding alarmAlertSpotifyLayout,
      @NonNull ConstraintLayout alarmAlertTopLayout,
      @NonNull AlarmAlarmtimeCurrenttimeBinding alarmTimeLayout,
      @NonNull RelativeLayout alarmWeatherCpLogo,
      @NonNull RelativeLayout alarmWeatherCpLogoTopLayout,
      @NonNull ImageView albumArtBackground, @NonNull FrameLayout backgroundFrameLayout,
      @NonNull ConstraintLayout bottomLayout, @NonNull View emptySpaceLeft,
      @NonNull View emptySpaceRight, @NonNull View emptyView, @NonNull AlertSlidingTab tabSelector,
      @NonNull ConstraintLayout topLayout) {
    this.rootView = rootView;
    this.alarmAlertBg = alarmAlertBg;
    this.alarmAlertSnoozeLayout = alarmAlertSnoozeLayout;
    this.alarmAlertSpotifyLayout = alarmAlertSpotifyLayout;
    this.alarmAlertTopLayout = alarmAlertTopLayout;
    this.alarmTimeLayout = alarmTimeLayout;
    this.alarmWeatherCpLogo = alarmWeatherCpLogo;
    this.alarmWeatherCpLogoTopLayout = alarmWeatherCpLogoTopLayout;
    this.albumArtBackground = albumArtBackground;
    this.backgroundFrameLayout = backgroundFrameLayout;
    this.bottomLayout = bottomLayout;
    this.emptySpaceLeft = emptySpaceLeft;
    this.emptySpaceRight = emptySpaceRight;
    this.emptyView = emptyView;
    this.tabSelector = tabSelector;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without container layout params and left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlarmAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachment happens below. When attachToParent is
    // true, a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.alarm_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmAlertBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Cast, not looked up, because ViewBindings.findChildViewById searches only below the root.
      // A root that is not a ConstraintLayout throws ClassCastException here, before any id is
      // checked.
      ConstraintLayout alarmAlertBg = (ConstraintLayout) rootView;

      // Checks run in this order and stop at the first missing id, so only the earliest missing
      // view is named.
      id = R.id.alarm_alert_snooze_layout;
      AlarmAlertSnoozeView alarmAlertSnoozeLayout = (AlarmAlertSnoozeView) ViewBindings.findChildViewById(rootView, id);
      if (alarmAlertSnoozeLayout == null) {
        break missingId;
      }

      id = R.id.alarm_alert_spotify_layout;
      View alarmAlertSpotifyLayout = ViewBindings.findChildViewById(rootView, id);
      if (alarmAlertSpotifyLayout == null) {
        break missingId;
      }
      // The nested bind does its own lookups inside the included view and may throw for one of its
      // own children.
      AlarmAlertSpotifyLayoutBinding binding_alarmAlertSpotifyLayout = AlarmAlertSpotifyLayoutBinding.bind(alarmAlertSpotifyLayout);

      id = R.id.alarm_alert_top_layout;
      ConstraintLayout alarmAlertTopLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (alarmAlertTopLayout == null) {
        break missingId;
      }

      id = R.id.alarm_time_layout;
      View alarmTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (alarmTimeLayout == null) {
        break missingId;
      }
      // Same nested pattern as above, applied to the time layout.
      AlarmAlarmtimeCurrenttimeBinding binding_alarmTimeLayout = AlarmAlarmtimeCurrenttimeBinding.bind(alarmTimeLayout);

      id = R.id.alarm_weather_cp_logo;
      RelativeLayout alarmWeatherCpLogo = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (alarmWeatherCpLogo == null) {
        break missingId;
      }

      id = R.id.alarm_weather_cp_logo_top_layout;
      RelativeLayout alarmWeatherCpLogoTopLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (alarmWeatherCpLogoTopLayout == null) {
        break missingId;
      }

      id = R.id.album_art_background;
      ImageView albumArtBackground = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (albumArtBackground == null) {
        break missingId;
      }

      id = R.id.background_frame_layout;
      FrameLayout backgroundFrameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (backgroundFrameLayout == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      ConstraintLayout bottomLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.empty_space_left;
      // No cast is needed here, since the field type is View.
      View emptySpaceLeft = ViewBindings.findChildViewById(rootView, id);
      if (emptySpaceLeft == null) {
        break missingId;
      }

      id = R.id.empty_space_right;
      View emptySpaceRight = ViewBindings.findChildViewById(rootView, id);
      if (emptySpaceRight == null) {
        break missingId;
      }

      id = R.id.empty_view;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.tab_selector;
      AlertSlidingTab tabSelector = (AlertSlidingTab) ViewBindings.findChildViewById(rootView, id);
      if (tabSelector == null) {
        break missingId;
      }

      id = R.id.top_layout;
      ConstraintLayout topLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and again as alarmAlertBg.
      return new AlarmAlertBinding((ConstraintLayout) rootView, alarmAlertBg,
          alarmAlertSnoozeLayout, binding_alarmAlertSpotifyLayout, alarmAlertTopLayout,
          binding_alarmTimeLayout, alarmWeatherCpLogo, alarmWeatherCpLogoTopLayout,
          albumArtBackground, backgroundFrameLayout, bottomLayout, emptySpaceLeft, emptySpaceRight,
          emptyView, tabSelector, topLayout);
    }
    // id still holds the last lookup attempted. For example, if every view before tab_selector is
    // found but tab_selector is not, the message names tab_selector's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
