/*
 * Binds the root LinearLayout of the dummy_view layout with no child view fields; inflate builds
 * the view, optionally adds it to a parent, and bind checks and casts it.
 */
package com.sec.android.app.clockpackage.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sec.android.app.clockpackage.alarm.R;

import androidx.viewbinding.ViewBinding;

public final class DummyViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DummyViewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DummyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DummyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dummy_view, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true; the one-argument inflate passes
      // null with false, so it never reaches this line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DummyViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type fails this cast.
    return new DummyViewBinding((LinearLayout) rootView);
  }
}
