/*
 * Draws a row of page dots over a RecyclerView of timer items and turns taps on those dots into
 * page jumps. onDrawOver works out where the row starts and which Y line it sits on.
 * drawInactiveIndicators paints one dot per adapter item and records each centre in mIndicators,
 * and drawHighlights paints the active dot. isIndicatorPressing tests taps against those recorded
 * centres, so a tap only hits dots drawn in the latest pass. When shouldShowCircularPagerIndicator
 * is false the list is cleared and no tap matches.
 */
package com.sec.android.app.clockpackage.timer.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.view.MotionEvent
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Interpolator

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.ClockUtilsBaseExtended
import com.sec.android.app.clockpackage.common.util.Feature
import com.sec.android.app.clockpackage.common.util.StateUtils
import com.sec.android.app.clockpackage.timer.R
import com.sec.android.app.clockpackage.timer.callback.TimerListAdapterListener
import com.sec.android.app.clockpackage.timer.extension.isTrue
import com.sec.android.app.clockpackage.timer.extension.scanForActivity
import com.sec.android.app.clockpackage.timer.extension.shouldShowCircularPagerIndicator
import com.sec.android.app.clockpackage.timer.model.CarouselLayoutManager
import com.sec.android.app.clockpackage.timer.model.TimerData

import java.util.ArrayList
import kotlin.math.max
import kotlin.math.sqrt

/**
 * mContext supplies sizes, colours and display checks; mTimerListAdapterListener is told which
 * index a tap selected.
 */
class CircularPagerIndicator(var mContext: Context, val mTimerListAdapterListener: TimerListAdapterListener) : RecyclerView.ItemDecoration() {
    private val colorActive: Int
    private val mIndicatorHeight: Float
    private val mIndicatorItemLength: Float
    /**
     * The squarefold landscape padding applies only when all three checks hold (square-fold sub
     * screen, orientation value 2, smallest width at most 392dp); it sets the gap between
     * neighbouring dots.
     */
    private val mIndicatorItemPadding = if (Feature.isSquareFoldSubScreen(mContext) && mContext.getResources().getConfiguration().orientation == 2 && mContext.getResources().getConfiguration().smallestScreenWidthDp <= 392) {
        mContext.getResources().getDimension(R.dimen.timer_list_indicator_padding_squarefold_landscape)
    } else {
        mContext.getResources().getDimension(R.dimen.timer_list_indicator_padding)
    }
    private val mInterpolator: Interpolator = AccelerateDecelerateInterpolator()
    /**
     * Dot centres in drawing coordinates, where each index is an adapter position; rebuilt by
     * drawInactiveIndicators on each shown draw and read on touch.
     */
    private val mIndicators: ArrayList<PointF>
    private val mPaint: Paint

    init {
        this.mPaint = Paint()
        this.mIndicators = ArrayList<PointF>()
        this.colorActive = mContext.getColor(R.color.timer_list_indicator_active_color)
        // Height and item length come from the same dimension, so each dot is mIndicatorItemLength
        // across.
        this.mIndicatorHeight = mContext.getResources().getDimension(R.dimen.timer_list_indicator_width)
        this.mIndicatorItemLength = mContext.getResources().getDimension(R.dimen.timer_list_indicator_width)
    }

    /**
     * Returns the first recorded dot whose centre lies within twice the item length of the touch,
     * or null. Under RTL the canvas is mirrored about the view's centre, so touch X becomes width
     * minus X before comparing. Example: with length 10 and spacing 18, a touch 19 px right of dot
     * 0 lies within 20 of both dots 0 and 1, and dot 0 wins because the loop stops at the first
     * match.
     */
    private fun checkIfIndicatorPressing(touchXIn: Float, touchY: Float, recyclerView: RecyclerView): Int? {
        var touchX = touchXIn
        if (StateUtils.isRtl()) {
            touchX = recyclerView.getWidth() - touchX
        }
        for (i in mIndicators.indices) {
            if (sqrt(Math.pow((touchX - mIndicators.get(i).x).toDouble(), 2.0) + Math.pow((touchY - mIndicators.get(i).y).toDouble(), 2.0)) <= mIndicatorItemLength * 2) {
                return i
            }
        }
        return null
    }

    /**
     * Below progress 0.5 the active dot covers the dot at highlightPosition; from 0.5 on it moves
     * one spacing further to the next dot. Example: a view at left -150 and width 600 gives 0.25,
     * curved to about 0.15, so the highlight stays; left -300 gives 0.5 and it moves.
     */
    private fun drawHighlights(c: Canvas, indicatorStartX: Float, indicatorPosY: Float, highlightPosition: Int, progress: Float) {
        mPaint.setColor(colorActive)
        mPaint.setAntiAlias(true)
        mPaint.setDither(true)
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE)
        mPaint.setStrokeWidth(mContext.getResources().getDimension(R.dimen.timer_list_indicator_stroke_width))
        val itemSpacing = mIndicatorItemLength + mIndicatorItemPadding
        if (progress < 0.5f) {
            c.drawCircle((itemSpacing * highlightPosition) + indicatorStartX, indicatorPosY, mIndicatorItemLength / 2.0f, mPaint)
        } else {
            c.drawCircle(mIndicatorItemPadding + mIndicatorItemLength + ((itemSpacing * highlightPosition) + indicatorStartX), indicatorPosY, mIndicatorItemLength / 2.0f, mPaint)
        }
    }

    /**
     * Places one dot per item, left to right from indicatorStartXIn, one spacing apart, and
     * rebuilds mIndicators with each centre; itemCount 0 leaves it empty.
     */
    private fun drawInactiveIndicators(c: Canvas, indicatorStartXIn: Float, indicatorPosY: Float, itemCount: Int) {
        var indicatorStartX = indicatorStartXIn
        mPaint.setStrokeWidth(mContext.getResources().getDimension(R.dimen.timer_list_indicator_stroke_width))
        val colorInactive = mContext.getResources().getColor(R.color.timer_list_indicator_inactive_color, null)
        mPaint.setAntiAlias(true)
        mPaint.setDither(true)
        val itemSpacing = mIndicatorItemLength + mIndicatorItemPadding
        mIndicators.clear()
        mPaint.setColor(mContext.getResources().getColor(R.color.transparent, null))
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE)
        // Uses the transparent colour set just above; the rectangle reaches 0.75 spacing beyond
        // the first and last centres, and from 0.25 spacing above to 0.75 spacing below the dot
        // line.
        c.drawRect(Rect((indicatorStartX - (itemSpacing * 0.75)).toInt(), (indicatorPosY - (itemSpacing * 0.25)).toInt(), (indicatorStartX + (itemSpacing * itemCount) - (itemSpacing * 0.25)).toInt(), (indicatorPosY + (itemSpacing * 0.75)).toInt()), mPaint)
        mPaint.setColor(colorInactive)
        for (i in 0..<itemCount) {
            c.drawCircle(indicatorStartX, indicatorPosY, mIndicatorItemLength / 2.0f, mPaint)
            mIndicators.add(PointF(indicatorStartX, indicatorPosY))
            indicatorStartX += itemSpacing
        }
    }

    /**
     * Returns the dot line's Y. With orientation value 1, or a portrait notch cover screen,
     * outside multi-window, it is measured up from the parent's bottom: bottom margin (skipped on
     * the cover screen) plus dot height. Otherwise it sits below the holder's circle view, with an
     * extra top margin when item height exceeds circle width by more than the required space.
     */
    private fun getIndicatorPositionY(position: Int, parent: RecyclerView, context: Context): Float {
        val notchCoverScreen = Feature.isNotchCoverScreenDisplay()
        if ((context.getResources().getConfiguration().orientation == 1 || (notchCoverScreen && StateUtils.isPortrait(mContext))) && !context.scanForActivity()?.isInMultiWindowMode.isTrue()) {
            return parent.getBottom() - (if (!ClockUtils.isAppRunningOnCoverScreen(context)) context.getResources().getDimensionPixelSize(R.dimen.timer_circle_indicator_bottom_margin) else 0) - mIndicatorHeight
        }
        // The cast throws if the holder at this position is missing or of another type. onDrawOver
        // only calls this after findViewHolderForAdapterPosition(position) is non-null.
        val holder = parent.findViewHolderForAdapterPosition(position) as TimerCircleViewHolder
        val doYouNeedMoreSpace = (holder.itemView.getHeight() - holder.mTimerCircleView.circleWidth) > context.getResources().getDimensionPixelSize(R.dimen.circular_page_indicator_required_space)
        var indicatorPosY = holder.mTimerCircleView.getY() + mIndicatorHeight + holder.mTimerCircleView.getHeight().toFloat()
        if (doYouNeedMoreSpace) {
            indicatorPosY += context.getResources().getDimensionPixelSize(R.dimen.circular_page_indicator_top_margin).toFloat()
        }
        // Without a circle view, a phone or sub display in orientation 2 outside multi-window uses
        // the circle view's bottom edge with no dot height; other cases sit one dot height below
        // the page indicator view's top.
        if (!holder.isDisplayCircleView()) {
            if (context.getResources().getConfiguration().orientation == 2 && !StateUtils.isInMultiwindow() && (Feature.isPhone(context) || ClockUtils.isDisplayDeviceTypeSub(context.getResources().getConfiguration()))) {
                return holder.mTimerCircleView.getY() + holder.mTimerCircleView.getHeight().toFloat()
            }
            indicatorPosY = holder.mTimerPageIndicatorView.getY() + mIndicatorHeight
        } else if (Feature.isSquareFoldSubScreen(context) && context.getResources().getConfiguration().orientation == 2) {
            // Square-fold sub screen in orientation 2 with the circle shown goes back to the
            // bottom-anchored line, always subtracting the margin.
            indicatorPosY = parent.getBottom() - context.getResources().getDimensionPixelSize(R.dimen.timer_circle_indicator_bottom_margin) - mIndicatorHeight
        }
        return indicatorPosY
    }

    /**
     * Reacts only to action code 0 and always returns false, so the event is never reported as
     * consumed. A hit scrolls smoothly to that index, notifies the listener, stores it in
     * TimerData.sTimerCurrentPos and logs an event.
     */
    fun isIndicatorPressing(motionEvent: MotionEvent, recyclerView: RecyclerView): Boolean {
        if (motionEvent.getAction() == 0) {
            val tabIndex = checkIfIndicatorPressing(motionEvent.getX(), motionEvent.getY(), recyclerView)
            if (tabIndex != null) {
                val index: Int = tabIndex
                recyclerView.smoothScrollToPosition(index)
                mTimerListAdapterListener.onButtonViewStateChanged(index)
                TimerData.sTimerCurrentPos = index
                ClockUtilsBaseExtended.insertSaLog(ClockUtils.getScreenId("129", mContext), "4007")
            }
        }
        return false
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        // Throws when no adapter is set.
        val itemCount = parent.getAdapter()!!.itemCount
        val context = parent.getContext()
        val indicatorTotalWidth = mIndicatorItemLength * itemCount
        // Holds the row's total width: item lengths plus one padding per gap. Example: 3 items,
        // length 10, padding 8 give 46; a 1000 px parent then starts the row at 954 / 1.98 ≈
        // 481.8, or 954 / 1.96 ≈ 486.7 on a portrait non-tablet.
        var indicatorStartX = (indicatorTotalWidth + (max(0, itemCount - 1) * mIndicatorItemPadding)).toFloat()
        var indicatorStartX_ = ((parent.getWidth() - indicatorStartX) / 1.98f)
        if (StateUtils.isPortrait(context) && !Feature.isTablet(context)) {
            indicatorStartX_ = (parent.getWidth() - indicatorStartX) / 1.96f
        }
        // Tablet landscape overrides the branch above, dividing the free width by 1.985.
        if (Feature.isTablet(context) && StateUtils.isLandscape(context)) {
            indicatorStartX = parent.getWidth() - indicatorStartX
            indicatorStartX_ = indicatorStartX / 1.985f
        }
        val layoutManagerBase: RecyclerView.LayoutManager
        val firstVisiblePos: Int
        // Any other manager is cast to CarouselLayoutManager, which throws for other types; there
        // the centre item drives the highlight.
        if (parent.getLayoutManager() is LinearLayoutManager) {
            val linearLayoutManager = parent.getLayoutManager() as LinearLayoutManager
            layoutManagerBase = linearLayoutManager
            firstVisiblePos = linearLayoutManager.findFirstVisibleItemPosition()
        } else {
            val carouselLayoutManager = parent.getLayoutManager() as CarouselLayoutManager
            layoutManagerBase = carouselLayoutManager
            firstVisiblePos = carouselLayoutManager.centerPosition()
        }
        // save and restore pair on every path, including the early return, so the RTL mirror never
        // affects later drawing.
        if (firstVisiblePos != -1) {
            c.save()
            if (StateUtils.isRtl()) {
                c.scale(-1.0f, 1.0f, parent.getWidth() / 2.0f, parent.getHeight() / 2.0f)
            }
            // getIndicatorPositionY casts this holder; when it is absent nothing is drawn and
            // mIndicators keeps its last contents.
            if (parent.findViewHolderForAdapterPosition(firstVisiblePos) != null) {
                val indicatorPosY = getIndicatorPositionY(firstVisiblePos, parent, context)
                if (mContext.shouldShowCircularPagerIndicator()) {
                    drawInactiveIndicators(c, indicatorStartX_, indicatorPosY, itemCount)
                } else {
                    mIndicators.clear()
                }
                val current = layoutManagerBase.findViewByPosition(firstVisiblePos) ?: run {
                    c.restore()
                    return
                }
                // The fraction of its width the view has scrolled off the left edge, shaped by the
                // accelerate-decelerate curve; left 0 gives 0.
                val progress = mInterpolator.getInterpolation(((current.getLeft() * -1).toFloat() / current.getWidth()))
                if (mContext.shouldShowCircularPagerIndicator()) {
                    drawHighlights(c, indicatorStartX_, indicatorPosY, firstVisiblePos, progress)
                }
            }
            c.restore()
        }
    }
}
