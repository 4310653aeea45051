/*
 * Backs a RecyclerView of alarm-group cards, and appends an "add group" entry when fewer than six
 * groups exist and delete mode is off. It holds the group list, a map from group id to that
 * group's alarms, and a set of selected adapter positions that both delete mode and the per-card
 * context menu read. Dragging starts from a card's reorder handle through the ItemTouchHelper.
 * CustomAlarmDNDHelper then calls onItemMoved, which updates the GroupReorderUtil mapping and
 * moves selection marks with the item. setData adds the add-group entry based on the current
 * delete mode, so call setDeleteActionMode before setData to keep getItemViewType consistent.
 */
package com.sec.android.app.clockpackage.alarm.ui

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import interpolator.CurveInterpolator
import com.sec.android.app.clockpackage.alarm.R
import com.sec.android.app.clockpackage.alarm.callback.GroupListListener
import com.sec.android.app.clockpackage.alarm.databinding.AddGroupItemViewBinding
import com.sec.android.app.clockpackage.alarm.databinding.GroupItemViewBinding
import com.sec.android.app.clockpackage.alarm.model.Alarm
import com.sec.android.app.clockpackage.alarm.model.AlarmItem
import com.sec.android.app.clockpackage.alarm.model.GroupItemEntity
import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepo
import com.sec.android.app.clockpackage.alarm.repo.GroupDbRepo
import com.sec.android.app.clockpackage.alarm.ui.view.AddGroupViewHolder
import com.sec.android.app.clockpackage.alarm.ui.view.AlarmActionModeUtil
import com.sec.android.app.clockpackage.alarm.ui.view.GroupViewHolder
import com.sec.android.app.clockpackage.alarm.utils.AlarmUtil
import com.sec.android.app.clockpackage.alarm.utils.GroupReorderUtil
import com.sec.android.app.clockpackage.alarm.viewmodel.CustomAlarmDNDHelper
import com.sec.android.app.clockpackage.common.callback.DndHelper
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.common.util.StateUtils

/**
 * mContext must be an Activity, because onCreateViewHolder casts it when it builds the add-group
 * holder.
 */
class GroupListAdapter(private val mContext: Context, private val mGroupListListener: GroupListListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), DndHelper.ItemListener {

    companion object {
        private const val TAG = "GroupListAdapter"
        /**
         * Only these two view types exist. Any type other than VIEW_TYPE_GROUP is inflated as the
         * add-group entry.
         */
        private const val VIEW_TYPE_GROUP = 0
        private const val VIEW_TYPE_ADD_GROUP = VIEW_TYPE_GROUP + 1
    }

    private var mIsDeleteActionMode = false
    private var mIsMaxGroupsCreated = false
    /**
     * Holds the next sort order for alarms taken out of groups. ungroupItem advances it, and
     * updateAllAlarms offsets sort orders by it.
     */
    private var mUngroupedAlarmCount = 0
    /**
     * Stores adapter positions, not group ids. getDeleteSelectedIds converts them through
     * mGroupList, so they go stale if the list is replaced without clearing them.
     */
    private var mDeleteSelectedPos = HashSet<Int>()
    private var mGroupList = ArrayList<GroupItemEntity>()
    /**
     * deleteGroup and ungroupItem cast these values to ArrayList, so each list stored here must be
     * an ArrayList.
     */
    private var mGroupAlarmList = HashMap<Int, List<AlarmItem>>()
    private var mGroupMasterSwitch = true
    /**
     * The helper reports moves back to this adapter. Its drag directions are set by the init block
     * at the end of the class.
     */
    private var mDndHelper = CustomAlarmDNDHelper(this, mContext)
    private val mItemTouchHelper = ItemTouchHelper(mDndHelper)


    fun setData(groupListData: List<GroupItemEntity>) {
        mGroupList.clear()
        mGroupList.addAll(groupListData)
        // Only exactly six groups counts as full. For example, with five groups the add entry is
        // appended, the list size becomes 6 and position 5 renders as the add-group view.
        mIsMaxGroupsCreated = (mGroupList.size == 6)

        if (!mIsMaxGroupsCreated && (!isDeleteActionMode())) {
            addAddGroupItem()
        }
        // GroupReorderUtil receives the list after the add entry may have been appended, and
        // rebuilds its position mapping from it.
        GroupReorderUtil.setGroupList(mGroupList)
        GroupReorderUtil.updateGroupItemsOrderMapping()
    }

    fun addAddGroupItem() {
        mGroupList.add(GroupDbRepo.getGroupItem("AddGroup"))
    }

    fun removeAddGroupItem() {
        // Removes the last element unconditionally, so call it only while the add-group entry is
        // present.
        mGroupList.removeAt(mGroupList.size - 1)
    }

    fun setGroupAlarmListData(groupAlarmListData: HashMap<Int, List<AlarmItem>>) {
        // Keeps the caller's map itself. Later changes the caller makes to it are seen here.
        this.mGroupAlarmList = groupAlarmListData
    }

    fun deleteGroup(groupId: Int) {
        Log.d(TAG, "deleteGroup()")
        // Deletes the group's alarms first, through AlarmActionModeUtil, and then deletes the
        // group row itself.
        if (mGroupAlarmList[groupId]?.isNotEmpty() == true) {
            val alarmList = mGroupAlarmList[groupId] as ArrayList<AlarmItem>
            val alarmIdList = ArrayList<Int>()
            for (alarm in alarmList) {
                alarmIdList.add(alarm.mId)
            }
            AlarmActionModeUtil(mContext, null, null).deleteAlarmContentHelper(mContext, alarmIdList)
        }
        GroupDbRepo.deleteGroupItem(mContext, groupId)
    }

    /**
     * Sorts the group's list in place by sort order, then by id, and renumbers the alarms
     * consecutively from mUngroupedAlarmCount. For example, with a count of 3, alarms with orders
     * 5 and 7 become 3 and 4, and the count becomes 5. The group id is cleared only while the
     * master switch is on. Nothing is saved here, and the map's own list is returned.
     */
    fun ungroupItem(groupId: Int): ArrayList<AlarmItem> {
        Log.d(TAG, "ungroup")
        val ungroupedAlarmList = arrayListOf<AlarmItem>()
        if (mGroupAlarmList[groupId]?.isNotEmpty() == true) {
            val alarmList = mGroupAlarmList[groupId] as ArrayList<AlarmItem>
            alarmList.sortWith(compareBy({ it.mSortOrder }, { it.mId }))
            for (alarm in alarmList) {
                if (mGroupMasterSwitch) {
                    alarm.mAlarmGroupId = 0
                }
                // Ungrouped alarms are appended after the ones already ungrouped
                alarm.mSortOrder = mUngroupedAlarmCount
                mUngroupedAlarmCount = alarm.mSortOrder + 1
            }
            return alarmList
        }
        return ungroupedAlarmList
    }

    /**
     * Loads every alarm. When the switch is off, alarms with group id 0 have their sort order
     * raised by mUngroupedAlarmCount. When it is on, grouped alarms are lowered by the same
     * amount. For example, with a count of 4 and the switch off, an ungrouped alarm at order 1
     * becomes 5. Matching alarms are appended to the given list, and the whole list is written in
     * one updateAll call.
     */
    fun updateAllAlarms(ungroupedAlarmList: ArrayList<AlarmItem>, isGroupSwitchOn: Boolean) {
        val alarmMainDbRepo = AlarmMainDbRepo(mContext)
        val alarmList = alarmMainDbRepo.getAllAlarms()
        for (alarm in alarmList) {
            if (!isGroupSwitchOn && alarm.mAlarmGroupId == 0) {
                alarm.mSortOrder += mUngroupedAlarmCount
                ungroupedAlarmList.add(alarm)
            } else if (isGroupSwitchOn && alarm.mAlarmGroupId != 0) {
                alarm.mSortOrder -= mUngroupedAlarmCount
                ungroupedAlarmList.add(alarm)
            }
        }
        alarmMainDbRepo.updateAll(ungroupedAlarmList)
    }

    fun isDeleteActionMode(): Boolean {
        return mIsDeleteActionMode
    }

    fun setDeleteActionMode(isDeleteActionMode: Boolean) {
        mIsDeleteActionMode = isDeleteActionMode
    }

    /**
     * Compares against itemCount, which includes the add-group entry whenever setData added it.
     */
    fun isDeleteSelectedAll(): Boolean {
        return getDeleteSelectedCount() == itemCount
    }

    fun toggleAll(check: Boolean) {
        if (check) {
            // Marks every position, from 0 to itemCount minus 1.
            for (i in 0 until itemCount) {
                mDeleteSelectedPos.add(i)
            }
        } else {
            mDeleteSelectedPos.clear()
        }
    }

    fun getDeleteSelectedCount(): Int {
        return mDeleteSelectedPos.size
    }

    fun getDeleteSelectedIds(): HashSet<Int> {
        val selectedIds = HashSet<Int>()
        val deleteSelectedPosList = mDeleteSelectedPos.iterator()
        // Each selected position must be a valid index into mGroupList, or the lookup throws.
        if (mGroupList.isNotEmpty()) {
            while (deleteSelectedPosList.hasNext()) {
                selectedIds.add(mGroupList[deleteSelectedPosList.next()].id)
            }
        }
        return selectedIds
    }

    /**
     * Adds up the alarm counts of the selected groups. A group with no entry in the map counts as
     * 0.
     */
    fun getDeleteSelectedIdsAlarmCount(): Int {
        var count = 0
        for (selectedId in getDeleteSelectedIds()) {
            count += getAlarmCountInGroup(selectedId)
        }
        return count
    }

    private fun getAlarmCountInGroup(groupId: Int): Int =
        if (!mGroupAlarmList[groupId].isNullOrEmpty() && mGroupAlarmList[groupId] != null) {
            mGroupAlarmList[groupId]?.size ?: 0
        } else {
            0
        }

    /**
     * Returns false when nothing is selected. Otherwise it returns true as soon as any selected
     * group has no alarms.
     */
    fun getHasGroupWith0Alarms(): Boolean {
        for (selectedId in getDeleteSelectedIds()) {
            if (getAlarmCountInGroup(selectedId) == 0) {
                return true
            }
        }
        return false
    }

    /**
     * Returns the position's new checked state. Outside delete mode it only logs and returns
     * false, and the selection is left unchanged.
     */
    fun toggleItem(position: Int): Boolean {
        if (isDeleteActionMode()) {
            if (mDeleteSelectedPos.contains(position)) {
                mDeleteSelectedPos.remove(position)
                return false
            } else {
                mDeleteSelectedPos.add(position)
                return true
            }
        }
        Log.e(TAG, "toggleItem while not in delete mode")
        return false
    }

    override fun getItemViewType(position: Int): Int =
        if (!mIsMaxGroupsCreated && !isDeleteActionMode() && position == mGroupList.size - 1) {
            VIEW_TYPE_ADD_GROUP
        } else {
            VIEW_TYPE_GROUP
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        if (viewType == VIEW_TYPE_GROUP) {
            val binding = GroupItemViewBinding.inflate(layoutInflater, parent, false)
            return GroupViewHolder(mContext, binding).apply {
                setOnViewHolderListener { position, action ->
                    mDeleteSelectedPos.clear()
                    mDeleteSelectedPos.add(position)
                    when (action) {
                        Alarm.AlarmAction.RENAME -> {
                            mGroupListListener.onRenameItemContextMenu()
                        }
                        Alarm.AlarmAction.UNGROUP -> {
                            mGroupListListener.onUngroupItemContextMenu()
                        }
                        else -> {
                            mGroupListListener.onDeleteItemContextMenu()
                        }
                    }
                }
            }
        } else {
            val binding = AddGroupItemViewBinding.inflate(layoutInflater, parent, false)
            return AddGroupViewHolder(mContext as Activity, binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val groupItem = mGroupList[position]

        when (holder) {
            is GroupViewHolder -> {
                holder.run {
                    // When the master switch is off, the card's name and the card itself are shown
                    // disabled.
                    mGroupName.isEnabled = mGroupMasterSwitch
                    mGroupCardView.isEnabled = mGroupMasterSwitch
                    setGroupName(groupItem.groupName, getAlarmCountInGroup(groupItem.id))
                    setDeleteModeCheckedState(holder, position)
                    setGroupNameStartPadding(holder)
                    setCheckBoxAlpha(holder, isDeleteActionMode())
                    setReorder(holder, groupItem.groupName)
                    if (StateUtils.isCustomTheme(mContext)) {
                        mGroupCardView.background = mContext.getDrawable(R.drawable.group_list_item_background)
                    }
                    mGroupListListener.onSetAccessibilityActions(position)
                }
            }
            is AddGroupViewHolder -> {
                holder.run {
                    mAddCategory.isEnabled = mGroupMasterSwitch
                    updateAddIcon(mContext, mGroupMasterSwitch)
                }
            }
        }
    }

    /**
     * When the checkbox is not shown, its alpha and scale are left as they are.
     */
    private fun setCheckBoxAlpha(holder: GroupViewHolder, needToShowCheckBox: Boolean) {
        if (needToShowCheckBox) {
            holder.mAlarmCheckBox?.alpha = 1f
            holder.mAlarmCheckBox?.scaleX = 1f
            holder.mAlarmCheckBox?.scaleY = 1f
        }
    }

    override fun onDrag(holder: RecyclerView.ViewHolder) {

    }

    override fun onDrop() {

    }

    override fun getItemCount(): Int {
        return mGroupList.size
    }

    fun setDeleteModeCheckedState(holder: GroupViewHolder, position: Int) {
        if (isDeleteActionMode()) {
            // In delete mode the checkbox stub is inflated and checked from the selection set.
            // Outside delete mode the stub is hidden, but only if the checkbox was already
            // inflated.
            holder.inflateAlarmCheckBox()
            holder.mAlarmCheckBox!!.isChecked = mDeleteSelectedPos.contains(position)
        } else {
            if (holder.mAlarmCheckBox != null) {
                holder.mGroupCheckBoxStub.visibility = View.GONE
            }
        }
    }

    override fun onItemMoved(fromPosition: Int, toPosition: Int) {
        Log.secD(TAG, "$fromPosition -> $toPosition")
        mGroupListListener.collapseAppbarOnDragged()

        // Swaps mapping entries one step at a time. Moving from 1 to 3 swaps (1,2) and then (2,3).
        // Moving from 3 to 1 swaps (3,2) and then (2,1). Equal positions leave the mapping
        // untouched.
        if (fromPosition < toPosition) {
            for (position in fromPosition until toPosition) {
                GroupReorderUtil.swapMappingValues(position, position + 1)
            }
        } else if (toPosition + 1 <= fromPosition) {
            for (i in fromPosition downTo (toPosition + 1)) {
                GroupReorderUtil.swapMappingValues(i, i - 1)
            }
        }
        // The selection is adjusted before notifyItemMoved so that rebinding reads the moved check
        // state.
        updateItemPosition(fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
    }

    private fun updateItemPosition(fromPosition: Int, toPosition: Int) {
        // If both positions are selected, or neither is, nothing changes. Otherwise the single
        // selected mark trades places with the unselected one.
        if (mDeleteSelectedPos.contains(fromPosition) && mDeleteSelectedPos.contains(toPosition)) {
            return
        }
        if (mDeleteSelectedPos.contains(fromPosition)) {
            mDeleteSelectedPos.remove(fromPosition)
            mDeleteSelectedPos.add(toPosition)
        } else if (mDeleteSelectedPos.contains(toPosition)) {
            mDeleteSelectedPos.remove(toPosition)
            mDeleteSelectedPos.add(fromPosition)
        }
    }

    /**
     * Restores the card after a drag ends. It fades to full alpha over 250 ms, deselects the
     * handle, turns haptic feedback back on (the handle's touch listener turned it off), and
     * resets the card's background, elevation and padding.
     */
    override fun onClearView(viewHolder: RecyclerView.ViewHolder) {
        viewHolder.itemView.animate().setDuration(250).alpha(1f)
            .setInterpolator(CurveInterpolator(0)).start()
        viewHolder.itemView.findViewById<View>(R.id.group_list_reorder_layout).isSelected = false
        viewHolder.itemView.isHapticFeedbackEnabled = true
        if (viewHolder is GroupViewHolder) {
            viewHolder.run {
                AlarmUtil.setCardViewItemAreaBackground(mGroupCardView.context, mGroupCardView, false)
                mGroupListItem.setBackgroundResource(R.drawable.group_list_item_background)
                mGroupCardView.cardElevation = 0f
                mGroupCardView.useCompatPadding = false
            }
        }
    }

    private fun setGroupNameStartPadding(holder: GroupViewHolder) {
        val horizontalPadding: Int = mContext.resources
            .getDimensionPixelSize(R.dimen.group_list_item_horizontal_padding)
        val verticalPadding: Int = mContext.resources
            .getDimensionPixelSize(R.dimen.group_list_item_vertical_padding)
        // In delete mode the start padding uses its own dimension. Otherwise the start padding
        // equals the end padding.
        val startPadding = if (mIsDeleteActionMode)
            mContext.resources.getDimensionPixelSize(R.dimen.group_list_item_start_padding)
        else
            horizontalPadding
        holder.mGroupName.setPadding(startPadding, verticalPadding, horizontalPadding, verticalPadding)
    }

    private fun setReorder(holder: GroupViewHolder, name: String) {
        // The content description is the reorder string followed by " name, ".
        var contentDescription = mContext.getString(R.string.reorder)
        contentDescription += " $name, "
        holder.setReorderState(mContext, shouldShowReorderIcon(), contentDescription)
        holder.mReorderLayout?.setOnTouchListener { view, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN && shouldShowReorderIcon()) {
                holder.itemView.isHapticFeedbackEnabled = false
                mItemTouchHelper.startDrag(holder)
                holder.itemView.animate().setDuration(120).alpha(1f)
                    .setInterpolator(CurveInterpolator(0)).start()
                view.isSelected = true
                holder.mGroupCardView.useCompatPadding = true
                // Custom themes keep their own backgrounds while dragging.
                if (!StateUtils.isCustomTheme(holder.mGroupCardView.context)) {
                    holder.mGroupListItem.setBackgroundResource(R.drawable.group_item_ripple_bg)
                    holder.mGroupCardView.setBackgroundResource(
                        R.drawable.group_list_cardview_item_reorder_area_background)
                    holder.mReorderLayout?.background =
                        holder.mReorderLayout?.context?.getDrawable(R.drawable.worldclock_reorder_selector)
                }
            }
            return@setOnTouchListener false
        }
    }

    private fun shouldShowReorderIcon(): Boolean {
        // The handle appears only in delete mode, and only when the list holds more than one item.
        return isDeleteActionMode() && mGroupList.size > 1
    }

    fun getMIsMaxGroupsCreated(): Boolean {
        return mIsMaxGroupsCreated
    }

    fun getMUngroupedAlarmCount(): Int {
        return mUngroupedAlarmCount
    }

    fun getMGroupMasterSwitch(): Boolean {
        return mGroupMasterSwitch
    }

    fun setMUngroupedAlarmCount(ungroupedAlarmCount: Int) {
        this.mUngroupedAlarmCount = ungroupedAlarmCount
    }

    fun setMGroupMasterSwitch(groupMasterSwitch: Boolean) {
        this.mGroupMasterSwitch = groupMasterSwitch
    }

    // Wide screens allow dragging sideways as well as up and down
    private fun setDndDragFlag() {
        if (StateUtils.isScreenDp(mContext, 480)) {
            mDndHelper.setDragFlag(ItemTouchHelper.UP or ItemTouchHelper.DOWN
                    or ItemTouchHelper.START or ItemTouchHelper.END)
        } else {
            mDndHelper.setDragFlag(ItemTouchHelper.UP or ItemTouchHelper.DOWN)
        }
    }

    /**
     * Returns the live set, not a copy. The setter replaces the set reference outright.
     */
    fun getMDeleteSelectedPos(): HashSet<Int> {
        return mDeleteSelectedPos
    }

    fun setMDeleteSelectedPos(deleteSelectedPos: HashSet<Int>) {
        mDeleteSelectedPos = deleteSelectedPos
    }

    /**
     * Kotlin runs this block after the property initializers declared above it, so mDndHelper
     * already exists here.
     */
    init {
        setDndDragFlag()
    }

    /**
     * startDrag in setReorder only has an effect once this helper has been attached to a
     * RecyclerView with attachToRecyclerView.
     */
    fun getMItemTouchHelper(): ItemTouchHelper = mItemTouchHelper
}
