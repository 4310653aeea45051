/*
 * Renders an alarm's repeat information inside a horizontal layout, either as a row of seven
 * weekday letters styled by whether each day is selected, or as a single text line showing a date
 * or "every day". init must run first, because it fills the lateinit binding, text view and letter
 * array that every other method reads. setRepeatAlertDayTextViewInAlarmItem decodes the repeat
 * days from checkRepeatType and uses updateViewAsAlarmType to pick which of the two views is
 * visible. setDateAlertDayTextViewInAlarmItem fills only the text line, with the date of the next
 * ring. The remaining methods adjust colors, dividers and accessibility on those same views.
 */
package com.sec.android.app.clockpackage.alarm.ui.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.google.android.flexbox.FlexboxLayout
import com.sec.android.app.clockpackage.alarm.R
import com.sec.android.app.clockpackage.alarm.databinding.AlarmRepeatDayLayoutBinding
import com.sec.android.app.clockpackage.alarm.model.AlarmItem
import com.sec.android.app.clockpackage.alarm.repo.WorkdayDialogPreferenceManager
import com.sec.android.app.clockpackage.alarm.utils.AlarmItemUtil
import com.sec.android.app.clockpackage.alarm.viewmodel.LayoutCache
import com.sec.android.app.clockpackage.common.util.ClockUtilsBase
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.common.util.StateUtilsBase
import com.sec.android.app.clockpackage.common.util.StringProcessingUtils
import com.sec.android.app.clockpackage.alarmbackground.utils.ResourceUtils

import java.util.Calendar

class AlarmRepeatDayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Set only in init, from either a freshly inflated layout or a cached one; reading it before
     * init throws.
     */
    private lateinit var mBinding: AlarmRepeatDayLayoutBinding
    lateinit var alarmAlertTextView: TextView
        private set
    /**
     * Every method checks it for null before touching it.
     */
    private var mAlarmAlertRepeatDayView: FlexboxLayout? = null
    /**
     * Filled Sunday through Saturday in init, but setRepeatAlertDayTextViewInAlarmItem indexes it
     * by display slot starting at the first day of the week, not by weekday.
     */
    private lateinit var mLetterViews: Array<TextView?>
    fun init(bedTime: Boolean) {
        Log.secD(TAG, "init")

        // A cached layout is looked up only outside bedtime mode; bedtime always inflates fresh.
        val layout = if (!bedTime) {
            val LayoutCache: LayoutCache = LayoutCache.instance
            LayoutCache.getCachedLayout(R.layout.alarm_repeat_day_layout)
        } else {
            null
        }

        if (layout == null) {
            Log.secD(TAG, "load fresh repeat day")
            // Inflating with attachToParent true already adds the root to this view, so unlike the
            // cached branch no addView follows.
            mBinding = AlarmRepeatDayLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        } else {
            Log.secD(TAG, "load cache repeat day")
            // A cached layout arrives unattached, so it is bound first and then added explicitly.
            mBinding = AlarmRepeatDayLayoutBinding.bind(layout)
            addView(layout)
        }

        alarmAlertTextView = mBinding.alarmListAlertDate
        mAlarmAlertRepeatDayView = mBinding.alarmAlertRepeatDays
        mLetterViews = arrayOf<TextView?>(
            mBinding.letterSunday,
            mBinding.letterMonday,
            mBinding.letterTuesday,
            mBinding.letterWednesday,
            mBinding.letterThursday,
            mBinding.letterFriday,
            mBinding.letterSaturday
        )
        // Letters get a large-text factor of 1.125, while the date line is based on the alert-day
        // text dimension in pixels.
        ClockUtilsBase.setLargeTextSize(context, mLetterViews, 1.125f)
        ClockUtilsBase.setLargeTextSize(
            context, alarmAlertTextView, context.resources.getDimensionPixelSize(
                R.dimen.alarm_list_alert_day_text_size
            ).toFloat()
        )
    }

    /**
     * The text line takes the given mode, but the repeat-day row is always hidden from
     * accessibility along with its letters, whatever mode is passed.
     */
    fun setAlertDayImportantForAccessibility(mode: Int) {
        alarmAlertTextView.importantForAccessibility = mode
        if (mAlarmAlertRepeatDayView != null) {
            mAlarmAlertRepeatDayView!!.importantForAccessibility =
                View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
        }
    }

    /**
     * alarmTime is compared with hour*100+minute, so it is encoded as HHMM, e.g. 7:30 is 730. Only
     * state 0 uses the calendar computed below; every other state formats nextAlarmTime directly.
     */
    fun setDateAlertDayTextViewInAlarmItem(
        context: Context,
        alarmState: Int,
        alarmTime: Int,
        checkRepeatType: Int,
        nextAlarmTime: Long,
        snoozeCount: Int,
        snoozeDuration: Int,
        isFromBixbyRoutine: Boolean
    ) {
        val calendar: Calendar = Calendar.getInstance()
        calendar.setTimeInMillis(System.currentTimeMillis())
        val hour: Int = calendar.get(Calendar.HOUR_OF_DAY)
        val minute: Int = calendar.get(Calendar.MINUTE)
        // When the low bit of checkRepeatType is set, a nextAlarmTime already in the past is
        // replaced by today or tomorrow depending on the time of day; otherwise the calendar jumps
        // to nextAlarmTime.
        if ((checkRepeatType and 1) == 1) {
            if (nextAlarmTime < calendar.getTimeInMillis()) {
                // Example: at 08:15 the value is 815, and with an alarm at 730, 815 >= 730, so the
                // date moves to tomorrow.
                if ((hour * 100) + minute >= alarmTime) {
                    calendar.add(Calendar.DAY_OF_YEAR, 1)
                }
            } else {
                calendar.setTimeInMillis(nextAlarmTime)
            }
        } else if (alarmState == 2) {
            if ((hour * 100) + minute >= alarmTime + AlarmItemUtil.getSnoozeDuration(
                    snoozeDuration
                ) * AlarmItemUtil.ALARM_SNOOZE_COUNT_TABLE[snoozeCount]
            ) {
                calendar.add(Calendar.DAY_OF_YEAR, 1)
            }
        } else {
            if ((hour * 100) + minute >= alarmTime) {
                calendar.add(Calendar.DAY_OF_YEAR, 1)
            }
        }

        val dateTime: String
        val dateTimeContDesc: String
        // State 0 shows the computed date in the off color. Both branches append ", " to the
        // content description.
        if (alarmState == 0) {
            dateTime =
                StringProcessingUtils.getFormatDateTime(context, calendar.getTimeInMillis(), false)
            dateTimeContDesc = StringProcessingUtils.getFormatDateTime(
                context,
                calendar.getTimeInMillis(), true
            ) + ", "
            alarmAlertTextView.setTextColor(context.getColor(R.color.alarm_list_alert_date_color_off))
            if (isFromBixbyRoutine) {
                alarmAlertTextView.setTypeface(
                    Typeface.create(
                        context.getResources()
                            .getFont(R.font.newsec400regularmodified), 400, false
                    )
                )
            }
        } else {
            dateTime = StringProcessingUtils.getFormatDateTime(context, nextAlarmTime, false)
            dateTimeContDesc =
                StringProcessingUtils.getFormatDateTime(context, nextAlarmTime, true) + ", "
            // Routine alarms get the bedtime widget color and a fixed 400-weight font; other
            // alarms keep their font and get the repeat-on color.
            if (isFromBixbyRoutine) {
                alarmAlertTextView.setTextColor(context.getColor(R.color.bedtime_time_widget_color))
                alarmAlertTextView.setTypeface(
                    Typeface.create(
                        context.getResources()
                            .getFont(R.font.newsec400regularmodified), 400, false
                    )
                )
            } else {
                alarmAlertTextView.setTextColor(context.getColor(R.color.selected_repeat_on_text_color))
            }
        }
        alarmAlertTextView.setText(dateTime)
        alarmAlertTextView.contentDescription = dateTimeContDesc
    }

    fun setDividerDrawable(isInDeleteMode: Boolean) {
        if (mAlarmAlertRepeatDayView != null) {
            mAlarmAlertRepeatDayView!!.setDividerDrawable(
                if (isInDeleteMode) ResourceUtils.getDrawable(
                    R.drawable.alarm_alert_day_divider_for_delete_mode,
                    context
                ) else ResourceUtils.getDrawable(R.drawable.alarm_alert_day_divider, context)
            )
        }
    }

    /**
     * Decodes the repeat days from the bits of checkRepeatType above its low four and styles the
     * seven letters. When all days are selected, the letters are hidden and the text line reads
     * "every day". Otherwise the letter row shows, and the selected short day names, joined by ",
     * ", become its content description.
     */
    fun setRepeatAlertDayTextViewInAlarmItem(
        context: Context,
        isInActive: Boolean,
        checkRepeatType: Int,
        alarmItem: AlarmItem,
        isHolidayRepeatSupported: Boolean,
        isFromBixbyRoutine: Boolean
    ) {
        val repeatDayBit: Int = checkRepeatType shr 4
        val dayStartPosition: Int = ClockUtilsBase.startDayOfWeek
        // When the workday option applies (holiday repeat supported, working-day alarm, calendar
        // app installed and enabled), no day is marked selected. All letters then render
        // unselected and the content description stays empty.
        val isSet: Boolean = (isHolidayRepeatSupported && alarmItem.isWorkingDay &&
                WorkdayDialogPreferenceManager.isCalendarAppEnabled(context) &&
                WorkdayDialogPreferenceManager.isCalendarAppInstalled(context))

        val stringBuilder: StringBuilder = StringBuilder()
        val weekFullTexture: Array<String?> = arrayOfNulls<String>(7)
        val isSelectedWeekArray: BooleanArray = BooleanArray(7)
        var isAlarmTypeNormal = false

        for (i in 0..<7) {
            // Rotates from the first day of the week. Example: startDayOfWeek 2 gives dayOfWeek 2
            // for i=0 and dayOfWeek 1 for i=6, so each slot's text is overwritten with its own day
            // name below.
            val pos: Int = (dayStartPosition - 1 + i) % 7
            val dayOfWeek: Int = pos + 1
            weekFullTexture[i] = StringProcessingUtils.getDayOfWeekString(
                context,
                dayOfWeek,
                0
            )
            val weekdayTexture: String? = StringProcessingUtils.getDayOfWeekString(
                context,
                dayOfWeek, 3
            )
            // one 4-bit field per day, Sunday in the highest
            if (((repeatDayBit shr (7 - dayOfWeek) * 4) and 0xF) > 0) {
                // Any nonzero 4-bit field counts as selected. For example, dayOfWeek 1 reads bits
                // 24–27 of repeatDayBit and dayOfWeek 7 reads bits 0–3.
                if (!isSet) {
                    isSelectedWeekArray[i] = true
                    stringBuilder.append(weekdayTexture).append(", ")
                }
            }

            // Selected letters use the off color when inactive; active routine alarms use the
            // routine color unless high text contrast is on. Unselected letters get the on or off
            // unselect color.
            val mTextColor: Int
            if (isSelectedWeekArray[i]) {
                if (isInActive) {
                    mTextColor = context.getColor(R.color.selected_repeat_off_text_color)
                } else {
                    if (isFromBixbyRoutine
                    ) {
                        mTextColor = if (StateUtilsBase.isHighTextContrastEnabled(context)) {
                            context.getColor(R.color.selected_repeat_on_text_color)
                        } else {
                            context.getColor(R.color.selected_repeat_on_text_color_routine)
                        }
                    } else {
                        mTextColor = context.getColor(R.color.selected_repeat_on_text_color)
                    }
                }
            } else {
                mTextColor = if (isInActive) {
                    context.getColor(R.color.alarm_list_repeat_unselect_off)
                } else {
                    context.getColor(R.color.alarm_list_repeat_unselect_on)
                }
            }

            // Selected letters are drawn bold at weight 600, the others normal at 400.
            if (mLetterViews[i] != null) {
                mLetterViews[i]!!.setTypeface(
                    Typeface.create(
                        Typeface.create("sec", (if (isSelectedWeekArray[i]) Typeface.BOLD else Typeface.NORMAL)),
                        if (isSelectedWeekArray[i]) 600 else 400,
                        false
                    )
                )
            }
            if (mLetterViews[i] != null) {
                mLetterViews[i]!!.setText(weekFullTexture[i])
            }
            if (mLetterViews[i] != null) {
                mLetterViews[i]!!.setTextColor(mTextColor)
            }
            // Stays false only if all seven days are selected, which switches to the every-day
            // display below.
            if (!isAlarmTypeNormal && !isSelectedWeekArray[i]) {
                isAlarmTypeNormal = true
            }
        }

        if (isFromBixbyRoutine) {
            alarmAlertTextView.typeface =
                Typeface.create(
                    context.getResources().getFont(R.font.newsec400regularmodified),
                    400,
                    false
                )
        }
        alarmAlertTextView.gravity = Gravity.CENTER_VERTICAL
        alarmAlertTextView.textDirection = TEXT_DIRECTION_ANY_RTL
        if (!isAlarmTypeNormal) {
            updateViewAsAlarmType(false)

            alarmAlertTextView.setText(R.string.every_day)
            // Inactive every-day text uses the unselect-on color; active text uses the routine or
            // regular selected color.
            alarmAlertTextView.setTextColor(
                context.getResources().getColor(
                    if (isInActive)
                        R.color.alarm_list_repeat_unselect_on
                    else if (isFromBixbyRoutine
                    ) R.color.selected_repeat_on_text_color_routine
                    else R.color.selected_repeat_on_text_color, null
                )
            )

            // The accumulated day list is discarded and replaced by the every-day label, so the
            // description does not read out all seven days.
            stringBuilder.setLength(0)
            stringBuilder.append(context.getResources().getString(R.string.every_day)).append(", ")
            alarmAlertTextView.contentDescription = stringBuilder
        } else {
            updateViewAsAlarmType(true)
            // The description holds the joined short names with a trailing ", ", and is empty when
            // no day is selected.
            alarmAlertTextView.contentDescription = stringBuilder
        }
    }

    fun setTextColor(dayTextColor: Int) {
        alarmAlertTextView.setTextColor(dayTextColor)
    }

    /**
     * Keeps the letter row and the text line mutually exclusive: true shows the row and removes
     * the text line from layout, and false does the reverse.
     */
    fun updateViewAsAlarmType(isRepeatOn: Boolean) {
        if (isRepeatOn) {
            if (mAlarmAlertRepeatDayView != null) {
                mAlarmAlertRepeatDayView!!.visibility = VISIBLE
            }
            alarmAlertTextView.visibility = GONE
        } else {
            if (mAlarmAlertRepeatDayView != null) {
                mAlarmAlertRepeatDayView!!.visibility = GONE
            }
            alarmAlertTextView.visibility = VISIBLE
        }
    }

    companion object {
        private const val TAG: String = "AlarmRepeatDayView"
    }
}
