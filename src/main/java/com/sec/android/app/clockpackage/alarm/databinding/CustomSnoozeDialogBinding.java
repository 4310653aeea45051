/*
 * Binds the custom_snooze_dialog layout: a ConstraintLayout root, a title TextView, and a nested
 * CustomSnoozeTimePickerBinding built from the child with id timePicker. bind checks the title,
 * then the picker container, and then hands the picker's own children to
 * CustomSnoozeTimePickerBinding.bind. A failure inside the picker is therefore reported with one
 * of that binding's ids.
 */
package com.sec.android.app.clockpackage.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.clockpackage.alarm.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class CustomSnoozeDialogBinding
  implements ViewBinding
{
  /**
   * The same object as rootView, because bind passes the cast root for both arguments.
   */
  public final ConstraintLayout customSnoozeDialogRootLayout;
  public final TextView customSnoozeDialogTitle;
  private final ConstraintLayout rootView;
  public final CustomSnoozeTimePickerBinding timePicker;
  
  private CustomSnoozeDialogBinding(ConstraintLayout rootView, ConstraintLayout customSnoozeDialogRootLayout, TextView customSnoozeDialogTitle, CustomSnoozeTimePickerBinding timePicker)
  {
    this.rootView = rootView;
    this.customSnoozeDialogRootLayout = customSnoozeDialogRootLayout;
    this.customSnoozeDialogTitle = customSnoozeDialogTitle;
    this.timePicker = timePicker;
  }
  
  public static CustomSnoozeDialogBinding bind(View view)
  {
    // Unlike the other bindings here, the root is cast before any lookup, so a root that is not a
    // ConstraintLayout throws ClassCastException even when both children are present.
    ConstraintLayout rootLayout = (ConstraintLayout)view;
    int id = R.id.custom_snooze_dialog_title;
    TextView titleView = (TextView)ViewBindings.findChildViewById(view, id);
    if (titleView != null)
    {
      id = R.id.timePicker;
      // Fetched as a plain View because only its children are bound, and that is done by the
      // nested binding.
      View timePickerView = ViewBindings.findChildViewById(view, id);
      if (timePickerView != null) {
        return new CustomSnoozeDialogBinding(rootLayout, rootLayout, titleView, CustomSnoozeTimePickerBinding.bind(timePickerView));
      }
    }
    // id holds the title's id if the title was missing, or R.id.timePicker if only the picker
    // container was missing.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
  
  public static CustomSnoozeDialogBinding inflate(LayoutInflater inflater)
  {
    return inflate(inflater, null, false);
  }
  
  public static CustomSnoozeDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
  {
    View view = inflater.inflate(R.layout.custom_snooze_dialog, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
  
  @Override
  public ConstraintLayout getRoot()
  {
    return this.rootView;
  }
}
