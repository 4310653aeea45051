/*
 * Covers three ways widget settings come back. In the device-transfer path, the test writes
 * encrypted XML files into bnrTempRestore under the data dir and stores the session key and
 * security level in the default preferences. It then sends the restoration broadcast and checks
 * that the timer widget's duration and the world clock city reached their stores, with one
 * restored broadcast. The cloud paths back up, empty the stores and restore through
 * CloudBackupHost. For the 2x2 alarm widget, an APPWIDGET_RESTORED broadcast first maps the old
 * widget id to a new one. The group link must then appear under the new id with the restored
 * group's id.
 */
package com.sec.android.app.clockpackage.backuprestore

import android.app.Application
import android.appwidget.AppWidgetManager
import com.samsung.android.cloudbackup.CloudBackupHost
import com.sec.android.app.clockpackage.R
import com.sec.android.app.clockpackage.alarm.model.GroupItemEntity
import com.sec.android.app.clockpackage.alarm.repo.GroupDbRepo
import com.sec.android.app.clockpackage.alarmwidget.AlarmMultiCoverWidgetProvider2X2
import com.sec.android.app.clockpackage.timer.db.TimerDatabase
import com.sec.android.app.clockpackage.timer.model.TimerWidgetItem
import com.sec.android.app.clockpackage.commonwidget.WidgetConstants
import com.sec.android.app.clockpackage.commonwidget.ClockWidgetsPrefManager
import com.sec.android.widgetapp.dualanalogclock.DualAnalogClockWidgetProvider
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import kotlinx.coroutines.runBlocking
import android.content.Context
import android.content.Intent
import android.os.Looper
import com.sec.android.app.clockpackage.WidgetCityStore
import com.sec.android.app.clockpackage.worldclock.model.CityInfoProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

/** The device-transfer app hands over the cover widgets' encrypted settings and asks for their restore. */
@RunWith(RobolectricTestRunner::class)
class CoverWidgetRestoreTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /** The transfer file format: IV, salt, then AES/CBC text under a PBKDF2 key of the session key. */
    private fun writeEncrypted(file: File, text: String, sessionKey: String) {
        // Both arrays are 16 bytes, one AES block, the IV size CBC needs. The reader finds the
        // ciphertext after the first 32 bytes.
        val iv = ByteArray(16) { it.toByte() }
        val salt = ByteArray(16) { (it * 3).toByte() }
        // 1000 iterations with a 256-bit length give a 32-byte encoded key, so the cipher runs as
        // AES-256.
        val key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
            .generateSecret(PBEKeySpec(sessionKey.toCharArray(), salt, 1000, 256)).encoded
        // PKCS5 padding rounds the text up to the next 16-byte multiple, always adding at least
        // one byte. A 100-byte XML becomes 112 bytes, and the file 32 + 112 = 144 bytes.
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(iv))
        // The order is IV, then salt, then ciphertext. toByteArray encodes the text as UTF-8.
        file.writeBytes(iv + salt + cipher.doFinal(text.toByteArray()))
    }

    @Test
    fun timerAndWorldClockCoverWidgetsAreRestored() {
        // The city list is loaded before picking from it. The sixth non-null city (index 5) is
        // taken so its uniqueId can be compared after the restore.
        CityInfoProvider.loadCities(app)
        val city = CityInfoProvider.cities!!.filterNotNull()[5]
        // mkdirs creates the folder, since the encrypted files are written straight into it.
        val dir = File(app.dataDir, "bnrTempRestore").apply { mkdirs() }
        // Timer widget 7 is given 90000 ms. The test expects that value back as a long under key
        // "7" in the 4x2 timer file.
        writeEncrypted(File(dir, "timerCoverWidget.exml"),
            "<items><item><appWidgetId>7</appWidgetId><widgetType>1</widgetType><inputMillis>90000</inputMillis></item></items>", "s3cret")
        writeEncrypted(File(dir, "worldClockBrief.exml"),
            "<items><item><worldClockBriefWidgetId>12</worldClockBriefWidgetId><worldClockCityId>${city.uniqueId}</worldClockCityId></item></items>", "s3cret")
        // The session key here is the same string both files were encrypted under, stored together
        // with the security level.
        app.getSharedPreferences("com.sec.android.app.clockpackage_preferences", Context.MODE_PRIVATE).edit()
            .putString("SESSION_KEY", "s3cret").putInt("SECURITY_LEVEL", 1).commit()

        app.sendBroadcast(Intent("com.samsung.android.easyMover.REQUEST_AOD_COVER_WIDGET_RESTORATION"))
        // Idling runs the queued broadcast delivery and any main-thread work it posts before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(90000L, app.getSharedPreferences("MULTI_COVER_WIDGET_BNR_TIMER_4X2", Context.MODE_PRIVATE).getLong("7", -1))
        assertEquals(city.uniqueId, WidgetCityStore.getCity(12, app)!!.uniqueId)
        // Exactly one restored broadcast is expected for the single world clock item.
        assertEquals(1, shadowOf(app).broadcastIntents.count { it.action == "com.sec.android.widgetapp.ACTION_BRIEF_WIDGET_RESTORED" })
    }

    /** A restore request that finds nothing leaves the restore folder ready for the next transfer's files. */
    @Test
    fun anEmptyRestoreRequestLeavesTheRestoreFolder() {
        // No files and no session key are set up first. The only check is that the folder exists
        // afterwards.
        app.sendBroadcast(Intent("com.samsung.android.easyMover.REQUEST_AOD_COVER_WIDGET_RESTORATION"))
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(File(app.dataDir, "bnrTempRestore").isDirectory)
    }

    /** A cloud backup of the cover widgets (a 2x2 alarm widget showing a group, a 4x2 timer widget) restored into an emptied app. */
    @Test
    fun cloudBackupOfCoverWidgetsComesBackIntoAnEmptyApp() {
        // The shadow widget manager's createWidget returns a fresh id bound to the given provider
        // and layout.
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        // The test starts with no groups, so the single() lookup after the restore finds exactly
        // one "Weekdays" group.
        GroupDbRepo.getAllGroupItems(app).forEach { GroupDbRepo.deleteGroupItem(app, it.id) }
        val groupId = GroupDbRepo.addGroupItem(app, GroupItemEntity("Weekdays", 101))
        val oldWidget = widgets.createWidget(AlarmMultiCoverWidgetProvider2X2::class.java, R.layout.alarm_cover_widget_2x2)
        // The select broadcast, marked as a cover action, names the widget and the group.
        // setPackage keeps it inside the app.
        app.sendBroadcast(Intent("com.sec.android.widgetapp.alarmclock.ALARM_APPWIDGET_SELECT").setPackage(app.packageName)
            .putExtra("isCoverAction", true).putExtra("widgetId", oldWidget)
            .putExtra("com.samsung.sec.android.clockpackage.alarm.GROUP_ALARM_ID", groupId))
        val timerWidgets = TimerDatabase.getDatabase(app).timerWidgetDao()
        // The DAO insert is called inside runBlocking, so the row exists before the backup runs.
        // The widget id is 40 and the duration 90000 ms.
        runBlocking { timerWidgets.insert(TimerWidgetItem(40, 90000L, 1)) }
        shadowOf(Looper.getMainLooper()).idle()

        val cloud = CloudBackupHost.backup(app)

        GroupDbRepo.getAllGroupItems(app).forEach { GroupDbRepo.deleteGroupItem(app, it.id) }
        runBlocking { timerWidgets.deleteAll() }
        // Both widget preference files are cleared, so the values read later can only be restored
        // ones.
        for (file in listOf("MULTI_COVER_WIDGET_ALARM_2X2", "MULTI_COVER_WIDGET_BNR_TIMER_4X2")) {
            app.getSharedPreferences(file, Context.MODE_PRIVATE).edit().clear().commit()
        }
        // the launcher puts the widget back under a new id
        val newWidget = widgets.createWidget(AlarmMultiCoverWidgetProvider2X2::class.java, R.layout.alarm_cover_widget_2x2)
        // The old and new id arrays pair by position: oldWidget maps to newWidget.
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_RESTORED).setClass(app, AlarmMultiCoverWidgetProvider2X2::class.java)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_OLD_IDS, intArrayOf(oldWidget))
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(newWidget)))
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(CloudBackupHost.restore(app, cloud))
        shadowOf(Looper.getMainLooper()).idle()

        // The expected group id is looked up by name after the restore rather than reused from
        // before, since the re-added group's id need not match.
        val restoredGroup = GroupDbRepo.getAllGroupItems(app).single { it.groupName == "Weekdays" }.id
        val alarmWidgets = app.getSharedPreferences("MULTI_COVER_WIDGET_ALARM_2X2", Context.MODE_PRIVATE)
        // Under the new widget id the 2x2 file must hold the group id as an int and a "<id>_group"
        // flag set to true.
        assertEquals(restoredGroup, alarmWidgets.getInt(newWidget.toString(), -1))
        assertTrue(alarmWidgets.getBoolean("${newWidget}_group", false))
        assertEquals(90000L, app.getSharedPreferences("MULTI_COVER_WIDGET_BNR_TIMER_4X2", Context.MODE_PRIVATE).getLong("40", -1))
    }

    /** A cloud backup of a dual analog clock widget's look, restored into an emptied app, is kept for the widget's restore. */
    @Test
    fun cloudBackupOfAWidgetsLookComesBackIntoAnEmptyApp() {
        // Widget 9 is bound to the dual analog clock provider so the backup has a widget of that
        // provider to cover.
        shadowOf(AppWidgetManager.getInstance(app)).addBoundWidget(9, AppWidgetProviderInfo().apply {
            provider = ComponentName(app, DualAnalogClockWidgetProvider::class.java)
            initialLayout = R.layout.dual_analog_clock_widget
        })
        // Theme 1 and transparency 40 for widget 9 are stored through the manager. They are
        // expected to return as "theme9" and "transparency9" in the settings file.
        ClockWidgetsPrefManager().setTheme(app, 9, 4, 1)
        ClockWidgetsPrefManager().setTransparency(app, 9, 4, 40)

        val cloud = CloudBackupHost.backup(app)

        // Both the manager's file and the settings file are cleared before the restore.
        for (file in listOf(ClockWidgetsPrefManager.PREFS, "BNR_CLOCK_WIDGET_SETTING")) {
            app.getSharedPreferences(file, Context.MODE_PRIVATE).edit().clear().commit()
        }
        assertTrue(CloudBackupHost.restore(app, cloud))
        shadowOf(Looper.getMainLooper()).idle()

        // the widget's restore step reads them under its old id
        val restored = app.getSharedPreferences("BNR_CLOCK_WIDGET_SETTING", Context.MODE_PRIVATE)
        assertEquals(1, restored.getInt("theme9", -1))
        assertEquals(40, restored.getInt("transparency9", -1))
        // The restore must also send the dual clock setting-changed broadcast.
        assertTrue(shadowOf(app).broadcastIntents.any { it.action == WidgetConstants.Actions.ACTION_DUAL_CLOCK_DIGITAL_SETTING_CHANGED })
    }
}
