/*
 * Wraps the dialog_create_load_alarm layout so callers reach its LinearLayout root and four child
 * views through typed fields instead of repeated id lookups. inflate builds the view tree and
 * hands its root to bind. bind can also be called on a tree the caller already holds. It resolves
 * every child before constructing, so a binding it returns never holds a null view.
 */
package com.sec.android.app.clockpackage.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.sec.android.app.clockpackage.alarm.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class DialogCreateLoadAlarmBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot, whose narrowed return type spares callers a cast.
   */
  private final LinearLayout rootView;

  public final NestedScrollView nestedScrollView;

  public final TextView tvCreateAlarm;

  public final TextView tvLoadAlarm;

  public final TextView tvTitle;

  private DialogCreateLoadAlarmBinding(LinearLayout rootView, NestedScrollView nestedScrollView,
      TextView tvCreateAlarm, TextView tvLoadAlarm, TextView tvTitle) {
    this.rootView = rootView;
    this.nestedScrollView = nestedScrollView;
    this.tvCreateAlarm = tvCreateAlarm;
    this.tvLoadAlarm = tvLoadAlarm;
    this.tvTitle = tvTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogCreateLoadAlarmBinding inflate(LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a container, so
    // the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  public static DialogCreateLoadAlarmBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached so that the returned view is the layout root that bind expects; passing
    // attachToParent true with a null parent fails in addView below.
    View root = inflater.inflate(R.layout.dialog_create_load_alarm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogCreateLoadAlarmBinding bind(View rootView) {
    // Any missing view breaks out to the error below, with id holding the missing view's id.
    int id;
    missingId: {
      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.tv_create_alarm;
      TextView tvCreateAlarm = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCreateAlarm == null) {
        break missingId;
      }

      id = R.id.tv_load_alarm;
      TextView tvLoadAlarm = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLoadAlarm == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogCreateLoadAlarmBinding((LinearLayout) rootView, nestedScrollView,
          tvCreateAlarm, tvLoadAlarm, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if nested_scroll_view is found but tv_create_alarm is not, id is
    // R.id.tv_create_alarm here, and the message ends with that entry's full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
