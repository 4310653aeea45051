/*
 * Binds the bixby_description_layout: a LinearLayout root and its single required TextView, found
 * by id in bind. bind runs either directly on an existing view or through inflate, which inflates
 * the layout unattached and then binds it.
 */
package com.sec.android.app.clockpackage.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.android.app.clockpackage.alarm.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class BixbyDescriptionLayoutBinding
  implements ViewBinding
{
  public final TextView bixbyDescription;
  private final LinearLayout rootView;
  
  private BixbyDescriptionLayoutBinding(LinearLayout rootView, TextView bixbyDescription)
  {
    this.rootView = rootView;
    this.bixbyDescription = bixbyDescription;
  }
  
  public static BixbyDescriptionLayoutBinding bind(View view)
  {
    int id = R.id.bixby_description;
    TextView bixbyDescription = (TextView)ViewBindings.findChildViewById(view, id);
    if (bixbyDescription != null) {
      // The root is cast to LinearLayout after the child lookup, so a root of another class fails
      // here with ClassCastException rather than with the missing-view error.
      return new BixbyDescriptionLayoutBinding((LinearLayout)view, bixbyDescription);
    }
    // With only one lookup, the message always names bixby_description.
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
  }
  
  public static BixbyDescriptionLayoutBinding inflate(LayoutInflater inflater)
  {
    return inflate(inflater, null, false);
  }
  
  /**
   * With attachToParent true, parent must be non-null. The view is added to it before bind runs.
   */
  public static BixbyDescriptionLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
  {
    View view = inflater.inflate(R.layout.bixby_description_layout, parent, false);
    if (attachToParent) {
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
