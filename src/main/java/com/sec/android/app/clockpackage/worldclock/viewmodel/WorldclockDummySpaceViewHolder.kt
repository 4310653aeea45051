/*
 * Sets the height of a spacer row in a RecyclerView list when the holder is built. The height
 * comes from one of two dimension resources, chosen by whether the app is running on the cover
 * screen.
 */
package com.sec.android.app.clockpackage.worldclock.viewmodel

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.worldclock.R

class WorldclockDummySpaceViewHolder(mView: View) : RecyclerView.ViewHolder(mView) {
    init {
        val context = mView.context
        val i: Int
        if (ClockUtils.isAppRunningOnCoverScreen(context)) {
            i = R.dimen.worldclock_dummy_space_height_cover
        } else {
            i = R.dimen.worldclock_dummy_space_height
        }
        val dimensionPixelSize = context.resources.getDimensionPixelSize(i)
        val layoutParams = mView.layoutParams
        layoutParams.height = dimensionPixelSize
        // Assigning the params back makes the view pick up the new height.
        mView.layoutParams = layoutParams
    }
}
