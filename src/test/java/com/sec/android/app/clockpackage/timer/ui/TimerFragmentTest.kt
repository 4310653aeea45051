/*
 * Exercises the timer tab (TimerFragment) inside a small Hilt-backed AppCompat host under
 * Robolectric, split across test classes for start, pause and cancel, sorting, renaming, presets
 * from the add-timer dialog, deleting a selection, keypad focus, drag reordering, the landscape
 * dialog and the add-preset popup across a resize. TimerTabTestBase swaps the arch task executor
 * before each test and restores it after, creates timers through TimerDbRepo, and attaches the
 * fragment with a synchronous commit followed by idle(). Timers are mostly added before
 * showTimerTab, so the list already holds them when the fragment first loads. Results are read
 * back from TimerDbRepo, its DAO, the fragment's adapter and view model, and the shadows of
 * AlarmManager, dialogs and popups.
 */
package com.sec.android.app.clockpackage.timer.ui

import android.app.AlarmManager
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import com.sec.android.app.clockpackage.timer.R
import com.sec.android.app.clockpackage.timer.customviews.TimerPickerView
import com.sec.android.app.clockpackage.timer.customviews.TimerPresetView
import com.sec.android.app.clockpackage.timer.model.TimerItem
import com.sec.android.app.clockpackage.timer.repo.TimerDbRepo
import com.sec.android.app.clockpackage.timer.ui.fragment.AddTimerFragment
import com.sec.android.app.clockpackage.timer.ui.fragment.TimerFragment
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.sec.android.app.clockpackage.common.callback.ActionModeListener

/**
 * Runs every task already due on the main looper; it does not move the clock, so delayed posts
 * stay queued.
 */
private fun idle() = shadowOf(Looper.getMainLooper()).idle()

/**
 * The timer list reaches the screen through Room's LiveData, whose queries run on the arch IO
 * executor: run them on the calling thread (results still go through the main looper), so that
 * idle() sees them however loaded the machine is.
 */
abstract class TimerTabTestBase {
    @Before
    fun runRoomQueriesOnTheCallingThread() {
        ArchTaskExecutor.getInstance().setDelegate(object : TaskExecutor() {
            override fun executeOnDiskIO(runnable: Runnable) = runnable.run()
            override fun postToMainThread(runnable: Runnable) {
                Handler(Looper.getMainLooper()).post(runnable)
            }
            // Must match the real main looper, because LiveData checks this before setValue and
            // throws when it is called off the main thread.
            override fun isMainThread() = Looper.getMainLooper().isCurrentThread
        })
    }

    @After
    fun restoreExecutor() = ArchTaskExecutor.getInstance().setDelegate(null)

    fun showTimerTab(host: Class<out TimerFragmentTest.Host> = TimerFragmentTest.Host::class.java): TimerFragmentTest.Host {
        val activity = Robolectric.buildActivity(host).setup().get()
        // commitNow attaches the fragment synchronously; the idle that follows delivers the first
        // list result before the caller looks at the screen.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, TimerFragment()).commitNow()
        idle()
        return activity
    }

    /** A running timer made through the repository, as the other timer screens make them. */
    fun addTimer(name: String, millis: Long): Int {
        val context = RuntimeEnvironment.getApplication()
        val repo = TimerDbRepo.getInstance().apply { setContext(context) }
        // State 1, an end time of now plus millis and a remaining time equal to millis describe a
        // timer that has just started; the tests read state 1 as running.
        val id = repo.insertAndUpdateDb(TimerItem(1, millis, System.currentTimeMillis() + millis, millis, name, 0L, 1), context)
        // Lets the main-thread work queued by the insert run before the id is used.
        idle()
        return id
    }
}

@RunWith(RobolectricTestRunner::class)
class TimerFragmentTest : TimerTabTestBase() {
    /** Stands for the app's missing tab screen: a Hilt activity that shows the timer tab. */
    open class Host : AppCompatActivity(), GeneratedComponentManagerHolder {
        /**
         * Created on first request, once the activity exists, and kept so every later request gets
         * the same manager and component.
         */
        private val manager by lazy { ActivityComponentManager(this) }
        override fun componentManager() = manager
        override fun generatedComponent(): Any = manager.generatedComponent()
        override fun onCreate(savedInstanceState: Bundle?) {
            // The theme is set before super.onCreate so the material widgets the tab inflates find
            // their attributes.
            setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
            super.onCreate(savedInstanceState)
        }
    }

    @Test
    fun startPauseAndCancelATimerFromTheTimerTab() {
        val activity = showTimerTab()
        val alarms = shadowOf(activity.getSystemService(AlarmManager::class.java))
        val repo = TimerDbRepo.getInstance()

        // 5 minutes typed into the picker's minute column, then Start
        val picker = activity.findViewById<TimerPickerView>(R.id.timer_picker_view)
        // The minutes are set straight on the minute input; "05" is 5 minutes, which is 300 000
        // ms.
        picker.mMinuteSpinnerInput!!.setText("05")
        val start = activity.findViewById<View>(R.id.timer_start_button)
        start.performClick()
        idle()
        // One timer in state 1 with an alarm scheduled, and the button row swapped from Start to
        // Pause.
        assertEquals(1, repo.getTimerCount())
        val timer = repo.getTimersFromMap().single()
        assertEquals(1, timer.mTimerState)
        assertEquals(300_000L, timer.mTimerInputTime)
        assertNotNull(alarms.nextScheduledAlarm)
        val pause = activity.findViewById<View>(R.id.timer_pause_button)
        assertEquals(View.VISIBLE, pause.visibility)
        assertEquals(View.GONE, start.visibility)

        pause.performClick()
        idle()
        // Pause is expected to store state 2 and leave no alarm scheduled at all.
        assertEquals(2, repo.getTimerState(timer.mTimerID.toInt()))
        assertNull(alarms.nextScheduledAlarm)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.timer_resume_button).visibility)

        // Cancel must remove the timer from the repository, not just stop it.
        activity.findViewById<View>(R.id.timer_cancel_button).performClick()
        idle()
        assertEquals(0, repo.getTimerCount())
    }
}

@RunWith(RobolectricTestRunner::class)
class TimerSortTest : TimerTabTestBase() {
    @Test
    fun theSortMenuPutsTheNewestTimerFirst() {
        // Tea is inserted first, so in the default order it sits at position 0.
        val older = addTimer("Tea", 60_000L)
        val newer = addTimer("Eggs", 120_000L)
        val activity = showTimerTab()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<TimerFragment>().single()
        assertEquals(older.toLong(), fragment.mTimerListAdapter.getItemId(0))

        // clickMenuItem calls the options-menu handler directly; the sort choices are in a popup
        // window read back from the application shadow.
        shadowOf(activity).clickMenuItem(R.id.menu_sort)
        val popup = shadowOf(activity.application).latestPopupWindow
        popup.contentView.findViewById<View>(R.id.row_sort_newest_first_order_wrapper).performClick()
        idle()
        assertEquals(newer.toLong(), fragment.mTimerListAdapter.getItemId(0))
        // Choosing a sort order must also close the popup.
        assertEquals(false, popup.isShowing)
    }
}

@RunWith(RobolectricTestRunner::class)
class TimerRenameTest : TimerTabTestBase() {
    @Test
    fun theRenameMenuRenamesTheTimerInTimerDb() {
        // Created with an empty name so the new name is the only one it can have.
        val id = addTimer("", 60_000L)
        val activity = showTimerTab()

        shadowOf(activity).clickMenuItem(R.id.menu_change_timer_name)
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.timer_name_text).setText("Tea")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // Read back by id from the repository, so the name must have been stored, not only shown.
        assertEquals("Tea", TimerDbRepo.getInstance().getTimer(id)!!.mTimerName)
    }

    @Test
    fun aNameAtTheFortyCharacterLimitCanStillBeShortened() {
        addTimer("", 60_000L)
        val activity = showTimerTab()

        shadowOf(activity).clickMenuItem(R.id.menu_change_timer_name)
        val name = (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).findViewById<EditText>(R.id.timer_name_text)
        // At 40 characters, an edit that shortens the text must still be accepted: deleting index
        // 39 leaves 39 characters.
        name.setText("a".repeat(40))
        name.text.delete(39, 40)
        assertEquals(39, name.text.length)
    }
}

@RunWith(RobolectricTestRunner::class)
class TimerPresetFromAddTimerTest : TimerTabTestBase() {
    @Test
    fun aPresetPickedInTheAddTimerDialogStartsATimerOfItsNameAndTime() {
        // With a timer running, Add opens the AddTimerFragment dialog tagged "dialog"; with none,
        // it opens the add-preset popup that TimerAddPresetResizeTest uses.
        val running = addTimer("Tea", 60_000L)
        val activity = showTimerTab()

        // With a timer running, "Add" opens the add-timer dialog with the saved presets
        shadowOf(activity).clickMenuItem(R.id.menu_add_preset)
        idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("dialog") as AddTimerFragment
        val presets = dialog.requireView().findViewById<TimerPresetView>(R.id.timer_preset_layout)
        // The first preset is read before the click so the expected name and time come from the
        // same entry.
        val preset = presets.mPresetAdapter!!.getItem(0)!!
        presets.mPresetListView!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        dialog.requireView().findViewById<View>(R.id.timer_start_button).performClick()
        idle()
        // The new timer is the single one whose id differs from the running one; this fails if
        // Start made none or more than one.
        val added = TimerDbRepo.getInstance().getTimersFromMap().single { it.mTimerID.toInt() != running }
        assertEquals(preset.name, added.mTimerName)
        // Hours, minutes and seconds in milliseconds: 1 h 2 min 3 s gives 3 723 000 ms.
        assertEquals(((preset.hour * 60 + preset.minute) * 60 + preset.second) * 1000L, added.mTimerInputTime)
        assertEquals(1, added.mTimerState)
    }
}

@RunWith(RobolectricTestRunner::class)
class TimerDeleteSelectedTest : TimerTabTestBase() {
    /** The tab host with the selection's bottom bar (Delete), as the missing tab screen would hand it on. */
    class BarHost : TimerFragmentTest.Host(), ActionModeListener {
        /**
         * Built lazily with one item whose id is delete_menu, the view the test clicks; showing
         * and hiding the bar do nothing here.
         */
        val bar by lazy { BottomNavigationView(this).apply { menu.add(0, R.id.delete_menu, 0, "Delete") } }
        override fun getBottomNavigationView() = bar
        override fun onShowBottomNavigationView() {}
        override fun onHideBottomNavigationView() {}
    }

    @Test
    fun twoSelectedTimersAreDeletedFromTimerDb() {
        val tea = addTimer("Tea", 60_000L)
        val eggs = addTimer("Eggs", 120_000L)
        val rice = addTimer("Rice", 180_000L)
        val activity = showTimerTab(BarHost::class.java) as BarHost
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<TimerFragment>().single()
        val list = fragment.mTimerListRecyclerView as RecyclerView

        // In the list view, Edit starts the selection; a tap on two timers selects them; Delete removes them
        shadowOf(activity).clickMenuItem(R.id.menu_toggle_list)
        idle()
        shadowOf(activity).clickMenuItem(R.id.menu_timer_edit)
        idle()
        for (id in listOf(tea, rice)) {
            val pos = fragment.mTimerListAdapter.getPosByID(id)
            // Each row is scrolled into view and laid out first, since
            // findViewHolderForAdapterPosition returns null for rows that are not attached.
            list.scrollToPosition(pos)
            idle()
            list.findViewHolderForAdapterPosition(pos)!!.itemView.performClick()
        }
        // Two taps on Tea and Rice give two selected timers; Eggs is left alone and must survive
        // the delete.
        assertEquals(2, fragment.mViewModel.selectedTimerSize)
        activity.bar.findViewById<View>(R.id.delete_menu).performClick()
        idle()

        val repo = TimerDbRepo.getInstance()
        assertNull(repo.getTimer(tea))
        assertNull(repo.getTimer(rice))
        assertEquals("Eggs", repo.getTimer(eggs)!!.mTimerName)
        // Deleting must also end the selection mode.
        assertEquals(false, fragment.isActionMode())
    }
}

@RunWith(RobolectricTestRunner::class)
class TimerPickerKeyTest : TimerTabTestBase() {
    @Test
    fun enterOnTheKeypadMovesFromTheHoursToTheMinutes() {
        val activity = showTimerTab()
        val picker = activity.findViewById<TimerPickerView>(R.id.timer_picker_view)
        // Edit mode is switched on before the hour input takes focus.
        picker.setEditMode(true, false)
        val hours = picker.mHourSpinnerInput!!
        hours.requestFocus()
        // Only the release of Enter is sent; that alone must move focus on to the minutes.
        hours.dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_ENTER))
        assertTrue(picker.mMinuteSpinnerInput!!.isFocused)
    }
}

@RunWith(RobolectricTestRunner::class)
class TimerReorderTest : TimerTabTestBase() {
    @Test
    fun draggingTheFirstTimerBelowTheSecondRewritesTheirOrderInTimerDb() {
        val tea = addTimer("Tea", 60_000L)
        val eggs = addTimer("Eggs", 120_000L)
        val activity = showTimerTab()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<TimerFragment>().single()
        val list = fragment.mTimerListRecyclerView as RecyclerView
        shadowOf(activity).clickMenuItem(R.id.menu_toggle_list)
        idle()
        shadowOf(activity).clickMenuItem(R.id.menu_timer_edit)
        idle()
        // Tea was inserted first and starts at position 0.
        assertEquals(tea.toLong(), fragment.mTimerListAdapter.getItemId(0))

        // Press Tea's reorder handle and drag it down past Eggs' row, then let go
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        val handle = row.findViewById<View>(R.id.list_reorder_layout)
        assertEquals(View.VISIBLE, handle.visibility)
        // The handle's bounds are turned into the list's coordinates, because the touches are sent
        // to the list itself.
        val at = android.graphics.Rect().also { handle.getDrawingRect(it); list.offsetDescendantRectToMyCoords(handle, it) }
        val x = at.exactCenterX()
        // each touch is followed by the layout pass that a frame would run (the drag waits for it)
        fun touch(action: Int, y: Float) {
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(0L, 0L, action, x, y, 0))
            list.measure(View.MeasureSpec.makeMeasureSpec(list.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.height, View.MeasureSpec.EXACTLY))
            list.layout(list.left, list.top, list.right, list.bottom)
        }
        touch(android.view.MotionEvent.ACTION_DOWN, at.exactCenterY())
        // A 1 px move starts the drag; the next move goes down 1.6 row heights, past the middle of
        // the second row, one row height down, so Tea drops below Eggs.
        touch(android.view.MotionEvent.ACTION_MOVE, at.exactCenterY() + 1f)
        touch(android.view.MotionEvent.ACTION_MOVE, at.exactCenterY() + row.height * 1.6f)
        touch(android.view.MotionEvent.ACTION_UP, at.exactCenterY() + row.height * 1.6f)
        // the list animates on every frame, so its queue is run task by task
        repeat(200) { shadowOf(Looper.getMainLooper()).runOneTask() }

        val dao = TimerDbRepo.getInstance().mTimerDao!!
        // Orders start at 0: after the drop Eggs is 0 and Tea is 1, in the DAO and in the adapter
        // alike.
        assertEquals(0, dao.getTimerOrder(eggs))
        assertEquals(1, dao.getTimerOrder(tea))
        assertEquals(eggs.toLong(), fragment.mTimerListAdapter.getItemId(0))
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "land")
class AddTimerDialogLandscapeTest : TimerTabTestBase() {
    @Test
    fun theAddTimerDialogKeepsItsDimAndItsLandscapeSizeWhenTheScreenComesBack() {
        addTimer("Tea", 60_000L)
        // The controller is kept so the activity can be paused and resumed later, which
        // showTimerTab does not allow.
        val controller = Robolectric.buildActivity(TimerFragmentTest.Host::class.java).setup()
        val activity = controller.get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, TimerFragment()).commitNow()
        idle()
        shadowOf(activity).clickMenuItem(R.id.menu_add_preset)
        idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("dialog") as AddTimerFragment
        val picker = dialog.requireView().findViewById<TimerPickerView>(R.id.timer_picker_view)
        // 0.8 is the picker scale the dialog is expected to use in landscape.
        assertEquals(0.8f, picker.scaleX)

        // The screen goes off and on again
        controller.pause().resume()
        idle()
        assertEquals(0.8f, picker.scaleX)
        // The dialog window must still have FLAG_DIM_BEHIND set after the resume.
        assertTrue(dialog.requireDialog().window!!.attributes.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0)
    }
}

@RunWith(RobolectricTestRunner::class)
class TimerAddPresetResizeTest : TimerTabTestBase() {
    /**
     * Collects every EditText under a view, depth first in child order; the indices below depend
     * on that order, so 1 is minutes and 3 is the name.
     */
    private fun fields(view: View): List<EditText> =
        if (view is EditText) listOf(view) else (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { fields(g.getChildAt(it)) } }.orEmpty()

    @Test
    fun whatWasTypedInTheAddPresetPopupOutlastsASizeChange() {
        val activity = showTimerTab()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<TimerFragment>().single()
        // With no timer, "Add" opens the add-preset popup: hours, minutes, seconds and name
        shadowOf(activity).clickMenuItem(R.id.menu_add_preset)
        idle()
        val typed = fields(ShadowDialog.getLatestDialog().window!!.decorView)
        typed[1].setText("07")
        typed[3].setText("Tea")

        // The window size changes, and the popup is built again
        fragment.updateLayout(true, false)
        idle()
        val shown = fields(ShadowDialog.getLatestDialog().window!!.decorView)
        assertEquals("07", shown[1].text.toString())
        assertEquals("Tea", shown[3].text.toString())
    }
}
