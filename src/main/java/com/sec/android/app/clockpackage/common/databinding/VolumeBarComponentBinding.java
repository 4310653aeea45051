/*
 * Binds the volume_bar_component layout, whose ConstraintLayout root holds a SeslSeekBar and an
 * icon. inflate creates the tree and passes its root to bind, which resolves the seek bar and the
 * icon by id and throws naming the first one absent. Unlike VolumeBarBinding, there is no mute
 * stub, and the layout field refers to the root rather than to a child found by id.
 */
package com.sec.android.app.clockpackage.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.SeslSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.clockpackage.common.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class VolumeBarComponentBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final SeslSeekBar seekbar;

  /**
   * Same object as the value returned by getRoot.
   */
  public final ConstraintLayout volumeBarLayout;

  public final ImageView volumeIcon;

  public static VolumeBarComponentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static VolumeBarComponentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Parent only supplies layout parameters here; adding to it happens separately and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.volume_bar_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private VolumeBarComponentBinding(ConstraintLayout rootView, SeslSeekBar seekbar,
      ConstraintLayout volumeBarLayout, ImageView volumeIcon) {
    this.rootView = rootView;
    this.seekbar = seekbar;
    this.volumeBarLayout = volumeBarLayout;
    this.volumeIcon = volumeIcon;
  }

  public static VolumeBarComponentBinding bind(View rootView) {
    // Looks up each child in turn; the first missing one is reported by its resource name.
    int id;
      missingId:
      {
        id = R.id.seekbar;
        SeslSeekBar seekbar = (SeslSeekBar) ViewBindings.findChildViewById(rootView, id);
        if (seekbar == null) {
          break missingId;
        }

        // The root view itself is the volume bar layout.
        ConstraintLayout volumeBarLayout = (ConstraintLayout) rootView;

        // Only two ids can fail here. The cast of the root above happens after the seek bar check,
        // so a missing seek bar is reported before a wrong root type would be.
        id = R.id.volume_icon;
        ImageView volumeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (volumeIcon == null) {
          break missingId;
        }

        return new VolumeBarComponentBinding((ConstraintLayout) rootView, seekbar, volumeBarLayout,
            volumeIcon);
      }

    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
