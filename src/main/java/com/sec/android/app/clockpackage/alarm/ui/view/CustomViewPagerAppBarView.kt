/*
 * A ViewPager2-based app bar that reports page selections to pageCallBack, but only when the page
 * actually changes. registerCallBack must run before any selection is reported. The selected
 * position is copied into the ModuleViewPagerAdapter, so the adapter assumes that adapter type is set
 * via setAdapter.
 */
package com.sec.android.app.clockpackage.alarm.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.model.view.BasicViewPagerAppBarView

class CustomViewPagerAppBarView(
    context: Context, attrs: AttributeSet? = null
) : BasicViewPagerAppBarView(context, attrs) {

    /**
     * Starts at -1, so the first selection, even of page 0, counts as a change.
     */
    private var previousPosition: Int = -1
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            val callBack = pageCallBack
            if (callBack != null) {
                // Repeated selections of the same page are ignored.
                if (previousPosition != position) {
                    previousPosition = position
                    callBack.invoke(position)
                    (viewpager?.adapter as ModuleViewPagerAdapter).previousPosition = previousPosition
                }
            } else {
                // With no pageCallBack set, the base callback's handling is used and
                // previousPosition stays as it is.
                super.onPageSelected(position)
            }
        }
    }

    fun registerCallBack() {
        viewpager?.registerOnPageChangeCallback(pageChangeCallback)
    }

    /**
     * Removes only the indicator dot; the page itself stays in the adapter.
     */
    override fun removeItem(index: Int) {
        removeIndicator(index)
    }

    fun setAdapter(viewPagerAdapter: ModuleViewPagerAdapter) {
        viewpager?.adapter = viewPagerAdapter
    }
}
