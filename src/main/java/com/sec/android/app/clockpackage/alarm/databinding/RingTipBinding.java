/*
 * Binds a tip card layout with a LinearLayout root. inflate builds R.layout.ring_tip, and bind
 * looks up a CardView and two TextViews by ID. It fails with a NullPointerException that names the
 * first one absent.
 */
package com.sec.android.app.clockpackage.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.sec.android.app.clockpackage.alarm.R;

import androidx.viewbinding.ViewBindings;

public final class RingTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView gotIt;

  @NonNull
  public final CardView ringTipCard;

  @NonNull
  public final TextView ringTipText;

  @NonNull
  public static RingTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with parent only for layout params. Attaching happens by hand afterwards, so
   * attachToParent true requires a non-null parent.
   */
  @NonNull
  public static RingTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.ring_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private RingTipBinding(@NonNull LinearLayout rootView, @NonNull TextView gotIt,
      @NonNull CardView ringTipCard, @NonNull TextView ringTipText) {
    this.rootView = rootView;
    this.gotIt = gotIt;
    this.ringTipCard = ringTipCard;
    this.ringTipText = ringTipText;
  }

  @NonNull
  public static RingTipBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order got_it, ring_tip_card, ring_tip_text. Each sets id before testing,
    // so a break leaves the failing ID for the message below.
    missingId: {
      id = R.id.got_it;
      TextView gotIt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (gotIt == null) {
        break missingId;
      }

      id = R.id.ring_tip_card;
      CardView ringTipCard = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (ringTipCard == null) {
        break missingId;
      }

      id = R.id.ring_tip_text;
      TextView ringTipText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ringTipText == null) {
        break missingId;
      }

      // The root is cast here, after all lookups succeed, so a root that is not a LinearLayout
      // throws ClassCastException only once every child has been found.
      return new RingTipBinding((LinearLayout) rootView, gotIt, ringTipCard, ringTipText);
    }
    // getResourceName gives the full package:type/entry form of the ID, so the message names the
    // view rather than a raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
