/*
 * Sizes an empty spacer row when it is created. Its height is the cover-screen dimension when the
 * app runs on the cover screen, otherwise the regular one.
 */
package com.sec.android.app.clockpackage.worldclock.viewmodel

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.worldclock.R

class SearchBarDummySpaceViewHolder(mView: View) :
    RecyclerView.ViewHolder(mView) {

    init {
        val lc = mView.context
        val height = if (ClockUtils.isAppRunningOnCoverScreen(lc)) {
            R.dimen.search_bar_dummy_space_height_cover
        } else {
            R.dimen.search_bar_dummy_space_height
        }
        val searchBarDummySpaceheight = lc.resources.getDimensionPixelSize(height)
        // The view must already carry layout params. Only the height is replaced before they are
        // written back.
        val layout = mView.layoutParams
        layout.height = searchBarDummySpaceheight
        mView.layoutParams = layout
    }
}
