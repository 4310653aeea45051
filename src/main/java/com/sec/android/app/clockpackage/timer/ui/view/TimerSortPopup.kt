/*
 * Shows a dropdown that lets the user sort timers newest-first or oldest-first, anchored over a
 * given view. The PopupWindow is created once, and each show call inflates a fresh content view.
 * That view highlights the row matching the current sort type and routes clicks on both rows back
 * to this object. onClick forwards sort code 1 or 2 to the registered listener. It does not
 * dismiss the popup, so closing is left to the caller through dismiss.
 */
package com.sec.android.app.clockpackage.timer.ui.view

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import com.sec.android.app.clockpackage.common.util.StateUtils
import com.sec.android.app.clockpackage.timer.R
import com.sec.android.app.clockpackage.timer.callback.OnSortOrderChangeListener

class TimerSortPopup(context: Context) : View.OnClickListener {
    private val mPopupWindow: PopupWindow
    private var mContext: Context
    var mListener: OnSortOrderChangeListener? = null

    /**
     * A listener must be set before a row can be clicked, since it is dereferenced with !!.
     * Newest-first sends 1 and oldest-first sends 2, each with true as the second argument.
     */
    override fun onClick(view: View) {
        val id = view.id
        if (id == R.id.row_sort_newest_first_order_wrapper) {
            mListener!!.onSortOrderChanged(1, true)
        } else if (id == R.id.row_sort_oldest_first_wrapper) {
            mListener!!.onSortOrderChanged(2, true)
        }
    }

    /**
     * The window's own background is removed, so the look comes from the inflated view, including
     * the themed background set in show.
     */
    init {
        mPopupWindow = PopupWindow(context)
        mPopupWindow.setBackgroundDrawable(null)
        mPopupWindow.setOutsideTouchable(false)
        mPopupWindow.setFocusable(true)
        mContext = context
    }

    fun dismiss() {
        mPopupWindow.dismiss()
    }

    fun isShowing(): Boolean {
        return mPopupWindow.isShowing()
    }

    fun setSortOrderChangedListener(listener: OnSortOrderChangeListener?) {
        mListener = listener
    }

    /**
     * Because a new view is inflated on every call, highlighting from an earlier show never
     * carries over to the next one.
     */
    fun show(sortType: Int, mSearchBar: View) {
        val inflater: LayoutInflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView: View = inflater.inflate(R.layout.timer_sort_popup, null)
        if (StateUtils.isCustomTheme(mContext)) {
            popupView.setBackground(mContext.getDrawable(R.drawable.sesl_menu_popup_background))
        }
        // This clips the content to its background outline, so children stay within the
        // background's shape.
        popupView.setClipToOutline(true)

        val row_newest = popupView.findViewById<View>(R.id.row_sort_newest_first_order_wrapper)
        val row_oldest = popupView.findViewById<View>(R.id.row_sort_oldest_first_wrapper)

        row_newest.setOnClickListener(this)
        row_oldest.setOnClickListener(this)

        // Any sort type other than 1 or 2 highlights the oldest-first row. For example, 0 marks
        // oldest-first as checked.
        val checked_textView: TextView = when (sortType) {
            1 -> row_newest.findViewById(R.id.sort_newest_first)
            2 -> row_oldest.findViewById(R.id.sort_oldest_first)
            else -> row_oldest.findViewById(R.id.sort_oldest_first)
        }

        val checkedIcon: ImageView = when (sortType) {
            1 -> row_newest.findViewById(R.id.sort_created_order_icon)
            2 -> row_oldest.findViewById(R.id.sort_older_first_icon)
            else -> row_oldest.findViewById(R.id.sort_older_first_icon)
        }

        // The chosen row gets the primary dark colour, weight 600 and a check icon. The other row
        // keeps its layout defaults.
        checked_textView.setTextColor(mContext.getColor(R.color.primary_dark_color))
        checked_textView.setTypeface(
            Typeface.create(
                Typeface.create("sec", Typeface.NORMAL),
                600,
                false
            )
        )
        checkedIcon.setImageDrawable(
            mContext.getResources().getDrawable(
                R.drawable.ic_tw_dropdown_ic_check
            )
        )

        mPopupWindow.setContentView(popupView)
        mPopupWindow.setElevation(8.0f)
        // A negative y offset equal to the anchor's measured height lifts the popup so its top
        // lines up with the anchor's top. It is aligned to the anchor's end edge.
        mPopupWindow.showAsDropDown(mSearchBar, 0, -mSearchBar.getMeasuredHeight(), Gravity.END)
    }
}
