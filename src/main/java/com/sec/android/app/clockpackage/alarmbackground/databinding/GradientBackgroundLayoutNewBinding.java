/*
 * Binds the new gradient background layout: a ConstraintLayout root holding a blur layer, a blur
 * ImageView and a gradient ImageView. bind looks up the three children in order, reuses the root
 * itself as gradientView, and throws naming the first absent id.
 */
package com.sec.android.app.clockpackage.alarmbackground.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sec.android.app.clockpackage.alarmbackground.R;

import androidx.viewbinding.ViewBindings;

public final class GradientBackgroundLayoutNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout blurLayer;

  @NonNull
  public final ImageView blurView;

  @NonNull
  public final ImageView gradientBackground;

  /**
   * Same object as rootView; bind assigns it from the root cast, with no separate lookup.
   */
  @NonNull
  public final ConstraintLayout gradientView;

  @SuppressLint("ResourceType")
  @NonNull
  public static GradientBackgroundLayoutNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @SuppressLint("ResourceType")
  @NonNull
  public static GradientBackgroundLayoutNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so parent only provides layout parameters; a null parent
    // with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.gradient_background_layout_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private GradientBackgroundLayoutNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout blurLayer, @NonNull ImageView blurView,
      @NonNull ImageView gradientBackground, @NonNull ConstraintLayout gradientView) {
    this.rootView = rootView;
    this.blurLayer = blurLayer;
    this.blurView = blurView;
    this.gradientBackground = gradientBackground;
    this.gradientView = gradientView;
  }

  @SuppressLint("ResourceType")
  @NonNull
  public static GradientBackgroundLayoutNewBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which names it in the error.
    int id;
    // Only the three lookups below can break out; the gradientView step cannot fail on null.
    missingId: {
      id = R.id.blurLayer;
      FrameLayout blurLayer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (blurLayer == null) {
        break missingId;
      }

      id = R.id.blurView;
      ImageView blurView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.gradient_background;
      ImageView gradientBackground = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (gradientBackground == null) {
        break missingId;
      }

      // The root is cast only after all three lookups, so a missing child is reported even when
      // the root is of the wrong type.
      ConstraintLayout gradientView = (ConstraintLayout) rootView;

      return new GradientBackgroundLayoutNewBinding((ConstraintLayout) rootView, blurLayer, blurView,
          gradientBackground, gradientView);
    }
    // For example, if blurLayer and blurView are found but gradient_background returns null, id
    // still holds R.id.gradient_background and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
