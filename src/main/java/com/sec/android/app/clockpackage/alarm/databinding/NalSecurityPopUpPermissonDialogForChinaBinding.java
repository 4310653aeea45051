/*
 * Binds a layout with a heading and a body text view into typed fields. inflate builds the view
 * tree from R.layout.nal_security_pop_up_permisson_dialog_for_china and hands it to bind. bind
 * looks up each required child by ID, casts the root to ConstraintLayout and stores all three
 * references in an immutable instance. A caller can also call bind directly on a view tree it has
 * already inflated.
 */
package com.sec.android.app.clockpackage.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sec.android.app.clockpackage.alarm.R;

import androidx.viewbinding.ViewBindings;

public final class NalSecurityPopUpPermissonDialogForChinaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView permissionBody;

  @NonNull
  public final TextView permissionHeading;

  @NonNull
  public static NalSecurityPopUpPermissonDialogForChinaBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NalSecurityPopUpPermissonDialogForChinaBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while always telling the inflater not to attach lets the root pick up the
    // parent's layout params. Attaching is then done by hand below, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.nal_security_pop_up_permisson_dialog_for_china, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private NalSecurityPopUpPermissonDialogForChinaBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView permissionBody, @NonNull TextView permissionHeading) {
    this.rootView = rootView;
    this.permissionBody = permissionBody;
    this.permissionHeading = permissionHeading;
  }

  @NonNull
  public static NalSecurityPopUpPermissonDialogForChinaBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to one shared error path. id is declared
    // outside the block, so on that path it still holds the ID of the first missing child.
    missingId: {
      id = R.id.permission_body;
      TextView permissionBody = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (permissionBody == null) {
        break missingId;
      }

      id = R.id.permission_heading;
      TextView permissionHeading = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (permissionHeading == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a root that is not a ConstraintLayout
      // throws ClassCastException here, not the missing-view error.
      return new NalSecurityPopUpPermissonDialogForChinaBinding((ConstraintLayout) rootView,
          permissionBody, permissionHeading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
