/*
 * Reads this app's own string and string-array resources in a chosen language and country rather
 * than the current one. Each lookup saves the default locale, sets the requested locale on the
 * package's resource configuration to build a localized context, reads the resource from that
 * context, and then calls resetLocale to put the saved locale back on that configuration. On
 * failure, a stack trace is printed and an error constant is returned. The language properties
 * check the current locale.
 */
package com.sec.android.app.clockpackage.worldclock.model

import android.content.Context
import android.content.pm.PackageManager
import com.sec.android.app.clockpackage.alarm.ui.activity.ActivityLog
import java.util.Locale

object LanguageUtil {
    /**
     * Returned by getStringArrayByLocale when the lookup fails, so callers receive null instead of
     * an array.
     */
    val ERROR_STRING_ARRAY: Array<String>? = null
    /**
     * Returned by getStringByLocale when no localized context can be built or the lookup throws.
     */
    const val ERROR_LABEL = ""
    private val DEFAULT_LANGUAGE = "en"
    private val DEFAULT_COUNTRY = "US"

    /**
     * Returns null if the target package's resources cannot be found.
     */
    private fun createConfigurationContext(context: Context, targetPkgName: String, specificLocale: Locale): Context? {
        try {
            val res = context.applicationContext.packageManager.getResourcesForApplication(targetPkgName)
            val conf = res.configuration
            // This changes the configuration object held by the package's resources, which is why
            // resetLocale runs after each lookup.
            conf.setLocale(specificLocale)
            return context.createConfigurationContext(conf)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return null
    }

    @JvmStatic
    fun getStringArrayByLocale(context: Context, stringArrayId: Int, language: String?, country: String?): Array<String>? {
        // This saved locale is what resetLocale writes back after the lookup.
        val oldLocale = Locale.getDefault()

        try {
            val localizedContext = createConfigurationContext(context, context.packageName, Locale(language, country))
            if (localizedContext != null) {
                // An unknown array id throws here, and the catch below turns it into a null
                // result.
                val strings = localizedContext.resources?.getStringArray(stringArrayId)
                resetLocale(context, context.packageName, oldLocale)
                return strings
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return ERROR_STRING_ARRAY
    }

    @JvmStatic
    fun getStringArrayToEnglish(context: Context, stringArrayId: Int): Array<String>? {
        // Uses the fixed pair en and US, so the lookup becomes Locale("en", "US").
        return getStringArrayByLocale(context, stringArrayId, DEFAULT_LANGUAGE, DEFAULT_COUNTRY)
    }

    @JvmStatic
    fun getStringByLocale(context: Context, stringId: Int, language: String?, country: String?): String? {
        val oldLocale = Locale.getDefault()

        try {
            val localizedContext = createConfigurationContext(context, context.packageName, Locale(language, country))
            if (localizedContext != null) {
                val string = localizedContext.resources?.getString(stringId)
                resetLocale(context, context.packageName, oldLocale)
                return string
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return ERROR_LABEL
    }

    @JvmStatic
    fun getStringToEnglish(context: Context, stringId: Int): String? {
        return getStringByLocale(context, stringId, DEFAULT_LANGUAGE, DEFAULT_COUNTRY)
    }

    // Restores the locale on the target package's resource configuration after a localized lookup
    private fun resetLocale(context: Context, targetPkgName: String, oldLocale: Locale) {
        try {
            val res = context.applicationContext.packageManager.getResourcesForApplication(targetPkgName)
            val conf = res.configuration
            conf.setLocale(oldLocale)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

    }

    val isKoreanLanguage: Boolean
        get() = ActivityLog.isCurrentLanguage("ko", true)

    val isChineseLanguage: Boolean
        get() {
            // The tags below carry a script subtag, so a locale built as zh with CN gives "zh-CN"
            // and does not match, while zh-Hans-CN does.
            val languageTag = Locale.getDefault().toLanguageTag()
            return "zh-Hans-CN".equals(languageTag, ignoreCase = true) || "zh-Hans-HK".equals(languageTag, ignoreCase = true) || "zh-Hans-MO".equals(languageTag, ignoreCase = true) || "zh-Hant-TW".equals(languageTag, ignoreCase = true) || "zh-Hant-MO".equals(languageTag, ignoreCase = true) || "zh-Hant-HK".equals(languageTag, ignoreCase = true)
        }

    val isEnglishLanguage: Boolean
        get() = ActivityLog.isCurrentLanguage("en", true)

    val isJapaneseLanguage: Boolean
        get() = ActivityLog.isCurrentLanguage("ja", true)
}
