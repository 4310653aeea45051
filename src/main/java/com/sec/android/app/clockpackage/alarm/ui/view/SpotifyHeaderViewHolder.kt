/*
 * Holds a list header row with one text view, found by the category id and scaled from a dimension
 * resource once in init. setHeader replaces its text.
 */
package com.sec.android.app.clockpackage.alarm.ui.view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sec.android.app.clockpackage.alarm.R
import com.sec.android.app.clockpackage.common.util.ClockUtilsBase

class SpotifyHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val header: TextView

    init {
        // The cast throws if the layout has no category view or that view is not a TextView.
        this.header = itemView.findViewById<View>(R.id.category) as TextView
        ClockUtilsBase.setLargeTextSize(
            this.header.getContext(),
            this.header,
            header.getContext().getResources().getDimension(R.dimen.alarm_spotify_header_text_size),
        )
    }

    fun setHeader(header: String?) {
        this.header.setText(header)
    }
}
