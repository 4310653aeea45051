/*
 * Binds one row of the alarm list that stands for a group of alarms. setupGroupItemViewCommon
 * loads the group's alarms and its stored group record, then fills in the name, the on and off
 * counts, the colors and the accessibility text. It then picks the switch icon and click handler
 * and lays out the delete-mode views. Pressing the switch flips every alarm in the group in one
 * database call, rereads the counts and icon, clears notifications when turning off and announces
 * the result. Delete mode uses a checkbox inflated once from a ViewStub; its alpha and scale, and
 * the switch's, are written both to the views and to a ConstraintSet cloned from the row.
 */
package com.sec.android.app.clockpackage.alarm.ui.view

import android.content.Context
import android.view.ContextMenu
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.sec.android.app.clockpackage.alarm.R
import com.sec.android.app.clockpackage.alarm.callback.OnAlarmListViewListener
import com.sec.android.app.clockpackage.alarm.databinding.AlarmListCheckboxBinding
import com.sec.android.app.clockpackage.alarm.model.Alarm
import com.sec.android.app.clockpackage.alarm.model.AlarmItem
import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepo
import com.sec.android.app.clockpackage.alarm.repo.AlarmNotificationHelper
import com.sec.android.app.clockpackage.alarm.repo.GroupDbRepo
import com.sec.android.app.clockpackage.alarm.utils.AlarmUtil
import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.ClockUtilsBaseExtended
import com.sec.android.app.clockpackage.common.util.StateUtilsBase
import com.sec.android.app.clockpackage.common.util.StringProcessingUtils
import java.util.ArrayList

/**
 * When mAlarmListViewListener is null, clicks and long clicks on the group icon do nothing.
 */
abstract class GroupItemBaseViewHolder(
    itemView: View,
    private val mAlarmListViewListener: OnAlarmListViewListener?
) : AlarmItemViewHolderBase(itemView) {
    /**
     * Dimension resource read in updateTextSize and passed to AlarmUtil.setScaledTextSize with a
     * factor of 1.3f.
     */
    abstract val textDimensionResId: Int
    abstract val mGroupAlarmListItem: View
    abstract val mGroupItemNameView: TextView
    abstract val mGroupItemOn: TextView
    abstract val mGroupItemOff: TextView
    abstract val mGroupItemOnImage: ImageView
    abstract val mGroupItemCardView: CardView
    abstract val mGroupItemSwitch: ImageButton
    abstract val reorderLayout: View
    abstract val reorderButton: View
    abstract val mGroupCheckBoxStub: ViewStub
    /**
     * When true, the first inflation of the checkbox sets its start margin from
     * alarm_list_group_checkbox_item_margin.
     */
    abstract val needToAddCheckBoxMargin: Boolean

    val mContext: Context = itemView.context
    /**
     * Repo built from the item view's context; it supplies the group's alarm list and its active
     * and inactive counts.
     */
    val mAlarmMainDbRepo: AlarmMainDbRepo =
        AlarmMainDbRepo(mContext)
    /**
     * Copy of the group's alarms, replaced on each bind; when it is empty, the switch gets a
     * different click handler.
     */
    var mGroupItemList: ArrayList<AlarmItem> = arrayListOf()
    /**
     * Stays -1 until the first bind sets it from the AlarmItem.
     */
    var groupAlarmId = -1
    /**
     * True when the last count found at least one active alarm; a toggle flips it first and then
     * recomputes it from the database.
     */
    var mIsGroupSwitchActive = false

    /**
     * Copied from the bind argument; it decides between checkbox layout and normal switch layout.
     */
    var mIsDeleteMode = false

    /**
     * Groups the icon, background and description for one switch state so the on and off cases are
     * chosen together.
     */
    data class SwitchIconResources(
        val iconRes: Int,
        val backgroundRes: Int,
        val contentDescriptionRes: Int
    )

    /**
     * Both entries use item id 0, so only their click listeners tell them apart.
     */
    fun createContextMenuCommon(contextMenu: ContextMenu) {
        with(contextMenu) {
            setHeaderTitle(mGroupItemNameView.text)
            // Ungroup is offered only when the last count showed an active alarm.
            if (mIsGroupSwitchActive) {
                add(Menu.NONE, 0, Menu.NONE, R.string.ungroup)
                    .setOnMenuItemClickListener(::onUngroupMenuItemClick)
            }
            add(Menu.NONE, 0, Menu.NONE, R.string.delete)
                .setOnMenuItemClickListener(::onDeleteMenuItemClick)
        }
    }

    /**
     * Forwards the action with the holder's current bindingAdapterPosition; returning true
     * consumes the menu click.
     */
    private fun onUngroupMenuItemClick(item: MenuItem): Boolean {
        mItemViewHolderListener?.onContextMenuItemClick(
            bindingAdapterPosition,
            Alarm.AlarmAction.UNGROUP
        )
        return true
    }

    /**
     * Same as ungroup but sends DELETE; returning true consumes the click.
     */
    private fun onDeleteMenuItemClick(item: MenuItem): Boolean {
        mItemViewHolderListener?.onContextMenuItemClick(
            bindingAdapterPosition,
            Alarm.AlarmAction.DELETE
        )
        return true
    }

    /**
     * The holder itself is the context menu listener, and it is registered on the card only when
     * the launch mode is not 2.
     */
    fun setupCommonViews(alarmLaunchMode: Int) {
        if (alarmLaunchMode != 2) {
            mGroupItemCardView.setOnCreateContextMenuListener(this)
        }
    }

    /**
     * Order matters. groupAlarmId must be set before loadGroupAlarms and
     * updateActiveInactiveAlarms, which key on it. updateActiveInactiveAlarms sets
     * mIsGroupSwitchActive before updateSwitchIcon reads it, and mGroupItemList must be loaded
     * before setupSwitchClickListener picks a handler.
     */
    fun setupGroupItemViewCommon(
        alarmItem: AlarmItem, isDeleteMode: Boolean, isReorderStateEnabled: Boolean,
        reorderLayout: View?, reorderButton: View?
    ) {
        mIsDeleteMode = isDeleteMode
        // The as? casts leave the inherited fields null when the given views are not a FrameLayout
        // and a Button.
        mReorderLayout = reorderLayout as? FrameLayout
        mReorderButton = reorderButton as? Button

        // 재정렬 상태 설정
        setReorderIcon(mContext, null, 0, true)
        setReorderState(mContext, isReorderStateEnabled)
        // 그룹 ID 설정 및 알람 목록 로드
        groupAlarmId = alarmItem.mAlarmGroupId
        loadGroupAlarms()

        updateActiveInactiveAlarms()
        updateSwitchIcon()
        setupSwitchClickListener()
        setupDeleteModeViews()
    }

    /**
     * Looks up this group in the map of all groups. A missing key or an empty list gives a new
     * empty list; otherwise the list is copied into a new ArrayList.
     */
    private fun loadGroupAlarms() {
        val groupAlarms =
            mAlarmMainDbRepo.getGroupAlarmList()[groupAlarmId]
        mGroupItemList = if (groupAlarms.isNullOrEmpty()) {
            ArrayList()
        } else {
            ArrayList(groupAlarms)
        }
    }

    private fun updateActiveInactiveAlarms() {
        // Without a group record it returns early, so the name, counts, colors and
        // mIsGroupSwitchActive keep their previous values.
        val itemEntity = GroupDbRepo.getGroupItemById(mContext, groupAlarmId)
            ?: return
        // first is the number of active alarms and second the number of inactive ones, as used
        // below.
        val activeInactiveAlarms = mAlarmMainDbRepo.getActiveAlarmsInGroup(groupAlarmId)

        // 각 UI 업데이트를 분리된 메서드로 호출
        updateGroupNameText(itemEntity.groupName)
        updateAlarmCountText(activeInactiveAlarms)
        updateGroupItemColors(activeInactiveAlarms.first)
        setGroupItemContentDescription(itemEntity.groupName, activeInactiveAlarms)
        // For example, (2, 3) gives true and (0, 5) gives false.
        mIsGroupSwitchActive = activeInactiveAlarms.first > 0
        updateTextSize()
    }

    fun updateGroupNameText(groupName: String) {
        mGroupItemNameView.text = groupName
    }

    fun updateAlarmCountText(activeInactiveAlarms: Pair<Int, Int>) {
        mGroupItemOn.text = StringProcessingUtils.toNumberString(activeInactiveAlarms.first)
        mGroupItemOff.text = StringProcessingUtils.toNumberString(activeInactiveAlarms.second)
    }

    /**
     * Zero active alarms picks the turn-off color; any other count, such as 1, picks the turn-on
     * color.
     */
    private fun updateGroupItemColors(activeAlarmCount: Int) {
        val color: Int =
            if (activeAlarmCount == 0) {
                R.color.group_turn_off_all_alarm_image
            } else {
                R.color.group_turn_on_all_alarm_image
            }
        applyGroupItemColors(color)
    }

    private fun setGroupItemContentDescription(
        groupName: String,
        activeInactiveAlarms: Pair<Int, Int>
    ) {
        // For example, group "Work" with 2 on and 3 off reads "Work,2," then the alarm_on text,
        // then "3," then the alarm_off text.
        mGroupAlarmListItem.contentDescription = "$groupName," +
                activeInactiveAlarms.first + "," +
                mContext.resources.getString(R.string.alarm_on) +
                activeInactiveAlarms.second + "," +
                mContext.resources.getString(R.string.alarm_off)
    }

    private fun updateSwitchIcon() {
        // The active state picks the on icon, the on background and the turn_all_on description;
        // otherwise the off set is used.
        val switchResources = if (mIsGroupSwitchActive) {
            SwitchIconResources(
                R.drawable.group_ic_alarm_on,
                R.drawable.group_alarm_switch_bg_on,
                R.string.turn_all_on
            )
        } else {
            SwitchIconResources(
                R.drawable.group_ic_alarm_off,
                R.drawable.group_alarm_switch_bg_off,
                R.string.turn_all_off
            )
        }

        applySwitchIcon(
            switchResources.iconRes,
            switchResources.backgroundRes,
            switchResources.contentDescriptionRes
        )
    }

    fun applySwitchIcon(iconRes: Int, backgroundRes: Int, contentDescriptionRes: Int) {
        mGroupItemSwitch.setImageDrawable(mContext.resources.getDrawable(iconRes))
        mGroupItemSwitch.setBackgroundResource(backgroundRes)
        mGroupItemSwitch.contentDescription = mContext.getString(contentDescriptionRes)
    }

    private fun updateTextSize() {
        val textSize = mContext.resources.getDimension(textDimensionResId)
        AlarmUtil.setScaledTextSize(
            mContext,
            mGroupItemNameView,
            textSize,
            1.3f
        )
    }

    /**
     * One color resource serves as a single color for both texts and as a state list for the tint
     * of the on image.
     */
    fun applyGroupItemColors(colorRes: Int) {
        val color: Int = mContext.resources.getColor(colorRes, null)
        mGroupItemOn.setTextColor(color)
        mGroupItemNameView.setTextColor(color)
        val csl = mContext.resources.getColorStateList(colorRes, null)
        mGroupItemOnImage.imageTintList = csl
    }

    /**
     * A long press always goes to the list listener. An empty group sends clicks to
     * onGroupIconClick; otherwise a click toggles every alarm.
     */
    private fun setupSwitchClickListener() {
        mGroupItemSwitch.setOnLongClickListener(this::onGroupIconLongClick)
        mGroupItemSwitch.isClickable = mGroupItemList.isNotEmpty()
        if (mGroupItemList.isEmpty()) {
            mGroupItemSwitch.setOnClickListener(this::onGroupIconClick)
        } else {
            mGroupItemSwitch.setOnClickListener(this::onSwitchClick)
        }
    }

    /**
     * Returns true so the long press is consumed.
     */
    private fun onGroupIconLongClick(v: View?): Boolean {
        mAlarmListViewListener?.onGroupIconLongClick(groupAlarmId, this)
        return true
    }

    private fun onGroupIconClick(v: View?) {
        mAlarmListViewListener?.onGroupIconClick(groupAlarmId, this)
    }

    private fun onSwitchClick(v: View?) {
        handleSwitchToggle()
    }

    private fun handleSwitchToggle() {
        // Flipped first, so the log event id, the database write and the notification step all see
        // the new state.
        mIsGroupSwitchActive = !mIsGroupSwitchActive

        // 로깅
        logSwitchToggleEvent()

        // 알람 상태 업데이트를 위한 ID 리스트 생성
        val groupAlarmIds: MutableList<Int> = ArrayList(mGroupItemList.size)
        // Walks a copy of the list and collects the ids in group order.
        for (item in ArrayList(
            mGroupItemList
        )
        ) {
            groupAlarmIds.add(item.mId)
        }

        // 각 단계를 분리된 메서드로 처리
        updateAlarmsActiveState(groupAlarmIds)
        updateActiveInactiveAlarms()
        updateSwitchIcon()
        // Runs after the recount, so it uses the flag as recomputed from the database.
        clearNotificationsForInactiveAlarms(groupAlarmIds)

        // 접근성 정보 전송
        StateUtilsBase.sendTalkbackDescription(
            mContext, mGroupItemSwitch.contentDescription, AccessibilityEvent.TYPE_ANNOUNCEMENT
        )
    }

    private fun logSwitchToggleEvent() {
        // The event id is chosen by the new state.
        val eventId =
            if (mIsGroupSwitchActive) "1801" else "1802"
        ClockUtilsBaseExtended.insertSaLog(
            ClockUtils.getScreenId("101", mContext), eventId,
            AlarmUtil.getSALogForTurnOffTurnOnGroup(mGroupItemList)
        )
    }

    private fun updateAlarmsActiveState(groupAlarmIds: List<Int>) {
        // Passes all group ids, the new state and a count equal to the number of ids in a single
        // call.
        AlarmMainDbRepo.setAlarmActive(
            mContext,
            groupAlarmIds.toTypedArray(),
            mIsGroupSwitchActive,
            0,
            null,
            groupAlarmIds.size,
            false,
            true
        )
    }

    /**
     * Does nothing when the group was just turned on; otherwise it clears each alarm's
     * notification by id.
     */
    private fun clearNotificationsForInactiveAlarms(groupAlarmIds: List<Int>) {
        // 모든 알람이 비활성화된 경우 알림 취소
        if (!mIsGroupSwitchActive) {
            for (id in groupAlarmIds) {
                AlarmNotificationHelper.clearNotification(mContext, id)
            }
        }
    }

    abstract fun setGroupDeleteModeCheckedState(context: Context, bChecked: Boolean)

    abstract fun setGroupItemView(alarmItem: AlarmItem, isDeleteMode: Boolean, isReorderStateEnabled: Boolean)

    /**
     * Chooses by mIsDeleteMode, which holds the value from the last bind.
     */
    fun setupDeleteModeCheckedStateCommon(context: Context, isChecked: Boolean) {
        if (mIsDeleteMode) {
            setupDeleteModeCheckbox(context, isChecked)
        } else {
            setupNormalMode()
        }
    }

    /**
     * The listener is attached before the checked state is set, so a change made here also runs
     * onCheckboxCheckedChanged.
     */
    private fun setupDeleteModeCheckbox(context: Context, isChecked: Boolean) {
        inflateAlarmCheckBox()
        setupCheckboxAccessibility(context)

        // 체크박스 상태 설정
        mGroupAlarmListItem.isSelected = isChecked
        mAlarmCheckBox?.isChecked = isChecked

        // 스위치 비활성화
        mGroupItemSwitch.apply {
            // While selecting, the switch is hidden, not clickable and not hovered.
            isClickable = false
            isHovered = false
            visibility = View.GONE
        }
    }

    private fun setupCheckboxAccessibility(context: Context) {
        mAlarmCheckBox?.setOnCheckedChangeListener { buttonView, isChecked ->
            onCheckboxCheckedChanged(context, buttonView, isChecked)
        }
    }

    private fun onCheckboxCheckedChanged(context: Context, buttonView: CompoundButton, isChecked: Boolean) {
        // If the service is missing, accessibility counts as disabled.
        val am = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
        val isAccessibilityEnabled = am?.isEnabled ?: false

        if (isAccessibilityEnabled) {
            // Posted so the click event is sent on a later pass of the message loop, not inside
            // the checked-change callback.
            buttonView.post {
                sendCheckboxAccessibilityEvent(buttonView)
            }
        }

        mGroupAlarmListItem.isSelected = isChecked
    }

    private fun sendCheckboxAccessibilityEvent(buttonView: CompoundButton) {
        buttonView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_CLICKED)
    }

    /**
     * Clears the selection and shows a clickable switch; it does not hide the checkbox.
     */
    private fun setupNormalMode() {
        mGroupAlarmListItem.isSelected = false
        mAlarmCheckBox?.isChecked = false
        mGroupItemSwitch.apply {
            isClickable = true
            visibility = View.VISIBLE
        }
    }

    /**
     * Fades the checkbox to alpha 0 at half scale in both the view and the constraint set.
     */
    private fun hideCheckbox(constraintSet: ConstraintSet) {
        mGroupAlarmListItem.isSelected = false
        mAlarmCheckBox?.isChecked = false

        // 체크박스 투명도 및 크기 설정
        mAlarmCheckBox?.let { checkBox ->
            setAlarmCheckBoxAlphaAndScale(checkBox, 0f, 0.5f, 0.5f)
            setConstraintSetAlphaAndScale(constraintSet, 0f, 0.5f, 0.5f)
        }

        // 스위치 표시
        if (mGroupItemSwitch.alpha == 0f) {
            // Restores the switch only when its alpha is 0, which is the state left when
            // setupCheckboxVisibility hid it.
            setViewVisibilityAndAlpha(mGroupItemSwitch, true, 1f)
            constraintSet.setAlpha(R.id.group_alarm_on_off_switch, 1f)
        }
    }

    /**
     * UI 관련 공통 메서드
     */
    fun setViewVisibilityAndAlpha(
        view: View?,
        visible: Boolean,
        alpha: Float = 1.0f
    ) {
        // A null view is ignored; not visible means GONE, not INVISIBLE.
        view?.apply {
            visibility = if (visible) View.VISIBLE else View.GONE
            this.alpha = alpha
        }
    }

    /**
     * A ViewStub can be inflated only once, so inflation runs only while mAlarmCheckBox is still
     * null.
     */
    fun inflateAlarmCheckBox() {
        if (mAlarmCheckBox == null) {
            val bind = AlarmListCheckboxBinding.bind(mGroupCheckBoxStub.inflate())
            mAlarmCheckBox = bind.alarmListCheckBox

            // 필요한 경우 마진 추가
            if (needToAddCheckBoxMargin) {
                // Assumes the checkbox's layout params are margin params.
                val params = mAlarmCheckBox?.layoutParams as ViewGroup.MarginLayoutParams
                params.marginStart = mContext.resources.getDimension(
                    R.dimen.alarm_list_group_checkbox_item_margin
                ).toInt()
                mAlarmCheckBox?.layoutParams = params
            }
        }

        // 체크박스 표시
        mAlarmCheckBox?.visibility = View.VISIBLE
        mGroupCheckBoxStub.visibility = View.VISIBLE
    }

    fun setAlarmCheckBoxAlphaAndScale(
        checkBox: CheckBox?,
        alpha: Float, scaleX: Float, scaleY: Float
    ) {
        checkBox?.apply {
            this.alpha = alpha
            this.scaleX = scaleX
            this.scaleY = scaleY
        }
    }

    /**
     * Writes the same values for alarmListCheckBox into the constraint set so that applyTo does
     * not overwrite what was set on the view.
     */
    fun setConstraintSetAlphaAndScale(
        constraintSet: ConstraintSet,
        alpha: Float, scaleX: Float, scaleY: Float
    ) {
        constraintSet.setAlpha(R.id.alarmListCheckBox, alpha)
        constraintSet.setScaleX(R.id.alarmListCheckBox, scaleX)
        constraintSet.setScaleY(R.id.alarmListCheckBox, scaleY)
    }

    /**
     * In delete mode the checkbox is inflated and exposed to accessibility; otherwise an existing
     * checkbox is hidden from accessibility and nothing is inflated.
     */
    private fun setupDeleteModeViews() {
        // 삭제 모드 별도로 체크
        if (mIsDeleteMode) {
            inflateAlarmCheckBox()
            mAlarmCheckBox?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
            updateGroupItemViewForDeleteMode(true)
        } else {
            mAlarmCheckBox?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            updateGroupItemViewForDeleteMode(false)
        }
    }

    /**
     * The row is cloned into a ConstraintSet, changed and applied back. Values set only on the
     * views would be replaced by applyTo, which is why both are written. Rows that are not a
     * ConstraintLayout are left unchanged.
     */
    fun updateGroupItemViewForDeleteMode(showCheckbox: Boolean) {
        val constraintSet = ConstraintSet()
        if (mGroupAlarmListItem !is ConstraintLayout) return
        constraintSet.clone(mGroupAlarmListItem as ConstraintLayout)
        // Stops any running animation on the checkbox before the new values apply.
        mAlarmCheckBox?.clearAnimation()

        if (showCheckbox) {
            setupCheckboxVisibility(constraintSet)
        } else {
            hideCheckbox(constraintSet)
        }
        constraintSet.applyTo(mGroupAlarmListItem as ConstraintLayout)
    }

    private fun setupCheckboxVisibility(constraintSet: ConstraintSet) {
        inflateAlarmCheckBox()
        setAlarmCheckBoxAlphaAndScale(mAlarmCheckBox, 1f, 1f, 1f)
        setConstraintSetAlphaAndScale(constraintSet, 1f, 1f, 1f)

        if (mIsDeleteMode) {
            // The switch is hidden through the constraint set only in delete mode; hideCheckbox
            // restores it later when its alpha is 0.
            constraintSet.setAlpha(R.id.group_alarm_on_off_switch, 0f)
        }
    }
}
