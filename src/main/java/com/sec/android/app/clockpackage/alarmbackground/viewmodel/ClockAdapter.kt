/*
 * RecyclerView adapter that shows one panel for each entry of ClockViewModel.clockList, drawing
 * the alarm time and name over a shared background. The selection lives in
 * ClockViewModel.layoutId. A tap stores the tapped position and rebinds every row, so only the
 * matching row shows its selection frame. The background is the bitmap given to updateBitmap, or,
 * when that is null, a gradient looked up by the layout id passed with it. So updateBitmap should
 * run before rows are bound without a bitmap.
 */
package com.sec.android.app.clockpackage.alarmbackground.viewmodel

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sec.android.app.clockpackage.alarmbackground.R
import com.sec.android.app.clockpackage.alarmbackground.data.library.ClockData
import com.sec.android.app.clockpackage.alarmbackground.model.FeaturedData
import com.sec.android.app.clockpackage.alarmbackground.utils.AlarmBgCommonUtils
import com.sec.android.app.clockpackage.alarmbackground.utils.BitmapUtils
import com.sec.android.app.clockpackage.common.util.Feature

class ClockAdapter(
    val mContext: Context,
    private val mClockViewModel: ClockViewModel,
    ) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Captured once at construction; the item count and bindings follow this reference, not any
     * later replacement in the view model.
     */
    private val clockList = mClockViewModel.clockList
    private var mLayoutId: Int? = null
    private var mBitmap: Bitmap? = null
    override fun getItemCount(): Int {
        return clockList.size
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val model = clockList[position]
        val clockHolder = holder as ClockViewHolder
        val mSelectLayout = mClockViewModel.layoutId.value
        // A row is selected only when its position equals layoutId; with layoutId 2, row 2 shows
        // the frame and all others hide it, and a null layoutId hides it everywhere. INVISIBLE
        // keeps the frame's space.
        if (mSelectLayout == null || position != mSelectLayout){
            clockHolder.selectedLayout.visibility = View.INVISIBLE
        } else {
            clockHolder.selectedLayout.visibility = View.VISIBLE
        }
        if (mBitmap != null) {
            clockHolder.imgPanelViewBg.setImageBitmap(mBitmap)
        } else {
            val resources = mContext.resources
            // While mLayoutId is still null, the lookup uses a null key and the !! throws unless
            // the map holds a gradient for it.
            val resource = FeaturedData.gradientMap(mContext)[mLayoutId]!!
            val drawable = resources.getDrawable(resource, null)
            clockHolder.imgPanelViewBg.setImageBitmap(
                if (drawable != null) BitmapUtils.getGradientBitmap(
                    mContext,
                    drawable)
                else null
            )
        }
        // The !! requires alarmTime to be set in the view model before any row binds.
        AlarmBgCommonUtils.setClockTimeLayout(
            model, AlarmBgCommonUtils.getFormFactorForPanel(mContext), mContext,
            mClockViewModel.alarmTime!!, mClockViewModel.alarmName, clockHolder)
        val layoutParams = clockHolder.layoutClockPanel.layoutParams as RecyclerView.LayoutParams
        // Three margin cases: tablet landscape, tablet portrait, and everything else. The phone
        // case truncates a float dimension with toInt, while getDimensionPixelSize rounds.
        if (Feature.isTablet(mContext)) {
            if (mContext.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                layoutParams.leftMargin = mContext.resources.getDimensionPixelSize(
                    R.dimen.clock_item_tab_landscape_horizontal_margin)
                layoutParams.rightMargin = mContext.resources.getDimensionPixelSize(
                    R.dimen.clock_item_tab_landscape_horizontal_margin)
            } else {
                layoutParams.leftMargin = mContext.resources.getDimensionPixelSize(
                    R.dimen.clock_item_tab_portrait_horizontal_margin)
                layoutParams.rightMargin = mContext.resources.getDimensionPixelSize(
                    R.dimen.clock_item_tab_portrait_horizontal_margin)
            }
        } else {
            layoutParams.leftMargin = mContext.resources.getDimension(
                R.dimen.clock_item_horizontal_margin).toInt()
            layoutParams.rightMargin = mContext.resources.getDimension(
                R.dimen.clock_item_horizontal_margin).toInt()
        }
        // Reassigning the params makes the view apply the changed margins.
        clockHolder.layoutClockPanel.layoutParams = layoutParams
        // The listener captures the bind-time position; notifyDataSetChanged is needed so the
        // previously selected row also rebinds and hides its frame.
        clockHolder.layoutClockPanel.setOnClickListener {
            mClockViewModel.layoutId.setValue(position)
            notifyDataSetChanged()
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.clock_panel_clock_item_view, parent, false)
        return ClockViewHolder(view)
    }

    /**
     * Stores the background for every row and redraws all of them. A null bitmap switches the rows
     * to the gradient for layoutId.
     */
    fun updateBitmap(croppedBitmap: Bitmap?, layoutId: Int) {
        mBitmap = croppedBitmap
        mLayoutId = layoutId
        notifyDataSetChanged()
    }

    /**
     * Looks up the child views once per inflated item, so onBindViewHolder only sets their
     * content.
     */
    class ClockViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var layoutClockPanel: LinearLayout
        var imgPanelViewBg: ImageView
        var alarmTime: TextView
        var alarmDate: TextView
        var alarmName: TextView
        var selectedLayout: FrameLayout
        val clockItemLinearLayout: LinearLayout

        init {
            layoutClockPanel = itemView.findViewById(R.id.layout_clock_panel)
            imgPanelViewBg = itemView.findViewById(R.id.img_panel_view_background)
            alarmTime = itemView.findViewById(R.id.alarm_current_time)
            alarmDate = itemView.findViewById(R.id.alarm_current_date)
            alarmName = itemView.findViewById(R.id.alarm_name)
            selectedLayout = itemView.findViewById(R.id.selected_layout)
            clockItemLinearLayout = itemView.findViewById(R.id.clock_item_layout)
        }
    }
}
