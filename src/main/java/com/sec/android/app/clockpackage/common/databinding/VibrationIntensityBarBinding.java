/*
 * Holds the views of the vibration_intensity_bar layout: a LinearLayoutCompat root with a seek bar
 * and an icon. inflate builds the tree, attaches it to the parent only on request, and relies on
 * bind to resolve both children. bind throws instead of returning a holder with a missing view.
 */
package com.sec.android.app.clockpackage.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SeslSeekBar;

import com.sec.android.app.clockpackage.common.R;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class VibrationIntensityBarBinding implements ViewBinding {
  private final LinearLayoutCompat rootView;

  public final SeslSeekBar seekbar;

  public final ImageView vibrationIcon;

  /**
   * Without a parent the inflated root is standalone, and its layout parameters from XML are not
   * applied to any container.
   */
  public static VibrationIntensityBarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static VibrationIntensityBarBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.vibration_intensity_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  private VibrationIntensityBarBinding(LinearLayoutCompat rootView, SeslSeekBar seekbar,
      ImageView vibrationIcon) {
    this.rootView = rootView;
    this.seekbar = seekbar;
    this.vibrationIcon = vibrationIcon;
  }

  public static VibrationIntensityBarBinding bind(View rootView) {
    // Looks up each child in turn; the first missing one is reported by its resource name.
    int id;
      missingId:
      {
        id = R.id.seekbar;
        SeslSeekBar seekbar = (SeslSeekBar) ViewBindings.findChildViewById(rootView, id);
        if (seekbar == null) {
          break missingId;
        }

        // Runs only once seekbar was found, so a missing icon leaves id at vibration_icon for the
        // error message below.
        id = R.id.vibration_icon;
        ImageView vibrationIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (vibrationIcon == null) {
          break missingId;
        }

        // The root must be a LinearLayoutCompat; otherwise this cast throws ClassCastException.
        return new VibrationIntensityBarBinding((LinearLayoutCompat) rootView, seekbar,
            vibrationIcon);
      }

    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
