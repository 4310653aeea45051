/*
 * Binds the dialog_custom_info layout, a ConstraintLayout root holding two buttons and a message
 * text, and exposes them as typed fields. inflate builds the tree and passes it to bind. bind
 * looks up the negative button, then the positive button, then the message, and stops at the first
 * one missing.
 */
package com.sec.android.app.clockpackage.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.clockpackage.alarm.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class DialogCustomInfoBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final Button btnNegative;

  public final Button btnPositive;

  public final TextView tvMessage;

  private DialogCustomInfoBinding(ConstraintLayout rootView, Button btnNegative, Button btnPositive,
      TextView tvMessage) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.tvMessage = tvMessage;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DialogCustomInfoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogCustomInfoBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is forced false here so the inflater returns the layout's own root rather
    // than the parent, since bind needs the root; the root is added to the parent by hand
    // afterwards if asked.
    View root = inflater.inflate(R.layout.dialog_custom_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogCustomInfoBinding bind(View rootView) {
    // Any missing view breaks out to the error below, with id holding the missing view's id.
    int id;
    missingId: {
      id = R.id.btn_negative;
      Button btnNegative = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btn_positive;
      Button btnPositive = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded, so every public field of the binding is
      // non-null.
      return new DialogCustomInfoBinding((ConstraintLayout) rootView, btnNegative, btnPositive,
          tvMessage);
    }
    // getResourceName turns the numeric id into its full "package:id/name" form, so a missing
    // tv_message yields a message ending in id/tv_message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
