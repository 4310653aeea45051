/*
 * Binds one alarm group row in the alarm list: the group name, on and off counts, a switch that
 * turns all members on or off together, a context menu, and a delete-mode checkbox.
 * setGroupItemView is the entry point. It loads the group's members, refreshes the counts from the
 * database, and derives mIsGroupSwitchActive from them. It then sets the switch icon and registers
 * the click handler that toggles every member. The checkbox comes from a ViewStub that is inflated
 * lazily, the first time delete mode needs it.
 */
package com.sec.android.app.clockpackage.alarm.ui.view

import android.content.Context
import android.view.ContextMenu
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.sec.android.app.clockpackage.alarm.R
import com.sec.android.app.clockpackage.alarm.databinding.AlarmListCheckboxBinding
import com.sec.android.app.clockpackage.alarm.databinding.GroupItemBinding
import com.sec.android.app.clockpackage.alarm.model.Alarm
import com.sec.android.app.clockpackage.alarm.model.AlarmItem
import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepo
import com.sec.android.app.clockpackage.alarm.repo.AlarmNotificationHelper
import com.sec.android.app.clockpackage.alarm.repo.GroupDbRepo
import com.sec.android.app.clockpackage.alarm.utils.AlarmUtil
import com.sec.android.app.clockpackage.common.util.ClockUtilsBaseExtended
import com.sec.android.app.clockpackage.common.util.FreeformUtils
import com.sec.android.app.clockpackage.common.util.StateUtils
import com.sec.android.app.clockpackage.common.util.StringProcessingUtils
import com.sec.android.app.clockpackage.common.view.CheckableConstraintLayout

class GroupItemViewHolder(
    private val mContext: Context,
    alarmLaunchMode: Int,
    private val groupItemBinding: GroupItemBinding
) : AlarmItemViewHolderBase(groupItemBinding.root) {

    val mGroupItemCardView: CardView
    private val mGroupItemNameView: TextView
    private val mGroupItemOn: TextView
    private val mGroupItemOnImage: ImageView
    private val mGroupItemOffImage: ImageView
    private val mGroupItemOff: TextView
    /**
     * Member alarms of the bound group; the switch handler reads their ids. It stays empty when
     * the group has no members.
     */
    private var mGroupItemList = ArrayList<AlarmItem>()
    /**
     * Stays -1 until setGroupItemView copies the group id from the bound item.
     */
    private var groupAlarmId = -1

    /**
     * True when at least one member alarm is active; setActiveInActiveAlarms recomputes it from
     * the database on each refresh.
     */
    private var mIsGroupSwitchActive = false
    val mGroupAlarmListItem: CheckableConstraintLayout
    val mGroupItemSwitch: ImageButton
    private val mGroupCheckBoxStub: ViewStub

    private val mAlarmMainDbRepo = AlarmMainDbRepo(mContext)
    var mIsDeleteMode = false

    init {
        mGroupItemCardView = groupItemBinding.groupAlarmCardView
        mGroupItemNameView = groupItemBinding.groupAlarmName
        mGroupItemOn = groupItemBinding.groupAlarmOn
        mGroupItemOnImage = groupItemBinding.groupAlarmOnImage
        mGroupItemOffImage = groupItemBinding.groupAlarmOffImage
        mGroupItemOff = groupItemBinding.groupAlarmOff
        mGroupAlarmListItem = groupItemBinding.groupAlarmListItem
        mGroupItemSwitch = groupItemBinding.groupAlarmOnOffSwitch
        mGroupCheckBoxStub = groupItemBinding.groupAlarmCheckBoxStub
        // The long-press context menu is attached in every launch mode except 2.
        if (alarmLaunchMode != 2) {
            mGroupItemCardView.setOnCreateContextMenuListener(this)
        }
    }

    /**
     * Reads the group record and its pair of counts, with first used as the on count and second as
     * the off count. It writes both counts to the row and tints the on indicator. If the group no
     * longer exists, it returns before changing any view or the switch state.
     */
    private fun setActiveInActiveAlarms(groupAlarmId: Int) {
        val groupEntity = GroupDbRepo.getGroupItemById(mContext, groupAlarmId) ?: return
        val activeOffAlarms = mAlarmMainDbRepo.getActiveAlarmsInGroup(groupAlarmId)
        mGroupItemNameView.text = groupEntity.groupName
        mGroupItemOn.text = StringProcessingUtils.toNumberString(activeOffAlarms.first)
        mGroupItemOff.text = StringProcessingUtils.toNumberString(activeOffAlarms.second)
        // Example: 0 on and 3 off gives the off tint and leaves the switch inactive; 2 on and 1
        // off gives the on tint and makes the switch active.
        if (activeOffAlarms.first == 0) {
            mGroupItemOnImage.imageTintList =
                mContext.resources.getColorStateList(R.color.group_turn_off_all_alarm_image, null)
            mGroupItemOn.setTextColor(
                mContext.resources.getColor(R.color.group_turn_off_all_alarm_image, null)
            )
        } else {
            mGroupItemOnImage.imageTintList =
                mContext.resources.getColorStateList(R.color.group_turn_on_all_alarm_image, null)
            mGroupItemOn.setTextColor(
                mContext.resources.getColor(R.color.group_turn_on_all_alarm_image, null)
            )
        }

        mIsGroupSwitchActive = activeOffAlarms.first > 0
        AlarmUtil.setScaledTextSize(
            mContext,
            mGroupItemNameView,
            mContext.resources.getDimension(R.dimen.group_item_text_size),
            1.3f
        )
    }

    /**
     * Replaces any earlier click listener on the switch, so registering it again on rebind does
     * not stack handlers.
     */
    private fun setOnClick() {
        mGroupItemSwitch.setOnClickListener {
            // The flipped value is the target state written to every member below. It is also what
            // picks the analytics event code.
            mIsGroupSwitchActive = !mIsGroupSwitchActive
            if (mIsGroupSwitchActive) {
                ClockUtilsBaseExtended.insertSaLog(
                    "101",
                    "1801",
                    AlarmUtil.getSALogForTurnOffTurnOnGroup(mGroupItemList)
                )
            } else {
                ClockUtilsBaseExtended.insertSaLog(
                    "101",
                    "1802",
                    AlarmUtil.getSALogForTurnOffTurnOnGroup(mGroupItemList)
                )
            }

            val groupMembers = mutableListOf<Int>()
            for (alarmItem in mGroupItemList) {
                groupMembers.add(alarmItem.mId)
            }
            // setAlarmActive takes the ids as an array together with their count.
            val groupMembersArray = groupMembers.toTypedArray()

            AlarmMainDbRepo.setAlarmActive(
                mContext,
                groupMembersArray,
                mIsGroupSwitchActive,
                0,
                null,
                groupMembers.size,
                false,
                true
            )
            // Re-reading the counts also resets mIsGroupSwitchActive from the database, so the
            // icon and the notification loop below follow the stored state, not just the toggle.
            setActiveInActiveAlarms(groupAlarmId)
            setSwitchIcon()
            // Clear the notifications of the group's alarms when the group is turned off
            for (i in groupMembers.indices) {
                if (!mIsGroupSwitchActive) {
                    AlarmNotificationHelper.clearNotification(mContext, groupMembers[i])
                }
            }
        }
    }

    /**
     * The icon, background and content description all follow mIsGroupSwitchActive; call this
     * after that flag changes.
     */
    private fun setSwitchIcon() {
        if (mIsGroupSwitchActive) {
            mGroupItemSwitch.setImageDrawable(mContext.resources.getDrawable(R.drawable.group_ic_alarm_on))
            mGroupItemSwitch.setBackgroundResource(R.drawable.group_alarm_switch_bg_on)
            mGroupItemSwitch.contentDescription = mContext.getString(R.string.turn_all_on)
        } else {
            mGroupItemSwitch.setImageDrawable(mContext.resources.getDrawable(R.drawable.group_ic_alarm_off))
            mGroupItemSwitch.setBackgroundResource(R.drawable.group_alarm_switch_bg_off)
            mGroupItemSwitch.contentDescription = mContext.getString(R.string.turn_all_off)
        }
    }

    /**
     * A ViewStub can be inflated only once, so the null check on the checkbox keeps later calls
     * limited to making it visible again.
     */
    fun inflateAlarmCheckBox() {
        if (mAlarmCheckBox == null) {
            val checkBox = mGroupCheckBoxStub.inflate()
            val checkBoxBinding = AlarmListCheckboxBinding.bind(checkBox)
            mAlarmCheckBox = checkBoxBinding.alarmListCheckBox
        }
        mAlarmCheckBox!!.visibility = View.VISIBLE
        mGroupCheckBoxStub.visibility = View.VISIBLE
    }

    override fun onCreateContextMenu(
        menu: ContextMenu,
        v: View?,
        menuInfo: ContextMenu.ContextMenuInfo?
    ) {
        menu.setHeaderTitle(mGroupItemNameView.text)
        // Ungroup is offered only while at least one member is active; Delete is always offered.
        // Both items use id 0 and are told apart by their click listeners.
        if (mIsGroupSwitchActive) {
            menu.add(0, 0, 0, R.string.ungroup).setOnMenuItemClickListener {
                mItemViewHolderListener?.onContextMenuItemClick(
                    bindingAdapterPosition,
                    Alarm.AlarmAction.UNGROUP
                )
                // Returning true marks the menu click as handled.
                true
            }
        }
        menu.add(0, 0, 0, R.string.delete).setOnMenuItemClickListener {
            mItemViewHolderListener?.onContextMenuItemClick(
                bindingAdapterPosition,
                Alarm.AlarmAction.DELETE
            )
            true
        }
    }

    /**
     * In delete mode, shows the checkbox and keeps the row's checked state in step with it. It
     * also disables the group switch so taps select the row instead of toggling alarms. Outside
     * delete mode, it unchecks both and restores the switch.
     */
    fun setGroupDeleteModeCheckedState(context: Context, bChecked: Boolean) {
        if (mIsDeleteMode) {
            inflateAlarmCheckBox()
            // The listener is set before isChecked is assigned below, so that assignment also runs
            // it and mirrors the value onto the row.
            mAlarmCheckBox?.setOnCheckedChangeListener { buttonView, isChecked ->
                // To notify if the status has changed for selected list item for Talkback feature
                if ((context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager).isEnabled) {
                    // Posting the event delays it until after the current state change, so
                    // TalkBack announces the new checked state.
                    buttonView.post { buttonView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_CLICKED) }
                }
                mGroupAlarmListItem.isChecked = (isChecked)
            }
            mGroupAlarmListItem.isChecked = (bChecked)
            mGroupAlarmListItem.background = context.getDrawable(R.drawable.list_item_content_area)
            mAlarmCheckBox?.isChecked = (bChecked)
            mGroupItemSwitch.isClickable = (false)
            mGroupItemSwitch.isHovered = (false)
        } else {
            mGroupAlarmListItem.isChecked = false
            // The checkbox may never have been inflated, so this is a null-safe call.
            mAlarmCheckBox?.isChecked = (false)
            mGroupItemSwitch.isClickable = (true)
        }
    }

    /**
     * Rebinds the row for a recycled holder. Every view state is set on each call, so no value
     * from a previous group carries over.
     */
    fun setGroupItemView(alarmItem: AlarmItem) {
        // The reorder views are assigned before setReorderIcon is called.
        mReorderLayout = groupItemBinding.listReorderLayout
        mReorderButton = groupItemBinding.ivReorderIcon
        setReorderIcon(mContext, true)
        groupAlarmId = alarmItem.mAlarmGroupId
        val groupList = mAlarmMainDbRepo.groupAlarmList[groupAlarmId]
        if (groupList != null && groupList.isNotEmpty()) {
            @Suppress("UNCHECKED_CAST")
            mGroupItemList = groupList as ArrayList<AlarmItem>
        } else {
            mGroupItemList.clear()
        }
        setActiveInActiveAlarms(groupAlarmId)
        setSwitchIcon()
        // Outside Dex mode and without a custom theme, the shared card background is applied. In
        // Dex mode, the Dex drawable is used. With a custom theme outside Dex, the background is
        // left unchanged.
        if (!StateUtils.isContextInDexMode(mContext) && !StateUtils.isCustomTheme(mContext)) {
            AlarmUtil.setCardViewItemAreaBackground(mContext, mGroupAlarmListItem, false, true)
        } else if (StateUtils.isContextInDexMode(mContext)) {
            mGroupAlarmListItem.background =
                mContext.getDrawable(R.drawable.common_cardview_item_area_background_for_dexmode)
        }
        // A group with no members leaves the switch unclickable, and no new click handler is
        // registered.
        if (!mGroupItemList.isEmpty()) {
            mGroupItemSwitch.isClickable = (true)
            setOnClick()
        } else {
            mGroupItemSwitch.isClickable = (false)
        }

        if (mIsDeleteMode) {
            inflateAlarmCheckBox()
            // The checkbox exists here because inflateAlarmCheckBox has just run, so its layout
            // params can be cast to margin params. The start margin is set on each bind.
            var mlp = (mAlarmCheckBox?.layoutParams) as ViewGroup.MarginLayoutParams
            val margin = FreeformUtils.getDimensionPixelSize(
                mContext.resources,
                R.dimen.alarm_list_checkbox_margin
            )
            mlp.marginStart = margin
            mAlarmCheckBox?.layoutParams = mlp
            mAlarmCheckBox?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        } else {
            // Outside delete mode, a checkbox inflated earlier is hidden from accessibility, while
            // the row itself stays reachable.
            mAlarmCheckBox?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }
    }
}
