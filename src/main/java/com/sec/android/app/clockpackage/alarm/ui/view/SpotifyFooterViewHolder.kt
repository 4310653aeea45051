/*
 * Holds the footer row of the list. Its text view is scaled from a dimension resource once in
 * init, and its layout carries the row's content description.
 */
package com.sec.android.app.clockpackage.alarm.ui.view

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.sec.android.app.clockpackage.alarm.R
import com.sec.android.app.clockpackage.common.util.ClockUtilsBase

class SpotifyFooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val footer: TextView
    private val spotifyFooter: ConstraintLayout

    init {
        // Both casts throw if the layout lacks these ids or they hold other view types.
        this.footer = itemView.findViewById<View>(R.id.more) as TextView
        this.spotifyFooter = itemView.findViewById<View>(R.id.spotify_footer_constraint_layout) as ConstraintLayout
        ClockUtilsBase.setLargeTextSize(
            this.footer.getContext(),
            this.footer,
            footer.getContext().getResources().getDimension(R.dimen.alarm_spotify_footer_text_size),
        )
    }

    fun setFooter(footer: String?) {
        this.footer.setText(footer)
    }

    /**
     * The description goes on the layout, not on the text view.
     */
    fun setFooterContentDescription(description: String?) {
        spotifyFooter.setContentDescription(description)
    }
}
