/*
 * Tracks drag reordering of a group list in process-wide shared state and writes changed positions
 * to the group table. Callers set the list, build the maps with updateGroupItemsOrderMapping, call
 * swapMappingValues for each move, and then call updateOrderChanges to persist. The list is held
 * by reference, so swaps also reorder the caller's list.
 */
package com.sec.android.app.clockpackage.alarm.utils

import android.content.Context
import android.util.SparseIntArray
import com.sec.android.app.clockpackage.alarm.model.GroupItemEntity
import com.sec.android.app.clockpackage.alarm.repo.GroupDbRepo
import com.sec.android.app.clockpackage.common.util.Log

object GroupReorderUtil {

    const val TAG = "GroupReorderUtil"

    val mCurrOrderMappingToGroupId = SparseIntArray()
    private val mCurrGroupIdMappingToOrder = SparseIntArray()
    private val mPrevOrderMappingToGroupId = SparseIntArray()
    private val mPositionsToUpdateInGroupDB = SparseIntArray()

    private var mGroupList = ArrayList<GroupItemEntity>()
    private var mInitialPos = 0

    /**
     * Compares each current position with the last persisted snapshot and advances the snapshot at
     * each difference, so a later call reports only newer moves. Example: ids 7 and 9 at positions
     * 0 and 1, swapped once, give {0:9, 1:7}. An empty snapshot yields no changes. Entries queued
     * at setup go out only together with at least one new move.
     */
    private fun getOrderChanges(): SparseIntArray {
        val updatedTable = SparseIntArray()
        if (mPrevOrderMappingToGroupId.size() != 0) {
            for (i in 0 until mCurrOrderMappingToGroupId.size()) {
                val currPosition = mCurrOrderMappingToGroupId.keyAt(i)
                val currGroupId = mCurrOrderMappingToGroupId.valueAt(i)
                val prevGroupId = mPrevOrderMappingToGroupId.get(currPosition, -1)

                if (prevGroupId == -1 || prevGroupId != currGroupId) {
                    updatedTable.put(currPosition, currGroupId)
                    mPrevOrderMappingToGroupId.put(currPosition, currGroupId)
                }
            }
        }

        return if (updatedTable.size() > 0) {
            getPositionsToUpdate(changes = updatedTable)
        } else {
            updatedTable
        }
    }

    /**
     * Merges the changes into the shared queue and returns that same map. Entries therefore
     * accumulate and are sent again on later calls until the maps are rebuilt.
     */
    private fun getPositionsToUpdate(changes: SparseIntArray): SparseIntArray {
        for (i in 0 until changes.size()) {
            mPositionsToUpdateInGroupDB.put(changes.keyAt(i), changes.valueAt(i))
        }
        return mPositionsToUpdateInGroupDB
    }

    private fun moveItemsInList(from: Int, to: Int) {
        try {
            // mGroupList[to] is read before either write, so an out-of-range index leaves the list
            // untouched. The maps have already been swapped by then.
            val tempGroup = mGroupList[from]
            mGroupList[from] = mGroupList[to]
            mGroupList[to] = tempGroup
        } catch (e: IndexOutOfBoundsException) {
            Log.secD(TAG, e.toString())
        }
    }

    fun updateGroupItemsOrderMapping(initialPos: Int = 0) {
        mCurrOrderMappingToGroupId.clear()
        mCurrGroupIdMappingToOrder.clear()
        mPrevOrderMappingToGroupId.clear()
        mPositionsToUpdateInGroupDB.clear()
        mInitialPos = initialPos
        if (mGroupList.isNotEmpty()) {
            // Positions start at initialPos, so list index i - initialPos sits at position i. A
            // group whose stored sortOrder differs from its position is queued for writing at
            // once.
            for (i in initialPos..(initialPos + mGroupList.size - 1)) {
                val groupId = mGroupList[i - initialPos].id
                val sortOrder = mGroupList[i - initialPos].sortOrder

                mPrevOrderMappingToGroupId.put(i, groupId)
                mCurrOrderMappingToGroupId.put(i, groupId)
                mCurrGroupIdMappingToOrder.put(groupId, i)

                if (sortOrder != i) {
                    mPositionsToUpdateInGroupDB.put(i, groupId)
                }
            }
        }
    }

    fun setGroupList(groupList: ArrayList<GroupItemEntity>) {
        mGroupList = groupList
    }

    fun swapMappingValues(from: Int, to: Int) {
        // SparseIntArray.get returns 0 for a missing key. Both positions must therefore map to a
        // non-zero group id before anything is swapped.
        if (mCurrOrderMappingToGroupId.get(from) != 0 && mCurrOrderMappingToGroupId.get(to) != 0) {
            val fromGroupId = mCurrOrderMappingToGroupId.get(from)
            val toGroupId = mCurrOrderMappingToGroupId.get(to)

            mCurrOrderMappingToGroupId.put(from, toGroupId)
            mCurrOrderMappingToGroupId.put(to, fromGroupId)

            mCurrGroupIdMappingToOrder.put(toGroupId, from)
            mCurrGroupIdMappingToOrder.put(fromGroupId, to)

            moveItemsInList(from - mInitialPos, to - mInitialPos)
        }
    }

    fun updateOrderChanges(context: Context) {
        val orderChanges = getOrderChanges()
        if (orderChanges.size() != 0) {
            GroupDbRepo.updateOrderColumn(context, orderChanges)
        }
    }
}
