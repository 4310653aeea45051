/*
 * Publishes a summary of the upcoming smart alarms into an on-device AppSearch database, and
 * removes it when none remain, so that the package named by PACKAGE_SMART_SUGGESTIONS can read it.
 * Each public call launches its work on an IO coroutine scope and gets the one shared
 * AppSearchSession through getOrCreateSession. Before publishing, the schema is registered once
 * per instance. Publishing puts one ContextualInsightDataDocument, and every publish and removal
 * uses the fixed ID DOCUMENT_ID_TOMORROW_ALARM. updateAfterAlarmDismissed drops the dismissed ID
 * from the stored upcoming IDs, then either republishes through publishSmartUpcomingAlarms or
 * removes the document.
 */
package com.sec.android.app.clockpackage.alarm.nowbrief

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.Signature
import android.net.Uri
import android.os.Bundle
import android.os.SemSystemProperties
import androidx.appsearch.app.AppSearchSession
import androidx.appsearch.app.GetByDocumentIdRequest
import androidx.appsearch.app.PutDocumentsRequest
import androidx.appsearch.app.RemoveByDocumentIdRequest
import androidx.appsearch.app.SetSchemaRequest
import androidx.appsearch.exceptions.AppSearchException
import androidx.appsearch.platformstorage.PlatformStorage
import com.samsung.android.sdk.aisuggestion.schema.CoreDocumentClasses
import com.samsung.android.sdk.aisuggestion.schema.core.ContextualInsightDataDocument
import com.samsung.android.sdk.aisuggestion.schema.core.ImageResourceDataDocument
import com.samsung.android.sdk.aisuggestion.schema.core.PotentialActionDataDocument
import com.samsung.android.sdk.aisuggestion.schema.core.RankingMetaDataDocument
import com.sec.android.app.clockpackage.alarm.R
import com.sec.android.app.clockpackage.alarm.model.AlarmItem
import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepoHelper
import com.sec.android.app.clockpackage.alarm.repo.UpcomingAlarmPreferenceManager
import com.sec.android.app.clockpackage.alarm.model.AlarmLogger
import com.sec.android.app.clockpackage.alarm.utils.AlarmUtilBase
import com.sec.android.app.clockpackage.common.util.DropBoxUtils
import com.sec.android.app.clockpackage.common.util.Feature
import com.sec.android.app.clockpackage.common.util.Log
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.guava.await
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import androidx.appsearch.app.PackageIdentifier

/**
 * Now Brief Publishing Manager
 *
 * Manages publishing of smart upcoming alarms to Samsung's Now Brief (Smart Suggestions)
 * using AppSearchSession API .
 *
 * - Publishes alarm info via AppSearchSession
 * - Uses ContextualInsightData schema with rich text and action chips
 * - Removes data when no smart upcoming alarms remain
 * - Checks Now Brief availability before publishing
 *
 * Singleton pattern:
 * - Use getInstance(context) to get the singleton instance
 */
class NowBriefPublishingManager private constructor(private val context: Context) {

    /**
     * Holds the constants shared by all calls and the lazily created singleton.
     */
    companion object {
        private const val TAG = "NowBriefPublishingMgr"

        /**
         * This package is the only one given visibility to the ContextualInsight schema type in
         * ensureSchemaSet, paired with one of the two certificate digests below.
         */
        private const val PACKAGE_SMART_SUGGESTIONS = "com.samsung.android.smartsuggestions"
        /**
         * Passed to SetSchemaRequest.Builder.setVersion, which records the schema version stored
         * in the database.
         */
        private const val SCHEMA_VERSION = 1
        /**
         * Every publish and remove call uses this one ID, so the code only ever addresses a single
         * document.
         */
        const val DOCUMENT_ID_TOMORROW_ALARM = "clock_tomorrow_alarm_1"
        /**
         * Names the AppSearch database opened by getOrCreateSession. A different name would open a
         * separate database that cannot see documents stored under this one.
         */
        private const val DATABASE_NAME = "clock-alarm-nowbrief"

        /**
         * ensureSchemaSet uses this value when ro.build.type is "user" and SIGNATURE_HEX_ENG for
         * any other build type. Either one is parsed as a hex string into certificate bytes.
         */
        private const val SIGNATURE_HEX_USER = "34DF0E7A9F1CF1892E45C056B4973CD81CCF148A4050D11AEA4AC5A65F900A42"
        private const val SIGNATURE_HEX_ENG = "C8A2E9BCCF597C2FB6DC66BEE293FC13F2FC47EC77BC6B2B0D52C11F51192AB8"

        /**
         * Volatile, so a thread reading instance outside the lock in getInstance sees a fully
         * published object.
         */
        @Volatile
        private var instance: NowBriefPublishingManager? = null

        /**
         * Get singleton instance of NowBriefPublishingManager
         * @param context Context to get application context from
         * @return Singleton instance
         */
        @SuppressLint("StaticFieldLeak")
        @JvmStatic
        fun getInstance(context: Context): NowBriefPublishingManager {
            // Double-checked locking: the fast path reads instance without locking, and the second
            // check inside synchronized stops two threads from each building an instance.
            return instance ?: synchronized(this) {
                // Only the application context is kept, so the process-wide singleton holds no
                // Activity or other short-lived context.
                instance ?: NowBriefPublishingManager(context.applicationContext).also {
                    instance = it
                }
            }
        }
    }

    // CoroutineScope for async operations
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    // AppSearchSession instance
    private var appSearchSession: AppSearchSession? = null
    /**
     * Serializes getOrCreateSession, so coroutines launched at the same time cannot each create
     * and cache their own session.
     */
    private val sessionMutex = Mutex()
    /**
     * Becomes true only after setSchemaAsync completes. A failed attempt leaves it false, so the
     * next publish tries again.
     */
    private var isSchemaSet = false

    /**
     * Registers the document schema and its visibility on the given session once for this
     * instance. Errors are logged, not thrown, so publishSmartUpcomingAlarms carries on after a
     * failure here.
     */
    private suspend fun ensureSchemaSet(session: AppSearchSession) {
        // After one success, every later publish skips the setSchema round trip for the rest of
        // the process lifetime.
        if (isSchemaSet) return

        try {
            // The default "user" applies when the property is missing. Any other value, such as
            // "eng" or "userdebug", selects the ENG digest.
            val signatureHex = if (SemSystemProperties.get("ro.build.type", "user") == "user") {
                SIGNATURE_HEX_USER
            } else {
                SIGNATURE_HEX_ENG
            }

            // Signature(hex) parses the hex string, and toByteArray returns those bytes, which
            // PackageIdentifier pairs with the package name.
            val signature = PackageIdentifier(PACKAGE_SMART_SUGGESTIONS, Signature(signatureHex).toByteArray())
            // Combines the library's core document classes with the app's
            // MorningAlarmTurnOffDataDocument. setForceOverride(true) lets AppSearch apply an
            // incompatible schema change by deleting the stored documents that no longer fit.
            val setSchemaRequestBuilder = SetSchemaRequest.Builder()
                .addDocumentClasses(CoreDocumentClasses.getClasses())
                .addDocumentClasses(MorningAlarmTurnOffDataDocument::class.java)
                .setVersion(SCHEMA_VERSION)
                .setForceOverride(true)
                .setSchemaTypeDisplayedBySystem("ContextualInsightData:ContextualInsight", true)
            // Gives the listed package, when signed with the matching certificate, read access to
            // the ContextualInsight schema type in this app's database.
            setSchemaRequestBuilder.setSchemaTypeVisibilityForPackage("ContextualInsightData:ContextualInsight", true, signature)
            val setSchemaRequest = setSchemaRequestBuilder.build()
            // await suspends until the ListenableFuture completes. A failed future surfaces here
            // as the AppSearchException caught below.
            session.setSchemaAsync(setSchemaRequest).await()
            // This line is reached only when setSchemaAsync succeeds, so the flag never claims a
            // schema that was not applied.
            isSchemaSet = true
            Log.secD(TAG, "Schema set successfully")
        } catch (e: AppSearchException) {
            // The flag stays false, so the next publish call retries registration.
            Log.secE(TAG, "Failed to set schema: $e")
        } catch (e: IllegalArgumentException) {
            // Thrown while building the request, for example by the document classes or the
            // visibility settings; the flag likewise stays false.
            Log.secE(TAG, "Failed to build schema request: $e")
        }
    }

    /**
     * Returns the cached session, or opens one and caches it. Returns null when opening fails, and
     * every caller then stops its work early.
     */
    private suspend fun getOrCreateSession(): AppSearchSession? {
        // Returning from inside withLock still releases the mutex, so every early return below
        // unlocks.
        sessionMutex.withLock {
        // A cached session is reused for all later calls; nothing here closes it or clears it.
        if (appSearchSession != null) {
            return appSearchSession
        }

        try {
            // The SearchContext uses the application context held by this instance, not the
            // context passed to the public methods.
            val searchContext = PlatformStorage.SearchContext.Builder(
                context,
                DATABASE_NAME
            ).build()
            // The session is cached only when creation succeeds, so a failure leaves the field
            // null and the next call tries again.
            appSearchSession = PlatformStorage.createSearchSessionAsync(searchContext).await()
            return appSearchSession
        } catch (e: AppSearchException) {
            Log.secE(TAG, "Failed to create AppSearchSession: $e")
        } catch (e: IllegalArgumentException) {
            Log.secE(TAG, "Failed to build search context: $e")
        }
        // Reached only after one of the two caught exceptions.
        return null
        }
    }

    /**
     * Debug: Query AppSearch to verify document exists (with coroutines)
     */
    fun debugQueryDocument(context: Context) {
        // Runs on the IO scope and only logs. Its context parameter is not used.
        scope.launch {
            try {
                val session = getOrCreateSession()
                if (session == null) {
                    Log.secD(TAG, "DEBUG: No AppSearchSession available")
                    return@launch
                }

                val ids = ArrayList<String>()
                ids.addAll(listOf(DOCUMENT_ID_TOMORROW_ALARM))
                // Asks for the single fixed ID. Found documents come back in successes and IDs
                // that could not be read come back in failures.
                val request = GetByDocumentIdRequest(ids, Bundle())

                val result = session.getByDocumentIdAsync(request).await()
                // Successes is empty when no document is stored, for example after a removal or
                // once the document's TTL has run out.
                if (result.successes.isEmpty()) {
                    Log.secD(TAG, "DEBUG: No document found in AppSearch")
                } else {
                    for ((id, doc) in result.successes) {
                        Log.secD(TAG, "DEBUG: Document id=$id, type=${doc.schemaType}")
                        // Log all properties
                        try {
                            // For each property the checks run in order: string, then long, then
                            // nested document. The first one that yields a value is logged and the
                            // rest are skipped.
                            for (propName in doc.propertyNames) {
                                val strValue = doc.getPropertyString(propName)
                                if (strValue != null) {
                                    Log.secD(TAG, "DEBUG:   $propName = $strValue")
                                    continue
                                }
                                val longValue = doc.getPropertyLong(propName)
                                if (longValue != 0L) {
                                    Log.secD(TAG, "DEBUG:   $propName = $longValue")
                                    continue
                                }
                                // Check nested document
                                val nested = doc.getPropertyDocument(propName)
                                // Only one level of nesting is listed. Deeper nested documents are
                                // not expanded.
                                if (nested != null) {
                                    Log.secD(TAG, "DEBUG:   $propName (nested doc): type=${nested.schemaType}")
                                    for (nestedProp in nested.propertyNames) {
                                        val nestedStr = nested.getPropertyString(nestedProp)
                                        if (nestedStr != null) {
                                            Log.secD(TAG, "DEBUG:     $nestedProp = $nestedStr")
                                        } else {
                                            val nestedLong = nested.getPropertyLong(nestedProp)
                                            if (nestedLong != 0L) Log.secD(TAG, "DEBUG:     $nestedProp = $nestedLong")
                                        }
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // A read error stops the listing for this document only, and the outer
                            // loop moves on to the next ID.
                            Log.secE(TAG, "DEBUG: Error reading properties: $e")
                        }
                    }
                }
                // Failures are logged even when some documents were found, because one result can
                // hold both.
                if (result.failures.isNotEmpty()) {
                    Log.secE(TAG, "DEBUG: Query had failures: ${result.failures}")
                }
            } catch (e: Exception) {
                AlarmLogger.logException(e, "DEBUG: debugQueryDocument error: ", TAG)
            }
        }
    }

    /**
     * Check if Now Brief is available (supported + enabled)
     */
    fun isNowBriefAvailable(): Boolean {
        // The feature check runs first, so NowBriefStatus is never consulted on devices where the
        // feature is off.
        if (!Feature.isSupportNowBrief()) {
            Log.secD(TAG, "isNowBriefAvailable: Now Brief not supported")
            return false
        }

        // Any exception while reading the status counts as unavailable, so callers skip their work
        // rather than fail.
        return try {
            NowBriefStatus.getInstance(context).isEnabled()
        } catch (e: Exception) {
            AlarmLogger.logException(e, "isNowBriefAvailable error: ", TAG)
            false
        }
    }

    /**
     * Publish smart upcoming alarm to Now Brief
     *
     * @param context Context for accessing resources
     * @param alarmItems List of all smart upcoming alarms (details of the first 3 are included)
     */
    fun publishSmartUpcomingAlarms(context: Context, alarmItems: List<AlarmItem>) {
        // Use coroutine for async AppSearch operations
        scope.launch {
            try {
                // The check runs inside the coroutine, so it reflects the state when the work
                // runs, not when it was requested.
                if (!isNowBriefAvailable()) {
                    Log.secD(TAG, "Now Brief not available, skipping publish")
                    return@launch
                }

                // An empty list publishes nothing and removes nothing. Any document already stored
                // stays until removeTomorrowAlarm runs or its TTL expires.
                if (alarmItems.isEmpty()) {
                    Log.secD(TAG, "No smart upcoming alarms to publish")
                    DropBoxUtils.addText(context, TAG, "skipped - no alarms")
                    return@launch
                }

                // Get or create AppSearchSession
                val session = getOrCreateSession()
                // Without a session there is no schema setup and no put. The DropBox entry records
                // the skipped publish.
                if (session == null) {
                    Log.secE(TAG, "Failed to create AppSearchSession")
                    DropBoxUtils.addText(context, TAG, "failed - no AppSearchSession")
                    return@launch
                }

                // Set schema if needed
                ensureSchemaSet(session)

                // Get current locale
                val currentLocale = runCatching {
                    // Uses the first configured locale as a string such as "en_US". Any failure,
                    // including an empty locale list, yields an empty string.
                    context.resources.configuration.locales.get(0).toString()
                }.getOrNull() ?: ""

                // turnAllOffAction
                val turnAllOffIntent = Intent("com.sec.android.app.clockpackage.alarm.NOW_BRIEF_TURN_ALL_OFF")
                // setClass makes the intent explicit for NowBriefTurnAllOffReceiver, and
                // setPackage limits delivery to this app.
                turnAllOffIntent.setClass(context, NowBriefTurnAllOffReceiver::class.java)
                turnAllOffIntent.setPackage(context.packageName)
                turnAllOffIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // Chooses the label from the count: one alarm gives turn_off, and two or more give
                // turn_all_off.
                val turnAllOffLabelRes = if (alarmItems.size == 1) {
                    R.string.turn_off
                } else {
                    R.string.turn_all_off
                }
                // Actions carry their intents as strings made by toUri(URI_INTENT_SCHEME), which
                // Intent.parseUri can turn back into an Intent.
                val turnAllOffAction = PotentialActionDataDocument.Builder()
                    .setName(context.getString(turnAllOffLabelRes))
                    .setFeedbackId("alarm.action.turn-all-off")
                    .setUri(turnAllOffIntent.toUri(Intent.URI_INTENT_SCHEME))
                    .build()

                // viewAllAlarmsAction
                val viewAllAlarmsIntent = Intent(Intent.ACTION_MAIN)
                // A launcher-style intent for the ClockPackage activity. It also serves as the tap
                // action's target.
                viewAllAlarmsIntent.addCategory(Intent.CATEGORY_LAUNCHER)
                viewAllAlarmsIntent.setClassName(context, "com.sec.android.app.clockpackage.ClockPackage")
                viewAllAlarmsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // Always built, but attached to the document only when there are more than three
                // alarms.
                val viewAllAlarmsAction = PotentialActionDataDocument.Builder()
                    .setName(context.getString(R.string.now_brief_view_more))
                    .setFeedbackId("alarm.action.view-all-alarms")
                    .setUri(viewAllAlarmsIntent.toUri(Intent.URI_INTENT_SCHEME))
                    .build()

                // tapAction
                val tapAction = PotentialActionDataDocument.Builder()
                    .setIcon(
                        ImageResourceDataDocument.Builder()
                            .setUrl(Uri.Builder()
                                .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                                .authority(context.packageName)
                                .appendPath(R.drawable.stat_sys_alarm.toString())
                                .build()
                                .toString()
                            ).build()
                    )
                    .setName("Open Alarm")
                    .setFeedbackId("alarm.action.open-alarm")
                    .setUri(viewAllAlarmsIntent.toUri(Intent.URI_INTENT_SCHEME))
                    .build()

                // Format first alarm time for the description
                val firstAlarmCal = java.util.Calendar.getInstance().apply {
                    // The description uses the alarm at index 0, so the caller's list order
                    // decides which time is shown.
                    timeInMillis = alarmItems[0].mAlarmAlertTime
                }
                // Formats the alert time through AlarmUtilBase.formatTime, and the result is
                // passed as the format argument of the description string.
                val firstTimeStr = AlarmUtilBase.formatTime(context, firstAlarmCal)

                // Description message
                val descriptionResId = if (alarmItems.size == 1) {
                    // One alarm selects the single-alarm text and two or more select the
                    // multi-alarm text. Both take the first alarm's time as their argument.
                    R.string.now_brief_single_alarm_description
                } else {
                    R.string.now_brief_multi_alarm_description
                }

                // Build MorningAlarmTurnOffDataDocument
                val morningAlarmTurnOffDataDocument = MorningAlarmTurnOffDataDocument.Builder()
                    .insightMessageTitle("")
                    .insightMessageDescription(
                        context.getString(descriptionResId, firstTimeStr)
                    )
                    .reasonDescription("Smart upcoming alarm information")
                    .sectionTitle(context.getString(R.string.clock_tab_alarm))
                    .alarmCount(alarmItems.size)
                    .tapAction(tapAction)
                    .turnAllOffAction(turnAllOffAction)
                    .apply {
                        // Show View more action only when there are more than 3 alarms
                        if (alarmItems.size > 3) {
                            // Example: with 4 alarms this action is added, while only alarms 1 to
                            // 3 get time and label slots.
                            viewAllAlarmsAction(viewAllAlarmsAction)
                        }
                    }
                    .apply {
                        // Store alarm details (max 3)
                        val maxAlarms = minOf(alarmItems.size, 3)
                        // maxAlarms caps the slots at three. For example, 5 items fill slots 1 to
                        // 3, and 2 items fill slots 1 and 2 and leave slot 3 unset.
                        for (i in 0 until maxAlarms) {
                            val alarm = alarmItems[i]
                            val alarmCal = java.util.Calendar.getInstance().apply {
                                timeInMillis = alarm.mAlarmAlertTime
                            }
                            val timeStr = AlarmUtilBase.formatTime(context, alarmCal)
                            // An alarm with no name gets an empty label, so each filled slot has
                            // both a time and a label.
                            val label = alarm.mAlarmName ?: ""

                            // Maps the list index to the matching numbered builder methods.
                            // Indexes above 2 cannot occur because of maxAlarms.
                            when (i) {
                                0 -> {
                                    alarmTime1(timeStr)
                                    alarmLabel1(label)
                                }
                                1 -> {
                                    alarmTime2(timeStr)
                                    alarmLabel2(label)
                                }
                                2 -> {
                                    alarmTime3(timeStr)
                                    alarmLabel3(label)
                                }
                            }
                        }
                    }
                    .build()

                // Create RankingMetaDataDocument
                val rankingMetaData = RankingMetaDataDocument.Builder().build()

                // Create ContextualInsightDataDocument
                val contextualInsightDocument = ContextualInsightDataDocument.Builder()
                    .setId(DOCUMENT_ID_TOMORROW_ALARM)
                    .setCreationTimestampMillis(System.currentTimeMillis())
                    .setDocumentTtlMillis(
                        TimeUnit.HOURS.toMillis(1) + TimeUnit.MINUTES.toMillis(1)
                    )
                    .setAppDomain(morningAlarmTurnOffDataDocument)
                    .setRankingMetaData(rankingMetaData)
                    .setCurrentLocale(currentLocale)
                    .setTapAction(tapAction)
                    .build()

                // Publish via PutDocumentsRequest
                val putRequest = PutDocumentsRequest.Builder().addDocuments(contextualInsightDocument).build()
                // The document's TTL is 1 hour plus 1 minute, which is 3,660,000 ms from its
                // creation timestamp, so it expires unless it is republished first. isSuccess is
                // true only when every document in the request was stored.
                val putResult = session.putAsync(putRequest).await()
                if (putResult.isSuccess) {
                    Log.secD(TAG, "Successfully published TomorrowAlarm document with ${alarmItems.size} alarms")
                    DropBoxUtils.addText(context, TAG, "success count=${alarmItems.size}")
                } else {
                    // On failure the per-ID error map is logged, and no DropBox entry is written.
                    Log.secE(TAG, "Failed to publish TomorrowAlarm: ${putResult.failures}")
                }

            } catch (e: Exception) {
                AlarmLogger.logException(e, "publishSmartUpcomingAlarms error: ", TAG)
            }
        }
    }

    /**
     * Remove smart upcoming alarm from Now Brief
     */
    fun removeTomorrowAlarm() {
        // Removes the published document without checking isNowBriefAvailable, so it runs even
        // when the feature is off.
        scope.launch {
            try {
                val session = getOrCreateSession()
                if (session == null) {
                    Log.secE(TAG, "removeTomorrowAlarm: Failed to create AppSearchSession")
                    DropBoxUtils.addText(context, TAG, "remove: failed - no AppSearchSession")
                    return@launch
                }

                // The namespace "ContextualInsightData" and the fixed ID together identify the
                // document to delete.
                val removeRequest = RemoveByDocumentIdRequest.Builder(
                    "ContextualInsightData"
                ).addIds(ArrayList<String>().apply {
                    addAll(listOf(DOCUMENT_ID_TOMORROW_ALARM))
                }).build()

                // Suspends until AppSearch finishes the removal. An exception here goes to the
                // catch below, which logs it and records it to DropBox.
                session.removeAsync(removeRequest).await()
                Log.secD(TAG, "Successfully removed TomorrowAlarm document")
                DropBoxUtils.addText(context, TAG, "remove: success")

            } catch (e: Exception) {
                AlarmLogger.logException(e, "removeTomorrowAlarm error: ", TAG)
                DropBoxUtils.addText(context, TAG, "remove error: $e")
            }
        }
    }

    /**
     * Update Now Brief after an alarm is dismissed
     *
     * Checks if any smart upcoming alarms remain after the dismissed alarm,
     * and either republishes to Now Brief or removes it.
     *
     * @param context Context for accessing resources
     * @param dismissedAlarmId The alarm ID that was just dismissed
     */
    fun updateAfterAlarmDismissed(context: Context, dismissedAlarmId: Int) {
        // Its branches take one of three routes: remove when no IDs remain, republish when some
        // remaining alarms are active, or remove when none of them are.
        scope.launch {
            try {
                if (!isNowBriefAvailable()) {
                    return@launch
                }

                // Get remaining smart upcoming alarm IDs
                val upcomingIds = UpcomingAlarmPreferenceManager.getUpcomingSmartAlarmIds(context)
                // minus drops the first occurrence of the dismissed ID. For example, [4, 7] minus
                // 7 gives [4], and a list without the ID stays unchanged.
                val remainingIds = upcomingIds.toList().minus(dismissedAlarmId)

                // With no IDs left, the document is removed directly, without reading the
                // database.
                if (remainingIds.isEmpty()) {
                    // No remaining alarms — remove from Now Brief
                    val session = getOrCreateSession()
                    if (session == null) {
                        Log.secE(TAG, "updateAfterAlarmDismissed: Failed to create AppSearchSession for removal")
                        return@launch
                    }
                    val removeRequest = RemoveByDocumentIdRequest.Builder(
                        "ContextualInsightData"
                    ).addIds(ArrayList<String>().apply {
                        addAll(listOf(DOCUMENT_ID_TOMORROW_ALARM))
                    }).build()
                    session.removeAsync(removeRequest).await()
                    Log.secD(TAG, "No remaining smart alarms, removed TomorrowAlarm document")
                    DropBoxUtils.addText(context, TAG, "updateDismissed: removed $dismissedAlarmId noRemaining")
                    return@launch
                }

                // Load remaining alarm items from DB
                val remainingAlarms = remainingIds.mapNotNull { id ->
                    AlarmMainDbRepoHelper.getAlarm(context, id)
                }.filter { it.mActivate == 1 }

                // mapNotNull drops IDs with no stored alarm, and the filter keeps only alarms with
                // mActivate equal to 1. For example, IDs [4, 9] where 9 is gone and 4 is active
                // leave [4].
                if (remainingAlarms.isNotEmpty()) {
                    // Republish with remaining alarms
                    publishSmartUpcomingAlarms(context, remainingAlarms)
                    // publishSmartUpcomingAlarms only launches its own coroutine, so this log and
                    // the DropBox entry record the request, not the outcome of the put.
                    Log.secD(TAG, "Republished TomorrowAlarm with ${remainingAlarms.size} remaining alarms (dismissed id=$dismissedAlarmId)")
                    DropBoxUtils.addText(context, TAG, "updateDismissed: republished remaining=${remainingAlarms.size}")
                } else {
                    // All remaining alarms are inactive — remove from Now Brief
                    val session = getOrCreateSession()
                    // Stored IDs remain, but none of them is an active alarm, so the document is
                    // removed in the same way as the no-remaining branch.
                    if (session == null) {
                        Log.secE(TAG, "updateAfterAlarmDismissed: Failed to create AppSearchSession for removal (allInactive)")
                        return@launch
                    }
                    val removeRequest = RemoveByDocumentIdRequest.Builder(
                        "ContextualInsightData"
                    ).addIds(ArrayList<String>().apply {
                        addAll(listOf(DOCUMENT_ID_TOMORROW_ALARM))
                    }).build()
                    session.removeAsync(removeRequest).await()
                    Log.secD(TAG, "All remaining alarms inactive, removed TomorrowAlarm document")
                    DropBoxUtils.addText(context, TAG, "updateDismissed: removed $dismissedAlarmId allInactive")
                }

            } catch (e: Exception) {
                // Any failure, including a session or removal error, is logged and recorded to
                // DropBox with the dismissed ID.
                AlarmLogger.logException(e, "updateAfterAlarmDismissed error: ", TAG)
                DropBoxUtils.addText(context, TAG, "updateDismissed error: dismissedId=$dismissedAlarmId $e")
            }
        }
    }

}
