/*
 * Binds the bed-time and wake-up-time layout to typed view references. inflate loads the layout
 * resource and hands its root to bind, which looks up each required child by ID in a fixed order
 * and passes them all to the private constructor. The finished object only holds fixed references
 * and exposes the root LinearLayout through getRoot. bind stops at the first child it cannot find
 * and throws, so a binding is never built with a null view.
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

public final class BedTimeWakeupTimeTopBottomLayoutBinding implements ViewBinding {
   /**
    * Root of the inflated layout; bind casts the same root for sleepCenterDurationContainer, so
    * both fields refer to one object.
    */
   private final LinearLayout rootView;

  public final TextView bedtimeAmPmLeft;

  public final TextView bedtimeAmPmRight;

  public final ImageView sleepBottomCenterDurationWakeupimage;

  public final ImageView sleepBottomCenterDurationWakeupimageRight;

  public final TextView sleepBottomCenterDurationWakeuptime;

  public final LinearLayout sleepCenterDurationContainer;

  public final LinearLayout sleepRecordBottomWakeupTimeLayout;

  public final LinearLayout sleepRecordTopBedTimeLayout;

  public final ImageView sleepTopCenterDurationBedimage;

  public final ImageView sleepTopCenterDurationBedimageRight;

  public final TextView sleepTopCenterDurationBedtime;

  public final TextView wakeuptimeAmPmLeft;

  public final TextView wakeuptimeAmPmRight;

  /**
   * Only bind calls this, after every lookup has returned non-null, so each field is set once here
   * and is never null afterwards.
   */
  private BedTimeWakeupTimeTopBottomLayoutBinding(LinearLayout rootView, TextView bedtimeAmPmLeft,
      TextView bedtimeAmPmRight, ImageView sleepBottomCenterDurationWakeupimage,
      ImageView sleepBottomCenterDurationWakeupimageRight, TextView sleepBottomCenterDurationWakeuptime,
      LinearLayout sleepCenterDurationContainer, LinearLayout sleepRecordBottomWakeupTimeLayout,
      LinearLayout sleepRecordTopBedTimeLayout, ImageView sleepTopCenterDurationBedimage,
      ImageView sleepTopCenterDurationBedimageRight, TextView sleepTopCenterDurationBedtime,
      TextView wakeuptimeAmPmLeft, TextView wakeuptimeAmPmRight) {
    this.rootView = rootView;
    this.bedtimeAmPmLeft = bedtimeAmPmLeft;
    this.bedtimeAmPmRight = bedtimeAmPmRight;
    this.sleepBottomCenterDurationWakeupimage = sleepBottomCenterDurationWakeupimage;
    this.sleepBottomCenterDurationWakeupimageRight = sleepBottomCenterDurationWakeupimageRight;
    this.sleepBottomCenterDurationWakeuptime = sleepBottomCenterDurationWakeuptime;
    this.sleepCenterDurationContainer = sleepCenterDurationContainer;
    this.sleepRecordBottomWakeupTimeLayout = sleepRecordBottomWakeupTimeLayout;
    this.sleepRecordTopBedTimeLayout = sleepRecordTopBedTimeLayout;
    this.sleepTopCenterDurationBedimage = sleepTopCenterDurationBedimage;
    this.sleepTopCenterDurationBedimageRight = sleepTopCenterDurationBedimageRight;
    this.sleepTopCenterDurationBedtime = sleepTopCenterDurationBedtime;
    this.wakeuptimeAmPmLeft = wakeuptimeAmPmLeft;
    this.wakeuptimeAmPmRight = wakeuptimeAmPmRight;
  }

  @Override
  public LinearLayout getRoot() {
    return this.rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from a container and stays
   * detached until the caller adds it somewhere.
   */
  public static BedTimeWakeupTimeTopBottomLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToRoot false, so inflate returns the layout's own
   * root rather than the parent, while passing the parent still lets the inflater build matching
   * layout parameters. When attachToParent is true, parent must be non-null, because addView is
   * called on it directly.
   */
  public static BedTimeWakeupTimeTopBottomLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bed_time_wakeup_time_top_bottom_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required child in a fixed order inside the labeled block. The first null lookup
   * breaks out with id still holding that child's ID, so only the first missing view is reported
   * even if several are absent. rootView must be a LinearLayout, or the casts below throw
   * ClassCastException.
   */
  public static BedTimeWakeupTimeTopBottomLayoutBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.bedtime_am_pm_left;
      TextView bedtimeAmPmLeft = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bedtimeAmPmLeft == null) {
        break missingId;
      }

      id = R.id.bedtime_am_pm_right;
      TextView bedtimeAmPmRight = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bedtimeAmPmRight == null) {
        break missingId;
      }

      id = R.id.sleep_bottom_center_duration_wakeupimage;
      ImageView sleepBottomCenterDurationWakeupimage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (sleepBottomCenterDurationWakeupimage == null) {
        break missingId;
      }

      id = R.id.sleep_bottom_center_duration_wakeupimage_right;
      ImageView sleepBottomCenterDurationWakeupimageRight = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (sleepBottomCenterDurationWakeupimageRight == null) {
        break missingId;
      }

      id = R.id.sleep_bottom_center_duration_wakeuptime;
      TextView sleepBottomCenterDurationWakeuptime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sleepBottomCenterDurationWakeuptime == null) {
        break missingId;
      }

      // No lookup here: this field is the root itself, so it needs no null check and is the same
      // object getRoot returns.
      LinearLayout sleepCenterDurationContainer = (LinearLayout) rootView;

      id = R.id.sleep_record_bottom_wakeup_time_layout;
      LinearLayout sleepRecordBottomWakeupTimeLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sleepRecordBottomWakeupTimeLayout == null) {
        break missingId;
      }

      id = R.id.sleep_record_top_bed_time_layout;
      LinearLayout sleepRecordTopBedTimeLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sleepRecordTopBedTimeLayout == null) {
        break missingId;
      }

      id = R.id.sleep_top_center_duration_bedimage;
      ImageView sleepTopCenterDurationBedimage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (sleepTopCenterDurationBedimage == null) {
        break missingId;
      }

      id = R.id.sleep_top_center_duration_bedimage_right;
      ImageView sleepTopCenterDurationBedimageRight = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (sleepTopCenterDurationBedimageRight == null) {
        break missingId;
      }

      id = R.id.sleep_top_center_duration_bedtime;
      TextView sleepTopCenterDurationBedtime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sleepTopCenterDurationBedtime == null) {
        break missingId;
      }

      id = R.id.wakeuptime_am_pm_left;
      TextView wakeuptimeAmPmLeft = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (wakeuptimeAmPmLeft == null) {
        break missingId;
      }

      id = R.id.wakeuptime_am_pm_right;
      TextView wakeuptimeAmPmRight = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (wakeuptimeAmPmRight == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the root is cast again for the rootView
      // field.
      return new BedTimeWakeupTimeTopBottomLayoutBinding((LinearLayout) rootView, bedtimeAmPmLeft,
          bedtimeAmPmRight, sleepBottomCenterDurationWakeupimage, sleepBottomCenterDurationWakeupimageRight,
          sleepBottomCenterDurationWakeuptime, sleepCenterDurationContainer, sleepRecordBottomWakeupTimeLayout,
          sleepRecordTopBedTimeLayout, sleepTopCenterDurationBedimage, sleepTopCenterDurationBedimageRight,
          sleepTopCenterDurationBedtime, wakeuptimeAmPmLeft, wakeuptimeAmPmRight);
    }
    // Reached only through a break. getResourceName turns the failing numeric ID into its
    // package:type/entry name, so the message shows an entry such as wakeuptime_am_pm_right
    // instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
