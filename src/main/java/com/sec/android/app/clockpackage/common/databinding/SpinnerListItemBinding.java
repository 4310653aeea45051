/*
 * Wraps the spinner_list_item layout, a LinearLayout holding a text view and a tick image, in a
 * typed holder. Both inflate overloads inflate the layout and then hand the root to bind. bind
 * resolves the two children by id and either builds the holder or throws, so callers never receive
 * a holder with a null child.
 */
package com.sec.android.app.clockpackage.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.android.app.clockpackage.common.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class SpinnerListItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView converterSpinnerItem;

  public final ImageView converterTickItem;

  /**
   * Passes no parent, so the root's own layout parameters from XML are not resolved against any
   * container, and the result is detached.
   */
  public static SpinnerListItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SpinnerListItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is only used for layout parameters here, and attaching is done separately below,
    // so requesting attachment with a null parent fails at addView.
    View root = inflater.inflate(R.layout.spinner_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  private SpinnerListItemBinding(LinearLayout rootView, TextView converterSpinnerItem,
      ImageView converterTickItem) {
    this.rootView = rootView;
    this.converterSpinnerItem = converterSpinnerItem;
    this.converterTickItem = converterTickItem;
  }

  public static SpinnerListItemBinding bind(View rootView) {
    // Looks up each child in turn; the first missing one is reported by its resource name.
    int id;
      missingId:
      {
        id = R.id.converter_spinner_item;
        TextView converterSpinnerItem = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (converterSpinnerItem == null) {
          break missingId;
        }

        id = R.id.converter_tick_item;
        ImageView converterTickItem = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (converterTickItem == null) {
          break missingId;
        }

        return new SpinnerListItemBinding((LinearLayout) rootView, converterSpinnerItem,
            converterTickItem);
      }

    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
