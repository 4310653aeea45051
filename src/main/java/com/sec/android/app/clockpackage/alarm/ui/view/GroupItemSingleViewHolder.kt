/*
 * Binds one group alarm card in the single-item layout by wiring GroupItemSingleBinding's views
 * into the shared GroupItemBaseViewHolder logic, with its own text size and the checkbox margin
 * flag on. The init block runs the common setup once the view properties are assigned, and the
 * context-menu handler forwards to the shared helper. Two overrides add a layout step after their
 * shared call. Changing the delete-mode check state shifts the inner constraint layout's
 * horizontal bias, and each bind caps the alarm name's width.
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
import androidx.constraintlayout.widget.ConstraintSet

import com.sec.android.app.clockpackage.alarm.R
import com.sec.android.app.clockpackage.alarm.callback.OnAlarmListViewListener
import com.sec.android.app.clockpackage.alarm.databinding.GroupItemSingleBinding
import com.sec.android.app.clockpackage.alarm.model.AlarmItem
import com.sec.android.app.clockpackage.common.view.CheckableConstraintLayout

class GroupItemSingleViewHolder(
    alarmLaunchMode: Int,
    private val groupItemSingleBinding: GroupItemSingleBinding,
    mAlarmListViewListener: OnAlarmListViewListener?
) : GroupItemBaseViewHolder(groupItemSingleBinding.root, mAlarmListViewListener) {

    override val mGroupAlarmListItem: CheckableConstraintLayout = groupItemSingleBinding.groupAlarmListItem
    override val mGroupItemCardView: CardView = groupItemSingleBinding.groupAlarmCardView
    override val mGroupItemNameView: TextView = groupItemSingleBinding.groupAlarmName
    override val mGroupItemOn: TextView = groupItemSingleBinding.groupAlarmOn
    override val mGroupItemOff: TextView = groupItemSingleBinding.groupAlarmOff
    override val mGroupItemOnImage: ImageView = groupItemSingleBinding.groupAlarmOnImage
    override val mGroupItemSwitch: ImageButton = groupItemSingleBinding.groupAlarmOnOffSwitch
    override val mGroupCheckBoxStub: ViewStub = groupItemSingleBinding.groupAlarmCheckBoxStub
    override val textDimensionResId: Int = R.dimen.group_item_single_text_size
    /**
     * This flag is the opposite of the multiple-item holder's value.
     */
    override val needToAddCheckBoxMargin: Boolean = true

    override val reorderLayout: View
        get() = groupItemSingleBinding.listReorderLayout

    override val reorderButton: View
        get() = groupItemSingleBinding.ivReorderIcon

    /**
     * This block must stay below the overridden properties, because Kotlin runs initializers in
     * declaration order; otherwise the common setup would see those fields unassigned.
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
        // The shared check-state handling runs before the layout is adjusted below.
        setupDeleteModeCheckedStateCommon(context, bChecked)
        // The set is cloned from the live layout, so every other constraint is kept and only the r
        // call below changes (the horizontal bias).
        val constraintSet = ConstraintSet().apply {
            clone(mGroupAlarmListItem)
            // The bias follows mIsDeleteMode, not bChecked. A value of 0.0 pushes
            // group_items_constraint_layout fully toward its left/start anchor, and 0.5 centres it
            // between its anchors.
            if(mIsDeleteMode) setHorizontalBias(R.id.group_items_constraint_layout, 0.0f) else setHorizontalBias(R.id.group_items_constraint_layout, 0.5f)
            // applyTo writes the cloned set back onto the same layout, so the only change that
            // takes effect is the new bias.
            applyTo(mGroupAlarmListItem)
        }
    }

    override fun setGroupItemView(alarmItem: AlarmItem, isDeleteMode: Boolean, isReorderStateEnabled: Boolean) {
        setupGroupItemViewCommon(alarmItem, isDeleteMode, isReorderStateEnabled, reorderLayout, reorderButton)
        // This is reapplied on every bind after the shared setup. getDimensionPixelSize turns
        // group_item_name_max_width into whole pixels for TextView.maxWidth.
        mGroupItemNameView.maxWidth = mGroupItemNameView.resources.getDimensionPixelSize(R.dimen.group_item_name_max_width)
    }
}
