/*
 * Binds one row of a recent-search list. inflate builds R.layout.recent_search_list_item, and bind
 * resolves its container, delete button and two text views, then returns an instance holding them.
 * The root must be a RoundedCornerLinearLayout, exposed both through getRoot and as itemContainer.
 */
package com.sec.android.app.clockpackage.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sec.android.app.clockpackage.alarm.R;
import com.sec.android.app.clockpackage.alarm.ui.view.RoundedCornerLinearLayout;

import androidx.viewbinding.ViewBindings;

public final class RecentSearchListItemBinding implements ViewBinding {
  @NonNull
  private final RoundedCornerLinearLayout rootView;

  @NonNull
  public final RelativeLayout contentsContainer;

  @NonNull
  public final ImageView deleteButton;

  /**
   * Same object as rootView, taken from the root cast in bind rather than from a lookup.
   */
  @NonNull
  public final RoundedCornerLinearLayout itemContainer;

  @NonNull
  public final TextView keyword;

  @NonNull
  public final TextView updateTime;

  @NonNull
  public static RecentSearchListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches. The root joins parent only through addView when attachToParent is
   * true, which then needs a non-null parent.
   */
  @NonNull
  public static RecentSearchListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recent_search_list_item, parent, false);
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

  private RecentSearchListItemBinding(@NonNull RoundedCornerLinearLayout rootView,
      @NonNull RelativeLayout contentsContainer, @NonNull ImageView deleteButton,
      @NonNull RoundedCornerLinearLayout itemContainer, @NonNull TextView keyword,
      @NonNull TextView updateTime) {
    this.rootView = rootView;
    this.contentsContainer = contentsContainer;
    this.deleteButton = deleteButton;
    this.itemContainer = itemContainer;
    this.keyword = keyword;
    this.updateTime = updateTime;
  }

  @NonNull
  public static RecentSearchListItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups break out of this block on the first null. The code after the block reads id to name
    // that view, so each lookup assigns id before its check.
    missingId: {
      id = R.id.contents_container;
      RelativeLayout contentsContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentsContainer == null) {
        break missingId;
      }

      id = R.id.delete_button;
      ImageView deleteButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      // This cast sits in the middle of the lookups. A root of the wrong type fails here with
      // ClassCastException before keyword and update_time are checked, so a missing keyword is
      // then not reported.
      RoundedCornerLinearLayout itemContainer = (RoundedCornerLinearLayout) rootView;

      id = R.id.keyword;
      TextView keyword = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (keyword == null) {
        break missingId;
      }

      id = R.id.update_time;
      TextView updateTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (updateTime == null) {
        break missingId;
      }

      return new RecentSearchListItemBinding((RoundedCornerLinearLayout) rootView, contentsContainer,
          deleteButton, itemContainer, keyword, updateTime);
    }
    // For example, with keyword absent, id holds R.id.keyword here and the message ends with that
    // ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
