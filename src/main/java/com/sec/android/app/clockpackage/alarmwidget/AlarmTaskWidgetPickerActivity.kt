/*
 * Lets the user pick an alarm for a widget: it reads the widget id from the launching intent,
 * counts the stored alarms and fills a RecyclerView through AlarmPickerAdapter, showing a text in
 * place of the list when no alarm exists. The toolbar menu either closes the picker or launches an
 * edit activity through the registered result launcher, and the picker finishes as soon as that
 * activity returns. On foldable devices it also listens for fold changes and closes itself when
 * the device is opened.
 */
package com.sec.android.app.clockpackage.alarmwidget

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.RecyclerView

import com.sec.android.app.clockpackage.common.viewmodel.ClockFoldStateManager.FoldStateListener
import com.sec.android.app.clockpackage.common.viewmodel.ClockFoldStateManager as FoldStateManager

import com.sec.android.app.clockpackage.common.util.ClockLog
import com.sec.android.app.clockpackage.common.util.DeviceUtils

import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepoHelper as AlarmItemQuery

import viewutil.ViewUtils

import widgetlist.AlarmPickCallback
import widgetlist.AlarmPickerAdapter

import com.sec.android.app.clockpackage.R

class AlarmTaskWidgetPickerActivity : AppCompatActivity(), FoldStateListener {
    companion object {
        /**
         * Zero is both the starting alarm count and the widget id used when the intent has no
         * "widgetId" extra.
         */
        private const val INITIAL_VALUE = 0
    }

    lateinit var clockFoldStateManager: FoldStateManager

    lateinit var alarmListRecyclerView: RecyclerView
    lateinit var alarmAdapter: AlarmPickerAdapter
    lateinit var noAlarmText: TextView
    /**
     * Set once in onCreate from the stored alarms, and only a value of zero changes the layout.
     */
    var alarmCount: Int = INITIAL_VALUE
    /**
     *  add Alarm
     */
    val activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_alarm_task_widget_picker)
        ViewUtils.setupWindow(window, resources, this)
        clockFoldStateManager = FoldStateManager()
        window.setDecorFitsSystemWindows(false)
        val widgetId = intent.getIntExtra("widgetId", INITIAL_VALUE)
        alarmCount = AlarmItemQuery.getAlarmCount(this)
        noAlarmText = findViewById(R.id.no_alarm_text)
        alarmListRecyclerView = findViewById(R.id.alarm_task_widget_picker_recyclerview)
        // The adapter is built from this activity and a value made from the widget id, so the
        // widget id has to be read before this line.
        alarmAdapter = AlarmPickerAdapter(this, AlarmPickCallback(widgetId, 3, this))
        alarmListRecyclerView.adapter = alarmAdapter
        findViewById<Toolbar>(R.id.action_bar).apply {
            title = getString(R.string.select_alarm)
            setBackgroundColor(getColor(R.color.alarm_task_widget_add_alarm_activity_background_color))
            setSupportActionBar(this)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        // Only foldable devices register the listener, so fold events reach onFoldStateChanged
        // only there.
        if (DeviceUtils.isFoldableDevice()) {
            ClockLog.info("AlarmTaskWidgetPickerActivity", " ClockFoldStateManager : registerListener")
            clockFoldStateManager.registerListener(this)
            clockFoldStateManager.startListening()
        }
        // Only the zero case is handled: with 0 alarms the text replaces the list, and with any
        // other count both views keep the visibility set by the layout.
        when (alarmCount) {
            0 -> {
                noAlarmText.visibility = View.VISIBLE
                alarmListRecyclerView.visibility = View.GONE
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.alarm_picker_activity_menu, menu)
        return true
    }

    override fun onDestroy() {
        clockFoldStateManager.unregisterListener(this)
        clockFoldStateManager.stopListening()
        super.onDestroy()
    }

    /**
     * Table mode changes are ignored; only fold changes affect this screen.
     */
    override fun onTableModeChanged(isTableMode: Boolean) {
        return
    }

    override fun onFoldStateChanged(isFolded: Boolean) {
        ClockLog.warn("AlarmTaskWidgetPickerActivity", "onFoldStateChanged")
        // isFolded false means the device was opened, and the picker then finishes; while folded
        // it stays open.
        if (!isFolded) {
            ClockLog.warn("AlarmTaskWidgetPickerActivity", "Device Opened : Finish $componentName")
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            R.id.action_add_alarm -> {
                // Targets an edit activity in the clock package by explicit class name and passes
                // -1 as the alarm id extra.
                Intent().apply {
                    setClassName(
                        "com.sec.android.app.clockpackage",
                        "com.sec.android.app.clockpackage.alarm.ui.activity.B5CoverAlarmEditActivity"
                    )
                    putExtra("com.samsung.sec.android.clockpackage.alarm.ALARM_ID", -1)
                    flags =
                        Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NO_USER_ACTION
                }.run {
                    // The intent is resolved first, so a missing target only logs a warning
                    // instead of throwing; the menu item counts as handled in both cases.
                    applicationContext.packageManager.let { pm ->
                        if (pm != null && pm.queryIntentActivities(this, 0).isNotEmpty()) {
                            activityResultLauncher.launch(this)
                        } else {
                            ClockLog.warn("AlarmTaskWidgetPickerActivity", "Activity Not Found !")
                        }
                    }
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
