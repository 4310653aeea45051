/*
 * Edits one bedtime schedule. A sleep-time picker holds bedtime and wake-up as minutes since
 * midnight, a repeat-day group holds the repeat days, and an alarm detail panel holds tone and
 * working-day settings. On Done these are merged into one AlarmItem, which is written to the alarm
 * content provider or, when launched from a routine, returned to the caller as JSON strings. The
 * overridden hooks (init, initData, fillEditData, saveDetailChange, setIsAlarmEditMode) read
 * shared state: mScheduleList holds the other bedtime schedules used for blocked days, and
 * mIsFromRoutine with mEditPos decides where the edited item comes from. A health-service
 * connection requested in onResume shows or hides the sleep-detail view and is dropped in onStop
 * and onDestroy, while insets and configuration changes keep paddings and heights in step with the
 * window.
 */
package com.sec.android.app.clockpackage.alarm.ui.activity

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Display
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.picker.widget.SeslSleepTimePicker

import com.google.android.material.oneui.dividerbuttonlayout.DividerButtonLayout
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.samsung.android.sem.semSetRoundedCornerColor
import com.samsung.android.sem.semSetRoundedCorners
import com.samsung.android.sem.seslSetFadingEdgeEnabled
import com.sec.android.app.clockpackage.alarm.R
import com.sec.android.app.clockpackage.alarm.callback.ChangeScheduleInterface
import com.sec.android.app.clockpackage.alarm.callback.SamsungHealthConnectionListener
import com.sec.android.app.clockpackage.alarm.databinding.BedTimeAlarmEditBinding
import com.sec.android.app.clockpackage.alarm.model.Alarm
import com.sec.android.app.clockpackage.alarm.model.AlarmEditHelper
import com.sec.android.app.clockpackage.alarm.model.AlarmItem
import com.sec.android.app.clockpackage.alarm.model.AlarmItemBase
import com.sec.android.app.clockpackage.alarm.model.AlarmPreferenceManager
import com.sec.android.app.clockpackage.alarm.model.AlarmProvider
import com.sec.android.app.clockpackage.alarm.model.MediaBrowserHelper
import com.sec.android.app.clockpackage.alarm.model.SpotifyItem
import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepo
import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepoHelper
import com.sec.android.app.clockpackage.alarm.repo.AlarmManagerUtil
import com.sec.android.app.clockpackage.alarm.repo.AlarmNotificationHelper
import com.sec.android.app.clockpackage.alarm.repo.BedTimeAlarmUpdateUtil
import com.sec.android.app.clockpackage.alarm.repo.BedTimePreferenceManager
import com.sec.android.app.clockpackage.alarm.repo.WorkdayDialogPreferenceManager
import com.sec.android.app.clockpackage.alarm.ui.fragment.BedTimePickerDialogFragment
import com.sec.android.app.clockpackage.alarm.ui.fragment.StartEndTimePickerDialog
import com.sec.android.app.clockpackage.alarm.ui.view.AlarmChangeScheduleDialog
import com.sec.android.app.clockpackage.alarm.ui.view.AlarmCommonListDetail
import com.sec.android.app.clockpackage.alarm.ui.view.AlarmRepeatButton
import com.sec.android.app.clockpackage.alarm.ui.view.WakeUpRepeatButton
import com.sec.android.app.clockpackage.alarm.ui.view.WorkdayDialogCreator
import com.sec.android.app.clockpackage.alarm.utils.AlarmEditActivityUtils
import com.sec.android.app.clockpackage.alarm.utils.AlarmUtil
import com.sec.android.app.clockpackage.alarm.utils.AlarmUtilBase
import com.sec.android.app.clockpackage.alarm.utils.SpotifyUtil
import com.sec.android.app.clockpackage.alarm.utils.YTMusicUtil
import com.sec.android.app.clockpackage.alarm.viewmodel.SamsungHealthConnectionHelper
import com.sec.android.app.clockpackage.alarmbackground.utils.AlarmBgConstants
import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.ClockUtilsBase
import com.sec.android.app.clockpackage.common.util.ClockUtilsBaseExtended
import com.sec.android.app.clockpackage.common.util.Feature
import com.sec.android.app.clockpackage.common.util.FreeformUtils
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.common.util.StateUtils
import com.sec.android.app.clockpackage.common.util.StateUtilsBase

import java.lang.ref.WeakReference
import java.util.ArrayList

/**
 * Besides the base edit screen, the class receives drag callbacks from the sleep picker and the
 * chosen times from the time-picker dialog through onTimeSet.
 */
class BedTimeEditActivity :
    AlarmCommonEditActivity(),
    SeslSleepTimePicker.OnSleepTimeChangeListener,
    StartEndTimePickerDialog.OnTimeSetListener {

    /**
     * Inflated at the start of onCreate, ahead of super.onCreate, so every override here finds it
     * set. Any read before that line throws UninitializedPropertyAccessException.
     */
    private lateinit var mBedTimeEditBinding: BedTimeAlarmEditBinding

    /**
     * Copy of the configuration taken in initSleepTimePicker. onConfigurationChanged diffs each
     * new configuration against it and then overwrites it, and setDetailViewHeight reads its
     * orientation. After onDestroy sets it to null, both of those paths skip or fall back.
     */
    private var mLastConfig: Configuration? = null
    /**
     * Built with serializeNulls so that null fields still appear as keys in the schedule JSON
     * strings handed back to a routine caller.
     */
    private val mGson: Gson

    /**
     * In routine mode this list is parsed from the intent's "schedules" extra; otherwise it is
     * loaded from the database after super.onCreate. It feeds blocked-day computation, working-day
     * deletion and the routine result list.
     */
    private var mScheduleList: MutableList<AlarmItem> = mutableListOf()
    /**
     * Starts at -1. onCreate reads it from the "editIndex" extra (default -1), or sets 0 when
     * there is no intent. In routine mode -1 means a new schedule, and any other value indexes
     * mScheduleList.
     */
    private var mEditPos: Int
    private var mIsFromRoutine = false
    /**
     * Read only when the intent carries the routine flag. When true it switches the screen to the
     * wizard layout with skip and next buttons.
     */
    private var misWizard = false

    /**
     * Filled by getTimeFromMillisToHour. Elements 0 and 1 are passed to onTimeSet as hour and
     * minute, and element 2 is not read in this class.
     */
    private var mBedTimeSHealth: IntArray
    private var mWakeUpTimeSHealth: IntArray

    /**
     * Non-null once a connection has been requested. onResume requests a connection only while
     * this is null, and onStop and onDestroy disconnect and reset it.
     */
    private var mSHealthConnectionListener: SamsungHealthConnectionListener? = null
    /**
     * The connection callbacks reach the activity only through this reference and return early
     * once it has been cleared or set to null.
     */
    private var mActivityWeakReference: WeakReference<BedTimeEditActivity>? = null

    private var mSleepDetailFrame: FrameLayout? = null
    private var mSleepDetailView: LinearLayout? = null
    private var mSleepDetailTextView: TextView? = null

    /**
     * Field defaults are set here, before any lifecycle call: no edit position, a null-keeping
     * Gson, and zeroed target times.
     */
    init {
        mEditPos = -1
        val gsonBuilder = GsonBuilder()
        gsonBuilder.serializeNulls()
        mGson = gsonBuilder.create()
        mBedTimeSHealth = IntArray(3)
        mWakeUpTimeSHealth = IntArray(3)
    }

    /**
     * Loads the stored target times, then reveals the card only when at least one of them is
     * non-zero. A tap on the card applies both times through onTimeSet, so the usual validity
     * check still decides whether the picker changes.
     */
    private fun addSHealthView() {
        setSHealthTargetTime()

        // Both hour and minute must be zero on both sides to return. For example, bedtime 0:00
        // with wake-up 0:00 leaves the card untouched, while bedtime 23:00 with wake-up 0:00 shows
        // it.
        if ((mBedTimeSHealth[0] == 0 && mBedTimeSHealth[1] == 0) &&
            (mWakeUpTimeSHealth[0] == 0 && mWakeUpTimeSHealth[1] == 0)
        ) return

        mBedTimeEditBinding.shealthCardView.visibility = View.VISIBLE

        val views = arrayOf<TextView?>(mBedTimeEditBinding.shealthTextView, mBedTimeEditBinding.shealthTimeView)
        ClockUtilsBase.setLargeTextSize(this, views, 1.1f)
        mBedTimeEditBinding.shealthCardView.setOnClickListener {
            onSHealthCardClick(it)
        }
    }

    /**
     * Called from saveDetailChange only when working-day mode is on. It removes, by id, the
     * blocked-day alarm of every schedule in mScheduleList, building a fresh repository for each
     * item.
     */
    private fun deleteNonWorkingAlarms() {
        for (alarm in mScheduleList) {
            AlarmMainDbRepo(this).deleteBlockedDayAlarm(alarm.mId)
        }
    }

    /**
     * Adds the measured heights of the repeat group and the detail list to a fixed bottom margin,
     * then caps the total at 56% of the window height. Both views must already be assigned because
     * of the !! reads.
     */
    private fun getDetailHeight(windowHeight: Int): Int {
        val detailHeight: Int = AlarmEditHelper.getViewHeight(mAlarmRepeatButtonGroup!!) +
                AlarmEditHelper.getViewHeight(mAlarmListDetail!!) +
                resources.getDimensionPixelSize(R.dimen.alarm_repeat_btn_layout_bottom_margin)
        // Example: a 2000 px window gives a cap of 1120. A detail height of 1300 is cut to 1120,
        // while 900 is kept as it is.
        val maxDetailHeight = (windowHeight * 0.56).toInt()

        return when {
            (detailHeight <= maxDetailHeight) -> detailHeight
            else -> maxDetailHeight
        }
    }

    /**
     * Starts from the detail panel's alarm item, or from a blank AlarmItem when the panel is
     * missing. It copies in tone and music path, converts both picker positions to alarm times,
     * and derives the repeat type from the currently checked days. The repeat group must be
     * non-null because of the !! on it.
     */
    private fun getNewAlarmItem(): AlarmItem {
        Log.secD(TAG, "getNewAlarmItem")
        var newAlarmItem = AlarmItem()
        if (mAlarmListDetail != null) {
            newAlarmItem = mAlarmListDetail!!.alarmItem.apply {
                mSoundUri = mAlarmListDetail!!.alarmToneStr
                mSpotifyMusicPath = mAlarmListDetail!!.spotifyMusicPath
            }
        }
        newAlarmItem.apply {
            // The result is stored in the hour*100+minute form that fillEditData and initData
            // decode back into minutes.
            mBedtimeAlarmTime =
                BedTimeAlarmUpdateUtil.getAlarmTime(mBedTimeEditBinding.sleepPicker.bedTimeInMinute)
            mAlarmTime =
                BedTimeAlarmUpdateUtil.getAlarmTime(mBedTimeEditBinding.sleepPicker.wakeUpTimeInMinute)
            val mAlarmRepeat: Int = mAlarmRepeatButtonGroup?.checkDay ?: 0
            mRepeatType = AlarmEditActivityUtils.getAlarmRepeatValue(
                mAlarmRepeatButtonGroup!!,
                mAlarmListDetail,
                mAlarmRepeat,
                mAlarmTime
            )
        }

        return newAlarmItem
    }

    /**
     * Recomputes each schedule's repeat type through getNotRepeatDay against the wake-up repeat
     * group and writes the result back into that item before serializing it. An item is kept only
     * when the result is positive and not 5, and only when working-day mode is off.
     */
    private fun getRoutineResult(alarmItemList: List<AlarmItem>): ArrayList<String>  {
        val resultList: ArrayList<String> = ArrayList()
        for (alarmItem: AlarmItem in alarmItemList) {
            Log.d(TAG, "setResultExtra $alarmItem")
            val repeatType: Int = AlarmEditActivityUtils.getNotRepeatDay(
                mAlarmRepeatButtonGroup as WakeUpRepeatButton,
                alarmItem.mRepeatType
            )
            if ((repeatType > 0 && repeatType != 5) &&
                !mAlarmListDetail?.isWorkingDayEnable!!) {
                alarmItem.mRepeatType = repeatType
                resultList.add(mGson.toJson(alarmItem))
            }
        }
        return resultList
    }

    /**
     * In new mode it gives the item a fresh UUID, inserts it, and takes the row id from the
     * returned URI. In edit mode it updates the row whose _id matches and returns that id when at
     * least one row changed, or -1 otherwise. saveDetailChange treats any value above 0 as
     * success.
     */
    private fun getSubmittedAlarmIds(wakeUpAlarmItem: AlarmItem): Int {
        val submittedAlarmId: Int
        if (!mIsAlarmEditMode) {
            wakeUpAlarmItem.generateUUId()
            val resultUri: Uri? = contentResolver.insert(
                AlarmProvider.CONTENT_URI,
                wakeUpAlarmItem.contentValues
            )
            val resultId: Long = AlarmProvider.getId(resultUri)
            submittedAlarmId = resultId.toInt()
        } else {
            val selectionArgs = arrayOf(wakeUpAlarmItem.mId.toString())
            val rowDate: Int = contentResolver.update(
                AlarmProvider.CONTENT_URI,
                wakeUpAlarmItem.contentValues, "_id = ?", selectionArgs
            )
            submittedAlarmId = if (rowDate > 0) {
                wakeUpAlarmItem.mId
            } else {
                -1
            }
        }
        return submittedAlarmId
    }

    /**
     * Keeps the original row id so that an edit updates the same row. The sleep-schedule flag is
     * copied from the original in edit mode and set on for a new schedule.
     */
    private fun getWakeUpAlarmItem(): AlarmItem {
        val wakeUpAlarmItem = getNewAlarmItem().apply {
            mId = mOriginalAlarm.mId
            setCreateTime()
            setSpecificDate(false)
            setBedTimeAlarm(true)
            setSleepScheduleOn(if (mIsAlarmEditMode) {
                mOriginalAlarm.isSleepScheduleOn
            } else {
                true
            })
            // With the switch on, the item is active and both alert times are computed from the
            // current time. With it off, the item is stored inactive with an alert time of -1.
            if (mBedTimeEditBinding.wakeupAlarmSwitch.isChecked) {
                mActivate = 1
                calculateOriginalAlertTime()
                calculateFirstAlertTime(this@BedTimeEditActivity)
            } else {
                mActivate = 0
                mAlarmAlertTime = -1
            }
        }

        return wakeUpAlarmItem
    }

    /**
     * Reuses onTimeSet, so the target times pass the same bedtime and wake-up validity check as
     * times picked in the dialog.
     */
    private fun onSHealthCardClick(v: View) {
        onTimeSet(
            mBedTimeSHealth[0],
            mBedTimeSHealth[1],
            mWakeUpTimeSHealth[0],
            mWakeUpTimeSHealth[1]
        )
    }

    private fun scrollToTop() {
        mBedTimeEditBinding.nestedscrollview.smoothScrollTo(0, 0)
    }

    /**
     * Uses the base context because saveDetailChange runs this on a separate thread just before
     * the activity finishes.
     */
    private fun runEnableNextAlert() {
        AlarmManagerUtil.enableNextAlert(baseContext)
    }

    /**
     * Applies only to a new schedule. It derives the original item's repeat type from whatever
     * days the repeat group starts with.
     */
    private fun setDefaultRepeatType() {
        if (!mIsAlarmEditMode) {
            mAlarmRepeatButtonGroup?.apply {
                val alarmRepeat: Int = checkDay
                mOriginalAlarm.mRepeatType = AlarmEditActivityUtils.getAlarmRepeatValue(
                    mAlarmRepeatButtonGroup as WakeUpRepeatButton,
                    mAlarmListDetail,
                    alarmRepeat,
                    mOriginalAlarm.mAlarmTime
                )
            }
        }
    }

    /**
     * Pop-over is tested before the cover screen, so a pop-over on the cover screen gets the
     * pop-over height. The layout params are changed in place and are not reassigned.
     */
    private fun setDummyBottomHeight() {
        with(mBedTimeEditBinding.dummyBottomView.layoutParams as LinearLayout.LayoutParams) {
            height = when {
                StateUtils.isInPopOver(resources.configuration) -> {
                    resources.getDimensionPixelSize(R.dimen.bedtime_dummy_bottom_view_height_popOver)
                }
                ClockUtils.isAppRunningOnCoverScreen(this@BedTimeEditActivity) -> {
                    resources.getDimensionPixelSize(R.dimen.bedtime_dummy_bottom_view_height_cover_screen)
                }
                else -> {
                    resources.getDimensionPixelSize(R.dimen.bedtime_dummy_bottom_view_height)
                }
            }
        }
    }

    /**
     * The detail panel and its separator follow the wake-up switch. fillEditData, the switch
     * listener and state restore call this so that the views match the switch.
     */
    private fun setListDetailVisibility() {
        val isChecked = mBedTimeEditBinding.wakeupAlarmSwitch.isChecked

        mAlarmListDetail?.setVisibility(if (isChecked) View.VISIBLE else View.GONE)
        mBedTimeEditBinding.wakeupAlarmSep.setVisibility(if (isChecked) View.VISIBLE else View.GONE)
    }

    /**
     * Used only in routine mode. It builds the result list that the caller receives under the
     * "schedules" extra with RESULT_OK.
     */
    private fun setResultExtra(saveItem: AlarmItem) {
        if (mIsFromRoutine) {
            // An empty list outside the wizard is refilled with every stored bedtime alarm, so the
            // result also carries the existing schedules.
            if (mScheduleList.isEmpty() && !misWizard) {
                mScheduleList = AlarmMainDbRepo(this).getAllBedtimeAlarms().toMutableList()
            }
            var resultList: ArrayList<String> = ArrayList()
            // With working-day mode on, the result holds only the saved item. Otherwise the other
            // schedules are filtered through getRoutineResult first.
            if (mAlarmListDetail!!.isWorkingDayEnable) {
                resultList.add(mGson.toJson(saveItem))
            } else {
                resultList = getRoutineResult(mScheduleList)
                if (mIsAlarmEditMode) {
                    if (resultList.isEmpty()) {
                        resultList.add(mGson.toJson(saveItem))
                    } else {
                        // Picks the last entry whose repeat type equals the original's and
                        // overwrites it with the saved item, or overwrites entry 0 if none
                        // matches. For example, repeat types [A, B, A] with original A replace
                        // index 2.
                        var idx = 0
                        for (alarmToString: String in resultList) {
                            val alarm: AlarmItem = Gson().fromJson(
                                alarmToString,
                                AlarmItem::class.java
                            )
                            if (alarm.mRepeatType == mOriginalAlarm.mRepeatType) {
                                idx = resultList.indexOf(alarmToString)
                            }
                        }
                        resultList[idx] = mGson.toJson(saveItem)
                    }
                } else {
                    // A new schedule is appended after the existing filtered schedules.
                    resultList.add(mGson.toJson(saveItem))
                }
            }
            val resultIntent = Intent()
            resultIntent.putStringArrayListExtra("schedules", resultList)
            setResult(RESULT_OK, resultIntent)
        }
    }

    /**
     * Reads both stored target times, with -1 as the default, converts them to hour and minute
     * arrays, and writes a "bedtime - wake-up" label into the card's time view.
     */
    private fun setSHealthTargetTime() {
        val bedTimeMillis =
            BedTimePreferenceManager.getSHealthTargetTime(this, true, -1)
        mBedTimeSHealth = AlarmEditActivityUtils.getTimeFromMillisToHour(bedTimeMillis.toLong())
        val wakeUpTimeMillis =
            BedTimePreferenceManager.getSHealthTargetTime(this, false, -1)
        mWakeUpTimeSHealth =
            AlarmEditActivityUtils.getTimeFromMillisToHour(wakeUpTimeMillis.toLong())
        val shealthTargetTime: String = buildString {
            append(
                AlarmEditActivityUtils.getTimeString(
                    this@BedTimeEditActivity,
                    mBedTimeSHealth
                )
            )
            append(" - ")
            append(
                AlarmEditActivityUtils.getTimeString(
                    this@BedTimeEditActivity,
                    mWakeUpTimeSHealth
                )
            )
        }
        mBedTimeEditBinding.shealthTimeView.text = shealthTargetTime
    }

    /**
     * Logs the tap, then opens the sleep tracker through a view intent bound to the health app's
     * package. The intent starts only when resolveActivity finds a handler, and the catch covers a
     * start that fails after that check passed.
     */
    private fun onSleepDetailClick(context: Context, view: View) {
        Log.secD(TAG, "bedtimeViewFooterClicked")

        ClockUtilsBaseExtended.insertSaLog(ClockUtils.getScreenId("405", context), "5010")

        val shealthIntent = Intent(Intent.ACTION_VIEW,
            Uri.parse("https://shealth.samsung.com/deepLink?sc_id=tracker.sleep&action=view&destination=track&src=com.sec.android.app.clockpackage")
        )

        shealthIntent.setPackage("com.sec.android.app.shealth")
        if (shealthIntent.resolveActivity(context.packageManager) != null) {
            try {
                context.startActivity(shealthIntent)
            } catch (e: ActivityNotFoundException) {
                Log.e(TAG, e.toString())
            }
        }
    }

    /**
     * mSleepDetailView must already be assigned: onCreate sets it on the line just before calling
     * this.
     */
    private fun setSleepDetailView(context: Context) {
        setSleepDetailListener(mSleepDetailView!!, context)
    }

    /**
     * Splits the insets across the layout. The top inset goes to the app bar, the floating toolbar
     * and the picker frame, left and right go to the root, and the bottom inset plus a fixed
     * padding goes to the three bottom containers. Returning CONSUMED stops these insets from
     * being passed further down the hierarchy.
     */
    private fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        // system bars and display cutout
        val insets = windowInsets.getInsets(647)

        with(mBedTimeEditBinding.bedtimeEditAppBar) {
            setPadding(paddingLeft, insets.top, paddingRight, paddingBottom)
        }

        mBedTimeEditBinding.seslFloatingToolbarLayout.setPadding(
            0,
            insets.top,
            0,
            0
        )

        mBedTimeEditBinding.root.setPadding(
            insets.left,
            0,
            insets.right, 0
        )

        mBedTimeEditBinding.sleepTimePickerFrame.setPadding(
            mBedTimeEditBinding.sleepTimePickerFrame.paddingLeft,
            insets.top,
            mBedTimeEditBinding.sleepTimePickerFrame.paddingRight,
            mBedTimeEditBinding.sleepTimePickerFrame.paddingBottom
        )

        // The same padding is used for all three containers. Example: a 24 px dimension with a 48
        // px navigation bar gives 72 px of bottom padding.
        val bottomPadding = getResources().getDimensionPixelSize(R.dimen.bedtime_wizard_cancel_done_layout_bottom_padding);
        mBedTimeEditBinding.bottomNavigationContainer.setPadding(
                mBedTimeEditBinding.bottomNavigationContainer.paddingLeft,
                mBedTimeEditBinding.bottomNavigationContainer.paddingTop,
                mBedTimeEditBinding.bottomNavigationContainer.paddingRight,
                bottomPadding + insets.bottom
        )

        mBedTimeEditBinding.skipAndNextLayoutContainer.setPadding(
                mBedTimeEditBinding.skipAndNextLayoutContainer.paddingLeft,
                mBedTimeEditBinding.skipAndNextLayoutContainer.paddingTop,
                mBedTimeEditBinding.skipAndNextLayoutContainer.paddingRight,
                bottomPadding + insets.bottom
        )

        mBedTimeEditBinding.nestedscrollview.setPadding(
                mBedTimeEditBinding.nestedscrollview.paddingLeft,
                mBedTimeEditBinding.nestedscrollview.paddingTop,
                mBedTimeEditBinding.nestedscrollview.paddingRight,
                bottomPadding + insets.bottom
        )
        return WindowInsetsCompat.CONSUMED
    }

    /**
     * Removes any dialog already shown under the same tag within the same transaction, so only one
     * picker dialog exists at a time. The dialog gets wake-up then bedtime as hour and minute,
     * plus which of the two to show first.
     */
    private fun showStartEndTimePickerDialog(timeToShow: Int) {
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        val prev = fragmentManager.findFragmentByTag("startEndTimePickerDialog")
        if (prev != null) {
            fragmentTransaction.remove(prev)
        }

        val wakeUpTimes =
            BedTimeAlarmUpdateUtil.getTimeHoursMinutes(mBedTimeEditBinding.sleepPicker.wakeUpTimeInMinute)
        val bedTimes =
            BedTimeAlarmUpdateUtil.getTimeHoursMinutes(mBedTimeEditBinding.sleepPicker.bedTimeInMinute)

        val startEndTimePickerDialog = BedTimePickerDialogFragment.newInstance(
            wakeUpTimes[0],
            wakeUpTimes[1],
            bedTimes[0],
            bedTimes[1],
            timeToShow
        )
        startEndTimePickerDialog.show(fragmentTransaction, "startEndTimePickerDialog")
    }

    /**
     * Portrait hides the app bar. Landscape, or a smallest width below MIN_TABLET_LAYOUT_DP, also
     * forces the floating toolbar to show. The toolbar relayout is posted so that it runs after
     * the current layout pass.
     */
    private fun updateAppBarVisibility() {
        mBedTimeEditBinding.bedtimeEditAppBar.visibility = when {
            StateUtils.isPortrait(this) -> View.GONE
            else -> View.VISIBLE
        }
        if (StateUtils.isLandscape(this) ||
            resources.configuration.smallestScreenWidthDp < MIN_TABLET_LAYOUT_DP
        ) {
            mBedTimeEditBinding.seslFloatingToolbarLayout.setToolbarShown(true, true)
        }
        mBedTimeEditBinding.toolbar.post { updateToolbarState() }
    }

    /**
     * The wider tablet padding is used only when the screen passes the 480 dp check and the
     * activity is not in multi-window mode. The !! requires scanForActivity to find an activity.
     */
    private fun updateBedtimeWizardLayoutBottomNavigationViewPadding() {
        ClockUtils.updateListBothSideMargin(this, mBedTimeEditBinding.skipAndNextLayoutContainer)
        val padding = when {
            StateUtils.isScreenDp(
                this,
                480
            ) && ClockUtilsBase.scanForActivity(this)?.isInMultiWindowMode!! == false ->
                resources.getDimensionPixelSize(R.dimen.bedtime_wizard_skip_next_button_padding_tablet)
            else -> resources.getDimensionPixelSize(R.dimen.bedtime_wizard_skip_next_button_padding)
        }

        mBedTimeEditBinding.skipAndNextLayoutContainer.setPadding(
            padding,
            mBedTimeEditBinding.skipAndNextLayoutContainer.paddingTop,
            padding,
            mBedTimeEditBinding.skipAndNextLayoutContainer.paddingBottom
        )

        mBedTimeEditBinding.skipNextSpacer.layoutParams.width = resources.getDimensionPixelSize(R.dimen.skip_next_button_spacer)
    }

    /**
     * On the cover screen the main layout starts below the title height, and elsewhere its top
     * margin is 0. The params are reassigned so that the view picks up the new margin.
     */
    private fun updateEditMainLayoutParams() {
        with(mBedTimeEditBinding.bedtimeMainLayout.layoutParams as FrameLayout.LayoutParams) {
            topMargin =
                when (ClockUtils.isAppRunningOnCoverScreen(this@BedTimeEditActivity)) {
                    true -> { resources.getDimensionPixelSize(R.dimen.bedtime_title_height) }
                    false -> 0
                }
            mBedTimeEditBinding.bedtimeMainLayout.layoutParams = this
        }
    }

    /**
     * Loads the original alarm into the screen: detail panel, switch state, picker positions and
     * repeat days, then recomputes the original's repeat type from those days.
     */
    override fun fillEditData() {
        if (mAlarmListDetail != null) {
            mAlarmListDetail!!.initData(mOriginalAlarm)
            mOriginalAlarm.mAlarmSoundTone = mAlarmListDetail!!.alarmToneIndex
        }
        mBedTimeEditBinding.wakeupAlarmSwitch.isChecked = mOriginalAlarm.mActivate > 0

        setListDetailVisibility()

        // Converts the hour*100+minute form into minutes since midnight. For example, 2230 gives
        // 22*60+30 = 1350, and 700 gives 420.
        val start = ((mOriginalAlarm.mBedtimeAlarmTime / 100 * 60) +
                mOriginalAlarm.mBedtimeAlarmTime % 100).toFloat()
        val end = ((mOriginalAlarm.mAlarmTime / 100 * 60) +
                mOriginalAlarm.mAlarmTime % 100).toFloat()
        mBedTimeEditBinding.sleepPicker.apply {
            bedTimeInMinute = start
            wakeUpTimeInMinute = end
        }
        // Only a weekly alarm restores its repeat days; any other alarm starts with no day
        // checked. The value read back after setCheckDay is then used to recompute the repeat
        // type.
        val alarmRepeat: Int = mAlarmRepeatButtonGroup?.apply {
            val checkDay: Int = when (mOriginalAlarm.isWeeklyAlarm) {
                true -> mOriginalAlarm.alarmRepeat
                false -> 0
            }
            setCheckDay(checkDay)
        }?.checkDay ?: 0

        mAlarmListDetail?.apply {
            mOriginalAlarm.mRepeatType = AlarmEditActivityUtils.getAlarmRepeatValue(
                mAlarmRepeatButtonGroup as WakeUpRepeatButton,
                this,
                alarmRepeat,
                mOriginalAlarm.mAlarmTime
            )
        }
    }

    override fun getCancelDoneView(): DividerButtonLayout {
        return mBedTimeEditBinding.cancelAndDoneLayout
    }

    override fun getDummyBottomView(): View {
        return mBedTimeEditBinding.dummyBottomView
    }

    /**
     * In routine mode the item comes from the passed-in list and requires mEditPos to be a valid
     * index. Otherwise it is loaded from the database by the id extra, which defaults to 0.
     */
    override fun getEditAlarmItem(intent: Intent): AlarmItem? {
        return when {
            mIsFromRoutine -> {
                mScheduleList[mEditPos]
            }

            else -> {
                AlarmMainDbRepoHelper.getAlarm(
                    this,
                    intent.getIntExtra("com.samsung.sec.android.clockpackage.alarm.ALARM_ID", 0)
                )
            }
        }
    }

    override fun getEditScreenId(): String {
        return ClockUtils.getScreenId("405", this.applicationContext)
    }

    override fun getLayoutView(): View {
        return mBedTimeEditBinding.root
    }

    override fun getToolBar(): Toolbar {
        return mBedTimeEditBinding.toolbar
    }

    /**
     * This screen reacts to no extra broadcast actions.
     */
    override fun handleOptionalBroadcast(action: String) {}

    /**
     * Assigns the detail panel and repeat group before super.init, then configures theming,
     * listeners and rounded corners. The custom switch tint is applied only when neither a custom
     * theme nor a color theme is active.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun init() {
        mAlarmListDetail = mBedTimeEditBinding.alarmDetailControl
        mAlarmRepeatButtonGroup = mBedTimeEditBinding.customAlarmRepeatBtn

        if (!StateUtils.isCustomTheme(this.applicationContext) &&
            !StateUtilsBase.isColorThemeEnabled(this)) {
            mBedTimeEditBinding.wakeupAlarmSwitch.trackTintList =
                resources.getColorStateList(
                    R.color.bedtime_edit_switch_resource,
                    null
                )

            mBedTimeEditBinding.wakeupAlarmSwitch.d(
                resources.getColor(
                    R.color.color_accent_color,
                    null
                )
            )
        }

        super.init()
        initSleepTimePicker()
        setDefaultRepeatType()
        initAlarmRepeatButtonListener()
        updateAppBarVisibility()
        setDummyBottomHeight()

        // With TalkBack on, the switch itself is not clickable, so focus and taps go to the
        // surrounding box, whose click handler toggles the switch.
        if (StateUtils.isTalkBackEnabled(this@BedTimeEditActivity)) {
            mBedTimeEditBinding.wakeupAlarmSwitch.isClickable = false
        }

        mBedTimeEditBinding.wakeupAlarmBox.setOnClickListener {
            toggleWakeupSwitch(it)
        }

        mBedTimeEditBinding.wakeupAlarmSwitch.setOnCheckedChangeListener { compoundButton, isChecked ->
            onWakeupSwitchChanged(compoundButton, isChecked)
        }

        mBedTimeEditBinding.dummyCornerView.apply {
            setLayerType(View.LAYER_TYPE_SOFTWARE, Paint(R.color.window_background_color))
            semSetRoundedCorners(15)
            semSetRoundedCornerColor(
                15,
                resources.getColor(R.color.window_background_color, null)
            )
        }

        mBedTimeEditBinding.sleepPicker.setSleepDurationTextStyle(R.style.SleepTimeFromSESL)
        mBedTimeEditBinding.wakeupSettings.roundedCorners = 15
        // && binds tighter than ||, so this reads as "tablet" or "tri-fold on the main screen".
        // Only routine launches on those screens drop the side margins.
        if (Feature.isTablet(this) || Feature.isTriFold() && Feature.isFoldMainScreen(this)) {
            if (mIsFromRoutine) {
                (mBedTimeEditBinding.wakeupSettings.layoutParams as LinearLayout.LayoutParams).apply {
                    marginEnd = 0
                    marginStart = 0
                }.let { mBedTimeEditBinding.wakeupSettings.layoutParams = it }
                (mBedTimeEditBinding.dummyCornerView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    marginEnd = 0
                    marginStart = 0
                }.let { mBedTimeEditBinding.dummyCornerView.layoutParams = it }
            }
        }

        mBedTimeEditBinding.sleepPicker.setOnSleepTimeChangeListener(this)
        mBedTimeEditBinding.sleepPicker.wakeUpTimeView.setOnClickListener {
            showWakeUpTimePicker(it)
        }
        mBedTimeEditBinding.sleepPicker.bedTimeView.setOnClickListener {
            showBedTimePicker(it)
        }

        // Every touch on the scroll view goes through onRepeatTouch, which may consume it while a
        // repeat-day drag is in progress.
        mBedTimeEditBinding.nestedscrollview.setOnTouchListener { v: View, event: MotionEvent ->
            onRepeatTouch(v, event)
        }
        initAlarmRepeatButtonListener()
        initAlarmListDetailListener()
        // The rounded-corner and fading-edge extension calls can be missing on some devices. The
        // NoSuchMethodError is logged and the screen keeps working without those effects.
        try {
            mBedTimeEditBinding.nestedscrollview.apply{
                semSetRoundedCorners(15)
                semSetRoundedCornerColor(15, getColor(R.color.window_background_color))
                seslSetFadingEdgeEnabled(true, true)
            }
        } catch (e: NoSuchMethodError) {
            Log.e(TAG, "NoSuchMethodError : $e")
        }
    }

    /**
     * Reacts when the working-day option changes. Turning it on clears the repeat days when the
     * original is already a working-day alarm or there are no other schedules, and otherwise asks
     * through the change-schedule dialog. Turning it off with no day checked either resets or
     * unselects days, depending on mIsRepeatDayDisable.
     */
    private fun initAlarmListDetailListener() {
        mAlarmListDetail?.setOnAlarmListClickListener(object :
            AlarmCommonListDetail.AlarmListClickListener {
            override fun onAlarmClickEvent() {}
            override fun setWorkingDayAlarm(isWorkingDayAlarmOn: Boolean) {
                if (isWorkingDayAlarmOn && (mOriginalAlarm.isWorkingDay || mScheduleList.isEmpty())) {
                    Log.secD(TAG, "setWorkingDayAlarm() - Already Working Alarm !")
                    (mAlarmRepeatButtonGroup as WakeUpRepeatButton).clearRepeatDays()
                } else if (isWorkingDayAlarmOn) {
                    Log.secD(TAG, "setWorkingDayAlarm() - Turn On Working Alarm !")
                    openChangeScheduleDialog()
                } else if (mAlarmRepeatButtonGroup?.checkDay == 0) {
                    (mAlarmRepeatButtonGroup as WakeUpRepeatButton).apply {
                        if (mIsRepeatDayDisable) {
                            resetRepeatDays()
                        } else {
                            unselectWorkingDays()
                        }
                    }
                }
            }
        })
    }

    /**
     * Checking any day while working-day mode is on shows a toast and turns working-day mode off,
     * so the two never stay on together. Each tap is logged with the repeat status.
     */
    private fun initAlarmRepeatButtonListener() {
        mAlarmRepeatButtonGroup?.setOnAlarmRepeatClickListener(object :
            AlarmRepeatButton.AlarmRepeatListener {
            override fun setAlarmRepeatClick(alarmRepeat: Int) {
                if (alarmRepeat > 0 && mAlarmListDetail?.isWorkingDayEnable!!) {
                    ClockUtils.showToast(this@BedTimeEditActivity,
                        resources.getString(R.string.alarm_cancel_workingday),
                        1
                    )
                    mAlarmListDetail?.setHolidayWorkingDayValue(false)
                }
                ClockUtilsBaseExtended.insertSaLog(
                    ClockUtils.getScreenId(
                        "405",
                        applicationContext
                    ), "5007", mAlarmRepeatButtonGroup?.getRepeatStatus(alarmRepeat)
                )
            }

            override fun setRepeatFocus() {}
        })
    }

    /**
     * Only snapshots the current configuration, as the baseline that onConfigurationChanged diffs
     * against.
     */
    private fun initSleepTimePicker() {
        mLastConfig = Configuration(resources.configuration)
    }

    /**
     * The raw screen Y lets the repeat-button drag logic decide whether to block scrolling. Its
     * return value tells the scroll view whether the touch was consumed.
     */
    private fun onRepeatTouch(v: View?, event: MotionEvent): Boolean {
        val motionY = event.rawY.toInt()
        return blockScrollForRepeatDragVI(motionY, event)
    }

    /**
     * These buttons are wired only from setUpWizardVisibility in wizard mode. Skip follows the
     * cancel path and Next follows the done path.
     */
    private fun onSkipNextButtonClickListeners() {
        mBedTimeEditBinding.apply {
            skipButton.setOnClickListener{ onSkipButtonClick(it) }
            nextButton.setOnClickListener { onNextButtonClick(it) }
        }
    }

    private fun onSkipButtonClick(view: View) {
        onSaveCancelButtonClicked(R.id.menu_cancel)
    }

    private fun onNextButtonClick(view: View) {
        onSaveCancelButtonClicked(R.id.menu_done)
    }

    private fun updateToolbarState() {
        // The SESL toolbar's pending-state flag has no counterpart on AppCompat's Toolbar.
        mBedTimeEditBinding.toolbar.requestLayout()
    }

    /**
     * Checks every day that another schedule does not already block, then recomputes the original
     * item's repeat type from that selection.
     */
    override fun initAlarmTimeRepeat() {
        (mAlarmRepeatButtonGroup as WakeUpRepeatButton).selectNonBlockedDays()
        mAlarmRepeatButtonGroup?.apply {
            var alarmRepeat: Int = checkDay
            mOriginalAlarm.mRepeatType = AlarmEditActivityUtils.getAlarmRepeatValue(
                mAlarmRepeatButtonGroup as WakeUpRepeatButton,
                mAlarmListDetail,
                alarmRepeat,
                mOriginalAlarm.mAlarmTime
            )
        }
    }

    /**
     * Sets the blocked days, pushes the picker's wake-up time to the detail panel, runs the base
     * initialization, and fills the accessibility descriptions of the two picker handles.
     */
    override fun initData() {
        val blockDay: Int = when (mIsFromRoutine) {
            true -> {
                // Works on a copy, so removing the edited entry leaves mScheduleList untouched.
                // That entry is left out so the schedule being edited does not block its own days.
                val scheduleList: MutableList<AlarmItem> = ArrayList(mScheduleList)
                if (mIsAlarmEditMode) scheduleList.removeAt(mEditPos) else Unit
                AlarmMainDbRepo(this).getBedtimeAlarmsBlockDays(scheduleList)
            }

            else -> {
                AlarmMainDbRepo(this).getBedtimeAlarmsBlockDays(mOriginalAlarm.mId)
            }
        }
        (mAlarmRepeatButtonGroup as WakeUpRepeatButton).setBlockDays(blockDay)

        mAlarmListDetail?.setAlarmTime(
            BedTimeAlarmUpdateUtil.getAlarmTime(mBedTimeEditBinding.sleepPicker.wakeUpTimeInMinute)
        )
        super.initData()

        // A new schedule has no stored times yet, so the original is seeded from the picker.
        // isAlarmDataChanged then compares against these values.
        if (!mIsAlarmEditMode) {
            mOriginalAlarm.mAlarmTime =
                BedTimeAlarmUpdateUtil.getAlarmTime(mBedTimeEditBinding.sleepPicker.wakeUpTimeInMinute)
            mOriginalAlarm.mBedtimeAlarmTime =
                BedTimeAlarmUpdateUtil.getAlarmTime(mBedTimeEditBinding.sleepPicker.bedTimeInMinute)
        }

        // Both derived values are minutes since midnight. For example, a stored 730 gives 7*60+30
        // = 450.
        val mWakeUpTimes: Int = mOriginalAlarm.mAlarmTime
        val mWakeupTimeHour = mWakeUpTimes / 100 * 60 + mWakeUpTimes % 100
        val mBedTimes: Int = mOriginalAlarm.mBedtimeAlarmTime
        val mBedTimeMinute = mBedTimes / 100 * 60 + mBedTimes % 100

        mBedTimeEditBinding.sleepPicker.wakeUpTimeView.contentDescription =
            AlarmEditActivityUtils.getContentDescriptionString(
                this@BedTimeEditActivity,
                mWakeupTimeHour.toFloat(),
                false
            )
        mBedTimeEditBinding.sleepPicker.bedTimeView.contentDescription =
            AlarmEditActivityUtils.getContentDescriptionString(
                this@BedTimeEditActivity,
                mBedTimeMinute.toFloat(),
                true
            )
    }

    /**
     * Reports a change when the music URI differs, the bedtime differs from the picker, or the
     * switch differs, and finally falls back to comparing the original with the new item using !=.
     */
    override fun isAlarmDataChanged(): Boolean {
        var mIsDataChanged = false
        val newAlarmItem: AlarmItemBase = getNewAlarmItem()
        if (SpotifyItem.getURI(mOriginalAlarm.mSpotifyMusicPath) !=
                SpotifyItem.getURI(newAlarmItem.mSpotifyMusicPath)
        ) {
            mIsDataChanged = true
        }
        if (mOriginalAlarm.mBedtimeAlarmTime !=
                BedTimeAlarmUpdateUtil.getAlarmTime(mBedTimeEditBinding.sleepPicker.bedTimeInMinute)
        ) {
            mIsDataChanged = true
        }
        val newActive: Boolean = mBedTimeEditBinding.wakeupAlarmSwitch.isChecked
        // Edit mode: (original inactive) == (switch on) holds exactly when the state flipped. For
        // example, original mActivate 1 with the switch now off gives false == false, which counts
        // as a change. New mode counts only a switch left off.
        if ((mIsAlarmEditMode && (mOriginalAlarm.mActivate == 0) == newActive) ||
            (!mIsAlarmEditMode && !newActive)
        ) {
            mIsDataChanged = true
        }
        return if (mIsDataChanged || mOriginalAlarm != newAlarmItem) true else false
    }

    /**
     * Returns the opposite of isWakeUpBedTimeValid for the current picker bedtime and wake-up
     * minutes.
     */
    override fun isBedtimeValid(): Boolean {
        return !AlarmEditActivityUtils.isWakeUpBedTimeValid(
            this,
            mBedTimeEditBinding.sleepPicker.bedTimeInMinute,
            mBedTimeEditBinding.sleepPicker.wakeUpTimeInMinute
        )
    }

    /**
     * Toggling the switch fires onWakeupSwitchChanged, so a tap on the box follows the same path
     * as a tap on the switch.
     */
    private fun toggleWakeupSwitch(view: View) {
        mBedTimeEditBinding.wakeupAlarmSwitch.toggle()
    }
    
    /**
     * Logs the new state and syncs the detail panel's visibility. When no day is checked, it
     * clears the holiday working-day value (unless working-day mode is on) and resets or unselects
     * days. Turning the switch on with working-day mode on clears the repeat days.
     */
    private fun onWakeupSwitchChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        ClockUtilsBaseExtended.insertSaLog(
            ClockUtils.getScreenId(
                "405",
                applicationContext
            ), "1450", (if (isChecked) 1 else 0).toLong()
        )
        setListDetailVisibility()
        if (mAlarmRepeatButtonGroup != null && mAlarmRepeatButtonGroup!!.checkDay == 0) {
            if (mAlarmListDetail != null && !mAlarmListDetail!!.isWorkingDayEnable) {
                mAlarmListDetail?.setHolidayWorkingDayValue(false)
            }
            (mAlarmRepeatButtonGroup as WakeUpRepeatButton).apply {
                if (mIsRepeatDayDisable) {
                    resetRepeatDays()
                } else {
                    unselectWorkingDays()
                }
            }
        }
        if (isChecked) {
            if (mAlarmListDetail != null &&
                mAlarmListDetail!!.isWorkingDayEnable) {
                (mAlarmRepeatButtonGroup as WakeUpRepeatButton).clearRepeatDays()
            }
        }
   }

    private fun showWakeUpTimePicker(view: View) {
        showStartEndTimePickerDialog(WAKEUP_TIME_PICKER)
    }

    private fun showBedTimePicker(view: View) {
        showStartEndTimePickerDialog(BED_TIME_PICKER)
    }

    /**
     * Posted so that the scroll runs after any pending layout has settled the content height.
     */
    override fun moveScrollTop() {
        mBedTimeEditBinding.nestedscrollview.post { scrollToTop() }
    }

    /**
     * Compares the new configuration with the stored copy and then stores the new one. Orientation
     * or size changes rebuild the options menu, and orientation or density changes scroll to the
     * top. Margins, app bar, bottom height and an open save dialog are refreshed on every call.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (mLastConfig != null) {
            val diff: Int = mLastConfig!!.diff(newConfig)
            Log.secD(TAG, "onConfigurationChanged() diff = $diff")
            mLastConfig?.setTo(newConfig) ?: return

            if ((diff and ActivityInfo.CONFIG_ORIENTATION) != 0 ||
                (diff and ActivityInfo.CONFIG_SCREEN_SIZE) != 0) {
                invalidateOptionsMenu()
            }
            if ((diff and ActivityInfo.CONFIG_ORIENTATION) != 0 ||
                (diff and ActivityInfo.CONFIG_DENSITY) != 0) {
                moveScrollTop()
            }

            updateBedtimeWizardLayoutBottomNavigationViewPadding()
        }

        updateMarginForRoundedCorner(
            mBedTimeEditBinding.bedtimeMainLayout,
            mBedTimeEditBinding.dummyCornerParentView
        )

        updateEditMainLayoutParams()

        updateAppBarVisibility()

        setDummyBottomHeight()

        // An open save dialog is shown again so that it matches the new configuration.
        if (mSaveDialog != null && mSaveDialog!!.isShowing) {
            showSaveDialog()
        }
    }

    /**
     * Sets the theme before inflating the binding, then reads the routine extras before
     * super.onCreate so the base class sees the routine fields already set. The sleep-detail click
     * handler is installed before the base runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (!StateUtils.isCustomTheme(this)) {
            setTheme(R.style.AlarmBedTimeSleepTimePicker)
        }
        mBedTimeEditBinding = BedTimeAlarmEditBinding.inflate(layoutInflater)

        intent?.let { intent: Intent ->
            if (intent.getBooleanExtra("routine", false)) {
                mLaunchFrom = AlarmBgConstants.LaunchFrom.ROUTINE
                mIsFromRoutine = true
                misWizard = intent.getBooleanExtra("isWizard", false)
                mScreenWidthFragment = resources.configuration.smallestScreenWidthDp
                intent.getStringArrayListExtra("schedules").let { schedules ->
                    if (schedules != null) {
                        mScheduleList =
                            schedules.map { scheduleStr: String ->
                                mGson.fromJson(
                                    scheduleStr,
                                    AlarmItem::class.java
                                )
                            }.toMutableList()
                    }
                }

                // A routine launch starts the picker at 1320 minutes (22:00) and 420 minutes
                // (07:00), and the matching content descriptions are set at the same time.
                mBedTimeEditBinding.sleepPicker.bedTimeInMinute = 1320f
                mBedTimeEditBinding.sleepPicker.wakeUpTimeInMinute = 420f
                mBedTimeEditBinding.sleepPicker.bedTimeView?.contentDescription =
                    AlarmEditActivityUtils.getContentDescriptionString(
                        this@BedTimeEditActivity,
                        1320f,
                        true
                    )
                mBedTimeEditBinding.sleepPicker.wakeUpTimeView?.contentDescription =
                    AlarmEditActivityUtils.getContentDescriptionString(
                        this@BedTimeEditActivity,
                        420f,
                        false
                    )
            }
            // The edit index is read for every intent, routine or not. The run branch covers only
            // a null intent.
            mEditPos = intent.getIntExtra("editIndex", -1)
        } ?: run {
            mEditPos = 0
        }

        mSleepDetailFrame = mBedTimeEditBinding.sleepDetailFrame
        mSleepDetailView = mBedTimeEditBinding.sleepDetailView
        mSleepDetailTextView = mBedTimeEditBinding.sleepDetailTv
        setSleepDetailView(this@BedTimeEditActivity)

        Log.d(
            TAG,
            "onCreate mIsFromRoutine=$mIsFromRoutine mScheduleList=" +
                    (if (mScheduleList.isEmpty()) "null" else mScheduleList.size.toString()) +
                    " mEditPos=" + mEditPos + " isWizard : " + misWizard
        )

        // The non-routine schedule list uses mOriginalAlarm, so it is loaded only after
        // super.onCreate has run.
        super.onCreate(savedInstanceState)
        if (!mIsFromRoutine) {
            mScheduleList = AlarmMainDbRepo(this).getBedtimeAlarmsListBlockDays(mOriginalAlarm.mId).toMutableList()
        }
        // With working-day mode on and a usable calendar app installed, the repeat days start
        // cleared.
        if (mAlarmListDetail != null &&
            mAlarmListDetail!!.isWorkingDayEnable &&
            WorkdayDialogPreferenceManager.isCalendarAppEnabled(this) &&
            AlarmUtil.isCalendarInstalled(this)) {
            (mAlarmRepeatButtonGroup as WakeUpRepeatButton).clearRepeatDays()
        }

        updateMarginForRoundedCorner(
            mBedTimeEditBinding.bedtimeMainLayout,
            mBedTimeEditBinding.dummyCornerParentView
        )

        updateListMarginAndPaddingFreeform()

        updateEditMainLayoutParams()

        FreeformUtils.updateListMargin(
            this@BedTimeEditActivity,
            arrayOf<View?>(mBedTimeEditBinding.wakeupAlarmText),
            R.dimen.alarm_detail_item_textview_margin_start,
            0
        )
        FreeformUtils.updateListPadding(
            this@BedTimeEditActivity,
            arrayOf<View?>(mBedTimeEditBinding.wakeupAlarmSwitch),
            0,
            0,
            R.dimen.alarm_detail_item_textview_margin_end,
            0
        )

        updateBedtimeWizardLayoutBottomNavigationViewPadding()

        // One DisplayMetrics instance is reused by every callback. The listener calls
        // updateBackground only when the real display size differs from the last recorded size,
        // and onDestroy removes the listener.
        val displayMetrics = DisplayMetrics()

        mOnGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            val display: Display? = windowManager.defaultDisplay
            display?.getRealMetrics(displayMetrics)

            if (displayMetrics.widthPixels == mCurrentConfigWindowWidth &&
                displayMetrics.heightPixels == mCurrentConfigWindowHeight) return@OnGlobalLayoutListener

            mCurrentConfigWindowWidth = displayMetrics.widthPixels
            mCurrentConfigWindowHeight = displayMetrics.heightPixels

            updateBackground()
        }

        window.decorView.viewTreeObserver.addOnGlobalLayoutListener(mOnGlobalLayoutListener)
    }

    /**
     * Removes the layout listener, drops the health connection if one was requested, clears the
     * weak reference and resets any pending toast.
     */
    override fun onDestroy() {
        super.onDestroy()
        window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(mOnGlobalLayoutListener)
        mLastConfig = null
        if (mSHealthConnectionListener != null) {
            SamsungHealthConnectionHelper.getInstance().disconnectSHealthConnection()
        }
        mSHealthConnectionListener = null
        mActivityWeakReference?.clear()
        mActivityWeakReference = null
        AlarmUtil.resetToast()
    }

    /**
     * Restores the switch and the panel visibility that depends on it, and shows the save dialog
     * again if it was open.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        Log.secD(TAG, "onRestoreInstanceState()")

        mBedTimeEditBinding.wakeupAlarmSwitch.isChecked =
            savedInstanceState.getBoolean("wakeup_alarm_switch_state")
        setListDetailVisibility()

        if (savedInstanceState.getBoolean("save_dialog")) {
            showSaveDialog()
        }
        // The workday dialog is recreated only when something is still missing. A disabled
        // calendar app takes the first variant, a missing calendar takes the second, and with both
        // in place no dialog appears.
        if (savedInstanceState.getBoolean("workday_dialog_showing", false)) {
            val calendarAppEnabled = WorkdayDialogPreferenceManager.isCalendarAppEnabled(this)
            val calendarInstalled = AlarmUtil.isCalendarInstalled(this)
            if (!calendarAppEnabled) {
                if (mAlarmListDetail != null) {
                    WorkdayDialogCreator.createWorkdayDialog(this, false, true, true)
                }
            } else if (!calendarInstalled) {
                if (mAlarmListDetail != null) {
                    WorkdayDialogCreator.createWorkdayDialog(this, false, false, true)
                }
            }
        }
    }

    /**
     * Requests a health connection only if none is pending, resumes the detail panel, and connects
     * the media browser of whichever music service the item uses. Both music checks need the
     * detail panel and its item to be non-null because of the !! reads.
     */
    override fun onResume() {
        super.onResume()

        if (mSHealthConnectionListener == null) {
            requestConnectionSHealth(this)
        }

        if (mAlarmListDetail != null) {
            mAlarmListDetail!!.resumeViewState()
        }

        if (mAlarmListDetail?.alarmItem?.isSpotifyOn!!) {
            MediaBrowserHelper.getInstance().getMediaBrowserRemote(
                this,
                mediaBrowserConnectionListener,
                SpotifyUtil.rootHints,
                false,
                "com.spotify.music"
            )
        }

        if (mAlarmListDetail?.alarmItem?.isYTMusicOn!!) {
            MediaBrowserHelper.getInstance().getMediaBrowserRemote(
                this,
                mediaBrowserConnectionListener,
                YTMusicUtil.rootHints,
                false,
                "com.google.android.apps.youtube.music"
            )
        }

        // Logs the checked repeat days as a hex status value each time the screen resumes.
        mAlarmRepeatButtonGroup?.apply {
            ClockUtilsBaseExtended.insertSaStatusLog(
                this@BedTimeEditActivity,
                "5020",
                Integer.toHexString(checkDay)
            )
        }
    }

    /**
     * Cancel logs the tap and discards the edits. Done first requires valid bedtime and wake-up
     * times, then saves once under the mSubmitting guard.
     */
    override fun onSaveCancelButtonClicked(id: Int) {
        mBottomNavInsetsCallback?.setSkipProgress(true)

        if (id == R.id.menu_cancel) {
            ClockUtilsBaseExtended.insertSaLog(
                ClockUtils.getScreenId(
                    "405",
                    applicationContext
                ), "1221"
            )
            cancelDetailChange()
            return
        }

        if (id == R.id.menu_done) {
            val bedTimeMinute: Float = mBedTimeEditBinding.sleepPicker.bedTimeInMinute
            if (!AlarmEditActivityUtils.isWakeUpBedTimeValid(
                    this,
                    bedTimeMinute,
                    mBedTimeEditBinding.sleepPicker.wakeUpTimeInMinute
                )
            ) return

            // mSubmitting stops a second Done tap from saving twice. A save result of 1 or 2 marks
            // the data as changed, and any other result clears the guard so the user can retry.
            if (!mSubmitting) {
                mSubmitting = true
                stopAlarmRingtonePlayer()
                val isValidTime: Int = saveDetailChange()
                if (isValidTime == 1 ||
                    isValidTime == 2
                ) {
                    mDataChanged = true
                } else {
                    mSubmitting = false
                }
            }

            // The save log below runs on every Done tap that passes the time check, including taps
            // made while mSubmitting was already set.
            mAlarmRepeatButtonGroup?.apply {
                val alarmRepeatDate = checkDay
                val hourOfDay = BedTimeAlarmUpdateUtil.getTimeHoursMinutes(
                    mBedTimeEditBinding.sleepPicker.wakeUpTimeInMinute
                )[0]
                val screenId = ClockUtils.getScreenId("405", applicationContext)
                val newAlarmItem = getNewAlarmItem()
                val alarmTone: String = mAlarmListDetail?.vibrationTitle!!
                val alarmSound: String = mAlarmListDetail?.alarmSoundTitle!!
                val snoozeDetails: String = mAlarmListDetail?.snoozeDetails!!
                AlarmEditHelper.savedTimeSALog(
                    screenId,
                    "1225",
                    alarmRepeatDate,
                    hourOfDay,
                    newAlarmItem,
                    this@BedTimeEditActivity,
                    alarmTone,
                    alarmSound,
                    snoozeDetails,
                    mOriginalAlarm
                )
                ClockUtilsBaseExtended.insertSaLog(
                    getEditScreenId(),
                    "1233",
                    AlarmUtil.getSaLogDetailForAlarmBgType(
                        mOriginalAlarm,
                        this@BedTimeEditActivity
                    )
                )
            }
        }
    }

    /**
     * These three flags are read back in onRestoreInstanceState. They are written before super so
     * they sit in the same bundle as the base state.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        Log.secD(TAG, "onSaveInstanceState()")

        outState.putBoolean(
            "wakeup_alarm_switch_state",
            mBedTimeEditBinding.wakeupAlarmSwitch.isChecked
        )
        outState.putBoolean("save_dialog", if (mSaveDialog != null) mSaveDialog!!.isShowing else false)
        outState.putBoolean("workday_dialog_showing", WorkdayDialogCreator.isWorkdayDialogShowing)
        super.onSaveInstanceState(outState)
    }

    /**
     * Called while the picker is dragged. The handle descriptions use the callback's values, while
     * the detail panel's alarm time is read from the picker property.
     */
    override fun onSleepTimeChanged(bedTimeInMinute: Float, wakeupTimeInMinute: Float) {
        ClockUtilsBaseExtended.insertSaLog(ClockUtils.getScreenId("405", applicationContext), "1401", 1L)
        mBedTimeEditBinding.sleepPicker.wakeUpTimeView.contentDescription =
            AlarmEditActivityUtils.getContentDescriptionString(
                this@BedTimeEditActivity,
                wakeupTimeInMinute,
                false
            )

        mBedTimeEditBinding.sleepPicker.bedTimeView.contentDescription =
            AlarmEditActivityUtils.getContentDescriptionString(
                this@BedTimeEditActivity,
                bedTimeInMinute,
                true
            )

        mAlarmListDetail?.setAlarmTime(
            BedTimeAlarmUpdateUtil.getAlarmTime(mBedTimeEditBinding.sleepPicker.wakeUpTimeInMinute)
        )
    }

    /**
     * No work is done when a drag starts; onSleepTimeChanged handles the updates.
     */
    override fun onStartSleepTimeChanged(bedTimeInMinute: Float, wakeupTimeInMinute: Float) {
    }

    /**
     * Drops the health connection whenever the screen stops. Because the listener is set back to
     * null, the next onResume requests a new connection.
     */
    override fun onStop() {
        super.onStop()
        if (mSHealthConnectionListener != null) {
            SamsungHealthConnectionHelper.getInstance().disconnectSHealthConnection()
        }
        mSHealthConnectionListener = null
        mActivityWeakReference?.clear()
        mActivityWeakReference = null
    }

    override fun onStopSleepTimeChanged(bedTimeInMinute: Float, wakeupTimeInMinute: Float) {}

    /**
     * Converts both times to minutes since midnight. For example, 23:30 gives 1410 and 6:45 gives
     * 405. The picker, descriptions and detail panel change only when isWakeUpBedTimeValid accepts
     * the pair.
     */
    override fun onTimeSet(
        bedTimeHour: Int,
        bedTimeMinute: Int,
        wakeUpTimeHour: Int,
        wakeUpTimeMinute: Int
    ) {
        val bedMinute = (bedTimeHour * 60 + bedTimeMinute).toFloat()
        val wakeMinute = (wakeUpTimeHour * 60 + wakeUpTimeMinute).toFloat()
        if (AlarmEditActivityUtils.isWakeUpBedTimeValid(this@BedTimeEditActivity, bedMinute, wakeMinute)) {
            mBedTimeEditBinding.sleepPicker.bedTimeInMinute = bedMinute
            mBedTimeEditBinding.sleepPicker.wakeUpTimeInMinute = wakeMinute

            ClockUtilsBaseExtended.insertSaLog(
                ClockUtils.getScreenId(
                    "405",
                    applicationContext
                ), "1401", 2L
            )
            mBedTimeEditBinding.sleepPicker.wakeUpTimeView.contentDescription =
                AlarmEditActivityUtils.getContentDescriptionString(
                    this@BedTimeEditActivity,
                    wakeMinute,
                    false
                )

            mBedTimeEditBinding.sleepPicker.bedTimeView.contentDescription =
                AlarmEditActivityUtils.getContentDescriptionString(
                    this@BedTimeEditActivity,
                    bedMinute,
                    true
                )

            mAlarmListDetail?.setAlarmTime(
                BedTimeAlarmUpdateUtil.getAlarmTime(mBedTimeEditBinding.sleepPicker.wakeUpTimeInMinute)
            )
        }
    }

    /**
     * Cancelling turns working-day mode back off. Confirming disables the checked days in favor of
     * working days.
     */
    fun openChangeScheduleDialog() {
        AlarmChangeScheduleDialog(
            this,
            object : ChangeScheduleInterface {
                override fun onCancelSchedule() {
                    mAlarmListDetail?.setHolidayWorkingDayValue(false)
                }

                override fun onChangeSchedule() {
                    (mAlarmRepeatButtonGroup as WakeUpRepeatButton).disableCheckDayForWorkingDay()
                }
            })
    }

    /**
     * Requests the connection with the application context. On failure the sleep-detail frame and
     * view are hidden, and on success they are shown.
     */
    fun requestConnectionSHealth(context: Context) {
        mActivityWeakReference = WeakReference<BedTimeEditActivity>(this)
        mSHealthConnectionListener = object : SamsungHealthConnectionListener {
            override fun onFailure() {
                Log.secD(TAG, "Failure: Not supported SamsungHealthSync")
                val activity = mActivityWeakReference?.get() ?: return
                activity.mSleepDetailFrame?.setVisibility(View.GONE)
                activity.mSleepDetailView?.setVisibility(View.GONE)
            }

            override fun onSuccessfulConnection() {
                Log.secD(TAG, "Connection SuccessFull: Supported SamsungHealthSync")
                val activity = mActivityWeakReference?.get() ?: return
                activity.mSleepDetailFrame?.setVisibility(View.VISIBLE)
                activity.mSleepDetailView?.setVisibility(View.VISIBLE)
            }
        }

        SamsungHealthConnectionHelper.getInstance().requestSHealthConnection(
            context.applicationContext,
            mSHealthConnectionListener
        )
    }

    /**
     * Synchronized so that concurrent calls cannot build and save two items at once. In every path
     * it sets the routine result and finishes the activity, and the only value it returns is 1.
     */
    @Synchronized
    override fun saveDetailChange(): Int {
        var submittedWakeUpAlarmId = -1
        Log.secD(TAG, "saveDetailChange()")
        val wakeUpAlarmItem = getWakeUpAlarmItem()

        // An item that has no UUID, null or empty, gets one here. In new mode getSubmittedAlarmIds
        // generates another before the insert.
        if (wakeUpAlarmItem.mUUId == null || wakeUpAlarmItem.mUUId!!.isEmpty()) {
            wakeUpAlarmItem.generateUUId()
        }

        wakeUpAlarmItem.mBedtimeAlarmTime =
            BedTimeAlarmUpdateUtil.getAlarmTime(mBedTimeEditBinding.sleepPicker.bedTimeInMinute)

        // changedAlarmDays must be non-null because of the !!. A non-empty list means days that
        // other schedules released or took, and those days are merged into this item's repeat
        // type.
        val changedAlarmDays: MutableList<Int> = (
                mAlarmRepeatButtonGroup as WakeUpRepeatButton
                ).changedAlarmDays!!.toMutableList()
        val schedule = wakeUpAlarmItem.mRepeatType
        if (changedAlarmDays.size != 0) {
            Log.secD(
                TAG,
                "saveDetailChange() - Block Days to be Update ! ${Gson().toJson(changedAlarmDays)}"
            )
            // Each changed day index sets its bit from REPEAT_DAYS_W. For example, indexes [1, 3]
            // OR both of those table entries into the starting schedule.
            wakeUpAlarmItem.mRepeatType = changedAlarmDays.fold(schedule) { acc, blockDay: Int ->
                acc or Alarm.REPEAT_DAYS_W[blockDay]
            }
            Log.secD(
                TAG,
                "saveDetailChange() - Current Alarm Updated Schedule ! 0x${
                    Integer.toHexString(wakeUpAlarmItem.mRepeatType)
                }"
            )

            // Outside routine mode the other stored schedules also get their block days updated. A
            // routine caller receives the list instead.
            if (!mIsFromRoutine) {
                AlarmEditActivityUtils.updateBlockDays(
                    this@BedTimeEditActivity,
                    mScheduleList,
                    mAlarmRepeatButtonGroup as WakeUpRepeatButton
                )
            }
        }

        // Everything in this block touches persistent state: preferences, the provider,
        // notifications, broadcasts and the widget. A routine launch skips all of it and only
        // returns the result.
        if (!mIsFromRoutine) {
            Log.secD(
                TAG, "saveDetailChange() / org_increasing = " +
                        mOriginalAlarm.isIncreasingVolume +
                        "/ new_increasing = " +
                        wakeUpAlarmItem.isIncreasingVolume
            )
            // The music path and sound URI must be non-null here because of the !!.
            val spotifyMusicPath: String = wakeUpAlarmItem.mSpotifyMusicPath!!
            AlarmPreferenceManager.setSpotifyPathPreference(this, spotifyMusicPath)

            val alarmType = AlarmEditHelper.getAlarmType(wakeUpAlarmItem)
            AlarmPreferenceManager.setSavedAlarmTypePreference(this, alarmType)

            val alarmSoundTone: String = wakeUpAlarmItem.mSoundUri!!
            AlarmPreferenceManager.setAlarmTonePreference(this, alarmSoundTone)

            submittedWakeUpAlarmId = getSubmittedAlarmIds(wakeUpAlarmItem)
            isSavedAlarmAsPreDismissed(
                wakeUpAlarmItem,
                submittedWakeUpAlarmId
            )

            if (mAlarmListDetail?.isWorkingDayEnable!!) {
                deleteNonWorkingAlarms()
            }
            // An id above 0 means the insert or update succeeded. Otherwise a "memory full"
            // message is broadcast, once without a package and once bound to the clock package.
            if (submittedWakeUpAlarmId > 0) {
                AlarmUtilBase.sendStopAlertByChangeIntent(this, submittedWakeUpAlarmId)
                AlarmUtilBase.sendAlarmDeleteModeUpdate(this)
                BedTimeAlarmUpdateUtil.sendBedtimeAlarmEditFinishedSavedBroadcast(
                    this,
                    submittedWakeUpAlarmId,
                    mIsAlarmEditMode
                )
                // The next alert is enabled on a separate thread so the database and alarm work
                // does not run on the UI thread.
                Thread {
                    runEnableNextAlert()
                }.start()
                Log.d(
                    TAG,
                    "saveDetailChange mWakeUpItem = $wakeUpAlarmItem"
                )
            } else {
                val msg = resources.getString(R.string.memory_full)
                val directSaveIntent =
                    Intent("com.samsung.sec.android.clockpackage.alarm.NOTIFY_ALARM_DIRECTSAVED")
                directSaveIntent.putExtra("save_msg", msg)
                sendBroadcast(directSaveIntent)
                directSaveIntent.setPackage("com.sec.android.app.clockpackage")
                sendBroadcast(directSaveIntent)
            }
            AlarmNotificationHelper.clearNotification(this, wakeUpAlarmItem.mId)
            AlarmUtilBase.saveMsg(this, wakeUpAlarmItem, null, 400)
            if (mIsAlarmLaunchByWidget) {
                AlarmUtilBase.sendAlarmSelectionToAlarmWidget(
                    this,
                    mWidgetId,
                    submittedWakeUpAlarmId,
                    -1,
                    -1,
                    ClockUtils.isAppRunningOnCoverScreen(this),
                    Alarm.CoverWidgetType.NO_SELECTION
                )
            }
            Log.secD(
                TAG,
                "saveDetailChange() - submittedWakeUpAlarmId = $submittedWakeUpAlarmId"
            )
        }

        setResultExtra(wakeUpAlarmItem)
        activityFinished()
        return 1
    }

    /**
     * The height is capped through getDetailHeight. Multi-window, or any orientation other than
     * portrait (including a null mLastConfig), uses WRAP_CONTENT. When the height is unchanged the
     * method returns without touching the params.
     */
    override fun setDetailViewHeight() {
        var detailViewHeight = getDetailHeight(getWindowHeight())
        val isPortraitOrientation: Boolean =
            mLastConfig != null && mLastConfig!!.orientation == Configuration.ORIENTATION_PORTRAIT
        if (mIsMultiWindow || !isPortraitOrientation) {
            detailViewHeight = LinearLayout.LayoutParams.WRAP_CONTENT
        }

        val alarmDetailViewParams: ViewGroup.LayoutParams =
            mBedTimeEditBinding.alarmDetail.layoutParams
        if (alarmDetailViewParams.height == detailViewHeight) {
            return
        }
        alarmDetailViewParams.height = detailViewHeight
    }

    /**
     * After the base decision, routine mode overrides it: any edit index other than -1 means the
     * schedule is being edited.
     */
    override fun setIsAlarmEditMode(alarmEditStartType: String?) {
        super.setIsAlarmEditMode(alarmEditStartType)
        if (mIsFromRoutine) {
            mIsAlarmEditMode = mEditPos != -1
        }
    }

    /**
     * Logs the same save details as the Done path, with the hour taken from the picker's wake-up
     * time.
     */
    override fun setSALogSavedTime(alarmRepeatDate: Int) {
        val hourOfDay: Int =
            BedTimeAlarmUpdateUtil.getTimeHoursMinutes(mBedTimeEditBinding.sleepPicker.wakeUpTimeInMinute)[0]
        val screenId = ClockUtils.getScreenId("405", applicationContext)
        val newAlarmItem = getNewAlarmItem()
        val alarmTone: String = mAlarmListDetail?.vibrationTitle!!
        val alarmSound: String = mAlarmListDetail?.alarmSoundTitle!!
        val snoozeDetails: String = mAlarmListDetail?.snoozeDetails!!
        AlarmEditHelper.savedTimeSALog(
            screenId,
            "1225",
            alarmRepeatDate,
            hourOfDay,
            newAlarmItem,
            this@BedTimeEditActivity,
            alarmTone,
            alarmSound,
            snoozeDetails,
            mOriginalAlarm
        )
    }

    /**
     * The click uses the context passed in, which onCreate supplies as this activity.
     */
    @Synchronized
    fun setSleepDetailListener(sleepDetailview: View, context: Context) {
        sleepDetailview.setOnClickListener {
            onSleepDetailClick(context, it)
        }
    }

    /**
     * On the cover screen the bottom spacer is always shown. Wizard mode swaps the toolbar and
     * cancel/done buttons for the wizard header and skip/next buttons, and non-wizard mode hides
     * the wizard-only views.
     */
    override fun setUpWizardVisibility() {
        if (ClockUtils.isAppRunningOnCoverScreen(this@BedTimeEditActivity)) {
            getDummyBottomView().visibility = View.VISIBLE
        }
        if (misWizard) {
            mBedTimeEditBinding.bedtimeWizardTopIconAndText.visibility = View.VISIBLE
            mBedTimeEditBinding.cancelAndDoneLayout.visibility = View.GONE
            mBedTimeEditBinding.toolbar.visibility = View.GONE
            mBedTimeEditBinding.skipAndNextLayoutContainer.visibility = View.VISIBLE
            mBedTimeEditBinding.dummyBottomView.visibility = View.VISIBLE
            onSkipNextButtonClickListeners()
            overrideActivityTransition(1, 0, 0)
        } else {
            mBedTimeEditBinding.sleepScheduleTitle.visibility = View.GONE
            mBedTimeEditBinding.bedtimeWizardTopIconAndText.visibility = View.GONE
            mBedTimeEditBinding.skipAndNextLayoutContainer.visibility = View.GONE
        }
    }

    /**
     * Left empty; moveScrollTop is the override that scrolls this screen.
     */
    override fun toMoveScrollTop() {
    }

    /**
     * The inset listener is attached to the binding root after the base decor setup, so
     * onApplyWindowInsets handles all the inset padding.
     */
    override fun setWindowDecorView() {
        super.setWindowDecorView()
        ViewCompat.setOnApplyWindowInsetsListener(mBedTimeEditBinding.root) { view: View, windowInsets: WindowInsetsCompat ->
            onApplyWindowInsets(view, windowInsets)
        }
    }

    companion object {
        /**
         * Passed to showStartEndTimePickerDialog as timeToShow to select which time the dialog
         * opens on.
         */
        private const val BED_TIME_PICKER = 0
        private const val WAKEUP_TIME_PICKER = 1

        const val MIN_SLEEP_TIME_DURATION = 10
    }
}
