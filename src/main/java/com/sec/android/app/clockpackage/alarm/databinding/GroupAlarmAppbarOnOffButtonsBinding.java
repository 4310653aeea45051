/*
 * Binds group_alarm_appbar_on_off_buttons, a LinearLayout holding a turn-all-off button and a
 * turn-all-on button, and hands both buttons out as typed fields. A binding is created only
 * through inflate or bind. bind checks the off button before the on button, so when both are
 * missing the error names the off button.
 */
package com.sec.android.app.clockpackage.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.sec.android.app.clockpackage.alarm.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class GroupAlarmAppbarOnOffButtonsBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final Button groupTurnAllOffButton;

  public final Button groupTurnAllOnButton;

  private GroupAlarmAppbarOnOffButtonsBinding(LinearLayout rootView, Button groupTurnAllOffButton,
      Button groupTurnAllOnButton) {
    this.rootView = rootView;
    this.groupTurnAllOffButton = groupTurnAllOffButton;
    this.groupTurnAllOnButton = groupTurnAllOnButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static GroupAlarmAppbarOnOffButtonsBinding inflate(LayoutInflater inflater) {
    // Gives a detached root; the caller is responsible for placing getRoot() in a container.
    return inflate(inflater, null, false);
  }

  public static GroupAlarmAppbarOnOffButtonsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.group_alarm_appbar_on_off_buttons, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static GroupAlarmAppbarOnOffButtonsBinding bind(View rootView) {
    // Any missing view breaks out to the error below, with id holding the missing view's id.
    int id;
    missingId: {
      id = R.id.group_turn_all_off_button;
      Button groupTurnAllOffButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (groupTurnAllOffButton == null) {
        break missingId;
      }

      id = R.id.group_turn_all_on_button;
      Button groupTurnAllOnButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (groupTurnAllOnButton == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element is not a LinearLayout,
      // even when both buttons were found.
      return new GroupAlarmAppbarOnOffButtonsBinding((LinearLayout) rootView, groupTurnAllOffButton, groupTurnAllOnButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
