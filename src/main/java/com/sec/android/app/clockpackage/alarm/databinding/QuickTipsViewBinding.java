/*
 * Wraps the card layout R.layout.quick_tips_view. inflate creates the tree and always routes it
 * through bind. bind resolves four widgets and two Guideline children by ID in a fixed order and
 * fails on the first one that is absent. The resulting instance holds only final references, so it
 * reflects the tree as it was at bind time and never looks views up again.
 */
package com.sec.android.app.clockpackage.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.sec.android.app.clockpackage.alarm.R;

import androidx.viewbinding.ViewBindings;

public final class QuickTipsViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton cardNoticeClose;

  @NonNull
  public final TextView cardNoticeText;

  @NonNull
  public final TextView cardNoticeTitle;

  @NonNull
  public final TextView cardOptionButton;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline2;

  /**
   * Same object as rootView, cast again in bind; both fields name the layout's root.
   */
  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public static QuickTipsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent without letting the inflater attach, then adds the root to parent only
   * when attachToParent is true, in which case parent must not be null.
   */
  @NonNull
  public static QuickTipsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.quick_tips_view, parent, false);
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

  private QuickTipsViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton cardNoticeClose, @NonNull TextView cardNoticeText,
      @NonNull TextView cardNoticeTitle, @NonNull TextView cardOptionButton,
      @NonNull Guideline guideline, @NonNull Guideline guideline2,
      @NonNull ConstraintLayout mainContainer) {
    this.rootView = rootView;
    this.cardNoticeClose = cardNoticeClose;
    this.cardNoticeText = cardNoticeText;
    this.cardNoticeTitle = cardNoticeTitle;
    this.cardOptionButton = cardOptionButton;
    this.guideline = guideline;
    this.guideline2 = guideline2;
    this.mainContainer = mainContainer;
  }

  @NonNull
  public static QuickTipsViewBinding bind(@NonNull View rootView) {
    int id;
    // Checks run top to bottom. If both card_notice_close and guideline were absent, the exception
    // names only card_notice_close, the first one reached.
    missingId: {
      id = R.id.card_notice_close;
      ImageButton cardNoticeClose = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (cardNoticeClose == null) {
        break missingId;
      }

      id = R.id.card_notice_text;
      TextView cardNoticeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cardNoticeText == null) {
        break missingId;
      }

      id = R.id.card_notice_title;
      TextView cardNoticeTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cardNoticeTitle == null) {
        break missingId;
      }

      id = R.id.card_option_button;
      TextView cardOptionButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cardOptionButton == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      // This is the root itself, not a child lookup, so it can never be missing; a root of another
      // type fails instead with ClassCastException.
      ConstraintLayout mainContainer = (ConstraintLayout) rootView;

      return new QuickTipsViewBinding((ConstraintLayout) rootView, cardNoticeClose, cardNoticeText,
          cardNoticeTitle, cardOptionButton, guideline, guideline2, mainContainer);
    }
    // Turns the numeric ID into its resource name for the message. This is reached only through a
    // break, after id was set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
