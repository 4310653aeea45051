/*
 * Maps the volume_bar layout to typed fields: a LinearLayoutCompat root, a seek bar, an icon, a
 * ConstraintLayout and a ViewStub. inflate creates the tree, attaches it when asked, and passes
 * the root to bind. bind checks the four child ids one after another. It constructs the holder
 * only when all four resolve, and otherwise throws with the name of the first missing id.
 */
package com.sec.android.app.clockpackage.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.clockpackage.common.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class VolumeBarBinding implements ViewBinding {
  private final LinearLayoutCompat rootView;

  public final SeekBar seekbar;

  /**
   * Holds the ViewStub itself; once the stub is inflated it removes itself from the hierarchy, and
   * this field still refers to the stub, not to the view it produced.
   */
  public final ViewStub tvMuteAllSoundsTurnedOnStub;

  public final ConstraintLayout volumeBarLayout;

  public final ImageView volumeIcon;

  public static VolumeBarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static VolumeBarBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is applied by hand below, so parent only provides layout parameters at this
    // point and must be non-null if attachment is requested.
    View root = inflater.inflate(R.layout.volume_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  private VolumeBarBinding(LinearLayoutCompat rootView, SeekBar seekbar,
      ViewStub tvMuteAllSoundsTurnedOnStub, ConstraintLayout volumeBarLayout,
      ImageView volumeIcon) {
    this.rootView = rootView;
    this.seekbar = seekbar;
    this.tvMuteAllSoundsTurnedOnStub = tvMuteAllSoundsTurnedOnStub;
    this.volumeBarLayout = volumeBarLayout;
    this.volumeIcon = volumeIcon;
  }

  public static VolumeBarBinding bind(View rootView) {
    // Looks up each child in turn; the first missing one is reported by its resource name.
    int id;
      missingId:
      {
        id = R.id.seekbar;
        SeekBar seekbar = (SeekBar) ViewBindings.findChildViewById(rootView, id);
        if (seekbar == null) {
          break missingId;
        }

        id = R.id.tv_mute_all_sounds_turned_on_stub;
        ViewStub tvMuteAllSoundsTurnedOnStub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
        if (tvMuteAllSoundsTurnedOnStub == null) {
          break missingId;
        }

        // Example: if seekbar and the stub resolve but volume_bar_layout does not, id holds
        // volume_bar_layout and volume_icon is never checked.
        id = R.id.volume_bar_layout;
        ConstraintLayout volumeBarLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (volumeBarLayout == null) {
          break missingId;
        }

        id = R.id.volume_icon;
        ImageView volumeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (volumeIcon == null) {
          break missingId;
        }

        return new VolumeBarBinding((LinearLayoutCompat) rootView, seekbar,
            tvMuteAllSoundsTurnedOnStub, volumeBarLayout, volumeIcon);
      }

    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
