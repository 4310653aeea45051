/*
 * Binds the worldclock_timezone_converter_list layout, whose ConstraintLayout root holds a
 * RecyclerView and a ViewStub. inflate inflates the layout and passes its root to bind. bind finds
 * the two children by id and reuses the root as the layout field. It then either returns the
 * binding or throws, naming the first missing id.
 */
package com.sec.android.app.clockpackage.worldclock.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.clockpackage.worldclock.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class WorldclockTimezoneConverterListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView worldclockTimezoneConverterList;

  /**
   * Same object as the root returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout worldclockTimezoneConverterListLayout;

  @NonNull
  public final ViewStub worldclockTimezoneConverterNoCitiesText;

  private WorldclockTimezoneConverterListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView worldclockTimezoneConverterList,
      @NonNull ConstraintLayout worldclockTimezoneConverterListLayout,
      @NonNull ViewStub worldclockTimezoneConverterNoCitiesText) {
    this.rootView = rootView;
    this.worldclockTimezoneConverterList = worldclockTimezoneConverterList;
    this.worldclockTimezoneConverterListLayout = worldclockTimezoneConverterListLayout;
    this.worldclockTimezoneConverterNoCitiesText = worldclockTimezoneConverterNoCitiesText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorldclockTimezoneConverterListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorldclockTimezoneConverterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root instead of parent, and parent
    // still supplies layout params. Attaching is done by the addView below, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.worldclock_timezone_converter_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorldclockTimezoneConverterListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.worldclock_timezone_converter_list;
      RecyclerView worldclockTimezoneConverterList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (worldclockTimezoneConverterList == null) {
        break missingId;
      }

      // Assigned from a cast of the root between the two lookups, so a root that is not a
      // ConstraintLayout throws ClassCastException only after the list view was found.
      ConstraintLayout worldclockTimezoneConverterListLayout = (ConstraintLayout) rootView;

      // If only this ViewStub is missing, id already holds its id when the break runs, so the
      // message names worldclock_timezone_converter_no_cities_text rather than the list.
      id = R.id.worldclock_timezone_converter_no_cities_text;
      ViewStub worldclockTimezoneConverterNoCitiesText = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (worldclockTimezoneConverterNoCitiesText == null) {
        break missingId;
      }

      return new WorldclockTimezoneConverterListBinding((ConstraintLayout) rootView,
          worldclockTimezoneConverterList, worldclockTimezoneConverterListLayout,
          worldclockTimezoneConverterNoCitiesText);
    }
    // Reached only when a required child view is missing; id holds the missing one.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
