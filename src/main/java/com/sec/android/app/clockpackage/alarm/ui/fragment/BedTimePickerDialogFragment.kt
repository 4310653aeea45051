/*
 * Hosts a StartEndTimePickerDialog for editing wake-up and bed times, and keeps keyboard focus on
 * its hour or minute field across pauses and configuration changes. newInstance packs five ints
 * into the arguments, onCreate copies them into fields, and onCreateDialog builds the picker from
 * them using the system 24-hour setting. onPause and onConfigurationChanged record whether the
 * hour field had focus. onResume, and a post after a configuration change, then reapply that focus
 * and show the soft keyboard. The picker must already exist when these callbacks run, because they
 * dereference it with !!.
 */
package com.sec.android.app.clockpackage.alarm.ui.fragment

import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.format.DateFormat
import androidx.fragment.app.DialogFragment
import com.sec.android.app.clockpackage.common.util.StateUtilsBase

class BedTimePickerDialogFragment : DialogFragment() {

    override fun onAttach(context: Context) { super.onAttach(context) }
    override fun onConfigurationChanged(newConfig: Configuration) {
        // Focus is captured before the change is passed to super. 600 ms later,
        // showKeyBoardOnPicker restores it. The posted Thread object is only used as a Runnable on
        // the main looper and is never started.
        mHourHasFocus = mStartEndTimePickerDialog!!.getPickerTextView(HOUR_SPINNER).isFocused
        mStartEndTimePickerDialog!!.setTimePickerVerticalMargin()
        super.onConfigurationChanged(newConfig)
        Handler(Looper.getMainLooper()).postDelayed( object: Thread() {
            override fun run() {
                showKeyBoardOnPicker()
            }
        }, 600 )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Each !! throws only when arguments is null, as happens when newInstance was bypassed. A
        // missing key in a present bundle reads as 0.
        mWakeUpTimeHour = arguments?.getInt(WAKE_UP_TIME_HOUR)!!
        mWakeUpTimeMinute = arguments?.getInt(WAKE_UP_TIME_MIN)!!
        mBedTimeHour = arguments?.getInt(BED_TIME_HOUR)!!
        mBedTimeMinute = arguments?.getInt(BED_TIME_MIN)!!
        mTimeToShow = arguments?.getInt(TIME_TO_SHOW)!!
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // If context is null the let yields null, and the cast below throws instead of returning a
        // dialog.
        mStartEndTimePickerDialog =
            context?.let {
            StartEndTimePickerDialog(
                it,
                mWakeUpTimeHour,
                mWakeUpTimeMinute,
                mBedTimeHour,
                mBedTimeMinute,
                DateFormat.is24HourFormat(context),
                mTimeToShow
            )
        }

        return mStartEndTimePickerDialog as StartEndTimePickerDialog
    }

    override fun onPause() {
        super.onPause()
        mHourHasFocus = mStartEndTimePickerDialog!!.getPickerTextView(HOUR_SPINNER).isFocused
    }

    override fun onResume() {
        super.onResume()
        showKeyBoardOnPicker()
    }

    /**
     * When false, the minute field gets focus, so minutes are the default until the hour field is
     * seen focused.
     */
    private var mHourHasFocus = false

    private var mTimeToShow = 0
    private var mWakeUpTimeHour = 0
    private var mWakeUpTimeMinute = 0
    private var mBedTimeHour = 0
    private var mBedTimeMinute = 0
    private var mStartEndTimePickerDialog: StartEndTimePickerDialog? = null

    /**
     * The isAdded check makes a delayed post that arrives after detach do nothing, since
     * requireContext would throw there.
     */
    private fun showKeyBoardOnPicker() {
        if (isAdded()) {
            if (mHourHasFocus) {
                mStartEndTimePickerDialog!!.getPickerTextView(HOUR_SPINNER).requestFocus()
                StateUtilsBase.Companion.showSoftInput(mStartEndTimePickerDialog!!.getPickerTextView(HOUR_SPINNER), requireContext())
            } else {
                mStartEndTimePickerDialog!!.getPickerTextView(MINUTE_SPINNER).requestFocus()
                StateUtilsBase.Companion.showSoftInput(mStartEndTimePickerDialog!!.getPickerTextView(MINUTE_SPINNER), requireContext())
            }
        }
    }

    companion object {
        const val WAKE_UP_TIME_HOUR: String = "wakeUpTimeHour"
        const val WAKE_UP_TIME_MIN: String = "wakeUpTimeMinute"
        const val BED_TIME_HOUR: String = "bedTimeHour"
        const val BED_TIME_MIN: String = "bedTimeMinute"
        const val TIME_TO_SHOW: String = "time_to_show"

        /**
         * Indices passed to getPickerTextView to select the hour or minute field.
         */
        private const val HOUR_SPINNER = 0
        private const val MINUTE_SPINNER = 1

        @JvmStatic
        fun newInstance(
            wakeUpTimeHour: Int,
            wakeUpTimeMinute: Int,
            bedTimeHour: Int,
            bedTimeMinute: Int,
            timeToShow: Int
        ): BedTimePickerDialogFragment {
            // These keys must match the ones onCreate reads back.
            val fragment = BedTimePickerDialogFragment()
            val args = Bundle()
            args.putInt(WAKE_UP_TIME_HOUR, wakeUpTimeHour)
            args.putInt(WAKE_UP_TIME_MIN, wakeUpTimeMinute)
            args.putInt(BED_TIME_HOUR, bedTimeHour)
            args.putInt(BED_TIME_MIN, bedTimeMinute)
            args.putInt(TIME_TO_SHOW, timeToShow)
            fragment.setArguments(args)
            return fragment
        }
    }
}
