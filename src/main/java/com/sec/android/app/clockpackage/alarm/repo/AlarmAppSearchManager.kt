/*
 * Mirrors the clock app's alarms into an AppSearch platform-storage database as cross-app Alarm
 * documents. A single manager, obtained through getInstance, opens its session and registers the
 * Alarm schema lazily, on the first insert or delete. Each AlarmItem is converted into an Alarm
 * document with an embedded AlarmInstance and then put. Deletes remove documents by id; when the
 * main alarm database is empty, they instead page through every stored document and remove them
 * all. Put, remove and search futures report back through callbacks on the main executor, where
 * outcomes are only logged, and close() resets the session, the singleton and the shared
 * initialized flag.
 */
package com.sec.android.app.clockpackage.alarm.repo

import android.content.Context

import androidx.appsearch.app.AppSearchBatchResult
import androidx.appsearch.app.AppSearchSession
import androidx.appsearch.app.GenericDocument
import androidx.appsearch.app.PutDocumentsRequest
import androidx.appsearch.app.RemoveByDocumentIdRequest
import androidx.appsearch.app.SearchResult
import androidx.appsearch.app.SearchResults
import androidx.appsearch.app.SearchSpec
import androidx.appsearch.app.SetSchemaRequest
import androidx.appsearch.app.SetSchemaResponse
import androidx.appsearch.builtintypes.Alarm
import androidx.appsearch.builtintypes.AlarmInstance
import androidx.appsearch.platformstorage.PlatformStorage

import com.google.common.util.concurrent.FutureCallback
import com.google.common.util.concurrent.Futures
import com.sec.android.app.clockpackage.alarm.callback.AlarmAppSearchDBListener
import com.sec.android.app.clockpackage.alarm.model.AlarmItem
import com.sec.android.app.clockpackage.alarm.service.AlarmServiceExtended
import com.sec.android.app.clockpackage.alarm.model.AlarmLogger
import com.sec.android.app.clockpackage.common.util.Log

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.concurrent.Executor

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.guava.await

/**
 * The constructor is private, so instances come only from getInstance, which hands it an
 * application context.
 */
class AlarmAppSearchManager private constructor(context: Context?) : AlarmAppSearchDBListener {

    private var context: Context? = context
    /**
     * Fixed at construction: when the context is null, this stays null, and every callback-based
     * step below either skips registering its callback or only closes its results.
     */
    private val executor = context?.applicationContext?.mainExecutor
    /**
     * Stays null until initialize runs, and again after close; every use goes through ?. so calls
     * made without a session do nothing.
     */
    private var appSearchSession: AppSearchSession? = null

    /**
     * Reads the value's hex digits, left-padded to seven: a '1' at position i adds day i+1, and
     * any other digit is skipped. For example, 0x1000010 gives "1000010", so the result is [1, 6].
     */
    private fun mapAlarmRepeatToDayOfWeekList(alarmRepeat: Int): List<Int> {
        val binaryString = Integer.toHexString(alarmRepeat).padStart(7, '0')
        val daysOfWeek = listOf(1, 2, 3, 4, 5, 6, 7)
        val daysList = mutableListOf<Int>()

        for (i in binaryString.indices) {
            if (binaryString[i] == '1') {
                daysList.add(daysOfWeek[i])
            }
        }
        return daysList
    }

    /**
     * An empty query with a namespace filter matches every document in that namespace; if there is
     * no session, nothing is searched.
     */
    private fun fetchAllDocumentsIds() {

        val searchSpecBuilder = SearchSpec.Builder()
        searchSpecBuilder.addFilterNamespaces("alarm_namespace")
        val searchSpec = searchSpecBuilder.build()

        val searchResults = appSearchSession?.search("", searchSpec)
        if (searchResults != null) {
            fetchAllDocumentsIdsHelper(searchResults)
        }
    }

    /**
     * Pages through results one page at a time. Each page's ids are deleted as soon as the page
     * arrives, and the next page is only requested after that. When executor is null, the results
     * are only closed.
     */
    private fun fetchAllDocumentsIdsHelper(searchResults: SearchResults) {
        val searchResultsPromise = searchResults.getNextPageAsync()

        executor?.let {
            Futures.addCallback(
                    searchResultsPromise,
                    object : FutureCallback<List<SearchResult>> {
                        override fun onSuccess(page: List<SearchResult>?) {
                            // An empty or null page marks the end of the results, so the
                            // SearchResults are closed only here or on failure.
                            if (page.isNullOrEmpty()) {
                                Log.secI("AlarmAppSearchManager", "No more alarmsIds found.")
                                searchResults.close()
                                return
                            }

                            // Document ids that do not parse as integers are logged and dropped,
                            // so they are never passed to the delete request.
                            val alarmsIds = page.mapNotNullTo(java.util.ArrayList<Int>()) { result ->
                                try {
                                    val getById = result.genericDocument.id
                                    val id = Integer.parseInt(getById);
                                    id
                                } catch (e: NumberFormatException) {
                                    Log.secE("AlarmAppSearchManager", "Failed to get alarmsId $e")
                                    null
                                }
                            }

                            if(alarmsIds.isNotEmpty()) deleteAlarmHelper(alarmsIds)

                            // Continue fetching
                            fetchAllDocumentsIdsHelper(searchResults)
                        }

                        // A failed page stops the paging: the results are closed, and no further
                        // pages are requested.
                        override fun onFailure(throwable: Throwable) {
                            Log.secE("AlarmAppSearchManager", "Failed to retrieve alarmsIds $throwable")
                            searchResults.close()
                        }
                    },
                it
            )
        } ?: searchResults.close()
    }

    /**
     * -1 means "no time" and yields null. For an end date, the time is first moved back one day,
     * so an alert on 2024-03-01 gives "2024-02-29", formatted in the device's default zone.
     */
    private fun getISO8601DateString(alertTime: Long, isEndData: Boolean = false ): String? {
        return if(alertTime == -1L) null
        else {
            Instant.ofEpochMilli(if(isEndData) getBlackoutAlertTime(alertTime) else alertTime )
                .atZone(ZoneId.systemDefault())
                .toLocalDateTime()
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
        }
    }

    /**
     * matches() needs the whole string to fit, so "2024-01-05x" fails.
     */
    private fun isDate(text: String) = Regex("\\d{4}-\\d{2}-\\d{2}").matches(text)

    private fun isDateTime(text: String) = Regex("\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}:\\d{2}").matches(text)

    private fun getISO8601TimeString(alertTime: Long ):String {
        return Instant.ofEpochMilli(alertTime)
            .atZone(ZoneId.systemDefault())
            .toLocalDateTime()
            .format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"))
    }


    /**
     * Setting DAY_OF_MONTH to the current day minus 1 relies on Calendar's lenient rollover: day 1
     * becomes the last day of the previous month, and the time of day is kept.
     */
    private fun getBlackoutAlertTime( alertTime: Long ): Long {
        val cal = Calendar.getInstance()
        cal.timeInMillis = alertTime
        cal.set(Calendar.DAY_OF_MONTH, cal[Calendar.DAY_OF_MONTH] - 1 )
        return cal.timeInMillis
    }


    /**
     * Initialization is awaited before the null check, so even a null item can open the session. A
     * put overwrites any stored document with the same namespace and id, which is what makes this
     * an update as well as an insert. toCrossAppAlarm's require checks can throw
     * IllegalArgumentException to the caller.
     */
    override suspend fun insertOrUpdateAlarm(item: AlarmItem?) {
        AlarmLogger.logEvent("insertOrUpdateAlarm in AppSearchDB ", item?.toStringShort(), TAG)

        awaitInitialization()

        if(item == null) {
            return
        }

        val alarm = toCrossAppAlarm( item )

        val putDocumentRequestBuilder = PutDocumentsRequest.Builder()
        putDocumentRequestBuilder.addDocuments(alarm)
        val putDocumentRequest = putDocumentRequestBuilder.build()

        val future = appSearchSession?.putAsync(putDocumentRequest)
        // Without an executor the put is still sent, but its outcome is never observed.
        if (future != null && executor != null) {
            Futures.addCallback(
                    future,
                    object : FutureCallback<AppSearchBatchResult<String, Void?>> {
                        override fun onSuccess(result: AppSearchBatchResult<String, Void?>?) {
                            // failures holds only failures, keyed by id. An empty map means every
                            // document was stored.
                            if (result != null &&
                                result.failures.isEmpty()
                            ) {
                                Log.i("AlarmAppSearchManager", "Alarm added successfully")
                            } else if (result != null) {
                                for ((id, value) in result.failures) {
                                    Log.e("AlarmAppSearchManager", "Failed to add alarm with ID: $id $value")
                                }
                            }
                        }

                        override fun onFailure(throwable: Throwable) {
                            Log.e("AlarmAppSearchManager", "Failed to add alarm $throwable")
                        }
                    },
                executor
            )
        }
    }

    /**
     * Callers may pass a null or empty list; either returns before any request is built.
     */
    private fun deleteAlarmHelper(ids: java.util.ArrayList<Int>?) {

        if (ids.isNullOrEmpty()) return

        // Duplicate ids are collapsed before building the request
        val idSet = LinkedHashSet<String>()
        idSet.addAll(ids.map { id -> id.toString() })

        val removeByDocumentIdRequest = RemoveByDocumentIdRequest.Builder(ALARM_NAMESPACE).addIds(idSet).build()

        val future = appSearchSession?.removeAsync(removeByDocumentIdRequest)
        if (future != null) {
            // The remove is sent even when the executor is null; in that case its result is simply
            // not logged.
            executor?.let {
                Futures.addCallback(
                        future,
                        object : FutureCallback<AppSearchBatchResult<String, Void?>> {
                            override fun onSuccess(result: AppSearchBatchResult<String, Void?>?) {
                                Log.secD("AlarmAppSearchManager","All alarms deleted successfully")
                            }

                            override fun onFailure(throwable: Throwable) {
                                Log.secD("AlarmAppSearchManager","Failed to delete all alarms")
                            }
                        }, executor)
            }
        }
    }

    /**
     * If the main database reports zero alarms, the given ids are ignored and every stored
     * document is deleted page by page. Otherwise, and whenever the context is gone, only the
     * listed ids are removed.
     */
    override suspend fun deleteAlarm(ids: java.util.ArrayList<Int>?) {
        Log.secD("AlarmAppSearchManager","deleteAlarm in AppSearchDB $ids")
        awaitInitialization()

        context?.let {
            if (AlarmMainDbRepoHelper.getAlarmCount(it) == 0) {
                fetchAllDocumentsIds()
            } else {
                deleteAlarmHelper(ids)
            }
        } ?: deleteAlarmHelper(ids)
    }

    /**
     * The session lives in the app-search store named by DATABASE_NAME; the executor parameter is
     * not used here.
     */
    private suspend fun createPlatformSession(context: Context, executor: Executor): AppSearchSession {
        val sessionFuture = PlatformStorage.createSearchSessionAsync(PlatformStorage.SearchContext.Builder(context, DATABASE_NAME).build())
        // Resumes once the session future has resolved
        return sessionFuture.await()
    }

    /**
     * The schema result is logged, and the caller waits until the request has finished.
     */
    private suspend fun setSchema() {
        val setSchemaRequestBuilder = SetSchemaRequest.Builder()
        // With force override, a schema change that is incompatible is applied anyway, and any
        // stored documents that no longer fit are deleted.
        setSchemaRequestBuilder.setForceOverride(true)
        setSchemaRequestBuilder.addDocumentClasses(listOf(Alarm::class.java))
        setSchemaRequestBuilder.addRequiredPermissionsForDocumentClassVisibility(Alarm::class.java, setOf(6))
        val setSchemaRequest = setSchemaRequestBuilder.build()

        val future = appSearchSession?.setSchemaAsync(setSchemaRequest)
        if (future != null && executor != null) {
            Futures.addCallback(
                    future,
                    object : FutureCallback<SetSchemaResponse> {
                        override fun onSuccess(result: SetSchemaResponse?) {
                            Log.secD("AlarmAppSearchManager","Schema set Successfully")
                        }

                        override fun onFailure(throwable: Throwable) {
                            Log.secD("AlarmAppSearchManager","Failed to set Schema")
                        }
                    },
                executor
            )
            // runCatching swallows a failed schema request, so initialize still goes on to mark
            // itself done.
            runCatching { future.await() }

        }
    }

    /**
     * If the context or executor is null, the session stays null and setSchema does nothing, yet
     * the flag is still set to true. Later calls then skip initialization and act as no-ops.
     */
    suspend fun initialize() {
        appSearchSession = context?.let { context ->
            executor?.let { executor ->
                createPlatformSession(context, executor)
            }
        }

        setSchema()

        isInitialized.value = true

    }

    /**
     * The flag lives in the companion, so it is shared by every instance and is cleared only by
     * close.
     */
    suspend fun awaitInitialization() {
        val initialized = isInitialized.value

        if( !initialized ) initialize()
    }

    /**
     * Prints one page, then requests the next, which is why "DONE" is logged once per non-empty
     * page rather than once at the end.
     */
    private fun fetchAndPrintResults(searchResults: SearchResults) {
        val searchResultsPromise = searchResults.getNextPageAsync()

        Futures.addCallback(
                searchResultsPromise,
                object : FutureCallback<List<SearchResult>> {
                    override fun onSuccess(page: List<SearchResult>?) {
                        if (page.isNullOrEmpty()) {
                            Log.i("AlarmAppSearchManager","No alarms found.")
                            searchResults.close()
                            return
                        }

                        page.forEach { result ->
                            try {
                                printAlarm(result.genericDocument)
                            } catch (e: RuntimeException) {
                                Log.e("AlarmAppSearchManager","Failed to convert document to Alarm $e")
                            }
                        }

                        fetchAndPrintResults(searchResults)
                        Log.secI("AlarmAppSearchManager","-----------DONE------------")
                    }

                    override fun onFailure(throwable: Throwable) {
                        Log.e("AlarmAppSearchManager","Failed to retrieve alarms $throwable")
                        searchResults.close()
                    }
                },
            executor ?: return searchResults.close()
        )
    }

    /**
     * initialization is not awaited here, so before the first insert or delete the session is null
     * and nothing is logged.
     */
    fun logAlarms( ) {
        val searchSpecBuilder = SearchSpec.Builder()
        searchSpecBuilder.addFilterNamespaces("alarm_namespace")
        val searchSpec = searchSpecBuilder.build()

        val searchResults = appSearchSession?.search("", searchSpec)
        if (searchResults != null) {
            fetchAndPrintResults(searchResults)
        }
    }

    /**
     * Properties that are missing from the document read as 0 or false, not as errors.
     */
    private fun printAlarm(alarm: GenericDocument) {
        Log.secI("AlarmAppSearchManager","Alarm ID: ${alarm.id}")

        Log.secI("AlarmAppSearchManager","Duration : ${alarm.getPropertyLong("hour")} ${alarm.getPropertyLong("minute")}")
        Log.secI("AlarmAppSearchManager","Status: ${alarm.getPropertyBoolean("isEnabled")}")
        Log.secI("AlarmAppSearchManager","---------------------------")
    }


    private fun toCrossAppAlarm(alarmItem: AlarmItem): Alarm {

        val daysOfWeek = mapAlarmRepeatToDayOfWeekList(alarmItem.alarmRepeat).toIntArray()

        // For example, mActivate 0 gives 3; 1 gives 1; 2 gives 2 only when this item is the one in
        // AlarmServiceExtended.sAlarmAlertId, and 4 otherwise.
        val scheduleAlertStatus = when {
            alarmItem.mActivate == 0 -> 3
            alarmItem.mActivate != 2 -> 1
            alarmItem.mId != AlarmServiceExtended.sAlarmAlertId -> 4
            else -> 2
        }

        // A failure here only drops the instance: the alarm is still built, just with a null
        // instance.
        val alarmInstance = try {
            val scheduledTime = getISO8601TimeString(alarmItem.mAlarmAlertTime)
            require(isDateTime(scheduledTime)) { "scheduledTime must be in the format: yyyy-MM-ddTHH:mm:ss" }
            AlarmInstance(
                ALARM_NAMESPACE,
                alarmItem.mId.toString(),
                0,
                -1,
                0,
                alarmItem.mAlarmName,
                ArrayList(),
                null,
                null,
                null,
                ArrayList(),
                scheduledTime,
                scheduleAlertStatus,
                -1
            )
        } catch ( exception: Exception ) {
            AlarmLogger.logError("Not able to create AlarmInstance ", exception.message, TAG)
            null
        }

        val enabled = alarmItem.mActivate != 0
        // mAlarmTime packs the hour and minute as HHMM, so 730 gives 7:30. A value such as 2460
        // fails the minute check and throws.
        val hour = alarmItem.mAlarmTime / 100
        require(hour in 0..23) { "hour" }
        val minute = alarmItem.mAlarmTime % 100
        require(minute in 0..59) { "minute" }
        // The blackout period runs from the creation date to the day before the next alert, and
        // each end becomes null when its time is -1.
        val blackoutPeriodStartDate = getISO8601DateString(alarmItem.mCreateTime)
        if (blackoutPeriodStartDate != null) {
            require(isDate(blackoutPeriodStartDate)) { "blackoutPeriodStartDate must be in the format: yyyy-MM-dd" }
        }
        val blackoutPeriodEndDate = getISO8601DateString(alarmItem.mAlarmAlertTime, true  )
        if (blackoutPeriodEndDate != null) {
            require(isDate(blackoutPeriodEndDate)) { "blackoutPeriodEndDate must be in the format: yyyy-MM-dd" }
        }
        // The days are passed only for weekly alarms; every other alarm gets null.
        val weeklyDays =
            if (alarmItem.isWeeklyAlarm) {
                daysOfWeek.copyOf().also { days ->
                    for (day in days) {
                        require(day in 1..7) { "daysOfWeek" }
                    }
                }
            }
            else null

        // The document uses the same namespace and id as its AlarmInstance and its delete
        // requests; mCreateTime is passed as the creation timestamp.
        return Alarm(
            ALARM_NAMESPACE,
            alarmItem.mId.toString(),
            0,
            alarmItem.mCreateTime,
            0,
            alarmItem.mAlarmName,
            ArrayList(),
            null,
            null,
            null,
            ArrayList(),
            enabled,
            weeklyDays,
            hour,
            minute,
            blackoutPeriodStartDate,
            blackoutPeriodEndDate,
            alarmItem.mSoundUri,
            alarmItem.isVibrationAlarm,
            null,
            alarmInstance,
            1
        )
    }

    /**
     * Once closed, this object has no context, so calling initialize on it would leave the session
     * null. getInstance builds a fresh manager instead.
     */
    fun close( ) {
        Log.secD("AlarmAppSearchManager","close()" )

        appSearchSession?.close()
        context = null
        instance = null
        appSearchSession = null
        isInitialized.value = false
    }

    companion object {
        private const val TAG = "AlarmAppSearchManager"

        private const val DATABASE_NAME = "AlarmAppSearchDatabase"

        private const val ALARM_NAMESPACE = "alarm_namespace"

        /**
         * Initialization state is kept at class level, so it outlives any single instance until
         * close resets it.
         */
        private val isInitialized = MutableStateFlow(false)

        @Volatile
        private var instance: AlarmAppSearchManager? = null

        /**
         * The context counts only for the first call after start or close; later calls return the
         * existing manager and ignore their argument. stackTrace[1] logs the calling frame.
         */
        fun getInstance(context: Context?): AlarmAppSearchManager {
            Log.secD("AlarmAppSearchManager", "getInstance $context : ${Throwable().stackTrace[1]}")
            return instance ?: synchronized(this) {
                instance ?: AlarmAppSearchManager(context?.applicationContext).also { instance = it }
            }
        }
    }
}
