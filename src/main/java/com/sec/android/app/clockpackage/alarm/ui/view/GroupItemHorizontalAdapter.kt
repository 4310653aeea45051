/*
 * Shows alarm groups as cards in a horizontal RecyclerView, choosing one of three card layouts by
 * how many groups exist: one, two, or three or more. updateData replaces the list, the per-group
 * alarm map and both mode flags in one step and dispatches a DiffUtil result, whose content check
 * forces a rebind whenever delete mode is active or either mode flips. A drag starts when the
 * reorder handle gets a touch-down and runs through a lazily built ItemTouchHelper, which must
 * first be attached with attachItemTouchHelperToRecyclerView. onItemMoved swaps the shared
 * GroupReorderUtil mapping before moving the entry in groupList, and binding reads that mapping by
 * position to decide each card's delete checkbox. Card taps and card actions are passed to the
 * optional listener as group ids.
 */
package com.sec.android.app.clockpackage.alarm.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.sec.android.app.clockpackage.alarm.R
import com.sec.android.app.clockpackage.alarm.callback.OnAlarmListViewListener
import com.sec.android.app.clockpackage.alarm.databinding.GroupDualItemBinding
import com.sec.android.app.clockpackage.alarm.databinding.GroupItemMultipleBinding
import com.sec.android.app.clockpackage.alarm.databinding.GroupItemSingleBinding
import com.sec.android.app.clockpackage.alarm.model.Alarm
import com.sec.android.app.clockpackage.alarm.model.AlarmItem
import com.sec.android.app.clockpackage.alarm.model.GroupItemEntity
import com.sec.android.app.clockpackage.alarm.utils.GroupDialogUtil
import com.sec.android.app.clockpackage.alarm.utils.GroupReorderUtil
import com.sec.android.app.clockpackage.common.util.ClockUtilsBase
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.common.util.StateUtils
import java.lang.ref.WeakReference

class GroupItemHorizontalAdapter(
    private val groupContainerViewHolder: WeakReference<GroupContainerViewHolder>,
    private val context: Context,
    var groupList: MutableList<GroupItemEntity>,
    private val launchMode: Int,
    private var isDeleteMode: Boolean,
    private var isReorderEnabled: Boolean,
    private val mAlarmListViewListener: OnAlarmListViewListener?
) : RecyclerView.Adapter<GroupItemBaseViewHolder>() {

    /**
     * Alarms keyed by group id, kept only as the old side of the next diff; it starts empty, so on
     * the first update every old alarm list is null and a group with alarms counts as changed.
     */
    private var groupAlarmItems: Map<Int, List<AlarmItem>> = emptyMap()

    // Drag-and-drop helper for reordering
    private val itemTouchHelper: ItemTouchHelper by lazy { createItemTouchHelper(this) }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: GroupItemBaseViewHolder, position: Int) {
        Log.d(TAG, "onBindViewHolder for position $position")
        val group = groupList[position]
        // View holders bind from an AlarmItem, so a throwaway one is built that carries only the
        // group's id, its name and the GROUP_ALARM type.
        val alarmItemForGroup = createAlarmItemForGroup(group)

        setupViewHolder(holder, alarmItemForGroup, position)
        // A tap on the card opens the group's screen, or selects the group in delete mode.
        holder.itemView.setOnClickListener { mAlarmListViewListener?.onGroupIconClick(group.id, holder) }
        // The touch listener is set again on every bind so the lambda captures the holder now
        // showing this position.
        setupReorderTouchListener(holder)
        setItemMargin(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupItemBaseViewHolder {
        Log.d(TAG, "onCreateViewHolder with viewType: $viewType")
        val inflater = LayoutInflater.from(parent.context)
        // Use ViewBinding to inflate layouts
        return when (viewType) {
            VIEW_TYPE_SINGLE -> {
                val binding = GroupItemSingleBinding.inflate(inflater, parent, false)
                GroupItemSingleViewHolder(launchMode, binding, mAlarmListViewListener).apply {
                    setOnViewHolderListener { position, action -> onGroupItemAction(position, action) }
                }
            }
            VIEW_TYPE_DUAL -> {
                val binding = GroupDualItemBinding.inflate(inflater, parent, false)
                GroupItemDualViewHolder(launchMode, binding, mAlarmListViewListener).apply {
                    setOnViewHolderListener { position, action -> onGroupItemAction(position, action) }
                }
            }
            else -> {
                val binding = GroupItemMultipleBinding.inflate(inflater, parent, false)
                GroupItemMultipleViewHolder(launchMode, binding, mAlarmListViewListener).apply {
                    // Only the multiple-card layout hides its root at creation; INVISIBLE keeps
                    // its space in the layout while nothing is drawn.
                    itemView.findViewById<LinearLayout>(R.id.group_alarm_card_view_root)?.visibility = View.INVISIBLE
                    setOnViewHolderListener { position, action -> onGroupItemAction(position, action) }
                }
            }
        }
    }

    override fun getItemCount(): Int = groupList.size

    /**
     * The type depends on the list size, not on the position, so all cards share one layout; with
     * 2 groups both positions get VIEW_TYPE_DUAL, with 5 all get VIEW_TYPE_MULTIPLE.
     */
    override fun getItemViewType(position: Int): Int {
        return when (groupList.size) {
            1 -> VIEW_TYPE_SINGLE
            2 -> VIEW_TYPE_DUAL
            else -> VIEW_TYPE_MULTIPLE
        }
    }

    private fun createAlarmItemForGroup(groupEntity: GroupItemEntity): AlarmItem {
        return AlarmItem().apply {
            mAlarmGroupId = groupEntity.id
            mAlarmName = groupEntity.groupName
            setAlarmType(Alarm.ALARMTYPE.GROUP_ALARM)
        }
    }

    /**
     * Acts only when there are exactly two items: position 0 gets the group_two_item_margin end
     * margin and position 1 gets 0. With any other count the existing margin is left as it is.
     */
    private fun setItemMargin(holder: GroupItemBaseViewHolder, position: Int) {
        if (itemCount == 2) {
            val margin = if (position < itemCount - 1) {
                context.resources.getDimensionPixelSize(R.dimen.group_two_item_margin)
            } else {
                0
            }
            (holder.itemView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                marginEnd = margin
                holder.itemView.layoutParams = this
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupReorderTouchListener(groupItemViewHolder: GroupItemBaseViewHolder) {
        groupItemViewHolder.mReorderLayout?.setOnTouchListener { view, event ->
            onReorderTouch(groupItemViewHolder, view, event)
        }
    }

    private fun setupViewHolder(groupItemViewHolder: GroupItemBaseViewHolder, alarmItemForGroup: AlarmItem, position: Int) {
        groupItemViewHolder.setGroupItemView(alarmItemForGroup, isDeleteMode, isReorderEnabled)
        groupItemViewHolder.setReorderState(context, isReorderEnabled)

        // The checkbox state is looked up by the group id that the reorder mapping holds for this
        // position, not by the bound group's id. A null listener or a null lookup result leaves
        // the box unchecked.
        val isChecked = mAlarmListViewListener?.getDeleteSelectedGroupId()?.get(
            GroupReorderUtil.mCurrOrderMappingToGroupId[position]
        ) ?: false
        groupItemViewHolder.setGroupDeleteModeCheckedState(context, isChecked)
    }

    fun getAllGroupIds(): List<Int> {
        return groupList.map { it.id }
    }

    /**
     * Compares only list sizes and each pair's mActivate by index, so other alarm changes alone do
     * not mark a group as changed. Example: old [on, off] and new [on, on] return false at index
     * 1.
     */
    private fun areAlarmListContentsTheSame(oldList: List<AlarmItem>?, newList: List<AlarmItem>?): Boolean {
        // Same reference, including both null, counts as equal.
        if (oldList === newList) return true
        if (oldList == null || newList == null || oldList.size != newList.size) return false
        
        for (i in oldList.indices) {
            val oldItem = oldList[i]
            val newItem = newList[i]
            if (oldItem.mActivate != newItem.mActivate) {
                return false
            }
        }
        return true
    }

    fun updateData(
        newGroupList: ArrayList<GroupItemEntity>,
        newGroupAlarmItems: Map<Int, List<AlarmItem>>,
        isDeleteMode: Boolean,
        isReorderEnabled: Boolean
    ) {
        Log.d(TAG, "updateData called with ${newGroupList.size} items, deleteMode: $isDeleteMode, reorderEnabled: $isReorderEnabled")

        // The old list, alarm map and modes are captured before the fields are overwritten,
        // because the diff callback needs both the old and the new state.
        val oldList = this.groupList
        val currentGroupAlarmItems = this.groupAlarmItems
        val oldDeleteMode = this.isDeleteMode
        val oldReorderEnabled = this.isReorderEnabled
        val diffCallback = GroupItemDiffCallback(
            oldList, newGroupList,
            currentGroupAlarmItems, newGroupAlarmItems,
            oldDeleteMode, isDeleteMode,
            oldReorderEnabled, isReorderEnabled
        )
        // The diff runs on the calling thread, before any field is replaced.
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        // A new mutable copy is stored, so later moves in performUiUpdateForMove do not change the
        // caller's ArrayList.
        this.groupList = newGroupList.toMutableList()
        this.groupAlarmItems = newGroupAlarmItems
        this.isDeleteMode = isDeleteMode
        this.isReorderEnabled = isReorderEnabled
        
        // Dispatching after the fields are replaced means the rebinds it triggers read the new
        // list and modes.
        diffResult.dispatchUpdatesTo(AdapterListUpdateCallback(this))
    }

    /**
     * An inner class, so it can use the adapter's areAlarmListContentsTheSame.
     */
    inner class GroupItemDiffCallback(
        private val oldList: List<GroupItemEntity>,
        private val newList: List<GroupItemEntity>,
        private val oldGroupAlarmItems: Map<Int, List<AlarmItem>>,
        private val newGroupAlarmItems: Map<Int, List<AlarmItem>>,
        private val oldIsDeleteMode: Boolean,
        private val newIsDeleteMode: Boolean,
        private val oldIsReorderEnabled: Boolean,
        private val newIsReorderEnabled: Boolean
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldList.size

        override fun getNewListSize(): Int = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Identity is the group id alone, so a renamed group is reported as changed in place
            // rather than as removed and inserted.
            return oldList[oldItemPosition].id == newList[newItemPosition].id
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // If delete mode changed or is active, or the reorder state changed, force update
            if (oldIsDeleteMode != newIsDeleteMode || newIsDeleteMode || oldIsReorderEnabled != newIsReorderEnabled) return false

            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]

            // Uses GroupItemEntity's equals; the alarm lists are compared only when the entities
            // match.
            if (oldItem != newItem) return false

            // Compare alarms within the group
            val oldAlarms = oldGroupAlarmItems[oldItem.id]
            val newAlarms = newGroupAlarmItems[newItem.id]

            return areAlarmListContentsTheSame(oldAlarms, newAlarms)
        }
    }

    // --- Reorder logic ---
    fun onItemMoved(fromPosition: Int, toPosition: Int) {
        // The shared mapping is swapped first because setupViewHolder reads it by position when a
        // moved card is bound again.
        GroupReorderUtil.swapMappingValues(fromPosition, toPosition)
        performUiUpdateForMove(fromPosition, toPosition)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun onReorderTouch(holder: GroupItemBaseViewHolder, view: View, event: MotionEvent): Boolean {
        // Acts only on touch-down while reordering is on; it returns false, so the handle still
        // receives the event itself.
        if (event.action == MotionEvent.ACTION_DOWN && isReorderEnabled) {
            ClockUtilsBase.performHapticFeedback(view, HapticFeedbackConstants.VIRTUAL_KEY)
            // After feedback is played on the handle, feedback on the card is turned off.
            holder.itemView.isHapticFeedbackEnabled = false
            itemTouchHelper.startDrag(holder) // Start drag
            updateReorderVisuals(holder)
        }
        return false
    }

    private fun updateReorderVisuals(groupItemViewHolder: GroupItemBaseViewHolder) {
        val context = groupItemViewHolder.itemView.context
        // Under a custom theme the card and handle keep their current backgrounds.
        if (!StateUtils.isCustomTheme(context)) {
            groupItemViewHolder.itemView.background = context.getDrawable(R.drawable.group_alarm_cardview_item_reorder_area_background)
            groupItemViewHolder.mReorderLayout?.background = groupItemViewHolder.mReorderLayout?.context?.getDrawable(R.drawable.worldclock_reorder_selector)
        }
    }

    fun performUiUpdateForMove(fromPosition: Int, toPosition: Int) {
        // Only upper bounds are checked; out-of-range moves are ignored. Example: [A, B, C] with
        // from 0 and to 2 becomes [B, C, A], followed by notifyItemMoved(0, 2).
        if (fromPosition < groupList.size && toPosition < groupList.size) {
            val movedItem = groupList.removeAt(fromPosition)
            groupList.add(toPosition, movedItem)
            notifyItemMoved(fromPosition, toPosition)
            // A move does not rebind the cards, and setItemMargin otherwise runs only on bind, so
            // the end margin would stay on the card that is now second.
            updateDualItemMargins()
        }
    }

    private fun updateDualItemMargins() {
        // Refresh margins for dual item layout after move
        if (itemCount == 2) {
            // A collected container holder or a RecyclerView that is not shown skips the refresh,
            // and positions without a laid-out holder are skipped too.
            val groupHolder = groupContainerViewHolder.get()
            val recyclerView = groupHolder?.groupHorizontalRecyclerView
            if (recyclerView != null) {
                val holder1 = recyclerView.findViewHolderForAdapterPosition(0) as? GroupItemBaseViewHolder
                val holder2 = recyclerView.findViewHolderForAdapterPosition(1) as? GroupItemBaseViewHolder
                holder1?.let { setItemMargin(it, 0) }
                holder2?.let { setItemMargin(it, 1) }
            }
        }
    }

    fun setAlarmListMode(alarmActionMode: Int) {
        // Action mode 1 means delete mode and any other value clears it. The adapter is not
        // notified here, so cards show the change at the next updateData.
        isDeleteMode = alarmActionMode == 1
        
        // Update the item decoration for the new mode
        val groupHolder = groupContainerViewHolder.get()
        groupHolder?.updateItemDecoration(isDeleteMode)
        
        // Disable/Enable animations based on delete mode
        groupContainerViewHolder.get()?.setAnimationsEnabled(isDeleteMode)
    }

    fun setReorderEnabled(enabled: Boolean) {
        // Does nothing when the value is unchanged; otherwise every card is rebound, because each
        // one draws the reorder state.
        if (isReorderEnabled != enabled) {
            isReorderEnabled = enabled
            notifyDataSetChanged()
        }
    }
    
    /**
     * Get the group ID at the specified position
     * @param position The position in the group list
     * @return The group entity ID, or null if position is invalid
     */
    fun getGroupIdAtPosition(position: Int): Int? {
        return if (position >= 0 && position < groupList.size) {
            groupList[position].id
        } else {
            null
        }
    }

    // Context menu action on a group card: ungroup, anything else deletes the group
    private fun onGroupItemAction(position: Int, action: Alarm.AlarmAction) {
        // Positions outside groupList give null, and then the action is dropped.
        val groupId = getGroupIdAtPosition(position)
        if (groupId != null) {
            when (action) {
                Alarm.AlarmAction.UNGROUP -> {
                    mAlarmListViewListener?.onGroupItemContextMenuClick(
                        groupId,
                        GroupDialogUtil.DialogType.UNGROUP
                    )
                }
                else -> {
                    mAlarmListViewListener?.onGroupItemContextMenuClick(
                        groupId,
                        GroupDialogUtil.DialogType.DELETE_GROUP
                    )
                }
            }
        }
    }

    companion object {
        private const val TAG = "GroupItemHorizontalAdapter"
        private const val VIEW_TYPE_SINGLE = 1
        private const val VIEW_TYPE_DUAL = 2
        private const val VIEW_TYPE_MULTIPLE = 3

        /**
         * Creates an ItemTouchHelper for the group RecyclerView.
         */
        private fun createItemTouchHelper(adapter: GroupItemHorizontalAdapter): ItemTouchHelper {
            // Called once by the lazy property, on the first startDrag or attach, and gives the
            // reorder callback this adapter and its context.
            return ItemTouchHelper(GroupItemReorderCallback(adapter.context, adapter))
        }
    }

    fun attachItemTouchHelperToRecyclerView(recyclerView: RecyclerView?) {
        // A null RecyclerView is ignored; otherwise this call is what first builds the lazy
        // helper.
        recyclerView?.let { itemTouchHelper.attachToRecyclerView(it) }
    }
}
