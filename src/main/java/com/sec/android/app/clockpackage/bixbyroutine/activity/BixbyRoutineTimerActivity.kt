/*
 * Lets the user pick an hours, minutes and seconds duration in a dialog and returns it to the
 * routine caller as a millisecond string. onCreate checks the screen width, then builds and shows
 * the dialog through setupDialogLayout. It then fills the picker from saved instance state or, on
 * first launch, from the parameter JSON in the launching intent. The picker's change listener
 * keeps the Done button in step with the picker; Done sends the result, while Cancel and dismissal
 * only close the activity. Text sizes and blur are reapplied on resume and configuration changes,
 * and the picked time survives recreation through onSaveInstanceState.
 */
package com.sec.android.app.clockpackage.bixbyroutine.activity

import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.ContextThemeWrapper
import android.view.SemBlurInfo
import android.view.View
import android.view.Window
import android.view.WindowInsets
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.samsung.android.sdk.routines.v3.data.ConfigurationResult
import com.samsung.android.sdk.routines.v3.data.ParameterValues
import com.samsung.android.sdk.routines.v3.data.parameter.type.StringParameter
import com.samsung.android.sdk.routines.v3.internal.ExtraKey
import com.samsung.android.sdk.routines.v3.util.getConfigUiAnchorPoint
import com.samsung.android.sem.semSetAnchor
import com.samsung.android.sem.semSetBlurInfo
import com.sec.android.app.clockpackage.bixbyroutine.R
import com.sec.android.app.clockpackage.bixbyroutine.callback.BixbyRoutineTimerPickerViewListener
import com.sec.android.app.clockpackage.bixbyroutine.viewmodel.RoutineTimerPickerViewModel
import com.sec.android.app.clockpackage.common.util.AnalyticsLogger
import com.sec.android.app.clockpackage.common.util.ActivityUtils
import com.sec.android.app.clockpackage.common.util.CommonUtil
import com.sec.android.app.clockpackage.common.util.DeviceUtils
import com.sec.android.app.clockpackage.common.callback.KeyboardInsetsCallback
import com.sec.android.app.clockpackage.common.callback.ViewInsetsAnimationCallback
import java.util.Locale

class BixbyRoutineTimerActivity : AppCompatActivity() {
    companion object {
        private const val TAG = "BixbyRoutineTimerActivityClock"
        private const val KEY_SAVED_HOUR = "saved_hour"
        private const val KEY_SAVED_MINUTE = "saved_minute"
        private const val KEY_SAVED_SECOND = "saved_second"
        /**
         * Gap in dp that is converted to pixels and added below the anchor point when the dialog
         * is anchored on wide screens.
         */
        private const val OFFSET_DIALOG_DP = 12
    }

    /**
     * Created once in setupDialogLayout and null until then, so methods that touch it use safe
     * calls or return early.
     */
    private var dialog: AlertDialog? = null
    private var dialogView: View? = null

    /**
     * Screens at least this many dp wide use anchored dialog placement; onCreate checks this once
     * per creation.
     */
    val MIN_TABLET_LAYOUT_DP = 600
    private var mIsTabletLayout = false

    private var mHourText: TextView? = null
    private var mMinuteText: TextView? = null
    private var mSecondText: TextView? = null
    /**
     * Found in the inflated dialog view; it supplies the picked time and decides whether the Done
     * button is enabled.
     */
    private var mPickerView: RoutineTimerPickerViewModel? = null

    private val mBixbyRoutineTimerPickerListener = object : BixbyRoutineTimerPickerViewListener {
        override fun onChangedInputValues(): Boolean {
            enableDisableSaveButton()
            return false
        }
    }

    // 1. Logic: 저장 버튼 활성화/비활성화 처리
    private fun enableDisableSaveButton() {
        // Returns early while the dialog is still unbuilt, which covers any picker callback fired
        // during initializeViews, since that runs before the dialog is assigned.
        val alertDialog = dialog ?: return
        val okButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)

        if (okButton != null) {
            // With no picker, the button counts as disabled.
            val isEnabled = mPickerView?.isDoneBtnEnable ?: false
            okButton.isEnabled = isEnabled
            // A disabled button is also dimmed to 40% opacity; an enabled one is fully opaque.
            okButton.alpha = if (okButton.isEnabled) 1.0f else 0.4f
        }
    }
    /**
     * Hides the keyboard using the dialog window's token when there is one, then finishes after a
     * 125 ms delay posted to the main looper.
     */
    private fun hideImeAndFinish() {
        val imm = applicationContext.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        dialog?.window?.attributes?.token?.let { token ->
            imm.hideSoftInputFromWindow(token, 0)
        }
        Handler(mainLooper).postDelayed({
            finish()
        }, 125)
    }

    private fun initializeViews(view: View? = null) {
        // With no inflated view, every view field stays null and later calls on them are skipped.
        if (view == null) return

        mPickerView = view.findViewById(R.id.routine_timer_picker_view)
        mPickerView?.initListener(mBixbyRoutineTimerPickerListener)

        mHourText = view.findViewById(R.id.timer_hour_text)
        mMinuteText = view.findViewById(R.id.timer_min_text)
        mSecondText = view.findViewById(R.id.timer_sec_text)
    }


    /**
     * Reads the stored duration from the intent's parameter JSON under the same "timer_ids" key
     * that sendSaveResult writes. Absent or empty JSON leaves the picker untouched, and a missing
     * key gives zero. Any exception, including a non-numeric value, resets the picker to 0:00:00.
     */
    private fun restorePickerTime() {
        val paramsJson = intent.getStringExtra(ExtraKey.PARAMETER_VALUES.value)
        if (!TextUtils.isEmpty(paramsJson)) {
            try {
                val params = ParameterValues.fromJsonString(paramsJson!!)

                val timerIdsStr = params.getStringParameter("timer_ids")?.value ?: ""

                val totalMillis = if (timerIdsStr.isNotEmpty()) timerIdsStr.toLong() else 0L

                // Example: 3725000 ms gives 1 h, the remainder 125000 ms gives 2 min, and 3725000
                // % 60000 = 5000 gives 5 s. Hours are not capped at 24.
                val h = (totalMillis / 3600000L).toInt()
                val m = ((totalMillis % 3600000L) / 60000L).toInt()
                val s = ((totalMillis % 60000L) / 1000L).toInt()

                mPickerView?.setTime(h, m, s)
            } catch (e: Exception) {
                Log.e(TAG, "Exception: $e")
                // Fallback to 0
                mPickerView?.setTime(0, 0, 0)
            }
        }
    }

    private fun sendSaveResult(hour: Int, minute: Int, second: Int) {
        Log.d(TAG, "sendSaveResult, time = $hour $minute $second")

        // Example: 1 h 2 min 5 s becomes 3600000 + 120000 + 5000 = 3725000, which
        // restorePickerTime splits back into the same fields.
        val totalMillis = ((hour * 60 * 60 * 1000) + (minute * 60 * 1000) + (second * 1000)).toLong()
        Log.d(TAG, "time = $totalMillis")

        val parameterValues = ParameterValues.newInstance()
        // Stored as a decimal string because the parameter type is StringParameter.
        parameterValues.put("timer_ids", StringParameter(totalMillis.toString()))

        val builder = ConfigurationResult.Builder()
        builder.setParameterValues(parameterValues)
        val result = builder.build()
        result.sendActivityResult(this)
        // The result is sent first, then the keyboard is hidden and the activity finishes after
        // the delay.
        hideImeAndFinish()
    }

    /**
     * True when the night bits of uiMode equal UI_MODE_NIGHT_YES; applyBlur uses this to pick its colour
     * preset.
     */
    private fun isNightMode(): Boolean = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    /**
     * Picks a text size for one time label from the locale language and font scale, and the first
     * match wins. Malayalam or Tamil get a dedicated long-language size. Spanish at font scale 0.9
     * or more on a non-tablet gets 96% of the normal size. Any font scale of 1.3 or more gets 80%,
     * so English at 1.3 gets 0.8 times the dimension. Otherwise the label gets the normal size,
     * and a null view is ignored.
     */
    private fun setTextLayout(textView: TextView?) {
        if (textView != null) {
            val res = resources
            val scale = res.configuration.fontScale
            if ("ml" == Locale.getDefault().language || "ta" == Locale.getDefault().language) {
                CommonUtil.setTextSize(this, textView, res.getDimensionPixelSize(R.dimen.timer_new_common_hms_textview_textsize_long_languages).toFloat())
            } else if ("es" == Locale.getDefault().language && res.configuration.fontScale >= 0.9f && !DeviceUtils.isTablet(this)) {
                CommonUtil.setTextSize(this, textView, res.getDimensionPixelSize(R.dimen.timer_new_common_hms_textview_textsize) * 0.96f)
            } else if (scale >= 1.3f) {
                ActivityUtils.setTextSizeScaled(this, textView, res.getDimensionPixelSize(R.dimen.timer_new_common_hms_textview_textsize) * 0.8f)
            } else {
                ActivityUtils.setTextSizeScaled(this, textView, res.getDimensionPixelSize(R.dimen.timer_new_common_hms_textview_textsize).toFloat())
            }
        }
    }

    /**
     * Inflates and initializes the views before building the dialog, so the Done listener can read
     * mPickerView. The dialog is shown before its window background, soft-input mode and button
     * state are set. After that come the insets callbacks, blur and text sizes.
     */
    private fun setupDialogLayout() {
        val layout = R.layout.activity_timer_bixby_routine
        dialogView = layoutInflater.inflate(layout, null)
        initializeViews(dialogView)

        val themeId = R.style.MyCustomThemeForAlertDialog
        val builder = AlertDialog.Builder(ContextThemeWrapper(this, themeId))

        builder.setTitle(getText(R.string.bixby_routine_start_timer))
        builder.setView(dialogView)
        // Done reads all three fields straight from the picker, so it relies on mPickerView
        // having been found in the layout.
        builder.setPositiveButton(getText(R.string.done)) { _, _ ->
            sendSaveResult(mPickerView!!.hour, mPickerView!!.minute, mPickerView!!.second)
        }
        // Cancel closes the activity the same way Done does, but sends no result.
        builder.setNegativeButton(getText(R.string.cancel)) { _, _ ->
            hideImeAndFinish()
        }
        // Finish the activity when the dialog goes away, except across configuration changes
        builder.setOnDismissListener {
            // onDestroy also dismisses the dialog, which reaches this listener during
            // recreation; this check ignores that case.
            if (!isChangingConfigurations) {
                finish()
            }
        }

        dialog = builder.create().also { alertDialog ->
            with(alertDialog) {
                // Back presses and outside touches cancel the dialog, which dismisses it and,
                // through the dismiss listener, finishes the activity.
                setCancelable(true)
                setCanceledOnTouchOutside(true)
                requestWindowFeature(Window.FEATURE_NO_TITLE)
            }
        }

        // The dialog is anchored only on wide screens that also carry an anchor point in the
        // intent extras, and it sits 12 dp below that point.
        if (mIsTabletLayout) {
            getConfigUiAnchorPoint().getPointFromBundle(intent.extras)?.let { point ->
                dialog?.semSetAnchor(point.x, point.y + ActivityUtils.dpToPx(OFFSET_DIALOG_DP, this))
            }
        }

        dialog?.apply {
            show()
            window?.run {
                setBackgroundDrawableResource(androidx.appcompat.R.drawable.abc_dialog_material_background)
                // Resize mode lets the dialog window shrink while the keyboard is shown.
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            }
        }
        enableDisableSaveButton()
        dialogView?.let { dView ->
            val contentView = findViewById<View>(android.R.id.content)!!

            // Step 1: 윈도우 인셋 제어 모드 설정
            window.setDecorFitsSystemWindows(false)

            // Step 2: WindowInsetsAnimation.Callback 등록
            val animCallback = KeyboardInsetsCallback(
                WindowInsets.Type.systemBars() or WindowInsets.Type.displayCutout(),
                WindowInsets.Type.ime()
            )
            // One callback handles both inset animations and applied insets on the content view,
            // with system bars plus cutout as one mask and the IME as the other.
            contentView.setWindowInsetsAnimationCallback(animCallback)
            contentView.setOnApplyWindowInsetsListener(animCallback)

            // Step 3: 다이얼로그 뷰의 WindowInsetsAnimation.Callback 등록
            val callback = ViewInsetsAnimationCallback(0)
            // Both heights start at -1, and originalHeight is then overwritten below with the
            // dialog view's layout height.
            callback.lastImeHeight = -1
            callback.originalHeight = -1
            callback.view = dView
            callback.typeMask = WindowInsets.Type.systemBars() or WindowInsets.Type.displayCutout()
            callback.imeMask = WindowInsets.Type.ime()
            callback.orientation = dView.resources.configuration.orientation
            callback.originalHeight = dView.layoutParams.height
            dView.setWindowInsetsAnimationCallback(callback)
        }
        applyBlur()
        updateLayout()
    }

    /**
     * Only when AnalyticsLogger reports blur as enabled, it blurs the dialog's parent panel with a
     * colour preset chosen by night mode and the card radius as the corner radius. Does nothing if
     * the panel isn't found.
     */
    fun applyBlur() {
        if (AnalyticsLogger.isBlurEnabled()) {
            val color = if (!isNightMode()) 115 else 130
            val alertParent = dialog?.findViewById<View>(androidx.appcompat.R.id.parentPanel) ?: return
            alertParent.semSetBlurInfo(SemBlurInfo.Builder(0)
                .setColorCurvePreset(color)
                .setBackgroundCornerRadius(alertParent.resources.getDimension(R.dimen.timer_routine_card_view_radius))
                .build())
        }
    }

    /**
     * Called from setup, resume and configuration changes so the labels follow the current locale
     * and font scale.
     */
    private fun updateLayout() {
        setTextLayout(mHourText)
        setTextLayout(mMinuteText)
        setTextLayout(mSecondText)
    }

    /**
     * Reapplies text sizes and blur for the new configuration without rebuilding the dialog.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Log.d(TAG, "onConfigurationChanged()")
        updateLayout()
        applyBlur()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(TAG, " onCreate()")

        // Must be set before setupDialogLayout, which reads it to decide on anchoring.
        mIsTabletLayout = resources.configuration.screenWidthDp >= MIN_TABLET_LAYOUT_DP

        title = ""

        // The dialog and picker must exist before the time is restored below.
        setupDialogLayout()

        // Saved state takes precedence over the intent parameters, so values picked before
        // recreation are kept; missing keys default to zero.
        if (savedInstanceState != null) {
            savedInstanceState.run {
                val h = getInt(KEY_SAVED_HOUR, 0)
                val m = getInt(KEY_SAVED_MINUTE, 0)
                val s = getInt(KEY_SAVED_SECOND, 0)
                mPickerView?.setTime(h, m, s)
            }
        } else {
            restorePickerTime()
        }
    }

    override fun onDestroy() {
        // Dismisses the dialog together with its activity; during a configuration change the
        // dismiss listener skips finish().
        dialog?.dismiss()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Refreshes text sizes each time the activity returns to the foreground.
        updateLayout()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves nothing when the picker is absent, and onCreate then reads zero defaults for the
        // missing keys.
        mPickerView?.let {
            outState.run {
                putInt(KEY_SAVED_HOUR, it.hour)
                putInt(KEY_SAVED_MINUTE, it.minute)
                putInt(KEY_SAVED_SECOND, it.second)
            }
        }
    }
}
