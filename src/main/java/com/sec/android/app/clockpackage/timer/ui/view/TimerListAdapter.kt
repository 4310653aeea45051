/*
 * Binds a list of timers to a RecyclerView in one of two layouts, a list row or a circle view, and
 * lets the user select, reorder, pause, resume, restart and delete them. allTimers holds the
 * display order, while the view model holds the timer items keyed by timer ID, the selection set
 * and the timer operations. setTimers fills both, and every bind turns a position into a timer ID
 * through allTimers before asking the view model for the item. Whether a row shows buttons or a
 * checkbox and drag handle depends on the timer state and on whether the listener reports action
 * mode. Drags come back from CustomTimerDNDHelper through ItemTouchHelper as onItemMoved and
 * onClearView calls, which swap allTimers and write each index back to the view model as that
 * timer's order.
 */
package com.sec.android.app.clockpackage.timer.ui.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.util.TypedValue
import android.view.ContextMenu
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.sec.android.app.clockpackage.alarm.model.AlarmLogger
import com.sec.android.app.clockpackage.common.callback.DndHelper
import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.ClockUtilsBase
import com.sec.android.app.clockpackage.common.util.ClockUtilsBaseExtended
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.common.util.StateUtils
import com.sec.android.app.clockpackage.common.util.StringProcessingUtils
import com.sec.android.app.clockpackage.timer.R
import com.sec.android.app.clockpackage.timer.callback.TimerListAdapterListener
import com.sec.android.app.clockpackage.timer.customviews.CustomTimerDNDHelper
import com.sec.android.app.clockpackage.timer.extension.visible
import com.sec.android.app.clockpackage.timer.model.TimerData
import com.sec.android.app.clockpackage.timer.model.TimerItem
import com.sec.android.app.clockpackage.timer.model.TimerLayoutManagerFactory
import com.sec.android.app.clockpackage.timer.ui.anim.NormalInOut
import com.sec.android.app.clockpackage.timer.util.TimerUtils
import com.sec.android.app.clockpackage.timer.viewmodel.TimerListViewModel

import java.util.Collections
import java.util.WeakHashMap

import kotlin.math.ceil

import interpolator.CurveInterpolator

/**
 * Implements DndHelper.ItemListener so the drag helper can report moves, drag start, drop and
 * clear-view back to this adapter.
 */
class TimerListAdapter(mContext: Context, mTimerListAdapterListener: TimerListAdapterListener, mViewModel: TimerListViewModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), DndHelper.ItemListener {
    val mContext: Context
    /**
     * Display order of timers, so position i here is adapter position i. onItemMoved swaps entries
     * in place with Collections.swap, so any list assigned here must support set, or a drag throws
     * UnsupportedOperationException.
     */
    var allTimers: List<TimerItem?>
    private val mDndHelper: CustomTimerDNDHelper
    val itemTouchHelper: ItemTouchHelper
    var mTimerListAdapterListener: TimerListAdapterListener
    private var mIsDisplayCheckBox = false
    private var mViewModel: TimerListViewModel
    private var currentViewType: ViewType = ViewType.VIEW_TYPE_CIRCLE
    /**
     * Remembers the first text size seen for each view. Weak keys let a view be garbage collected
     * once RecyclerView drops it.
     */
    private val mBaseTextSizes = WeakHashMap<View, Float>()

    /**
     * Returns the cached size, or stores and returns current on the first call for a view. For
     * example, a view first seen at 40px is shrunk to 30px. On the next bind getTextSize reads
     * 30px, but the cache still answers 40px, so the result stays 30px and does not keep
     * shrinking.
     */
    private fun baseTextSize(view: View, current: Float): Float {
        return mBaseTextSizes.getOrPut(view) { current }
    }

    enum class ViewType {
        VIEW_TYPE_LIST,
        VIEW_TYPE_CIRCLE
    }

    /**
     * Added only in action mode with TalkBack on (see setListViewItemHolder). Each of the four
     * reorder actions uses its string resource ID as the action ID and the resolved string as its
     * label.
     */
    private val mAccessibilityDelegate: View.AccessibilityDelegate = object : View.AccessibilityDelegate() {
        override fun onInitializeAccessibilityNodeInfo(view: View, accessibilityNodeInfo: AccessibilityNodeInfo) {
            super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo)
            accessibilityNodeInfo.addAction(AccessibilityNodeInfo.AccessibilityAction(R.string.reorder_move_up, mContext.getResources().getString(R.string.reorder_move_up)))
            accessibilityNodeInfo.addAction(AccessibilityNodeInfo.AccessibilityAction(R.string.reorder_move_to_top, mContext.getResources().getString(R.string.reorder_move_to_top)))
            accessibilityNodeInfo.addAction(AccessibilityNodeInfo.AccessibilityAction(R.string.reorder_move_down, mContext.getResources().getString(R.string.reorder_move_down)))
            accessibilityNodeInfo.addAction(AccessibilityNodeInfo.AccessibilityAction(R.string.reorder_move_to_bottom, mContext.getResources().getString(R.string.reorder_move_to_bottom)))
        }
    }

    /**
     * The drag helper gets this adapter as its listener and is wrapped in the single
     * ItemTouchHelper that setReorder later calls startDrag on.
     */
    init {
        allTimers = ArrayList<TimerItem?>()
        mDndHelper = CustomTimerDNDHelper(this, mContext)
        itemTouchHelper = ItemTouchHelper(mDndHelper)
        this.mContext = mContext
        this.mTimerListAdapterListener = mTimerListAdapterListener
        this.mViewModel = mViewModel
    }

    /**
     * With more than one span the items form a grid, so drags may also go sideways; with one
     * column only up and down moves are allowed.
     */
    fun setDndDragFlag() {
        if (TimerLayoutManagerFactory.calculateSpanCount(mContext) > 1) {
            mDndHelper.setDragFlag(
                ItemTouchHelper.UP
                        or ItemTouchHelper.DOWN
                        or ItemTouchHelper.START
                        or ItemTouchHelper.END
            )
        } else {
            mDndHelper.setDragFlag(ItemTouchHelper.UP or ItemTouchHelper.DOWN)
        }
    }

    /**
     * Every position shares this one view type. Changing it calls notifyDataSetChanged, so
     * RecyclerView rebinds all items and creates holders of the new type through
     * onCreateViewHolder.
     */
    var layoutType: ViewType
        get() = currentViewType
        set(viewType) {
            currentViewType = viewType
            notifyDataSetChanged()
        }

    /**
     * Refreshes only the time part of a bound holder, reading the remaining time from the view
     * model instead of the item's stored field. isCarousel is passed straight through to the
     * circle holder.
     */
    fun updateListTime(holder: RecyclerView.ViewHolder, position: Int, isCarousel: Boolean) {
        val id = getItemId(position)
        val timerItem = mViewModel.getTimerItem(id.toInt())
        // When more than one flag is set, the when below converts with the first true one, in the
        // order Arabic, Persian, Burmese.
        val isArabic = AlarmLogger.isLanguage("ar", true)
        val isPersian = AlarmLogger.isLanguage("fa", true)
        val isBurmese = AlarmLogger.isLanguage("my", true)
        if (timerItem != null) {
            val remainMilli = mViewModel.getRemainMilli(id.toInt())
            if (holder is TimerListViewHolder) {
                // State 4 takes the minus-prefixed text from getListTimeForFinishedTimer; every
                // other state shows the converted remaining time and updates the progress tint.
                if (timerItem.mTimerState != 4) {
                    var time = TimerUtils.makeTimeString(remainMilli)
                    when {
                        isArabic -> time = StringProcessingUtils.numberToArabic(time)
                        isPersian -> time = StringProcessingUtils.numberToPersian(time)
                        isBurmese -> time = StringProcessingUtils.numberToBurmese(time)
                    }
                    holder.run {
                        mTimerTime.setText(time)
                        updateProgressBarTint(mContext, remainMilli, timerItem.mTimerState)
                    }
                } else {
                    val timeForFinished = getListTimeForFinishedTimer(remainMilli, holder, isArabic, isPersian, isBurmese)
                    holder.mTimerTime.setText(timeForFinished)
                }
            } else if (holder is TimerCircleViewHolder) {
                if (timerItem.mTimerState != 4) {
                    // The circle holder gets the input time along with the remaining time, so it
                    // can place the remainder within the full span.
                    holder.startCircleCountDown(timerItem.mTimerInputTime, remainMilli, timerItem.mTimerState, isCarousel)
                } else {
                    holder.startCircleFinishCountDown(remainMilli, timerItem.mTimerState)
                }
            }
        }
    }

    fun isTimerActionMode(): Boolean {
        return mTimerListAdapterListener.isActionMode()
    }

    /**
     * Fills a circle holder: name (or a generated name when empty), progress range, time text, end
     * time and circle state. It then asks the listener to run the add animation for this position
     * and to refresh the button view for TimerData.sTimerCurrentPos.
     */
    private fun setDetailViewItemHolder(timerHolder: TimerCircleViewHolder, timerItemData: TimerItem, position: Int) {
        val itemId = getItemId(position)
        timerHolder.mTimerName.text = timerItemData.mTimerName
        // The progress range is the input time truncated from Long to Int.
        timerHolder.mTimerProgressBar.max = timerItemData.mTimerInputTime.toInt()
        val timerName = timerItemData.mTimerName
        // A null or empty name is replaced with a name built from the original input time.
        if (timerName == null || timerName.isEmpty()) {
            timerHolder.mTimerName.text = TimerUtils.getTimerName(timerItemData.mTimerOriginalInputTime, mContext)
        }
        val state = timerItemData.mTimerState
        timerHolder.mTimerName.visibility = View.VISIBLE
        timerHolder.mTimerEndTimeIcon.visibility = View.VISIBLE
        timerHolder.mTimerCircleBg.visible()
        if (timerItemData.mTimerState != 4) {
            // Rounds the remaining time up to a whole second. For example, 59,001 becomes
            // ceil(59.001) × 1000 = 60,000, while 60,000 stays 60,000, so the display never shows
            // a second that has not fully elapsed.
            timerHolder.mTimerTimeView.setTimeTextView(
                (ceil(timerItemData.mTimerRemainingTime / 1000.0) * 1000).toLong()
            )
            timerHolder.mTimerEndTime.text = TimerUtils.getTimerEndTime(mViewModel.getRemainMilli(itemId.toInt()), mContext)
            timerHolder.updateProgressBar(timerItemData.mTimerRemainingTime, timerItemData.mTimerState)
            if (state == 2) {
                timerHolder.mTimerCircleView.stop()
            }
        } else {
            timerHolder.mTimerTimeView.setFinishTimeTextView()
            timerHolder.mTimerEndTime.text = mContext.getResources().getString(R.string.timeUp)
            timerHolder.mTimerEndTimeView.alpha = 1f
            timerHolder.mTimerCircleView.updateTime(timerItemData.mTimerInputTime, timerItemData.mTimerInputTime)
            timerHolder.startCircleFinishCountDown(timerItemData.mTimerRemainingTime, timerItemData.mTimerState)
            timerHolder.mTimerCircleView.invalidate()
        }
        timerHolder.updateLayout()
        timerHolder.setCircleViewVisibility(timerItemData.mTimerInputTime, timerItemData.mTimerRemainingTime)
        timerHolder.mTimerCircleView.updateTimerState(timerItemData.mTimerState)
        // Only states 1 and 2 change the end-time alpha here. State 2 dims it to 0.4 and sets
        // progress to the remaining time; state 4 keeps the alpha of 1 set above.
        when (state) {
            1 -> {
                timerHolder.mTimerEndTimeView.alpha = 1f
            }

            2 -> {
                timerHolder.mTimerEndTimeView.alpha = 0.4f
                timerHolder.mTimerProgressBar.progress = timerItemData.mTimerRemainingTime.toInt()
                timerHolder.mTimerCircleView.invalidate()
            }
        }
        mTimerListAdapterListener.startAddItemAnimation(position, timerHolder.itemView)
        mTimerListAdapterListener.onButtonViewStateChanged(TimerData.sTimerCurrentPos)
    }

    /**
     * Fills a list row. It sets the time text and end time from the state, the checked state from
     * the selection map, the reorder handle, and the margins and opacity for action mode. Outside
     * action mode it also sets the button state and the cancel click. Each bind also replaces the
     * context-menu listener.
     */
    private fun setListViewItemHolder(timerHolder: TimerListViewHolder, timerItemData: TimerItem, position: Int) {
        val itemId = getItemId(position)
        val isArabic = AlarmLogger.isLanguage("ar", true)
        val isPersian = AlarmLogger.isLanguage("fa", true)
        val isBurmese = AlarmLogger.isLanguage("my", true)
        // The text uses the item's stored remaining time, while the end time below is computed
        // from the view model's remaining time.
        var time = TimerUtils.makeTimeString(timerItemData.mTimerRemainingTime)
        timerHolder.mTimerTime.run {
            if (timerItemData.mTimerState != 4) {
                when {
                    isArabic -> time = StringProcessingUtils.numberToArabic(time)
                    isPersian -> time = StringProcessingUtils.numberToPersian(time)
                    isBurmese -> time = StringProcessingUtils.numberToBurmese(time)
                }
                setText(time)
            } else {
                setText(getListTimeForFinishedTimer(timerItemData.mTimerRemainingTime, timerHolder, isArabic, isPersian, isBurmese))
            }
        }
        // Only Burmese shrinks the end time and name to 75% of their first-seen size (see
        // baseTextSize).
        if (isBurmese) {
            // Scales from the view's text size as first seen rather than a fixed dimension.
            timerHolder.mTimerEndTime.setTextSize(
                TypedValue.COMPLEX_UNIT_PX, (baseTextSize(timerHolder.mTimerEndTime, timerHolder.mTimerEndTime.getTextSize()) * 0.75f)
            )
            timerHolder.mTimerName.setTextSize(
                TypedValue.COMPLEX_UNIT_PX, (baseTextSize(timerHolder.mTimerName, timerHolder.mTimerName.getTextSize()) * 0.75f)
            )
        }
        val state = timerItemData.mTimerState
        timerHolder.setButtonListener(state)
        timerHolder.mTimerProgressBar.max = timerItemData.mTimerInputTime.toInt()
        timerHolder.mTimerProgressBar.visibility = View.VISIBLE
        if (timerItemData.mTimerState != 4) {
            timerHolder.mTimerEndTime.setText(
                TimerUtils.getTimerEndTime(mViewModel.getRemainMilli(itemId.toInt()), mContext)
            )
        } else {
            timerHolder.mTimerEndTime.setText(mContext.getResources().getString(R.string.timeUp))
        }
        timerHolder.updateLayout()
        // Selection is keyed by timer ID, not by position, so a checked row stays checked after it
        // moves.
        val selectedTimerList = mViewModel.getSelectedTimers()
        val timerItem = allTimers[position]
        setTimerCheckedState(timerHolder, selectedTimerList.get(timerItem!!.mTimerID.toInt()))
        // The touch listener is set on every bind. The handle is shown only when
        // shouldShowReorderIcon is true.
        setReorder(timerHolder)
        timerHolder.setReorderIcon(mContext)
        timerHolder.setReorderState(mContext, shouldShowReorderIcon())
        val screenWidth = ClockUtils.calculateWindowMetricsWidthOrHeight(mContext, true)
        // In multi-window, when the window width is at or below timer_min_pop_width, the time text
        // is set to the smaller pop size.
        if (StateUtils.isInMultiwindow() && screenWidth <= mContext.getResources().getDimensionPixelSize(R.dimen.timer_min_pop_width)) {
            val fontSize = mContext.getResources().getDimensionPixelSize(R.dimen.timer_time_pop_text_size).toFloat()
            ClockUtilsBase.setTextSize(timerHolder.mTimerTime, fontSize)
        }
        // In action mode the buttons are swapped for the checkbox. Only states 1 and 4 stay fully
        // opaque, and state 4 tints the progress as if 0 ms remained.
        if (isTimerActionMode()) {
            setCheckBoxVisibility(true, timerHolder)
            setStartMargin(timerHolder)
            val isFullOpacity = state == 1 || state == 4
            updateViewOpacity(isFullOpacity, timerHolder)
            val progressColorState = if (state == 4) 0L else mViewModel.getRemainMilli(itemId.toInt())
            timerHolder.updateProgressBarTint(mContext, progressColorState, mViewModel.getTimerState(itemId.toInt()))
        } else {
            setCheckBoxVisibility(false, timerHolder)
            setStartMargin(timerHolder)
            // Outside action mode each of states 1, 2 and 4 sets its buttons, tint and opacity.
            // Any other state value changes none of these.
            when (timerItemData.mTimerState) {
                1 -> {
                    timerHolder.setButtonState(state)
                    timerHolder.updateProgressBarTint(mContext, mViewModel.getRemainMilli(itemId.toInt()), 1)
                    updateViewOpacity(true, timerHolder)
                }

                2 -> {
                    timerHolder.setButtonState(state)
                    timerHolder.updateProgressBarTint(mContext, mViewModel.getRemainMilli(itemId.toInt()), 2)
                    updateViewOpacity(false, timerHolder)
                }

                4 -> {
                    timerHolder.setButtonState(state)
                    timerHolder.mTimerProgressBar.progress = 0
                    updateViewOpacity(true, timerHolder)
                }
            }
            // The listener holds the position and state read at this bind. It acts only when the
            // item's remaining time is at least 300 at click time. State 4 is dismissed through
            // the listener; any other state is deleted through the view model.
            timerHolder.mTimerCancelButton.setOnClickListener { view: View? ->
                if (timerItemData.mTimerRemainingTime >= 300) {
                    ClockUtilsBaseExtended.insertSaLog(ClockUtils.getScreenId("128", mContext), "4003")
                    if (state != 4) {
                        deleteTimer(position)
                    } else {
                        mTimerListAdapterListener.onDismissButtonClick(timerItemData.mTimerID.toInt())
                    }
                    // The widget update runs only when the adapter was built with a
                    // FragmentActivity context.
                    if (mContext is FragmentActivity) {
                        TimerUtils.updateTimerWidget("action.timer.widget_PRESET_MODIFIED", false, mContext)
                    }
                }
            }
        }
        // Cleared to null otherwise, so a recycled view does not keep the reorder actions after
        // action mode ends.
        timerHolder.itemView.accessibilityDelegate = if (isTimerActionMode() && StateUtils.isTalkBackEnabled(mContext)) mAccessibilityDelegate else null
        timerHolder.mTimerName.text = timerItemData.mTimerName
        // In RTL the name gets an end margin from the RTL dimension; the cast assumes the name
        // sits in a LinearLayout.
        if (StateUtils.isRtl()) {
            val params = timerHolder.mTimerName.layoutParams as LinearLayout.LayoutParams
            params.marginEnd = mContext.getResources().getDimensionPixelSize(R.dimen.timer_list_title_divider_margin_start_end_rtl)
            timerHolder.mTimerName.layoutParams = params
        }
        val timerName = timerItemData.mTimerName
        // The name is set before the RTL margin step and replaced here when it is null or empty,
        // the same fallback as the circle layout.
        if (timerName == null || timerName.isEmpty()) {
            timerHolder.mTimerName.text = TimerUtils.getTimerName(timerItemData.mTimerOriginalInputTime, mContext)
        }
        // The single Delete item (item ID 2) reports the timer ID captured at this bind, not the
        // position.
        timerHolder.itemView.setOnCreateContextMenuListener { menu: ContextMenu?, view: View?, menuInfo: ContextMenu.ContextMenuInfo? ->
            if (menu != null) {
                menu.setHeaderTitle(timerHolder.mTimerName.getText().toString())
                menu.add(0, 2, 0, R.string.delete).setOnMenuItemClickListener {
                    mTimerListAdapterListener.onDeleteContextMenuClick(itemId.toInt())
                    true
                }
            }
        }
    }

    fun setIsDisplayCheckBox(isDisplayCheckBox: Boolean) {
        mIsDisplayCheckBox = isDisplayCheckBox
    }

    /**
     * Maps a position to its timer ID, so item IDs follow the timer rather than the slot. Only an
     * out-of-range position is caught, which returns -1; a null entry makes the !! throw.
     */
    override fun getItemId(position: Int): Long {
        try {
            val timerItem = allTimers[position]
            return timerItem!!.mTimerID
        } catch (e: IndexOutOfBoundsException) {
            Log.secE(TAG, " Error $e")
        }
        return -1
    }

    /**
     * Every position returns the same ordinal, so all holders share the current layout.
     */
    override fun getItemViewType(position: Int): Int {
        return currentViewType.ordinal
    }

    override fun getItemCount(): Int {
        return allTimers.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var timerViewHolder: RecyclerView.ViewHolder
        // Drag directions are reset each time a holder is created, so they follow the span count
        // at that moment.
        setDndDragFlag()
        if (viewType == ViewType.VIEW_TYPE_LIST.ordinal) {
            val v = LayoutInflater.from(mContext).inflate(R.layout.multi_timer_list_item, parent, false)
            timerViewHolder = TimerListViewHolder.newInstance(v, mContext, mTimerListAdapterListener)
        } else {
            if (viewType == ViewType.VIEW_TYPE_CIRCLE.ordinal) {
                val v = LayoutInflater.from(mContext).inflate(R.layout.timer_circle_layout, parent, false)
                timerViewHolder = TimerCircleViewHolder.newInstance(v, mContext)
            } else {
                timerViewHolder = TimerCircleViewHolder.newInstance(null, mContext)
            }
        }
        return timerViewHolder
    }

    /**
     * Binds nothing when the view model has no item for the position's ID, or when the holder's
     * class does not match the current view type. This happens, for example, while holders of the
     * old type are still being rebound after a layout change.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        val id = getItemId(position)
        val timerItem = mViewModel.getTimerItem(id.toInt())
        if (timerItem == null) {
            return
        }
        if (viewType == ViewType.VIEW_TYPE_LIST.ordinal) {
            if (holder !is TimerListViewHolder) {
                return
            }
            setListViewItemHolder(holder, timerItem, position)
        } else {
            if (holder !is TimerCircleViewHolder) {
                return
            }
            setDetailViewItemHolder(holder, timerItem, position)
        }
    }

    /**
     * The handle is shown only in action mode with at least two timers, since a single item has
     * nowhere to move.
     */
    private fun shouldShowReorderIcon(): Boolean {
        return isTimerActionMode() && itemCount >= 2
    }

    // Pressing the reorder handle starts dragging the item.
    @SuppressLint("ClickableViewAccessibility")
    private fun setReorder(timerHolder: TimerListViewHolder) {
        // The listener returns false, so the touch still reaches the row. The card elevation is
        // raised on every touch event, but the drag starts only on ACTION_DOWN.
        timerHolder.mReorderLayout.setOnTouchListener { view: View, event: MotionEvent ->
            timerHolder.mTimerCardView.cardElevation = mContext.getResources().getDimension(R.dimen.timer_list_card_elevation)
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                timerHolder.itemView.setHapticFeedbackEnabled(false)
                // Haptic feedback is turned off for the drag and turned back on in onClearView.
                itemTouchHelper.startDrag(timerHolder)
                timerHolder.itemView.animate().alpha(1.0f).setDuration(120).setInterpolator(CurveInterpolator(0)).start()
                view.isSelected = true
                // Custom themes keep their own backgrounds; otherwise the outline and selector
                // drawables mark the dragged row, and onClearView restores them.
                if (!StateUtils.isCustomTheme(timerHolder.mTimerListItem.context)) {
                    timerHolder.mTimerListItem.background = timerHolder.mTimerListItem.context.getDrawable(R.drawable.timer_cardview_item_reorder_area_background_outline)
                    timerHolder.mReorderLayout.background = timerHolder.mReorderLayout.context.getDrawable(R.drawable.worldclock_reorder_selector)
                }
            }
            false
        }
    }

    /**
     * Called by the drag helper as an item passes over another. The scroll request is sent before
     * the bounds check, so it is sent even for a target that is ignored.
     */
    override fun onItemMoved(fromPos: Int, toPos: Int) {
        mTimerListAdapterListener.onSmoothScroll(toPos, -1)
        if (toPos == allTimers.size || toPos < 0) {
            return
        }
        // Moves the item one slot at a time with adjacent swaps. For example, moving from 1 to 3
        // swaps (1,2) then (2,3), so the item lands at 3 and the old items 2 and 3 shift up by
        // one.
        if (fromPos < toPos) {
            for (i in fromPos until toPos) {
                if (i == -1) {
                    return
                }
                Collections.swap(allTimers, i, i + 1)
            }
        } else if (toPos + 1 <= fromPos) {
            // Moving up works the same way downward. For example, moving from 3 to 1 swaps (3,2)
            // then (2,1).
            for (i in fromPos downTo toPos + 1) {
                Collections.swap(allTimers, i, i - 1)
            }
        }
        notifyItemMoved(fromPos, toPos)
        // Every timer's order is rewritten to its new index, not just the two that moved, so the
        // view model's order always matches allTimers.
        for (i in 0 until itemCount) {
            val timer = allTimers[i]
            mViewModel.setTimerOrder(timer!!.mTimerID.toInt(), i)
        }
    }

    /**
     * Nothing happens on drag start or drop. The visual reset is done in onClearView and the
     * reordering in onItemMoved.
     */
    override fun onDrag(viewHolder: RecyclerView.ViewHolder) {}
    override fun onDrop() {}
    /**
     * Keeps the given list itself as allTimers and rebuilds the view model's ID-to-item map from
     * it before redrawing everything. A null entry makes the !! throw.
     */
    fun setTimers(timers: List<TimerItem?>) {
        allTimers = timers
        mViewModel.clearTimerHashMap()
        for (i in 0 until itemCount) {
            mViewModel.insertTimerItemInMap(getItemId(i).toInt(), allTimers[i]!!)
        }
        notifyDataSetChanged()
    }

    /**
     * Pauses each selected timer, skipping states 2 and 4 and timers the view model no longer has.
     * Only the changed rows are redrawn.
     */
    fun pauseSelectedTimers() {
        val selectedTimerSize = mViewModel.selectedTimerSize
        if (selectedTimerSize == 0) {
            return
        }
        val selectedTimerList = mViewModel.getSelectedTimers()
        for (i in 0 until selectedTimerSize) {
            // The selection is a sparse map keyed by timer ID, walked by index; getPosByID turns
            // each ID back into a row position.
            val keyAt = selectedTimerList.keyAt(i)
            val timerItem = mViewModel.getTimerItem(keyAt)
            if (timerItem == null || timerItem.mTimerState == 4 || timerItem.mTimerState == 2) {
                continue
            }
            mViewModel.pauseTimer(keyAt)
            notifyItemChanged(getPosByID(keyAt))
        }
    }

    fun playSelectedTimers() {
        val selectedTimerSize = mViewModel.selectedTimerSize
        if (selectedTimerSize == 0) {
            return
        }
        val selectedTimerList = mViewModel.getSelectedTimers()
        for (i in 0 until selectedTimerSize) {
            val keyAt = selectedTimerList.keyAt(i)
            val timerItem = mViewModel.getTimerItem(keyAt)
            // Resumes each selected timer that is in neither state 1 nor state 4, starting from
            // its stored remaining time.
            if (timerItem != null && timerItem.mTimerState != 4 && timerItem.mTimerState != 1) {
                mViewModel.resumeTimer(keyAt, mViewModel.getTimerItem(keyAt)!!.mTimerRemainingTime)
                notifyItemChanged(getPosByID(keyAt))
            }
        }
    }

    fun restartSelectedTimer() {
        val selectedTimerSize = mViewModel.selectedTimerSize
        if (selectedTimerSize == 0) {
            return
        }
        val selectedTimerList = mViewModel.getSelectedTimers()
        for (i in 0 until selectedTimerSize) {
            val keyAt = selectedTimerList.keyAt(i)
            val timerItem = mViewModel.getTimerItem(keyAt)
            // Only selected timers in state 4 are restarted.
            if (timerItem != null && timerItem.mTimerState == 4) {
                mViewModel.restartTimer(timerItem, mContext)
                notifyItemChanged(getPosByID(keyAt))
            }
        }
    }

    /**
     * Clears the selection, then, when selecting all, marks every timer ID in allTimers. Each row
     * is redrawn one by one instead of calling notifyDataSetChanged.
     */
    fun setCheckedAll(isAllSelect: Boolean) {
        mViewModel.clearSelectedItems()
        if (isAllSelect) {
            for (i in 0 until itemCount) {
                mViewModel.getSelectedTimers().put(allTimers[i]!!.mTimerID.toInt(), true)
            }
        }
        for (i in 0 until itemCount) {
            notifyItemChanged(i)
        }
    }

    /**
     * Toggles selection for the timer at this position. The key is the timer ID from getItemId,
     * removed when present and added as true otherwise.
     */
    fun setChecked(position: Int) {
        val listPos = getItemId(position).toInt()
        if (mViewModel.getSelectedTimers().get(listPos, false)) {
            mViewModel.getSelectedTimers().delete(listPos)
        } else {
            mViewModel.getSelectedTimers().put(listPos, true)
        }
        notifyItemChanged(position)
    }

    private fun setTimerCheckedState(timerHolder: TimerListViewHolder, checked: Boolean) {
        timerHolder.setTimerCheckedState(mContext, checked, isTimerActionMode())
    }

    /**
     * Linear search over allTimers. pos always equals i, so the first matching index is returned,
     * or -1 when no timer has this ID.
     */
    fun getPosByID(id: Int): Int {
        var pos = 0
        for (i in 0 until itemCount) {
            if (allTimers[i]!!.mTimerID == id.toLong()) {
                return pos
            }
            pos++
        }
        return -1
    }

    /**
     * Called when a drag ends. It undoes setReorder's changes: alpha back to 1, the handle
     * unselected, haptic feedback re-enabled and the list backgrounds restored.
     */
    override fun onClearView(viewHolder: RecyclerView.ViewHolder) {
        viewHolder.itemView.animate().alpha(1.0f).setDuration(250).setInterpolator(CurveInterpolator(0)).start()
        viewHolder.itemView.findViewById<View>(R.id.list_reorder_layout).isSelected = false
        viewHolder.itemView.setHapticFeedbackEnabled(true)
        if (viewHolder is TimerListViewHolder) {
            val context = viewHolder.itemView.getContext()
            if (!StateUtils.isCustomTheme(context)) {
                // In Dex mode only the Dex background is set. Returning here also skips the
                // elevation reset and the night tint below.
                if (StateUtils.isContextInDexMode(mContext)) {
                    viewHolder.mTimerListItem.background = viewHolder.mTimerListItem.context.getDrawable(R.drawable.common_cardview_item_area_background_for_dexmode)
                    return
                }
                // The restored background follows the row's checked state, so a selected row still
                // looks selected after the drag.
                viewHolder.mTimerListItem.background = viewHolder.mTimerListItem.context.getDrawable(if (viewHolder.mTimerListItem.isChecked) R.color.timer_list_selected_bg_color else R.color.window_content_area_color)
                viewHolder.mTimerCardView.cardElevation = 0f
                // In night mode without a custom theme, the item background is tinted with a
                // platform color looked up by name in the "android" package.
                if ((mContext.getResources().getConfiguration().uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES && !StateUtils.isCustomTheme(mContext)) {
                    val dark = mContext.getResources().getIdentifier("tw_screen_background_color_dark", "color", "android")
                    if (viewHolder.itemView.background != null) {
                        viewHolder.itemView.background.setTint(mContext.getColor(dark))
                    }
                }
            }
        }
    }

    /**
     * Animates a list row into or out of edit mode. Over 200 ms the start margin slides, the
     * buttons fade and the checkbox fades, all together. Circle holders return at once, and any
     * other holder type fails the cast.
     */
    fun startEditModeAnimation(holder: RecyclerView.ViewHolder, isEditMode: Boolean) {
        if (holder is TimerCircleViewHolder) {
            return
        }
        val timerViewHolder = holder as TimerListViewHolder
        val set = AnimatorSet()
        var checkBoxFadeAnim: Animator
        if (isEditMode) {
            checkBoxFadeAnim = ObjectAnimator.ofFloat(timerViewHolder.mTimerCheckBox, "alpha", 0f, 1f)
                .setDuration(200L)
        } else {
            checkBoxFadeAnim = ObjectAnimator.ofFloat(timerViewHolder.mTimerCheckBox, "alpha", 1f, 0f)
                .setDuration(200L)
        }
        checkBoxFadeAnim.setInterpolator(NormalInOut())
        // onAnimationEnd pins the final visibility and alpha, so the checkbox ends visible at 1 in
        // edit mode and gone at 0 otherwise.
        checkBoxFadeAnim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                timerViewHolder.mTimerCheckBox!!.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animator: Animator) {
                if (isEditMode) {
                    timerViewHolder.mTimerCheckBox?.visibility = View.VISIBLE
                    timerViewHolder.mTimerCheckBox?.alpha = 1f
                } else {
                    timerViewHolder.mTimerCheckBox?.visibility = View.GONE
                    timerViewHolder.mTimerCheckBox?.alpha = 0f
                }
            }

            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationRepeat(animator: Animator) {}
        })
        var buttonFadeAnim: Animator
        if (isEditMode) {
            buttonFadeAnim = ObjectAnimator.ofFloat(timerViewHolder.mTimerButtonView, "alpha", 1f, 0f)
                .setDuration(200L)
        } else {
            buttonFadeAnim = ObjectAnimator.ofFloat(timerViewHolder.mTimerButtonView, "alpha", 0f, 1f)
                .setDuration(200L)
        }
        buttonFadeAnim.setInterpolator(NormalInOut())
        buttonFadeAnim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                timerViewHolder.mTimerButtonView.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animator: Animator) {
                if (isEditMode) {
                    timerViewHolder.mTimerButtonView.visibility = View.GONE
                    timerViewHolder.mTimerButtonView.alpha = 0f
                } else {
                    timerViewHolder.mTimerButtonView.visibility = View.VISIBLE
                    timerViewHolder.mTimerButtonView.alpha = 1f
                }
            }

            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationRepeat(animator: Animator) {}
        })
        // Hidden right before the set starts; the button fade's onAnimationStart makes it visible
        // again for the fade.
        timerViewHolder.mTimerButtonView.visibility = View.GONE
        val animators: Array<Animator> = arrayOf(addRemoveLeftMargin(isEditMode, timerViewHolder), buttonFadeAnim, checkBoxFadeAnim)
        // The reorder handle is updated at once, not animated, using the current action mode and
        // item count.
        timerViewHolder.setReorderState(mContext, shouldShowReorderIcon())
        set.playTogether(*animators)
        set.start()
    }

    /**
     * Builds the margin slide between the normal and edit-mode start margins. Both dimensions are
     * truncated to Int; startAnim true slides from normal to edit.
     */
    private fun addRemoveLeftMargin(startAnim: Boolean, timerHolder: TimerListViewHolder): Animator {
        val res = mContext.getResources()
        val normalMargin = res.getDimension(R.dimen.timer_list_tile_view_margin_top)
        val editMargin = res.getDimension(R.dimen.timer_list_tile_view_margin_edit_mode)
        val valueAnimator: ValueAnimator
        if (startAnim) {
            valueAnimator = ValueAnimator.ofInt(normalMargin.toInt(), editMargin.toInt())
        } else {
            valueAnimator = ValueAnimator.ofInt(editMargin.toInt(), normalMargin.toInt())
        }
        // Each frame writes the same margin to the title, progress bar and time views and
        // reassigns their layout params so the new margin is laid out.
        valueAnimator.addUpdateListener { animation: ValueAnimator ->
            val constraintTitleLayoutParams = timerHolder.mTitleLayout.layoutParams as ConstraintLayout.LayoutParams
            val constraintProgressBarParams = timerHolder.mTimerProgressBar.layoutParams as ConstraintLayout.LayoutParams
            val constraintTimerTimeParams = timerHolder.mTimerTime.layoutParams as ConstraintLayout.LayoutParams
            constraintTitleLayoutParams.marginStart = animation.animatedValue as Int
            constraintProgressBarParams.marginStart = animation.animatedValue as Int
            constraintTimerTimeParams.marginStart = animation.animatedValue as Int
            timerHolder.mTitleLayout.layoutParams = constraintTitleLayoutParams
            timerHolder.mTimerProgressBar.layoutParams = constraintProgressBarParams
            timerHolder.mTimerTime.layoutParams = constraintTimerTimeParams
        }
        valueAnimator.setDuration(200L)
        valueAnimator.setTarget(timerHolder.mTitleLayout)
        return valueAnimator
    }

    /**
     * The position is stored in the view model before the delete call, so it is available while
     * the delete runs.
     */
    private fun deleteTimer(position: Int) {
        val id = getItemId(position).toInt()
        mViewModel.setItemPos(position)
        mViewModel.deleteTimer(id, mContext)
    }

    /**
     * Resets a circle holder's view and only notifies RecyclerView. allTimers is not changed here,
     * and RecyclerView expects getItemCount to reflect the removal already when notifyItemRemoved
     * is called.
     */
    fun deleteItem(position: Int, holder: RecyclerView.ViewHolder?) {
        if (holder != null && holder is TimerCircleViewHolder) {
            holder.mTimerCircleView.reset()
        }
        notifyItemRemoved(position)
    }

    /**
     * Sets the same start margins that addRemoveLeftMargin ends on, without animating, so a row
     * bound during or after the mode change matches the animated rows.
     */
    private fun setStartMargin(timerHolder: TimerListViewHolder) {
        val res = mContext.getResources()
        val constraintTitleLayoutParams = timerHolder.mTitleLayout.layoutParams as ConstraintLayout.LayoutParams
        val constraintProgressBarParams = timerHolder.mTimerProgressBar.layoutParams as ConstraintLayout.LayoutParams
        val constraintTimerTimeParams = timerHolder.mTimerTime.layoutParams as ConstraintLayout.LayoutParams
        if (isTimerActionMode()) {
            constraintTitleLayoutParams.marginStart = res.getDimension(R.dimen.timer_list_tile_view_margin_edit_mode).toInt()
            constraintProgressBarParams.marginStart = res.getDimension(R.dimen.timer_list_tile_view_margin_edit_mode).toInt()
            constraintTimerTimeParams.marginStart = res.getDimension(R.dimen.timer_list_tile_view_margin_edit_mode).toInt()
            timerHolder.mTitleLayout.layoutParams = constraintTitleLayoutParams
            timerHolder.mTimerProgressBar.layoutParams = constraintProgressBarParams
            timerHolder.mTimerTime.layoutParams = constraintTimerTimeParams
        } else {
            constraintTitleLayoutParams.marginStart = res.getDimension(R.dimen.timer_list_tile_view_margin_top).toInt()
            constraintProgressBarParams.marginStart = res.getDimension(R.dimen.timer_list_tile_view_margin_top).toInt()
            constraintTimerTimeParams.marginStart = res.getDimension(R.dimen.timer_list_tile_view_margin_top).toInt()
            timerHolder.mTitleLayout.layoutParams = constraintTitleLayoutParams
            timerHolder.mTimerProgressBar.layoutParams = constraintProgressBarParams
            timerHolder.mTimerTime.layoutParams = constraintTimerTimeParams
        }
    }

    /**
     * The button view and the checkbox are mutually exclusive: whichever is hidden is also set to
     * alpha 0, so a later fade starts from a known value.
     */
    private fun setCheckBoxVisibility(visibility: Boolean, timerHolder: TimerListViewHolder) {
        timerHolder.mTimerButtonView.visibility = if (visibility) View.GONE else View.VISIBLE
        timerHolder.mTimerButtonView.alpha = if (visibility) 0f else 1f
        timerHolder.mTimerCheckBox!!.visibility = if (visibility) View.VISIBLE else View.GONE
        timerHolder.mTimerCheckBox!!.alpha = if (visibility) 1f else 0f
    }

    /**
     * Dims the text, icon and divider to 0.4 when not fully opaque. The progress bar always stays
     * at 1.
     */
    private fun updateViewOpacity(setFullOpacity: Boolean, timerHolder: TimerListViewHolder) {
        timerHolder.mTimerTime.alpha = if (setFullOpacity) 1.0f else 0.4f
        timerHolder.mTimerEndTime.alpha = if (setFullOpacity) 1.0f else 0.4f
        timerHolder.mTimerName.alpha = if (setFullOpacity) 1.0f else 0.4f
        timerHolder.mTimerListIcon.alpha = if (setFullOpacity) 1.0f else 0.4f
        timerHolder.mTimerDivider.alpha = if (setFullOpacity) 1.0f else 0.4f
        timerHolder.mTimerProgressBar.alpha = 1.0f
    }

    /**
     * Sets the flex-animation flag on the time view, then re-lays out the holder.
     */
    fun startFlexModeAnimation(holder: TimerCircleViewHolder, state: Int) {
        holder.mTimerTimeView.setMIsInFlexAnimation(true)
        holder.updateLayout()
    }

    companion object {
        const val TAG: String = "TimerListAdapter"
    }

    /**
     * Builds the text for a state-4 timer: the time from makeTimeStringForFinishedState with its
     * digits converted for the language, then a leading minus. For example, a plain time "00:05"
     * becomes "-00:05".
     */
    private fun getListTimeForFinishedTimer(
        remainMillis: Long, timerHolder: TimerListViewHolder,
        isArabic: Boolean, isPersian: Boolean, isBurmese: Boolean
    ): String {
        val time = TimerUtils.makeTimeStringForFinishedState(remainMillis)
        val convertTime = if (isArabic) {
            "-" + StringProcessingUtils.numberToArabic(time)
        } else if (isPersian) {
            "-" + StringProcessingUtils.numberToPersian(time)
        } else if (isBurmese) {
            "-" + StringProcessingUtils.numberToBurmese(time)
        } else {
            "-" + time
        }
        // In RTL layouts other than Arabic and Persian, the time view is forced to LTR direction
        // with end gravity, so the minus stays in front of the digits. The change is made on the
        // holder's view and is not undone here.
        if (StateUtils.isRtl() && !isArabic && !isPersian) {
            timerHolder.mTimerTime.textDirection = View.TEXT_DIRECTION_LTR
            timerHolder.mTimerTime.gravity = Gravity.END
        }
        return convertTime
    }
}
