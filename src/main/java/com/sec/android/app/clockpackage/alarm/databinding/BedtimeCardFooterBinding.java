/*
 * Binds the bedtime card footer layout. inflate loads the layout, and bind collects six required
 * children by ID, then builds the binding with the root also stored as bedtimeFooterView. Any
 * missing child makes bind throw before construction, so the public fields are never null.
 */
package com.sec.android.app.clockpackage.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.android.app.clockpackage.alarm.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class BedtimeCardFooterBinding implements ViewBinding {
   /**
    * Same object as bedtimeFooterView; bind derives both by casting the root.
    */
   private final LinearLayout rootView;

   public final LinearLayout bedtimeFooterView;

  public final ImageView bedtimeImg;

  public final TextView bedtimeTv;

  public final LinearLayout bedtimeView;

  public final ImageView sleepDetailImg;

  public final TextView sleepDetailTv;

  public final LinearLayout sleepDetailView;

  private BedtimeCardFooterBinding(LinearLayout rootView, LinearLayout bedtimeFooterView,
      ImageView bedtimeImg, TextView bedtimeTv, LinearLayout bedtimeView, ImageView sleepDetailImg,
      TextView sleepDetailTv, LinearLayout sleepDetailView) {
    this.rootView = rootView;
    this.bedtimeFooterView = bedtimeFooterView;
    this.bedtimeImg = bedtimeImg;
    this.bedtimeTv = bedtimeTv;
    this.bedtimeView = bedtimeView;
    this.sleepDetailImg = sleepDetailImg;
    this.sleepDetailTv = sleepDetailTv;
    this.sleepDetailView = sleepDetailView;
  }

  @Override
  public LinearLayout getRoot() {
    return this.rootView;
  }

  public static BedtimeCardFooterBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. Inflation itself never attaches, so the
   * footer's own root is what gets added and bound.
   */
  public static BedtimeCardFooterBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bedtime_card_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are looked up in declaration order; the first one absent breaks out of the block with
   * id naming it. The root must be a LinearLayout, or the casts throw ClassCastException.
   */
  public static BedtimeCardFooterBinding bind(View rootView) {
    int id;
    missingId: {
      // The footer view is the root itself, so unlike the other six it needs no lookup and cannot
      // be missing.
      LinearLayout bedtimeFooterView = (LinearLayout) rootView;

      id = R.id.bedtime_img;
      ImageView bedtimeImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bedtimeImg == null) {
        break missingId;
      }

      id = R.id.bedtime_tv;
      TextView bedtimeTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bedtimeTv == null) {
        break missingId;
      }

      id = R.id.bedtime_view;
      LinearLayout bedtimeView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bedtimeView == null) {
        break missingId;
      }

      id = R.id.sleep_detail_img;
      ImageView sleepDetailImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (sleepDetailImg == null) {
        break missingId;
      }

      id = R.id.sleep_detail_tv;
      TextView sleepDetailTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sleepDetailTv == null) {
        break missingId;
      }

      id = R.id.sleep_detail_view;
      LinearLayout sleepDetailView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sleepDetailView == null) {
        break missingId;
      }

      return new BedtimeCardFooterBinding((LinearLayout) rootView, bedtimeFooterView, bedtimeImg,
          bedtimeTv, bedtimeView, sleepDetailImg, sleepDetailTv, sleepDetailView);
    }
    // Converts the failing ID to its resource name and reports it as a NullPointerException,
    // matching how the other binding fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
