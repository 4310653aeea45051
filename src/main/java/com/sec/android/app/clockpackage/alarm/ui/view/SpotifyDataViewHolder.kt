/*
 * Holds the views of one data row in a RecyclerView list. The init block looks up each view once,
 * colours the EqualizerAnimationView and scales the title and subtitle text. The setters then fill
 * in text and the row's accessibility description. Callers work on the image and line views
 * directly through the public properties.
 */
package com.sec.android.app.clockpackage.alarm.ui.view

import android.text.Spannable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.sec.android.app.clockpackage.alarm.R
import com.sec.android.app.clockpackage.common.util.ClockUtilsBase

class SpotifyDataViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val spotifyDataConstraintLayout: ConstraintLayout

    val titleLayout: LinearLayout

    val title: TextView

    val subtitle: TextView
    var thumbnail: ImageView
    var spotifyLink: ImageView
    var musicPlayingView: EqualizerAnimationView
    var spotifySoundLine: View
    val musicPlayingGuideline: View

    init {
        // Each cast throws if the inflated layout lacks the id or holds a view of another type, so
        // this holder only fits layouts that contain all of these ids.
        spotifyDataConstraintLayout = itemView.findViewById<View>(R.id.spotify_data_constraint_layout) as ConstraintLayout
        titleLayout = itemView.findViewById<View>(R.id.ll_title) as LinearLayout
        title = itemView.findViewById<View>(R.id.title) as TextView
        subtitle = itemView.findViewById<View>(R.id.subtitle) as TextView
        thumbnail = itemView.findViewById<View>(R.id.thumbnail) as ImageView
        spotifyLink = itemView.findViewById<View>(R.id.spotify_link) as ImageView
        musicPlayingView =
            itemView.findViewById<EqualizerAnimationView>(R.id.music_playing)
        spotifySoundLine = itemView.findViewById<View>(R.id.spotify_data_subheader_line)
        musicPlayingGuideline = itemView.findViewById<View>(R.id.music_playing_guideline)

        // getColor with a null theme reads R.color.primary without applying any theme attributes.
        musicPlayingView.setColor(
            itemView.getContext().getResources().getColor(
                R.color.primary,
                null,
            ),
        )
        // Title and subtitle each take their own base size from a dimension resource before it is
        // passed to setLargeTextSize.
        ClockUtilsBase.setLargeTextSize(
            itemView.getContext(),
            title,
            itemView.getContext().getResources().getDimension(R.dimen.alarm_spotify_data_title_text_size),
        )
        ClockUtilsBase.setLargeTextSize(
            itemView.getContext(),
            subtitle,
            itemView.getContext().getResources().getDimension(R.dimen.alarm_spotify_data_subtitle_text_size),
        )
    }

    /**
     * Trims every character up to and including space from both ends, which covers spaces, tabs
     * and newlines. For example, "  Song\n" becomes "Song".
     */
    fun setTitle(title: String) {
        this.title.setText(title.trim { it <= ' ' }.toString())
    }

    fun setSubtitle(Subtitle: String) {
        subtitle.setText(Subtitle.trim { it <= ' ' }.toString())
    }

    /**
     * The Spannable overloads keep the text and its spans as given, without trimming.
     */
    fun setTitle(title: Spannable?) {
        this.title.setText(title)
    }

    fun setSubtitle(title: Spannable?) {
        subtitle.setText(title)
    }

    /**
     * Sets the content description on the whole row layout, which accessibility services read for
     * the row.
     */
    fun setSpotifyDataConstraintLayout(description: String?) {
        this.spotifyDataConstraintLayout.setContentDescription(description)
    }
}
