package com.sec.android.app.clockpackage.backuprestore

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import com.sec.android.app.clockpackage.WidgetCityStore
import com.sec.android.app.clockpackage.worldclock.model.CityInfoProvider
import org.junit.Assert.assertEquals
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
        val iv = ByteArray(16) { it.toByte() }
        val salt = ByteArray(16) { (it * 3).toByte() }
        val key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
            .generateSecret(PBEKeySpec(sessionKey.toCharArray(), salt, 1000, 256)).encoded
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(iv))
        file.writeBytes(iv + salt + cipher.doFinal(text.toByteArray()))
    }

    @Test
    fun timerAndWorldClockCoverWidgetsAreRestored() {
        CityInfoProvider.loadCities(app)
        val city = CityInfoProvider.cities!!.filterNotNull()[5]
        val dir = File(app.dataDir, "bnrTempRestore").apply { mkdirs() }
        writeEncrypted(File(dir, "timerCoverWidget.exml"),
            "<items><item><appWidgetId>7</appWidgetId><widgetType>1</widgetType><inputMillis>90000</inputMillis></item></items>", "s3cret")
        writeEncrypted(File(dir, "worldClockBrief.exml"),
            "<items><item><worldClockBriefWidgetId>12</worldClockBriefWidgetId><worldClockCityId>${city.uniqueId}</worldClockCityId></item></items>", "s3cret")
        app.getSharedPreferences("com.sec.android.app.clockpackage_preferences", Context.MODE_PRIVATE).edit()
            .putString("SESSION_KEY", "s3cret").putInt("SECURITY_LEVEL", 1).commit()

        app.sendBroadcast(Intent("com.samsung.android.easyMover.REQUEST_AOD_COVER_WIDGET_RESTORATION"))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(90000L, app.getSharedPreferences("MULTI_COVER_WIDGET_BNR_TIMER_4X2", Context.MODE_PRIVATE).getLong("7", -1))
        assertEquals(city.uniqueId, WidgetCityStore.getCity(12, app)!!.uniqueId)
        assertEquals(1, shadowOf(app).broadcastIntents.count { it.action == "com.sec.android.widgetapp.ACTION_BRIEF_WIDGET_RESTORED" })
    }
}
