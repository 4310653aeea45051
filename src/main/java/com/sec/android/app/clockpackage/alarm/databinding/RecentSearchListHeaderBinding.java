/*
 * Binds a section header layout. inflate builds R.layout.recent_search_list_header and passes it
 * to bind. bind requires the root to be a RoundedCornerLinearLayout that contains a LinearLayout
 * child with ID section_header_container.
 */
package com.sec.android.app.clockpackage.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sec.android.app.clockpackage.alarm.R;
import com.sec.android.app.clockpackage.alarm.ui.view.RoundedCornerLinearLayout;

import androidx.viewbinding.ViewBindings;

public final class RecentSearchListHeaderBinding implements ViewBinding {
  @NonNull
  private final RoundedCornerLinearLayout rootView;

  /**
   * Refers to the same object as rootView; the layout root is exposed under both names.
   */
  @NonNull
  public final RoundedCornerLinearLayout itemContainer;

  @NonNull
  public final LinearLayout sectionHeaderContainer;

  @NonNull
  public static RecentSearchListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since the root is added to it by hand after an
   * unattached inflate.
   */
  @NonNull
  public static RecentSearchListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recent_search_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public RoundedCornerLinearLayout getRoot() {
    return rootView;
  }

  private RecentSearchListHeaderBinding(@NonNull RoundedCornerLinearLayout rootView,
      @NonNull RoundedCornerLinearLayout itemContainer,
      @NonNull LinearLayout sectionHeaderContainer) {
    this.rootView = rootView;
    this.itemContainer = itemContainer;
    this.sectionHeaderContainer = sectionHeaderContainer;
  }

  @NonNull
  public static RecentSearchListHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root cast happens before the child lookup, so a wrong root type throws
      // ClassCastException even when the child is present.
      RoundedCornerLinearLayout itemContainer = (RoundedCornerLinearLayout) rootView;

      id = R.id.section_header_container;
      LinearLayout sectionHeaderContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sectionHeaderContainer == null) {
        break missingId;
      }

      return new RecentSearchListHeaderBinding((RoundedCornerLinearLayout) rootView, itemContainer,
          sectionHeaderContainer);
    }
    // Reached only by break, with id still set to section_header_container, the only ID this
    // method checks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
