/*
 * Maps a country code and a version number to a provider name, and decides which region a provider
 * name belongs to. Country checks uppercase the code with Locale.ROOT, so "kr" and "KR" match
 * alike. From version 80000 on, TWC takes over the Korean and Japanese cases, while China keeps
 * HUA.
 */
package com.samsung.android.weather.domain

import androidx.annotation.Keep
import java.util.Locale

@Keep
object WeatherRegion {

    private const val JPN = "JPN"

    private const val JPN_V4 = "JPN_V4"

    private const val KOR = "KOR"

    private const val TWC = "TWC"

    private const val HUA = "HUA"

    private const val BW = "BW"

    // One UI versions encoded as major * 10000
    private const val ONE_UI_VERSION_7 = 70000

    private const val ONE_UI_VERSION_8 = 80000

    /**
     * The version branch is tested first, so Korea and Japan only reach KOR and JPN_V4 below
     * 80000; e.g. ("kr", 70000) gives KOR but ("kr", 80000) gives TWC.
     */
    fun getActiveCp(countryCode: String, oneUiVersion: Int): String = when {
        oneUiVersion >= ONE_UI_VERSION_8 -> {
            if (isChina(countryCode)) {
                HUA
            } else {
                TWC
            }
        }
        isKorea(countryCode) -> {
            KOR
        }
        isJapan(countryCode) -> {
            JPN_V4
        }
        isChina(countryCode) -> {
            HUA
        }
        else -> {
            TWC
        }
    }

    fun getGeoPointScale(countryCode: String): Int {
        // Only Korea gets 4; every other code, empty included, gets 3.
        return if (isKorea(countryCode)) 4 else 3
    }

    fun isChina(countryCode: String): Boolean {
        return "CN".equals(countryCode.uppercase(Locale.ROOT))
    }

    fun isChinaProvider(cpName: String): Boolean {
        // Names match exactly and case-sensitively; BW counts here though getActiveCp never
        // returns it.
        return cpName == HUA || cpName == BW
    }

    fun isGlobal(countryCode: String, oneUiVersion: Int): Boolean {
        return when {
            isKorea(countryCode) -> false
            isChina(countryCode) -> false
            // Japan counts as global only from version 80000, the same point where getActiveCp
            // switches Japan to TWC.
            isJapan(countryCode) -> oneUiVersion >= ONE_UI_VERSION_8
            else -> true
        }
    }

    fun isGlobalProvider(cpName: String, countryCode: String, oneUiVersion: Int): Boolean {
        return if (TWC.equals(cpName)) {
            // TWC is global except for Korea at version 80000 or later, where isKoreaProvider
            // claims it; e.g. ("TWC", "KR", 80000) gives false, ("TWC", "KR", 70000) gives true.
            oneUiVersion < ONE_UI_VERSION_8 || !isKorea(countryCode)
        } else {
            false
        }
    }

    fun isJapan(countryCode: String): Boolean {
        return "JP".equals(countryCode.uppercase(Locale.ROOT))
    }

    fun isJapanProvider(cpName: String, countryCode: String, oneUiVersion: Int): Boolean {
        return when (cpName) {
            // The legacy names match up to 70000 inclusive, whatever the country.
            JPN_V4 -> oneUiVersion <= ONE_UI_VERSION_7
            JPN -> oneUiVersion <= ONE_UI_VERSION_7
            TWC -> oneUiVersion >= ONE_UI_VERSION_8 && isJapan(countryCode)
            else -> false
        }
    }

    fun isKorea(countryCode: String): Boolean {
        return "KR".equals(countryCode.uppercase(Locale.ROOT))
    }

    fun isKoreaProvider(cpName: String, countryCode: String, oneUiVersion: Int): Boolean {
        return when {
            // KOR matches up to 70000 inclusive, whatever the country; TWC counts as Korean only
            // for KR from 80000.
            cpName.equals(KOR) -> oneUiVersion <= ONE_UI_VERSION_7
            cpName.equals(TWC) -> oneUiVersion >= ONE_UI_VERSION_8 && isKorea(countryCode)
            else -> false
        }
    }
}
