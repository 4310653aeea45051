package com.sec.android.app.clockpackage.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.picker.widget.SeslTimePicker;

import com.sec.android.app.clockpackage.alarm.R;

import o8.a_2;

import w3.CursorCloser;

/**
 * Holds the root and eight child views of start_end_time_picker_layout. Every field is set once by
 * bind and is never null after a binding is returned.
 */
public final class StartEndTimePickerLayoutBinding implements a_2 {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final TextView endButton;

  @NonNull
  public final LinearLayout footerView;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final ConstraintLayout headerView;

  @NonNull
  public final TextView startButton;

  @NonNull
  public final SeslTimePicker startEndTimepicker;

  private StartEndTimePickerLayoutBinding(@NonNull FrameLayout rootView, @NonNull Button cancelButton,
      @NonNull Button doneButton, @NonNull TextView endButton, @NonNull LinearLayout footerView,
      @NonNull TextView headerText, @NonNull ConstraintLayout headerView,
      @NonNull TextView startButton, @NonNull SeslTimePicker startEndTimepicker) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.doneButton = doneButton;
    this.endButton = endButton;
    this.footerView = footerView;
    this.headerText = headerText;
    this.headerView = headerView;
    this.startButton = startButton;
    this.startEndTimepicker = startEndTimepicker;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StartEndTimePickerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back detached, so the caller must add getRoot() to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StartEndTimePickerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, but a non-null parent still supplies layout
    // params for the root. Attaching is done below, so bind always runs on the same root either
    // way.
    View root = inflater.inflate(R.layout.start_end_time_picker_layout, parent, false);
    // A true attachToParent needs a non-null parent, or addView fails here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StartEndTimePickerLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A null lookup jumps past the constructor with id still set to the view that was not found.
    missingId: {
      id = R.id.cancel_button;
      Button cancelButton = CursorCloser.findChildViewById(id, rootView);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.done_button;
      Button doneButton = CursorCloser.findChildViewById(id, rootView);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.end_button;
      TextView endButton = CursorCloser.findChildViewById(id, rootView);
      if (endButton == null) {
        break missingId;
      }

      id = R.id.footer_view;
      LinearLayout footerView = CursorCloser.findChildViewById(id, rootView);
      if (footerView == null) {
        break missingId;
      }

      id = R.id.header_text;
      TextView headerText = CursorCloser.findChildViewById(id, rootView);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.header_view;
      ConstraintLayout headerView = CursorCloser.findChildViewById(id, rootView);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.start_button;
      TextView startButton = CursorCloser.findChildViewById(id, rootView);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.start_end_timepicker;
      SeslTimePicker startEndTimepicker = CursorCloser.findChildViewById(id, rootView);
      if (startEndTimepicker == null) {
        break missingId;
      }

      // The root itself must be a FrameLayout. Otherwise this cast throws ClassCastException even
      // after every child was found.
      return new StartEndTimePickerLayoutBinding((FrameLayout) rootView, cancelButton, doneButton,
          endButton, footerView, headerText, headerView, startButton, startEndTimepicker);
    }
    // Only the first missing view, in lookup order, is named in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
