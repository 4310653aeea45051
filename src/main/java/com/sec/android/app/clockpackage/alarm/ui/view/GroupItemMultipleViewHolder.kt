/*
 * Binds one group alarm card in the multiple-item layout by passing GroupItemMultipleBinding's
 * views to the shared GroupItemBaseViewHolder logic. Each abstract view property is filled
 * straight from the binding. The init block then runs the common setup, and the context-menu,
 * delete-mode and bind overrides each forward to one inherited helper. Compared with
 * GroupItemSingleViewHolder, it uses its own text size, leaves the checkbox margin flag off, and
 * adds no bias or name-width changes.
 */
package com.sec.android.app.clockpackage.alarm.ui.view

import android.content.Context
import android.view.ContextMenu
import android.view.View
import android.view.ViewStub
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.sec.android.app.clockpackage.alarm.R
import com.sec.android.app.clockpackage.alarm.callback.OnAlarmListViewListener
import com.sec.android.app.clockpackage.alarm.databinding.GroupItemMultipleBinding
import com.sec.android.app.clockpackage.alarm.model.AlarmItem
import com.sec.android.app.clockpackage.common.view.CheckableConstraintLayout

class GroupItemMultipleViewHolder(
    alarmLaunchMode: Int,
    private val groupItemMultipleBinding: GroupItemMultipleBinding,
    mAlarmListViewListener: OnAlarmListViewListener?
) : GroupItemBaseViewHolder(groupItemMultipleBinding.root, mAlarmListViewListener) {

    override val mGroupAlarmListItem: CheckableConstraintLayout = groupItemMultipleBinding.groupAlarmListItem
    override val mGroupItemCardView: CardView = groupItemMultipleBinding.groupAlarmCardView
    override val mGroupItemNameView: TextView = groupItemMultipleBinding.groupAlarmName
    override val mGroupItemOn: TextView = groupItemMultipleBinding.groupAlarmOn
    override val mGroupItemOff: TextView = groupItemMultipleBinding.groupAlarmOff
    override val mGroupItemOnImage: ImageView = groupItemMultipleBinding.groupAlarmOnImage
    override val mGroupItemSwitch: ImageButton = groupItemMultipleBinding.groupAlarmOnOffSwitch
    override val mGroupCheckBoxStub: ViewStub = groupItemMultipleBinding.groupAlarmCheckBoxStub
    /**
     * This is a resource ID, not a pixel size; the base class receives it as the text size
     * resource for this layout.
     */
    override val textDimensionResId: Int = R.dimen.group_item_multiple_text_size
    override val needToAddCheckBoxMargin: Boolean = false

    /**
     * This is a getter, not a stored field, so each access reads the view from the binding again.
     */
    override val reorderLayout: View
        get() = groupItemMultipleBinding.listReorderLayout

    override val reorderButton: View
        get() = groupItemMultipleBinding.ivReorderIcon

    /**
     * This block must stay below the overridden properties. Kotlin runs property initializers and
     * init blocks top to bottom, so above them setupCommonViews would see those fields still
     * unassigned (null).
     */
    init {
        setupCommonViews(alarmLaunchMode)
    }

    override fun onCreateContextMenu(
        contextMenu: ContextMenu,
        view: View?,
        contextMenuInfo: ContextMenu.ContextMenuInfo?
    ) {
        createContextMenuCommon(contextMenu)
    }

    override fun setGroupDeleteModeCheckedState(context: Context, bChecked: Boolean) {
        setupDeleteModeCheckedStateCommon(context, bChecked)
    }

    override fun setGroupItemView(alarmItem: AlarmItem, isDeleteMode: Boolean, isReorderStateEnabled: Boolean) {
        // The reorder layout and button are passed in explicitly along with the item and both mode
        // flags.
        setupGroupItemViewCommon(alarmItem, isDeleteMode, isReorderStateEnabled, reorderLayout, reorderButton)
    }
}
