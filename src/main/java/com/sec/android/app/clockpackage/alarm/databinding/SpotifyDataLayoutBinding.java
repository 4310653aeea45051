/*
 * Binds a media item layout whose root is a RoundedCornerConstraintLayout. inflate builds its
 * layout resource, and bind looks up eight children by ID in a fixed order, stopping at the first
 * one absent. The root is stored twice, as rootView behind getRoot and as
 * spotifyDataConstraintLayout. All view references are final once bind returns.
 */
package com.sec.android.app.clockpackage.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sec.android.app.clockpackage.alarm.R;
import com.sec.android.app.clockpackage.alarm.ui.view.EqualizerAnimationView;
import com.sec.android.app.clockpackage.alarm.ui.view.RoundedCornerConstraintLayout;

import androidx.viewbinding.ViewBindings;

public final class SpotifyDataLayoutBinding implements ViewBinding {
  @NonNull
  private final RoundedCornerConstraintLayout rootView;

  @NonNull
  public final LinearLayout llTitle;

  /**
   * Typed as EqualizerAnimationView, so the view at music_playing must be that class or bind
   * throws ClassCastException.
   */
  @NonNull
  public final EqualizerAnimationView musicPlaying;

  /**
   * Kept as a plain View: bind does no cast for it, so any view class at this ID is accepted.
   */
  @NonNull
  public final View musicPlayingGuideline;

  /**
   * Same object as rootView, obtained by casting the root in bind.
   */
  @NonNull
  public final RoundedCornerConstraintLayout spotifyDataConstraintLayout;

  @NonNull
  public final View spotifyDataSubheaderLine;

  @NonNull
  public final ImageView spotifyLink;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView title;

  @NonNull
  public static SpotifyDataLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is added to parent by hand only when attachToParent is true; a null parent in that
   * case throws.
   */
  @NonNull
  public static SpotifyDataLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.spotify_data_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public RoundedCornerConstraintLayout getRoot() {
    return rootView;
  }

  private SpotifyDataLayoutBinding(@NonNull RoundedCornerConstraintLayout rootView,
      @NonNull LinearLayout llTitle, @NonNull EqualizerAnimationView musicPlaying,
      @NonNull View musicPlayingGuideline,
      @NonNull RoundedCornerConstraintLayout spotifyDataConstraintLayout,
      @NonNull View spotifyDataSubheaderLine, @NonNull ImageView spotifyLink,
      @NonNull TextView subtitle, @NonNull ImageView thumbnail, @NonNull TextView title) {
    this.rootView = rootView;
    this.llTitle = llTitle;
    this.musicPlaying = musicPlaying;
    this.musicPlayingGuideline = musicPlayingGuideline;
    this.spotifyDataConstraintLayout = spotifyDataConstraintLayout;
    this.spotifyDataSubheaderLine = spotifyDataSubheaderLine;
    this.spotifyLink = spotifyLink;
    this.subtitle = subtitle;
    this.thumbnail = thumbnail;
    this.title = title;
  }

  @NonNull
  public static SpotifyDataLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id and breaks out on null. For example, if music_playing and title were
    // both absent, id is left at R.id.music_playing and title is never searched.
    missingId: {
      id = R.id.ll_title;
      LinearLayout llTitle = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.music_playing;
      EqualizerAnimationView musicPlaying = (EqualizerAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (musicPlaying == null) {
        break missingId;
      }

      id = R.id.music_playing_guideline;
      // There is no cast here, unlike most other lookups, so only absence, not the view's type,
      // can fail this step.
      View musicPlayingGuideline = ViewBindings.findChildViewById(rootView, id);
      if (musicPlayingGuideline == null) {
        break missingId;
      }

      // The root cast sits between lookups, so a wrong root type throws ClassCastException before
      // the remaining five IDs are checked.
      RoundedCornerConstraintLayout spotifyDataConstraintLayout = (RoundedCornerConstraintLayout) rootView;

      id = R.id.spotify_data_subheader_line;
      View spotifyDataSubheaderLine = ViewBindings.findChildViewById(rootView, id);
      if (spotifyDataSubheaderLine == null) {
        break missingId;
      }

      id = R.id.spotify_link;
      ImageView spotifyLink = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (spotifyLink == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new SpotifyDataLayoutBinding((RoundedCornerConstraintLayout) rootView, llTitle,
          musicPlaying, musicPlayingGuideline, spotifyDataConstraintLayout,
          spotifyDataSubheaderLine, spotifyLink, subtitle, thumbnail, title);
    }
    // Resolves the failing int ID to its resource name so the exception text identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
