/*
 * Holds the dismissible ring tip row in a list. Tapping its "got it" button hides the row at once,
 * then stores in RingTipPreferenceManager that the button was clicked and that the tip is no
 * longer showing.
 */
package com.sec.android.app.clockpackage.alarm.ui.view

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sec.android.app.clockpackage.alarm.databinding.RingTipBinding
import com.sec.android.app.clockpackage.alarm.repo.RingTipPreferenceManager

class RingTipViewHolder(
    ringTipBinding: RingTipBinding,
    context: Context
) : RecyclerView.ViewHolder(ringTipBinding.getRoot()) {
    private var gotIt: TextView = ringTipBinding.gotIt
    private var rootView: LinearLayout = ringTipBinding.root

    init {
        this.gotIt.setOnClickListener {
            // GONE removes the row's space from the layout, not just its content.
            rootView.setVisibility(View.GONE)
            RingTipPreferenceManager.setRingTipGotItButtonClick(context, true)
            RingTipPreferenceManager.setRingTipShowing(context, false)
        }
    }
}
