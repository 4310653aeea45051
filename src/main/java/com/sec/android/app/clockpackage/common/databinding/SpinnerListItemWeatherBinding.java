/*
 * Gives typed access to the spinner_list_item_weather layout: a LinearLayout root with a text view
 * and a tick image. It looks up the same two child ids, with the same types, as
 * SpinnerListItemBinding, and only the layout resource differs. inflate creates the views and
 * delegates to bind, which either returns a complete holder or throws.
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

public final class SpinnerListItemWeatherBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView converterSpinnerItem;

  public final ImageView converterTickItem;

  public static SpinnerListItemWeatherBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SpinnerListItemWeatherBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.spinner_list_item_weather, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  private SpinnerListItemWeatherBinding(LinearLayout rootView, TextView converterSpinnerItem,
      ImageView converterTickItem) {
    this.rootView = rootView;
    this.converterSpinnerItem = converterSpinnerItem;
    this.converterTickItem = converterTickItem;
  }

  public static SpinnerListItemWeatherBinding bind(View rootView) {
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

        // The cast assumes the layout's root is a LinearLayout; any other root type gives a
        // ClassCastException here, after both children were found.
        return new SpinnerListItemWeatherBinding((LinearLayout) rootView, converterSpinnerItem,
            converterTickItem);
      }

    // id still holds the lookup that failed: if the text view is found but the tick image is not,
    // the message names converter_tick_item.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
