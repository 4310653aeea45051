/*
 * Gives typed references to the views of one inflated layout: a FrameLayout root holding two
 * Buttons, three TextViews, a LinearLayout, a ConstraintLayout and a SeslTimePicker. Either
 * inflate overload builds the view tree from the layout resource and hands its root to bind. bind
 * finds each required child by id in a fixed order and throws as soon as one is absent. The
 * binding object only holds references to the views it found, and getRoot returns the view to
 * place in a window or parent.
 */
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

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class StartEndTimePickerLayoutBinding implements ViewBinding {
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

  /**
   * Private, so instances come only from bind, which has already checked every view argument for
   * null.
   */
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
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StartEndTimePickerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is asked for, so the returned view is
    // the layout root rather than the parent, while parent still supplies layout params;
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.start_end_time_picker_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StartEndTimePickerLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block with id still holding the id that was not found;
    // because lookups run in order, if both done_button and header_text are absent the exception
    // names done_button.
    missingId: {
      id = R.id.cancel_button;
      // The generic result is cast on assignment, so a view with this id but of another class
      // throws ClassCastException instead of being reported as missing.
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.done_button;
      Button doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.end_button;
      TextView endButton = ViewBindings.findChildViewById(rootView, id);
      if (endButton == null) {
        break missingId;
      }

      id = R.id.footer_view;
      LinearLayout footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = R.id.header_text;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.header_view;
      ConstraintLayout headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.start_button;
      TextView startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.start_end_timepicker;
      SeslTimePicker startEndTimepicker = ViewBindings.findChildViewById(rootView, id);
      if (startEndTimepicker == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the root cast comes last, so a wrongly typed
      // root is noticed only once every child exists.
      return new StartEndTimePickerLayoutBinding((FrameLayout) rootView, cancelButton, doneButton,
          endButton, footerView, headerText, headerView, startButton, startEndTimepicker);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message;
    // only a break above leads here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
