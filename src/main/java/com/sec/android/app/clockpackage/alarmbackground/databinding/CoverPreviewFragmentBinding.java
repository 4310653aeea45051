/*
 * Binds the cover preview fragment layout, exposing its FrameLayout root, fifteen plain child
 * views and four nested bindings for included layouts. Callers either inflate the layout through
 * an inflate overload or pass an existing root to bind, and both paths check the same ids in the
 * same order. The clock item, the dismiss/snooze preview and the two button containers are wrapped
 * by their own binding classes' bind methods, so a failure inside those also surfaces from this
 * bind.
 */
package com.sec.android.app.clockpackage.alarmbackground.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sec.android.app.clockpackage.alarmbackground.R;

import androidx.viewbinding.ViewBindings;

public final class CoverPreviewFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout alarmBgPreviewRoot;

  @NonNull
  public final LinearLayout alarmBgPreviewRootContainer;

  @NonNull
  public final ImageView blendingEffectView;

  /**
   * Built by the nested binding's bind before this object exists, so whenever this field is
   * reachable, that bind has already returned normally.
   */
  @NonNull
  public final ClockItemLayoutBinding clockItemLayout;

  @NonNull
  public final AlertDismissSnoozePreviewLayoutB5Binding dismissSnoozeLayout;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final FrameLayout panelScrim;

  /**
   * Both button-container fields use one binding class but come from different ids, so each wraps
   * only the view found under its own id.
   */
  @NonNull
  public final PreviewButtonContainerBinding previewButtonContainer;

  @NonNull
  public final PreviewButtonContainerBinding previewButtonContainerCover;

  @NonNull
  public final CardView previewCardView;

  @NonNull
  public final FrameLayout previewContainer;

  @NonNull
  public final LinearLayout soundBox;

  @NonNull
  public final TextView soundText;

  @NonNull
  public final ConstraintLayout soundTrimLayout;

  @NonNull
  public final LinearLayout trimBox;

  @NonNull
  public final ImageView trimButton;

  @NonNull
  public final TextView trimText;

  @NonNull
  public final FrameLayout videoPreviewLayout;

  @NonNull
  public final ImageView videoSoundBtn;

  @SuppressLint("ResourceType")
  @NonNull
  public static CoverPreviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @SuppressLint("ResourceType")
  @NonNull
  public static CoverPreviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false, so parent only lends layout parameters;
    // attaching is done by hand, and a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.cover_preview_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Private, so instances come only from bind, which passes an argument here only after its lookup
   * returned non-null.
   */
  private CoverPreviewFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout alarmBgPreviewRoot,
      @NonNull LinearLayout alarmBgPreviewRootContainer, @NonNull ImageView blendingEffectView,
      @NonNull ClockItemLayoutBinding clockItemLayout,
      @NonNull AlertDismissSnoozePreviewLayoutB5Binding dismissSnoozeLayout,
      @NonNull ProgressBar loadingProgress, @NonNull FrameLayout panelScrim,
      @NonNull PreviewButtonContainerBinding previewButtonContainer,
      @NonNull PreviewButtonContainerBinding previewButtonContainerCover,
      @NonNull CardView previewCardView, @NonNull FrameLayout previewContainer,
      @NonNull LinearLayout soundBox, @NonNull TextView soundText,
      @NonNull ConstraintLayout soundTrimLayout, @NonNull LinearLayout trimBox,
      @NonNull ImageView trimButton, @NonNull TextView trimText,
      @NonNull FrameLayout videoPreviewLayout, @NonNull ImageView videoSoundBtn) {
    this.rootView = rootView;
    this.alarmBgPreviewRoot = alarmBgPreviewRoot;
    this.alarmBgPreviewRootContainer = alarmBgPreviewRootContainer;
    this.blendingEffectView = blendingEffectView;
    this.clockItemLayout = clockItemLayout;
    this.dismissSnoozeLayout = dismissSnoozeLayout;
    this.loadingProgress = loadingProgress;
    this.panelScrim = panelScrim;
    this.previewButtonContainer = previewButtonContainer;
    this.previewButtonContainerCover = previewButtonContainerCover;
    this.previewCardView = previewCardView;
    this.previewContainer = previewContainer;
    this.soundBox = soundBox;
    this.soundText = soundText;
    this.soundTrimLayout = soundTrimLayout;
    this.trimBox = trimBox;
    this.trimButton = trimButton;
    this.trimText = trimText;
    this.videoPreviewLayout = videoPreviewLayout;
    this.videoSoundBtn = videoSoundBtn;
  }

  @SuppressLint("ResourceType")
  @NonNull
  public static CoverPreviewFragmentBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which names it in the error.
    int id;
    // Each failed check breaks out of this block; the return inside it is reached only when all
    // nineteen lookups succeed.
    missingId: {
      id = R.id.alarm_bg_preview_root;
      RelativeLayout alarmBgPreviewRoot = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (alarmBgPreviewRoot == null) {
        break missingId;
      }

      id = R.id.alarm_bg_preview_root_container;
      LinearLayout alarmBgPreviewRootContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (alarmBgPreviewRootContainer == null) {
        break missingId;
      }

      id = R.id.blending_effect_view;
      ImageView blendingEffectView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (blendingEffectView == null) {
        break missingId;
      }

      id = R.id.clock_item_layout;
      // Included layouts are first looked up as a plain View, and the null check runs before the
      // nested bind so an absent include reports this layout's id rather than failing inside the
      // nested binding.
      View clockItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (clockItemLayout == null) {
        break missingId;
      }
      // Any exception from the nested bind passes out of this method uncaught, and the lookups
      // after it are never attempted.
      ClockItemLayoutBinding binding_clockItemLayout = ClockItemLayoutBinding.bind(clockItemLayout);

      id = R.id.dismiss_snooze_layout;
      View dismissSnoozeLayout = ViewBindings.findChildViewById(rootView, id);
      if (dismissSnoozeLayout == null) {
        break missingId;
      }
      AlertDismissSnoozePreviewLayoutB5Binding binding_dismissSnoozeLayout = AlertDismissSnoozePreviewLayoutB5Binding.bind(dismissSnoozeLayout);

      id = R.id.loading_progress;
      ProgressBar loadingProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.panel_scrim;
      FrameLayout panelScrim = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (panelScrim == null) {
        break missingId;
      }

      id = R.id.preview_button_container;
      View previewButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (previewButtonContainer == null) {
        break missingId;
      }
      PreviewButtonContainerBinding binding_previewButtonContainer = PreviewButtonContainerBinding.bind(previewButtonContainer);

      // The cover container is checked after the plain one; if both ids were absent, only
      // preview_button_container would be named, because only the first failure is reported.
      id = R.id.preview_button_container_cover;
      View previewButtonContainerCover = ViewBindings.findChildViewById(rootView, id);
      if (previewButtonContainerCover == null) {
        break missingId;
      }
      PreviewButtonContainerBinding binding_previewButtonContainerCover = PreviewButtonContainerBinding.bind(previewButtonContainerCover);

      id = R.id.preview_card_view;
      CardView previewCardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (previewCardView == null) {
        break missingId;
      }

      id = R.id.preview_container;
      FrameLayout previewContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (previewContainer == null) {
        break missingId;
      }

      id = R.id.sound_box;
      LinearLayout soundBox = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (soundBox == null) {
        break missingId;
      }

      id = R.id.sound_text;
      TextView soundText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (soundText == null) {
        break missingId;
      }

      id = R.id.sound_trim_layout;
      ConstraintLayout soundTrimLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (soundTrimLayout == null) {
        break missingId;
      }

      id = R.id.trim_box;
      LinearLayout trimBox = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (trimBox == null) {
        break missingId;
      }

      id = R.id.trim_button;
      ImageView trimButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (trimButton == null) {
        break missingId;
      }

      id = R.id.trim_text;
      TextView trimText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (trimText == null) {
        break missingId;
      }

      id = R.id.video_preview_layout;
      FrameLayout videoPreviewLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (videoPreviewLayout == null) {
        break missingId;
      }

      // If this is the only absent view, every earlier cast and nested bind has already run, and
      // their results are dropped when the break reaches the throw.
      id = R.id.video_sound_btn;
      ImageView videoSoundBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (videoSoundBtn == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a missing child is reported before a root that
      // is not a FrameLayout can raise ClassCastException.
      return new CoverPreviewFragmentBinding((FrameLayout) rootView, alarmBgPreviewRoot,
          alarmBgPreviewRootContainer, blendingEffectView, binding_clockItemLayout,
          binding_dismissSnoozeLayout, loadingProgress, panelScrim, binding_previewButtonContainer,
          binding_previewButtonContainerCover, previewCardView, previewContainer, soundBox,
          soundText, soundTrimLayout, trimBox, trimButton, trimText, videoPreviewLayout,
          videoSoundBtn);
    }
    // getResourceName turns the numeric id into its full resource name, so a missing trim_text
    // gives a message ending in ":id/trim_text". A child of the wrong type never gets here: its
    // cast throws ClassCastException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
