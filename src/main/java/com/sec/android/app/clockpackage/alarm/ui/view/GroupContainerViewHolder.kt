/*
 * Shows the alarm groups as a horizontal strip of cards inside one row of the outer alarm list.
 * The init block builds the strip once: an adapter that starts with an empty list, a horizontal
 * layout manager, the width decoration and the adapter's drag helper. Each setData call reloads
 * the groups from GroupDbRepo, orders them, and stores them in GroupReorderUtil before the adapter
 * receives them with the alarms for each group. When no groups exist, the strip is hidden instead.
 * updateItemDecoration changes only the decoration's delete flag and asks the strip to redraw.
 */
package com.sec.android.app.clockpackage.alarm.ui.view

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.sec.android.app.clockpackage.alarm.callback.OnAlarmListViewListener
import com.sec.android.app.clockpackage.alarm.databinding.GroupContainerBinding
import com.sec.android.app.clockpackage.alarm.model.AlarmItem
import com.sec.android.app.clockpackage.alarm.model.GroupItemEntity
import com.sec.android.app.clockpackage.alarm.repo.GroupDbRepo
import com.sec.android.app.clockpackage.alarm.utils.GroupReorderUtil
import java.lang.ref.WeakReference

class GroupContainerViewHolder(
    private val mContext: Context,
    groupContainerBinding: GroupContainerBinding,
    alarmLaunchMode: Int,
    isDeleteMode: Boolean,
    mAlarmListViewListener: OnAlarmListViewListener?
) : RecyclerView.ViewHolder(groupContainerBinding.root) {

    val groupHorizontalRecyclerView: RecyclerView =
        groupContainerBinding.groupHorizontalRecyclerView

    var mItemDecoration: GroupItemDecoration
    var horizontalAdapter: GroupItemHorizontalAdapter? = null

    init {
        // The adapter holds this holder through a WeakReference, so it does not keep the holder
        // alive. It starts with no groups, and setData fills it later.
        horizontalAdapter = GroupItemHorizontalAdapter(
            WeakReference(this),
            mContext,
            ArrayList(),
            alarmLaunchMode,
            isDeleteMode,
            false,
            mAlarmListViewListener
        )

        val manager = LinearLayoutManager(mContext)
        manager.setOrientation(LinearLayoutManager.HORIZONTAL)
        groupHorizontalRecyclerView.setLayoutManager(manager)
        groupHorizontalRecyclerView.setAdapter(horizontalAdapter)
        // Keeps up to six off-screen cards bound before they are recycled.
        groupHorizontalRecyclerView.setItemViewCacheSize(6)
        mItemDecoration = GroupItemDecoration(mContext)
        groupHorizontalRecyclerView.addItemDecoration(mItemDecoration)
        horizontalAdapter?.attachItemTouchHelperToRecyclerView(groupHorizontalRecyclerView)
        // Stops the strip from passing its scrolls on as nested scrolls to its parent.
        groupHorizontalRecyclerView.isNestedScrollingEnabled = false
    }

    fun setAnimationsEnabled(enabled: Boolean) {
        if (enabled) {
            // Enable animations
            val animator: SimpleItemAnimator = DefaultItemAnimator()
            // With change animations off, a rebound card is redrawn in place rather than
            // cross-faded.
            animator.setSupportsChangeAnimations(false)
            groupHorizontalRecyclerView.setItemAnimator(animator)
        } else {
            // Disable animations
            groupHorizontalRecyclerView.setItemAnimator(null)
        }
    }

    fun setData(
        isShowGroupReorderIcon: Boolean,
        groupAlarmItems: Map<Int, List<AlarmItem>?>,
        isDeleteMode: Boolean
    ) {
        val groups = GroupDbRepo.getAllGroupItems(mContext) as ArrayList<GroupItemEntity>
        // Groups are ordered by sortOrder, and equal sortOrder values are ordered by id. For
        // example, (sortOrder 1, id 5), (1, 2) and (0, 9) end up as ids 9, 2, 5.
        groups.sortWith(
            compareBy(GroupItemEntity::sortOrder)
                .thenBy(GroupItemEntity::id)
        )
        if (groups.isNotEmpty()) {
            groupHorizontalRecyclerView.setVisibility(View.VISIBLE)
            // The sorted list is stored in GroupReorderUtil before its order mapping is rebuilt,
            // and both happen before the adapter is updated.
            GroupReorderUtil.setGroupList(groups)
            GroupReorderUtil.updateGroupItemsOrderMapping()
            // Item animations run only in delete mode and are removed otherwise.
            setAnimationsEnabled(isDeleteMode)
            horizontalAdapter?.updateData(
                groups,
                groupAlarmItems.mapValues { it.value.orEmpty() },
                isDeleteMode,
                isShowGroupReorderIcon,
            )
        } else {
            groupHorizontalRecyclerView.setVisibility(View.GONE)
        }
    }

    fun updateItemDecoration(isDeleteMode: Boolean) {
        // invalidateItemDecorations makes the strip redraw, so the new flag is picked up on the
        // next draw.
        mItemDecoration.mDeleteMode = isDeleteMode
        groupHorizontalRecyclerView.invalidateItemDecorations()
    }
}
