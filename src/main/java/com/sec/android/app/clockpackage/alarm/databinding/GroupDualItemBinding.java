/*
 * Binds the group_dual_item layout. Its LinearLayout root holds a card with a checkable list item,
 * the group name, on and off labels with matching images, an on/off switch, a reorder handle, a
 * checkbox stub and three guidelines. inflate creates the tree, and bind resolves every child in a
 * fixed order, one lookup per id, stopping at the first missing one. The root itself is taken
 * without a lookup. The fields are final, and each one a returned binding exposes is non-null.
 */
package com.sec.android.app.clockpackage.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;

import com.sec.android.app.clockpackage.alarm.R;
import com.sec.android.app.clockpackage.common.view.CheckableConstraintLayout;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class GroupDualItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final CardView groupAlarmCardView;

  /**
   * Same object as rootView, exposed publicly under a second name; it is the cast root, not a
   * looked-up child.
   */
  public final LinearLayout groupAlarmCardViewRoot;

  /**
   * Kept as a ViewStub, and the binding does not inflate it. Whatever layout it holds appears only
   * after a caller calls inflate on it, and this field keeps referring to the stub.
   */
  public final ViewStub groupAlarmCheckBoxStub;

  /**
   * Guidelines draw nothing but are exposed like any other child, so setGuidelinePercent or
   * setGuidelineBegin can be called on them.
   */
  public final Guideline groupAlarmItemBottomGuideline;

  public final Guideline groupAlarmItemEndGuideline;

  public final CheckableConstraintLayout groupAlarmListItem;

  public final TextView groupAlarmName;

  public final TextView groupAlarmOff;

  public final ImageView groupAlarmOffImage;

  public final TextView groupAlarmOn;

  public final ImageView groupAlarmOnImage;

  public final ImageButton groupAlarmOnOffSwitch;

  public final Guideline groupAlarmTimeGuideline;

  /**
   * The cast in bind requires the view under iv_reorder_icon to be a Button or a subclass of it.
   */
  public final Button ivReorderIcon;

  public final FrameLayout listReorderLayout;

  private GroupDualItemBinding(LinearLayout rootView, CardView groupAlarmCardView,
      LinearLayout groupAlarmCardViewRoot, ViewStub groupAlarmCheckBoxStub,
      Guideline groupAlarmItemBottomGuideline, Guideline groupAlarmItemEndGuideline,
      CheckableConstraintLayout groupAlarmListItem, TextView groupAlarmName, TextView groupAlarmOff,
      ImageView groupAlarmOffImage, TextView groupAlarmOn, ImageView groupAlarmOnImage,
      ImageButton groupAlarmOnOffSwitch, Guideline groupAlarmTimeGuideline, Button ivReorderIcon,
      FrameLayout listReorderLayout) {
    this.rootView = rootView;
    this.groupAlarmCardView = groupAlarmCardView;
    this.groupAlarmCardViewRoot = groupAlarmCardViewRoot;
    this.groupAlarmCheckBoxStub = groupAlarmCheckBoxStub;
    this.groupAlarmItemBottomGuideline = groupAlarmItemBottomGuideline;
    this.groupAlarmItemEndGuideline = groupAlarmItemEndGuideline;
    this.groupAlarmListItem = groupAlarmListItem;
    this.groupAlarmName = groupAlarmName;
    this.groupAlarmOff = groupAlarmOff;
    this.groupAlarmOffImage = groupAlarmOffImage;
    this.groupAlarmOn = groupAlarmOn;
    this.groupAlarmOnImage = groupAlarmOnImage;
    this.groupAlarmOnOffSwitch = groupAlarmOnOffSwitch;
    this.groupAlarmTimeGuideline = groupAlarmTimeGuideline;
    this.ivReorderIcon = ivReorderIcon;
    this.listReorderLayout = listReorderLayout;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static GroupDualItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static GroupDualItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Detached inflation keeps the returned view as the layout root, which bind needs; passing the
    // parent still supplies its layout params.
    View root = inflater.inflate(R.layout.group_dual_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static GroupDualItemBinding bind(View rootView) {
    // Any missing view breaks out to the error below, with id holding the missing view's id.
    int id;
    missingId: {
      id = R.id.group_alarm_card_view;
      CardView groupAlarmCardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (groupAlarmCardView == null) {
        break missingId;
      }

      // No lookup is needed because this is the root itself and cannot be missing. The cast runs
      // after the card view check but before the other lookups, so a root that is not a
      // LinearLayout throws ClassCastException here instead of the missing-view error for later
      // ids.
      LinearLayout groupAlarmCardViewRoot = (LinearLayout) rootView;

      id = R.id.group_alarm_checkBox_stub;
      // bind must run before the stub is inflated. ViewStub.inflate removes the stub from the
      // tree, after which this lookup finds something only if another view carries the same id.
      ViewStub groupAlarmCheckBoxStub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (groupAlarmCheckBoxStub == null) {
        break missingId;
      }

      id = R.id.group_alarm_item_bottom_guideline;
      Guideline groupAlarmItemBottomGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (groupAlarmItemBottomGuideline == null) {
        break missingId;
      }

      id = R.id.group_alarm_item_end_guideline;
      Guideline groupAlarmItemEndGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (groupAlarmItemEndGuideline == null) {
        break missingId;
      }

      id = R.id.group_alarm_list_item;
      // The cast requires the view at group_alarm_list_item to be this project's
      // CheckableConstraintLayout or a subclass of it.
      CheckableConstraintLayout groupAlarmListItem = (CheckableConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (groupAlarmListItem == null) {
        break missingId;
      }

      id = R.id.group_alarm_name;
      TextView groupAlarmName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (groupAlarmName == null) {
        break missingId;
      }

      id = R.id.group_alarm_off;
      TextView groupAlarmOff = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (groupAlarmOff == null) {
        break missingId;
      }

      id = R.id.group_alarm_off_image;
      ImageView groupAlarmOffImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (groupAlarmOffImage == null) {
        break missingId;
      }

      id = R.id.group_alarm_on;
      TextView groupAlarmOn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (groupAlarmOn == null) {
        break missingId;
      }

      id = R.id.group_alarm_on_image;
      ImageView groupAlarmOnImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (groupAlarmOnImage == null) {
        break missingId;
      }

      id = R.id.group_alarm_on_off_switch;
      ImageButton groupAlarmOnOffSwitch = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (groupAlarmOnOffSwitch == null) {
        break missingId;
      }

      id = R.id.group_alarm_time_guideline;
      Guideline groupAlarmTimeGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (groupAlarmTimeGuideline == null) {
        break missingId;
      }

      id = R.id.iv_reorder_icon;
      Button ivReorderIcon = (Button) ViewBindings.findChildViewById(rootView, id);
      if (ivReorderIcon == null) {
        break missingId;
      }

      id = R.id.list_reorder_layout;
      FrameLayout listReorderLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (listReorderLayout == null) {
        break missingId;
      }

      // rootView is passed twice, as the private root and as groupAlarmCardViewRoot; each other
      // argument was checked non-null above.
      return new GroupDualItemBinding((LinearLayout) rootView, groupAlarmCardView,
          groupAlarmCardViewRoot, groupAlarmCheckBoxStub, groupAlarmItemBottomGuideline,
          groupAlarmItemEndGuideline, groupAlarmListItem, groupAlarmName, groupAlarmOff,
          groupAlarmOffImage, groupAlarmOn, groupAlarmOnImage, groupAlarmOnOffSwitch,
          groupAlarmTimeGuideline, ivReorderIcon, listReorderLayout);
    }
    // Example: if every view through group_alarm_on_off_switch is present but
    // group_alarm_time_guideline is not, id holds R.id.group_alarm_time_guideline, and the message
    // names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
