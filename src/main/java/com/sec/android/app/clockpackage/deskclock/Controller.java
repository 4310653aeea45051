/*
 * Reads weather rows and single preference values from a content provider under the InfoAlarm
 * authority and turns them into plain objects and strings for the desk clock. One shared
 * Controller is created lazily from the first Context passed to getInstance, and that Context's
 * ContentResolver serves both queries. fetchWeatherRows requests a fixed projection and reads each
 * column back by its position, so the WeatherColumns constants, the projection order and the
 * cursor indexes must be changed together. getInfoAlarmPrefs looks up one value by key in a
 * separate preference table. Each method closes any non-null cursor it gets and returns an empty
 * list or null when nothing matches.
 */
package com.sec.android.app.clockpackage.deskclock;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.ArrayList;

/**
 * Has only a private constructor, so callers obtain the shared instance through getInstance rather
 * than building their own.
 */
public class Controller {

    /**
     * Stays null until the first getInstance call and then holds the same object for as long as
     * the class stays loaded.
     */
    private static Controller mInst = null;

    /**
     * Set once in the constructor and never replaced, so every later query runs through the
     * Context the first caller supplied.
     */
    private Context mCtx = null;

    /**
     * Private so that getInstance is the only place an instance is created.
     */
    private Controller(Context c) {
        mCtx = c;
    }

    /**
     * Synchronized so two threads arriving together cannot both see null and build two instances.
     * After the first call the argument is ignored: if the first caller passes context A and a
     * later one passes B, queries still go through A.
     */
    public static synchronized Controller getInstance(Context context) {
        if (mInst == null)
            mInst = new Controller(context);
        return mInst;
    }

    /**
     * Returns one container per provider row in ascending WEATHER_INDEX order. The result is never
     * null: a null cursor or an empty table both give an empty list.
     */
    public ArrayList<AccuWeatherContainer> fetchWeatherRows() {
        ArrayList<AccuWeatherContainer> ret = new ArrayList<AccuWeatherContainer>();
        // The projection lists 60 columns, positions 0 to 59, and no selection is given, so every
        // row of the table is returned. Position is all that links a column to its field below;
        // inserting a column anywhere shifts every later read by one.
        Cursor mCursor = mCtx.getContentResolver().query(WeatherColumns.TABLE_URI, new String[] {
                WeatherColumns.COL_WEATHER_INDEX,
                WeatherColumns.COL_WEATHER_CITY_NAME,
                WeatherColumns.COL_WEATHER_CITY_STATE,
                WeatherColumns.COL_WEATHER_CITY_LOCATION,
                WeatherColumns.COL_WEATHER_CITY_TIME,

                WeatherColumns.COL_WEATHER_UNITS_TEMP,
                WeatherColumns.COL_WEATHER_UNITS_DIST,
                WeatherColumns.COL_WEATHER_UNITS_SPEED,
                WeatherColumns.COL_WEATHER_UNITS_PRES,
                WeatherColumns.COL_WEATHER_UNITS_PREC,

                WeatherColumns.COL_WEATHER_TODAY_URL,
                WeatherColumns.COL_WEATHER_TODAY_TEMPERATURE,
                WeatherColumns.COL_WEATHER_TODAY_WEATHERTEXT,
                WeatherColumns.COL_WEATHER_TODAY_WEATHERICON,
                WeatherColumns.COL_WEATHER_TODAY_SUNRISE,
                WeatherColumns.COL_WEATHER_TODAY_SUNSET,
                WeatherColumns.COL_WEATHER_TODAY_WINDSPEED,
                WeatherColumns.COL_WEATHER_TODAY_WINDDIRECTION,

                WeatherColumns.COL_WEATHER_FORECAST_MAIN_URL,

                WeatherColumns.COL_WEATHER_FORECAST_DAY1_URL,
                WeatherColumns.COL_WEATHER_FORECAST_DAY1_DATE,
                WeatherColumns.COL_WEATHER_FORECAST_DAY1_WEATHERTEXT,
                WeatherColumns.COL_WEATHER_FORECAST_DAY1_WEATHERICON,
                WeatherColumns.COL_WEATHER_FORECAST_DAY1_HIGH_TEMPERATURE,
                WeatherColumns.COL_WEATHER_FORECAST_DAY1_LOW_TEMPERATURE,

                WeatherColumns.COL_WEATHER_FORECAST_NIGHT1_WEATHERTEXT,
                WeatherColumns.COL_WEATHER_FORECAST_NIGHT1_WEATHERICON,
                WeatherColumns.COL_WEATHER_FORECAST_NIGHT1_HIGH_TEMPERATURE,
                WeatherColumns.COL_WEATHER_FORECAST_NIGHT1_LOW_TEMPERATURE,

                WeatherColumns.COL_WEATHER_FORECAST_DAY2_URL,
                WeatherColumns.COL_WEATHER_FORECAST_DAY2_DATE,
                WeatherColumns.COL_WEATHER_FORECAST_DAY2_WEATHERTEXT,
                WeatherColumns.COL_WEATHER_FORECAST_DAY2_WEATHERICON,
                WeatherColumns.COL_WEATHER_FORECAST_DAY2_HIGH_TEMPERATURE,
                WeatherColumns.COL_WEATHER_FORECAST_DAY2_LOW_TEMPERATURE,

                WeatherColumns.COL_WEATHER_FORECAST_NIGHT2_WEATHERTEXT,
                WeatherColumns.COL_WEATHER_FORECAST_NIGHT2_WEATHERICON,
                WeatherColumns.COL_WEATHER_FORECAST_NIGHT2_HIGH_TEMPERATURE,
                WeatherColumns.COL_WEATHER_FORECAST_NIGHT2_LOW_TEMPERATURE,

                WeatherColumns.COL_WEATHER_FORECAST_DAY3_URL,
                WeatherColumns.COL_WEATHER_FORECAST_DAY3_DATE,
                WeatherColumns.COL_WEATHER_FORECAST_DAY3_WEATHERTEXT,
                WeatherColumns.COL_WEATHER_FORECAST_DAY3_WEATHERICON,
                WeatherColumns.COL_WEATHER_FORECAST_DAY3_HIGH_TEMPERATURE,
                WeatherColumns.COL_WEATHER_FORECAST_DAY3_LOW_TEMPERATURE,

                WeatherColumns.COL_WEATHER_FORECAST_NIGHT3_WEATHERTEXT,
                WeatherColumns.COL_WEATHER_FORECAST_NIGHT3_WEATHERICON,
                WeatherColumns.COL_WEATHER_FORECAST_NIGHT3_HIGH_TEMPERATURE,
                WeatherColumns.COL_WEATHER_FORECAST_NIGHT3_LOW_TEMPERATURE,

                WeatherColumns.COL_WEATHER_FORECAST_DAY4_URL,
                WeatherColumns.COL_WEATHER_FORECAST_DAY4_DATE,
                WeatherColumns.COL_WEATHER_FORECAST_DAY4_WEATHERTEXT,
                WeatherColumns.COL_WEATHER_FORECAST_DAY4_WEATHERICON,
                WeatherColumns.COL_WEATHER_FORECAST_DAY4_HIGH_TEMPERATURE,
                WeatherColumns.COL_WEATHER_FORECAST_DAY4_LOW_TEMPERATURE,

                WeatherColumns.COL_WEATHER_FORECAST_NIGHT4_WEATHERTEXT,
                WeatherColumns.COL_WEATHER_FORECAST_NIGHT4_WEATHERICON,
                WeatherColumns.COL_WEATHER_FORECAST_NIGHT4_HIGH_TEMPERATURE,
                WeatherColumns.COL_WEATHER_FORECAST_NIGHT4_LOW_TEMPERATURE,

                WeatherColumns.COL_WEATHER_TIME

        },
                null, null,
                WeatherColumns.COL_WEATHER_INDEX + " ASC");
        // ContentResolver.query can return null, for example when no provider answers for the URI,
        // and this check skips both the loop and the close in that case.
        if (mCursor != null) {
            // moveToFirst returns false on an empty cursor; checking it first keeps the do-while
            // body from reading a row that does not exist.
            if (mCursor.moveToFirst()) {

                do {
                    AccuWeatherContainer weatherInfo = new AccuWeatherContainer();
                    // Index 0 is WEATHER_INDEX because it is the first projection entry; the city
                    // block follows at 1 to 4 and the unit strings at 5 to 9.
                    weatherInfo.WeatherIndex = mCursor.getInt(0);
                    weatherInfo.WeatherCityName = mCursor.getString(1);
                    weatherInfo.WeatherCityState = mCursor.getString(2);
                    weatherInfo.WeatherCityLocation = mCursor.getString(3);
                    weatherInfo.WeatherCityTime = mCursor.getString(4);

                    weatherInfo.WeatherUnitsTemp = mCursor.getString(5);
                    weatherInfo.WeatherUnitsDist = mCursor.getString(6);
                    weatherInfo.WeatherUnitsSpeed = mCursor.getString(7);
                    weatherInfo.WeatherUnitsPres = mCursor.getString(8);
                    weatherInfo.WeatherUnitsPrec = mCursor.getString(9);

                    // The current-conditions block occupies positions 10 to 17; temperature and
                    // icon are read as ints, while sunrise, sunset, wind speed and wind direction
                    // stay strings.
                    weatherInfo.WeatherTodayUrl = mCursor.getString(10);
                    weatherInfo.WeatherTodayTemperature = mCursor.getInt(11);
                    weatherInfo.WeatherTodayWeatherText = mCursor.getString(12);
                    weatherInfo.WeatherTodayWeatherIcon = mCursor.getInt(13);
                    weatherInfo.WeatherTodayWeatherSunrise = mCursor.getString(14);
                    weatherInfo.WeatherTodayWeatherSunset = mCursor.getString(15);
                    weatherInfo.WeatherTodayWindSpeed = mCursor.getString(16);
                    weatherInfo.WeatherTodayWindDirection = mCursor.getString(17);

                    // Position 18 holds the single main forecast URL that sits between the current
                    // conditions and the per-day blocks.
                    weatherInfo.WeatherForecastMainUrl = mCursor.getString(18);

                    // Each day block has six columns (URL, date, text, icon, high, low) and each
                    // night block four (text, icon, high, low), so day N starts at 19 + (N - 1) *
                    // 10. For day 3 that is 19 + 20 = 39, the first read of the day 3 block.
                    weatherInfo.WeatherForecastDay1Url = mCursor.getString(19);
                    weatherInfo.WeatherForecastDay1Date = mCursor.getString(20);
                    weatherInfo.WeatherForecastDay1WeatherText = mCursor.getString(21);
                    weatherInfo.WeatherForecastDay1WeatherIcon = mCursor.getInt(22);
                    weatherInfo.WeatherForecastDay1HighTemperature = mCursor.getInt(23);
                    weatherInfo.WeatherForecastDay1LowTemperature = mCursor.getInt(24);

                    // Night N starts at 25 + (N - 1) * 10, six columns after its day; for night 1
                    // that is 25 and for night 4 it is 55.
                    weatherInfo.WeatherForecastNight1WeatherText = mCursor.getString(25);
                    weatherInfo.WeatherForecastNight1WeatherIcon = mCursor.getInt(26);
                    weatherInfo.WeatherForecastNight1HighTemperature = mCursor.getInt(27);
                    weatherInfo.WeatherForecastNight1LowTemperature = mCursor.getInt(28);

                    // Day 2 starts at 19 + 10 = 29 and its night block at 35, following the same
                    // ten-column stride.
                    weatherInfo.WeatherForecastDay2Url = mCursor.getString(29);
                    weatherInfo.WeatherForecastDay2Date = mCursor.getString(30);
                    weatherInfo.WeatherForecastDay2WeatherText = mCursor.getString(31);
                    weatherInfo.WeatherForecastDay2WeatherIcon = mCursor.getInt(32);
                    weatherInfo.WeatherForecastDay2HighTemperature = mCursor.getInt(33);
                    weatherInfo.WeatherForecastDay2LowTemperature = mCursor.getInt(34);

                    weatherInfo.WeatherForecastNight2WeatherText = mCursor.getString(35);
                    weatherInfo.WeatherForecastNight2WeatherIcon = mCursor.getInt(36);
                    weatherInfo.WeatherForecastNight2HighTemperature = mCursor.getInt(37);
                    weatherInfo.WeatherForecastNight2LowTemperature = mCursor.getInt(38);

                    // Day 3 block, positions 39 to 44, with its night block at 45 to 48.
                    weatherInfo.WeatherForecastDay3Url = mCursor.getString(39);
                    weatherInfo.WeatherForecastDay3Date = mCursor.getString(40);
                    weatherInfo.WeatherForecastDay3WeatherText = mCursor.getString(41);
                    weatherInfo.WeatherForecastDay3WeatherIcon = mCursor.getInt(42);
                    weatherInfo.WeatherForecastDay3HighTemperature = mCursor.getInt(43);
                    weatherInfo.WeatherForecastDay3LowTemperature = mCursor.getInt(44);

                    weatherInfo.WeatherForecastNight3WeatherText = mCursor.getString(45);
                    weatherInfo.WeatherForecastNight3WeatherIcon = mCursor.getInt(46);
                    weatherInfo.WeatherForecastNight3HighTemperature = mCursor.getInt(47);
                    weatherInfo.WeatherForecastNight3LowTemperature = mCursor.getInt(48);

                    // Day 4 block, positions 49 to 54, with its night block at 55 to 58, the last
                    // forecast columns before WEATHER_TIME.
                    weatherInfo.WeatherForecastDay4Url = mCursor.getString(49);
                    weatherInfo.WeatherForecastDay4Date = mCursor.getString(50);
                    weatherInfo.WeatherForecastDay4WeatherText = mCursor.getString(51);
                    weatherInfo.WeatherForecastDay4WeatherIcon = mCursor.getInt(52);
                    weatherInfo.WeatherForecastDay4HighTemperature = mCursor.getInt(53);
                    weatherInfo.WeatherForecastDay4LowTemperature = mCursor.getInt(54);

                    weatherInfo.WeatherForecastNight4WeatherText = mCursor.getString(55);
                    weatherInfo.WeatherForecastNight4WeatherIcon = mCursor.getInt(56);
                    weatherInfo.WeatherForecastNight4HighTemperature = mCursor.getInt(57);
                    weatherInfo.WeatherForecastNight4LowTemperature = mCursor.getInt(58);

                    // WEATHER_TIME is the last projection entry, position 59, and the only column
                    // read as a long.
                    weatherInfo.WeatherTime = mCursor.getLong(59);
                    // Each row gets its own new container, so entries in the returned list share
                    // no state with one another.
                    ret.add(weatherInfo);
                } while (mCursor.moveToNext());
            }
            // Closed after the loop on every non-null cursor, including one that had no rows.
            mCursor.close();
        }
        return ret;
    }

    /**
     * Holds the column names and table URI used by fetchWeatherRows. Implementing BaseColumns also
     * brings in the standard _ID and _COUNT names, though the projection above does not request
     * them.
     */
    public static final class WeatherColumns implements BaseColumns {
        /**
         * Points at the weather table of the InfoAlarm provider; the query returns null unless a
         * provider answers for that authority.
         */
        public static final Uri TABLE_URI = Uri.parse("content://InfoAlarm/INFOALARM_TABLE_WEATHER");
        /**
         * Also used as the sort key, which fixes the order of the returned list.
         */
        public static final String COL_WEATHER_INDEX = "WEATHER_INDEX";

        /**
         * The city columns are read as strings at positions 1 to 4.
         */
        public static final String COL_WEATHER_CITY_NAME = "WEATHER_CITY_NAME";
        public static final String COL_WEATHER_CITY_STATE = "WEATHER_CITY_STATE";
        public static final String COL_WEATHER_CITY_LOCATION = "WEATHER_CITY_LOCATION";
        public static final String COL_WEATHER_CITY_TIME = "WEATHER_CITY_TIME";

        /**
         * The five unit columns are strings at positions 5 to 9 and are copied into each container
         * without any conversion here.
         */
        public static final String COL_WEATHER_UNITS_TEMP = "WEATHER_UNITS_TEMP";
        public static final String COL_WEATHER_UNITS_DIST = "WEATHER_UNITS_DIST";
        public static final String COL_WEATHER_UNITS_SPEED = "WEATHER_UNITS_SPEED";
        public static final String COL_WEATHER_UNITS_PRES = "WEATHER_UNITS_PRES";
        public static final String COL_WEATHER_UNITS_PREC = "WEATHER_UNITS_PREC";

        public static final String COL_WEATHER_TODAY_URL = "WEATHER_TODAY_URL";
        public static final String COL_WEATHER_TODAY_TEMPERATURE = "WEATHER_TODAY_TEMPERATURE";
        public static final String COL_WEATHER_TODAY_WEATHERTEXT = "WEATHER_TODAY_WEATHERTEXT";
        public static final String COL_WEATHER_TODAY_WEATHERICON = "WEATHER_TODAY_WEATHERICON";
        public static final String COL_WEATHER_TODAY_SUNRISE = "WEATHER_TODAY_SUNRISE";
        public static final String COL_WEATHER_TODAY_SUNSET = "WEATHER_TODAY_SUNSET";
        public static final String COL_WEATHER_TODAY_WINDSPEED = "WEATHER_TODAY_WINDSPEED";
        public static final String COL_WEATHER_TODAY_WINDDIRECTION = "WEATHER_TODAY_WINDDIRECTION";

        /**
         * The forecast constants below must stay in the same order as the projection, since reads
         * are by position rather than by name.
         */
        public static final String COL_WEATHER_FORECAST_MAIN_URL = "WEATHER_FORECAST_MAIN_URL";
        public static final String COL_WEATHER_FORECAST_DAY1_URL = "WEATHER_FORECAST_DAY1_URL";
        public static final String COL_WEATHER_FORECAST_DAY1_DATE = "WEATHER_FORECAST_DAY1_DATE";
        public static final String COL_WEATHER_FORECAST_DAY1_WEATHERTEXT = "WEATHER_FORECAST_DAY1_WEATHERTEXT";
        public static final String COL_WEATHER_FORECAST_DAY1_WEATHERICON = "WEATHER_FORECAST_DAY1_WEATHERICON";
        public static final String COL_WEATHER_FORECAST_DAY1_HIGH_TEMPERATURE = "WEATHER_FORECAST_DAY1_HIGH_TEMPERATURE";
        public static final String COL_WEATHER_FORECAST_DAY1_LOW_TEMPERATURE = "WEATHER_FORECAST_DAY1_LOW_TEMPERATURE";
        public static final String COL_WEATHER_FORECAST_NIGHT1_WEATHERTEXT = "WEATHER_FORECAST_NIGHT1_WEATHERTEXT";
        public static final String COL_WEATHER_FORECAST_NIGHT1_WEATHERICON = "WEATHER_FORECAST_NIGHT1_WEATHERICON";
        public static final String COL_WEATHER_FORECAST_NIGHT1_HIGH_TEMPERATURE = "WEATHER_FORECAST_NIGHT1_HIGH_TEMPERATURE";
        public static final String COL_WEATHER_FORECAST_NIGHT1_LOW_TEMPERATURE = "WEATHER_FORECAST_NIGHT1_LOW_TEMPERATURE";
        public static final String COL_WEATHER_FORECAST_DAY2_URL = "WEATHER_FORECAST_DAY2_URL";
        public static final String COL_WEATHER_FORECAST_DAY2_DATE = "WEATHER_FORECAST_DAY2_DATE";
        public static final String COL_WEATHER_FORECAST_DAY2_WEATHERTEXT = "WEATHER_FORECAST_DAY2_WEATHERTEXT";
        public static final String COL_WEATHER_FORECAST_DAY2_WEATHERICON = "WEATHER_FORECAST_DAY2_WEATHERICON";
        public static final String COL_WEATHER_FORECAST_DAY2_HIGH_TEMPERATURE = "WEATHER_FORECAST_DAY2_HIGH_TEMPERATURE";
        public static final String COL_WEATHER_FORECAST_DAY2_LOW_TEMPERATURE = "WEATHER_FORECAST_DAY2_LOW_TEMPERATURE";
        public static final String COL_WEATHER_FORECAST_NIGHT2_WEATHERTEXT = "WEATHER_FORECAST_NIGHT2_WEATHERTEXT";
        public static final String COL_WEATHER_FORECAST_NIGHT2_WEATHERICON = "WEATHER_FORECAST_NIGHT2_WEATHERICON";
        public static final String COL_WEATHER_FORECAST_NIGHT2_HIGH_TEMPERATURE = "WEATHER_FORECAST_NIGHT2_HIGH_TEMPERATURE";
        public static final String COL_WEATHER_FORECAST_NIGHT2_LOW_TEMPERATURE = "WEATHER_FORECAST_NIGHT2_LOW_TEMPERATURE";
        public static final String COL_WEATHER_FORECAST_DAY3_URL = "WEATHER_FORECAST_DAY3_URL";
        public static final String COL_WEATHER_FORECAST_DAY3_DATE = "WEATHER_FORECAST_DAY3_DATE";
        public static final String COL_WEATHER_FORECAST_DAY3_WEATHERTEXT = "WEATHER_FORECAST_DAY3_WEATHERTEXT";
        public static final String COL_WEATHER_FORECAST_DAY3_WEATHERICON = "WEATHER_FORECAST_DAY3_WEATHERICON";
        public static final String COL_WEATHER_FORECAST_DAY3_HIGH_TEMPERATURE = "WEATHER_FORECAST_DAY3_HIGH_TEMPERATURE";
        public static final String COL_WEATHER_FORECAST_DAY3_LOW_TEMPERATURE = "WEATHER_FORECAST_DAY3_LOW_TEMPERATURE";
        public static final String COL_WEATHER_FORECAST_NIGHT3_WEATHERTEXT = "WEATHER_FORECAST_NIGHT3_WEATHERTEXT";
        public static final String COL_WEATHER_FORECAST_NIGHT3_WEATHERICON = "WEATHER_FORECAST_NIGHT3_WEATHERICON";
        public static final String COL_WEATHER_FORECAST_NIGHT3_HIGH_TEMPERATURE = "WEATHER_FORECAST_NIGHT3_HIGH_TEMPERATURE";
        public static final String COL_WEATHER_FORECAST_NIGHT3_LOW_TEMPERATURE = "WEATHER_FORECAST_NIGHT3_LOW_TEMPERATURE";
        public static final String COL_WEATHER_FORECAST_DAY4_URL = "WEATHER_FORECAST_DAY4_URL";
        public static final String COL_WEATHER_FORECAST_DAY4_DATE = "WEATHER_FORECAST_DAY4_DATE";
        public static final String COL_WEATHER_FORECAST_DAY4_WEATHERTEXT = "WEATHER_FORECAST_DAY4_WEATHERTEXT";
        public static final String COL_WEATHER_FORECAST_DAY4_WEATHERICON = "WEATHER_FORECAST_DAY4_WEATHERICON";
        public static final String COL_WEATHER_FORECAST_DAY4_HIGH_TEMPERATURE = "WEATHER_FORECAST_DAY4_HIGH_TEMPERATURE";
        public static final String COL_WEATHER_FORECAST_DAY4_LOW_TEMPERATURE = "WEATHER_FORECAST_DAY4_LOW_TEMPERATURE";
        public static final String COL_WEATHER_FORECAST_NIGHT4_WEATHERTEXT = "WEATHER_FORECAST_NIGHT4_WEATHERTEXT";
        public static final String COL_WEATHER_FORECAST_NIGHT4_WEATHERICON = "WEATHER_FORECAST_NIGHT4_WEATHERICON";
        public static final String COL_WEATHER_FORECAST_NIGHT4_HIGH_TEMPERATURE = "WEATHER_FORECAST_NIGHT4_HIGH_TEMPERATURE";
        public static final String COL_WEATHER_FORECAST_NIGHT4_LOW_TEMPERATURE = "WEATHER_FORECAST_NIGHT4_LOW_TEMPERATURE";

        /**
         * Read with getLong, unlike every other numeric column, which is read with getInt.
         */
        public static final String COL_WEATHER_TIME = "WEATHER_TIME";

        /**
         * Private so the class serves only as a holder of constants and cannot be instantiated.
         */
        private WeatherColumns() {}
    }

    /**
     * Returns the PREF_VALUE of the first row whose PREF_KEY equals key, or null when the cursor
     * is null or nothing matches. The key is passed as a selection argument bound to the ?
     * placeholder, so its text is treated as a value and is never spliced into the where clause.
     */
    public String getInfoAlarmPrefs(String key) {
        // The URI is parsed anew on each call rather than kept as a constant as the weather
        // table's URI is.
        Uri uri = Uri.parse("content://InfoAlarm/INFOALARM_PREFERENCE");
        String city = null;
        // No sort order is given, so if several rows share the key, which one comes first depends
        // on the provider.
        Cursor mCursor = mCtx.getContentResolver().query(uri, new String[] { "PREF_VALUE" },
                "PREF_KEY = ?", new String[] { key }, null);
        // A null cursor means there is nothing to close, so the method returns the initial null
        // straight away.
        if (mCursor == null) {
            return city;
        }

        // Only the first matching row is read; any further rows with the same key are ignored.
        if (mCursor.moveToFirst()) {
            city = mCursor.getString(0);
        }
        // Closed whether or not a row was found, before the value is returned.
        mCursor.close();

        return city;
    }
}
