/*
 * Collects the shared keys and numbers for the alarm background feature: intent and bundle extra
 * keys, a launch-source enum, request and message codes, content-type codes, device-specific scale
 * factors and thumbnail counts, and the database, table and column names. Everything except the
 * enum is a compile-time constant. The sender and receiver of an intent, or the writer and reader
 * of a query, must use the same entry for their values to match.
 */
package com.sec.android.app.clockpackage.alarmbackground.utils

object AlarmBgConstants {
    // Alarm background related extra
    const val SUB_TYPE = "subType"
    const val IS_COVER = "is_cover"
    const val IS_PERMISSION_ALREADY_ASKED = "isPermissionAlreadyAsked"
    const val BITMAP_CACHE_KEY = "bitmap_cache_key"
    const val ALARM_EDIT_STARTED_FROM = "alarm_edit_started_from"

    //launch source
    enum class LaunchFrom(val value: Int) {
        /**
         * Each entry carries a fixed Int so the launch source can travel as a plain number and be
         * rebuilt with fromInt; the numbers run 0 to 4 with no gaps.
         */
        ALARM_LIST(0),
        ADD_EXECUTABLES(1),
        ALARM_WIDGET(2),
        ROUTINE(3),
        WEARABLES(4);

        companion object {
            /**
             * Scans all entries for a matching value; a number outside 0..4 makes first throw
             * NoSuchElementException rather than return null, so fromInt(3) gives ROUTINE while
             * fromInt(5) throws.
             */
            fun fromInt(value: Int) = values().first { it.value == value }
        }
    }

    // Alarm related extra
    const val ALARM_TITLE = "alarm_title"
    const val ALARM_SOUND = "alarm_sound"
    const val WEATHER_BG_ID = 6

    // Default alarm related constants
    const val ALARM_DEFAULT_VOLUME = 11
    const val ALARM_SNOOZE_ON_OFF_STATE = "is_snooze_on"
    const val ALARM_SNOOZE_DURATION = "alarm_snooze_duration"
    const val ALARM_SNOOZE_DEFAULT_DURATION = 5
    const val EXTRA_FROM = "from"
    const val COVER_BOUND = "coverBound"
    const val MAIN_BOUND = "mainBound"
    const val LANDSCAPE_BOUND = "landscapeBound"
    const val ALARM_NEXT_ALERT_TIME = "alarm_next_alert_time"

    // AR Emoji picker
    const val REQUEST_AR_EMOJI_PICKER = 1002
    const val FROM_WEATHER_DIALOG_CANCEL = "from_weather_dialog_cancel"
    const val ALARM_BG_STARTED_FROM = "alarm_bg_started_from"
    const val FROM_AREMOJI = "aremoji"

    const val IS_DIALOG_SHOWING = "isDialogShowing"
    const val KEY_IS_DIALOG_SHOWING = "is_dialog_showing"
    /**
     * Together with REQUEST_AR_EMOJI_PICKER, these request codes hold three different numbers,
     * 1001, 1002 and 1003; a new code must not reuse one of them.
     */
    const val REQUEST_GALLERY = 1001
    const val REQUEST_DETAIL_ACTIVITY = 1003
    const val TRIM_PATH = "trim_path"

    /**
     * These four codes hold the same numbers as the matching ALARM_BG_SUB_TYPE_ values in
     * AlarmBgSubType (-1, 0, 1, 2); that set also has an XML kind at 3, which has no counterpart
     * here.
     */
    const val CONTENT_TYPE_INVALID = -1
    const val CONTENT_TYPE_IMAGE = 0
    const val CONTENT_TYPE_VIDEO = 1
    const val CONTENT_TYPE_GIF = 2
    /**
     * The three message codes are distinct (1, 2, 3); any added code needs a number outside that
     * set.
     */
    const val MSG_CONVERT_FINISHED = 1
    const val MSG_SAVE_FINISHED = 2
    const val MSG_CONVERT_FAIL = 3

    // Static intent action for video preview
    const val ACTION_VIDEO_PREVIEW = "com.samsung.intent.action.SHOW_VIDEO_WALLPAPER_EDITOR"

    // AR Emoji activity package name
    const val AREMOJI_PACKAGE_NAME = "com.samsung.android.aremoji"
    const val AREMOJI_CLASS_NAME_VIDEO_MAKER_ACTIVITY =
        "com.samsung.android.aremoji.home.VideoMakerActivity"

    // Image picker package name
    const val IMAGE_PICKER_PACKAGE_NAME = "com.sec.android.gallery3d"

    const val TYPE_FOLDER = 1200
    const val TYPE_MORE = 1201

    // Custom background limit count
    const val MAX_BACKGROUND_COUNT = 30

    /**
     * Every scale factor from here down to ALARM_BG_SCALE_FACTOR_TRI_FOLD lies between 0.16 and
     * 0.82, so multiplying a size by one always shrinks it; for example, 1080 times
     * LIST_ITEM_SCALE_FACTOR_PHONE gives 226.8.
     */
    const val LIST_ITEM_SCALE_FACTOR_FOLD_TAB_PORTRAIT = 0.2f
    const val LIST_ITEM_SCALE_FACTOR_FOLD_TAB_LANDSCAPE = 0.18f
    const val LIST_ITEM_SCALE_FACTOR_TABLET_LANDSCAPE = 0.24f
    const val LIST_ITEM_SCALE_FACTOR_PHONE = 0.21f
    const val LIST_ITEM_SCALE_FACTOR_FLIP = 0.23f
    /**
     * Thumbnail counts rise with screen room: 4 on a cover screen, 5 in phone portrait, 7 on a
     * tablet and 11 in tablet landscape.
     */
    const val THUMB_COUNT_PORT = 5
    const val THUMB_COUNT_PORT_COVER_SCREEN = 4
    const val THUMB_COUNT_TABLET = 7
    const val THUMB_COUNT_TABLET_LANDSCAPE = 11
    const val FLIP_MAIN_PREVIEW_SCALE_FACTOR = 0.755f
    const val MAIN_PREVIEW_SCALE_FACTOR = 0.82f
    const val FOLD_MAIN_PREVIEW_SCALE_FACTOR = 0.72f
    const val FOLD_MAIN_COVER_PREVIEW_SCALE_FACTOR = 0.36f
    const val TRI_FOLD_MAIN_COVER_PREVIEW_SCALE_FACTOR = 0.24f
    const val MAIN_PREVIEW_SCALE_FACTOR_TAB = 0.72f
    const val MAIN_PREVIEW_SCALE_FACTOR_FOLD_COVER_LARGE = 0.48f
    const val MAIN_PREVIEW_SCALE_FACTOR_FOLD_LARGE = 0.58f
    const val MAIN_PREVIEW_SCALE_RATIO_COVER_TO_MAIN = 0.39f
    const val DETAIL_LIST_ITEM_SCALE_FACTOR_PHONE = 0.27f
    const val DETAIL_LIST_ITEM_SCALE_FACTOR_FOLD = 0.2f
    const val DETAIL_LIST_ITEM_SCALE_FACTOR_TAB_PORTRAIT = 0.20f
    const val DETAIL_LIST_ITEM_SCALE_FACTOR_TAB_LANDSCAPE = 0.21f
    const val PANEL_SCALE_FACTOR_PHONE = 0.25f
    const val PANEL_SCALE_FACTOR_TAB = 0.24f
    const val ALARM_BG_SCALE_FACTOR_MAIN = 0.21f
    const val ALARM_BG_SCALE_FACTOR_COVER = 0.25f
    const val ALARM_BG_SQUARE_FOLD_SCALE_FACTOR_COVER = 0.17f
    const val ALARM_BG_SCALE_FACTOR_TRI_FOLD = 0.16f

    // Alarm background database related constants
    const val DATABASE_NAME = "alertbg.db"
    const val TABLE_NAME = "alertBg"
    const val COLUMN_ID = "_id"
    const val COLUMN_URI = "uri"
    /**
     * The category column is stored under the name is_preload, and ITEM_CATEGORY reuses that same
     * string, just as ITEM_URI and ITEM_ID repeat the uri and _id column names; renaming a column
     * without its ITEM_ twin makes the two keys differ.
     */
    const val COLUMN_CATEGORY = "is_preload"
    const val COLUMN_TYPE = "type"
    const val COLUMN_MAIN_BOUND = "main_image_bound"
    const val COLUMN_COVER_BOUND = "cover_image_bound"
    const val COLUMN_IS_VIDEO_SOUND = "is_video_sound"
    const val ITEM_URI = "uri"
    const val ITEM_CATEGORY = "is_preload"
    const val ITEM_ID = "_id"
    const val ITEM_LAYOUT_ID = "layout_id"
    const val BUCKET_ID = "bucket_id"
    const val BUCKET_NAME = "bucket_name"
    const val PATH = "path"

    //Custom alarm background thumbnail convert size
    const val CONVERTER_MIN_WIDTH = 128
    const val CONVERTER_MIN_HEIGHT = 128

    /**
     * The custom, featured and AR Emoji categories take the distinct codes 0, 1 and 2.
     */
    const val CATEGORY_CUSTOM = 0
    const val CATEGORY_FEATURED = 1
    const val CATEGORY_AREMOJI = 2

    const val IS_LIST_IN_DELETE_MODE = "delete_mode"
    const val IS_FOLD_COVER = "is_fold_cover"
    const val DELETE_SELECTED_POSITIONS = "delete_selected_positions"

    const val AVG_TEMPERATURE = 20.0f
}
