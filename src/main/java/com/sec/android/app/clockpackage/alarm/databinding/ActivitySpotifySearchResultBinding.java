/*
 * Binds the activity_spotify_search_result layout, whose RecyclerView root serves as both the
 * binding root and searchResult. Both inflate overloads inflate the layout and pass its root to
 * bind, which casts it and builds the binding.
 */
package com.sec.android.app.clockpackage.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.clockpackage.alarm.R;

import androidx.viewbinding.ViewBinding;

public final class ActivitySpotifySearchResultBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView searchResult;

  @NonNull
  public static ActivitySpotifySearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpotifySearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching happens below, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_spotify_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  private ActivitySpotifySearchResultBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView searchResult) {
    this.rootView = rootView;
    this.searchResult = searchResult;
  }

  @NonNull
  public static ActivitySpotifySearchResultBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout holds a single view, so searchResult and rootView are the same object; a root
    // that is not a RecyclerView fails this cast.
    RecyclerView searchResult = (RecyclerView) rootView;

    return new ActivitySpotifySearchResultBinding((RecyclerView) rootView, searchResult);
  }
}
