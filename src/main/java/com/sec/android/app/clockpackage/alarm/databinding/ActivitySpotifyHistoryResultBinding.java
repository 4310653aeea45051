/*
 * Binds the activity_spotify_history_result layout, whose RecyclerView root serves as both the
 * binding root and historyResult. Both inflate overloads inflate the layout and pass its root to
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

public final class ActivitySpotifyHistoryResultBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView historyResult;

  @NonNull
  public static ActivitySpotifyHistoryResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpotifyHistoryResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching happens below, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_spotify_history_result, parent, false);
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

  private ActivitySpotifyHistoryResultBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView historyResult) {
    this.rootView = rootView;
    this.historyResult = historyResult;
  }

  @NonNull
  public static ActivitySpotifyHistoryResultBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout holds a single view, so historyResult and rootView are the same object; a root
    // that is not a RecyclerView fails this cast.
    RecyclerView historyResult = (RecyclerView) rootView;

    return new ActivitySpotifyHistoryResultBinding((RecyclerView) rootView, historyResult);
  }
}
