/*
 * Serves the platform settings-search indexing contract for the clock app's settings. attachInfo
 * first builds the standard indexables URI matcher and requires the provider to be exported, to
 * grant URI permissions and to be guarded by READ_SEARCH_INDEXABLES. It then attaches the base
 * provider so a context exists, reads the app version as a fingerprint and builds a second matcher
 * for two sec_settings paths. query and getType try that second matcher first and fall back to the
 * standard one; only the raw-data path returns rows, built from feature checks and string
 * resources. call answers version, availability and fingerprint requests in a Bundle, and every
 * write operation throws.
 */
package com.sec.android.app.clockpackage.search


import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.UriMatcher
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log


import com.sec.android.app.clockpackage.ClockSettingsActivity
import com.sec.android.app.clockpackage.common.util.AccessibilityUtils
import com.sec.android.app.clockpackage.common.util.ClockLog
import com.sec.android.app.clockpackage.common.util.DeviceFeatures

import android.provider.SearchIndexablesContract


import com.sec.android.app.clockpackage.R

class ClockSettingsSearchProvider : ContentProvider() {
    /**
     * Both authorities are set from the same ProviderInfo in attachInfo, so they always hold the
     * same value. Both must be set before getType or query runs.
     */
    lateinit var authority: String
    /**
     * Maps the six standard settings paths to codes 1 through 6. UriMatcher(-1) makes any
     * unmatched URI return -1.
     */
    lateinit var settingsMatcher: UriMatcher
    lateinit var fingerprintAuthority: String
    /**
     * Maps sec_variable_raw_data to 301 and sec_non_indexables_key to 300.
     */
    lateinit var secMatcher: UriMatcher

    /**
     * The provider declaration is checked after the six paths are registered. A declaration that
     * is not exported, does not grant URI permissions or requires another read permission throws
     * SecurityException before super.attachInfo runs, so it never attaches.
     */
    fun configureMatchers(context: Context, info: ProviderInfo) {
        authority = info.authority
        settingsMatcher = UriMatcher(-1).apply {
            addURI(authority, "settings/indexables_xml_res", 1)
            addURI(authority, "settings/indexables_raw", 2)
            addURI(authority, "settings/non_indexables_key", 3)
            addURI(authority, "settings/site_map_pairs", 4)
            addURI(authority, "settings/slice_uri_pairs", 5)
            addURI(authority, "settings/dynamic_indexables_raw", 6)
        }
        if (!info.exported) {
            throw SecurityException("Provider must be exported")
        }
        if (!info.grantUriPermissions) {
            throw SecurityException("Provider must grantUriPermissions")
        }
        if ("android.permission.READ_SEARCH_INDEXABLES" != info.readPermission) {
            throw SecurityException("Provider must be protected by READ_SEARCH_INDEXABLES")
        }
        // super.attachInfo sets the provider's context, which the fingerprint lookup in attachInfo
        // needs.
        super.attachInfo(context, info)
    }

    override fun attachInfo(context: Context, info: ProviderInfo) {
        configureMatchers(context, info)
        // Runs after configureMatchers so that context is set. An empty result, which happens when
        // the context is null or the package lookup fails, aborts attachment with an exception.
        val fingerprint: String = secQueryGetFingerprint()
        if (TextUtils.isEmpty(fingerprint)) {
            throw ClassCastException("secQueryGetFingerprint must implement")
        }
        fingerprintAuthority = info.authority
        // The second matcher is built only after the fingerprint check passes.
        secMatcher = UriMatcher(-1)
        secMatcher.addURI(fingerprintAuthority, "sec_settings/sec_variable_raw_data", 301)
        secMatcher.addURI(fingerprintAuthority, "sec_settings/sec_non_indexables_key", 300)
    }

    /**
     * Reached from getType for URIs the sec_settings matcher missed. Codes 2 and 6 share the raw
     * MIME type, while codes 4 and 5 and unmatched URIs throw IllegalArgumentException.
     */
    fun getSettingsType(uri: Uri): String {
        when (settingsMatcher.match(uri)) {
            1 -> return "vnd.android.cursor.dir/indexables_xml_res"
            2, 6 -> return "vnd.android.cursor.dir/indexables_raw"
            3 -> return "vnd.android.cursor.dir/non_indexables_key"
        }
        throw IllegalArgumentException(ExceptionLogger.formatUri(uri, "Unknown URI "))
    }

    /**
     * Only code 2 produces rows; codes 1, 3, 4, 5 and 6 return null. An unknown URI's
     * UnsupportedOperationException reaches the caller. Any other exception, such as one from
     * building the raw cursor, is logged and becomes a null result.
     */
    fun querySettings(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
        try {
            when (settingsMatcher.match(uri)) {
                1 -> {
                    ClockLog.d("ClockSettingsSearchProvider", "queryXmlResources()")
                    return null
                }
                2 -> return queryRawData()
                3 -> {
                    ClockLog.d("ClockSettingsSearchProvider", "queryNonIndexableKeys")
                    return null
                }
                4, 5, 6 -> return null
                else -> throw UnsupportedOperationException("Unknown Uri $uri")
            }
        } catch (e: UnsupportedOperationException) {
            throw e
        } catch (e: Exception) {
            Log.e("IndexablesProvider", "Provider querying exception:", e)
            return null
        }
    }

    /**
     * Adds a top-level row first, then one row per collected index, in the order collected. For
     * example, with every check passing, rows follow indices 1, 5, 0, 4, 3, 6, 7, 8, 9, 10, 11.
     * Index 2 is never added.
     */
    fun queryRawData(): MatrixCursor {
        ClockLog.d("ClockSettingsSearchProvider", "queryRawData()")
        val cursor = MatrixCursor(SearchIndexablesContract.INDEXABLES_RAW_COLUMNS)
        val indices = ArrayList<Int>()
        // The weather entry, index 1, is listed only when the named floating feature is off.
        if (!DeviceFeatures.isFloatingFeatureEnabled("SEC_FLOATING_FEATURE_COMMON_SUPPORT_DISABLED_MENU_K05")) {
            indices.add(1)
        }
        // The !! throws NullPointerException if the provider has no context; attachInfo sets one
        // before any query.
        if (AccessibilityUtils.isCustomizationServiceSupported(context!!)) {
            indices.add(5)
        }
        // Entries 0 and 4 both depend on alarm sound mode support, so they appear or vanish
        // together.
        if (DeviceFeatures.supportsAlarmSoundMode(context)) {
            indices.add(0)
            indices.add(4)
        }
        // Entries 3 and 6 to 10 are listed on every device.
        indices.add(3)
        indices.add(6)
        indices.add(7)
        indices.add(8)
        indices.add(9)
        indices.add(10)
        // Entry 11 needs both feature checks to pass.
        if (DeviceFeatures.isNewsInBixbySupported() && DeviceFeatures.isBixbyAlarmAvailable(context)) {
            indices.add(11)
        }

        // Top-level entry for the clock settings screen
        val baseData = arrayOf<Any?>(
            null,
            context?.getString(R.string.clock_settings),
            null, null, null, null,
            context?.resources?.getString(R.string.clock_settings),
            ClockSettingsActivity::class.java.name,
            R.drawable.ic_launcher_clock,
            "com.samsung.contact.VIEW_CLOCK_SETTING",
            null, null,
            "top_level_clock_settings_main_screen",
            null, null, null
        )
        // The top-level row always comes first. It carries the activity class name, launcher icon
        // and a fixed key, where the entry rows below leave the first two null.
        cursor.addRow(baseData)
        context?.let { ctx ->
            for (i in indices) {
                // Title and summary stay empty for any index without a branch below.
                var title = ""
                var summary = ""

                when (i) {
                    0 -> {
                        title = ctx.resources.getString(R.string.alarm_sound_mode_jpn)
                        // Each summary is built from the app name, the " , " separator and, for
                        // some entries, a section name, followed by the entry's own title.
                        summary = PathUtils.join(
                            ctx.resources.getString(R.string.app_name), " , ",
                            ctx.resources.getString(R.string.alert), " , ",
                            ctx.resources.getString(R.string.alarm_sound_mode_jpn)
                        )
                    }
                    1 -> {
                        title = ctx.resources.getString(R.string.show_weather_info)
                        summary = PathUtils.join(
                            ctx.resources.getString(R.string.clock_tab_world_clock), " , ",
                            ctx.resources.getString(R.string.show_weather_info)
                        )
                    }
                    3 -> {
                        title = ctx.resources.getString(R.string.timer_set_timer_sound)
                        summary = PathUtils.join(
                            ctx.resources.getString(R.string.app_name), " , ",
                            ctx.resources.getString(R.string.timer), " , ",
                            ctx.resources.getString(R.string.timer_set_timer_sound)
                        )
                    }
                    4 -> {
                        title = ctx.resources.getString(R.string.alarmvibration)
                        summary = PathUtils.join(
                            ctx.resources.getString(R.string.app_name), " , ",
                            ctx.resources.getString(R.string.timer), " , ",
                            ctx.resources.getString(R.string.alarmvibration)
                        )
                    }
                    5 -> {
                        title = ctx.resources.getString(R.string.menu_customization_service)
                        summary = PathUtils.join(
                            ctx.resources.getString(R.string.app_name), " , ",
                            ctx.resources.getString(R.string.menu_customization_service)
                        )
                    }
                    6 -> {
                        title = ctx.resources.getString(R.string.about_clock)
                        summary = PathUtils.join(
                            ctx.resources.getString(R.string.app_name), " , ",
                            ctx.resources.getString(R.string.about_clock)
                        )
                    }
                    7 -> {
                        title = ctx.resources.getString(R.string.alarm_background)
                        summary = PathUtils.join(
                            ctx.resources.getString(R.string.app_name), " , ",
                            ctx.resources.getString(R.string.alarm_background)
                        )
                    }
                    8 -> {
                        title = ctx.resources.getString(R.string.show_mini_timer)
                        summary = PathUtils.join(
                            ctx.resources.getString(R.string.app_name), " , ",
                            ctx.resources.getString(R.string.show_mini_timer)
                        )
                    }
                    9 -> {
                        title = ctx.resources.getString(R.string.volume_tts)
                        summary = PathUtils.join(
                            ctx.resources.getString(R.string.app_name), " , ",
                            ctx.resources.getString(R.string.volume_tts)
                        )
                    }
                    10 -> {
                        title = ctx.resources.getString(R.string.upcoming_alarm_notification)
                        summary = PathUtils.join(
                            ctx.resources.getString(R.string.app_name), " , ",
                            ctx.resources.getString(R.string.upcoming_alarm_notification)
                        )
                    }
                    11 -> {
                        title = ctx.resources.getString(R.string.include_news_in_bixby_alarm)
                        summary = PathUtils.join(
                            ctx.resources.getString(R.string.app_name), " , ",
                            ctx.resources.getString(R.string.include_news_in_bixby_alarm)
                        )
                    }
                }

                // CoverUtils.getSettingKey turns the index into the value of the key column, which
                // the top-level row fills with a fixed string instead.
                val cover = CoverUtils.getSettingKey(i)
                // Entry rows name the package and activity to launch in their own columns, in
                // place of the class-name column used by the top-level row.
                cursor.addRow(arrayOf<Any?>(
                    null,
                    title,
                    null,
                    null,
                    null,
                    summary,
                    ctx.resources.getString(R.string.clock_settings),
                    null,
                    null,
                    "com.samsung.contact.VIEW_CLOCK_SETTING",
                    "com.sec.android.app.clockpackage",
                    "com.sec.android.app.clockpackage.ClockSettingsActivity",
                    cover,
                    null,
                    null,
                    null
                ))
            }
        }
        return cursor
    }

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        // Each known method reuses the caller's extras Bundle when one is given, so the reply adds
        // keys to it. Unknown methods go to ContentProvider.call.
        when (method) {
            "secGetVersion" -> {
                val bundle = extras ?: Bundle()
                // The reported version is always the string "1".
                bundle.putString("key_version", 1.toString())
                return bundle
            }
            "secGetAvailability" -> {
                val bundle = extras ?: Bundle()
                var availability = 0
                // Availability is 1 only when preference_key is missing or empty; every other
                // request gets 0.
                if (TextUtils.isEmpty(bundle.getString("preference_key", ""))) {
                    availability = 1
                } else if (bundle.containsKey("requiringConfigInfo")) {
                    ClockLog.d("ClockSettingsSearchProvider", "queryNonIndexableKeys")
                } else {
                    ClockLog.d("ClockSettingsSearchProvider", "queryNonIndexableKeys")
                }
                bundle.putInt("availability", availability)
                return bundle
            }
            "secGetFingerprint" -> {
                val bundle = extras ?: Bundle()
                // The fingerprint is recomputed on every call rather than reusing the value
                // checked in attachInfo.
                bundle.putString("key_fingerprint", secQueryGetFingerprint())
                return bundle
            }
            else -> return super.call(method, arg, extras)
        }
    }

    /**
     * The provider is read-only: delete, insert and update throw for every URI.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        throw UnsupportedOperationException("Delete not supported")
    }

    /**
     * Returns the app's version code as the search index fingerprint, or an empty string.
     */
    fun secQueryGetFingerprint(): String {
        ClockLog.d("ClockSettingsSearchProvider", "secQueryGetFingerprint()")
        // A version code of 1234, for example, is returned as "1234". A null context or a
        // NameNotFoundException leaves the string empty.
        var version = ""
        try {
            context?.let {
                version = it.packageManager.getPackageInfo(it.packageName, 0).longVersionCode.toString()
            }
        } catch (e: PackageManager.NameNotFoundException) {
            ClockLog.e("ClockSettingsSearchProvider", "NameNotFoundException = $e")
        }
        return version
    }

    override fun getType(uri: Uri): String? {
        // Codes 301 and 300 are checked first. Any other URI goes to getSettingsType, which throws
        // if neither matcher knows it.
        when (secMatcher.match(uri)) {
            301 -> return "vnd.android.cursor.dir/sec_variable_raw_data"
            300 -> return "vnd.android.cursor.dir/sec_non_indexables_key"
        }
        return getSettingsType(uri)
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        throw UnsupportedOperationException("Insert not supported")
    }

    override fun onCreate(): Boolean {
        ClockLog.d("ClockSettingsSearchProvider", "onCreate()")
        return false
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
        // The two sec_settings paths never produce a cursor. All other URIs are passed to
        // querySettings.
        when (secMatcher.match(uri)) {
            301 -> return null
            300 -> {
                val keys = uri.queryParameterNames
                if (keys != null && !keys.isEmpty()) {
                    val queryBundle = Bundle()
                    for (key in keys) {
                        queryBundle.putString(key, uri.getQueryParameter(key))
                    }
                }
                ClockLog.d("ClockSettingsSearchProvider", "queryNonIndexableKeys")
                return null
            }
        }
        return querySettings(uri, projection, selection, selectionArgs, sortOrder)
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        throw UnsupportedOperationException("Update not supported")
    }
}
