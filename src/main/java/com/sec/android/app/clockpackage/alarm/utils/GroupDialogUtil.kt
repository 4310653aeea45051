/*
 * Builds and tracks the alarm-group dialogs: naming a new group, renaming one, choosing between
 * creating and loading alarms, confirming delete or ungroup, and a picker for moving or copying
 * alarms into a group, plus the toasts and snackbar that report results. Everything lives in one
 * singleton whose public fields record the open dialog, which kind it is, the text typed so far
 * and the group picked. The text and confirm dialogs share mDialog and the mIsDialogShowing gate,
 * so only one of them opens at a time, while the picker has its own mMoveAlarmDialog. Each dialog
 * clears its own flags in a dismiss listener, cleanupDialogs resets everything at once, and user
 * choices reach callers only through GroupDialogListener, MoveDialogListener and ViewAlarmListener
 * callbacks.
 */
package com.sec.android.app.clockpackage.alarm.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputFilter
import android.text.SpannedString
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textfield.TextInputLayout
import com.sec.android.app.clockpackage.alarm.R
import com.sec.android.app.clockpackage.alarm.callback.GroupDialogListener
import com.sec.android.app.clockpackage.alarm.callback.MoveDialogListener
import com.sec.android.app.clockpackage.alarm.callback.ViewAlarmListener
import com.sec.android.app.clockpackage.alarm.model.AlarmItemBase
import com.sec.android.app.clockpackage.alarm.model.AlarmLogger
import com.sec.android.app.clockpackage.alarm.model.GroupItemEntity
import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepoHelper
import com.sec.android.app.clockpackage.alarm.repo.AlarmNotificationHelper
import com.sec.android.app.clockpackage.alarm.repo.GroupDbRepo
import com.sec.android.app.clockpackage.alarm.ui.DialogGroupAdapter
import com.sec.android.app.clockpackage.alarm.ui.view.AlarmListView
import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.ClockUtilsBaseExtended
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.common.util.StateUtils
import com.sec.android.app.clockpackage.common.util.StateUtilsBase
import com.sec.android.app.clockpackage.common.util.StringProcessingUtils
import com.sec.android.app.clockpackage.common.util.TextLengthFilter

import com.google.android.material.snackbar.Snackbar
import com.samsung.android.sem.semSetButtonShapeEnabled

object GroupDialogUtil {
    /**
     * Tells the GroupDialogListener which dialog was confirmed: onPositiveAction gets ADD_GROUP
     * with the new group id, and RENAME_GROUP, DELETE_GROUP or UNGROUP with 0. EMPTY is not passed
     * anywhere in this object.
     */
    enum class DialogType {
        ADD_GROUP,
        UNGROUP,
        DELETE_GROUP,
        RENAME_GROUP,
        EMPTY;
    }
    const val TAG = "GroupDialogUtil"
    /**
     * Holds the single open name-entry, create-or-load, delete or ungroup dialog; each show method
     * replaces it and its dismiss listener sets it back to null.
     */
    var mDialog: AlertDialog? = null
    /**
     * Mirrors the add or rename field: set when the dialog is built, updated by afterTextChanged
     * on each edit, and cleared only by cleanupDialogs.
     */
    var mChangeDialogText: String? = null
    /**
     * Shared gate: the add, rename, load, delete and ungroup dialogs each return at once while
     * this is true, so at most one of them is open.
     */
    var mIsDialogShowing = false
    /**
     * These per-dialog flags record which of those dialogs is open; each is set just before its
     * dialog shows and cleared in its dismiss listener.
     */
    var mAddDialogShow = false
    var mRenameDialogShow = false
    var mLoadDialogShow = false
    /**
     * Picker flags; the copy flag is set together with the move flag when the picker runs in copy
     * mode.
     */
    var mIsMoveDialogShowing = false
    var mIsCopyDialogShowing = false
    var mIsUngroupDialogShowing = false
    var mIsDeleteDialogShowing = false
    /**
     * Kept apart from mDialog, so opening the picker is not blocked by mIsDialogShowing.
     */
    var mMoveAlarmDialog: AlertDialog? = null

    // Position of the selected GroupItem within the Move Alarm Dialog Group Recycler view (selectedGroupPosition)
    var selectedGroupItemPos = -1
    /**
     * Group chosen in the picker; Done acts only while this is non-null. selectedGroupItemPos is
     * -5 when the top ungrouped row is chosen, -1 when nothing is, and otherwise the index in the
     * sorted group list.
     */
    var mSelectedGroupItem: GroupItemEntity? = null

    private fun focusTextView(view: TextView) {
        view.requestFocus()
    }

    /**
     * The add and rename dialogs request the keyboard through these from a delayed post, after the
     * dialog has been shown.
     */
    private fun focusRenameInput(editText: EditText, context: Context) {
        StateUtilsBase.showSoftInput(editText, context)
    }

    private fun focusAddInput(editText: EditText, context: Context) {
        StateUtilsBase.showSoftInput(editText, context)
    }

    /**
     * Starts group creation: returns for a null Activity or one that is finishing or destroyed,
     * picks the lowest free numbered suggestion, then opens the add dialog or, once
     * MAX_GROUP_COUNT groups exist, shows a toast instead. groupName is text to restore into the
     * field; the list-view and suggestion arguments are passed straight through.
     */
    fun onAddGroupButtonClick(
        context: Activity?,
        groupDialogListener: GroupDialogListener?,
        groupName: String? = null,
        isFromAlarmEdit: Boolean = false,
        alarmListView: AlarmListView? = null,
        alarmIdsForSuggestion: List<Int>? = null,
        isFromSuggestion: Boolean = false
    ) {
        Log.secD(TAG, "onAddGroupButtonClick()")

        // Check if context is Activity isDestroyed, skip showing the dialog
        if (context == null || isNeedToShowDialog(context)) return

        val currGroupItems: List<GroupItemEntity> = GroupDbRepo.getAllGroupItems(context)
        // Finds the first i from 1 to 6 whose add_group_suggestion text is not already a group
        // name. Example: if the names for 1 and 2 exist, the loop stops at i = 3; if all six exist
        // it leaves with i = 7, and 7 is still used as the suggestion number.
        var i = 1
        while (i <= 6) {
            val iStr: String = context.resources.getString(R.string.add_group_suggestion, i)
            var nameUnique = true
            for (currGroupItem in currGroupItems) {
                if (currGroupItem.groupName == iStr) {
                    nameUnique = false
                    break
                }
            }
            if (nameUnique) {
                break
            }
            i++
        }


        when {
            // The limit is checked against the number of existing groups, not the suggestion slot;
            // i is handed on as the number for the default name.
            currGroupItems.size < GroupAlarmConstants.MAX_GROUP_COUNT -> showAddGroupDialog(context,
                groupDialogListener, i, currGroupItems, groupName, isFromAlarmEdit,
                alarmListView, alarmIdsForSuggestion, isFromSuggestion)
            else -> showMaxGroupToast(context)
        }
    }

    /**
     * Force-closes both dialog slots and resets every flag, the typed text and the chosen group,
     * so a stale mIsDialogShowing cannot block a later show call. safeDismissDialog logs rather
     * than throws if dismiss fails.
     */
    fun cleanupDialogs() {
        safeDismissDialog(mMoveAlarmDialog)
        mMoveAlarmDialog = null
        mIsMoveDialogShowing = false
        mIsCopyDialogShowing = false
        mIsUngroupDialogShowing = false
        mIsDeleteDialogShowing = false
        safeDismissDialog(mDialog)
        mDialog = null
        mIsDialogShowing = false
        mRenameDialogShow = false
        mAddDialogShow = false
        mLoadDialogShow = false
        mChangeDialogText = null
        mSelectedGroupItem = null
    }

    /**
     * Builds the create-group dialog: the field is prefilled with restoreName or a suggestion and
     * checked for blank and duplicate names, and on Create the group is stored and the listener
     * told its id. Returns at once while another dialog holds mIsDialogShowing.
     */
    private fun showAddGroupDialog(
        context: Context,
        groupDialogListener: GroupDialogListener?,
        count: Int,
        currGroupItems: List<GroupItemEntity>,
        restoreName: String? = null,
        isFromAlarmEdit: Boolean = false,
        alarmListView: AlarmListView? = null,
        alarmIdsForSuggestion: List<Int>? = null,
        isFromSuggestion: Boolean = false
    ) {
        if (mIsDialogShowing) {
            return
        }
        Log.secD(TAG, "showAddGroupDialog()")

        val builder = AlertDialog.Builder(context)
        val inflater = LayoutInflater.from(context)
        val view: View = inflater.inflate(R.layout.add_group_category_dialog, null)
        builder.setView(view)

        val groupNameInputLayout = view.findViewById<TextInputLayout>(R.id.group_name_input_layout)!!
        val groupName = view.findViewById<EditText>(R.id.group_name)!!
        val groupTitle = view.findViewById<TextView>(R.id.add_group_title)!!

        if (StateUtils.isCustomTheme(context) && groupNameInputLayout != null) {
            groupNameInputLayout.cursorColor = context.getColorStateList(R.color.primary)
        }
        // Only a launch from the alarm list gets the alarm-group title; the edit-screen launch and
        // the plain case both use group_create_header.
        groupTitle.text = when {
            isFromAlarmEdit -> context.getText(R.string.group_create_header)
            alarmListView != null -> context.getText(R.string.group_alarm_alert_dialog_title)
            else -> context.getText(R.string.group_create_header)
        }
        groupName.hint = context.getText(R.string.enter_group_name)

        // The morning suggestion wins whenever any alarm passed for suggestion qualifies,
        // otherwise the numbered name from count is used. def keeps the suggestion even when
        // restored text is shown, for the log comparison on Create.
        val suggestion: String =
            if (showMorningGroupSuggestion(context, alarmIdsForSuggestion)) context.getString(R.string.add_group_morning_suggestion)
            else context.resources.getString(R.string.add_group_suggestion, count)
        val def = Editable.Factory.getInstance().newEditable(
            suggestion
        )
        val temp: Editable? = restoreName?.let {
            Editable.Factory.getInstance().newEditable(
                it
            )
        }
        // Restored text takes priority over the suggestion.
        groupName.text = if (temp != null) temp else def
        groupName.highlightColor = context.resources.getColor(R.color.dialog_text_highlight_color, null)

        // Selecting everything only for a fresh suggestion lets the first keystroke replace it,
        // while restored text is left unselected.
        if (restoreName == null) {
            groupName.selectAll()
        }

        groupName.requestFocus()

        // Posted 200 ms ahead so it runs after show() below has executed on the main thread, when
        // the dialog window exists to take the soft input.
        Handler(Looper.getMainLooper()).postDelayed({
            focusAddInput(
                groupName,
                context
            )
        }, 200)

        // Create hides the keyboard, stores the trimmed name through GroupDbRepo and passes the
        // returned id to the listener with ADD_GROUP.
        builder.setPositiveButton(R.string.group_create) { di, _ ->
            StateUtilsBase.hideKeyBoard(groupName)
            val groupNameStr: String = groupName.text.toString().trim()
            val groupItem = GroupDbRepo.getGroupItem(groupNameStr)
            val id = GroupDbRepo.addGroupItem(context, groupItem)
            groupDialogListener?.onPositiveAction(id, DialogType.ADD_GROUP)

            // Only a launch from the alarm list with a positive id and an Activity context goes on
            // to the group alarm screen, passing the list data and any suggested alarm ids.
            if (alarmListView != null && id > 0 && context is Activity) {
                GroupAlarmUtil.startGroupAlarmActivityForResult(
                    context,
                    context,
                    id,
                    alarmListView.mListViewData,
                    5,
                    true,
                    alarmIdsForSuggestion,
                    isFromSuggestion
                )
            }

            // The last log argument is "0" when the saved trimmed name equals the untouched
            // suggestion and "1" otherwise; a suggestion accepted as is logs "0", while any edited
            // name logs "1".
            if (isFromAlarmEdit) {
                ClockUtilsBaseExtended.insertSaLog(
                    ClockUtils.getScreenId("351", context),
                    "4202",
                    if (def.toString() == groupNameStr) "0" else "1"
                )
            } else {
                ClockUtilsBaseExtended.insertSaLog(
                    ClockUtils.getScreenId("101", context), "1816",
                    if (def.toString() == groupNameStr) "0" else "1"
                )
            }
            di.dismiss()
        }
        // Cancel logs under the screen it was opened from, then dismisses; the dismiss listener
        // clears the flags as well.
        builder.setNegativeButton(R.string.cancel) { di, _ ->
            if (isFromAlarmEdit) {
                ClockUtilsBaseExtended.insertSaLog(
                    ClockUtils.getScreenId("351", context),
                    "4201"
                )
            } else {
                ClockUtilsBaseExtended.insertSaLog(
                    ClockUtils.getScreenId("101", context),
                    "1815"
                )
            }

            StateUtilsBase.hideKeyBoard(groupName)
            di.dismiss()
            mAddDialogShow = false
        }
        // Adds the Ctrl+S shortcut; the rename dialog does not get it.
        setUpKeyEventListener(builder)
        mDialog = null
        mDialog = builder.create()

        val window = mDialog?.window
        // Keeps the keyboard visible and resizes the window so the field and buttons stay above
        // it.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE or
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        // Flags are set before show(), so any call made while the dialog is appearing is already
        // blocked.
        mIsDialogShowing = true
        mAddDialogShow = true
        mDialog?.show()
        // Set after show(); resets the flags and releases mDialog however the dialog closes,
        // Create and Cancel included.
        mDialog?.setOnDismissListener {
            mIsDialogShowing = false
            mAddDialogShow = false
            mDialog = null
        }
        // Read after show(), since AlertDialog creates its buttons only then.
        val button = mDialog?.getButton(AlertDialog.BUTTON_POSITIVE)
        // The filter reports errors through this callback; on an error it posts a scroll of the
        // root view, which the cast requires to be a ScrollView, so the error line under the field
        // comes into view once laid out.
        val lf = TextLengthFilter(context, groupNameInputLayout, 20, object : TextLengthFilter.onErrorTextListener {
            override fun onErrorText(isErrorText: Boolean) {
                if (!isErrorText) return
                groupNameInputLayout.findViewById<View>(R.id.textinput_error)!!.post {
                    scrollToBottom(view)
                }
            }

            private fun scrollToBottom(view: View) {
                (view as ScrollView).fullScroll(View.FOCUS_DOWN)
            }
        })
        // Replaces any filters from the layout with this one filter.
        groupName.filters = arrayOf<InputFilter>(lf)
        // A blank prefill starts with Create disabled.
        if (groupName.text.isEmpty()) {
            disablePositiveButton(button!!)
        }
        mChangeDialogText = groupName.text.toString()
        // InputFilters act only on new edits, so restored text that went in before the filter was
        // set is passed through it once, as an empty insert at its end, letting the filter report
        // its error state for text already there.
        if (restoreName != null) {
            // Re-run the length filter on the restored text
            if (mChangeDialogText!!.isNotEmpty()) {
                val sourceString = groupName.text.toString()
                lf.filter("", 0, 0, SpannedString.valueOf(sourceString), sourceString.length, sourceString.length)
            }
        }
        // The watcher added below reacts only to edits, so a prefilled name that matches an
        // existing group is flagged here, with error colours, the in-use message and Create
        // disabled.
        val groupNameStr = mChangeDialogText!!.trim()
        if (sameGroupNameExist(currGroupItems, groupNameStr)) {
            groupNameInputLayout.setBoxStrokeErrorColor(context.getColorStateList(R.color.text_input_error_color))
            groupNameInputLayout.setErrorTextColor(context.getColorStateList(R.color.text_input_error_color))
            groupNameInputLayout.error = context.getString(R.string.group_name_already_in_use)
            disablePositiveButton(button!!)
        }

        // Adds the watcher that keeps Create and the error in step with every later edit.
        enableDisablePositiveButton(context, button!!, groupName, currGroupItems, groupNameInputLayout)
    }

    /**
     * Wires the picker's own Cancel, Done and new-group controls. Done starts disabled at 0.4
     * alpha and stays so until one of the select methods enables it.
     */
    private fun setupDialogButtons(
        view: View,
        dialog: AlertDialog,
        moveDialogListener: MoveDialogListener,
        context: Context,
        isCopyAlarm: Boolean = false
    ) {

        val cancelButton = view.findViewById<Button>(R.id.button_cancel)!!
        val doneButton = view.findViewById<Button>(R.id.button_done)!!
        val addGroupIcon = view.findViewById<ImageView>(R.id.icon_new_group)!!

        cancelButton.semSetButtonShapeEnabled(true)
        doneButton.semSetButtonShapeEnabled(true)
        doneButton.isEnabled = false
        doneButton.alpha = 0.4f

        cancelButton.setOnClickListener { v ->
            onCancelButtonClick(context, dialog, v)
        }

        // Done acts only with a chosen group: it logs, hands the group id and copy mode to the
        // listener and dismisses; with nothing chosen it disables itself again.
        doneButton.setOnClickListener {
            mSelectedGroupItem?.let {
                ClockUtilsBaseExtended.insertSaLog(
                    ClockUtils.getScreenId("101", context),
                    "1813"
                )
                moveDialogListener.doneButtonClick(it.id, isCopyAlarm)
                dialog.dismiss()
            } ?: kotlin.run {
                doneButton.isEnabled = false
                doneButton.alpha = 0.4f
            }
        }

        // At MAX_GROUP_COUNT the new-group icon is only dimmed; its click still reaches
        // addButtonClick with a null name.
        if (GroupDbRepo.getAllGroupItems(context).size == GroupAlarmConstants.MAX_GROUP_COUNT) addGroupIcon.alpha = 0.4f
        addGroupIcon.setOnClickListener {
            moveDialogListener.addButtonClick(null, isCopyAlarm)
            ClockUtilsBaseExtended.insertSaLog(
                ClockUtils.getScreenId("101", context),
                "1810"
            )
        }
    }

    /**
     * Opens the picker for moving or copying alarms. groupId is the alarms' current group, used to
     * disable Done for a choice that changes nothing; selectedPosition restores an earlier choice:
     * -5 for the top ungrouped row, -1 for none, or an index into the sorted list.
     */
    fun showMoveAlarmDialog(
        context: Context,
        groupId: Int,
        moveDialogListener: MoveDialogListener,
        isFromAlarmEdit: Boolean = false,
        selectedPosition: Int = -1,
        isCopyAlarm: Boolean = false
    ) {

        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.move_alarm_dialog, null)
        val doneButton = view.findViewById<Button>(R.id.button_done)!!

        // Copy mode relabels Done as Copy, including its accessibility description.
        if (isCopyAlarm) {
            doneButton?.text = context.resources.getString(R.string.copy)
            doneButton?.contentDescription = context.resources.getString(R.string.copy)
        }

        val builder = if (StateUtils.isCustomTheme(context)) {
            AlertDialog.Builder(context, R.style.UnmappedColorMyCustomThemeForDialog)
        } else {
            AlertDialog.Builder(context, R.style.MyCustomThemeForDialog)
        }

        builder.setView(view)
        var alarmCount = 0
        // The top row shows the count from getUngroupedAlarmCount, formatted by
        // StringProcessingUtils.
        alarmCount = AlarmMainDbRepoHelper.getUngroupedAlarmCount(context)

        view.findViewById<TextView>(R.id.total_alarms)!!
            .text = StringProcessingUtils.toNumberString(alarmCount)

        val groupAlarmList = view.findViewById<RecyclerView>(R.id.recycler_view_group_alarms)!!
        groupAlarmList.layoutManager = LinearLayoutManager(context)

        val dialogTitle = view.findViewById<TextView>(R.id.move_dialog_title)!!
        val alarmTitle = view.findViewById<TextView>(R.id.title_alarm)!!

        // From the edit screen only the top row is relabelled; in copy mode the title and top row
        // change. When both flags are set the edit-screen branch wins and the title stays as in
        // the layout.
        when {
            isFromAlarmEdit -> alarmTitle.text = context.getText(R.string.group_unassigned)
            isCopyAlarm -> {
                dialogTitle.text = context.getText(R.string.select_group)
                alarmTitle.text = context.getText(R.string.none)
            }
        }

        // Copies the stored groups and sorts them by sortOrder, ties by id, so positions here
        // match the adapter rows and the index in selectedPosition.
        val sortedGroupItemList: MutableList<GroupItemEntity> =
            ArrayList<GroupItemEntity>(GroupDbRepo.getAllGroupItems(context))
                .apply { sortWith(compareBy(GroupItemEntity::sortOrder).thenBy(GroupItemEntity::id)) }

        // Row taps log and go through selectRecyclerViewItem, which records the choice and enables
        // or disables Done.
        val groupAdapter = DialogGroupAdapter(context, sortedGroupItemList, groupId) { item, position ->
            ClockUtilsBaseExtended.insertSaLog(
                ClockUtils.getScreenId("101", context),
                "1811"
            )
            selectRecyclerViewItem(doneButton, item, groupId, position, view, isCopyAlarm)
        }

        groupAlarmList.adapter = groupAdapter
        mMoveAlarmDialog = null
        mMoveAlarmDialog = builder.create()

        // Set before setupDialogButtons and show(); copy mode is tracked as its own flag.
        mIsMoveDialogShowing = true
        mIsCopyDialogShowing = isCopyAlarm

        setupDialogButtons(view, mMoveAlarmDialog!!, moveDialogListener, context, isCopyAlarm)

        mMoveAlarmDialog?.show()

        // Restoring a choice must follow setupDialogButtons, which resets Done to disabled.
        // Example: selectedPosition 2 picks the third sorted group, marks it in the adapter and
        // scrolls to it.
        when (selectedPosition) {
            // The ungrouped alarm row was the selection
            -5 -> {
                view.findViewById<ConstraintLayout>(R.id.title_alarm_title)!!
                    .setBackgroundResource(R.drawable.move_dialog_select_bg)

                doneButton?.let {
                    selectAlarmGroupItem(it, groupId, groupAdapter, isCopyAlarm)
                }
            }
            -1 -> {} // Do nothing
            else -> {
                // selectedPosition must be a valid index into sortedGroupItemList here.
                doneButton?.let {
                    selectRecyclerViewItem(
                        it, sortedGroupItemList[selectedPosition], groupId,
                        selectedPosition, view, isCopyAlarm
                    )
                }
                groupAdapter.selectedPosition = selectedPosition
                groupAlarmList.scrollToPosition(selectedPosition)
            }
        }

        // Closing the picker by any path resets both flags, releases the dialog and puts the
        // stored position back to -1.
        mMoveAlarmDialog?.setOnDismissListener {
            mIsMoveDialogShowing = false
            mIsCopyDialogShowing = false
            mMoveAlarmDialog = null
            selectedGroupItemPos = -1
        }

        // Tapping the top row highlights it and selects it through selectAlarmGroupItem; a later
        // row tap clears this highlight in selectRecyclerViewItem.
        view.findViewById<ConstraintLayout>(R.id.title_alarm_title)!!.setOnClickListener {
            view.findViewById<ConstraintLayout>(R.id.title_alarm_title)!!
                .setBackgroundResource(R.drawable.move_dialog_select_bg)
            doneButton?.let {
                selectAlarmGroupItem(it, groupId, groupAdapter, isCopyAlarm)
            }
        }


    }

    /**
     * MAX_GROUP_COUNT both picks the plural form and fills the number in the text.
     */
    private fun showMaxGroupToast(context: Context) {
        val maxGroupString = context.resources.getQuantityString(
            R.plurals.cant_create_more_than_groups,
            GroupAlarmConstants.MAX_GROUP_COUNT,
            GroupAlarmConstants.MAX_GROUP_COUNT
        )

        displayToast(context, maxGroupString)
    }

    /**
     * count picks the plural form and fills the first placeholder; groupName fills the next.
     */
    fun alarmsMovedToGroupToast(context: Context, count: Int, groupName: String) {
        val moveString = context.resources.getQuantityString(
            R.plurals.move_alarms_to_groups,
            count,
            count,
            groupName
        )

        displayToast(context, moveString)
    }

    private fun displayToast(context: Context, msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    /**
     * Selects the top row: records -5, clears the adapter's row selection and redraws the row that
     * was chosen before. Done stays disabled only when groupId is 0 and not copying; for example
     * moving from group 3 enables it, moving from group 0 does not.
     */
    fun selectAlarmGroupItem(doneButton: Button, groupId: Int, adapter: DialogGroupAdapter, isCopyAlarm: Boolean) {
        selectedGroupItemPos = -5
        mSelectedGroupItem = GroupDbRepo.getGroupItem("")
        val prev = adapter.selectedPosition
        adapter.selectedPosition = -1
        adapter.notifyItemChanged(prev)
        val (enable, alpha) = if (groupId == 0 && !isCopyAlarm)
            Pair(false, 0.4f)
        else
            Pair(true, 1f)
        doneButton.isEnabled = enable
        doneButton.alpha = alpha
    }

    /**
     * Selects a sorted-list row: stores its position and item, enables Done unless the row is the
     * current group in move mode (then disabled at 0.5 alpha), and clears the top row's highlight.
     * Example: with currGroupId 4, row id 4 disables Done when moving but enables it when copying.
     */
    fun selectRecyclerViewItem(
        doneButton: Button,
        groupItem: GroupItemEntity,
        currGroupId: Int,
        position: Int,
        view: View,
        isCopyAlarm: Boolean
    ) {

        selectedGroupItemPos = position
        mSelectedGroupItem = groupItem

        val (enable, alpha) = if (groupItem.id == currGroupId && !isCopyAlarm)
            Pair(false, 0.5f)
        else
            Pair(true, 1f)

        doneButton.isEnabled = enable
        doneButton.alpha = alpha

        val alarmTitle = view.findViewById<ConstraintLayout>(R.id.title_alarm_title)!!
        alarmTitle.setBackgroundResource(R.color.transparent)
    }

    /**
     * Picks the copied or moved message; the snackbar is flagged as a move for logging in both
     * cases.
     */
    fun showAlarmMovedSnackBar(context: Context, activity: Activity, groupId: Int, isCopyAlarm: Boolean) {
        val snackbarMessage = if (isCopyAlarm) {
            context.resources.getString(R.string.alarm_copied)
        } else context.resources.getString(R.string.alarm_moved)
        showAlarmSnackBar(context, activity, groupId, snackbarMessage, true)
    }

    /**
     * Shows a long snackbar on the Activity's content view with a View action; returns without
     * showing anything if that view cannot be found.
     */
    fun showAlarmSnackBar(
        context: Context,
        activity: Activity,
        groupId: Int,
        message: String,
        isAlarmMoved: Boolean = false,
        alarmId: Int = -1,
        listener: ViewAlarmListener? = null
    ) {
        Log.secD(TAG, "showAlarmMovedSnackBar()")

        val view: View = activity.window?.decorView?.findViewById(android.R.id.content) ?: return

        val snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG)

        snackbar.setAction(context.resources.getString(R.string.view)) {
            if (isAlarmMoved)
                ClockUtilsBaseExtended.insertSaLog(
                    ClockUtils.getScreenId("101", context),
                    "1830"
                )
            // With a listener and group 0 the alarm is highlighted in place; in every other case
            // the group's alarm screen opens, with alarmId -1 when none was given.
            if (listener != null && groupId == 0) listener.highlightAlarm(alarmId)
            else GroupAlarmUtil.startGroupAlarmActivity(context, groupId, alarmId)
        }
        snackbar.show()
    }

    /**
     * Builds the rename dialog, prefilled with restoredGroupName or the group's current name. On
     * Rename it writes the trimmed name into groupItem, updates the database, refreshes the
     * upcoming group alarm notification and widgets, and reports RENAME_GROUP with 0. Blocked
     * while mIsDialogShowing is set.
     */
    fun showGroupAlarmRenameDialog(
        context: Context, groupItem: GroupItemEntity,
        groupDialogListener: GroupDialogListener?,
        restoredGroupName: String? = null
    ) {

        if (mIsDialogShowing) {
            return
        }

        Log.secD(TAG, "showGroupAlarmRenameDialog()")
        val currGroupItems = GroupDbRepo.getAllGroupItems(context)

        var builder: AlertDialog.Builder
        val inflater = LayoutInflater.from(context)
        val view: View = inflater.inflate(R.layout.add_group_alarm_dialog, null)
        builder = if (StateUtils.isCustomTheme(context)) {
            AlertDialog.Builder(context, R.style.UnmappedColorMyCustomThemeForDialog)
        } else {
            AlertDialog.Builder(context, R.style.MyCustomThemeForDialog)
        }
        builder.setView(view)

        val groupTitle = view.findViewById<TextView>(R.id.group_alarm_title)!!
        groupTitle.text = context.getText(R.string.rename_group)

        val groupNameInputLayout = view.findViewById<TextInputLayout>(R.id.group_alarm_name_input_layout)!!

        if (StateUtils.isCustomTheme(context) && groupNameInputLayout != null) {
            groupNameInputLayout.cursorColor = context.getColorStateList(R.color.primary)
        }
        val groupName = view.findViewById<EditText>(R.id.group_alarm_name)!!

        groupName.hint = context.getText(R.string.enter_group_name)
        val def: Editable = Editable.Factory.getInstance().newEditable(
            groupItem.groupName
        )
        val temp: Editable? = restoredGroupName?.let {
            Editable.Factory.getInstance().newEditable(
                it
            )
        }
        // Restored text takes priority over the current name.
        groupName.text = temp ?: def

        groupName.highlightColor = context.resources.getColor(R.color.dialog_text_highlight_color, null)
        if (restoredGroupName == null) {
            groupName.selectAll()
        }
        groupName.showSoftInputOnFocus = true
        groupName.requestFocus()

        // Same delayed keyboard request as the add dialog.
        Handler(Looper.getMainLooper()).postDelayed({
            focusRenameInput(
                groupName,
                context
            )
        }, 200)

        builder.setPositiveButton(R.string.rename) { di, _ ->
            ClockUtilsBaseExtended.insertSaLog(
                ClockUtils.getScreenId("190", context),
                "1809"
            )
            // groupItem is changed in place, so the caller's object carries the new name too.
            groupItem.groupName = groupName.text.toString().trim()
            GroupDbRepo.updateGroupItem(context, groupItem)
            AlarmNotificationHelper.refreshUpcomingGroupAlarmNotification(context, groupItem.id)
            AlarmUtil.notifyAlarmWidgetChange(context)
            groupDialogListener?.onPositiveAction(0, DialogType.RENAME_GROUP)
            // cancel() also dismisses an AlertDialog, so the dismiss listener still resets the
            // flags.
            di.cancel()
        }

        builder.setNegativeButton(R.string.cancel) { di, _ ->
            ClockUtilsBaseExtended.insertSaLog(
                ClockUtils.getScreenId("190", context),
                "1808"
            )
            di.cancel()
            mRenameDialogShow = false
        }
        val dialog: AlertDialog = builder.create()
        // Stored in mDialog before show(), since the positive button is later read through
        // mDialog.
        mDialog = dialog
        mIsDialogShowing = true
        mRenameDialogShow = true
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE or
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        dialog.show()
        dialog.setOnDismissListener {
            mIsDialogShowing = false
            mRenameDialogShow = false
            mDialog = null
        }

        val lf = TextLengthFilter(context, groupNameInputLayout, 20, object : TextLengthFilter.onErrorTextListener {
            override fun onErrorText(isErrorText: Boolean) {
                if (!isErrorText) return
                groupNameInputLayout.findViewById<View>(R.id.textinput_error)!!.post {
                    scrollToBottom(view)
                }
            }

            private fun scrollToBottom(view: View) {
                (view as ScrollView).fullScroll(View.FOCUS_DOWN)
            }
        })
        groupName.filters = arrayOf<InputFilter>(lf)
        // Read after show(), when AlertDialog has created its buttons.
        val button = mDialog?.getButton(AlertDialog.BUTTON_POSITIVE)
        if (groupName.text.isEmpty()) {
            disablePositiveButton(button!!)
        }

        mChangeDialogText = groupName.text.toString()
        if (restoredGroupName != null) {
            // Re-run the length filter on the restored text
            if (mChangeDialogText!!.isNotEmpty()) {
                val sourceString = groupName.text.toString()
                lf.filter("", 0, 0, SpannedString.valueOf(sourceString), sourceString.length, sourceString.length)
            }
        }
        // If the group list holds this group under its current name, an unchanged prefill matches
        // it and Rename starts disabled; here no error text is shown for it.
        val groupNameStr = mChangeDialogText!!.trim()
        if (sameGroupNameExist(currGroupItems, groupNameStr)) {
            disablePositiveButton(button!!)
        }
        button?.let {
            enableDisablePositiveButton(context, it, groupName, currGroupItems, groupNameInputLayout)
        }
    }

    /**
     * Attaches a watcher that re-checks on every edit: blank after trimming disables the button,
     * an exact match with an existing name disables it and shows the in-use error, and anything
     * else enables it. Example: typing "Work " while "Work" exists trims to a match and disables.
     */
    private fun enableDisablePositiveButton(
        context: Context,
        button: Button,
        groupName: EditText,
        currGroupItems: List<GroupItemEntity>,
        groupNameInputLayout: TextInputLayout
    ) {
        groupName.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.toString().trim().length == 0) {
                    disablePositiveButton(button)
                } else if (sameGroupNameExist(currGroupItems, s.toString().trim())) {
                    disablePositiveButton(button)
                    groupNameInputLayout.setBoxStrokeErrorColor(context.getColorStateList(R.color.text_input_error_color))
                    groupNameInputLayout.setErrorTextColor(context.getColorStateList(R.color.text_input_error_color))
                    groupNameInputLayout.error = context.getString(R.string.group_name_already_in_use)
                } else {
                    enablePositiveButton(button)
                }
            }

            // Stores the raw, untrimmed text.
            override fun afterTextChanged(s: Editable?) {
                mChangeDialogText = s.toString()
            }
        })
    }

    /**
     * Clickable and enabled are both turned off; the 0.4 alpha gives the dimmed look.
     */
    private fun disablePositiveButton(button: Button) {
        button.alpha = 0.4f
        button.isClickable = false
        button.isEnabled = false
    }

    private fun enablePositiveButton(button: Button) {
        button.alpha = 1f
        button.isClickable = true
        button.isEnabled = true
    }

    /**
     * Exact, case-sensitive comparison, so names differing only in case or inner spaces count as
     * different.
     */
    private fun sameGroupNameExist(currGroupItems: List<GroupItemEntity>, checkGroupName: String): Boolean {
        for (currGroupItem in currGroupItems) {
            if (currGroupItem.groupName == checkGroupName) {
                return true
            }
        }
        return false
    }

    /**
     * Ctrl+S on key down presses the positive button only if it is enabled, and consumes the key
     * even when it is not; any other key returns false so normal handling goes on.
     */
    private fun setUpKeyEventListener(builder: AlertDialog.Builder) {
        builder.setOnKeyListener(DialogInterface.OnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_S &&
                event.action == KeyEvent.ACTION_DOWN &&  // ctrl+S
                event.isCtrlPressed
            ) {
                val positiveBtn = (dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE)
                if (positiveBtn.isEnabled) {
                    positiveBtn.callOnClick()
                }
                return@OnKeyListener true
            }
            false
        })
    }

    /**
     * Offers creating a new alarm in the group or loading existing alarms into it; each option
     * logs, starts its screen and dismisses mDialog. Focus is posted to the create option after
     * layout.
     */
    fun showLoadAlarmDialog(context: Context, activity: Activity, alarmListView: AlarmListView, groupId: Int) {
        if (mIsDialogShowing) return
        val builder = AlertDialog.Builder(context)
        val inflater = LayoutInflater.from(context)
        val view: View = inflater.inflate(R.layout.dialog_create_load_alarm, null)
        builder.setView(view)
        val tvCreate = view.findViewById<TextView>(R.id.tv_create_alarm)!!
        val tvLoad = view.findViewById<TextView>(R.id.tv_load_alarm)!!
        tvCreate.setOnClickListener { v -> onCreateAlarmClicked(context, alarmListView, groupId, v) }
        tvLoad.setOnClickListener { v -> onLoadAlarmClicked(context, activity, groupId, alarmListView, v) }
        view.post { focusTextView(tvCreate) }
        mDialog = null
        mDialog = builder.create()
        mIsDialogShowing = true
        mLoadDialogShow = true
        mDialog?.show()
        mDialog?.setOnDismissListener {
            mIsDialogShowing = false
            mLoadDialogShow = false
            mDialog = null
        }
    }

    /**
     * True as soon as any given alarm's value from getMillisTimeAsInt lies in 500 to 1000
     * inclusive; null or empty ids, missing alarms and values outside that range give false.
     * Example: 1200 then 730 returns true at 730; 1001 alone returns false.
     */
    private fun showMorningGroupSuggestion(context: Context, alarmIdsForSuggestion: List<Int>? = null): Boolean {
        var isMorningGroup: Boolean
        isMorningGroup = false
        if (!alarmIdsForSuggestion.isNullOrEmpty()) {
            for (alarmId in alarmIdsForSuggestion) {
                val alarmItem: AlarmItemBase? = AlarmMainDbRepoHelper.getAlarm(context, alarmId)
                val alarmTime: Int? = alarmItem?.let { alarm ->
                    AlarmUtil.getMillisTimeAsInt(alarm.mAlarmAlertTime)
                }
                alarmTime?.let {
                    if (500 <= it && it < 1001) {
                        isMorningGroup = true
                        return isMorningGroup
                    }
                }
            }
        }
        return isMorningGroup
    }

    /**
     * Opens the alarm editor in create mode, passing -1 and the group id, then closes the choice
     * dialog.
     */
    private fun onCreateAlarmClicked(
        context: Context,
        alarmListView: AlarmListView,
        groupId: Int,
        v: View
    ) {
        ClockUtilsBaseExtended.insertSaLog(
            ClockUtils.getScreenId("190", context),
            "3095")
        alarmListView.startAlarmEdit("alarm_create", -1,
            groupId)
        mDialog?.dismiss()
    }

    /**
     * Opens the group alarm screen for result with the list data, then closes the choice dialog.
     */
    private fun onLoadAlarmClicked(
        context: Context,
        activity: Activity,
        groupId: Int,
        alarmListView: AlarmListView,
        v: View
    ) {
        ClockUtilsBaseExtended.insertSaLog(
            ClockUtils.getScreenId("190", context),
            "3096"
        )
        GroupAlarmUtil.startGroupAlarmActivityForResult(context, activity, groupId,
            alarmListView.mListViewData, 5, true)
        mDialog?.dismiss()
    }

    /**
     * Confirms deleting groups with a plural message built from selectedGroupsAlarmCount; skipped
     * while another dialog is open or the Activity is finishing or destroyed. Delete only logs and
     * reports DELETE_GROUP; nothing is deleted in this object.
     */
    fun showDeleteGroupDialog(context: Context, selectedGroupsAlarmCount: Int, groupDialogListener: GroupDialogListener) {
        if (mIsDialogShowing) return
        if (isNeedToShowDialog(context)) return
        Log.secD(TAG, "showDeleteGroupDialog()")
        val deleteDialogBuilder = AlertDialog.Builder(context)
        val msg: String = context.resources.getQuantityString(
            R.plurals.delete_group_also_delete_alarms,
            selectedGroupsAlarmCount, selectedGroupsAlarmCount
        )
        deleteDialogBuilder.setMessage(msg)
        deleteDialogBuilder.setNegativeButton(R.string.cancel) { di: DialogInterface, _ ->
            onDeleteCancelClicked(
                di
            )
        }
        deleteDialogBuilder.setPositiveButton(R.string.delete) { di: DialogInterface, i: Int ->
            onDeleteConfirmed(
                context,
                groupDialogListener,
                di,
                i
            )
        }
        mDialog = null
        mDialog = deleteDialogBuilder.create()
        mIsDialogShowing = true
        mIsDeleteDialogShowing = true
        mDialog?.show()
        // Coloured after show(), since the button exists only then; the null check covers
        // getButton returning null.
        val deleteButton: TextView? = mDialog?.getButton(AlertDialog.BUTTON_POSITIVE)
        if (deleteButton != null) {
            deleteButton.setTextColor(context.resources.getColor(R.color.bedtime_delete_dialog_button_color,
                null))
        }
        mDialog?.setOnDismissListener {
            mIsDialogShowing = false
            mIsDeleteDialogShowing = false
            mDialog = null
        }
    }


    /**
     * Confirms ungrouping; skipped while another dialog is open or the Activity is finishing or
     * destroyed. The Move button only logs and reports UNGROUP with 0; no alarm is changed in this
     * object.
     */
    fun showUngroupDialog(context: Context, groupDialogListener: GroupDialogListener) {
        if (mIsDialogShowing) return
        if (isNeedToShowDialog(context)) return
        Log.secD(TAG, "showUngroupDialog()")
        val ungroupDialogBuilder = AlertDialog.Builder(context)
        ungroupDialogBuilder.setMessage(context.resources.getString(R.string.your_alarms_wont_be_deleted))
        ungroupDialogBuilder.setNegativeButton(R.string.cancel) { di: DialogInterface, i: Int ->
            onUngroupCancelClicked(
                di,
                i
            )
        }
        ungroupDialogBuilder.setPositiveButton(R.string.move) { di: DialogInterface, i: Int ->
            onUngroupConfirmed(context, groupDialogListener, di, i)
        }
        mDialog = null
        mDialog = ungroupDialogBuilder.create()
        mIsDialogShowing = true
        mIsUngroupDialogShowing = true
        mDialog?.show()
        mDialog?.setOnDismissListener {
            mIsDialogShowing = false
            mIsUngroupDialogShowing = false
            mDialog = null
        }
    }

    private fun onDeleteCancelClicked(dialog: DialogInterface) {
        dialog.dismiss()
    }

    private fun onDeleteConfirmed(
        context: Context, groupDialogListener: GroupDialogListener,
        dialog: DialogInterface, i: Int
    ) {
        ClockUtilsBaseExtended.insertSaLog(
            ClockUtils.getScreenId("192", context),
            "1829"
        )
        groupDialogListener.onPositiveAction(0, DialogType.DELETE_GROUP)
        dialog.dismiss()
    }

    private fun onUngroupCancelClicked(dialog: DialogInterface, i: Int) {
        dialog.dismiss()
    }

    private fun onUngroupConfirmed(
        context: Context, groupDialogListener: GroupDialogListener, dialog: DialogInterface,
        i: Int
    ) {
        ClockUtilsBaseExtended.insertSaLog(
            ClockUtils.getScreenId("192", context),
            "1828"
        )
        groupDialogListener.onPositiveAction(0, DialogType.UNGROUP)
        dialog.dismiss()
    }

    /**
     * True means the caller must not show a dialog: only an Activity that is finishing or
     * destroyed gives true, and any other Context gives false.
     */
    private fun isNeedToShowDialog(context: Context): Boolean {
        var needled = false
        if (context is Activity && (context.isFinishing() || context.isDestroyed())) {
            needled = true
        }
        return needled
    }

    /**
     * Logs, puts the stored picker position back to -1 and dismisses; the dismiss listener resets
     * the flags.
     */
    private fun onCancelButtonClick(context: Context, alertDialog: AlertDialog, view: View) {
        ClockUtilsBaseExtended.insertSaLog(
            ClockUtils.getScreenId("101", context), "1812"
        )
        selectedGroupItemPos = -1
        alertDialog.dismiss()
    }

    /**
     * Dismisses only a dialog that is showing, and logs instead of throwing if dismiss fails, so
     * cleanup can go on whatever state the window is in.
     */
    private fun safeDismissDialog(dialog: AlertDialog?) {
        try { dialog?.takeIf { it.isShowing }?.dismiss() }
        catch (e: Exception) { AlarmLogger.logError("Error dismissing dialog: ", e.message, TAG) }
    }
}
