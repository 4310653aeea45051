/*
 * Restores cover widget settings from backup files when the restoration broadcast arrives.
 * onReceive stores the context in mContext, prepares a temporary restore path and reads the
 * session key and security level from the app's default preferences. It then runs restoreXmlFile
 * for the timer file first and the world clock brief file second. restoreXmlFile decrypts each
 * file through AlarmAlertSnoozeBinding and hands a pull parser to the matching parse method, which
 * writes each item into shared preferences or WorldClockWidgetStore. Both parse methods read
 * mContext, so onReceive must have set it before they are called.
 */
package com.sec.android.app.clockpackage.backuprestore.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.sec.android.app.clockpackage.WidgetCityStore
import com.sec.android.app.clockpackage.alarmbackground.utils.FileUtils
import com.sec.android.app.clockpackage.common.util.ClockLog
import com.sec.android.app.clockpackage.worldclock.model.CityInfoProvider
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

class CoverWidgetRestoreReceiver : BroadcastReceiver() {

    /**
     * Set only in onReceive; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mContext: Context

    override fun onReceive(receiverContext: Context?, intent: Intent?) {
        val action = intent?.action
        if (action != null && receiverContext != null) {
            mContext = receiverContext
            // Keeps the text from the last dot onward, dot included, so "a.b.RESTORE" logs
            // ".RESTORE".
            val shortAction = action.substring(action.lastIndexOf('.'))
            ClockLog.info(BACKUP_RESTORE, "onReceive() : action = $shortAction")
            if ("com.samsung.android.easyMover.REQUEST_AOD_COVER_WIDGET_RESTORATION" == action) {
                // The restore location is the app data directory joined with "bnrTempRestore".
                val dirPath = mContext.dataDir.absolutePath + File.separator + "bnrTempRestore"

                val file = File(dirPath)
                // An IOException is logged and leaves targetPath as an empty string; both restore
                // calls still run with it.
                val targetPath = try {
                    if (!file.exists()) file.mkdirs()
                    file.absolutePath
                } catch (e: IOException) {
                    ClockLog.error(
                        "BNR_CLOCK_BnRDocumentStorageAccessHelper",
                        "getTempStoragePath  Exception: $e",
                    )
                    ""
                }

                // Missing preferences give an empty session key and a security level of 0.
                val sessionKey: String = mContext.getSharedPreferences(
                    "com.sec.android.app.clockpackage_preferences",
                    Context.MODE_PRIVATE,
                )
                    .getString("SESSION_KEY", "")!!
                val securityLevel = mContext.getSharedPreferences(
                    "com.sec.android.app.clockpackage_preferences",
                    Context.MODE_PRIVATE,
                )
                    .getInt("SECURITY_LEVEL", 0)
                // A result of 0 means either restored or absent, since RESTORE_SKIPPED and
                // RESTORE_SUCCESSFUL share that value; the timer case only logs.
                if (restoreXmlFile(targetPath, securityLevel, sessionKey, TIMER_WIDGET_XML) == 0) {
                    ClockLog.info(BACKUP_RESTORE, "sendBroadcast to clock apk")
                }
                // The refresh broadcast is limited to the clock package by setPackage.
                if (restoreXmlFile(targetPath, securityLevel, sessionKey, BRIEF_WIDGET_XML) == 0) {
                    // send broadcast to widgets to update brief widget
                    ClockLog.info(BACKUP_RESTORE, "Brief Widget broadcast update")
                    val intent = Intent("com.sec.android.widgetapp.ACTION_BRIEF_WIDGET_RESTORED")
                    intent.setPackage("com.sec.android.app.clockpackage")
                    mContext.sendBroadcast(intent)
                }
            }
        }
    }

    /**
     * Restores a cover widget xml file (timer or world clock brief).
     *
     * @param filePath the path of the folder holding the exml file
     * @return 0 if the file is restored or does not exist, 1 if an exception occurs.
     */
    fun restoreXmlFile(filePath: String, securityLevel: Int, sessionKey: String, xmlFileName: String): Int {
        // Any exception from opening, decrypting or parsing is caught here and turned into 1.
        // Items committed before the failure stay written, and both streams are closed by use.
        try {
            val xmlFile = File(filePath + File.separator + xmlFileName)
            ClockLog.info(BACKUP_RESTORE, "restoreXmlFile: " + xmlFile)
            // A missing file returns 0 without touching preferences.
            if (!xmlFile.exists()) return RESTORE_SKIPPED
            FileInputStream(xmlFile).use { fileIS ->
                (if (securityLevel != -1) FileUtils.decryptStream(fileIS, sessionKey) else null).use { decryptedIS ->
                    val factory = XmlPullParserFactory.newInstance()
                    val parser = factory.newPullParser()
                    // The parser reads the decrypted stream, unless decryption returned null or
                    // the security level is -1; then it reads the raw file stream instead.
                    if (decryptedIS != null && securityLevel != -1) {
                        parser.setInput(decryptedIS, "utf-8")
                    } else {
                        parser.setInput(fileIS, "utf-8")
                    }
                    // parse the restored xml file according to its (timer / worldclock brief) type
                    if (xmlFileName == TIMER_WIDGET_XML) {
                        parseTimerWidgetXml(parser)
                    } else {
                        parseWorldClockWidgetXml(parser)
                    }
                }
            }
            return RESTORE_SUCCESSFUL
        } catch (e: Exception) {
            ClockLog.warn(BACKUP_RESTORE, e.toString())
            return EXCEPTION
        }
    }

    /**
     * Parses the timer cover widget xml file.
     *
     * @param parser the parser to read the restored exml file.
     * @throws XmlPullParserException
     * @throws IOException
     */
    fun parseTimerWidgetXml(parser: XmlPullParser) {
        // Walks parser events until END_DOCUMENT. startTag names the element whose text is being
        // read, field values build up across text events, and one item is saved at each closing
        // item tag.
        var eventType = parser.eventType
        var appWidgetId: Int = -1
        var type: Int = -1
        var inputMillis: Long = -1
        var startTag = ""

        while (eventType != XmlPullParser.END_DOCUMENT) {
            when (eventType) {
                XmlPullParser.START_DOCUMENT -> {
                    ClockLog.info(BACKUP_RESTORE, "[START_DOCUMENT]")
                }
                XmlPullParser.START_TAG -> {
                    startTag = parser.name
                    // Resetting at each new item keeps an item that lacks a field from inheriting
                    // the previous item's value; the field stays -1 instead.
                    if (startTag == "item") {
                        // reset the values to -1 for the new item
                        inputMillis = -1
                        appWidgetId = -1
                        type = -1
                    }
                }
                XmlPullParser.END_TAG -> {
                    if (parser.name == "item") {
                        // widgetType 0 goes to the 2x2 store and 1 to the 4x2 store, keyed by the
                        // widget ID as text. For example appWidgetId 7, widgetType 1, inputMillis
                        // 60000 stores "7" = 60000 in MULTI_COVER_WIDGET_BNR_TIMER_4X2.
                        if (type == 0) {
                            val editor = mContext.getSharedPreferences(
                                "MULTI_COVER_WIDGET_BNR_TIMER_2X2",
                                Context.MODE_PRIVATE,
                            ).edit()
                            editor.putLong(appWidgetId.toString(), inputMillis)
                            // commit writes synchronously, so each item is on disk before parsing
                            // moves on.
                            editor.commit()
                        } else if (type == 1) {
                            val editor = mContext.getSharedPreferences(
                                "MULTI_COVER_WIDGET_BNR_TIMER_4X2",
                                Context.MODE_PRIVATE,
                            ).edit()
                            editor.putLong(appWidgetId.toString(), inputMillis)
                            editor.commit()
                        } else {
                            ClockLog.warn(
                                BACKUP_RESTORE,
                                "Wrong widgetType!!, " +
                                    "widgetType = $type widgetId = $appWidgetId inputMillis = $inputMillis",
                            )
                        }
                        ClockLog.info(
                            BACKUP_RESTORE,
                            "Item id = $appWidgetId " +
                                "inputMillis = $inputMillis type = $type",
                        )
                    }
                    // Clearing the tag after any closing tag means whitespace text between
                    // elements matches no field and only triggers the warning.
                    startTag = ""
                }
                XmlPullParser.TEXT -> {
                    // get parsed value
                    val parsedText = parser.text
                    if (parsedText == "" || startTag == "") {
                        ClockLog.warn(
                            BACKUP_RESTORE,
                            "parserText = $parsedText startTag = $startTag",
                        )
                    }
                    // Non-numeric text makes toLong or toInt throw NumberFormatException, which
                    // ends parsing and makes restoreXmlFile return 1.
                    when (startTag) {
                        "inputMillis" -> {
                            inputMillis = parsedText.toLong()
                        }
                        "appWidgetId" -> {
                            appWidgetId = parsedText.toInt()
                        }
                        "widgetType" -> {
                            type = parsedText.toInt()
                        }
                    }
                }
            }
            eventType = parser.next()
        }
    }

    /**
     * Parses the worldclock cover widget xml file.
     *
     * @param parser the parser to read the restored exml file.
     * @throws XmlPullParserException
     * @throws IOException
     */
    fun parseWorldClockWidgetXml(parser: XmlPullParser) {
        // Same event walk as the timer parser, but each item maps a brief widget ID to a world
        // clock city ID.
        var eventType = parser.eventType
        var appWidgetId: Int = -1
        var city: Int = -1
        var startTag = ""

        while (eventType != XmlPullParser.END_DOCUMENT) {
            when (eventType) {
                XmlPullParser.START_DOCUMENT -> {
                    ClockLog.info(BACKUP_RESTORE, "[START_DOCUMENT]")
                }
                XmlPullParser.START_TAG -> {
                    startTag = parser.name
                    // Resetting here keeps fields from carrying over between items; a missing
                    // field stays -1.
                    if (startTag == "item") {
                        appWidgetId = -1
                        city = -1
                    }
                }
                XmlPullParser.END_TAG -> {
                    if (parser.name == "item") {
                        // The city ID is looked up even when it is still -1, and the result is
                        // stored for the parsed widget ID.
                        if (!CityInfoProvider.isLoaded) CityInfoProvider.loadCities(mContext)
                        val cityInfo = CityInfoProvider.getCityByUniqueId(city)
                        WidgetCityStore.saveCity(mContext, appWidgetId, cityInfo)
                        ClockLog.info(
                            BACKUP_RESTORE,
                            "BriefWidgetId = $appWidgetId City Id = $city",
                        )
                    }
                    // Clearing the tag keeps whitespace between elements from being read as a
                    // widget or city ID.
                    startTag = ""
                }
                XmlPullParser.TEXT -> {
                    // get parsed value
                    val parsedText = parser.text
                    if (parsedText == "" || startTag == "") {
                        ClockLog.warn(
                            BACKUP_RESTORE,
                            "parserText = $parsedText startTag = $startTag",
                        )
                    }
                    when (startTag) {
                        "worldClockBriefWidgetId" -> {
                            appWidgetId = parsedText.toInt()
                        }
                        "worldClockCityId" -> {
                            city = parsedText.toInt()
                        }
                    }
                }
            }
            eventType = parser.next()
        }
    }

    companion object {
        private const val BACKUP_RESTORE = "BNR_CLOCK_CoverWidgetBackupRestore"
        private const val TIMER_WIDGET_XML = "/timerCoverWidget.exml"
        private const val BRIEF_WIDGET_XML = "/worldClockBrief.exml"
        /**
         * Skipped and successful restores share 0, so callers cannot tell an absent file from a
         * restored one; only EXCEPTION differs.
         */
        private const val RESTORE_SKIPPED = 0
        private const val RESTORE_SUCCESSFUL = 0
        private const val EXCEPTION = 1
    }
}
