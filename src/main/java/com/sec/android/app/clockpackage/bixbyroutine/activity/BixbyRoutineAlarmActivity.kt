/*
 * Lets a routine configuration screen pick alarms and return them as a routine parameter. onCreate
 * inflates the layout, adds the animated background, restores any saved selection and attaches an
 * AlarmMainFragment. If no alarms exist it hides that fragment and shows a modal dialog offering
 * to open the Clock app. The BixbyRoutineListener overrides do four things: pre-select alarms from
 * saved state or the intent's parameter values, enable Done by checked count, switch between
 * dialog and list as alarms appear or vanish, and finish. Done maps the selected ids to UUIDs,
 * sends them as a ConfigurationResult string and finishes; Cancel finishes without a result.
 */
package com.sec.android.app.clockpackage.bixbyroutine.activity

import android.app.AlertDialog
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.google.android.material.oneui.dividerbuttonlayout.DividerButtonLayout
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout
import com.samsung.android.sdk.routines.v3.data.ConfigurationResult
import com.samsung.android.sdk.routines.v3.data.ParameterValues
import com.samsung.android.sdk.routines.v3.data.parameter.type.StringParameter
import com.samsung.android.sdk.routines.v3.internal.ExtraKey
import com.samsung.android.sdk.routines.v3.util.getConfigUiAnchorPoint
import com.samsung.android.sem.semSetAnchor
import com.sec.android.app.clockpackage.alarm.callback.BixbyRoutineListener
import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepoHelper
import com.sec.android.app.clockpackage.alarm.ui.fragment.AlarmMainFragment
import com.sec.android.app.clockpackage.alarm.ui.view.AlarmBgView
import com.sec.android.app.clockpackage.alarm.ui.view.BackgroundAnimationFactory
import com.sec.android.app.clockpackage.alarm.utils.AlarmUtil
import com.sec.android.app.clockpackage.bixbyroutine.R
import com.sec.android.app.clockpackage.bixbyroutine.databinding.ActivityAlarmBixbyRoutineBinding
import com.sec.android.app.clockpackage.bixbyroutine.util.BixbyRoutineUtils
import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.common.viewmodel.ClockTab

import dagger.hilt.android.AndroidEntryPoint

import java.util.ArrayList

@AndroidEntryPoint
class BixbyRoutineAlarmActivity : Hilt_BixbyRoutineAlarmActivity(), BixbyRoutineListener,
    View.OnClickListener {
    private lateinit var binding: ActivityAlarmBixbyRoutineBinding
    private var mBottomNavigationContainer: FloatingBottomLayout? = null
    private var mDividerButtonLayout: DividerButtonLayout? = null
    private var mAlarmFragment: AlarmMainFragment? = null
    private var mBackgroundView: View? = null
    private lateinit var mBackgroundViewContainer: FrameLayout
    /**
     * Kept so updateActivity can test whether it is showing, showAlarmFragment can cancel it and
     * onDestroy can dismiss it.
     */
    private var mDialogToOpenClock: AlertDialog? = null
    /**
     * Selection carried across recreation. When non-null, setUpAlarmListView applies it instead of
     * the intent's parameters, and any Done or Cancel click clears it.
     */
    private var mTemporarySelectedAlarmIds: ArrayList<Int>? = null

    companion object {
        private const val TAG = "BixbyRoutineAlarmActivity"
        private const val KEY_SELECTED_ALARM_IDS = "key_selected_alarm_ids"

        /**
         * The dialog button lambdas in showDialogToOpenClock pass the activity in explicitly and
         * route through these static entry points.
         */
        @JvmStatic
        fun onCancelDialogClicked(
            activity: BixbyRoutineAlarmActivity,
            dialog: DialogInterface,
            which: Int,
        ) {
            logCancelAndFinish(activity, dialog, which)
        }

        @JvmStatic
        fun onOpenClockDialogClicked(
            activity: BixbyRoutineAlarmActivity,
            dialog: DialogInterface,
            which: Int,
        ) {
            openClockFromDialog(activity, dialog, which)
        }

        @JvmStatic
        fun onApplyWindowInsets(
            activity: BixbyRoutineAlarmActivity,
            view: View,
            insets: WindowInsetsCompat,
        ): WindowInsetsCompat {
            return applyBottomInsetPadding(activity, view, insets)
        }

        /**
         * Sets the floating container's bottom padding to the system bar or cutout bottom inset
         * plus a fixed dimension, keeping the other padding. For example, a 48px inset and a 24px
         * dimension give 72px. The insets are returned unconsumed, so other views still receive
         * them.
         */
        private fun applyBottomInsetPadding(
            activity: BixbyRoutineAlarmActivity,
            view: View,
            insets: WindowInsetsCompat,
        ): WindowInsetsCompat {
            val systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())

            val dimensionPixelSize = activity.resources.getDimensionPixelSize(
                R.dimen.cancel_done_bottom_padding
            )

            activity.mBottomNavigationContainer?.let {
                val bottomPadding = systemBarInsets.bottom + dimensionPixelSize
                it.setPadding(
                    it.paddingLeft,
                    it.paddingTop,
                    it.paddingRight,
                    bottomPadding
                )
            }
            return insets
        }

        /**
         * Cancel button of the empty-list dialog, which closes the screen without sending any
         * result.
         */
        private fun logCancelAndFinish(
            activity: BixbyRoutineAlarmActivity,
            dialog: DialogInterface,
            which: Int
        ) {
            Log.secD(TAG, "cancel")
            activity.finish()
        }

        private fun openClockFromDialog(
            activity: BixbyRoutineAlarmActivity,
            dialog: DialogInterface,
            which: Int
        ) {
            activity.openClockApp()
        }
    }

    override fun isNeedToApplyInsets(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the window extend behind the system bars, which is why the bottom container's
        // padding is recomputed from insets in applyBottomInsetPadding.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        binding = ActivityAlarmBixbyRoutineBinding.inflate(layoutInflater)
        setContentViewBindingObject(binding.root)
        applyDynamicBackground()
        savedInstanceState?.let {
            mTemporarySelectedAlarmIds = it.getIntegerArrayList(KEY_SELECTED_ALARM_IDS)
        }
        // Must run before the empty-list check below, because showDialogToOpenClock hides
        // mAlarmFragment and dereferences it with !!.
        setUpAlarmFragment(savedInstanceState)
        AlarmUtil.setLaunchedFromOther(applicationContext, true)
        if (AlarmMainDbRepoHelper.isAlarmListEmpty(applicationContext)) {
            showDialogToOpenClock()
        }
        // Comes before setInsetListener, which reads the two views this assigns.
        initDividerButtonLayout()
        setInsetListener()
    }

    /**
     * The factory may return null, in which case no background is added. An AlarmBgView gets its
     * progress set to full before its one-shot animation is requested.
     */
    private fun applyDynamicBackground() {
        binding.alarmBixbyRoutineMainLayout.let {
            ClockUtils.applySystemGestureInsets(it, this)
        }
        mBackgroundViewContainer = binding.bixbyBackgroundViewContainer
        val bgView = BackgroundAnimationFactory.createAlarmBgView(this)
        mBackgroundView = bgView
        bgView?.let {
            mBackgroundViewContainer.addView(it, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            if (it is AlarmBgView) {
                it.setProgress(1.0f)
            }
        }
        (mBackgroundView as? AlarmBgView)?.playAnimationOnceWhenReady()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        // Dismissing here keeps the dialog's window from outliving the activity.
        mDialogToOpenClock?.dismiss()
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Takes a fresh snapshot of the list's current selection. If the fragment or its list view
        // is absent, the field becomes null and nothing is saved.
        mTemporarySelectedAlarmIds = mAlarmFragment?.mAlarmListView?.selectedAlarmIdsList
        mTemporarySelectedAlarmIds?.let {
            outState.putIntegerArrayList(KEY_SELECTED_ALARM_IDS, it)
        }
    }

    /**
     * The listener's Done path and the menu's Done item both end in onDoneCancelButtonClicked.
     */
    override fun onDoneButtonClicked() {
        onDoneCancelButtonClicked(R.id.menu_done_routine)
    }

    override fun onClick(view: View) {
        // Only views whose id matches one of the two routine menu ids have any effect; others fall
        // through the when.
        onDoneCancelButtonClicked(view.id)
    }

    override fun finishActivity() {
        this.finish()
    }

    override fun updateActivity() {
        // A null dialog makes this comparison false, so it falls through to the later checks. The
        // fragment is shown again only when the dialog is showing.
        if (mDialogToOpenClock?.isShowing == true) {
            if (!AlarmMainDbRepoHelper.isAlarmListEmpty(applicationContext)) {
                showAlarmFragment()
            }
        } else if (AlarmMainDbRepoHelper.isAlarmListEmpty(applicationContext)) {
            showDialogToOpenClock()
        } else if (AlarmMainFragment.sNeedToUpdateRoutineList) {
            mAlarmFragment?.mAlarmListView?.updateAllAlarmListView()
            AlarmMainFragment.sNeedToUpdateRoutineList = false
        }
    }

    override fun updateSelectionMenu(checkedCount: Int) {
        // Before initDividerButtonLayout runs the menu is null, so this call does nothing.
        val menu = mDividerButtonLayout?.menu
        menu?.findItem(R.id.menu_done_routine)?.let {
            // Done is enabled for one or more checked alarms and disabled at zero, so an empty
            // selection cannot be submitted from the menu.
            it.setEnabled(checkedCount > 0)
        }
    }

    private fun initDividerButtonLayout() {
        mBottomNavigationContainer = findViewById(R.id.bottom_navigation_container)
        mDividerButtonLayout = findViewById(R.id.divider_button_layout)
        mDividerButtonLayout?.let {
            it.inflateMenu(R.menu.bixby_routine_bottom_menu)
            it.setOnMenuItemClickListener(object : MenuItem.OnMenuItemClickListener {
                override fun onMenuItemClick(item: MenuItem): Boolean {
                    // Returning true marks the click as handled; any other item returns false.
                    when (item.itemId) {
                        R.id.menu_cancel_routine -> {
                            this@BixbyRoutineAlarmActivity.onDoneCancelButtonClicked(R.id.menu_cancel_routine)
                            return true
                        }

                        R.id.menu_done_routine -> {
                            this@BixbyRoutineAlarmActivity.onDoneCancelButtonClicked(R.id.menu_done_routine)
                            return true
                        }

                        else -> {
                            return false
                        }
                    }
                }
            })
        }
    }

    override fun setUpAlarmListView() {
        mAlarmFragment?.mAlarmListView?.alarmRecyclerView?.also {
            // Hooks the floating container to the list's RecyclerView.
            mBottomNavigationContainer?.setRecyclerView(it)
        }
        // Saved state takes precedence over the intent's parameters, so a selection made before
        // rotation is not replaced by the routine's stored one.
        if (mTemporarySelectedAlarmIds != null) {
            mAlarmFragment?.mAlarmListView?.setSelectedAlarmIds(mTemporarySelectedAlarmIds!!)
            return
        }
        val parameterValuesStr = intent.getStringExtra(ExtraKey.PARAMETER_VALUES.value)
        // Parameters are read only when alarms exist, the extra is non-empty and the fragment is
        // present; otherwise nothing is pre-selected.
        if (!AlarmMainDbRepoHelper.isAlarmListEmpty(applicationContext) && !parameterValuesStr.isNullOrEmpty() && mAlarmFragment != null) {
            val values = ParameterValues.fromJsonString(parameterValuesStr).getStringParameter("alarm_uuids")?.value
            if (!values.isNullOrEmpty()) {
                // The stored value is a list's toString() form, e.g. "[a, b]"
                val uuids = values.substring(1, values.length - 1).split(", ".toRegex())
                    .dropLastWhile { it.isEmpty() }.toTypedArray()
                // For example "[a, b]" becomes "a, b" and splits into ["a", "b"]. "[]" becomes "",
                // whose single empty piece dropLastWhile removes, leaving an empty array.
                val selectedAlarmIds = BixbyRoutineUtils.getSelectedAlarmIds(this, uuids)
                mAlarmFragment?.mAlarmListView?.setSelectedAlarmIds(selectedAlarmIds)
            }
        }
    }

    private fun onDoneCancelButtonClicked(menuId: Int) {
        // Clearing this stops a later setUpAlarmListView call from re-applying a stale saved
        // selection.
        mTemporarySelectedAlarmIds = null
        when {
            menuId == R.id.menu_cancel_routine -> finish()
            menuId == R.id.menu_done_routine -> {
                val alarmIds: ArrayList<Int> =
                    mAlarmFragment?.mAlarmListView?.combinedSelectedAlarmIds ?: ArrayList()
                sendSaveResult(getSelectedUUIds(this, alarmIds))
            }
        }
    }

    /**
     * Walks the ids from last to first, so the output order is reversed: [3, -1] yields the
     * wake-up alarm's UUID first, then alarm 3's. An id of -1 is replaced by getWakeUpTimeId(),
     * and ids with a null or empty UUID are dropped.
     */
    private fun getSelectedUUIds(
        context: Context,
        alarmIds: ArrayList<Int>
    ): ArrayList<String> {
        val uuidList = ArrayList<String>()
        for (i in alarmIds.indices.reversed()) {
            val id = if (alarmIds[i] == -1) AlarmMainDbRepoHelper.getWakeUpTimeId() else alarmIds[i]
            val uuid = AlarmMainDbRepoHelper.getUUIdFromAlarmId(context, id)
            if (!uuid.isNullOrEmpty()) {
                uuidList.add(uuid)
            }
        }
        return uuidList
    }

    private fun sendSaveResult(alarmUUIdsList: ArrayList<String>) {
        Log.d(TAG, "sendSaveResult, alarmUUIds = $alarmUUIdsList")
        // toString() produces the "[u1, u2]" form that setUpAlarmListView strips and splits when
        // the screen is opened again.
        val parameterValues = ParameterValues.newInstance()
            .put("alarm_uuids", StringParameter(alarmUUIdsList.toString()))
        ConfigurationResult.Builder().apply {
            setParameterValues(parameterValues)
            // The result is sent before finish(), so it is attached to this activity when it
            // closes.
            build().sendActivityResult(this@BixbyRoutineAlarmActivity)
        }
        finish()
    }

    private fun setInsetListener() {
        val config = resources.configuration
        // A phone in landscape means not portrait with a smallest width under 600dp. A 411dp phone
        // in landscape hides the divider buttons, while an 800dp tablet keeps them.
        val isPhoneLandscape =
            config.orientation != Configuration.ORIENTATION_PORTRAIT && config.smallestScreenWidthDp < 600
        mDividerButtonLayout?.visibility = if (isPhoneLandscape) View.GONE else View.VISIBLE
        mBottomNavigationContainer?.let {
            val rootView = it.rootView
            // The listener goes on the container's root view; if the container was not found, no
            // inset listener is installed.
            if (rootView != null) {
                ViewCompat.setOnApplyWindowInsetsListener(rootView) { view, insets ->
                    onApplyWindowInsets(this, view, insets)
                }
            }
        }
    }

    private fun setUpAlarmFragment(savedInstanceState: Bundle?) {
        val fragmentManager = supportFragmentManager
        // After recreation the fragment manager already holds the fragment, so it is looked up by
        // container id instead of being added a second time.
        if (savedInstanceState != null || mAlarmFragment != null) {
            mAlarmFragment =
                fragmentManager.findFragmentById(R.id.alarmFragment) as AlarmMainFragment
            return
        }
        mAlarmFragment = AlarmMainFragment().apply {
            arguments = Bundle().apply {
                // The routine flag is passed to the fragment through its arguments before the
                // transaction attaches it.
                putInt("is_from_routine", 4)
            }
        }
        val transaction = fragmentManager.beginTransaction()
        transaction.replace(R.id.alarmFragment, mAlarmFragment!!)
        transaction.commit()
    }

    private fun showAlarmFragment() {
        // Cancels the empty-list dialog before revealing the list, used when alarms appear while
        // the dialog is up.
        mDialogToOpenClock?.cancel()
        val transaction = supportFragmentManager.beginTransaction()
        transaction.show(mAlarmFragment!!)
        transaction.commit()
    }

    private fun hideAlarmFragment() {
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        transaction.hide(mAlarmFragment!!)
        transaction.commit()
    }

    private fun showDialogToOpenClock() {
        // The list is hidden first, so only the dialog is visible while no alarms exist.
        hideAlarmFragment()
        val scrollView = View.inflate(this, R.layout.permission_popup, null) as ScrollView
        val linearLayout = scrollView.findViewById<LinearLayout>(R.id.permission)
        val builder = AlertDialog.Builder(this, R.style.MyCustomThemeForDialog)
        linearLayout.findViewById<TextView>(R.id.description).text =
            resources.getString(R.string.add_alarm_in_clock_first)
        builder.setView(scrollView)
        builder.setNegativeButton(
            android.R.string.cancel
        ) { dialog, which -> onCancelDialogClicked(this, dialog, which) }
        builder.setPositiveButton(
            resources.getString(R.string.open_clock)
        ) { dialog, which -> onOpenClockDialogClicked(this, dialog, which) }
        mDialogToOpenClock = builder.create().apply {
            // With both outside touch and back disabled, only the two buttons can close the
            // dialog.
            setCanceledOnTouchOutside(false)
            setCancelable(false)
        }
        // When the intent extras carry an anchor point, the dialog is positioned at it; otherwise
        // it uses the default placement.
        getConfigUiAnchorPoint().getPointFromBundle(intent.extras)?.let {
            mDialogToOpenClock?.semSetAnchor(it.x, it.y)
        }
        mDialogToOpenClock?.show()
    }

    /**
     * Launches the Clock app's main activity on the alarm tab in a new task, clearing activities
     * above it. This screen then finishes without sending a configuration result.
     */
    private fun openClockApp() {
        val component = ComponentName(
            "com.sec.android.app.clockpackage",
            "com.sec.android.app.clockpackage.ClockPackage"
        )
        val intent = Intent("android.intent.action.MAIN").apply {
            putExtra("clockpackage.select.tab", ClockTab.ALARM)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            setComponent(component)
        }
        startActivity(intent)
        finish()
    }
}
