/*
 * Holds the content provider authority, path segments and column names that callers need to query
 * a user profile provider, and builds that provider's content URIs from them. The base URI comes
 * from the authority. UserProfile appends user_profile to it, then adds one more segment for each
 * of its period and category variants.
 */
package com.sec.android.app.clockpackage.common.util

import android.net.Uri
import android.provider.BaseColumns

object UserProfileContract {
    const val AUTHORITY: String = "com.samsung.android.rubin.userprofile"

    /**
     * Private base URI that UserProfile builds its content URIs on.
     */
    private val AUTHORITY_URI: Uri = Uri.parse("content://$AUTHORITY")
    const val PATH_USER_PROFILE: String = "user_profile"
    const val PATH_PERIOD: String = "period"
    const val PATH_CATEGORY_GLOB: String = "category_glob"
    const val PATH_PERIOD_CATEGORY_GLOB: String = "period_category_glob"

    object UserProfile : BaseColumns {
        val CONTENT_URI: Uri = Uri.withAppendedPath(AUTHORITY_URI, PATH_USER_PROFILE)

        val PERIOD_CONTENT_URI: Uri
        val CATEGORY_CONTENT_URI: Uri

        @JvmField
        val PERIOD_CATEGORY_CONTENT_URI: Uri

        const val COLUMN_CATEGORY: String = "category"
        const val COLUMN_FREQUENCE: String = "frequence"
        const val COLUMN_SCORE: String = "score"
        const val COLUMN_SCORE_TYPE: String = "score_type"
        const val COLUMN_TITLE: String = "title"
        const val COLUMN_VERSION: String = "version"
        const val COLUMN_CREATE_TIME: String = "create_time"
        const val COLUMN_VALUE: String = "value"
        const val COLUMN_PERIOD_TYPE: String = "period_type"
        const val COLUMN_FEATURE_TYPE: String = "feature_type"
        const val COLUMN_DATA_TYPE: String = "data_type"

        /**
         * data1 ~ data10
         */
        const val COLUMN_DATA1: String = "data1"
        const val COLUMN_DATA2: String = "data2"
        const val COLUMN_DATA3: String = "data3"
        const val COLUMN_DATA4: String = "data4"
        const val COLUMN_DATA5: String = "data5"
        const val COLUMN_DATA6: String = "data6"
        const val COLUMN_DATA7: String = "data7"
        const val COLUMN_DATA8: String = "data8"
        const val COLUMN_DATA9: String = "data9"
        const val COLUMN_DATA10: String = "data10"

        init {
            PERIOD_CONTENT_URI = Uri.withAppendedPath(CONTENT_URI, PATH_PERIOD)
            CATEGORY_CONTENT_URI = Uri.withAppendedPath(CONTENT_URI, PATH_CATEGORY_GLOB)
            PERIOD_CATEGORY_CONTENT_URI = Uri.withAppendedPath(CONTENT_URI, PATH_PERIOD_CATEGORY_GLOB)
        }
    }
}
