/*
 * Builds the "add group" row in a RecyclerView list and wires what happens when it is tapped. The
 * constructor attaches a click listener to the row's text view. A tap records a usage log entry
 * and then opens the add-group dialog through GroupDialogUtil. updateAddIcon is the only code here
 * that sets the row's trailing icon, so the icon stays empty until a caller invokes it.
 */
package com.sec.android.app.clockpackage.alarm.ui.view

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sec.android.app.clockpackage.alarm.R
import com.sec.android.app.clockpackage.alarm.databinding.AddGroupItemViewBinding
import com.sec.android.app.clockpackage.alarm.utils.GroupDialogUtil
import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.ClockUtilsBaseExtended

class AddGroupViewHolder(activity: Activity, addGroupItemViewBinding: AddGroupItemViewBinding) :
    RecyclerView.ViewHolder(addGroupItemViewBinding.getRoot()) {

    val mAddCategory: TextView = addGroupItemViewBinding.addGroupCategory

    private fun setGroupClickListener(activity: Activity) {
        mAddCategory.setOnClickListener { v: View? -> onGroupClicked(activity, v) }
    }

    /**
     * Chooses the on or off icon from the switch state, e.g. true selects add_category_icon_on and
     * false selects add_category_icon_off.
     */
    fun updateAddIcon(context: Context, groupMasterSwitch: Boolean) {
        var drawable: Drawable? = null
        if (groupMasterSwitch) {
            drawable = context.getDrawable(R.drawable.add_category_icon_on)
        } else {
            drawable = context.getDrawable(R.drawable.add_category_icon_off)
        }
        // Relative placement puts the icon on the end side: right in left-to-right layouts, left
        // in right-to-left ones. The other three slots are cleared.
        mAddCategory.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null)
    }

    /**
     * This init block runs after mAddCategory is assigned because Kotlin runs initializers in
     * declaration order; placing it above that property would reach an uninitialized field.
     */
    init {
        setGroupClickListener(activity)
    }

    companion object {
        /**
         * The screen id is derived from the activity before logging, and null is passed as the
         * dialog call's second argument.
         */
        private fun onGroupClicked(activity: Activity, v: View?) {
            ClockUtilsBaseExtended.insertSaLog(
                ClockUtils.getScreenId(
                    "192",
                    activity
                ), "1820"
            )
            GroupDialogUtil.onAddGroupButtonClick(activity, null)
        }
    }
}
