/*
 * Wraps the root LinearLayout of the dummy_footer_view layout as a ViewBinding with no child view
 * fields; both inflate overloads end in bind, which null-checks and casts the root.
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

public final class DummyFooterViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DummyFooterViewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DummyFooterViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DummyFooterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the parent's layout params and returns the inflated root, not the
    // parent, so bind gets the LinearLayout.
    View root = inflater.inflate(R.layout.dummy_footer_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DummyFooterViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a LinearLayout.
    return new DummyFooterViewBinding((LinearLayout) rootView);
  }
}
