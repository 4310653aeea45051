package com.sec.android.app.clockpackage.alarm.ui.activity

import android.os.Handler
import android.os.Looper
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import android.app.AlarmManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.provider.AlarmClock
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import androidx.appcompat.widget.SeslToggleSwitch
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.sec.android.app.clockpackage.alarm.R
import com.sec.android.app.clockpackage.alarm.model.Alarm
import com.sec.android.app.clockpackage.alarm.model.AlarmItem
import com.sec.android.app.clockpackage.alarm.model.AlarmProvider
import com.sec.android.app.clockpackage.alarm.model.GroupItemEntity
import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepo
import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepoHelper
import com.sec.android.app.clockpackage.alarm.repo.BedTimeAlarmUpdateUtil
import com.sec.android.app.clockpackage.alarm.repo.BedTimePreferenceManager
import com.sec.android.app.clockpackage.alarm.repo.GroupDbRepo
import com.sec.android.app.clockpackage.alarm.repo.SuggestiveBarPreferenceManager
import com.sec.android.app.clockpackage.alarm.repo.UpcomingAlarmPreferenceManager
import com.sec.android.app.clockpackage.alarm.ui.fragment.AlarmMainFragment
import com.sec.android.app.clockpackage.alarm.ui.view.BedTimeViewHolder
import com.sec.android.app.clockpackage.alarm.utils.AlarmUtil
import com.sec.android.app.clockpackage.alarm.utils.AlarmUtilBase
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.sec.android.app.clockpackage.alarm.utils.GroupDialogUtil
import com.sec.android.app.clockpackage.common.util.CommonUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Jobs 1 and 5: the alarm list (AlarmMainFragment) in its host, the widget's alarm list on a wide screen, and its groups. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "sw600dp")
class AlarmWidgetListActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Room's LiveData queries run on the arch IO executor: run them on the calling thread (results
        // still go through the main looper), so that idling the main looper brings each change to the screen.
        ArchTaskExecutor.getInstance().setDelegate(object : TaskExecutor() {
            override fun executeOnDiskIO(runnable: Runnable) = runnable.run()
            override fun postToMainThread(runnable: Runnable) {
                Handler(Looper.getMainLooper()).post(runnable)
            }
            override fun isMainThread() = Looper.getMainLooper().isCurrentThread
        })
        // LocalBroadcastManager keeps the application it was first made with (its receivers get it): each test has its own.
        LocalBroadcastManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
        Robolectric.setupContentProvider(AlarmProvider::class.java, AlarmProvider.AUTHORITY)
        app.contentResolver.delete(AlarmProvider.CONTENT_URI, null, null)
        GroupDbRepo.getAllGroupItems(app).forEach { GroupDbRepo.deleteGroupItem(app, it.id) }
        GroupDialogUtil.cleanupDialogs()
    }

    private val opened = mutableListOf<org.robolectric.android.controller.ActivityController<*>>()

    /** Screens still open at the end are closed, so their store observers don't outlive the test. */
    @org.junit.After
    fun tearDown() {
        opened.forEach { it.pause().stop().destroy() }
        ArchTaskExecutor.getInstance().setDelegate(null)
    }

    private fun <T : android.app.Activity> open(cls: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(cls, intent).also { opened.add(it) }.setup().get()

    private fun settle() = shadowOf(Looper.getMainLooper()).idle()

    /** Saves an alarm at hour:00 from the editor and returns its id. */
    private fun makeAlarm(hour: Int): Int {
        val edit = Robolectric.buildActivity(AlarmEditActivity::class.java, Intent().setType("alarm_create_direct")
            .putExtra(AlarmClock.EXTRA_HOUR, hour).putExtra(AlarmClock.EXTRA_MINUTES, 0)).setup().get()
        edit.findViewById<View>(R.id.cancel_and_done_layout).findViewById<View>(R.id.menu_done).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return AlarmMainDbRepo(app).getAllAlarms().first { it.mAlarmTime == hour * 100 }.mId
    }

    private fun rows(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it) }
        .filter { it.findViewById<SeslToggleSwitch>(R.id.alarm_onoff_switch) != null }

    private fun hours(list: RecyclerView) = rows(list).map { it.findViewById<android.widget.TextView>(R.id.alarm_item_time).text.substring(0, 1) }

    private fun rowOf(list: RecyclerView, time: String) =
        rows(list).first { it.findViewById<android.widget.TextView>(R.id.alarm_item_time).text.toString().startsWith(time) }

    /** The add-alarm shortcut on a wide screen opens the widget's alarm list. */
    private fun openList(): AlarmWidgetListActivity {
        val shortcut = Robolectric.buildActivity(AlarmAddExecutable::class.java,
            Intent("com.sec.android.app.clockpackage.INTENT_ALARM_ADD")).create().get()
        val started = shadowOf(shortcut).nextStartedActivity
        assertEquals(AlarmWidgetListActivity::class.java.name, started.component!!.className)
        val activity = open(AlarmWidgetListActivity::class.java, started)
        settle()
        return activity
    }

    private fun laidOut(list: RecyclerView) = list.apply { measure(0, 0); layout(0, 0, 1000, 2000) }

    @Test
    fun theListShowsStoredAlarmsTurnsOneOffAndDeletesTheSelection() {
        val nine = makeAlarm(9)
        val seven = makeAlarm(7)
        val activity = openList()
        val list = laidOut(activity.findViewById(R.id.alarm_list))
        // sorted by time of day (the default sort), not in the order they were made; the sort popup's own order puts them back
        assertEquals(listOf("7", "9"), hours(list))
        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menu_sort, 0)
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.row_sort_custom_wrapper).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("9", "7"), hours(laidOut(list)))
        assertTrue(rows(list).all { it.findViewById<SeslToggleSwitch>(R.id.alarm_onoff_switch).isChecked })

        rowOf(list, "7").findViewById<SeslToggleSwitch>(R.id.alarm_onoff_switch).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, AlarmMainDbRepoHelper.getAlarm(app, seven)!!.mActivate)
        val alarmManager = app.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        assertEquals(AlarmMainDbRepoHelper.getAlarm(app, nine)!!.mAlarmAlertTime, alarmManager.nextAlarmClock.triggerTime)

        laidOut(list)
        rowOf(list, "9").performLongClick()
        shadowOf(Looper.getMainLooper()).idle()
        val bottomBar = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        assertEquals(View.VISIBLE, bottomBar.visibility)
        bottomBar.menu.performIdentifierAction(R.id.delete, 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, AlarmMainDbRepoHelper.getAlarmCount(app))
        assertEquals(seven, AlarmMainDbRepoHelper.getAlarm(app, seven)!!.mId)
        // not everything was deleted: the selection ends once the rows are gone
        assertFalse(activity.supportFragmentManager.fragments.filterIsInstance<AlarmMainFragment>().single().mAlarmListView.isDeleteActionMode)
    }

    /** A bedtime schedule has its own card in the list: bed and wake-up times, and a switch that turns it on. */
    @Test
    fun aBedtimeCardShowsItsTimesAndItsSwitchTurnsTheScheduleOn() {
        AlarmMainDbRepo(app).createSleepScheduleDW(2300, 700, (Alarm.REPEAT_DAYS[1] shl 4) or AlarmItem.REPEAT_WEEKLY)
        val id = AlarmMainDbRepo(app).getAllBedtimeAlarms().single().mId
        val list = laidOut(openList().findViewById(R.id.alarm_list))
        val card = (0 until list.childCount).map { list.getChildAt(it) }.single { list.getChildViewHolder(it) is BedTimeViewHolder }
        assertEquals("11:00", card.findViewById<android.widget.TextView>(R.id.alarm_item_time_evening).text.toString())
        assertEquals("7:00", card.findViewById<android.widget.TextView>(R.id.alarm_item_time_morning).text.toString())
        val switch = card.findViewById<SeslToggleSwitch>(R.id.bedtime_onoff_switch)
        assertFalse(switch.isChecked) // a schedule added by the Routines app starts with its wake-up alarm off
        switch.performClick()
        settle()
        assertEquals(1, AlarmMainDbRepoHelper.getAlarm(app, id)!!.mActivate)
    }

    /** A selected alarm moved into a new group from the move dialog leaves the rows at once and joins the group. */
    @Test
    fun aSelectedAlarmMovedIntoANewGroupLeavesTheRowsAtOnce() {
        makeAlarm(7)
        val nine = makeAlarm(9)
        val activity = openList()
        val list = laidOut(activity.findViewById(R.id.alarm_list))
        rowOf(list, "9").performLongClick()
        settle()
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).menu.performIdentifierAction(R.id.move_alarm, 0)
        GroupDialogUtil.mMoveAlarmDialog!!.findViewById<View>(R.id.icon_new_group).performClick()
        settle()
        val rowCount = list.adapter!!.itemCount
        GroupDialogUtil.mDialog!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // the dialog's click runs; the store is not read again yet
        shadowOf(Looper.getMainLooper()).runOneTask()
        assertEquals(rowCount - 1, list.adapter!!.itemCount)
        assertEquals(GroupDbRepo.getAllGroupItems(app).single().id, AlarmMainDbRepoHelper.getAlarm(app, nine)!!.mAlarmGroupId)
    }

    /** A group's card in the list turns all its alarms off, a tap opens the group's own screen, and its menu renames it. */
    @Test
    fun aGroupCardTurnsItsAlarmsOffAndOpensTheGroupScreenWithThem() {
        val six = makeAlarm(6)
        val seven = makeAlarm(7)
        val eight = makeAlarm(8)
        val work = GroupDbRepo.addGroupItem(app, GroupItemEntity("Work", 0))
        AlarmMainDbRepo(app).moveAlarmToGroup(app, six, work)
        AlarmMainDbRepo(app).moveAlarmToGroup(app, seven, work)
        shadowOf(Looper.getMainLooper()).idle()
        val activity = openList()
        laidOut(activity.findViewById(R.id.alarm_list))
        val groupSwitch = activity.findViewById<ImageButton>(R.id.group_alarm_on_off_switch)
        groupSwitch.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(0, 0, 1), listOf(six, seven, eight).map { AlarmMainDbRepoHelper.getAlarm(app, it)!!.mActivate })

        var card = groupSwitch as View
        while ((card.parent as View).id != R.id.group_horizontal_recycler_view) card = card.parent as View
        card.performClick()
        val started = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(GroupAlarmListActivity::class.java.name, started.component!!.className)
        val group = open(GroupAlarmListActivity::class.java, started)
        settle()
        val list = laidOut(group.findViewById(R.id.alarm_list))
        assertEquals(2, rows(list).size)
        assertTrue(rows(list).none { it.findViewById<SeslToggleSwitch>(R.id.alarm_onoff_switch).isChecked })

        group.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menu_rename, 0)
        val rename = GroupDialogUtil.mDialog!!
        rename.findViewById<EditText>(R.id.group_alarm_name).setText("Gym")
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Gym", GroupDbRepo.getGroupNameById(app, work))
    }

    /** A group card long-pressed in the list starts a selection that counts the group. */
    @Test
    fun aLongPressedGroupCardIsCountedInTheSelection() {
        val six = makeAlarm(6)
        AlarmMainDbRepo(app).moveAlarmToGroup(app, six, GroupDbRepo.addGroupItem(app, GroupItemEntity("Work", 0)))
        settle()
        val activity = openList()
        laidOut(activity.findViewById(R.id.alarm_list))
        activity.findViewById<ImageButton>(R.id.group_alarm_on_off_switch).performLongClick()
        settle()
        val listView = activity.supportFragmentManager.fragments.filterIsInstance<AlarmMainFragment>().single().mAlarmListView
        assertEquals("1", listView.mActionModeCallBack!!.mActionMode!!.title.toString())
    }

    /** The open list's adapter, and its first group card laid out (each card is as wide as the row). */
    private fun listAdapter(activity: AlarmWidgetListActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<AlarmMainFragment>().single().mAlarmListView.mCursorAdapter!!

    private fun firstCard(activity: AlarmWidgetListActivity) =
        laidOut(activity.findViewById(R.id.group_horizontal_recycler_view)).let { it.getChildViewHolder(it.getChildAt(0)) }

    /** The reorder handle shows on the cards when the same groups come again with reordering on. */
    @Test
    fun groupCardsShowTheReorderHandleWhenReorderingIsTurnedOn() {
        listOf("Work", "Gym").forEachIndexed { i, name -> AlarmMainDbRepo(app).moveAlarmToGroup(app, makeAlarm(6 + i), GroupDbRepo.addGroupItem(app, GroupItemEntity(name, i))) }
        settle()
        val activity = openList()
        laidOut(activity.findViewById(R.id.alarm_list))
        val cursor = listAdapter(activity)
        val groups = cursor.horizontalAdapter!!
        val reorder = { (firstCard(activity) as com.sec.android.app.clockpackage.alarm.ui.view.GroupItemBaseViewHolder).mReorderLayout!!.visibility }
        assertEquals(View.GONE, reorder())
        groups.updateData(ArrayList(groups.groupList), cursor.getGroupAlarmItems(), false, true)
        assertEquals(View.VISIBLE, reorder())
    }

    /** A group's own screen (opened from the group list): its add item offers to load alarms from outside the group, and the one picked moves in. */
    @Test
    fun theGroupScreenLoadsAnAlarmFromOutsideTheGroup() {
        val (groups, _, seven) = openGroupList()
        groupRow(groups, "Work").performClick()
        val group = open(GroupAlarmListActivity::class.java, shadowOf(groups).nextStartedActivity)
        settle()
        group.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menu_alarm_add, 0)
        GroupDialogUtil.mDialog!!.findViewById<View>(R.id.tv_load_alarm).performClick()
        val picker = open(GroupAlarmListActivity::class.java, shadowOf(group).nextStartedActivityForResult.intent)
        settle()
        val list = laidOut(picker.findViewById(R.id.alarm_list))
        assertEquals(listOf("7"), hours(list))
        rows(list)[0].performClick()
        picker.findViewById<View>(R.id.done_layout).findViewById<View>(R.id.menu_done).performClick()
        settle()
        assertEquals(GroupDbRepo.getGroupsByName(app, "Work")[0].id, AlarmMainDbRepoHelper.getAlarm(app, seven)!!.mAlarmGroupId)
    }

    /** Alarms at 6 and 7, each in its own group (Work, Gym); the list's menu item opens the group list. */
    private fun openGroupList(): Triple<GroupListActivity, Int, Int> {
        val six = makeAlarm(6)
        val seven = makeAlarm(7)
        AlarmMainDbRepo(app).moveAlarmToGroup(app, six, GroupDbRepo.addGroupItem(app, GroupItemEntity("Work", 0)))
        AlarmMainDbRepo(app).moveAlarmToGroup(app, seven, GroupDbRepo.addGroupItem(app, GroupItemEntity("Gym", 1)))
        settle()
        val activity = openList()
        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menu_group, 0)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(GroupListActivity::class.java.name, started.component!!.className)
        val groups = open(GroupListActivity::class.java, started)
        settle()
        return Triple(groups, six, seven)
    }

    private fun groupRows(groups: GroupListActivity): List<android.widget.TextView> =
        laidOut(groups.findViewById<RecyclerView>(R.id.group_list)).let { list ->
            (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById(R.id.group_category) }
        }

    private fun groupRow(groups: GroupListActivity, name: String): View {
        var row = groupRows(groups).first { it.text.startsWith(name) } as View
        while (row.parent !is RecyclerView) row = row.parent as View
        return row
    }

    /** Long-presses the group's row, then picks the bottom bar's action and confirms its dialog. */
    private fun actOnGroup(groups: GroupListActivity, name: String, action: Int) {
        groupRow(groups, name).performLongClick()
        groups.findViewById<BottomNavigationView>(R.id.bottom_navigation).menu.performIdentifierAction(action, 0)
        GroupDialogUtil.mDialog!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
    }

    /** The group list: the list's menu opens it with each group and its alarm count; a tap opens a group's alarms; delete removes a group with its alarms. */
    @Test
    fun theGroupListOpensAGroupAndDeletesOneWithItsAlarms() {
        val (groups, six, seven) = openGroupList()
        assertEquals(listOf("Work (1)", "Gym (1)"), groupRows(groups).map { it.text.toString() })

        groupRow(groups, "Work").performClick()
        val opened = shadowOf(groups).nextStartedActivity
        assertEquals(GroupAlarmListActivity::class.java.name, opened.component!!.className)
        assertEquals(GroupDbRepo.getGroupsByName(app, "Work")[0].id, opened.getIntExtra("group_id", -1))

        actOnGroup(groups, "Gym", R.id.delete)
        assertTrue(GroupDbRepo.getGroupsByName(app, "Gym").isEmpty())
        assertNull(AlarmMainDbRepoHelper.getAlarm(app, seven))
        settle()
        assertEquals(listOf("Work (1)"), groupRows(groups).map { it.text.toString() })
        assertEquals(six, AlarmMainDbRepoHelper.getAlarm(app, six)!!.mId)
    }

    /** The group list's selection: its title shows as the app bar collapses, not while it is expanded. */
    @Test
    fun theGroupListSelectionTitleFadesInAsTheAppBarCollapses() {
        val (groups, _, _) = openGroupList()
        groupRow(groups, "Work").performLongClick()
        val appBar = groups.findViewById<com.google.android.material.appbar.AppBarLayout>(R.id.group_list_app_bar)
        groups.findViewById<View>(R.id.collapsing_toolbar).layoutParams.height = 600
        val root = appBar.parent as View
        val title = groups.window.decorView.findViewById<android.widget.TextView>(R.id.selection_title)
        root.apply { measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY)); layout(0, 0, 1000, 2000) }
        assertEquals(0f, title.alpha, 0.01f)
        appBar.setExpanded(false, false)
        root.apply { measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY)); layout(0, 0, 1000, 2000) }
        assertEquals(1f, title.alpha, 0.01f)
    }

    /** The group list: the add row makes a group, ungroup keeps a group's alarms without it, and the master switch is stored. */
    @Test
    fun theGroupListAddsAndUngroupsGroupsAndTurnsGroupsOff() {
        val (groups, six, _) = openGroupList()
        laidOut(groups.findViewById(R.id.group_list)).findViewById<android.widget.TextView>(R.id.add_group_category).performClick()
        val add = GroupDialogUtil.mDialog!!
        add.findViewById<EditText>(R.id.group_name).setText("Home")
        add.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
        assertEquals(listOf("Work (1)", "Gym (1)", "Home (0)"), groupRows(groups).map { it.text.toString() })

        actOnGroup(groups, "Work", R.id.ungroup)
        assertTrue(GroupDbRepo.getGroupsByName(app, "Work").isEmpty())
        assertEquals(0, AlarmMainDbRepoHelper.getAlarm(app, six)!!.mAlarmGroupId)

        groups.findViewById<View>(R.id.sub_appbar_layout).performClick()
        assertFalse(CommonUtil.getStorageContext(app).getSharedPreferences("group_alarm_pref", 0).getBoolean("group_master_switch", true))
    }

    private fun textViews(view: View): List<android.widget.TextView> = when (view) {
        is android.widget.TextView -> listOf(view)
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The suggestion bar: with the add-group suggestion stored and no group yet, the list's app bar offers it; its button opens the add-group dialog and the offer is not made again. */
    @Test
    fun theSuggestionBarOffersAGroupAndItsButtonOpensTheAddGroupDialog() {
        makeAlarm(7)
        SuggestiveBarPreferenceManager.setShowAddGroupSuggestion(app, true)
        val activity = openList()
        val appBar = activity.findViewById<View>(R.id.alarm_app_bar)
        assertTrue(textViews(appBar).any { it.text == app.getString(R.string.group_alarm_header) })
        assertEquals(View.GONE, activity.findViewById<View>(R.id.alarm_app_bar_text).visibility)

        textViews(appBar).first { it.text == app.getString(R.string.group_alarm_button) }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = GroupDialogUtil.mDialog!!
        assertTrue(dialog.isShowing)
        assertTrue(SuggestiveBarPreferenceManager.isAddGroupSuggestionFinished(app))
        dialog.dismiss()
        // the list opened again makes no offer any more
        val again = openList()
        assertFalse(textViews(again.findViewById(R.id.alarm_app_bar)).any { it.text == app.getString(R.string.group_alarm_header) })
        assertEquals(View.VISIBLE, again.findViewById<View>(R.id.alarm_app_bar_text).visibility)
    }

    /** The suggestion bar: two offers show two dots; one closed leaves a single page and no dot. */
    @Test
    fun closingOneOfTwoSuggestionsLeavesNoPageDot() {
        val seven = makeAlarm(7)
        SuggestiveBarPreferenceManager.setShowAddGroupSuggestion(app, true)
        UpcomingAlarmPreferenceManager.updateSmartAlarmIds(app, arrayListOf(seven))
        val activity = openList()
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("com.sec.android.app.clockpackage.alarm.TPO_CONTEXT_CHANGED_FOR_SUGGESTIVE_BAR"))
        settle()
        val appBar = activity.findViewById<View>(R.id.alarm_app_bar)
        assertEquals(2, textViews(appBar).count { it.text == "\u2022" })
        val closes = ArrayList<View>().also { appBar.findViewsWithText(it, "Close", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }
        closes.first().performClick()
        settle()
        assertEquals(0, textViews(appBar).count { it.text == "\u2022" })
    }

    /** The list hears the app's own broadcasts: new smart-alarm suggestions show the skip offer; alarms changed elsewhere end a selection; a bedtime save ends the bedtime tip. */
    @Test
    fun theListHearsNewSmartAlarmSuggestionsAndAlarmChangesMadeElsewhere() {
        val seven = makeAlarm(7)
        UpcomingAlarmPreferenceManager.updateSmartAlarmIds(app, arrayListOf(seven))
        val activity = openList()
        val appBar = activity.findViewById<View>(R.id.alarm_app_bar)
        val offer = String.format(app.getString(R.string.alarm_off_message), AlarmUtil.getAlarmTimeString(app, 700))
        assertFalse(textViews(appBar).any { it.text == offer })
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("com.sec.android.app.clockpackage.alarm.TPO_CONTEXT_CHANGED_FOR_SUGGESTIVE_BAR"))
        settle()
        assertTrue(textViews(appBar).any { it.text == offer })

        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<AlarmMainFragment>().single()
        rowOf(laidOut(activity.findViewById(R.id.alarm_list)), "7").performLongClick()
        settle()
        assertTrue(fragment.mAlarmListView.isDeleteActionMode)
        AlarmUtilBase.sendAlarmDeleteModeUpdate(app)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
        assertFalse(fragment.mAlarmListView.isDeleteActionMode)

        // a bedtime schedule saved on its screen: the bedtime tip is done
        assertTrue(BedTimePreferenceManager.isBedTimeTipShowing(app))
        BedTimeAlarmUpdateUtil.sendBedtimeAlarmEditFinishedSavedBroadcast(app, seven, true)
        settle()
        assertFalse(BedTimePreferenceManager.isBedTimeTipShowing(app))
    }
}
