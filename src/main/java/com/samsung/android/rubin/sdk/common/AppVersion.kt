/*
 * Holds a two-part major.minor version and orders versions by major first, then minor. The string
 * constructor pulls both numbers out of a version name, so installed app versions and annotation
 * values can be compared directly.
 */
package com.samsung.android.rubin.sdk.common

class AppVersion : Comparable<AppVersion> {
    private val major: Int
    private val minor: Int

    constructor(major: Int, minor: Int) {
        this.major = major
        this.minor = minor
    }

    /**
     * The sign of a subtraction gives the order. For example, 3.9 against 4.1 returns 3 - 4 = -1
     * without looking at minor, while 4.1 against 4.7 returns -6.
     */
    override fun compareTo(other: AppVersion): Int {
        if (major - other.major != 0) {
            return major - other.major
        }

        return minor - other.minor
    }

    private val versionName: String
        get() = "$major.$minor"

    override fun toString(): String {
        return versionName
    }

    // Takes the first "<major>.<minor>" found in the name; falls back to 0.0 when there is none.
    constructor(versionName: String) {
        // Because find keeps only the first match, "10.3.2" yields major 10 and minor 3, and the
        // later parts are ignored.
        val matchResult = """(\d+)\.(\d+)""".toRegex().find(versionName)
        if (matchResult != null) {
            val (major, minor) = matchResult.destructured

            this.major = major.toInt()
            this.minor = minor.toInt()
        } else {
            this.major = 0
            this.minor = 0
        }
    }
}
