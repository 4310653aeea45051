/*
 * Builds a panel from an inflated layout whose RecyclerView is fed by a ClockAdapter made from the
 * given context and ClockViewModel. All wiring happens once, at construction. Afterwards the view
 * getter hands out the root, and updateBackground forwards a cropped bitmap and layout id to that
 * same adapter.
 */
package com.sec.android.app.clockpackage.alarmbackground.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.sec.android.app.clockpackage.alarmbackground.databinding.ClockPanelLayoutBinding
import com.sec.android.app.clockpackage.alarmbackground.viewmodel.ClockAdapter
import com.sec.android.app.clockpackage.alarmbackground.viewmodel.ClockViewModel

class ClockPanel(mContext: Context, mClockViewModel: ClockViewModel) : Panel {

    private lateinit var mClockAdapter: ClockAdapter
    private val mClockView: View
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mBinding: ClockPanelLayoutBinding

    init {
        mBinding = ClockPanelLayoutBinding.inflate(LayoutInflater.from(mContext))
        mClockView = mBinding.root
        mRecyclerView = mBinding.clockRecyclerView
        // The adapter is attached to the RecyclerView before it is stored, so updateBackground
        // reaches the adapter that the list shows.
        mClockAdapter = ClockAdapter(mContext, mClockViewModel).let {
            mRecyclerView.adapter = it
            return@let it
        }
    }

    override val view: View
        get() {
            if (mClockView.visibility != View.VISIBLE) {
                mClockView.visibility = View.VISIBLE
            }
            return mClockView
        }

    fun updateBackground(croppedBitmap: Bitmap?, layoutId: Int) {
        mClockAdapter.updateBitmap(croppedBitmap, layoutId)
    }
}
