/*
 * Binds a header layout with a RoundedCornerConstraintLayout root and one TextView child at
 * category. inflate builds the tree, and bind requires that child. When it is absent, bind throws
 * a NullPointerException carrying its resource name.
 */
package com.sec.android.app.clockpackage.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sec.android.app.clockpackage.alarm.R;
import com.sec.android.app.clockpackage.alarm.ui.view.RoundedCornerConstraintLayout;

import androidx.viewbinding.ViewBindings;

public final class SpotifyHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final RoundedCornerConstraintLayout rootView;

  @NonNull
  public final TextView category;
  @NonNull
  public static SpotifyHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because the root is added to it after an
   * unattached inflate.
   */
  @NonNull
  public static SpotifyHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.spotify_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public RoundedCornerConstraintLayout getRoot() {
    return rootView;
  }

  private SpotifyHeaderLayoutBinding(@NonNull RoundedCornerConstraintLayout rootView,
      @NonNull TextView category) {
    this.rootView = rootView;
    this.category = category;
  }

  @NonNull
  public static SpotifyHeaderLayoutBinding bind(@NonNull View rootView) {
    int id;
    // This is the only lookup. On null the break skips construction and falls through to the
    // throw, where id still names category.
    missingId: {
      id = R.id.category;
      TextView category = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
        break missingId;
      }

      // The root cast comes after the lookup, so a root that is not a
      // RoundedCornerConstraintLayout throws ClassCastException even with category present.
      return new SpotifyHeaderLayoutBinding((RoundedCornerConstraintLayout) rootView, category);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
