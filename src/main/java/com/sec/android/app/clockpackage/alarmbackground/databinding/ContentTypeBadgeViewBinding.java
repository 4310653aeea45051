/*
 * Binds a layout whose only view is a TextView: inflate builds it and delegates to bind, which
 * keeps that one view as both the root and contentTypeBadge.
 */
package com.sec.android.app.clockpackage.alarmbackground.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.sec.android.app.clockpackage.alarmbackground.R;

public final class ContentTypeBadgeViewBinding implements ViewBinding {
  private final TextView rootView;

  public final TextView contentTypeBadge;

  private ContentTypeBadgeViewBinding(TextView rootView,
      TextView contentTypeBadge) {
    this.rootView = rootView;
    this.contentTypeBadge = contentTypeBadge;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static ContentTypeBadgeViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ContentTypeBadgeViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so parent just provides layout params;
    // addView below attaches it and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.content_type_badge_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ContentTypeBadgeViewBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed because the root is the badge; any other view type throws
    // ClassCastException.
    TextView contentTypeBadge = (TextView) rootView;

    return new ContentTypeBadgeViewBinding((TextView) rootView, contentTypeBadge);
  }
}
