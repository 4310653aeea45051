/*
 * Binds a RecyclerView of picture-in-picture timer rows plus a trailing "more" button, reading
 * each timer's live state from TimerDbRepo rather than from the list items themselves.
 * onBindViewHolder sets the chronometer and progress bar, then calls setMiniTimerVisibility for
 * layout and colour and updateListTime for text size, touch handling and the action button. The
 * action button's click listeners swap between the pause and resume handlers as each tap changes
 * the stored state. User input and collapse control are forwarded to the IPipAction callback. The
 * mini-mode flag is kept in the adapter and fed back into later binds.
 */
package com.sec.android.app.clockpackage.timer.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.os.SystemClock
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.Button
import android.widget.Chronometer
import android.widget.ImageButton
import android.widget.ImageView

import androidx.appcompat.widget.SeslProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.recyclerview.widget.RecyclerView

import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.ClockUtilsBaseExtended
import com.sec.android.app.clockpackage.common.util.StateUtils
import com.sec.android.app.clockpackage.timer.R
import com.sec.android.app.clockpackage.timer.callback.IPipAction
import com.sec.android.app.clockpackage.timer.extension.addBlurBackground
import com.sec.android.app.clockpackage.timer.model.TimerItem
import com.sec.android.app.clockpackage.timer.model.TimerPipItem
import com.sec.android.app.clockpackage.timer.repo.TimerDbRepo
import com.sec.android.app.clockpackage.timer.util.TimerUtils

import kotlin.math.ceil

/**
 * The list items only supply timer IDs and row kinds; state, remaining time and input time are all
 * fetched from the repository on every bind.
 */
class PipTimerListAdapter(
    timerItems: List<TimerPipItem>,
    context: Context,
    showPipInMiniMode: Boolean,
    private val action: IPipAction,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TYPE_TIMER = 0
        const val TYPE_MORE_BUTTON = 1

        /**
         * Compared against the remaining milliseconds of a state-4 timer: 36,000,000 ms or more
         * selects the smaller text size.
         */
        const val FINISHED_STATE_TEXTSIZE_TIME_THRESHOLD = 36000000L
        const val FINISHED_STATE_TEXTSIZE_OVER_THRESHOLD = 24f
        const val RUNNING_STATE_TEXTSIZE = 26f
    }

    private var mItems = timerItems
    private val mContext = context
    private var isMiniPipShowing = showPipInMiniMode
    /**
     * Created on first use with the adapter's context; several methods call setContext again
     * before reading.
     */
    private val mTimerDbRepo: TimerDbRepo by lazy { TimerDbRepo.getInstance().apply { setContext(mContext) } }

    override fun getItemViewType(position: Int): Int {
        // Any item that is not a TimerType, not just a specific more-button item, is treated as
        // the more button.
        return if (mItems[position] is TimerPipItem.TimerType) TYPE_TIMER else TYPE_MORE_BUTTON
    }

    override fun getItemCount(): Int {
        return mItems.size
    }

    class PipTimerListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val pipListItemRootLayout: ConstraintLayout = itemView.findViewById(R.id.pip_recycler_view_layout)
        val pipListItemRootInnerLayout: ConstraintLayout =
            itemView.findViewById(R.id.pip_recycler_view_inner_layout)
        val imageBg: ImageView = itemView.findViewById(R.id.image_bg)
        val timerTimeView: Chronometer = itemView.findViewById(R.id.pip_multi_timer_list_item_time_view)
        val timerProgressBar: SeslProgressBar = itemView.findViewById(R.id.pip_time_progressBar)
        val pipActionButton: ImageButton = itemView.findViewById(R.id.pip_action_button)

        /**
         * Stored on the holder, not on the timer, so a recycled holder that already sent the
         * update skips it for whichever timer it is bound to next.
         */
        var isNotificationNotified: Boolean = false

        init {
            timerProgressBar.setMode(7)
        }

        /**
         * Rounds the remaining time up to a whole second unless the state is 4. For example,
         * 12,345 ms becomes 13,000 ms.
         */
        fun setChronometerPIP(timerState: Int, remainingTime: Long) {
            var time = remainingTime
            if (timerState != 4) {
                time = ceil((time.toDouble()) / 1000).toLong() * 1000
            }

            val base = getChronometerBase(time, timerState)
            if (StateUtils.isArabicOrPersian()) {
                timerTimeView.textDirection = View.TEXT_DIRECTION_RTL
            } else {
                timerTimeView.textDirection = View.TEXT_DIRECTION_LTR
            }

            // A new delegate replaces the previous one on every call, so the spoken text is always
            // the mini_timer string, the view's content description and the double-tap hint, in
            // that order.
            ViewCompat.setAccessibilityDelegate(timerTimeView, object : AccessibilityDelegateCompat() {
                // The node info gets the default population.
                override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                }

                override fun onPopulateAccessibilityEvent(host: View, event: AccessibilityEvent) {
                    event.contentDescription = host.resources.getString(R.string.mini_timer) +
                            host.contentDescription + host.resources.getString(R.string.double_tap_to_open)
                    super.onPopulateAccessibilityEvent(host, event)
                }
            })

            // Only states 1 and 4 tick; every other state freezes the view on text built from the
            // unshifted time.
            if (timerState == 1 || timerState == 4) {
                timerTimeView.base = base
                timerTimeView.isCountDown = true
                timerTimeView.start()

                // When the time reaches 359,999,990 ms, the base is pinned that far in the past
                // and the chronometer is stopped, so the display no longer ticks.
                if (time >= 359999990L) {
                    timerTimeView.base = SystemClock.elapsedRealtime() - 359999990L
                    timerTimeView.stop()
                }
            } else {
                timerTimeView.stop()
                timerTimeView.text = ClockUtilsBaseExtended.buildTimeRemaining(base)
            }
        }

        /**
         * In state 1, for 13,000 ms, the base becomes now + 13,700, so the countdown reaches zero
         * 700 ms after the remaining time. In state 4 the base lies that many milliseconds in the
         * past. Any other state returns the time unchanged.
         */
        private fun getChronometerBase(time: Long, state: Int): Long {
            var base = time
            when (state) {
                1 -> {
                    base += 700

                    base = SystemClock.elapsedRealtime() + base
                }

                4 -> base = SystemClock.elapsedRealtime() - base
            }
            return base
        }
    }

    class PipTimerMoreButtonHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val root: ConstraintLayout = itemView.findViewById(R.id.pip_more_root)
        val moreButton: Button = itemView.findViewById(R.id.pip_more_button)
        val moreButtonDummy: ImageView = itemView.findViewById(R.id.more_button_dummy)
    }

    private fun colorToColorStateList(color: Int): ColorStateList {
        // A single empty state set matches every view state, so the one color applies whether
        // pressed, focused or disabled.
        val colorStates = arrayOf(IntArray(0))
        val colors = intArrayOf(color)

        return ColorStateList(colorStates, colors)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder.itemViewType == TYPE_TIMER) {
            val timerItem = (mItems[position] as TimerPipItem.TimerType)
            val holder = viewHolder as PipTimerListViewHolder

            val timerId = timerItem.item.mTimerID.toInt()
            // Falls back from getTimerItem to getTimer. If both return null, the chronometer and
            // progress values are left as the recycled view had them.
            val savedTimerItem = mTimerDbRepo.getTimerItem(timerId) ?: mTimerDbRepo.getTimer(timerId)
            savedTimerItem?.let {
                holder.setChronometerPIP(savedTimerItem.mTimerState, mTimerDbRepo.getRemainMillis(timerId))
                holder.timerProgressBar.max = savedTimerItem.mTimerInputTime.toInt()
                // This progress value is overwritten right after by setMiniTimerVisibility and
                // updateListTime, which use getRemainMillis instead, or 0 in state 4.
                holder.timerProgressBar.progress = savedTimerItem.mTimerRemainingTime.toInt()
            }
            setMiniTimerVisibility(isMiniPipShowing, holder, position)
            updateListTime(holder, timerItem.item.mTimerID.toInt())

            // Sends the update broadcast at most once per holder, not on every rebind.
            if (!holder.isNotificationNotified) {
                TimerUtils.updateNotificationForAction(
                    timerItem.item.mTimerID.toInt(),
                    "com.sec.android.app.clockpackage.TIMER_UPDATE_NOTIFICATION",
                    mContext,
                    "com.sec.android.app.clockpackage.timer.TIMER_RUNNING_ID",
                )

                holder.isNotificationNotified = true
            }
        } else {
            val holder = viewHolder as PipTimerMoreButtonHolder
            // Consumes every touch and forwards it with id -1 and the extra flag true, so the
            // button's own click handling never runs.
            holder.moreButton.setOnTouchListener { v, event ->
                action.provideOnHandleTouch(event, -1, true)
                true
            }

            holder.moreButtonDummy.addBlurBackground(
                mContext,
                R.color.pip_timer_more_button_color,
                R.dimen.dimen16,
                R.drawable.pip_more_button_background,
                20,
            )

            // Hands the root view to the callback so touches on this row can be kept from
            // collapsing the window.
            action.preventPipFromCollapse(holder.root)
        }
    }

    /**
     * Applies progress color, action icon, background and the mini or full row sizes. The passed
     * flag is also stored in the field, which later binds read.
     */
    fun setMiniTimerVisibility(isMiniPipShowing: Boolean, holder: PipTimerListViewHolder, position: Int) {
        // Out-of-range positions return before any view is touched.
        if (position >= mItems.size || position < 0) return

        mTimerDbRepo.setContext(mContext)

        val params =
            holder.pipListItemRootInnerLayout.layoutParams as ConstraintLayout.LayoutParams

        val type = mItems[position] as TimerPipItem.TimerType
        val timerId = type.item.mTimerID.toInt()
        // Returns without layout changes when the timer is in neither lookup, so a recycled row
        // keeps its previous sizing.
        val timerItem = (mTimerDbRepo.getTimerItem(timerId) ?: mTimerDbRepo.getTimer(timerId)) ?: return

        val remainMillis = mTimerDbRepo.getRemainMillis(timerItem.mTimerID.toInt())
        val timerState = timerItem.mTimerState
        setPipProgressColorAsPerState(remainMillis, timerState, holder)

        // A state-4 timer always shows an empty bar. Other states show the remaining milliseconds
        // against the max set in onBindViewHolder.
        holder.timerProgressBar.progress = if (timerState != 4) remainMillis.toInt() else 0

        setActionButtonDrawable(holder, timerState)

        action.enableDisableHintViewForMultiTimer(isMiniPipShowing)
        holder.timerTimeView.setTextColor(mContext.resources.getColor(R.color.mini_pip_timer_time_textcolor, null))
        holder.pipListItemRootInnerLayout.background =
            mContext.getDrawable(com.sec.android.app.clockpackage.timer.R.drawable.pip_timer_layout_bg)
        holder.imageBg.addBlurBackground(
            mContext,
            R.color.mini_pip_progress_bar_background_color,
            R.dimen.mini_pip_progress_radius,
            R.drawable.pip_timer_multi_layout_bg,
            20,
        )

        // Mini mode fixes the outer height, drops its bottom margin and puts small margins on the
        // inner box. Full mode wraps the outer height and moves the spacing to the outer bottom
        // margin. The inner height is the same in both modes.
        if (isMiniPipShowing) {

            val boxParam = holder.pipListItemRootLayout.layoutParams as RecyclerView.LayoutParams
            boxParam.height = mContext.resources.getDimensionPixelSize(R.dimen.minipip_timer_layout_height)
            boxParam.bottomMargin = 0
            params.height = mContext.resources.getDimensionPixelSize(R.dimen.minipip_timer_layout_height_multi)
            params.topMargin = mContext.resources.getDimensionPixelSize(R.dimen.dimen2)
            params.bottomMargin = mContext.resources.getDimensionPixelSize(R.dimen.dimen6)
            this.isMiniPipShowing = true

            holder.pipListItemRootLayout.layoutParams = boxParam
        } else {

            val boxParam = holder.pipListItemRootLayout.layoutParams as RecyclerView.LayoutParams
            boxParam.height = RecyclerView.LayoutParams.WRAP_CONTENT
            params.height = mContext.resources.getDimensionPixelSize(R.dimen.minipip_timer_layout_height_multi)
            boxParam.bottomMargin = mContext.resources.getDimensionPixelSize(R.dimen.pip_timer_layout_margin_bottom)
            params.topMargin = 0
            params.bottomMargin = 0
            this.isMiniPipShowing = false

            holder.pipListItemRootLayout.layoutParams = boxParam
        }
        // The inner params are mutated in place and must be reassigned so the layout picks up the
        // new values.
        holder.pipListItemRootInnerLayout.layoutParams = params
    }

    private fun setActionButtonDrawable(holder: PipTimerListViewHolder, state: Int) {
        // States other than 1, 2 and 4 leave whatever icon the recycled button already had.
        when (state) {
            1 -> {
                holder.pipActionButton.setImageDrawable(mContext.getDrawable(R.drawable.pause))
            }

            2 -> {
                holder.pipActionButton.setImageDrawable(mContext.getDrawable(R.drawable.play))
            }

            4 -> {
                holder.pipActionButton.setImageDrawable(mContext.getDrawable(R.drawable.cancel))
            }
        }
    }

    private fun setPipProgressColorAsPerState(remainMillis: Long, timerState: Int, holder: PipTimerListViewHolder) {
        // Paused timers turn to the alert color at 5000 ms left, others at 4520 ms.
        val alertTime = 5000 - if (timerState == 2) 0 else 480
        // Only states 1 and 2 get their own colors. Every other state starts with the alert color.
        var progressBarColor =
            when (timerState) {
                1 -> colorToColorStateList(
                    mContext.getColor(R.color.mini_pip_progress_bar_color_ongoing),
                )
                2 -> colorToColorStateList(
                    mContext.getColor(R.color.mini_pip_progress_bar_color_paused),
                )

                else -> colorToColorStateList(mContext.getColor(R.color.mini_pip_progress_bar_color_alert))
            }

        // With 4,600 ms left, a state-2 timer turns to the alert color (4,600 ≤ 5,000), but a
        // state-1 timer does not (4,600 > 4,520).
        if (remainMillis <= alertTime) {
            progressBarColor = colorToColorStateList(
                mContext.getColor(R.color.mini_pip_progress_bar_color_alert),
            )
        }

        holder.timerProgressBar.progressTintList = progressBarColor
    }

    /**
     * Only replaces the list reference. No notify call is made here, so refreshing the
     * RecyclerView is up to the caller.
     */
    fun setTimerList(timers: List<TimerPipItem>) {
        mItems = timers
    }

    fun getPosByID(id: Int): Int {
        // Returns -1 when no timer row has the ID. More-button items never match.
        return mItems.indexOfFirst { it is TimerPipItem.TimerType && it.item.mTimerID == id.toLong() }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_TIMER) {
            val view: View = inflater.inflate(R.layout.pip_multi_timer_list_item, parent, false)
            PipTimerListViewHolder(view)
        } else {
            val view: View = inflater.inflate(R.layout.pip_multi_timer_more_item, parent, false)
            PipTimerMoreButtonHolder(view)
        }
    }

    /**
     * Reapplies text size, progress, click and touch handlers and the icon from the current stored
     * state. A timer in state 0, or one not found, is left untouched.
     */
    fun updateListTime(holder: PipTimerListViewHolder, id: Int) {
        mTimerDbRepo.setContext(mContext)

        val timerItem = mTimerDbRepo.getTimerItem(id) ?: mTimerDbRepo.getTimer(id)

        timerItem?.let {
            val timerState = timerItem.mTimerState
            if (timerState != 0) {
                val remainMillis = mTimerDbRepo.getRemainMillis(id)

                // Only state-4 timers at or above the threshold get the smaller size. Every other
                // case uses the running size.
                if (timerState == 4 &&
                    remainMillis >= FINISHED_STATE_TEXTSIZE_TIME_THRESHOLD
                ) {
                    holder.timerTimeView.setTextSize(
                        TypedValue.COMPLEX_UNIT_DIP,
                        FINISHED_STATE_TEXTSIZE_OVER_THRESHOLD,
                    )
                } else {
                    holder.timerTimeView.setTextSize(
                        TypedValue.COMPLEX_UNIT_DIP,
                        RUNNING_STATE_TEXTSIZE,
                    )
                }

                holder.timerProgressBar.progress =
                    if (timerState == 4) 0 else remainMillis.toInt()

                // Installs the click listener that matches the state, so the next tap performs the
                // opposite action.
                when (timerState) {
                    1 -> setUpMiniPipActionButtonForStartState(
                        holder,
                        timerItem,
                    )

                    2 -> setUpMiniPipActionButtonForStoppedState(
                        holder,
                        timerItem,
                    )

                    4 -> setUpMiniPipActionButtonForFinishedState(
                        holder,
                        timerItem,
                    )
                }

                setActionButtonDrawable(holder, timerState)

                setPipProgressColorAsPerState(remainMillis, timerItem.mTimerState, holder)

                action.preventPipFromCollapse(holder.pipActionButton)

                // Both touch listeners consume the event and report this row's timer ID to the
                // callback, so taps on the row or the bar never reach the views' own handlers.
                holder.pipListItemRootInnerLayout.setOnTouchListener { v, event ->
                    action.provideOnHandleTouch(event, timerItem.mTimerID.toInt())
                    true
                }

                holder.timerProgressBar.setOnTouchListener { v, event ->
                    action.provideOnHandleTouch(event, timerItem.mTimerID.toInt())
                    true
                }
            }
        }
    }

    private fun setUpMiniPipActionButtonForFinishedState(holder: PipTimerListViewHolder, timerItem: TimerItem) {
        holder.pipActionButton.contentDescription = mContext.getString(R.string.cancel)
        // Removes the finished timer through the callback, then has the callback reset its handler
        // and post again.
        holder.pipActionButton.setOnClickListener {
            action.onFinishedTimerDeleted(timerItem.mTimerID.toInt())
            action.clearHandlerAndPost()
        }
    }

    private fun setUpMiniPipActionButtonForStartState(holder: PipTimerListViewHolder, timerItem: TimerItem) {
        holder.pipActionButton.contentDescription = mContext.getString(R.string.pause)
        holder.pipActionButton.setOnClickListener {
            val remainTime = mTimerDbRepo.getRemainMillis(timerItem.mTimerID.toInt())
            // Taps with under 300 ms remaining are ignored, leaving the timer as it is.
            if (remainTime < 300) return@setOnClickListener

            val id = timerItem.mTimerID.toInt()

            mTimerDbRepo.pauseTimer(id, mContext)

            // Swaps in the resume listener at once. updateListTime then installs it again from the
            // state read back after pausing.
            setUpMiniPipActionButtonForStoppedState(holder, timerItem)
            // Rereads the state after pausing, falling back to getTimerState when the item lookup
            // returns null. State 0 skips the chronometer refresh.
            val timerState = mTimerDbRepo.getTimerItem(id)?.mTimerState ?: mTimerDbRepo.getTimerState(id)

            updateListTime(holder, id)
            if (timerState != 0) {
                val remainingMillis = mTimerDbRepo.getRemainMillis(id)
                holder.setChronometerPIP(timerState, remainingMillis)
            }

            action.clearHandlerAndPost()

            // Logs the pause tap with its event code under the screen ID from getScreenId.
            ClockUtilsBaseExtended.insertSaLog(
                ClockUtils.getScreenId(
                    "147",
                    mContext,
                ),
                "5503",
            )
        }
    }

    private fun setUpMiniPipActionButtonForStoppedState(holder: PipTimerListViewHolder, timerItem: TimerItem) {
        holder.pipActionButton.contentDescription = mContext.getString(R.string.resume)
        // Resumes using the remaining time read at tap time, then refreshes the row from the new
        // stored state.
        holder.pipActionButton.setOnClickListener {
            val id = timerItem.mTimerID.toInt()
            mTimerDbRepo.resumeTimer(timerItem.mTimerID.toInt(), mTimerDbRepo.getRemainMillis(id), mContext)
            updateListTime(holder, id)

            val timerState = mTimerDbRepo.getTimerItem(id)?.mTimerState ?: mTimerDbRepo.getTimerState(id)

            // The 0L default is never used, because the chronometer is only refreshed when the
            // state is not 0.
            val remainingMillis =
                if (timerState != 0) {
                    mTimerDbRepo.getRemainMillis(id)
                } else {
                    0L
                }
            if (timerState != 0) {
                holder.setChronometerPIP(timerState, remainingMillis)
            }

            // Puts the pause listener back so the next tap pauses again.
            setUpMiniPipActionButtonForStartState(holder, timerItem)

            action.clearHandlerAndPost()

            // Logs the resume tap the same way, with its own event code.
            ClockUtilsBaseExtended.insertSaLog(
                ClockUtils.getScreenId(
                    "147",
                    mContext,
                ),
                "5504",
            )
        }
    }
}
