/*
 * Binds a footer layout whose root is a RoundedCornerLinearLayout holding one required Button.
 * inflate builds R.layout.recent_search_list_footer, and bind looks up the button. The root is
 * then exposed twice: as rootView through getRoot and as itemContainer.
 */
package com.sec.android.app.clockpackage.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sec.android.app.clockpackage.alarm.R;
import com.sec.android.app.clockpackage.alarm.ui.view.RoundedCornerLinearLayout;

import androidx.viewbinding.ViewBindings;

public final class RecentSearchListFooterBinding implements ViewBinding {
  @NonNull
  private final RoundedCornerLinearLayout rootView;

  @NonNull
  public final Button clearSearchHistory;

  @NonNull
  public final RoundedCornerLinearLayout itemContainer;

  @NonNull
  public static RecentSearchListFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only for layout params during inflation. With attachToParent true the root
   * is added afterwards, and a null parent would then throw.
   */
  @NonNull
  public static RecentSearchListFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recent_search_list_footer, parent, false);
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

  private RecentSearchListFooterBinding(@NonNull RoundedCornerLinearLayout rootView,
      @NonNull Button clearSearchHistory, @NonNull RoundedCornerLinearLayout itemContainer) {
    this.rootView = rootView;
    this.clearSearchHistory = clearSearchHistory;
    this.itemContainer = itemContainer;
  }

  @NonNull
  public static RecentSearchListFooterBinding bind(@NonNull View rootView) {
    // With just one required child, the error is thrown inline instead of through a labeled block;
    // the message carries that child's resource name.
    int id = R.id.clear_search_history;
    Button clearSearchHistory = (Button) ViewBindings.findChildViewById(rootView, id);
    if (clearSearchHistory == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Casts the root itself, so a layout whose root is another class fails here with
    // ClassCastException rather than the missing-view error.
    RoundedCornerLinearLayout itemContainer = (RoundedCornerLinearLayout) rootView;

    return new RecentSearchListFooterBinding((RoundedCornerLinearLayout) rootView, clearSearchHistory, itemContainer);
  }
}
