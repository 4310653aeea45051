/*
 * Binds the group_alarm_list_activity layout: a ConstraintLayout root holding a nested alarm main
 * list, a bottom navigation bar, a done button layout and two floating bottom containers. bind
 * looks the children up in a fixed order. For the alarm main list it delegates to
 * AlarmMainListBinding.bind, so that section is exposed as its own binding rather than as a raw
 * view. A failed lookup ends construction with a NullPointerException naming the first missing id.
 */
package com.sec.android.app.clockpackage.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.oneui.dividerbuttonlayout.DividerButtonLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout;
import com.sec.android.app.clockpackage.alarm.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class GroupAlarmListActivityBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * A nested binding rather than a view; it was built in bind from the alarm_main_list child of
   * this layout.
   */
  public final AlarmMainListBinding alarmMainList;

  public final BottomNavigationView bottomNavigation;

  public final DividerButtonLayout doneLayout;

  public final FloatingBottomLayout floatingBottomContainerBottomNavigation;

  public final FloatingBottomLayout floatingBottomContainerDoneLayout;

  private GroupAlarmListActivityBinding(ConstraintLayout rootView, AlarmMainListBinding alarmMainList,
      BottomNavigationView bottomNavigation, DividerButtonLayout doneLayout,
      FloatingBottomLayout floatingBottomContainerBottomNavigation,
      FloatingBottomLayout floatingBottomContainerDoneLayout) {
    this.rootView = rootView;
    this.alarmMainList = alarmMainList;
    this.bottomNavigation = bottomNavigation;
    this.doneLayout = doneLayout;
    this.floatingBottomContainerBottomNavigation = floatingBottomContainerBottomNavigation;
    this.floatingBottomContainerDoneLayout = floatingBottomContainerDoneLayout;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static GroupAlarmListActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static GroupAlarmListActivityBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching so the inflater hands back the layout root, which bind needs;
    // attachment to the parent, when asked for, happens on the next lines.
    View root = inflater.inflate(R.layout.group_alarm_list_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static GroupAlarmListActivityBinding bind(View rootView) {
    // Any missing view breaks out to the error below, with id holding the missing view's id.
    int id;
    missingId: {
      id = R.id.alarm_main_list;
      // Found as a plain View and not cast, because its own children are resolved by
      // AlarmMainListBinding.bind in the next step.
      View alarmMainList = ViewBindings.findChildViewById(rootView, id);
      if (alarmMainList == null) {
        break missingId;
      }
      // Any exception thrown by AlarmMainListBinding.bind surfaces here, before the remaining four
      // lookups run.
      AlarmMainListBinding binding_alarmMainList = AlarmMainListBinding.bind(alarmMainList);

      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = (BottomNavigationView) ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.done_layout;
      DividerButtonLayout doneLayout = (DividerButtonLayout) ViewBindings.findChildViewById(rootView, id);
      if (doneLayout == null) {
        break missingId;
      }

      id = R.id.floating_bottom_container_bottom_navigation;
      FloatingBottomLayout floatingBottomContainerBottomNavigation = (FloatingBottomLayout) ViewBindings.findChildViewById(rootView, id);
      if (floatingBottomContainerBottomNavigation == null) {
        break missingId;
      }

      id = R.id.floating_bottom_container_done_layout;
      FloatingBottomLayout floatingBottomContainerDoneLayout = (FloatingBottomLayout) ViewBindings.findChildViewById(rootView, id);
      if (floatingBottomContainerDoneLayout == null) {
        break missingId;
      }

      // Reached only once all five ids were found; the root cast requires the layout's top element
      // to be a ConstraintLayout.
      return new GroupAlarmListActivityBinding((ConstraintLayout) rootView, binding_alarmMainList,
          bottomNavigation, doneLayout, floatingBottomContainerBottomNavigation,
          floatingBottomContainerDoneLayout);
    }
    // id still holds the last value assigned, which is the one whose lookup returned null. For
    // example, if bottom_navigation was found but done_layout was not, it is R.id.done_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
