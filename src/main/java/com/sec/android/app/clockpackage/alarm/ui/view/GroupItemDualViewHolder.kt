/*
 * Binds one group-alarm list row in its dual layout to the shared group-row behaviour in
 * GroupItemBaseViewHolder. Each abstract view property of the base class is mapped to a view from
 * the generated GroupDualItemBinding, and this class sets the layout-specific flags. Context
 * menus, delete-mode check state and per-item rendering are all handed to the base class's common
 * helpers.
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
import com.sec.android.app.clockpackage.alarm.databinding.GroupDualItemBinding
import com.sec.android.app.clockpackage.alarm.model.AlarmItem
import com.sec.android.app.clockpackage.common.view.CheckableConstraintLayout

/**
 * The binding's root becomes the holder's item view, and the optional listener goes to the base
 * class unchanged.
 */
class GroupItemDualViewHolder(
    alarmLaunchMode: Int,
    private val groupDualItemBinding: GroupDualItemBinding,
    mAlarmListViewListener: OnAlarmListViewListener?
) : GroupItemBaseViewHolder(groupDualItemBinding.root, mAlarmListViewListener) {

    override val mGroupAlarmListItem: CheckableConstraintLayout = groupDualItemBinding.groupAlarmListItem

    override val mGroupItemCardView: CardView = groupDualItemBinding.groupAlarmCardView

    override val mGroupItemNameView: TextView = groupDualItemBinding.groupAlarmName

    override val mGroupItemOn: TextView = groupDualItemBinding.groupAlarmOn

    override val mGroupItemOff: TextView = groupDualItemBinding.groupAlarmOff

    override val mGroupItemOnImage: ImageView = groupDualItemBinding.groupAlarmOnImage

    override val mGroupItemSwitch: ImageButton = groupDualItemBinding.groupAlarmOnOffSwitch

    override val mGroupCheckBoxStub: ViewStub = groupDualItemBinding.groupAlarmCheckBoxStub

    /**
     * These are getters, so each access reads the view from the binding instead of caching it in a
     * field.
     */
    override val reorderButton: View get() = groupDualItemBinding.ivReorderIcon

    override val reorderLayout: View get() = groupDualItemBinding.listReorderLayout

    override val needToAddCheckBoxMargin = true

    override val textDimensionResId = R.dimen.group_item_dual_text_size

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this block must
     * stay below the view properties to see them assigned.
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

    override fun setGroupItemView(
        alarmItem: AlarmItem,
        isDeleteMode: Boolean,
        isReorderStateEnabled: Boolean
    ) {
        // This holder's reorder layout and button are passed explicitly so the common setup can
        // work on the dual layout's own views.
        setupGroupItemViewCommon(alarmItem, isDeleteMode, isReorderStateEnabled, reorderLayout, reorderButton)
    }
}
