/*
 * Binds the views of the alarm_alert_popup_view layout resource to typed fields. inflate builds
 * the tree and passes its root to bind. bind looks up eight required children by id, takes the
 * root itself as elevationView, and constructs the binding only when every lookup succeeds.
 * Otherwise it throws naming the first absent id.
 */
package com.sec.android.app.clockpackage.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sec.android.app.clockpackage.alarm.R;

import androidx.viewbinding.ViewBindings;

public final class AlarmAlertPopupViewBinding implements ViewBinding {
  /**
   * The bound root. getRoot returns this same ConstraintLayout, which is also stored in
   * elevationView.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout alarmAlertPopupViewLayout;

  @NonNull
  public final ConstraintLayout alarmHumButtonsLayout;

  /**
   * Typed as plain View, so any view class under alarm_hun_divider is accepted.
   */
  @NonNull
  public final View alarmHunDivider;

  @NonNull
  public final ConstraintLayout alarmInfoLayout;

  @NonNull
  public final ImageView clockImage;

  /**
   * Same object as rootView, assigned by cast in bind rather than found by id.
   */
  @NonNull
  public final ConstraintLayout elevationView;

  @NonNull
  public final Button popupDismissBtn;

  @NonNull
  public final Button popupSnoozeBtn;

  @NonNull
  public final ImageView spotifyImgIcon;

  /**
   * Private, so callers go through inflate or bind, which guarantee every argument is non-null.
   */
  private AlarmAlertPopupViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout alarmAlertPopupViewLayout,
      @NonNull ConstraintLayout alarmHumButtonsLayout, @NonNull View alarmHunDivider,
      @NonNull ConstraintLayout alarmInfoLayout, @NonNull ImageView clockImage,
      @NonNull ConstraintLayout elevationView, @NonNull Button popupDismissBtn,
      @NonNull Button popupSnoozeBtn, @NonNull ImageView spotifyImgIcon) {
    this.rootView = rootView;
    this.alarmAlertPopupViewLayout = alarmAlertPopupViewLayout;
    this.alarmHumButtonsLayout = alarmHumButtonsLayout;
    this.alarmHunDivider = alarmHunDivider;
    this.alarmInfoLayout = alarmInfoLayout;
    this.clockImage = clockImage;
    this.elevationView = elevationView;
    this.popupDismissBtn = popupDismissBtn;
    this.popupSnoozeBtn = popupSnoozeBtn;
    this.spotifyImgIcon = spotifyImgIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmAlertPopupViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlarmAlertPopupViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. A true attachToParent with a null parent makes
    // addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.alarm_alert_popup_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmAlertPopupViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checks stop at the first missing id in this order, so only that one is reported.
      id = R.id.alarm_alert_popup_view_layout;
      ConstraintLayout alarmAlertPopupViewLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (alarmAlertPopupViewLayout == null) {
        break missingId;
      }

      id = R.id.alarm_hum_buttons_layout;
      ConstraintLayout alarmHumButtonsLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (alarmHumButtonsLayout == null) {
        break missingId;
      }

      id = R.id.alarm_hun_divider;
      View alarmHunDivider = ViewBindings.findChildViewById(rootView, id);
      if (alarmHunDivider == null) {
        break missingId;
      }

      id = R.id.alarm_info_layout;
      ConstraintLayout alarmInfoLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (alarmInfoLayout == null) {
        break missingId;
      }

      id = R.id.clock_image;
      ImageView clockImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (clockImage == null) {
        break missingId;
      }

      // The root cannot be looked up, since ViewBindings.findChildViewById searches only below it.
      // This cast throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout elevationView = (ConstraintLayout) rootView;

      id = R.id.popup_dismissBtn;
      Button popupDismissBtn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (popupDismissBtn == null) {
        break missingId;
      }

      id = R.id.popup_snoozeBtn;
      Button popupSnoozeBtn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (popupSnoozeBtn == null) {
        break missingId;
      }

      id = R.id.spotify_img_icon;
      ImageView spotifyImgIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (spotifyImgIcon == null) {
        break missingId;
      }

      // The root goes in twice, as rootView and as elevationView.
      return new AlarmAlertPopupViewBinding((ConstraintLayout) rootView, alarmAlertPopupViewLayout,
          alarmHumButtonsLayout, alarmHunDivider, alarmInfoLayout, clockImage, elevationView,
          popupDismissBtn, popupSnoozeBtn, spotifyImgIcon);
    }
    // For example, if popup_snoozeBtn is the first missing view, id holds it and the message ends
    // with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
