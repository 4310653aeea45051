/*
 * Shows a dialog that renames a timer and can also save the timer's duration, with the typed name,
 * as a preset. createChangeTimerNamePopUp registers a receiver and inflates the view. It then
 * fills the name field and checkbox through setTimerItem and wires the Save and Cancel actions
 * through setButtonAction. Finally createAddPresetPopupSetBuilderOnKeyListener adds key handling,
 * creates the dialog and shows it. The fields mHour, mMinute, mSecond and mTimerName are the
 * baseline for every preset-duplicate check, and that check greys out the add-preset row.
 * saveChangeNamePopUp and restoreChangeTimerNamePopup carry the typed text, checkbox and error
 * state across recreation, and any dismissal unregisters the receiver.
 */
package com.sec.android.app.clockpackage.timer.ui.view

import android.app.AlertDialog
import com.samsung.android.sem.semSetBackgroundBlurEnabled
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Resources
import android.database.sqlite.SQLiteFullException
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Toast

import com.google.android.material.textfield.TextInputLayout
import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.ClockUtilsBaseExtended
import com.sec.android.app.clockpackage.common.util.Feature
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.common.util.StateUtils
import com.sec.android.app.clockpackage.common.util.StateUtilsBase
import com.sec.android.app.clockpackage.common.util.TextLengthFilter
import com.sec.android.app.clockpackage.timer.R
import com.sec.android.app.clockpackage.timer.callback.OnTimerNameChangeListener
import com.sec.android.app.clockpackage.timer.callback.TimerAddPresetPopupListener
import com.sec.android.app.clockpackage.timer.model.TimerItem
import com.sec.android.app.clockpackage.timer.model.TimerPresetItem
import com.sec.android.app.clockpackage.timer.repo.TimerDbRepo
import com.sec.android.app.clockpackage.timer.util.TimerManager
import com.sec.android.app.clockpackage.timer.util.TimerUtils

import java.util.Locale
import java.util.regex.Pattern

/**
 * mTimerItem is the timer being renamed. mTimerAddPresetPopupListener supplies preset lookups and
 * refreshes the preset view. mTimerChangeListener is told the timer ID after a rename is stored.
 */
class ChangeTimerNamePopUp(
    private val mContext: Context,
    private var mTimerItem: TimerItem,
    private var mTimerAddPresetPopupListener: TimerAddPresetPopupListener,
    private var mTimerChangeListener: OnTimerNameChangeListener
) {

    /**
     * Row holding the checkbox. It gets a click listener that toggles the checkbox, or none while
     * an existing preset already matches the unchanged name.
     */
    private lateinit var mAddPresetLayout: LinearLayout
    /**
     * Assigned only in createAddPresetPopupSetBuilderOnKeyListener. Every public method that reads
     * it throws if it is called before createChangeTimerNamePopUp has run.
     */
    private lateinit var mChangeTimerNameDialog: AlertDialog
    private lateinit var mDialogView: View
    /**
     * Duration parts filled by getHrMinSec. They are used both for duplicate-preset lookups and as
     * the time of a newly added preset.
     */
    private var mHour: Int = 0
    /**
     * Set only by restoreChangeTimerNamePopup. On recreation it forces the checkbox back to
     * checked, even when the add-preset row would otherwise be disabled.
     */
    private var mIsTimerPreviouslyChecked: Boolean = false
    private var mMinute: Int = 0
    private var mSecond: Int = 0
    /**
     * Inflated lazily from a ViewStub in setCheckBox and cleared by releaseResources, so the next
     * created dialog inflates its own checkbox.
     */
    private var mTimerCheckBox: CheckBox? = null
    /**
     * Baseline name compared with the field text. init sets it to the generated default, and
     * setTimerItem replaces it with the stored name when that is non-empty.
     */
    private var mTimerName: String?
    private lateinit var mTimerNameEditText: EditText
    /**
     * Suffix for the row's accessibility text, giving for example "<checked>, <add preset>,
     * <checkbox>".
     */
    private val commonString = ", " + mContext.getString(R.string.timer_add_preset) + ", " + mContext.getString(R.string.checkbox)
    // Closes the popup when the timer being renamed no longer exists after an alert start/stop
    private var mBroadcastReceiver: BroadcastReceiver? = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val action = intent?.getAction()
            // All three must hold: one of the two alert actions, no timer row left for this ID in
            // the repository, and the dialog still on screen.
            if (("com.sec.android.app.clockpackage.timer.TIMER_STARTED_IN_ALERT_INTERNAL" == action
                        || "com.sec.android.app.clockpackage.timer.TIMER_STOPPED_IN_ALERT" == action)
                && TimerDbRepo.getInstance().getTimer(mTimerItem.mTimerID.toInt()) == null
                && mChangeTimerNameDialog.isShowing) {
                dismissChangeTimerNamePopup()
            }
        }
    }
    /**
     * Field text restored from a Bundle. On recreation it refills the field and decides whether
     * Save starts enabled.
     */
    private var mPreviousName = ""

    init {
        mTimerName = TimerUtils.getTimerName(mTimerItem.mTimerOriginalInputTime, mContext)
        mPreviousName = ""
    }

    /**
     * Looks up a preset by the item's stored name (empty when null) and the parsed duration. The
     * callers treat -1 as "no such preset". The edited text is not used here.
     */
    private fun checkIfPresetExist(timerItem: TimerItem): Long {
        return mTimerAddPresetPopupListener.getDuplicatedPresetId(timerItem.mTimerName.orEmpty(), mHour, mMinute, mSecond)
    }

    /**
     * Key handling must be set on the builder before create(), so this method is called last in
     * createChangeTimerNamePopUp, after the view and buttons are on the builder.
     */
    private fun createAddPresetPopupSetBuilderOnKeyListener(
        timerNameChangeDialog: AlertDialog.Builder, recreate: Boolean, errorEnable: Boolean, timerNameTextInputLayout: TextInputLayout) {
        timerNameChangeDialog.setOnKeyListener(DialogInterface.OnKeyListener { dialogInterface, keyCode, event ->
            when (keyCode) {
                // Ctrl+S saves
                KeyEvent.KEYCODE_S -> if (event.action == KeyEvent.ACTION_DOWN && event.isCtrlPressed) {
                    val button = (dialogInterface as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)
                    if (button.isEnabled) {
                        button.callOnClick()
                    }
                    return@OnKeyListener true
                }
                // While the field has focus, or on key-up, the event returns false so the EditText
                // moves its cursor. Otherwise focus is moved by hand in the pressed direction.
                // DPAD_DOWN is not handled here.
                KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_UP -> if (mTimerNameEditText.hasFocus() || event.action != KeyEvent.ACTION_DOWN) {
                    return@OnKeyListener false
                } else {
                    // FOCUS_UP is the default, which covers KEYCODE_DPAD_UP.
                    var keyDirection = View.FOCUS_UP
                    when (keyCode) {
                        KeyEvent.KEYCODE_DPAD_RIGHT -> keyDirection = View.FOCUS_RIGHT
                        KeyEvent.KEYCODE_DPAD_LEFT -> keyDirection = View.FOCUS_LEFT
                    }
                    val currentFocus = (dialogInterface as AlertDialog).getCurrentFocus()
                    val nextFocusView = currentFocus?.focusSearch(keyDirection)
                    nextFocusView?.requestFocus(keyDirection)
                    return@OnKeyListener true
                }
                // Enter in the field returns true for both down and up, so the field never
                // receives it. The Save-or-Cancel action runs only on key-up.
                KeyEvent.KEYCODE_ENTER -> if (mTimerNameEditText.hasFocus()) {
                    if (event.action == KeyEvent.ACTION_UP) {
                        val alertDialog = dialogInterface as AlertDialog
                        val saveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                        val cancelButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                        if (saveButton.isEnabled) {
                            saveButton.callOnClick()
                        } else {
                            // Save is disabled only for an empty name, so Enter then moves focus
                            // to Cancel instead of saving.
                            cancelButton.requestFocus()
                        }
                    }
                    return@OnKeyListener true
                }
            }
            false
        })
        mChangeTimerNameDialog = timerNameChangeDialog.create()
        // Margins and gravity are written to the window attributes before show().
        setDialogMargin()
        mChangeTimerNameDialog.show()

        // updateWindowParams does nothing unless the dialog is showing, so it must follow show().
        updateWindowParams()
        // The restored text was set before the TextWatcher existed, so the Save button state has
        // to be applied explicitly here.
        if (recreate) {
            enableDisableAddBtn(mPreviousName)
            if (errorEnable) {
                // The error text takes the limit of 40, matching the literal passed to
                // TextLengthFilter.
                timerNameTextInputLayout.setError(
                    mContext.getResources().getString(R.string.input_max_message, TIMER_NAME_MAX_LENGTH))
                timerNameTextInputLayout.setErrorEnabled(true)
            }
        }

        // In multi-window mode the host's soft input mode is switched off here, and the dismiss
        // listener switches it back on after 100 ms.
        if (mTimerAddPresetPopupListener.isMultiWindowMode()) {
            mTimerAddPresetPopupListener.onSetSoftInputMode(false)
        }
    }

    /**
     * Only an empty string disables Save. A name made only of spaces still enables it.
     */
    private fun enableDisableAddBtn(curName: String) {
        val addBtn = mChangeTimerNameDialog.getButton(DialogInterface.BUTTON_POSITIVE)
        if (curName.isEmpty()) {
            addBtn.alpha = 0.4f
            addBtn.isClickable = false
            addBtn.isEnabled = false
        } else {
            addBtn.alpha = 1.0f
            addBtn.isClickable = true
            addBtn.isEnabled = true
        }
    }

    /**
     * Expects three colon-separated parts. Each part is parsed on its own and a non-numeric part
     * stays 0, so "1:xx:05" gives 1 hour, 0 minutes and 5 seconds.
     */
    private fun getHrMinSec(originalInputTime: String) {
        val time = originalInputTime.split(":").toTypedArray()
        var hour = 0
        var minute = 0
        var second = 0
        try {
            hour = time[0].toInt()
        } catch (e: NumberFormatException) {
        }

        try {
            minute = time[1].toInt()
        } catch (e: NumberFormatException) {
        }

        try {
            second = time[2].toInt()
        } catch (e: NumberFormatException) {
        }
        mHour = hour
        mMinute = minute
        mSecond = second
    }

    /**
     * The receiver is unregistered at most once. The exception for a receiver that is not
     * registered is only logged, and the field is nulled in finally so a repeat call skips this
     * block.
     */
    private fun releaseResources() {
        mTimerCheckBox = null
        if (mBroadcastReceiver != null) {
            try {
                mContext.unregisterReceiver(mBroadcastReceiver)
            } catch (e: IllegalArgumentException) {
                Log.secW(TAG, "catch ignore / $e")
            } finally {
                mBroadcastReceiver = null
            }
        }
    }

    /**
     * presetCount is the value read when the dialog was created. It is not refreshed while the
     * dialog is open.
     */
    private fun setButtonAction(timerNameChangeDialog: AlertDialog.Builder, timerItem: TimerItem, presetCount: Int) {
        timerNameChangeDialog
            .setPositiveButton(
                R.string.timer_preset_save
            ) { dialog, which ->
                hideSoftInput()
                dialog.dismiss()
                val enteredName = mTimerNameEditText.text.toString()
                // Line separators in the typed text are replaced by spaces before the name is
                // compared or stored.
                val inputName =
                    Pattern.compile(System.lineSeparator()).matcher(enteredName)
                        .replaceAll(" ")
                // The name is unchanged and a preset with that name and duration already exists,
                // so only the "already in list" toast is shown and the timer's name is not
                // rewritten.
                if (inputName == mTimerName && checkIfPresetExist(mTimerItem) != -1L) {
                    val message = mContext.getResources().getString(R.string.timer_preset_already_in_list)
                    showToast(String.format(message, inputName))
                    ClockUtilsBaseExtended.insertSaLog(ClockUtils.getScreenId("127", mContext), "4010", 0L)
                } else {
                    try {
                        // This branch renames the matching preset to the field text, stores it,
                        // and selects it in the preset list.
                        if (checkIfPresetExist(timerItem) != -1L && inputName == mTimerName) {
                            val presetId = checkIfPresetExist(timerItem)
                            val presetItem = mTimerAddPresetPopupListener.onGetPresetItemById(presetId)
                            presetItem?.name = mTimerNameEditText.text.toString()
                            TimerPresetItem.updatePreset(mContext.contentResolver, presetItem)
                            mTimerAddPresetPopupListener.onSetSelectedPresetId(presetId)
                            ClockUtilsBaseExtended.insertSaLog(ClockUtils.getScreenId("127", mContext), "4010", 0L)
                        } else {
                            // A new preset is built only when the box is checked and fewer than 20
                            // presets exist. It is inserted only if no preset has the same name
                            // and duration.
                            if (mTimerCheckBox!!.isChecked && presetCount < 20) {
                                val presetItem = TimerPresetItem()
                                presetItem.name = inputName
                                presetItem.setTime(mHour, mMinute, mSecond)
                                if (mTimerAddPresetPopupListener.getDuplicatedPresetId(inputName, mHour, mMinute, mSecond) == -1L) {
                                    val item = mTimerAddPresetPopupListener.onGetPresetItemByPosition(presetCount - 1)
                                    // The new preset is ordered one after the preset at the last
                                    // position. If that lookup yields null, its order is 0.
                                    presetItem.order = item?.order?.plus(1) ?: 0
                                    TimerPresetItem.addPreset(mContext.contentResolver, presetItem)
                                    mTimerAddPresetPopupListener.onUpdatePresetView(true)
                                    val message = mContext.getString(R.string.timer_added)
                                    showToast(message)
                                } else {
                                    // The Japanese locale uses a separate string that is not
                                    // formatted with the name.
                                    val message =
                                        if ("ja" == Locale.getDefault().language) {
                                            mContext.resources.getString(R.string.timer_preset_already_in_list_ja)
                                        } else {
                                            String.format(mContext.resources.getString(R.string.timer_preset_already_in_list), inputName)
                                        }
                                    showToast(message)
                                }
                            } else {
                                // When the box is checked but 20 presets already exist, the limit
                                // toast is shown. An unchecked box adds no preset and shows
                                // nothing.
                                if (mTimerCheckBox!!.isChecked) {
                                    val message = String.format(mContext.resources.getQuantityString(R.plurals.timer_max_preset, 20, 20))
                                    ClockUtils.showToast(mContext, message, Toast.LENGTH_LONG)
                                }
                            }
                        }
                        // The timer is renamed and the listener notified in both non-toast paths,
                        // even when the preset was rejected as a duplicate. A SQLiteFullException
                        // anywhere in the try skips the rest and shows the memory-full toast.
                        TimerDbRepo.getInstance().updateTimerName(timerItem.mTimerID, inputName, mContext)
                        mTimerChangeListener.onTimerNameChanged(timerItem.mTimerID.toInt())
                        ClockUtilsBaseExtended.insertSaLog(ClockUtils.getScreenId("127", mContext), "4010", 1L)
                    } catch (e: SQLiteFullException) {
                        showToast(mContext.getString(R.string.memory_full))
                    }
                }
            }
            .setNegativeButton(
                R.string.cancel
            ) { dialog, which ->
                hideSoftInput()
                // cancel() leads to the dismiss listener, which releases the receiver.
                dialog.cancel()
                ClockUtilsBaseExtended.insertSaLog(ClockUtils.getScreenId("127", mContext), "4009")
            }
    }

    /**
     * The checkbox itself is made neither focusable nor clickable, so only a click on the
     * surrounding row toggles it.
     */
    private fun setCheckBox(regLayout: View, isRecreate: Boolean) {
        if (mTimerCheckBox == null) {
            val timerCheckBoxStub = regLayout.findViewById<View>(R.id.timer_checkBox_stub) as ViewStub
            timerCheckBoxStub.inflate()
            mTimerCheckBox = regLayout.findViewById<View>(R.id.timerListCheckBox) as CheckBox
            mTimerCheckBox!!.visibility = View.VISIBLE
            mTimerCheckBox!!.isFocusable = false
            mTimerCheckBox!!.isClickable = false
        }

        val currentName = mTimerNameEditText.text.toString()
        // The row is disabled and unchecked when a matching preset exists and the text still
        // equals the baseline name. The one exception is recreation with a box that was checked
        // before. The TextWatcher passes false, so editing back to the baseline name unchecks the
        // box.
        if (checkIfPresetExist(mTimerItem) != -1L && currentName == mTimerName
            && (!mIsTimerPreviouslyChecked || !isRecreate)) {
            mTimerCheckBox!!.alpha = 0.4f
            mTimerCheckBox!!.isChecked = false
            mAddPresetLayout.setOnClickListener(null)
        } else {
            mTimerCheckBox!!.alpha = 1.0f
            mAddPresetLayout.setOnClickListener {
                mTimerCheckBox!!.isChecked = !(mTimerCheckBox!!.isChecked)
                mAddPresetLayout.contentDescription =
                    if (mTimerCheckBox!!.isChecked) {
                        mContext.getString(R.string.checked) + commonString
                    } else {
                        mContext.getString(R.string.not_checked) + commonString
                    }
            }
        }
        // Runs after the enable logic, so a restored checked state wins over the disabled branch
        // above.
        if (mIsTimerPreviouslyChecked && isRecreate) {
            mTimerCheckBox!!.isChecked = true
        }
    }

    private fun setTimerItem(regLayout: View, timerItem: TimerItem, timerNameTextInputLayout: TextInputLayout, isRecreate: Boolean) {
        // The time string from TimerUtils.makeTimeString is split by getHrMinSec into mHour,
        // mMinute and mSecond.
        getHrMinSec(TimerUtils.makeTimeString(timerItem.mTimerOriginalInputTime))
        mTimerName = timerItem.mTimerName
        if (mTimerName.isNullOrEmpty()) {
            mTimerName = TimerUtils.getTimerName(timerItem.mTimerOriginalInputTime, mContext)
        }

        mTimerNameEditText = regLayout.findViewById<View>(R.id.timer_name_text) as EditText
        mAddPresetLayout = regLayout.findViewById<View>(
            R.id.add_preset_layout) as LinearLayout
        mTimerNameEditText.setText(mTimerName?.trim())
        // On recreation the restored text replaces the baseline name in the field.
        if (isRecreate) {
            mTimerNameEditText.setText(mPreviousName.trim())
        }
        // The filter caps input at 40 characters. Its callback scrolls so the error message shows.
        val textLengthFilter = TextLengthFilter(mContext, timerNameTextInputLayout, 40, object : TextLengthFilter.onErrorTextListener {
            override fun onErrorText(isVisibleError: Boolean) {
                if (isVisibleError) {
                    val textLayoutErrorView = timerNameTextInputLayout.findViewById<View>(
                        R.id.textinput_error)
                    // Scroll the dialog content so the error text below the input is visible
                    textLayoutErrorView.post {
                        val scrollView = regLayout as ScrollView
                        val scrollY = scrollView.scrollY
                        // Posted so the error view is laid out first. It scrolls down by twice the
                        // input layout's height from the current offset.
                        scrollView.scrollTo(0, timerNameTextInputLayout.height * 2 + scrollY)
                    }
                }
            }
        })
        mTimerNameEditText.setFilters(arrayOf<InputFilter>(
            textLengthFilter))
        mTimerNameEditText.requestFocus()
        // The keyboard is requested 200 ms after focus is given. showSoftInput checks that the
        // field still has focus.
        Handler(Looper.getMainLooper()).postDelayed( {
            showSoftInput()
        }, 200)
        mTimerNameEditText.setSelection(mTimerNameEditText.length())
        // setCheckBox must run before updateAddPresetView, which dereferences mTimerCheckBox in
        // its enabled branch.
        setCheckBox(regLayout, isRecreate)
        updateAddPresetView(regLayout)
        // Added after the initial setText calls, so those calls do not trigger it. Each later edit
        // recomputes the checkbox, the row state and the Save button.
        mTimerNameEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                setCheckBox(regLayout, false)
                updateAddPresetView(regLayout)
                enableDisableAddBtn(s.toString())
            }

        })
    }

    /**
     * Positions the toast bottom-centre, using the platform dimension resource "toast_y_offset" as
     * its vertical offset.
     */
    private fun showToast(string: String) {
        val toast = Toast.makeText(mContext, string, Toast.LENGTH_LONG)
        val toastYOffset = Resources.getSystem().getIdentifier("toast_y_offset", "dimen", "android")
        toast.setGravity(
            Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, mContext.getResources().getDimensionPixelSize(toastYOffset))
        toast.show()
    }

    /**
     * Applies the same matching-preset test as setCheckBox. When a preset matches, the row shows
     * as disabled. Otherwise its description reflects the checkbox state.
     */
    private fun updateAddPresetView(layoutView: View) {
        val addPresetLayout = layoutView.findViewById<View>(
            R.id.add_preset_layout) as LinearLayout
        val currentName = mTimerNameEditText.text.toString()
        if (checkIfPresetExist(mTimerItem) != -1L && currentName == mTimerName) {
            addPresetLayout.setAlpha(0.4f)
            addPresetLayout.setContentDescription(mContext.getString(R.string.disabled) + commonString)
            return
        }
        addPresetLayout.setAlpha(1.0f)
        mAddPresetLayout.setContentDescription(
            if (mTimerCheckBox!!.isChecked) {
                mContext.getString(R.string.checked) + commonString
            } else {
                mContext.getString(R.string.not_checked) + commonString
            })
    }

    /**
     * The order of steps matters: register the receiver, inflate and fill the view, set the
     * buttons and dismiss handling, then create and show the dialog. The full-text selection
     * happens only after show.
     */
    fun createChangeTimerNamePopUp(isRecreate: Boolean, errorEnable: Boolean) {
        Log.secD(TAG, "createChangeTimerNamePopUp(), isRecreate = $isRecreate")
        val filter = IntentFilter()
        filter.addAction("com.sec.android.app.clockpackage.timer.TIMER_STARTED_IN_ALERT_INTERNAL")
        filter.addAction("com.sec.android.app.clockpackage.timer.TIMER_STOPPED_IN_ALERT")
        // RECEIVER_NOT_EXPORTED keeps the receiver from receiving broadcasts sent by other apps.
        mContext.registerReceiver(mBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        val presetCount: Int = TimerPresetItem.getPresetCount(mContext)

        mDialogView =  LayoutInflater.from(mContext).inflate(
            R.layout.timer_change_name_pop_up, null)
        // A custom theme selects the unmapped dialog style and a primary cursor colour.
        val dialogTheme = if (StateUtils.isCustomTheme(mContext)) {
            R.style.UnmappedColorMyCustomThemeForDialog
        } else {
            R.style.MyCustomThemeForDialog
        }
        val timerNameChangeDialog = AlertDialog.Builder(
            mContext, dialogTheme)
        timerNameChangeDialog.setView(mDialogView)
        val timerNameTextInputLayout = mDialogView.findViewById<View>(
            R.id.change_name_input_layout) as TextInputLayout?
        if (StateUtils.isCustomTheme(mContext)) {
            timerNameTextInputLayout?.setCursorColor(mContext.getColorStateList(R.color.primary))
        }
        // The !! requires the inflated layout to contain change_name_input_layout.
        setTimerItem(mDialogView, mTimerItem, timerNameTextInputLayout!!, isRecreate)
        setButtonAction(timerNameChangeDialog, mTimerItem, presetCount)
        // Every dismissal, whether by Save, Cancel or the receiver, releases resources. In
        // multi-window mode it also restores the host's soft input mode after 100 ms.
        timerNameChangeDialog.setOnDismissListener {
            if (mTimerAddPresetPopupListener.isMultiWindowMode()) {
                Handler(Looper.getMainLooper()).postDelayed( {
                    mTimerAddPresetPopupListener.onSetSoftInputMode(true)
                },100)
            }
            releaseResources()
        }
        createAddPresetPopupSetBuilderOnKeyListener(timerNameChangeDialog, isRecreate, errorEnable, timerNameTextInputLayout)
        // Selecting all text after show lets the first keystroke replace the whole name.
        mDialogView.findViewById<EditText>(
            R.id.timer_name_text).selectAll()
    }

    /**
     * releaseResources may also run from the dismiss listener. The second call finds the receiver
     * null and skips it.
     */
    fun dismissChangeTimerNamePopup() {
        if (mChangeTimerNameDialog.isShowing) {
            mChangeTimerNameDialog.dismiss()
        }
        releaseResources()
    }

    fun hideSoftInput() {
        if (mChangeTimerNameDialog.isShowing) {
            (mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                mTimerNameEditText.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    fun isChangeTimerNameDialogShowing(): Boolean {
        return mChangeTimerNameDialog.isShowing
    }

    /**
     * The keys must match saveChangeNamePopUp. The !! relies on the name being saved whenever the
     * show flag is true, which saveChangeNamePopUp always does.
     */
    fun restoreChangeTimerNamePopup(savedInstanceState: Bundle) {
        if (savedInstanceState.getBoolean("timer_change_name_popup_show", false)) {
            val enableChangeNameErrorMsg =
                savedInstanceState.getBoolean("timerchange_timer_name_error_enable")
            mPreviousName =
                savedInstanceState.getString("timer_change_timer_name_saved")!!
            mIsTimerPreviouslyChecked =
                savedInstanceState.getBoolean("timer_change_name_popup_checked", false)
            createChangeTimerNamePopUp(true, enableChangeNameErrorMsg)
        }
    }

    /**
     * Writes nothing unless the dialog is showing. The error state and name are also written under
     * timer_add_popup_* keys, but restore here reads only the timerchange key.
     */
    fun saveChangeNamePopUp(outState: Bundle) {
        if (mChangeTimerNameDialog.isShowing) {
            outState.putBoolean("timer_change_name_popup_show", true)
            outState.putLong("timer_change_name_popup_show_timer_id", mTimerItem.mTimerID)
            outState.putString("timer_change_timer_name_saved", mTimerNameEditText.text.toString())
            outState.putBoolean("timer_change_name_popup_checked", mTimerCheckBox!!.isChecked)
            outState.putBoolean(
                "timerchange_timer_name_error_enable", (mChangeTimerNameDialog.findViewById<View>(R.id.change_name_input_layout) as TextInputLayout).isErrorEnabled)
            outState.putBoolean(
                "timer_add_popup_error_enable", (mChangeTimerNameDialog.findViewById<View>(R.id.change_name_input_layout) as TextInputLayout).isErrorEnabled)
            outState.putString("timer_add_popup_name", mTimerNameEditText.text.toString())
        }
    }

    fun setDialogMargin() {
        val lp = mChangeTimerNameDialog.getWindow()!!.attributes
        if (lp == null) {
            return
        }
        // In flex mode the margin is read as a float dimension and the status bar height is
        // subtracted. For example, 120.0 with a 24-pixel status bar gives y = 96.
        if (TimerManager.isInFlexMode) {
            val outValueDialogTopMargin = TypedValue()
            mContext.getResources()
                .getValue(R.dimen.timer_common_preset_popup_margin_top_flex,
                    outValueDialogTopMargin, true)
            val dialogTopMargin = outValueDialogTopMargin.getFloat().toInt()
            lp.y = dialogTopMargin - ClockUtils.getStatusBarHeight(
                mContext)
        } else {
            lp.y = 0
        }
        lp.gravity = Gravity.BOTTOM
        // The dialog is anchored to the end edge only on a landscape non-tablet in split mode when
        // Feature.isTopProjet() is false.
        if (!Feature.isTablet(mContext) && !Feature.isTopProjet() && StateUtils.isLandscape(
                mContext) && StateUtilsBase.isSplitMode) {
            lp.gravity = Gravity.BOTTOM or Gravity.END
        }
        mChangeTimerNameDialog.getWindow()?.setAttributes(lp)
        mChangeTimerNameDialog.semSetBackgroundBlurEnabled(true)
    }

    /**
     * The check guards the call delayed from setTimerItem, which can arrive after focus has left
     * the field.
     */
    fun showSoftInput() {
        val inputMethodManager =
            mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (mTimerNameEditText.hasFocus()) {
            inputMethodManager.showSoftInput(mTimerNameEditText, 0)
        }
    }

    /**
     * After 200 ms the soft input is set to always visible, and the window resizes around the
     * keyboard.
     */
    fun updateWindowParams() {
        if (mChangeTimerNameDialog.isShowing) {
            Handler(Looper.getMainLooper()).postDelayed( {
                mChangeTimerNameDialog.getWindow()!!.setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            }, 200)
        }
    }

    companion object {
        const val TAG = "ChangeTimerNamePopUp"
        /**
         * Used in the error text. TextLengthFilter is given the literal 40.
         */
        const val TIMER_NAME_MAX_LENGTH = 40
    }
}
