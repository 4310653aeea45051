/*
 * Binds a layout made of one ImageView: inflate creates the view and passes it to bind, which
 * stores that same view as both the root and checkboxDeleteBg.
 */
package com.sec.android.app.clockpackage.alarmbackground.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.sec.android.app.clockpackage.alarmbackground.R;

public final class CheckboxDeleteBgViewBinding implements ViewBinding {
  private final ImageView rootView;

  public final ImageView checkboxDeleteBg;

  private CheckboxDeleteBgViewBinding(ImageView rootView,
      ImageView checkboxDeleteBg) {
    this.rootView = rootView;
    this.checkboxDeleteBg = checkboxDeleteBg;
  }

  @Override
  public ImageView getRoot() {
    return rootView;
  }

  public static CheckboxDeleteBgViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CheckboxDeleteBgViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so parent only supplies layout params; addView below does
    // the attaching, which needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.checkbox_delete_bg_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CheckboxDeleteBgViewBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the image itself, so a root that is not an ImageView fails here with
    // ClassCastException.
    ImageView checkboxDeleteBg = (ImageView) rootView;

    return new CheckboxDeleteBgViewBinding((ImageView) rootView, checkboxDeleteBg);
  }
}
