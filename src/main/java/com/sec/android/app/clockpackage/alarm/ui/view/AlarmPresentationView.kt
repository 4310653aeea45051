/*
 * Shows a ringing alarm on a secondary display as a Presentation. onCreate fills the title layout
 * with the live icon, the time and the alarm name, and a tap on the root swaps in a layout with
 * dismiss and snooze sliders that send stop or snooze broadcasts. Key events that finish an alarm
 * become a finish broadcast. setAlarmValues must be called before the presentation is created,
 * because the name is applied only in onCreate and the snooze flag is read later on clicks and key
 * events. onDismiss releases the views and turns off the system key event request made in
 * onCreate.
 */
package com.sec.android.app.clockpackage.alarm.ui.view

import android.app.Presentation
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Display
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextClock
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.sec.android.app.clockpackage.alarm.R
import com.sec.android.app.clockpackage.alarm.model.AlarmItem
import com.sec.android.app.clockpackage.common.util.LiveIconUtil
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.common.util.StateUtils
import com.sec.android.app.clockpackage.commonalert.util.CommonAlertUtils
import com.sec.android.app.clockpackage.commonalert.view.AlertSlidingTab

open class AlarmPresentationView(context: Context?, display: Display?)
    : Presentation(context, display), DialogInterface.OnDismissListener {

    companion object {
        private const val TAG = "AlarmPresentationView"

        /**
         * Switches to the dismiss/snooze layout when the root layout is clicked.
         */
        private fun onRootLayoutClick(self: AlarmPresentationView, view: View?) {
            if (StateUtils.isRtl()) {
                self.setContentView(R.layout.alarm_sub_screen_snooze_layout_rtl)
            } else {
                self.setContentView(R.layout.alarm_sub_screen_restart_layout_ltr)
            }

            // Looked up after setContentView because the new layout replaces the previous views.
            self.mDismissView = self.findViewById<AlertSlidingTab>(R.id.sub_screen_alert_dismiss)
            self.mSnoozeView = self.findViewById<AlertSlidingTab>(R.id.sub_screen_alert_snooze)
            // The snooze slider is made visible only for alarms that do not stop by default.
            if (self.isSnoozeType && self.mSnoozeView != null) {
                self.mSnoozeView!!.visibility = View.VISIBLE
            }
            self.setDismissHandleListener()
        }
    }

    /**
     * Set in the constructor and cleared in onDismiss; the key handler skips the broadcast once it
     * is null.
     */
    var mContext: Context? = null
    private var mRootLayout: ConstraintLayout? = null
    private var mDismissView: AlertSlidingTab? = null
    private var mSnoozeView: AlertSlidingTab? = null
    private var mLiveIcon: Drawable? = null
    private var mAlarmNameString: String? = null
    private var mAlarmName: TextView? = null
    /**
     * True when the alarm is not stop-by-default; it is set by setAlarmValues and read on clicks
     * and key events.
     */
    private var isSnoozeType = false

    init {
        mContext = context
        mLiveIcon = context?.let { LiveIconUtil.getLiveIcon(it) }
    }

    /**
     * Sends the finish alarm broadcast for key events that finish the alarm.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // A finishing key is consumed with true even when the context has already been cleared, so
        // it never reaches the default handling.
        if (AlarmCoverUtil.isKeyEventForFinishAlarm(event)) {
            if (event.action == KeyEvent.ACTION_UP) {
                mContext?.let { AlarmCoverUtil.sendFinishAlarmBroadcast(it, isSnoozeType) }
            }
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setWindowOnTop()
        setContentView(R.layout.alarm_sub_screen_title_layout)
        findViewById<ImageView>(R.id.sub_screen_icon).setImageDrawable(mLiveIcon)

        mRootLayout = findViewById<ConstraintLayout>(R.id.alarm_sub_screen_root_layout)
        mAlarmName = findViewById<TextView>(R.id.alarm_sub_screen_alarm_name)
        AlarmCoverUtil.setAmPmView(mContext, findViewById<TextClock>(AlarmCoverUtil.getCurrentTimeAmPmCoverId()))
        setAlarmName()

        // Tapping anywhere on the title layout replaces it with the slider layout; the new content
        // gets no click listener of its own.
        mRootLayout?.setOnClickListener {onRootLayoutClick(this, it) }
        setOnDismissListener(this)
        // Turned back off in onDismiss.
        CommonAlertUtils.requestPresentationSystemKeyEvents(true)
    }

    /**
     * Releases the views and resources when the presentation is dismissed.
     */
    override fun onDismiss(dialogInterface: DialogInterface) {
        // The handles are deactivated before their references are dropped.
        mDismissView?.inactiveHandle()
        mSnoozeView?.inactiveHandle()
        mContext = null
        mLiveIcon = null
        mAlarmName = null
        mRootLayout = null
        mDismissView = null
        mSnoozeView = null
        CommonAlertUtils.requestPresentationSystemKeyEvents(false)
    }

    /**
     * Sets the alarm name and snooze type from the given alarm.
     *
     * @param item The AlarmItem
     */
    fun setAlarmValues(item: AlarmItem?) {
        // A null item leaves the previous name and snooze flag unchanged.
        if (item == null) {
            return
        }
        mAlarmNameString = item.mAlarmName
        isSnoozeType = !item.isDefaultStop
    }

    /**
     * Sets the name of current alarm
     */
    private fun setAlarmName() {
        // If the name view was not found in onCreate, it is looked up under the root layout
        // instead, and no text is set on this call.
        if (mAlarmName == null) {
            mAlarmName = mRootLayout!!.findViewById(R.id.alarm_sub_screen_alarm_name)
            return
        }
        // A null or empty name falls back to the generic alarm string.
        if (mAlarmNameString != null) {
            if (mAlarmNameString!!.isNotEmpty()) {
                mAlarmName!!.text = mAlarmNameString
            } else {
                mAlarmName!!.text = resources.getString(R.string.alarm)
            }
        } else {
            mAlarmName!!.text = resources.getString(R.string.alarm)
        }
        mAlarmName!!.isSingleLine = true
    }

    /**
     * Sets listener for swipe to dismiss/snooze listener.
     */
    private fun setDismissHandleListener() {
        if (mDismissView != null) {
            mDismissView?.setOnTriggerListener(object : AlertSlidingTab.OnTriggerListener {
                override fun onTrigger(v: View, whichHandle: Int) {
                    // Dismiss broadcasts only for trigger value 1 and ignores other values, while
                    // the snooze slider below broadcasts on any trigger.
                    if (AlertSlidingTab.HANDLE == whichHandle) {
                        val intent = Intent()
                        intent.action = "AlarmStopAlert"
                        mContext!!.sendBroadcast(intent)
                    }
                }

                override fun onGrabbedStateChange(v: View, grabbedState: Int) {
                    Log.secD(TAG, "onGrabbedStateChange : $grabbedState")
                }
            })
            AlertSlidingTab.setType(AlertSlidingTab.ALARM)
        }
        if (mSnoozeView != null) {
            mSnoozeView?.setOnTriggerListener(object : AlertSlidingTab.OnTriggerListener {
                override fun onTrigger(v: View, whichHandle: Int) {
                    val intent = Intent()
                    intent.action = "AlarmSnooze"
                    mContext!!.sendBroadcast(intent)
                }

                override fun onGrabbedStateChange(v: View, grabbedState: Int) {
                    Log.secD(TAG, "onGrabbedStateChange : $grabbedState")
                }
            })
        }
    }

    /**
     * Adds the specified flags to the main window of this dialog.
     */
    fun setWindowOnTop() {
        this.window!!.addFlags(
            WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON
                    or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
    }
}
