/*
 * Binds the group_container layout, a LinearLayout whose single required child is a horizontal
 * RecyclerView exposed as groupHorizontalRecyclerView. inflate builds the tree and bind checks
 * that one child, so bind either returns a binding with a non-null list or throws.
 */
package com.sec.android.app.clockpackage.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.clockpackage.alarm.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class GroupContainerBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final RecyclerView groupHorizontalRecyclerView;

  private GroupContainerBinding(LinearLayout rootView,
      RecyclerView groupHorizontalRecyclerView) {
    this.rootView = rootView;
    this.groupHorizontalRecyclerView = groupHorizontalRecyclerView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static GroupContainerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static GroupContainerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent without attaching lets the root's layout params come from that parent,
    // while the call still returns the root for bind.
    View root = inflater.inflate(R.layout.group_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static GroupContainerBinding bind(View rootView) {
    // Any missing view breaks out to the error below, with id holding the missing view's id.
    int id;
    missingId: {
      id = R.id.group_horizontal_recycler_view;
      RecyclerView groupHorizontalRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (groupHorizontalRecyclerView == null) {
        break missingId;
      }

      return new GroupContainerBinding((LinearLayout) rootView, groupHorizontalRecyclerView);
    }
    // With only one lookup in the block, id here is always R.id.group_horizontal_recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
