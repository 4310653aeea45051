/*
 * Binds the alarm_alert_popup_view_game layout: inflate builds the tree, and bind finds three
 * required children by id, throwing with the first missing id's resource name before the private
 * constructor is reached.
 */
package com.sec.android.app.clockpackage.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sec.android.app.clockpackage.alarm.R;

import androidx.viewbinding.ViewBindings;

public final class AlarmAlertPopupViewGameBinding implements ViewBinding {
  /**
   * The bound root; bind casts it to ConstraintLayout, so another root type throws
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout alarmInfoLayout;

  @NonNull
  public final Button popupDismissBtn;

  @NonNull
  public final Button popupSnoozeBtn;

  /**
   * Private, so instances come only from bind after all three lookups succeed.
   */
  private AlarmAlertPopupViewGameBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout alarmInfoLayout, @NonNull Button popupDismissBtn,
      @NonNull Button popupSnoozeBtn) {
    this.rootView = rootView;
    this.alarmInfoLayout = alarmInfoLayout;
    this.popupDismissBtn = popupDismissBtn;
    this.popupSnoozeBtn = popupSnoozeBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmAlertPopupViewGameBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlarmAlertPopupViewGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching with a null parent makes addView throw a
    // NullPointerException.
    View root = inflater.inflate(R.layout.alarm_alert_popup_view_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmAlertPopupViewGameBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The three checks run in this order, and the first miss ends the block.
      id = R.id.alarm_info_layout;
      ConstraintLayout alarmInfoLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (alarmInfoLayout == null) {
        break missingId;
      }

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

      return new AlarmAlertPopupViewGameBinding((ConstraintLayout) rootView, alarmInfoLayout,
          popupDismissBtn, popupSnoozeBtn);
    }
    // For example, if alarm_info_layout is found but popup_dismissBtn is not, id holds
    // popup_dismissBtn and the message names its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
