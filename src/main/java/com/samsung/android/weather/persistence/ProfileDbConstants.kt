/*
 * Compile-time strings for the profile database name and a default database file path.
 */
package com.samsung.android.weather.persistence

object ProfileDbConstants {
    const val DB_NAME_PROFILE = "ProfileRoomDataBase"
    const val DEFAULT_PROFILE_DB = "default/default_profile.db"
}
