/*
 * Binds the sub_appbar_layout view tree: a ConstraintLayout root carrying a nested
 * ConstraintLayout, a toggle switch and a text view. inflate creates the tree from the layout
 * resource, optionally adds it to a parent, and passes the root to bind. bind resolves the three
 * children in a fixed order. It builds the holder only when every one is present, and otherwise
 * throws naming the first absent id.
 */
package com.sec.android.app.clockpackage.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SeslToggleSwitch;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.clockpackage.common.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class SubAppbarLayoutBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout clockSubAppbar;

  public final SeslToggleSwitch subAppbarSwitch;

  public final TextView subAppbarTextview;

  public static SubAppbarLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SubAppbarLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply layout parameters while the add
    // is done explicitly, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.sub_appbar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private SubAppbarLayoutBinding(ConstraintLayout rootView, ConstraintLayout clockSubAppbar,
      SeslToggleSwitch subAppbarSwitch, TextView subAppbarTextview) {
    this.rootView = rootView;
    this.clockSubAppbar = clockSubAppbar;
    this.subAppbarSwitch = subAppbarSwitch;
    this.subAppbarTextview = subAppbarTextview;
  }

  public static SubAppbarLayoutBinding bind(View rootView) {
    // Looks up each child in turn; the first missing one is reported by its resource name.
    int id;
      missingId:
      {
        id = R.id.clock_sub_appbar;
        ConstraintLayout clockSubAppbar = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (clockSubAppbar == null) {
          break missingId;
        }

        // Reached only after clock_sub_appbar was found; if the switch is missing, id is left at
        // sub_appbar_switch and the text view is never looked up.
        id = R.id.sub_appbar_switch;
        SeslToggleSwitch subAppbarSwitch = (SeslToggleSwitch) ViewBindings.findChildViewById(rootView, id);
        if (subAppbarSwitch == null) {
          break missingId;
        }

        id = R.id.sub_appbar_textview;
        TextView subAppbarTextview = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (subAppbarTextview == null) {
          break missingId;
        }

        return new SubAppbarLayoutBinding((ConstraintLayout) rootView, clockSubAppbar,
            subAppbarSwitch, subAppbarTextview);
      }

    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
