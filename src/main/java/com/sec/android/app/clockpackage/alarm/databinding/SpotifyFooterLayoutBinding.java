/*
 * Binds a footer layout with a RoundedCornerConstraintLayout root and one required TextView.
 * inflate builds its layout resource, and bind checks for the more child. It then returns an
 * instance that exposes the root as both rootView and spotifyFooterConstraintLayout.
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

public final class SpotifyFooterLayoutBinding implements ViewBinding {
  @NonNull
  private final RoundedCornerConstraintLayout rootView;

  @NonNull
  public final TextView more;

  /**
   * Refers to the root view itself, not a child; it is the same object that getRoot returns.
   */
  @NonNull
  public final RoundedCornerConstraintLayout spotifyFooterConstraintLayout;

  @NonNull
  public static SpotifyFooterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater receives parent but never attaches. With attachToParent true the root is added by
   * hand, so parent must then be non-null.
   */
  @NonNull
  public static SpotifyFooterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.spotify_footer_layout, parent, false);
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

  private SpotifyFooterLayoutBinding(@NonNull RoundedCornerConstraintLayout rootView,
      @NonNull TextView more,
      @NonNull RoundedCornerConstraintLayout spotifyFooterConstraintLayout) {
    this.rootView = rootView;
    this.more = more;
    this.spotifyFooterConstraintLayout = spotifyFooterConstraintLayout;
  }

  @NonNull
  public static SpotifyFooterLayoutBinding bind(@NonNull View rootView) {
    int id;
    // There is a single check here, but it still uses a labeled block so the shared throw below
    // can read id.
    missingId: {
      id = R.id.more;
      TextView more = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      // Casting the root cannot yield null, so unlike the lookup it needs no check; a root of
      // another class throws ClassCastException instead.
      RoundedCornerConstraintLayout spotifyFooterConstraintLayout = (RoundedCornerConstraintLayout) rootView;

      return new SpotifyFooterLayoutBinding((RoundedCornerConstraintLayout) rootView, more, spotifyFooterConstraintLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
