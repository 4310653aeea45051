/*
 * Holds the views of one background card, each looked up once from the item layout. It gives the
 * adapters helpers to call while binding: sizing the thumbnail and clock row, setting
 * accessibility descriptions by checked state or by position, and showing a text badge. The badge
 * lives in a ViewStub that is inflated on first use. Until then mContentTypeBadgeView is null,
 * which is why the adapters check it before hiding the badge.
 */
package com.sec.android.app.clockpackage.alarmbackground.viewmodel

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.sec.android.app.clockpackage.alarmbackground.R
import com.sec.android.app.clockpackage.alarmbackground.ui.view.image.MaskImageView


class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val mThumbnail: MaskImageView = itemView.findViewById(R.id.thumbnail)

    /**
     * This stays null until showContentTypeBadge first inflates the stub. After that it holds the
     * same inflated view for the life of the holder.
     */
    var mContentTypeBadgeView: View? = null
    private var mContentTypeBadgeStub: ViewStub = itemView.findViewById(R.id.content_type_badge_stub)

    val mFrameLayout: FrameLayout = itemView.findViewById(R.id.alert_background_item_layout)

    val mDeleteCheckBox: CheckBox = itemView.findViewById(R.id.checkbox_delete)

    /**
     * The featured adapter shows this only for the selected item and keeps it invisible otherwise.
     */
    val mSelectedCheck: ImageView = itemView.findViewById(R.id.selected_check)

    val mDeleteCheckBoxBgStub: ViewStub = itemView.findViewById(R.id.checkbox_delete_bg_stub)

    var mDeleteCheckBoxBgView: View? = null

    val mAlarmCurrentTime: TextView = itemView.findViewById(R.id.alarm_current_time)

    val mAlarmName: TextView = itemView.findViewById(R.id.alarm_name)

    val mAlarmCurrentDate: TextView = itemView.findViewById(R.id.alarm_current_date)

    val mClockItemLinearLayout: LinearLayout = itemView.findViewById(R.id.alarm_edit_clock_item_layout)

    val mCardView: CardView = itemView.findViewById(R.id.item_cardView)

    fun setChecked(isChecked: Boolean) {
        mDeleteCheckBox.isChecked = isChecked
        // The description joins the checked or not-checked string, two spaces, and the custom
        // category name, for example the checked text followed by "  " and the custom label.
        mThumbnail.contentDescription = if (isChecked) mThumbnail.resources.getString(R.string.checked) + "  " + mThumbnail.resources.getString(R.string.alarm_bg_category_custom) else mThumbnail.resources.getString(R.string.not_checked) + "  " + mThumbnail.resources.getString(R.string.alarm_bg_category_custom)
    }

    /**
     * This edits the existing LayoutParams objects in place. The thumbnail gets the exact size,
     * and the clock row takes the same width but wraps its height.
     */
    fun setLayout(thumbnailWidth: Int, thumbnailHeight: Int) {
        val layoutParams = mThumbnail.layoutParams
        layoutParams.width = thumbnailWidth
        layoutParams.height = thumbnailHeight

        val itemLayoutParams = mClockItemLinearLayout.layoutParams
        itemLayoutParams.width = thumbnailWidth
        itemLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    fun setAlarmBgDescription(context: Context, position: Int) {
        mThumbnail.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        // Descriptions are chosen by position, not by item. Positions 0 to 4 map to fixed strings,
        // and every other position, including 5 and above, gets the purple-blue video string.
        mThumbnail.contentDescription = when (position) {
            0 -> {
                context.resources.getString(R.string.weather)
            }
            1 -> {
                context.resources.getString(R.string.alarm_bg_purple_orange)
            }
            2 -> {
                context.resources.getString(R.string.alarm_bg_purple_blue)
            }
            3 -> {
                context.resources.getString(R.string.alarm_bg_black)
            }
            4 -> {
                context.resources.getString(R.string.alarm_bg_purple_orange_video)
            }
            else -> {
                context.resources.getString(R.string.alarm_bg_purple_blue_video)
            }
        }
    }

    fun showContentTypeBadge(textVal: Int) {
        // A ViewStub has a parent only until it is inflated, because inflation replaces it in the
        // layout. So this branch runs once per holder, and later calls reuse the inflated badge
        // and make it visible again.
        if (mContentTypeBadgeStub.parent != null) {
            mContentTypeBadgeView = mContentTypeBadgeStub.inflate()
            val textView = mContentTypeBadgeView!!.findViewById<TextView>(R.id.content_type_badge)
            textView.setText(textVal)
        } else {
            mContentTypeBadgeView!!.visibility = View.VISIBLE
            val textView = mContentTypeBadgeView!!.findViewById<TextView>(R.id.content_type_badge)
            textView.setText(textVal)
        }
    }
}
