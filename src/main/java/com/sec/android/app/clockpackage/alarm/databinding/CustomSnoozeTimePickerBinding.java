/*
 * Binds the custom_snooze_time_picker layout: a LinearLayout holding a SeslNumberPicker and a unit
 * TextView. It is built either on its own through inflate or, as CustomSnoozeDialogBinding does,
 * by calling bind on an already inflated child view. In that second case, bind's view must be that
 * child, not the dialog's root.
 */
package com.sec.android.app.clockpackage.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.picker.widget.SeslNumberPicker;

import com.sec.android.app.clockpackage.alarm.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class CustomSnoozeTimePickerBinding
  implements ViewBinding
{
  public final SeslNumberPicker repeatPickerNumber;
  public final TextView repeatPickerUnit;
  private final LinearLayout rootView;
  
  private CustomSnoozeTimePickerBinding(LinearLayout rootView, SeslNumberPicker repeatPickerNumber, TextView repeatPickerUnit)
  {
    this.rootView = rootView;
    this.repeatPickerNumber = repeatPickerNumber;
    this.repeatPickerUnit = repeatPickerUnit;
  }
  
  public static CustomSnoozeTimePickerBinding bind(View view)
  {
    int id = R.id.repeat_picker_number;
    SeslNumberPicker repeatPickerNumber = (SeslNumberPicker)ViewBindings.findChildViewById(view, id);
    if (repeatPickerNumber != null)
    {
      // Reached only after the number picker was found. From here, id names the unit view, so the
      // throw below reports whichever of the two lookups failed first.
      id = R.id.repeat_picker_unit;
      TextView repeatPickerUnit = (TextView)ViewBindings.findChildViewById(view, id);
      if (repeatPickerUnit != null) {
        // The root cast comes last, so a root that is not a LinearLayout passes both lookups and
        // then fails with ClassCastException.
        return new CustomSnoozeTimePickerBinding((LinearLayout)view, repeatPickerNumber, repeatPickerUnit);
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
  }
  
  public static CustomSnoozeTimePickerBinding inflate(LayoutInflater inflater)
  {
    return inflate(inflater, null, false);
  }
  
  public static CustomSnoozeTimePickerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
  {
    View view = inflater.inflate(R.layout.custom_snooze_time_picker, parent, false);
    if (attachToParent) {
      // Runs before bind, so a bind failure leaves the new view already added to parent. A null
      // parent here throws NullPointerException.
      parent.addView(view);
    }
    return bind(view);
  }
  
  @Override
  public LinearLayout getRoot()
  {
    return this.rootView;
  }
}
