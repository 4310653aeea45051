/*
 * Shows a vertical list of library categories. Each row has a title, an empty-state text and an
 * inner RecyclerView, and gallery rows also get a tappable permission prompt when image and video
 * access is missing. The adapter does not fill the inner lists itself. On every bind it passes the
 * holder and category to OnClickHandleInterface, which fills the inner list, opens the category on
 * a title tap and requests media permission from the prompt link. setData and update refill the
 * shared list in place and redraw every row.
 */
package com.sec.android.app.clockpackage.alarmbackground.viewmodel

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.sec.android.app.clockpackage.alarmbackground.R
import com.sec.android.app.clockpackage.alarmbackground.data.library.HolderDataCategory
import com.sec.android.app.clockpackage.alarmbackground.data.library.LibraryCategoryType
import com.sec.android.app.clockpackage.common.util.ClockUtilsBase
import com.sec.android.app.clockpackage.common.util.PermissionUtils

import java.util.regex.Pattern

class LibraryCategoryAdapter(
    private val mContext: Context,
    private var itemList: ArrayList<HolderDataCategory>,
    private val clickInterface: OnClickHandleInterface
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Implemented by the host. setAdapter runs on every bind, including for recycled holders, so
     * it must cope with a holder whose inner list was already set up for another category.
     */
    interface OnClickHandleInterface {
        fun selectMediaPermission()
        fun setAdapter(holder: ViewHolder, category: HolderDataCategory)
        fun startActivity(category: HolderDataCategory)
    }

    /**
     * Looks up the row's views once when the holder is created, so binding does not repeat
     * findViewById.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleText: TextView = itemView.findViewById(R.id.title)
        val titleContainer: RelativeLayout = itemView.findViewById(R.id.title_container)
        val emptyText: TextView = itemView.findViewById(R.id.text_no_content)
        val tvChangePermission: TextView = itemView.findViewById(R.id.tv_change_permission)
        val innerRecyclerView: RecyclerView = itemView.findViewById(R.id.inner_rv)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * The cast is safe because onCreateViewHolder only ever creates this ViewHolder type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ViewHolder
        val category = itemList[position]
        Log.i(TAG, "${category.category}")
        viewHolder.titleText.setText(category.stringId)
        viewHolder.emptyText.setText(category.noContentStringId)
        // Both calls turn off nested scrolling, so the inner list does not scroll on its own
        // inside the outer list.
        viewHolder.innerRecyclerView.isNestedScrollingEnabled = false
        ViewCompat.setNestedScrollingEnabled(viewHolder.innerRecyclerView, false)
        // Keeps up to 20 off-screen inner item views cached rather than rebinding them.
        viewHolder.innerRecyclerView.setItemViewCacheSize(20)
        // Permission is checked only at bind time, so the prompt changes only when the row is
        // rebound, for example after setData or update.
        if (category.category == LibraryCategoryType.GALLERY && !PermissionUtils.hasPermissionAccessImageAndVideo(mContext)) {
            viewHolder.tvChangePermission.visibility = View.VISIBLE
            setChangePermissionText(viewHolder)
        } else {
            // The prompt is hidden explicitly because a recycled holder may still show it from an
            // earlier gallery row.
            viewHolder.tvChangePermission.visibility = View.GONE
        }
        clickInterface.setAdapter(viewHolder, category)
        // The listener is replaced on each bind, so it captures the category currently bound to
        // this holder.
        viewHolder.titleContainer.setOnClickListener { view ->
            clickInterface.startActivity(category)
        }
    }

    private fun setChangePermissionText(viewHolder: ViewHolder) {
        val clickableSpan =
            object : ClickableSpan() {
                override fun onClick(view: View) {
                    clickInterface.selectMediaPermission()
                }

                override fun updateDrawState(paint: TextPaint) {
                    // Draws the link text in the primary dark color with an underline.
                    paint.color = mContext.resources.getColor(R.color.primary_dark_color, null)
                    paint.isUnderlineText = true
                }
            }

        // "11" and "99" mark where the clickable part of the text starts and ends
        val sourceText =
            mContext.resources.getString(
                R.string.allow_access_change_permission,
                mContext.resources.getString(R.string.app_name),
                "11",
                "99"
            )

        // If either marker is missing, the text is never set, and the view keeps whatever text it
        // had before.
        val startPosition = TextUtils.indexOf(sourceText, "11")
        var endPosition = TextUtils.indexOf(sourceText, "99")

        if (startPosition == -1 || endPosition == -1) {
            return
        }
        endPosition += "99".length
        // Worked example with "Allow 11change99": start is 6, "99" is found at 14, so endPosition
        // becomes 16. The swap makes the span 6..16, and subtracting 4 gives 6..12, which is
        // exactly "change" once both markers are removed.
        var tempPosition = startPosition
        if (tempPosition <= endPosition) {
            val swap = endPosition
            endPosition = tempPosition
            tempPosition = swap
        }
        // Both markers are removed from the text, so shift the span end back accordingly
        tempPosition -= 2 + "11".length
        val removedStartText = Pattern.compile("11").matcher(sourceText).replaceAll("")
        val finalSourceText = Pattern.compile("99").matcher(removedStartText).replaceAll("")

        // The content description gets the marker-free text.
        viewHolder.tvChangePermission.contentDescription = finalSourceText
        ClockUtilsBase.setLargeTextSize(
            mContext,
            viewHolder.tvChangePermission,
            mContext.resources.getDimensionPixelSize(R.dimen.lib_item_title_size).toFloat()
        )
        // If the computed end falls past the cleaned text, plain text is shown with no link.
        if (tempPosition > finalSourceText.length) {
            viewHolder.tvChangePermission.text = finalSourceText
        } else {
            val spannableString = SpannableStringBuilder(finalSourceText)

            spannableString.setSpan(clickableSpan, endPosition, tempPosition, 0)
            spannableString.setSpan(StyleSpan(Typeface.BOLD), endPosition, tempPosition, 0)

            // LinkMovementMethod is needed for the ClickableSpan to receive taps.
            viewHolder.tvChangePermission.movementMethod = LinkMovementMethod.getInstance()
            viewHolder.tvChangePermission.text = spannableString
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.library_holder_category, parent, false)
        return ViewHolder(view)
    }

    /**
     * Clears and refills the list given to the constructor, so any other holder of that list sees
     * the new contents. A full notify then redraws every row.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(newHolderDataCategories: ArrayList<HolderDataCategory>) {
        itemList.clear()
        itemList.addAll(newHolderDataCategories)
        notifyDataSetChanged()
    }

    /**
     * Does the same as setData: replaces the list contents in place and redraws all rows.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun update(list: ArrayList<HolderDataCategory>) {
        itemList.clear()
        itemList.addAll(list)
        notifyDataSetChanged()
    }

    companion object {
        /**
         * Log tag used when each category is bound.
         */
        const val TAG = "LibraryCategoryAdapter"
    }
}
