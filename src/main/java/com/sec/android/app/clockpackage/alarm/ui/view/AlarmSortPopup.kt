/*
 * Shows a focusable dropdown popup offering two alarm sort orders and reports the user's choice.
 * The PopupWindow is created once in init, while show inflates fresh content on each call, marks
 * the row matching sortType as selected and anchors the popup to the given view. Both rows send
 * their clicks to onClick, which passes sort type 1 (alarm time) or 2 (custom) to the listener and
 * logs a status event.
 */
package com.sec.android.app.clockpackage.alarm.ui.view

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import com.sec.android.app.clockpackage.alarm.R
import com.sec.android.app.clockpackage.alarm.callback.AlarmSortOrderChangeListener
import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.ClockUtilsBaseExtended
import com.sec.android.app.clockpackage.common.util.StateUtils

class AlarmSortPopup(context: Context?) : View.OnClickListener {

    private val mPopupWindow: PopupWindow
    private val mContext: Context?
    private var mListener: AlarmSortOrderChangeListener? = null

    init {
        // Made focusable so the popup takes input focus while it is shown.
        mPopupWindow = PopupWindow(context).apply {
            setBackgroundDrawable(null)
            isOutsideTouchable = false
            isFocusable = true
        }
        mContext = context
    }
    fun dismiss() {
        mPopupWindow.dismiss()
    }
    fun isShowing(): Boolean = mPopupWindow.isShowing

    /**
     * Only rows wired up in show reach here, and show returns early on a null context, so
     * mContext!! holds a value on this path.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.row_sort_alarm_time_wrapper -> {
                mListener?.onSortOrderChanged(mContext!!, 1, true)
                ClockUtilsBaseExtended.insertSaStatusLog(mContext, "5201", "1")
            }
            R.id.row_sort_custom_wrapper -> {
                mListener?.onSortOrderChanged(mContext!!, 2, true)
                ClockUtilsBaseExtended.insertSaStatusLog(mContext, "5201", "2")
            }
        }
    }
    /**
     * Only the first non-null listener is kept; once one is set, later calls are ignored.
     */
    fun setSortOrderChangedListener(listener: AlarmSortOrderChangeListener?) {
        if (mListener == null) {
            mListener = listener
        }
    }

    /**
     * Inflates a new content view on every call, so no row styling carries over from an earlier
     * showing. sortType 2 selects the custom row; any other value selects the alarm-time row.
     */
    fun show(sortType: Int, searchBar: View) {
        if (mContext == null) return
        val inflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView: View = inflater.inflate(R.layout.alarm_sort_popup, null)
        if (StateUtils.isCustomTheme(mContext)) {
            popupView.background = mContext.getDrawable(R.drawable.sesl_menu_popup_background)
        }
        popupView.clipToOutline = true
        val customRow = popupView.findViewById<View>(R.id.row_sort_custom_wrapper)
        val alarmTimeRow = popupView.findViewById<View>(R.id.row_sort_alarm_time_wrapper)
        customRow.setOnClickListener(this)
        alarmTimeRow.setOnClickListener(this)
        val textCustom = customRow.findViewById<TextView>(R.id.sort_custom_textview)
        val textAlarmTime = alarmTimeRow.findViewById<TextView>(R.id.sort_alarm_time_textview)
        val checkMarkCustom = customRow.findViewById<ImageView>(R.id.sort_custom_icon)
        val checkMarkAlarmTime = alarmTimeRow.findViewById<ImageView>(R.id.sort_alarm_time_icon)
        val isCustom = sortType == 2
        val customPopupString = mContext.resources.getString(R.string.alarm_custom_sort_order)
        val alarmTimePopupString = mContext.resources.getString(R.string.alarm_time_sort_order)
        var selectedText: TextView? = if (isCustom) textCustom else textAlarmTime
        var unSelectedText: TextView? = if (isCustom) textAlarmTime else textCustom
        var selectedMark: ImageView? = if (isCustom) checkMarkCustom else checkMarkAlarmTime
        var selectedString = if (isCustom) customPopupString else alarmTimePopupString
        var unSelectedString = if (isCustom) alarmTimePopupString else customPopupString

        // The selected row gets the primary color, weight 600, a check icon and a "selected"
        // suffix on its description; the other row gets only the "not selected" description.
        if (selectedMark != null && selectedText != null) {
            selectedText?.setTextColor(mContext.getColor(R.color.primary_dark_color))
            selectedText?.setTypeface(
                Typeface.create(
                    Typeface.create("sec", Typeface.NORMAL),
                    600,
                    false
                )
            )
            selectedMark?.setImageDrawable(
                mContext.resources.getDrawable(
                    R.drawable.ic_tw_dropdown_ic_check
                )
            )
            selectedText.contentDescription = selectedString + mContext.resources
                .getString(R.string.selected)
        }
        unSelectedText?.contentDescription = unSelectedString + mContext.resources
            .getString(R.string.not_selected)
        mPopupWindow.contentView = popupView
        mPopupWindow.elevation = 8f
        val marginTopGap = mContext.resources.getDimensionPixelSize(R.dimen.sort_popup_top_margin)

        // showAsDropDown places the popup below the anchor, shifted by yOffset. Subtracting the
        // anchor's measured height lifts the popup back to the anchor's top, and the margin moves
        // it slightly lower. Example: a height of 120 px and a margin of 16 px give a yOffset of
        // -104.
        val appBarLayout = searchBar
        val appBarHeight = appBarLayout.measuredHeight
        val xOffset = 0
        val yOffset = -appBarHeight + marginTopGap
        val gravity = Gravity.END
        mPopupWindow.showAsDropDown(appBarLayout, xOffset, yOffset, gravity)
        ClockUtilsBaseExtended.insertSaLog(
            ClockUtils.getScreenId("101", mContext),
            "1215",
            if (sortType == 1) "Alarm Time order" else "Custom Order"
        )
        // setPadding takes left, top, right and bottom, so in RTL the gap padding goes on the left
        // of each text and the right padding is set to zero.
        if (StateUtils.isRtl()) {
            val paddingEnd =
                mContext.resources.getDimensionPixelSize(R.dimen.sort_popup_gap_between_text_and_icon)
            val paddingVertical =
                mContext.resources.getDimensionPixelSize(R.dimen.sort_popup_text_padding)
            textAlarmTime.setPadding(
                paddingEnd,
                paddingVertical,
                0,
                paddingVertical
            )
            textCustom.setPadding(paddingEnd, paddingVertical, 0, paddingVertical)
        }
    }
}
