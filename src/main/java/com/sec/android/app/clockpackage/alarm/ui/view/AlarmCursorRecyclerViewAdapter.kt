/*
 * Keeps an alarm list on screen and in step with reordering, grouping, tips and the pre-dismiss
 * button. changeCursor and refreshTip build a new StateHolder of display rows: bedtime alarms
 * first, then other alarms, a dummy cell, a group container, tip rows and a footer. Grouped alarms
 * go into a map and are not rows. DiffUtil compares the old and new holder, mHolder is replaced,
 * the position/id maps are rebuilt and notifications go out. Drag reordering swaps entries through
 * swapMappingValues, and getOrderChanges then reports which positions now hold a different alarm.
 * mPreDismissAlarmCandidateId, with -1 meaning none, is shared by the bedtime switch listener,
 * updateButtonActive, the pre-dismiss button and its reset.
 */
package com.sec.android.app.clockpackage.alarm.ui.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.SparseBooleanArray
import android.util.SparseIntArray
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import com.sec.android.app.clockpackage.alarm.R
import com.sec.android.app.clockpackage.alarm.callback.OnAlarmListViewListener
import com.sec.android.app.clockpackage.alarm.model.Alarm
import com.sec.android.app.clockpackage.alarm.model.AlarmItem
import com.sec.android.app.clockpackage.alarm.model.GroupItemEntity
import com.sec.android.app.clockpackage.alarm.model.RingTipUtil
import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepo
import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepoHelper
import com.sec.android.app.clockpackage.alarm.repo.BedTimePreferenceManager
import com.sec.android.app.clockpackage.alarm.repo.GroupDbRepo
import com.sec.android.app.clockpackage.alarm.repo.RingTipPreferenceManager
import com.sec.android.app.clockpackage.alarm.repo.RoutineUtil
import com.sec.android.app.clockpackage.alarm.utils.AlarmUtil
import com.sec.android.app.clockpackage.alarm.utils.AlarmUtilBase
import com.sec.android.app.clockpackage.alarm.utils.GroupReorderUtil
import com.sec.android.app.clockpackage.alarm.utils.PreDismissButtonHelper
import com.sec.android.app.clockpackage.alarm.viewmodel.CustomAlarmDNDHelper
import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.ClockUtilsBase
import com.sec.android.app.clockpackage.common.util.ClockUtilsBaseExtended
import com.sec.android.app.clockpackage.common.util.Log

/**
 * Subclasses supply view holder creation and binding, and this base owns the row data. mContext is
 * used for every repository and preference call below.
 */
abstract class AlarmCursorRecyclerViewAdapter<VH: RecyclerView.ViewHolder>(
    private val mContext: Context,
    val mIsFromBixbyRoutine: Boolean,
    val mIsFromLoadAlarm: Boolean
): RecyclerView.Adapter<VH>() {

    /**
     * It is optional, and every call on it is guarded with a safe call, so a null listener only
     * skips those callbacks.
     */
    var mAlarmListViewListener: OnAlarmListViewListener? = null

    /**
     * Must be assigned before setDndDragFlag is called; reading an unassigned lateinit property
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mDndHelper: CustomAlarmDNDHelper
    /**
     * Maps list position to alarm id for ringing-alarm rows only. A SparseIntArray returns 0 for a
     * missing key, so swapMappingValues treats 0 as no ringing alarm at that position.
     */
    val mCurrOrderMappingToAlarmId = SparseIntArray()
    /**
     * Reverse of the map above, from alarm id to position. A lookup of an unknown id yields
     * position 0.
     */
    private val mCurrAlarmIdMappingToOrder = SparseIntArray()
    /**
     * Snapshot taken at each rebuild. getOrderChanges compares the current map against it and
     * moves it forward as it reports changes.
     */
    private val mPrevOrderMappingToAlarmId = SparseIntArray()
    /**
     * Pending position-to-id writes. It is seeded at rebuild with rows whose stored sort order
     * differs from their position, and getPositionsToUpdate adds to it.
     */
    private val mPositionsToUpdateInAlarmDB = SparseIntArray()
    /**
     * Replaced as a whole after each diff. removeAt and moveItemsInList change its alarmList
     * directly, without a diff.
     */
    private var mHolder = StateHolder()

    var mIsGridLayout = false
    var mMode = 0
    /**
     * Next sort order handed out by ungroupItem. Nothing in this class resets it, so repeated
     * ungroups keep counting up.
     */
    var mUngroupCount = 0
    /**
     * Holds the id of the alarm that may show a pre-dismiss button, or -1 when there is none.
     */
    var mPreDismissAlarmCandidateId = -1
    val mAlarmMainDbRepo = AlarmMainDbRepo(mContext)

    /**
     * One full snapshot of the display. alarmList holds every row, synthetic ones included, while
     * grouped alarms live only in groupAlarmItems and the flat groupAlarmList.
     */
    inner class StateHolder {
        val alarmList: ArrayList<AlarmItem> = ArrayList()
        // A linked map keeps insertion order, so groupAlarmList follows the order in which groups
        // were first seen.
        var groupAlarmItems: MutableMap<Int, MutableList<AlarmItem>> = linkedMapOf()
        var groupAlarmList = arrayListOf<AlarmItem>()
        var groupEntityList = arrayListOf<GroupItemEntity>()
        var bedtimeTipVisible = false
        var ringTipVisible = false
        var isDummyFooterViewNeeded = false
        // Positions of this snapshot that the next diff must treat as changed. A new holder starts
        // empty, so marks last for exactly one diff.
        val invalidatedPos = SparseBooleanArray()

        // Returns null rather than throwing for an out-of-range position; DiffCallback and the
        // count helpers rely on that.
        fun getAlarmItem(position: Int): AlarmItem? {
            return if (alarmList.isNotEmpty() && position in alarmList.indices)
                alarmList[position]
            else null
        }

        fun isValidAlarmPosition(position: Int): Boolean {
            return position in alarmList.indices
        }

        fun getSize(): Int = alarmList.size
    }

    private fun isPosValid(pos: Int): Boolean {
        return mHolder.isValidAlarmPosition(pos)
    }

    /**
     * The position is not range-checked. DiffCallback only queries real old positions, so an
     * out-of-range mark is never read.
     */
    private fun invalidatePosition(pos: Int) {
        mHolder.invalidatedPos.put(pos, true)
    }

    /**
     * If the candidate id is not in the reverse map, the lookup yields 0, and position 0 is
     * marked.
     */
    private fun invalidatePreDismissCandidate() {
        invalidatePosition(mCurrAlarmIdMappingToOrder[mPreDismissAlarmCandidateId])
    }

    /**
     * Marks two rows on either side but not the row itself. For example, position 5 marks 3, 4, 6
     * and 7.
     */
    fun invalidateNeighborCards(position: Int) {
        listOf(-2, -1, 1, 2).forEach { invalidatePosition(position + it) }
    }

    /**
     * Merges the given order changes into the positions that still have to be written to the DB.
     */
    private fun getPositionsToUpdate(swapped: SparseIntArray): SparseIntArray {
        // Copies every key into the pending array, so a later value for the same position
        // overwrites an earlier one. The shared field itself is returned, not a copy, so callers
        // see everything accumulated since the last rebuild.
        for (i in 0 ..< swapped.size()) {
            mPositionsToUpdateInAlarmDB.put(swapped.keyAt(i), swapped.valueAt(i))
        }
        return mPositionsToUpdateInAlarmDB
    }

    /**
     * Exchanges the two entries rather than shifting rows between them: from 2 to 5 swaps rows 2
     * and 5 only. An out-of-range index is logged and the list is left as it was.
     */
    private fun moveItemsInList(from: Int, to: Int) {
        try {
            val temp = mHolder.alarmList[from]
            mHolder.alarmList[from] = mHolder.alarmList[to]
            mHolder.alarmList[to] = temp
        }catch (e: IndexOutOfBoundsException) {
            Log.secD(TAG, e.toString())
        }
    }

    /**
     * Rebuilds the position/id mappings of the ringing alarms and collects
     * the positions whose stored sort order differs from the current one.
     */
    private fun updateAlarmItemsOrderMapping() {
        // All four arrays start fresh on every rebuild. Pending DB writes from before are dropped,
        // and the previous snapshot equals the current map.
        mCurrOrderMappingToAlarmId.clear()
        mCurrAlarmIdMappingToOrder.clear()
        mPrevOrderMappingToAlarmId.clear()
        mPositionsToUpdateInAlarmDB.clear()
        if (mHolder.alarmList.isEmpty()) return
        // itemCount already reflects the new mHolder, because this runs after the swap. Positions
        // are absolute list positions, tip and header rows included.
        for (order in 0..<itemCount) {
            val item = getAlarmItem(order) ?: return
            // Tips, the container, dummy cells, the footer and bedtime rows that are not
            // RINGING_ALARM are left out of all maps.
            if (checkIfNotRingingAlarm(order)) continue

            val alarmId = item.mId
            val alarmOrder = item.mSortOrder

            mPrevOrderMappingToAlarmId.put(order, alarmId)
            mCurrOrderMappingToAlarmId.put(order, alarmId)
            mCurrAlarmIdMappingToOrder.put(alarmId, order)

            // For example, an alarm stored with mSortOrder 3 that sits at position 4 because a tip
            // is above it is queued as put(4, id).
            if (alarmOrder == order) continue
            mPositionsToUpdateInAlarmDB.put(order, alarmId)
        }
    }

    /**
     * Inserts at 0, or at 1 when the group container heads the list, so the container stays first.
     * It runs after addBedTimeTip, so the ring tip ends up above the bedtime tip.
     */
    private fun addRingTip(holder: StateHolder) {
        val temp = AlarmItem().apply {
            this.setAlarmType(Alarm.ALARMTYPE.RING_TIP)
        }
        val isGroupContainerRequired =
            (holder.alarmList.isNotEmpty() && holder.alarmList[0].getAlarmType() == Alarm.ALARMTYPE.GROUP_CONTAINER)
        holder.alarmList.add(if (isGroupContainerRequired) 1 else 0, temp)
    }

    private fun addBedTimeTip(holder: StateHolder) {
        val temp = AlarmItem().apply {
            this.setAlarmType(Alarm.ALARMTYPE.BEDTIME_TIP)
            this.mRepeatType = 4
        }
        val isGroupContainerRequired =
            (holder.alarmList.isNotEmpty() && holder.alarmList[0].getAlarmType() == Alarm.ALARMTYPE.GROUP_CONTAINER)
        holder.alarmList.add(if (isGroupContainerRequired) 1 else 0, temp)
    }

    /**
     * Fills the holder's group entity list and flat group alarm list from the map built by
     * updateTipsAndHeaderInList. It then hands the map to the listener.
     */
    private fun addGroupAlarmItem(
        holder: StateHolder,
        groupAlarmItems: MutableMap<Int, MutableList<AlarmItem>>,
        isFromGroupAlarm: Boolean
    ) {
        val groupAlarmList = arrayListOf<AlarmItem>()

        val groupEntityList = arrayListOf<GroupItemEntity>()

        // In the normal list, groups stored in the DB with no alarms in the map are still added,
        // so empty groups get entries. The group-alarm view skips this.
        if (!isFromGroupAlarm) {
            val groupItems = GroupDbRepo.getAllGroupItems(mContext)
            // Groups without any alarm are still listed.
            for (group in groupItems) {
                val alarmItems = groupAlarmItems[group.id]
                if (alarmItems == null || alarmItems.isEmpty()) {
                    GroupDbRepo.getGroupItemById(mContext, group.id)?.let {
                        groupEntityList.add(it)
                    }
                }
            }
        }

        if(groupAlarmItems.isNotEmpty()) {
            // Alarms are flattened in map order, and each group's entity is fetched again by id.
            // An id with no DB row is skipped.
            for (groupId in groupAlarmItems.keys) {
                groupAlarmItems[groupId]?.let { groupAlarmList.addAll(it) }
                GroupDbRepo.getGroupItemById(mContext, groupId)?.let {
                    groupEntityList.add(it)
                }
            }
        }

        // Ties on sortOrder are broken by id; for example, (sortOrder 1, id 7) comes before
        // (sortOrder 1, id 9).
        val compareGroup: java.util.Comparator<GroupItemEntity> = java.util.Comparator.comparing(GroupItemEntity::sortOrder).thenComparing(
            GroupItemEntity::id
        )
        groupEntityList.sortWith(compareGroup)
        holder.groupEntityList.clear()
        holder.groupEntityList.addAll(groupEntityList)
        groupEntityList.reverse()

        // The holder keeps the same map object that was filled during classification.
        holder.groupAlarmItems = groupAlarmItems
        holder.groupAlarmList = groupAlarmList

        mAlarmListViewListener?.setGroupAlarmList(holder.groupAlarmItems)
    }

    /**
     * Walks the seven weekdays from the locale's first day. For each day, it moves the first
     * remaining bedtime alarm that repeats on that day to the next front slot, and the rest
     * follow. With startDayOfWeek 2, the day indexes are 1, 2, 3, 4, 5, 6, 0. Each day places at
     * most one alarm, and no alarm is placed twice.
     */
    private fun sortBedTime(
        nonGroupAlarmList: MutableList<AlarmItem>,
        holder: StateHolder
    ) {
        val startDayIndex = ClockUtilsBase.startDayOfWeek - 1
        val dayIndexes = IntArray(7) { i -> (startDayIndex + i) % 7 }
        var currentIndex = 0
        for (i in 0 until 7) {
            val dayIndex = dayIndexes[i]
            // Iterates over a copy because the loop removes from nonGroupAlarmList. The break
            // stops at the first match, so a day takes one alarm.
            val changeList = nonGroupAlarmList.toList()
            for (j in changeList) {
                // The repeat type is shifted right by four before being tested against the day
                // mask.
                if ((Alarm.REPEAT_DAYS[dayIndex] and (j.mRepeatType shr 4)) > 0) {
                    nonGroupAlarmList.remove(j)
                    holder.alarmList.add(currentIndex, j)
                    currentIndex++
                    break
                }
            }
        }
        // Unmatched bedtime alarms go right after the placed ones, still ahead of the non-bedtime
        // rows added earlier.
        holder.alarmList.addAll(currentIndex, nonGroupAlarmList)
    }

    /**
     * Classifies each input alarm, then adds synthetic rows in a fixed order: dummy, group
     * container, group data, bedtime tip, ring tip and footer. Each later insert at index 0 or 1
     * shifts the earlier rows down.
     */
    private fun updateTipsAndHeaderInList(
        alarmList: List<AlarmItem>,
        holder: StateHolder,
        isFromGroupAlarm: Boolean
    ) {
        val bedtimeAlarmCount = alarmList.count { it.isBedTimeAlarm() }
        val nonGroupAlarmList = arrayListOf<AlarmItem>()
        // This is the new holder's empty linked map, filled below.
        val groupAlarmItems = holder.groupAlarmItems
        val isGroupAlarmSwitchEnabled = AlarmUtilBase.getGroupAlarmSwitchState(mContext)
        var bedtimeAlarmCounted = 0

        for (item in alarmList) {
            if (isFromGroupAlarm) {
                holder.alarmList.add(item)
            } else if (item.isBedTimeAlarm()) {
                // With sort order type 2, bedtime alarms are inserted at the front in input order.
                // Otherwise, sortBedTime orders them by weekday.
                if (AlarmUtil.getSortOrderType(mContext) == 2) {
                    holder.alarmList.add(bedtimeAlarmCounted, item)
                    bedtimeAlarmCounted++
                } else {
                    nonGroupAlarmList.add(item)
                }
            } else {
                // The alarm stays a plain row if it has no group, if grouping is switched off or
                // if the list comes from a routine.
                if (item.mAlarmGroupId == 0 || !isGroupAlarmSwitchEnabled || mIsFromBixbyRoutine) {
                    holder.alarmList.add(item)
                } else if (item.getAlarmType() != Alarm.ALARMTYPE.GROUP_ALARM) {
                    if (isGroupAlarmSwitchEnabled) {
                        groupAlarmItems[item.mAlarmGroupId]?.let {
                            // The contains check uses AlarmItem equality and prevents duplicate
                            // entries when the same alarm arrives twice.
                            if (!it.contains(item)) {
                                it.add(item)
                            }
                        } ?: run {
                            groupAlarmItems[item.mAlarmGroupId] = mutableListOf(item)
                        }
                    }
                }
            }
        }

        if (nonGroupAlarmList.isNotEmpty()) {
            sortBedTime(nonGroupAlarmList, holder)
        }

        // Add dummy alarm.
        if(bedtimeAlarmCount > 1 && bedtimeAlarmCount <= holder.alarmList.size) {
            if(mIsGridLayout) {
                val temp = AlarmItem().apply {
                    setAlarmType(Alarm.ALARMTYPE.DUMMY)
                }
                holder.alarmList.add(bedtimeAlarmCount, temp)
            }
        }

        // The container is inserted at 0 after the dummy, so the dummy's index grows by one.
        if (isGroupAlarmSwitchEnabled &&
            (GroupDbRepo.getAllGroupItems(mContext).isNotEmpty() || groupAlarmItems.keys.isNotEmpty()) &&
            !mIsFromBixbyRoutine && !isFromGroupAlarm
        ) {
            val item = AlarmItem().apply { setAlarmType(Alarm.ALARMTYPE.GROUP_CONTAINER) }
            holder.alarmList.add(0, item)
        }

        // This also runs in the group-alarm view, where addGroupAlarmItem skips the empty DB
        // groups.
        if (isGroupAlarmSwitchEnabled) {
            addGroupAlarmItem(holder, groupAlarmItems, isFromGroupAlarm)
        }
        if(holder.bedtimeTipVisible) addBedTimeTip(holder)
        if(holder.ringTipVisible) {
            // The showing flag is written on every rebuild in which the ring tip is visible.
            RingTipPreferenceManager.setRingTipShowing(mContext, true)
            addRingTip(holder)
        }
        // The footer is always the last row, and it is added only when the input list is
        // non-empty.
        if(alarmList.isNotEmpty() && holder.isDummyFooterViewNeeded) {
            val temp = AlarmItem().apply {
                setAlarmType(Alarm.ALARMTYPE.DUMMY_FOOTER_VIEW)
            }
            holder.alarmList.add(temp)
        }
    }

    /**
     * To change the content of the RecyclerView with a different set of alarms.
     */
    fun changeCursor(alarmList: List<AlarmItem>, isFromGroupAlarm: Boolean = false) {
        // The bedtime tip never appears in the group-alarm view. The ring tip needs the plugin, no
        // earlier got-it click and the dismiss setting enabled.
        val holder = StateHolder().apply {
            bedtimeTipVisible = RoutineUtil.needToShowBedTimeTip(mContext) && !isFromGroupAlarm
            ringTipVisible = RingTipUtil.isRingPluginInstalled(mContext) &&
                    !RingTipPreferenceManager.getRingTipGotItButtonClick(mContext) &&
                    RingTipUtil.getDismissAlarmEnabledState(mContext)
            isDummyFooterViewNeeded = true
        }

        // The new holder is built fully before diffing, because the diff compares it against the
        // still-current mHolder.
        updateTipsAndHeaderInList(alarmList, holder, isFromGroupAlarm)
        refreshBedtimeTipAndProcessChanges(holder, isFromGroupAlarm)
    }

    private fun refreshBedtimeTipAndProcessChanges(holder: StateHolder, isFromGroupAlarm: Boolean = false) {
        // Use DiffUtil to calculate the differences
        val diffCallback = DiffCallback(mHolder, holder)
        val diffResult = DiffUtil.calculateDiff(diffCallback)

        // Update the data holder with new data
        mHolder = holder

        // Custom Logic: Update alarm order mapping
        updateAlarmItemsOrderMapping()

        // Custom Logic: Update group item order mapping
        if(!isFromGroupAlarm) {
            // Only tip rows are counted; the group container row is not added to the count.
            var extraItemCount = 0
            if (mHolder.bedtimeTipVisible) {
                extraItemCount += 1
            }
            if (mHolder.ringTipVisible) {
                extraItemCount += 1
            }
            GroupReorderUtil.setGroupList(mHolder.groupEntityList)
            GroupReorderUtil.updateGroupItemsOrderMapping(extraItemCount)
        }

        // Dispatch the updates to the RecyclerView.Adapter
        diffResult.dispatchUpdatesTo(object : ListUpdateCallback {
            override fun onInserted(position: Int, count: Int) {
                notifyItemRangeInserted(position, count)
                notifyNeighbours(position)
            }

            override fun onRemoved(position: Int, count: Int) {
                notifyItemRangeRemoved(position, count)
                notifyNeighbours(position)
            }

            override fun onMoved(fromPosition: Int, toPosition: Int) {
                notifyItemMoved(fromPosition, toPosition)
                notifyNeighbours(fromPosition)
                notifyNeighbours(toPosition)
            }

            override fun onChanged(position: Int, count: Int, payload: Any?) {
                notifyItemRangeChanged(position, count, payload)
                notifyNeighbours(position)
            }
        })
    }

    /**
     * A change at 4 also rebinds rows 3 and 5.
     */
    private fun notifyNeighbours(position: Int) {
        notifyItemChanged(position - 1)
        notifyItemChanged(position)
        notifyItemChanged(position + 1)
    }

    /**
     * Keeps only RINGING_ALARM and GROUP_ALARM rows and drops tips, the container, dummy cells and
     * the footer. The result is a new list.
     */
    private fun getActualAlarms(): ArrayList<AlarmItem> {
        return mHolder.alarmList.filterTo(ArrayList()) {
            it.getAlarmType() == Alarm.ALARMTYPE.RINGING_ALARM || it.getAlarmType() == Alarm.ALARMTYPE.GROUP_ALARM
        }
    }

    /**
     * Rebuilds the list from the current alarms to refresh the bedtime and ring tips.
     */
    fun refreshTip() {
        // Unlike changeCursor, this passes true to needToShowBedTimeTip and always rebuilds as the
        // normal, non-group list.
        val holder = StateHolder().apply {
            bedtimeTipVisible = RoutineUtil.needToShowBedTimeTip(mContext, true)
            ringTipVisible = !RingTipPreferenceManager.getRingTipGotItButtonClick(mContext) &&
                    RingTipUtil.isRingPluginInstalled(mContext) &&
                    RingTipUtil.getDismissAlarmEnabledState(mContext)
            isDummyFooterViewNeeded = true
        }
        Log.d(TAG, "refreshTip: bedtimeTipVisible ${holder.bedtimeTipVisible} ringTipVisible ${holder.ringTipVisible}")
        val alarmList = getActualAlarms()
        // Grouped alarms are not rows, so they are added back from the flat list.
        // updateTipsAndHeaderInList can then sort them into the new map again.
        alarmList.addAll(mHolder.groupAlarmList)
        updateTipsAndHeaderInList(alarmList, holder, false)
        refreshBedtimeTipAndProcessChanges(holder)
    }

    override fun getItemCount(): Int = mHolder.getSize()

    /**
     * The non-null assertion means an out-of-range position throws NullPointerException, so
     * callers must pass a valid row.
     */
    override fun getItemId(position: Int): Long {
        return getAlarmItem(position)!!.mId.toLong()
    }

    fun getAlarmItem(position: Int): AlarmItem? {
        return mHolder.getAlarmItem(position)
    }

    /**
     * Returns the holder's own list, so changes made through it skip the diff and any
     * notifications.
     */
    fun getAlarmList(): ArrayList<AlarmItem> = mHolder.alarmList

    fun getGroupAlarmItems(): Map<Int, List<AlarmItem>> = mHolder.groupAlarmItems

    fun getGroupAlarmList(): ArrayList<AlarmItem> = mHolder.groupAlarmList

    fun getGroupList(): List<GroupItemEntity> = mHolder.groupEntityList

    fun getBedTimeAlarmCount(): Int {
        return mHolder.alarmList.count { it.isBedTimeAlarm() }
    }

    /**
     * Just returns the count of alarms added in group. Returns 0 if group doesn't exist
     */
    fun getAlarmCountInGroup(groupId: Int): Int {
        return mHolder.groupAlarmItems[groupId]?.count() ?: 0
    }

    /**
     * Reads the database, not the displayed list: all alarms minus bedtime alarms, using two
     * queries.
     */
    fun getAlarmCountInDb(): Int {
        return mAlarmMainDbRepo.getAllAlarms().size - mAlarmMainDbRepo.getAllBedtimeAlarms().size
    }

    fun getPosFromId(alarmId: Int): Int {
        // A linear scan through getItemId that returns -1 when no row has that id. Synthetic rows
        // are compared by their mId as well.
        return (0 ..< itemCount).indexOfFirst { getItemId(it) == alarmId.toLong() }
    }

    /** Takes the row at position out of the list at once; a position outside it (-1) is ignored. */
    fun removeAt(position: Int) {
        if (!isPosValid(position)) return
        // Changes the current snapshot in place, so the next diff compares against the shortened
        // list.
        mHolder.alarmList.removeAt(position)
        notifyItemRemoved(position)
        notifyNeighbours(position)
    }

    fun getPosFromGroupId(groupId: Int): Int {
        // Returns the first row with that group id, or -1 if there is none.
        return (0 ..< itemCount).indexOfFirst {
            val item = getAlarmItem(it)
            item != null && item.mAlarmGroupId == groupId
        }
    }

    /**
     * @return Return the alarm item count exclude the bedtime alarm.
     */
    fun getOnlyAlarmCount(): Int {
        // This is ringing rows plus alarms in the group map, minus bedtime rows.
        return getActualAlarmCount() - getBedTimeAlarmCount()
    }

    fun getRingingAlarmCount(): Int {
        return mHolder.alarmList.count { it.getAlarmType() == Alarm.ALARMTYPE.RINGING_ALARM }
    }

    fun getActualAlarmCount(): Int {
        val count = mHolder.alarmList.count { it.getAlarmType() == Alarm.ALARMTYPE.RINGING_ALARM }
        // Grouped alarms are counted from the map because they are not rows. A key with a null
        // list adds 0.
        val alarmsInGroup = if(mHolder.groupAlarmItems.isNotEmpty()) mHolder.groupAlarmItems.entries.sumOf { mHolder.groupAlarmItems[it.key]?.size ?: 0 } else 0
        return count + alarmsInGroup
    }

    fun getGroupCount() = GroupDbRepo.getCount(mContext)

    /**
     * returns the number of ungrouped ringing alarms
     */
    fun getUngroupAlarmCount(): Int{
        // Grouped alarms shown flat, when grouping is off, keep their non-zero group id and are
        // excluded.
        return mHolder.alarmList.count { it.mAlarmGroupId == 0 && it.getAlarmType() == Alarm.ALARMTYPE.RINGING_ALARM }
    }

    // This function provides the order changes to update the database for the positions that are updated.
    fun getOrderChanges(): SparseIntArray {
        val orderChange = SparseIntArray()
        // Only compare when a previous mapping exists
        if (mPrevOrderMappingToAlarmId.size() != 0) {
            // Any position whose id differs from the snapshot is reported, and the snapshot is
            // moved forward so the same swap is not reported twice. For example, after swapping
            // ids 10 and 11 at positions 2 and 3, this returns {2:11, 3:10}, and a second call
            // with no further swaps returns empty.
            for (i in 0 ..< mCurrOrderMappingToAlarmId.size()) {
                val orderOfChangedItem: Int = mCurrOrderMappingToAlarmId.keyAt(i)
                val currId: Int = mCurrOrderMappingToAlarmId.valueAt(i)
                val prevId: Int = mPrevOrderMappingToAlarmId.get(orderOfChangedItem, -1)
                if (prevId == -1 || prevId != currId) {
                    orderChange.put(orderOfChangedItem, currId)
                    mPrevOrderMappingToAlarmId.put(orderOfChangedItem, currId)
                }
            }
        }
        // A non-empty result is replaced by the pending array, which also holds the sort-order
        // mismatches found at rebuild. An empty result returns a fresh empty array.
        return if(orderChange.size() > 0) getPositionsToUpdate(orderChange) else orderChange
    }

    /**
     * returns a string containing the data for the groups designed in the form alarmcount_repeattype_timetype_ ...
     * _ represents the separator between two groups.
     */
    fun getSALogStringAlarmItemsInGroup(): String {
        // Groups are visited in their sorted entity order, and a group with no alarms gets fixed
        // repeat and time codes. For example, two groups give
        // "count_repeat_time_count_repeat_time", with no separator after the last group. No groups
        // gives "N/A".
        var saLogResult = ""
        var count=0
        val mgroupAlarmItems = mHolder.groupEntityList
        mgroupAlarmItems.forEach { group ->
            
            val groupAlarms = mHolder.groupAlarmItems[group.id]
            val repeatType = if(!groupAlarms.isNullOrEmpty()) AlarmUtil.getGroupAlarmsRepetitionTypeForSALog(mHolder.groupAlarmItems[group.id] as ArrayList<AlarmItem>) else 5
            val timeType = if(!groupAlarms.isNullOrEmpty()) AlarmUtil.getGroupAlarmTimeTypeForSALog(mHolder.groupAlarmItems[group.id] as ArrayList<AlarmItem>) else 4
            
            saLogResult += "${getAlarmCountInGroup(group.id)}_${repeatType}_${timeType}"
            // The separator is added unless this is the last group.
            saLogResult=if(count==mgroupAlarmItems.size.minus(1)){saLogResult}else{"${saLogResult}_"}
            count++
        }
        return saLogResult.ifEmpty {
            "N/A"
        }
    }

    /**
     * Sorts the group's list in place by sortOrder then id, clears each alarm's group id and gives
     * them consecutive sort orders from mUngroupCount. For example, with a counter of 3, alarms
     * (sortOrder 5, id 8) and (sortOrder 2, id 4) get 4 → 3 and 8 → 4, leaving the counter at 5.
     * It returns the map's own list. A missing or empty group returns a new empty list and leaves
     * the counter unchanged.
     */
    fun ungroupItem(groupId: Int): ArrayList<AlarmItem>{
        Log.d(TAG, "ungroup")
        val ungroupedItems = ArrayList<AlarmItem>()
        if(!mHolder.groupAlarmItems[groupId].isNullOrEmpty()) {
            // The group's own list is sorted and updated in place.
            val groupItems = mHolder.groupAlarmItems[groupId] as ArrayList<AlarmItem>
            val compareAlarm: java.util.Comparator<AlarmItem> = compareBy({ it.mSortOrder }, { it.mId })
            groupItems.sortWith(compareAlarm)
            groupItems.forEach {
                it.mAlarmGroupId = 0
                it.mSortOrder = mUngroupCount
                mUngroupCount++
            }
            return groupItems
        }
        return ungroupedItems
    }

    fun setAlarmListMode(alarmActionMode: Int) {
        mMode = alarmActionMode
    }

    fun isAlarmListDeleteMode(): Boolean {
        // Only mode 1 counts as delete mode.
        return mMode == 1
    }

    fun isBedtimeAlarm(pos: Int): Boolean {
        if(isPosValid(pos)) {
            // The non-null assertion cannot fail here because isPosValid has already confirmed the
            // row exists.
            if (mHolder.getAlarmItem(pos)?.isBedTimeAlarm()!!)
                return true
        }
        return false
    }

    fun isGroupAlarm(pos: Int): Boolean {
        if(isPosValid(pos)) {
            // This is true only for the group container row, not for grouped alarms.
            if (getAlarmItem(pos)?.getAlarmType() == Alarm.ALARMTYPE.GROUP_CONTAINER)
                return true
        }
        return false
    }

    fun checkIfNotRingingAlarm(position: Int): Boolean {
        // An out-of-range position gives null, which counts as not ringing.
        val alarm = getAlarmItem(position)
        return alarm?.getAlarmType() != Alarm.ALARMTYPE.RINGING_ALARM
    }

    fun setDndDragFlag() {
        mDndHelper.setDragFlag(ItemTouchHelper.DOWN or ItemTouchHelper.UP or ItemTouchHelper.START or ItemTouchHelper.END)
    }

    /**
     * Does nothing unless both positions map to an alarm id, so dragging onto tips or the
     * container has no effect; an id of 0 also counts as absent. For example, with from=2 (id 10)
     * and to=3 (id 11), the result is 2→11, 3→10, 11→2 and 10→3. The list entries are swapped too,
     * with no notification.
     */
    fun swapMappingValues(from: Int, to: Int) {
        if((mCurrOrderMappingToAlarmId[from] != 0) && (mCurrOrderMappingToAlarmId[to] != 0)){
            val fromId = mCurrOrderMappingToAlarmId[from]
            val toId = mCurrOrderMappingToAlarmId[to]

            mCurrOrderMappingToAlarmId.put(from, toId)  // Swap ID of 'from' and 'to'
            mCurrOrderMappingToAlarmId.put(to, fromId)

            mCurrAlarmIdMappingToOrder.put(toId, from)  // Swap Order of 'from' and 'to'
            mCurrAlarmIdMappingToOrder.put(fromId, to)

            // swapping the cursor list.
            moveItemsInList(from, to)
        }
    }

    /**
     * In grid layout, a separate window setup handles the pre-dismiss button space. On routine
     * screens, the on/off text is shown.
     */
    fun setAlarmItemViewHolder(
        alarmItemHolder: AlarmItemViewHolder,
        constraintSet: ConstraintSet,
        isLeftAMPM: Boolean,
        mAmPmMargin: Int,
        isFromOnOff: Boolean,
        isGridLayout: Boolean = false,
        position: Int = 0,
        layoutManager: RecyclerView.LayoutManager?,
        willShowPreDismissButton: Boolean = false
    ) {
        if (isGridLayout) {
            alarmItemHolder.setAlarmListTabletWindow(
                constraintSet,
                isLeftAMPM,
                mAmPmMargin,
                willShowPreDismissButton
            )
        } else {
            alarmItemHolder.setAlarmLisPositionByWindowSize(
                constraintSet,
                isLeftAMPM,
                mAmPmMargin
            )
        }
        alarmItemHolder.setReorderIcon(mContext, layoutManager, position)
        alarmItemHolder.mOnOffTextRoutine.visibility = if (mIsFromBixbyRoutine) View.VISIBLE else View.GONE

        // While on/off is in progress, the switch and reorder handle are hidden with alpha 0 and a
        // progress bar appears. Afterward, only the switch alpha is restored and the progress bar
        // is hidden.
        if (isFromOnOff) {
            alarmItemHolder.inflateAlarmProgressBar()
            alarmItemHolder.mAlarmOnOffSwitch.alpha = 0f
            alarmItemHolder.mReorderLayout?.alpha = 0f
            alarmItemHolder.mTurnOnOffProgress?.visibility = View.VISIBLE
        } else if (alarmItemHolder.mTurnOnOffProgress?.visibility == View.VISIBLE){
            alarmItemHolder.mAlarmOnOffSwitch.alpha = 1f
            alarmItemHolder.mTurnOnOffProgress?.visibility = View.GONE
        }
    }

    /**
     * Binds the bedtime switch's listener, then syncs the switch to wakeUpTimeActiveValue, where 1
     * or 2 means active. The listener is attached first, so the sync can fire it, and the
     * mActivate check then skips storing when the item already has that state.
     */
    fun setBedTimeAlarmOnOff(
        wakeUpTimeActiveValue: Int,
        bedTimeViewHolder: BedTimeViewHolder,
        wakeUpAlarmItem: AlarmItem,
        position: Int,
        isRepeatWakeUpTime: Boolean
    ) {
        synchronized(this) {
            // The repeat text is refreshed after a short delay; the bedtime state is only stored when it changes.
            bedTimeViewHolder.mBedTimeAlarmSwitch.setOnCheckedChangeListener { _, isChecked ->
                Handler(Looper.getMainLooper()).postDelayed({
                    if(AlarmItem.isWeeklyAlarm(wakeUpAlarmItem.mRepeatType) && isPosValid(position) && !isRepeatWakeUpTime){
                        getAlarmItem(position)?.let {
                            bedTimeViewHolder.mAlarmAlertDayView.setRepeatAlertDayTextViewInAlarmItem(
                            mContext,!isChecked, wakeUpAlarmItem.mRepeatType, it, false, mIsFromBixbyRoutine
                        )}
                    } else {
                        bedTimeViewHolder.mAlarmAlertDayView.setTextColor(
                            mContext.getColor(
                                if (isChecked) {
                                    if (mIsFromBixbyRoutine) R.color.selected_repeat_on_text_color_routine else R.color.selected_repeat_on_text_color
                                } else {
                                    R.color.alarm_list_time_color_off
                                }
                            )
                        )
                    }
                }, 200)
                // When the switch already matches mActivate (1 or 2 checked, 0 unchecked), nothing is
                // stored or logged. The delayed text refresh above still runs.
                if ((isChecked && (wakeUpAlarmItem.mActivate == 1 || wakeUpAlarmItem.mActivate == 2)) || (!isChecked && wakeUpAlarmItem.mActivate == 0)) {
                    return@setOnCheckedChangeListener
                }
                // 1 is on, 2 is off.
                ClockUtilsBaseExtended.insertSaStatusLog(mContext, "5005", if (isChecked) 1 else 2)

                AlarmMainDbRepoHelper.setBedtimeActive(
                    mContext,
                    isChecked,
                    wakeUpTimeActiveValue,
                    null,
                    1,
                    false,
                    wakeUpAlarmItem.mId
                )

                // Turning off a weekly alarm makes it the candidate, after the previous candidate
                // and its neighbours are marked for rebinding. Turning the current candidate back
                // on in grid layout marks its neighbours.
                if(AlarmItem.isWeeklyAlarm(wakeUpAlarmItem.mRepeatType)){
                    if(!bedTimeViewHolder.mBedTimeAlarmSwitch.isChecked) {
                        if(mPreDismissAlarmCandidateId != -1){
                            invalidateNeighborCards(getPosFromId(mPreDismissAlarmCandidateId))
                            invalidatePreDismissCandidate()
                        }
                        mPreDismissAlarmCandidateId = wakeUpAlarmItem.mId
                    } else if(mIsGridLayout && mPreDismissAlarmCandidateId == wakeUpAlarmItem.mId) {
                        invalidateNeighborCards(position)
                    }
                }
            }

            // Values 1 and 2 count as on; any other value leaves the switch unchecked.
            val isActive = (wakeUpTimeActiveValue == 1 || wakeUpTimeActiveValue == 2)
            if (bedTimeViewHolder.mBedTimeAlarmSwitch.isChecked != isActive) {
                bedTimeViewHolder.mBedTimeAlarmSwitch.isChecked = isActive
            }
        }
    }

    /**
     * Clears the pre-dismiss alarm candidate and refreshes its card and, in grid layout, the neighbouring cards.
     */
    fun resetPreDismissAlarmCandidate() {
        if(mPreDismissAlarmCandidateId != -1) {
            // An id missing from the reverse map gives 0. In grid layout, layouts from index-2 to
            // index+2 are updated without range checks.
            val index = mCurrAlarmIdMappingToOrder[mPreDismissAlarmCandidateId]
            notifyItemChanged(index)
            if(mIsGridLayout) {
                mAlarmListViewListener?.let {
                    it.updateListViewItemLayout(index + 2)
                    it.updateListViewItemLayout(index + 1)
                    it.updateListViewItemLayout(index)
                    it.updateListViewItemLayout(index - 1)
                    it.updateListViewItemLayout(index - 2)
                }
            }
            mPreDismissAlarmCandidateId = -1
        }
    }

    /**
     * A click does nothing unless a candidate exists, and the candidate is cleared before the
     * dismiss call. A long click is consumed only while a candidate exists.
     */
    fun setPreDismissButtonControl(alarmItem: AlarmItem, position: Int, predisposesButton: View) {
        predisposesButton.setOnClickListener {
            if (mPreDismissAlarmCandidateId == -1 ) return@setOnClickListener
            if(mIsGridLayout) {
                invalidateNeighborCards(position)
            }
            mPreDismissAlarmCandidateId = -1
            val copiedAlarm: AlarmItem = alarmItem.clone() as AlarmItem
            AlarmMainDbRepo.dismissAlarm(mContext, copiedAlarm, "com.samsung.sec.android.clockpackage.alarm.ALARM_NOTIFICATION_DISMISS_COVERSTATE")
            ClockUtilsBaseExtended.insertSaLog(ClockUtils.getScreenId("101", mContext), "1216")
        }
        predisposesButton.setOnLongClickListener{
            mPreDismissAlarmCandidateId != -1
        }
    }

    fun setPreDismissedAlarmViews(alarmItem: AlarmItem, position: Int, alarmItemHolder: AlarmItemViewHolder, isHolidayAlarm: Boolean,
                                  isGridLayout: Boolean = false, willShowPreDismissButton: Boolean = false,
    ) {
        // Once the candidate is active again, its candidacy ends.
        if((alarmItem.mActivate == 1 || alarmItem.mActivate == 2)
            && alarmItem.mId == mPreDismissAlarmCandidateId){
            mPreDismissAlarmCandidateId = -1
        }
        val isPreDismissedAlarm = alarmItem.isPreDismissedAlarm()
        // Running animations are cancelled first so the show and hide animations cannot overlap.
        PreDismissButtonHelper.cancelAnimations(alarmItemHolder.mPreDismissButton)
        if(willShowPreDismissButton){
            alarmItemHolder.inflatePreDismissAlarmButtonLayout()
            alarmItemHolder.mPreDismissButtonText?.text = PreDismissButtonHelper.preDismissAlarmString(
                mContext, alarmItem.getNextAlertTimeForSkipAlarm(mContext), true, false
            )
            alarmItemHolder.mPreDismissButton?.contentDescription = "${alarmItemHolder.mPreDismissButtonText?.text}," + mContext.resources.getString(R.string.button)
            alarmItemHolder.mPreDismissButton?.let {
                setPreDismissButtonControl(alarmItem, position, it)
            }
            PreDismissButtonHelper.showPreDismissButtonWithAnimation(alarmItemHolder.mAlarmListItem,alarmItemHolder.mPreDismissButton)
        } else {
            if(mIsGridLayout) {
                alarmItemHolder.mPreDismissButton?.visibility = View.GONE
            }
            PreDismissButtonHelper.hidePreDismissButtonWithAnimation(alarmItemHolder.mAlarmListItem, alarmItemHolder.mPreDismissButton)
        }
        // The group name is looked up only when the list comes from loading alarms and the alarm
        // is grouped; otherwise it is empty.
        val groupName = if(mIsFromLoadAlarm && alarmItem.mAlarmGroupId != 0) {
            GroupDbRepo.getGroupItemById(mContext, alarmItem.mAlarmGroupId)?.groupName?.toString() ?: ""
        } else ""
        val alarmName = alarmItem.mAlarmName
        // Name and holiday views are set only when the alarm has a name.
        alarmName?.let {
            alarmItemHolder.setLayoutAlarmNameAndHolidayTextView(
                isHolidayAlarm, isPreDismissedAlarm, it, groupName, isGridLayout
            )
        }
        // A pre-dismissed, inactive alarm gets the pre-dismiss text based on its alert time.
        if(isPreDismissedAlarm && alarmItem.mActivate == 0){
            alarmItemHolder.mAlarmHolidayOrPreDismissTextView.text = PreDismissButtonHelper.preDismissAlarmString(
                mContext, alarmItem.mAlarmAlertTime, false, false, isGridLayout
            )
        }
    }

    fun setLayoutType(isGridLayout: Boolean) {
        mIsGridLayout = isGridLayout
    }

    /**
     * This uses the same candidate rules as the bedtime switch listener, applied to a regular
     * alarm's button state.
     */
    fun updateButtonActive(item: AlarmItem, willChangeButtonActive : Boolean, position: Int){
        if(AlarmItem.isWeeklyAlarm(item.mRepeatType)){
            if(!willChangeButtonActive) {
                if(mPreDismissAlarmCandidateId != -1){
                    invalidateNeighborCards(getPosFromId(mPreDismissAlarmCandidateId))
                    invalidatePreDismissCandidate()
                }
                mPreDismissAlarmCandidateId = item.mId
            } else if(mIsGridLayout && mPreDismissAlarmCandidateId == item.mId) {
                invalidateNeighborCards(position)
            }
        }
    }

    companion object{
        private const val TAG: String = "AlarmCursorRecyclerViewAdapter"
    }

    fun resetBedTimeTipPreference() {
        BedTimePreferenceManager.setBedTimeTipShowing(mContext,false)
        // itemCount includes synthetic rows, so the no-alarm text shows only when the list has no
        // rows at all.
        if(itemCount <= 0) {
            mAlarmListViewListener?.showNoAlarmTextView()
        }
    }

    /**
     * Compares the old and new holders. Row identity is type plus id, and any forced invalidation
     * makes a row count as changed.
     */
    inner class DiffCallback(private val oldHolder: StateHolder, private val newHolder: StateHolder) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldHolder.getSize()

        override fun getNewListSize(): Int = newHolder.getSize()

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldHolder.getAlarmItem(oldItemPosition)
            val newItem = newHolder.getAlarmItem(newItemPosition)

            // A type mismatch always separates items, so a tip and an alarm sharing an id are
            // never matched.
            if (oldItem?.getAlarmType() != newItem?.getAlarmType()) {
                return false
            }

            return oldItem?.mId == newItem?.mId
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // A change in type or group id counts as different contents.
            if (oldHolder.getAlarmItem(oldItemPosition)?.getAlarmType() != newHolder.getAlarmItem(newItemPosition)?.getAlarmType() ||
                oldHolder.getAlarmItem(oldItemPosition)?.mAlarmGroupId != newHolder.getAlarmItem(newItemPosition)?.mAlarmGroupId
            ) {
                return false
            }
            // Two container rows always count as changed, so the container rebinds on every diff.
            if(oldHolder.getAlarmItem(oldItemPosition)?.getAlarmType() == Alarm.ALARMTYPE.GROUP_CONTAINER && newHolder.getAlarmItem(newItemPosition)?.getAlarmType() == Alarm.ALARMTYPE.GROUP_CONTAINER){
                return false
            }

            // Only the old holder's marks are checked, because marks are placed on the current
            // snapshot before the next diff.
            if(oldHolder.invalidatedPos[oldItemPosition]){
                return false
            }

            // Otherwise, AlarmItem equality decides whether the row needs rebinding.
            return (oldHolder.getAlarmItem(oldItemPosition) == newHolder.getAlarmItem(newItemPosition))
        }
    }

}
