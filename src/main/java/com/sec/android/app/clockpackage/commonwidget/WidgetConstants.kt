/*
 * Collects shared constants for the clock and alarm widgets: broadcast action strings, intent
 * extra and bundle keys, preference names, integer codes for widget kinds, styles, themes and
 * modes, and the SQL schemas and content URIs of the two dual clock tables. Every value sits in a
 * companion object of a nested interface, so callers reach it by naming the nested interface, as
 * in WidgetConstants.WidgetType.WIDGET_TYPE_ALARM. There are no methods and no mutable state. Most
 * values are compile-time constants; only the two DATA_URI values and the COLUMNS arrays are built
 * when their companion object is first loaded. Readers match these strings exactly, so editing one
 * changes which intents, rows or stored keys it selects.
 */
package com.sec.android.app.clockpackage.commonwidget

import android.net.Uri

interface WidgetConstants {

    /**
     * Intent filters compare action strings exactly, so changing any value here stops it matching
     * filters or checks that still use the old text.
     */
    interface Actions {
        companion object {
            const val ACTION_ALARM_APPWIDGET_ADDNEW = "com.sec.android.widgetapp.alarmclock.ALARM_APPWIDGET_ADDNEW"
            const val ACTION_ALARM_APPWIDGET_EDIT = "com.sec.android.widgetapp.alarmclock.ALARM_APPWIDGET_EDIT"
            const val ACTION_ALARM_APPWIDGET_SETTING = "com.sec.android.widgetapp.alarmclock.ALARM_APPWIDGET_SETTING"
            const val ACTION_ALARM_APPWIDGET_SETTING_CHANGED = "com.sec.android.widgetapp.alarmclock.ALARM_APPWIDGET_SETTING_CHANGED"
            const val ACTION_DIGITAL_CLOCK_SETTING_CHANGED = "com.sec.android.widgetapp.digitalclock.ACTION_DIGITAL_CLOCK_SETTING_CHANGED"
            const val ACTION_ANALOG_CLOCK_SETTING_CHANGED = "com.sec.android.widgetapp.analogclock.ACTION_ANALOG_CLOCK_SETTING_CHANGED"
            const val ACTION_DUAL_CLOCK_DIGITAL_SETTING_CHANGED = "com.sec.android.widgetapp.dualclockdigital.ACTION_DUAL_CLOCK_DIGITAL_SETTING_CHANGED"
            const val ACTION_DUAL_CLOCK_ANALOG_SETTING_CHANGED = "com.sec.android.widgetapp.dualanalogclock.ACTION_DUAL_CLOCK_ANALOG_SETTING_CHANGED"
            const val ACTION_ALARM_APPWIDGET_ONOFF = "com.sec.android.widgetapp.alarmclock.ALARM_APPWIDGET_ONOFF"
            /**
             * Same text as the platform's AppWidgetManager.ACTION_APPWIDGET_DELETED, so it matches
             * the framework's widget-removal broadcast.
             */
            const val ACTION_CLOCK_ALARM_WIDGET_APPWIDGET_DELETED = "android.appwidget.action.APPWIDGET_DELETED"
            const val ACTION_UPDATE_SYNC_MODE = "com.sec.android.app.launcher.intent.action.UPDATE_SYNC_MODE"
            const val ACTION_LAUNCHER_EASY_MODE_CHANGE = "com.samsung.launcher.action.EASY_MODE_CHANGE"
            const val ACTION_LAUNCHER_CHANGED = "com.sec.android.intent.action.LAUNCHER_CHANGED"
            const val ACTION_BRIEF_WIDGET_RESTORED = "com.sec.android.widgetapp.ACTION_BRIEF_WIDGET_RESTORED"
            /**
             * Same text as AppWidgetManager.ACTION_APPWIDGET_UPDATE, so a filter on this action
             * also receives the framework's regular widget update broadcasts.
             */
            const val ACTION_B5_APPWIDGET_UPDATE = "android.appwidget.action.APPWIDGET_UPDATE"
            const val ACTION_B5_ALARM_SWITCH_ON_OFF_STATUS = "com.sec.android.widgetapp.alarmclock.B5_ALARM_SWITCH_ON_OFF_STATUS"
            const val ACTION_B5_ALARM_APPWIDGET_UPDATE = "com.sec.android.widgetapp.alarmclock.B5_ALARM_APPWIDGET_UPDATE"
            const val ACTION_OPEN_WORLDCLOCK_GLOBE = "com.samsung.sec.android.clockpackage.worldclockcomplicationwidget.OPENWORLDCLOCK"
            const val ACTION_WEATHER_SWITCH_CHANGED = "com.sec.android.app.clockpackage.WEATHER_SWITCH_CHANGED"
            const val ACTION_WALLPAPER_UPDATE = "com.sec.android.app.clockpackage.WALLPAPER_UPDATE"
            const val ACTION_WALLPAPER_CHANGED = "com.sec.android.intent.action.WALLPAPER_CHANGED"
        }
    }

    /**
     * Four distinct codes, 0 to 3, one for each kind of list click; a new kind needs an unused
     * value so that a branch on the code cannot confuse two clicks.
     */
    interface AlarmWidgetMethods {
        companion object {
            const val LIST_ITEM_CLICKED = 0
            const val LIST_ITEM_ON_OFF_CLICKED = 1
            const val LIST_ITEM_EDIT_CLICKED = 2
            const val LIST_ITEM_OUTSIDE_CLICKED = 3
        }
    }

    /**
     * Extending BaseExtraConst does not make its companion constants reachable as
     * AlarmWidgetExtraConst.OLD_WIDGET_ID, because Kotlin does not inherit companion members
     * through a subtype's name; they are still written BaseExtraConst.OLD_WIDGET_ID.
     */
    interface AlarmWidgetExtraConst : BaseExtraConst {
        companion object {
            const val FROM = "from"
            const val METHOD = "method"
            /**
             * Same text as DualClockDigital.Pref.KEY_WIDGET_SETTINGS_RESTORED_TIME, so both names
             * address one key in any store they share, while the dual analog widget uses its own
             * suffixed key.
             */
            const val KEY_WIDGET_SETTINGS_RESTORED_TIME = "WidgetSettingsRestoredTime"
            const val EASY_MODE = "easymode"
            const val IS_ADD_ALARM = "is_add_alarm"
            /**
             * Has a different value from AlarmWidgetConst.GROUP_ITEM_ID ("_groupItemID") despite
             * the shared name, so the enclosing interface must be named to pick the right one.
             */
            const val GROUP_ITEM_ID = "groupId"
            const val DUPLICATED_ID = "duplicateId"
            const val ALARM_ITEM_ID = "alarmId"
            const val ALARM_LAUNCHER_MODE = "AlarmLaunchMode"
            const val WIDGET_ID = "widgetId"
            const val ALARM_LIST_CNT = "AlarmListCount"
            /**
             * An Int value among String keys, so it cannot be passed where an extra name is
             * expected.
             */
            const val LAUNCH_MODE_SIMPLE_WIDGET = 2
            const val LIST_ITEM_POSITION = "ListItemPosition"
            const val SIMPLE_CLOCK_ALARM_WIDGET = "SimpleClockAlarmWidget"
        }
    }

    interface BackUpRestoreExtraConst {
        companion object {
            const val EXTRA_BACKUP_ITEM = "EXTRA_BACKUP_ITEM"
            const val RESULT = "RESULT"
            const val ERR_CODE = "ERR_CODE"
            const val REQ_SIZE = "REQ_SIZE"
            const val SAVE_PATH = "SAVE_PATH"
            const val SESSION_KEY = "SESSION_KEY"
            const val EXPORT_SESSION_TIME = "EXPORT_SESSION_TIME"
            const val ACTION = "ACTION"
            const val SOURCE = "SOURCE"
            const val SECURITY_LEVEL = "SECURITY_LEVEL"
        }
    }

    /**
     * Codes 0 to 4 for the five widget kinds; they differ from WidgetTypeForSA, so neither set can
     * stand in for the other.
     */
    interface WidgetType {
        companion object {
            const val WIDGET_TYPE_DIGITAL_CLOCK = 0
            const val WIDGET_TYPE_DUAL_CLOCK_DIGITAL = 1
            const val WIDGET_TYPE_ALARM = 2
            const val WIDGET_TYPE_ANALOG_CLOCK = 3
            const val WIDGET_TYPE_DUAL_CLOCK_ANALOG = 4
        }
    }

    /**
     * Numbers the same kinds 1 to 7 and adds NO_WIDGET and WIDGET_TYPE_NO_ALARM_ITEM. The alarm
     * widget is 2 in WidgetType but 4 here, and 2 here means the digital clock, so converting
     * between the two sets needs an explicit mapping, not a plain copy of the number.
     */
    interface WidgetTypeForSA {
        companion object {
            const val NO_WIDGET = 1
            const val WIDGET_TYPE_ALARM = 4
            const val WIDGET_TYPE_ANALOG_CLOCK = 5
            const val WIDGET_TYPE_DIGITAL_CLOCK = 2
            const val WIDGET_TYPE_NO_ALARM_ITEM = 6
            const val WIDGET_TYPE_DUAL_CLOCK_DIGITAL = 3
            const val WIDGET_TYPE_DUAL_CLOCK_ANALOG = 7
        }
    }

    /**
     * Positions 1 to 5 select a style and 0 is the default; ANALOG_CLOCK_DEFAULT_STYLE_NORMAL is
     * also 0, so the two cannot be told apart by value.
     */
    interface ClockStyle {
        companion object {
            const val CLOCK_STYLE_POSITION_1 = 1
            const val CLOCK_STYLE_POSITION_2 = 2
            const val CLOCK_STYLE_POSITION_3 = 3
            const val CLOCK_STYLE_POSITION_4 = 4
            const val CLOCK_STYLE_POSITION_5 = 5
            const val CLOCK_STYLE_POSITION_DEFAULT = 0
            const val ANALOG_CLOCK_DEFAULT_STYLE_NORMAL = 0
        }
    }

    /**
     * Extending WidgetPrefNames gives no access to the PREF_ names through this interface's name;
     * only the constants in this companion are reachable as AlarmWidgetConst.X.
     */
    interface AlarmWidgetConst : WidgetPrefNames {
        companion object {
            const val KEY_WIDGET_INDICES = "AlarmWidget_Indices"
            /**
             * These keys begin with an underscore, so text joined in front keeps a separator; for
             * example, "7" + LIST_ITEM_COUNT gives "7_ListItem_Count".
             */
            const val LIST_ITEM_COUNT = "_ListItem_Count"
            const val LIST_ITEM_ID = "_ListItemID"
            const val GROUP_ITEM_ID = "_groupItemID"
            const val VIEW_TYPE_ALARM = "alarm"
            const val VIEW_TYPE_BEDTIME = "bedtime"
            const val VIEW_TYPE_GROUP = "group"
            const val MAX_LIST_ITEM = 1
            const val TAG_BNR_ALARM_WIDGET = "BNR_CLOCK_ALARM"
        }
    }

    /**
     * Every name is distinct, so each one selects its own store or key.
     */
    interface WidgetPrefNames {
        companion object {
            const val PREF_BNR_ALARM_WIDGET = "BNR_ALARM_WIDGET"
            const val PREF_NAME_WIDGET_ID = "AlarmWidgetIDs"
            const val PREF_CLOCK_WIDGETS = "ClockWidgets"
            const val PREF_CLOCK_WIDGETS_COUNT = "ClockWidgetCounts"
            const val PREF_BNR_CLOCK_WIDGET_SETTING = "BNR_CLOCK_WIDGET_SETTING"
            const val PREF_BNR_ALARM = "BNR_ALARM"
            const val PREF_NAME_DUAL_ANALOG_CLOCK_WIDGET_IDS = "DACWidgetIDs"
            const val PREF_NAME_DUAL_CLOCK_WIDGET_IDS = "DCWidgetIDs"
        }
    }

    /**
     * ExtraConst, BNR and Pref each hold their own companion. DualClockAnalog.WID is the Int 4,
     * while DualClockAnalog.ExtraConst.WID is the String "wid", so the qualifier decides which
     * type you get.
     */
    interface DualClockAnalog : BaseExtraConst {

        interface ExtraConst {
            companion object {
                /**
                 * "wid", "homezone" and "uniqueid" are spelled the same as columns in
                 * CREATE_TABLE_DUALCLOCKANALOG; a key works as a column name only while both
                 * spellings stay equal.
                 */
                const val WID = "wid"
                const val HOME_ZONE = "homezone"
                const val CITY_NAME = "cityname"
                const val WHERE = "where"
                const val ID = "id"
                const val UNIQUE_ID = "uniqueid"
                const val IS_FROM_COVER_SCREEN = "is_from_cover_screen"
                const val WID_ID = "widId"
                const val ADD_CITY_ANALOG = "add_city_analog"
                const val ADD_CITY_LOCAL_ANALOG = "add_city_local_analog"
            }
        }

        interface BNR {
            companion object {
                /**
                 * These four actions differ from the DualClockDigital.BNR set only by
                 * DUALANALOGCLOCK versus DUALCLOCK, so the two widgets' request and response
                 * broadcasts never match each other's filters.
                 */
                const val DUAL_CLOCK_REQUEST_BACKUP = "com.samsung.android.intent.action.REQUEST_BACKUP_DUALANALOGCLOCK_WIDGET"
                const val DUAL_CLOCK_REQUEST_RESTORE = "com.samsung.android.intent.action.REQUEST_RESTORE_DUALANALOGCLOCK_WIDGET"
                const val DUAL_CLOCK_RESPONSE_BACKUP = "com.samsung.android.intent.action.RESPONSE_BACKUP_DUALANALOGCLOCK_WIDGET"
                const val DUAL_CLOCK_RESPONSE_RESTORE = "com.samsung.android.intent.action.RESPONSE_RESTORE_DUALANALOGCLOCK_WIDGET"
                const val SESSION_KEY_FOR_SCLOUD = "BNR_SCLOUD_DUALANALOGCLOCK"
            }
        }

        interface Pref {
            companion object {
                const val KEY_WIDGET_SETTINGS_RESTORED_TIME = "WidgetSettingsRestoredTimeDualAnalog"
                const val KEY_DUAL_CLOCK_RESTORED_TIME = "DACWidgetRestoredTime"
                const val KEY_DUAL_CLOCK_WIDGET_ID_LENGTH = "DACWidgetID_Length"
            }
        }

        companion object {
            const val FIRST_ID = 1
            const val SECOND_ID = 2
            const val HOMEZONE_CODE = 1
            const val DUALANALOGCLOCK_CODE = 2
            const val WID = 4
            const val UNIQUEID = 3
            const val CHANGE_CITY_FIRST = "com.sec.android.app.clockpackage.dualanalogclock.CHANGE_CITY_FIRST"
            const val CHANGE_CITY_SECOND = "com.sec.android.app.clockpackage.dualanalogclock.CHANGE_CITY_SECOND"
            const val DUALCLOCK_BR_DIVIDER = "_"
            /**
             * SQL ORDER BY text on the homezone column. It sorts ascending, so a row left at the
             * default homezone 0 comes before rows with homezone 1 or 2.
             */
            const val ORDER_BY = "homezone asc"
            const val PROVIDER_AUTHORITY = "com.sec.android.provider.clockpackage.dualanalogclock"
            const val PROVIDER_PATH_DUALANALOGCLOCK = "dualanalogclock"
            const val PROVIDER_PATH_HOMEZONE = "homezone";
            val DATA_URI: Uri = Uri.parse("content://$PROVIDER_AUTHORITY/$PROVIDER_PATH_HOMEZONE/")
            const val TABLE_NAME = "dualanalogclock_table"
            /**
             * Joined at compile time into one statement that creates dualanalogclock_table with
             * _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, wid INTEGER NOT NULL, and homezone
             * and uniqueid as INTEGER NOT NULL DEFAULT 0. SQLite ignores the doubled spaces. IF
             * NOT EXISTS makes a repeat run a no-op, so the statement never changes the columns of
             * a table that already exists.
             */
            const val CREATE_TABLE_DUALCLOCKANALOG = ("CREATE TABLE IF NOT EXISTS" + " "
                    + TABLE_NAME + " " + "("
                    + "_id" + " " + "INTEGER PRIMARY KEY" + "  " + "AUTOINCREMENT" + "  " + "NOT NULL" + ", "
                    + "wid" + " " + "INTEGER" + " " + "NOT NULL" + ", "
                    + "homezone" + " " + "INTEGER" + " " + "NOT NULL" + " " + "DEFAULT 0" + ", "
                    + "uniqueid" + " " + "INTEGER" + " " + "NOT NULL" + " " + "DEFAULT 0" + ")")
            /**
             * Lists the columns in the same order as the CREATE statement, so it can serve as a
             * full query projection.
             */
            val COLUMNS = arrayOf(
                    "_id",
                    "wid",
                    "homezone",
                    "uniqueid"
            )
        }
    }

    interface DualClockDigital : BaseExtraConst {

        interface ExtraConst {
            companion object {
                const val WID = "wid"
                const val HOME_ZONE = "homezone"
                const val CITY_NAME = "cityname"
                const val WHERE = "where"
                const val ID = "id"
                const val UNIQUE_ID = "uniqueid"
                const val IS_FROM_COVER_SCREEN = "is_from_cover_screen"
                const val WID_ID = "widId"
            }
        }

        interface Pref {
            companion object {
                /**
                 * Same text as AlarmWidgetExtraConst.KEY_WIDGET_SETTINGS_RESTORED_TIME, unlike the
                 * analog widget's "...DualAnalog" key.
                 */
                const val KEY_WIDGET_SETTINGS_RESTORED_TIME = "WidgetSettingsRestoredTime"
                const val KEY_DUAL_CLOCK_RESTORED_TIME = "DCWidgetRestoredTime"
                const val KEY_DUAL_CLOCK_WIDGET_ID_LENGTH = "DCWidgetID_Length"
            }
        }

        interface BNR {
            companion object {
                const val DUAL_CLOCK_REQUEST_BACKUP = "com.samsung.android.intent.action.REQUEST_BACKUP_DUALCLOCK_WIDGET"
                const val DUAL_CLOCK_REQUEST_RESTORE = "com.samsung.android.intent.action.REQUEST_RESTORE_DUALCLOCK_WIDGET"
                const val DUAL_CLOCK_RESPONSE_BACKUP = "com.samsung.android.intent.action.RESPONSE_BACKUP_DUALCLOCK_WIDGET"
                const val DUAL_CLOCK_RESPONSE_RESTORE = "com.samsung.android.intent.action.RESPONSE_RESTORE_DUALCLOCK_WIDGET"
                const val SESSION_KEY_FOR_SCLOUD = "BNR_SCLOUD_DUALCLOCK"
            }
        }

        companion object {
            /**
             * Same text as the platform's AppWidgetManager.ACTION_APPWIDGET_UPDATE_OPTIONS, which
             * the framework sends when a widget's options bundle changes.
             */
            const val ACTION_APPWIDGET_UPDATE_OPTIONS = "android.appwidget.action.APPWIDGET_UPDATE_OPTIONS"
            const val FIRST_ID = 1
            const val DATABASE_NAME = "dualclock"
            const val DATABASE_VERSION = 5
            const val SECOND_ID = 2
            /**
             * CITY through WID equal each column's index in COLUMNS below (city is 1, up to wid at
             * 6). With COLUMNS as a cursor's projection, a getter called with HOMEZONE reads
             * column 4, "homezone". Reordering COLUMNS without renumbering these breaks that
             * match.
             */
            const val CITY = 1
            const val GMT = 2
            const val DST = 3
            const val HOMEZONE = 4
            const val UNIQUEID = 5
            const val WID = 6
            const val HOMEZONE_CODE = 2
            const val CHANGE_CITY_FIRST = "com.sec.android.app.clockpackage.dualclockdigital.CHANGE_CITY_FIRST"
            const val CHANGE_CITY_SECOND = "com.sec.android.app.clockpackage.dualclockdigital.CHANGE_CITY_SECOND"
            const val DUALCLOCK_BR_DIVIDER = "_"
            const val ORDER_BY = "homezone asc"
            const val PROVIDER_AUTHORITY = "com.sec.android.provider.clockpackage.dualclockdigital"
            const val PROVIDER_PATH_HOMEZONE = "HOMEZONE"
            const val TABLE_NAME = "dualclock"
            /**
             * Creates the dualclock table with _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, a
             * nullable city TEXT, gmt and dst INTEGER, homezone and uniqueid INTEGER NOT NULL
             * DEFAULT 0, and wid INTEGER NOT NULL with no default. An insert that omits wid is
             * rejected by SQLite, while an omitted homezone or uniqueid becomes 0. IF NOT EXISTS
             * leaves an existing table unchanged.
             */
            const val CREATE_TABLE_DUALCLOCKDIGITAL = ("CREATE TABLE IF NOT EXISTS" + " "
                    + TABLE_NAME + " " + "("
                    + "_id" + " " + "INTEGER PRIMARY KEY" + "  " + "AUTOINCREMENT" + "  "
                    + "NOT NULL" + ", "
                    + "city" + " " + "TEXT" + ", "
                    + "gmt" + " " + "INTEGER" + ", "
                    + "dst" + " " + "INTEGER" + ", "
                    + "homezone" + " " + "INTEGER" + " " + "NOT NULL" + " " + "DEFAULT" +
                    " " + "0" + ", "
                    + "uniqueid" + " " + "INTEGER" + " " + "NOT NULL" + " " + "DEFAULT" +
                    " " + "0" + ", "
                    + "wid" + " " + "INTEGER" + " " + "NOT NULL" + ")")
            /**
             * Built by Uri.parse on first load of this companion; its path segment "HOMEZONE" is
             * uppercase, unlike the dual analog URI.
             */
            val DATA_URI: Uri = Uri.parse("content://$PROVIDER_AUTHORITY/$PROVIDER_PATH_HOMEZONE/")
            val COLUMNS = arrayOf(
                    "_id",
                    "city",
                    "gmt",
                    "dst",
                    "homezone",
                    "uniqueid",
                    "wid"
            )
            const val WC_ITEM_POS = "world_clock_Id_pos"
            const val WC_ITEM_ID = "world_clock_Id"
            const val WC_ITEM_UNIQUE_ID = "world_clock_unique_Id"
            const val LOCKSCREEN_WIDGET_OPEN_GLOBE_FROM_WIDGETID = "lockscreen_widget_open_globe_widgetid"
            const val LOCKSCREEN_WIDGET_OPEN_GLOBE_UNIQUEID = "lockscreen_widget_open_globe_id"
        }
    }

    interface ShowClockPackage {
        companion object {
            const val SHOW_CLOCK_PACKAGE_DIGITAL_CLOCK = "com.sec.android.widgetapp.digitalclock.SHOW_CLOCKPACKAGE"
            const val SHOW_CLOCK_PACKAGE_ANALOG_CLOCK = "com.sec.android.widgetapp.analogclock.SHOW_CLOCKPACKAGE"
        }
    }

    /**
     * Each entry carries an explicit value equal to its current ordinal, 0 to 3. Code that reads
     * value keeps the same number if entries are reordered; code that uses ordinal does not.
     */
    enum class StopwatchListenerType(val value: Int) {
        TASK_WIDGET_4x4_LISTENER(0),
        TASK_WIDGET_4x2_LISTENER(1),
        TASK_WIDGET_2x2_LISTENER(2),
        TASK_WIDGET_LAP_LIST_ACTIVITY_LISTENER(3);
    }

    interface WidgetPreviewBackgroundShapes {
        companion object {
            /**
             * Names count from 1 but values start at 0, so BACKGROUND_SHAPE_n holds n minus 1; for
             * example, BACKGROUND_SHAPE_7 is 6.
             */
            const val BACKGROUND_SHAPE_1 = 0
            const val BACKGROUND_SHAPE_2 = 1
            const val BACKGROUND_SHAPE_3 = 2
            const val BACKGROUND_SHAPE_4 = 3
            const val BACKGROUND_SHAPE_5 = 4
            const val BACKGROUND_SHAPE_6 = 5
            const val BACKGROUND_SHAPE_7 = 6
        }
    }

    interface BaseExtraConst {
        companion object {
            const val OLD_WIDGET_ID = "Old_WidgetId"
            const val NEW_WIDGET_ID = "New_WidgetId"
        }
    }

    /**
     * Standard Java Cryptography Architecture names: ALGORITHM for SecretKeyFactory.getInstance,
     * TRANSFORMATION for Cipher.getInstance, AES for a SecretKeySpec and SHA_256 for
     * MessageDigest.getInstance. A misspelled name fails with an exception at lookup, not at
     * compile time.
     */
    interface DataEncryption {
        companion object {
            const val ALGORITHM = "PBKDF2WithHmacSHA1"
            /**
             * Written as algorithm/mode/padding; in CBC mode, decryption needs the same
             * initialization vector that encryption used.
             */
            const val TRANSFORMATION = "AES/CBC/PKCS5Padding"
            const val AES = "AES"
            const val SHA_256 = "SHA-256"
        }
    }

    interface Demo {
        companion object {
            const val DEMO_RESET_STARTED = "com.samsung.sea.rm.DEMO_RESET_STARTED"
            const val DEMO_RESET_COMPLETED = "com.samsung.sea.rm.DEMO_RESET_COMPLETED"
        }
    }

    interface Widget {
        companion object {
            /**
             * Four theme codes, 0 to 3; THEME_MATCH_WITH_DARK_MODE is its own value, not an alias
             * of white or black.
             */
            const val THEME_WHITE = 0
            const val THEME_BLACK = 1
            const val THEME_COLOR = 2
            const val THEME_MATCH_WITH_DARK_MODE = 3
        }
    }

    /**
     * When one of these is passed as the method name to a RemoteViews setter such as setInt,
     * setFloat or setCharSequence, the target view must have a public method of that name, taking
     * the matching argument type and marked remotable; otherwise applying the RemoteViews fails.
     */
    interface RemoteViewMethodName {
        companion object {
            const val SET_TEXT_SIZE = "setTextSize"
            const val SEM_SET_HOVER_POPUP_TYPE = "semSetHoverPopupType"
            const val SET_TIME_ZONE = "setTimeZone"
            const val SET_COLOR_FILTER = "setColorFilter"
            const val SET_IMAGE_ALPHA = "setImageAlpha"
            const val SET_FLAG_FOR_CLOCK_WIDGET_TEXT_VIEW_WIDTH = "setFlagForClockWidgetTextViewWidth"
            const val SET_TEXT = "setText"
            const val SET_FORMAT_12_HOUR = "setFormat12Hour"
            const val SET_FORMAT_24_HOUR = "setFormat24Hour"
        }
    }

    interface BundleKey {
        companion object {
            const val WIDGET_BUNDLE_KEY_IS_SETTING = "isSetting"
            const val WIDGET_BUNDLE_KEY_ALARM_LIST_ITEM_ID = "alarmListItemID"
            const val WIDGET_BUNDLE_KEY_APP_WIDGET_ID = "appWidgetId"
        }
    }

    interface WidgetProperties {
        companion object {
            const val TAG_WIDGETID = "widget_id"
            const val TAG_THEME = "theme"
            const val TAG_SHOW_BACKGROUND = "showBackground"
            /**
             * TAG_DAYNIGHTMODE ("dayNightMode") and TAG_DUALDAYNIGHTMODE ("day_night_mode") are
             * different strings, so they address different entries wherever both appear.
             */
            const val TAG_DAYNIGHTMODE = "dayNightMode"
            const val TAG_SHOW_SECONDS_HAND = "showSecondsHand"
            const val TAG_DUALDAYNIGHTMODE = "day_night_mode"
            const val  TAG_NIGHTMODE = "nightMode"
            const val TAG_CLOCKSTYLE = "clockStyle"
            const val TAG_BACKGROUND = "background"
            const val TAG_TRANSPARENCY = "transparency"
            const val TAG_DARKMODE = "dark_mode"
            const val TAG_IS_HIJRI = "isHijriEnable"
            const val TAG_OPACITY = "opacity"
            const val TAG_ANALOGSTYLE = "analog_style"
            const val TAG_WIDGET_BACKGROUND_SHAPE = "widgetBackgroundShape"
        }
    }

    companion object {
        const val EXTRA_WIDGET_TYPE = "WidgetType"
        /**
         * Mode codes do not follow name order: mini is 1, full is 2, mini-next is 3 and pre-full
         * is 4.
         */
        const val WIDGET_FULL_MODE = 2
        const val WIDGET_MINI_MODE = 1
        const val WIDGET_MINI_NEXT_MODE = 3
        const val WIDGET_PRE_FULL_MODE = 4
        /**
         * Transparency runs from 0 to 255 inclusive, and all three defaults (90, 0 and 25) fall
         * inside that range.
         */
        const val MIN_TRANSPARENCY = 0
        const val MAX_TRANSPARENCY = 255
        const val DEFAULT_TRANSPARENCY = 90
        const val DEFAULT_TRANSPARENCY_SPAGE = 0
        const val DEFAULT_TRANSPARENCY_LOW_MEMORY_DEVICE = 25
        const val DEFAULT_SHOW_BACKGROUND = true
        const val DEFAULT_SHOW_HIJRI = true
        const val DEFAULT_WIDGET_BACKGROUND = 0
        const val DEFAULT_WIDGET_BACKGROUND_FOR_ALARM = 0
        const val DEFAULT_COVER_WIDGET_BACKGROUND_FOR_ALARM = 0
        const val BEDTIME_TIP_COVER = -2
        const val CURRENT_BACKUP_VERSION = 1

        const val KEY_NEED_DARK_FONT = "need_dark_font"
        const val NEED_DARK_FONT_DEFAULT = 0
        const val MAX_SCREEN_WIDTH_DP = 402
    }
}
