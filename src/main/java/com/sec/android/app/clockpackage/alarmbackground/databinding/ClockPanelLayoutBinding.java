/*
 * Inflates or wraps the clock panel layout and keeps direct references to its LinearLayout root,
 * its RecyclerView and its title TextView. Both inflate overloads end in bind, which looks up each
 * required child in a fixed order. It builds the binding only when every child is present and
 * otherwise throws, naming the first absent id.
 */
package com.sec.android.app.clockpackage.alarmbackground.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sec.android.app.clockpackage.alarmbackground.R;

import androidx.viewbinding.ViewBindings;

public final class ClockPanelLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView clockRecyclerView;

  @NonNull
  public final TextView title;

  @SuppressLint("ResourceType")
  @NonNull
  public static ClockPanelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @SuppressLint("ResourceType")
  @NonNull
  public static ClockPanelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false and attaches by hand afterwards, so parent only supplies
    // layout parameters here; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.clock_panel_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  private ClockPanelLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView clockRecyclerView, @NonNull TextView title) {
    this.rootView = rootView;
    this.clockRecyclerView = clockRecyclerView;
    this.title = title;
  }

  @SuppressLint("ResourceType")
  @NonNull
  public static ClockPanelLayoutBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which names it in the error.
    int id;
    // Leaving this block by break skips the return and falls through to the error lines, with id
    // still holding the lookup that came back null.
    missingId: {
      id = R.id.clockRecyclerView;
      RecyclerView clockRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (clockRecyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after every lookup, so a missing child is reported before a root of
      // the wrong type can raise ClassCastException.
      return new ClockPanelLayoutBinding((LinearLayout) rootView, clockRecyclerView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
