/*
 * Holds typed references to the views of the worldclock_search_bar_list_layout layout: a
 * FrameLayout root with a RecyclerView, a View named dummy and a ViewStub. Callers either use
 * inflate, which builds the layout and hands its root to bind, or call bind on a root they already
 * have. bind looks up each child by id in a fixed order. It then either returns a binding holding
 * all of them or throws, naming the first id it could not find.
 */
package com.sec.android.app.clockpackage.worldclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.clockpackage.worldclock.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class WorldclockSearchBarListLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as the root returned by getRoot, since bind sets it by casting the root rather
   * than by a lookup.
   */
  @NonNull
  public final FrameLayout dropdownListLayout;

  @NonNull
  public final RecyclerView dropdownListView;

  @NonNull
  public final View dummy;

  @NonNull
  public final ViewStub noCityViewStub;

  private WorldclockSearchBarListLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout dropdownListLayout, @NonNull RecyclerView dropdownListView,
      @NonNull View dummy, @NonNull ViewStub noCityViewStub) {
    this.rootView = rootView;
    this.dropdownListLayout = dropdownListLayout;
    this.dropdownListView = dropdownListView;
    this.dummy = dummy;
    this.noCityViewStub = noCityViewStub;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorldclockSearchBarListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorldclockSearchBarListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than parent, while
    // parent still shapes its layout params. Attaching is then done by hand, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.worldclock_search_bar_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorldclockSearchBarListLayoutBinding bind(@NonNull View rootView) {
    // This cast throws ClassCastException before any child lookup if the given root is not a
    // FrameLayout.
    FrameLayout dropdownListLayout = (FrameLayout) rootView;

    int id;
    missingId: {
      id = R.id.dropdown_list_view;
      // Each step sets id before its lookup, so a null result that breaks out leaves id naming
      // that view. For example, if the RecyclerView is found but dummy is not, the message names
      // R.id.dummy.
      RecyclerView dropdownListView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (dropdownListView == null) {
        break missingId;
      }

      id = R.id.dummy;
      View dummy = ViewBindings.findChildViewById(rootView, id);
      if (dummy == null) {
        break missingId;
      }

      id = R.id.noCityViewStub;
      ViewStub noCityViewStub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (noCityViewStub == null) {
        break missingId;
      }

      return new WorldclockSearchBarListLayoutBinding((FrameLayout) rootView, dropdownListLayout,
          dropdownListView, dummy, noCityViewStub);
    }
    // Reached only when a required child view is missing; id holds the missing one.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
