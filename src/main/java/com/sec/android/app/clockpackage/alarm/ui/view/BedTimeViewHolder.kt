/*
 * Binds one bedtime card in the alarm list. Its views are exposed as public fields taken from a
 * generated binding. Construction sets styling, fonts, the D-pad key handler and, depending on
 * launch mode, a long-press delete menu. The checkbox, progress bar and pre-dismiss button are
 * created lazily from view stubs the first time they are needed. The adapter then calls the
 * setters to apply colors, accessibility descriptions and constraint layout for the current alarm
 * state. mIsDeleteMode is set from outside and steers the key handler, the description logic and
 * checkbox inflation, so it must be updated before those setters run.
 */
package com.sec.android.app.clockpackage.alarm.ui.view

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.text.format.DateFormat
import android.view.ContextMenu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.SeslToggleSwitch
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.sec.android.app.clockpackage.alarm.R
import com.samsung.android.sem.semIsDefaultFontStyle
import com.samsung.android.sem.semSetHoverPopupType
import com.sec.android.app.clockpackage.alarm.databinding.AlarmListProgressBarBinding
import com.sec.android.app.clockpackage.alarm.databinding.AlarmPreDismissButtonLayoutBinding
import com.sec.android.app.clockpackage.alarm.databinding.BedtimeViewBinding
import com.sec.android.app.clockpackage.alarm.model.Alarm
import com.sec.android.app.clockpackage.alarm.utils.AlarmUtil
import com.sec.android.app.clockpackage.common.util.ClockUtilsBase
import com.sec.android.app.clockpackage.common.util.StateUtils
import com.sec.android.app.clockpackage.common.view.CheckableConstraintLayout

/**
 * Each view field is read once from the binding while the holder is built. mContext supplies
 * resources for most styling, though several setters take their own context argument instead.
 */
class BedTimeViewHolder(
    private val mContext: Context,
    alarmLaunchMode: Int,
    private val mIsFromBixbyRoutine: Boolean,
    bedtimeViewBinding: BedtimeViewBinding
) : AlarmItemViewHolderBase(bedtimeViewBinding.root) {
    val mAlarmAlertDayView: AlarmRepeatDayView = bedtimeViewBinding.alarmListAlertDayBedtime
    val mSleepWakeupTime: ConstraintLayout = bedtimeViewBinding.constraintSleepWakeupTime
    val mBedTimeListItem: CheckableConstraintLayout = bedtimeViewBinding.alarmListItemBedtime
    val mBedWakeUpTimeBinding: ConstraintLayout = bedtimeViewBinding.constraintWakeupTimeNo
    val mBedSleepTimeBinding: ConstraintLayout = bedtimeViewBinding.constraintSleepTimeNo
    val mAlarmCardView: CardView = bedtimeViewBinding.bedtimeListCardView
    val mTimeViewEvening: TextView = bedtimeViewBinding.alarmItemTimeEvening
    val mTimeViewMorning: TextView = bedtimeViewBinding.alarmItemTimeMorning
    val mAmPmTimeViewEvening: TextView = bedtimeViewBinding.eveningAMPM
    val mAmPmTimeViewMorning: TextView = bedtimeViewBinding.morningAMPM
    val mAlarmHolidayOrPreDismissTextView: TextView =
        bedtimeViewBinding.alarmListHolidayOrPreDismissAlarmTextViewBedtime
    /**
     * Stays null until inflateBedtimeAlarmPreDismissButtonLayout runs. That method's null check
     * also keeps the stub from being inflated twice, which a ViewStub does not allow.
     */
    var mPreDismissButton: LinearLayout? = null
    var mPreDismissButtonText: TextView? = null
    val mBedTimeOnOffTextRoutine: TextView = bedtimeViewBinding.bedtimeOnOffTextRoutine
    val mBedTimeTipText: TextView = bedtimeViewBinding.bedtimeTipTv
    val mBedTimeAlarmSwitch: SeslToggleSwitch = bedtimeViewBinding.bedtimeOnoffSwitch
    val mTipCloseButton: ImageView = bedtimeViewBinding.cardNoticeClose
    val mBedTimeTipStarImage: ImageView = bedtimeViewBinding.bedtimeTipStarImage
    /**
     * Read by the key listener, setAlarmDeleteModeCheckedState and setAlarmItemDescription. Set it
     * before calling those so they take the right branch.
     */
    var mIsDeleteMode = false
    private val binding: BedtimeViewBinding = bedtimeViewBinding
    val mBedTimeTipTextLayout: ConstraintLayout = binding.bedtimeTipTextLayout
    /**
     * Filled lazily by inflateBedAlarmProgressBar, using the same null-guarded stub pattern as the
     * pre-dismiss button.
     */
    var mBedTimeTurnOnOffProgress: ProgressBar? = null
    val mBedTimeTipGradientView: View = binding.bedtimeTipGradient

    init {
        mBedTimeTipText.textAlignment =
            if (StateUtils.isRtl()) View.TEXT_ALIGNMENT_TEXT_START else View.TEXT_ALIGNMENT_TEXT_END
        // This init block comes after every property initializer, so init can safely use all the
        // view fields it touches.
        init(mContext, bedtimeViewBinding)
        if (mIsFromBixbyRoutine) {
            mAlarmCardView.radius =
                mContext.resources.getDimensionPixelSize(R.dimen.alarm_list_radius_bixby).toFloat()
        }
        // Custom themes get their own card drawable. init uses the same isCustomTheme test to
        // decide whether AlarmUtil paints the item area, so the two stay consistent.
        mAlarmCardView.background = if (StateUtils.isCustomTheme(mContext)) {
            mContext.resources.getDrawable(R.drawable.theme_alarm_item_background, null)
        } else {
            mContext.resources.getDrawable(R.drawable.alarm_item_background, null)
        }

        // With launch mode 2 no listener is registered, so a long press shows no delete menu.
        if (alarmLaunchMode != 2) {
            mAlarmCardView.setOnCreateContextMenuListener(this)
        }
    }

    private fun onAlarmDeleteModeChecked(
        context: Context,
        holder: BedTimeViewHolder,
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        // Posting delays the click announcement to a later message-loop pass. By then the checked
        // state set on mBedTimeListItem below has already been applied.
        val accessibilityManager =
            context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        if (accessibilityManager.isEnabled) {
            buttonView.post { sendCheckedAccessibilityEvent(buttonView) }
        }
        holder.mBedTimeListItem.isChecked = isChecked
    }

    private fun onContextMenuItemSelected(
        holder: BedTimeViewHolder,
        item: MenuItem
    ): Boolean {
        // Any selected item maps to DELETE, since onCreateContextMenu adds only one entry. The
        // adapter position is read at click time, so it reflects moves made after binding.
        holder.mItemViewHolderListener?.onContextMenuItemClick(
            holder.bindingAdapterPosition,
            Alarm.AlarmAction.DELETE
        )
        return true
    }

    private fun updateTipGradientHeight(holder: BedTimeViewHolder) {
        // Copies the card's measured height onto the gradient overlay. Before layout that height
        // is still 0, which is why setTipGradientHeight posts this call instead of running it
        // directly.
        val layoutParams: ViewGroup.LayoutParams =
            holder.mBedTimeTipGradientView.layoutParams as ViewGroup.LayoutParams
        layoutParams.height = holder.mAlarmCardView.height
        holder.mBedTimeTipGradientView.layoutParams = layoutParams
    }

    private fun sendCheckedAccessibilityEvent(button: CompoundButton) {
        button.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_CLICKED)
    }

    /**
     * Rewires the wake-up and sleep blocks in the same way. The old start (6) and end (7) anchors
     * of the AM/PM label and the time are cleared. Then the AM/PM start goes to the parent (0)
     * start, the time end to the parent end, and the AM/PM end to the time start. The bottoms (4)
     * are aligned so both texts share a bottom edge. The result puts AM/PM to the left of the
     * time, with marginSize applied on the start side of both views.
     */
    private fun setLeftAmPmConstraint(marginSize: Int) {
        val setWakeUp = ConstraintSet()
        setWakeUp.clone(mBedWakeUpTimeBinding)
        setWakeUp.clear(R.id.morning_AMPM, 6)
        setWakeUp.clear(R.id.morning_AMPM, 7)
        setWakeUp.clear(R.id.alarm_item_time_morning, 7)
        setWakeUp.clear(R.id.alarm_item_time_morning, 6)
        setWakeUp.connect(R.id.morning_AMPM, 7, R.id.alarm_item_time_morning, 6)
        setWakeUp.connect(R.id.morning_AMPM, 6, 0, 6)
        setWakeUp.connect(R.id.morning_AMPM, 4, R.id.alarm_item_time_morning, 4)
        setWakeUp.connect(R.id.alarm_item_time_morning, 7, 0, 7)
        setWakeUp.setMargin(R.id.morning_AMPM, 6, marginSize)
        setWakeUp.setMargin(R.id.alarm_item_time_morning, 6, marginSize)
        setWakeUp.applyTo(mBedWakeUpTimeBinding)

        val setSleep = ConstraintSet()
        setSleep.clone(mBedSleepTimeBinding)
        setSleep.clear(R.id.evening_AMPM, 6)
        setSleep.clear(R.id.evening_AMPM, 7)
        setSleep.clear(R.id.alarm_item_time_evening, 7)
        setSleep.clear(R.id.alarm_item_time_evening, 6)
        setSleep.connect(R.id.evening_AMPM, 7, R.id.alarm_item_time_evening, 6)
        setSleep.connect(R.id.evening_AMPM, 6, 0, 6)
        setSleep.connect(R.id.evening_AMPM, 4, R.id.alarm_item_time_evening, 4)
        setSleep.connect(R.id.alarm_item_time_evening, 7, 0, 7)
        setSleep.setMargin(R.id.evening_AMPM, 6, marginSize)
        setSleep.setMargin(R.id.alarm_item_time_evening, 6, marginSize)
        setSleep.applyTo(mBedSleepTimeBinding)
    }

    /**
     * Delegates to the base class with this card's checkbox stub and the Bixby-routine flag.
     */
    fun inflateAlarmCheckBox() = inflateCheckBox(binding.alarmCheckBoxStub, mIsFromBixbyRoutine)

    /**
     * Inflates the on/off progress stub on first call only; later calls reuse the stored bar.
     */
    fun inflateBedAlarmProgressBar() {
        if (mBedTimeTurnOnOffProgress == null) {
            binding.bedtimeTurnOnOffViewstub.inflate().let {
                mBedTimeTurnOnOffProgress =
                    AlarmListProgressBarBinding.bind(it).alarmTurnOnOffProgress
            }
        }
    }

    /**
     * On first call, inflates the pre-dismiss stub and stores both the button and its label. The
     * label is scaled with the same 1.1 large-text factor init uses for the tip texts.
     */
    fun inflateBedtimeAlarmPreDismissButtonLayout() {
        if (mPreDismissButton == null) {
            binding.bedtimeAlarmPreDismissButtonStub.inflate().let {
                AlarmPreDismissButtonLayoutBinding.bind(it).let { it1 ->
                    mPreDismissButton = it1.alarmPreDismissButtonLayout
                    mPreDismissButtonText = it1.preDismissAlarmButtonText
                    val array: Array<TextView> = arrayOf(it1.preDismissAlarmButtonText)
                    // The cast only makes the element type nullable. At runtime both are the same
                    // TextView array, so it cannot fail.
                    ClockUtilsBase.setLargeTextSize(mContext, array as Array<TextView?>, 1.1f)
                }
            }
        }
    }

    /**
     * Called once from the constructor. It assigns the base-class reorder views, styles the alert
     * days and switch, scales the tip and routine texts, installs the key handler and sets the
     * time font.
     */
    fun init(context: Context, bedtimeViewBinding: BedtimeViewBinding) {
        val month = arrayOf(mBedTimeTipText, mBedTimeOnOffTextRoutine)
        mReorderLayout = bedtimeViewBinding.listReorderLayout
        mReorderButton = bedtimeViewBinding.ivReorderIcon
        mAlarmAlertDayView.init(true)
        mBedTimeAlarmSwitch.semSetHoverPopupType(0)
        mTipCloseButton.semSetHoverPopupType(1)
        // Only default themes get the AlarmUtil item-area background; custom themes keep the
        // drawable set in the constructor.
        if (!StateUtils.isCustomTheme(mContext)) {
            AlarmUtil.setCardViewItemAreaBackground(
                mContext,
                mBedTimeListItem,
                mIsFromBixbyRoutine
            )
        }
        ClockUtilsBase.setLargeTextSize(
            mContext,
            month as Array<TextView?>,
            1.1f
        )
        // D-pad left turns the bedtime switch off, d-pad right turns it on
        bedtimeViewBinding.root.setOnKeyListener { _, i, keyEvent ->
            if (keyEvent.action != 0 || mIsDeleteMode) {
                false
            } else if (i == 21 && mBedTimeAlarmSwitch.isChecked) {
                mBedTimeAlarmSwitch.performClick()
                true
            } else if (i != 22 || mBedTimeAlarmSwitch.isChecked) {
                false
            } else {
                mBedTimeAlarmSwitch.performClick()
                true
            }
        }
        // Both time texts share a single typeface, chosen by whether the default font style is
        // active.
        val font = if (semIsDefaultFontStyle()) {
            ClockUtilsBase.getFontForTime(mContext, 5)
        } else {
            ClockUtilsBase.getFontForTime(mContext, 3)
        }
        mTimeViewEvening.typeface = font
        mTimeViewMorning.typeface = font
        // Runs last, after mReorderLayout and mReorderButton have been assigned at the top of
        // init.
        setReorderIcon(context)
    }

    override fun onCreateContextMenu(
        menu: ContextMenu,
        v: View?,
        menuInfo: ContextMenu.ContextMenuInfo?
    ) {
        // The header is always set. While the tip gradient is visible the method returns early, so
        // the menu has a title but no delete entry.
        menu.setHeaderTitle(R.string.bedtime_settings)
        if (binding.bedtimeTipGradient.visibility == View.VISIBLE) {
            return
        }
        val add = menu.add(0, 0, 0, R.string.delete)
        add.setOnMenuItemClickListener { item: MenuItem ->
            onContextMenuItemSelected(
                this,
                item
            )
        }
    }

    /**
     * The checkbox exists only after inflation, so it is inflated before the base class wires the
     * listener in delete mode.
     */
    fun setAlarmDeleteModeCheckedState(context: Context, bChecked: Boolean) {
        if (mIsDeleteMode) {
            inflateAlarmCheckBox()
        }
        setDeleteModeCheckedState(mIsDeleteMode, mBedTimeListItem, mBedTimeAlarmSwitch, bChecked) { buttonView, isChecked ->
            onAlarmDeleteModeChecked(context, this, buttonView, isChecked)
        }
    }

    /**
     * The workday label takes priority over the holiday label. If neither flag is set, the text
     * keeps whatever it already held. The color is updated in every case.
     */
    fun setAlarmHolidayWorkdayTextView(
        context: Context,
        isSupportAlarmOptionMenuForWorkingDay: Boolean,
        isHoliday: Boolean,
        isInActiveAlarm: Boolean
    ) {
        if (isSupportAlarmOptionMenuForWorkingDay) {
            mAlarmHolidayOrPreDismissTextView.text =
                context.resources.getString(R.string.alarm_workdays)
            mAlarmHolidayOrPreDismissTextView.typeface = Typeface.create(
                context.resources.getString(R.string.roboto_light),
                Typeface.NORMAL
            )
        } else if (isHoliday) {
            mAlarmHolidayOrPreDismissTextView.setText(R.string.alarm_holiday)
        }
        mAlarmHolidayOrPreDismissTextView.setTextColor(
            context.getColor(
                if (isInActiveAlarm) {
                    R.color.alarm_list_public_holiday_color_off
                } else {
                    R.color.alarm_list_public_holiday_color_on
                }
            )
        )
    }

    /**
     * Custom themes use the name color resources, other themes use the time colors. The holiday
     * text color is overwritten only when isSupportHolidayAlarm is true. Because
     * setAlarmHolidayWorkdayTextView also colors that text, whichever of the two runs last decides
     * its color.
     */
    fun setAlarmItemColor(context: Context, isInActive: Boolean, isSupportHolidayAlarm: Boolean) {
        var mAlarmItemColor: Int
        if (!StateUtils.isCustomTheme(context)) {
            mAlarmItemColor = if (isInActive){
                context.getColor(R.color.alarm_list_time_color_off)
            } else {
                context.getColor(R.color.alarm_list_time_color_on)
            }
        } else {
            mAlarmItemColor = if (isInActive) {
                context.getColor(R.color.alarm_list_name_color_off)
            } else {
                context.getColor(R.color.alarm_list_time_name_color_on)
            }
        }
        mTimeViewEvening.setTextColor(mAlarmItemColor)
        mTimeViewMorning.setTextColor(mAlarmItemColor)
        mAmPmTimeViewEvening.setTextColor(mAlarmItemColor)
        mAmPmTimeViewMorning.setTextColor(mAlarmItemColor)
        if (isSupportHolidayAlarm) {
            mAlarmHolidayOrPreDismissTextView.setTextColor(mAlarmItemColor)
        }
    }

    fun setAlarmItemDescription(
        context: Context,
        isHoliday: Boolean,
        isInActive: Boolean
    ) {
        // Builds the spoken summary in this order: evening time, morning time, holiday text when
        // isHoliday is true, then the repeat-day description. Items are separated by ", ".
        val mContentDescriptionTime = StringBuilder()
        mContentDescriptionTime.append(mTimeViewEvening.contentDescription)
        mContentDescriptionTime.append(", ")
        mContentDescriptionTime.append(mTimeViewMorning.contentDescription)
        mContentDescriptionTime.append(", ")
        if (isHoliday) {
            mContentDescriptionTime.append(mAlarmHolidayOrPreDismissTextView.text)
            mContentDescriptionTime.append(", ")
        }
        mContentDescriptionTime.append(mAlarmAlertDayView.alarmAlertTextView.contentDescription?.toString())
        mAlarmAlertDayView.setDividerDrawable(mIsDeleteMode)
        // In delete mode the checkbox becomes the only accessible node and carries the summary.
        // The times, holiday text, repeat days and card item are all hidden from accessibility,
        // and the switch is removed from layout.
        if (mIsDeleteMode) {
            mContentDescriptionTime.delete(mContentDescriptionTime.length - 2, mContentDescriptionTime.length)
            inflateAlarmCheckBox()
            mBedTimeAlarmSwitch.visibility = View.GONE
            mAlarmCheckBox?.contentDescription = mContentDescriptionTime
            mAlarmCheckBox?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
            mTimeViewEvening.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            mTimeViewMorning.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            mAlarmHolidayOrPreDismissTextView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            mAlarmAlertDayView.setAlertDayImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
            mBedTimeListItem.contentDescription = null
            mBedTimeListItem.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        } else {
            // Outside delete mode the switch gets the summary text. The card item gets the summary
            // plus the on/off state and an edit hint, and the checkbox is dropped from
            // accessibility.
            val mAlarmOnOffSwitchDescription = mContentDescriptionTime.toString().let {
                it.substring(0, (it.length - 2)) }
            mBedTimeAlarmSwitch.contentDescription = mAlarmOnOffSwitchDescription

            mContentDescriptionTime.append(if (isInActive) context.resources.getString(
                R.string.alarm_off) else context.resources.getString(R.string.alarm_on))
                .append(", ").append(context.resources.getString(R.string.alarm_item_double_tab_go_to_edit_for_tts))
            mBedTimeAlarmSwitch.visibility = View.VISIBLE
            mBedTimeListItem.contentDescription = mContentDescriptionTime
            mAlarmCheckBox?.contentDescription = null
            mAlarmCheckBox?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            mBedTimeListItem.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        }
    }

    /**
     * Only edits the constraintSet passed in; nothing here applies it to a layout. The return
     * value is true only when not in multi-window and not from a Bixby routine. If no activity is
     * found, isMultiWindow is null, and null != true counts as not multi-window.
     */
    fun setAlarmLisPositionByWindowSize(
        constraintSet: ConstraintSet,
        isLeftAmPm: Boolean,
        amPmMargin: Int,
        isFromBixbyRoutine: Boolean,
        willShowPreDismiss: Boolean = false
    ): Boolean {
        val activity: Activity? = ClockUtilsBase.scanForActivity(mContext)
        val isMultiWindow = activity?.isInMultiWindowMode
        val layoutParams = mAlarmCardView.layoutParams as ViewGroup.MarginLayoutParams
        if (DateFormat.is24HourFormat(mContext)) {
            mAmPmTimeViewEvening.visibility = View.GONE
            mAmPmTimeViewMorning.visibility = View.GONE
        } else {
            mAmPmTimeViewEvening.visibility = View.VISIBLE
            mAmPmTimeViewMorning.visibility = View.VISIBLE
        }
        // Both AM/PM labels change visibility together above, so in effect this runs only in
        // 12-hour format when isLeftAmPm is set.
        if (isLeftAmPm && (mAmPmTimeViewEvening.visibility == View.VISIBLE || mAmPmTimeViewMorning.visibility == View.VISIBLE)) {
            setLeftAmPmConstraint(amPmMargin)
        }
        layoutParams.marginStart = 0
        layoutParams.marginEnd = 0
        mAlarmAlertDayView.alarmAlertTextView.maxLines = 2
        // The top padding is larger when the holiday or pre-dismiss text is visible.
        mBedTimeListItem.setPadding(
            mBedTimeListItem.paddingLeft,
            if (mAlarmHolidayOrPreDismissTextView.visibility == View.VISIBLE) mContext.resources.getDimensionPixelSize(R.dimen.bedtime_card_padding_top_predismiss_text) else mContext.resources.getDimensionPixelSize(R.dimen.bedtime_card_padding_top),
            mBedTimeListItem.paddingRight,
            mBedTimeListItem.paddingBottom
        )
        // Here 3 is TOP and 4 is BOTTOM. With both the text and the button shown, the stack runs:
        // time block, text, button, divider, then the switch and repeat days. The second divider
        // connection replaces the first, so the divider ends up under the button.
        if (mAlarmHolidayOrPreDismissTextView.visibility == View.VISIBLE && willShowPreDismiss) {
            constraintSet.connect(R.id.alarm_list_holiday_or_pre_dismiss_alarm_text_view_bedtime, 3, R.id.constraint_sleep_wakeup_time, 4)
            constraintSet.connect(R.id.divider, 3, R.id.alarm_list_holiday_or_pre_dismiss_alarm_text_view_bedtime, 4)
            constraintSet.connect(R.id.alarm_pre_dismiss_button_layout, 3, R.id.alarm_list_holiday_or_pre_dismiss_alarm_text_view_bedtime, 4)
            constraintSet.connect(R.id.divider, 3, R.id.alarm_pre_dismiss_button_layout, 4)
            constraintSet.connect(R.id.bedtime_onoff_switch, 3, R.id.divider, 4)
            constraintSet.connect(R.id.alarm_list_alert_day_bedtime, 3, R.id.divider, 4)
        } else if (mAlarmHolidayOrPreDismissTextView.visibility == View.VISIBLE) {
            constraintSet.connect(R.id.alarm_list_holiday_or_pre_dismiss_alarm_text_view_bedtime, 3, R.id.constraint_sleep_wakeup_time, 4)
            constraintSet.connect(R.id.divider, 3, R.id.alarm_list_holiday_or_pre_dismiss_alarm_text_view_bedtime, 4, 0)
        } else if (willShowPreDismiss) {
            constraintSet.connect(R.id.alarm_pre_dismiss_button_layout, 3, R.id.constraint_sleep_wakeup_time, 4)
            constraintSet.connect(R.id.divider, 3, R.id.alarm_pre_dismiss_button_layout, 4)
            constraintSet.connect(R.id.bedtime_onoff_switch, 3, R.id.divider, 4)
            constraintSet.connect(R.id.alarm_list_alert_day_bedtime, 3, R.id.divider, 4)
        } else {
            constraintSet.connect(R.id.divider, 3, R.id.constraint_sleep_wakeup_time, 4)
        }
        // The holiday clock icon is set at the start of the text whenever the text is visible,
        // whatever the chosen branch.
        if (mAlarmHolidayOrPreDismissTextView.visibility == View.VISIBLE) {
            mAlarmHolidayOrPreDismissTextView.setCompoundDrawablesWithIntrinsicBounds(
                mContext.resources.getDrawable(
                    R.drawable.ic_alarm_on_holiday_clock,
                    null
                ), null, null, null
            )
        }
        // Replaces the item's layout params with fresh full-width, wrap-height params, discarding
        // any margins set earlier.
        mBedTimeListItem.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return isMultiWindow != true && !isFromBixbyRoutine
    }

    /**
     * In tip mode the card reads as the tip string and blocks focus for its children. The
     * checkbox, reorder button and tip text are made unfocusable or silent so they are not reached
     * on their own.
     */
    fun setContentDescriptionForTip() {
        mBedTimeListItem.contentDescription = mContext.getString(R.string.bedtime_tip_string)
        mBedTimeListItem.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS)
        mAlarmCheckBox?.isFocusable = false
        mAlarmCheckBox?.contentDescription = null
        mReorderButton?.isFocusable = false
        mReorderButton?.contentDescription = null
        mBedTimeTipText.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
    }

    /**
     * Posting defers the height copy until after layout, when the card height is known.
     */
    fun setTipGradientHeight() {
        mBedTimeTipGradientView.post { updateTipGradientHeight(this) }
    }
}
