/*
 * Reads weather data about the device's current location, plus a few weather settings, from
 * external weather content providers, and maps weather condition codes to drawable resource ids.
 * Most getters query ACCU_WEATHERINFO_URI for one column of the row whose Location equals
 * CITYID_CURRENT_LOCATION, read the first row, close the cursor and return the value. Each getter
 * falls back to a fixed default when the context or resolver is null, the cursor is null or no row
 * matches. getCityName picks its column through checkKorCpType, which in turn calls
 * isInstalledApplication. The setWeatherIcon methods turn the stored codes into icons.
 */
package com.sec.android.app.clockpackage;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemProperties;
import android.util.secutil.Log;

import java.util.Locale;

/**
 * All members are static and nothing is cached between calls, so each getter runs a fresh provider
 * query and owns its cursor only for the length of that call.
 */
public class WeatherDBHelper {

    private static final String TAG = "WeatherDBHelper";
    /**
     * Settings table; getTempScale, getAutoRefresh and getCheckCurrentCityLocation query it with
     * no selection, so they read whatever row comes first.
     */
    public static final Uri ACCU_SETTING_URI = Uri.parse("content://com.sec.android.daemonapp.ap.accuweather.provider/settings");
    public static final String PROVIDER_NAME = "com.sec.android.daemonapp.ap.accuweather.provider";
    /**
     * Weather table whose rows are told apart by their Location value; the current-location row is
     * chosen through CITYID_CURRENT_LOCATION.
     */
    public static final Uri ACCU_WEATHERINFO_URI = Uri.parse("content://com.sec.android.daemonapp.ap.accuweather.provider/current_weatherinfo");
    public static final Uri ACCU_PACKAGENAME_URI = Uri.parse("content://com.sec.android.daemonapp.ap.accuweather.provider/packagename");
    public static final Uri CMA_WEATHERINFO_URI = Uri.parse("content://com.sec.android.daemonapp.cmaweather.provider/current_weatherinfo");
    public static final String CMA_PROVIDER_NAME = "com.sec.android.daemonapp.cmaweather.provider";
    /**
     * Location value that picks the current-location row in every selection built against
     * ACCU_WEATHERINFO_URI here.
     */
    public static final String CITYID_CURRENT_LOCATION = "cityId:current";
    public static final String ACTION_CURRENT_LOCATION_WEATHER_DATA = "com.sec.android.widgetapp.ap.accuweatherdaemon.action.CURRENT_LOCATION_WEATHER_DATA";
    public static final String ACTION_WEATHER_DATE_SYNC = "com.sec.android.widgetapp.ap.accuweatherdaemon.action.WEATHER_DATE_SYNC";
    public static final String ACTION_MOBILENETWORK_OFF_POPUP = "com.sec.android.widgetapp.ap.accuweatherdaemon.action.MOBILENETWORK_OFF_POPUP";
    public static final String ACTION_GPS_AND_MOBILENETWORK_OFF_POPUP = "com.sec.android.widgetapp.ap.accuweatherdaemon.action.GPS_AND_MOBILENETWORK_OFF_POPUP";
    /**
     * The getters pass these names as single-column projections, so the value always sits at
     * cursor index 0.
     */
    public static final String COL_LOCATION = "LOCATION";
    public static final String COL_CHECK_CURRENT_CITY_LOCATION = "CHECK_CURRENT_CITY_LOCATION";
    public static final String COL_REAL_LOCATION = "REAL_LOCATION";
    public static final String COL_NAME = "NAME";
    public static final String COL_STATE = "STATE";
    public static final String COL_TODAY_WEATHER_TEXT = "TODAY_WEATHER_TEXT";
    public static final String COL_TODAY_SUNRISE_TIME = "TODAY_SUNRISE_TIME";
    public static final String COL_TODAY_SUNSET_TIME = "TODAY_SUNSET_TIME";
    public static final String COL_TEMP_SCALE = "TEMP_SCALE";
    public static final String COL_UPDATE_DATE = "UPDATE_DATE";
    public static final String COL_TODAY_TEMP = "TODAY_TEMP";
    public static final String COL_TODAY_HIGH_TEMP = "TODAY_HIGH_TEMP";
    public static final String COL_TODAY_LOW_TEMP = "TODAY_LOW_TEMP";
    public static final String COL_TODAY_ICON_NUM = "TODAY_ICON_NUM";
    public static final String COL_DAEMON_AUTO_REF_NEXT_TIME = "DAEMON_AUTO_REF_NEXT_TIME";
    public static final String COL_AUTO_REFRESH_TIME = "AUTO_REFRESH_TIME";
    public static final String COL_NAME_ENG = "NAME_ENG";
    public static final String COL_WEATHER_ICON_NUM = "WEATHER_ICON_NUM";

    /**
     * Returns the stored update date as text exactly as the provider holds it, with no parsing or
     * conversion.
     */
    public static String getUpdateTimestamp(Context context) {
        // The string "0" is returned when context, resolver or cursor is null, or when no row
        // matches.
        String timestamp = "0";
        if (context == null) {
            Log.secD(TAG, "getUpdateTime: context is null");
            return timestamp;
        }

        ContentResolver resolver = context.getContentResolver();
        String query = null;

        if (resolver != null) {
            // The id is placed inside double quotes in the selection text itself, and no selection
            // arguments are passed.
            query = String.format("Location=\"%s\"", CITYID_CURRENT_LOCATION);

            Cursor c = resolver.query(ACCU_WEATHERINFO_URI, new String[] {COL_UPDATE_DATE}, query,
                    null, null);
            if (c != null) {
                // moveToFirst is false on an empty cursor, which keeps the default. If several
                // rows match, only the first is read.
                if (c.moveToFirst()) {
                    timestamp = c.getString(0);
                }
                c.close();
            }
        }
        return timestamp;
    }

    /**
     * Reports whether the provider holds a row for the given Location whose NAME is non-empty. For
     * example, a matching row with NAME "Seoul" gives true, while NAME "" or no matching row gives
     * false.
     */
    public static boolean isRegisteredCL(Context context, String location) {
        boolean result = false;
        if (context == null) {
            Log.secD(TAG, "iRTCL: context is null");
            return result;
        }

        ContentResolver resolver = context.getContentResolver();
        String query = null;

        if (resolver != null) {
            // The caller's location goes into the selection unchanged, so it must be the exact
            // stored Location value, such as CITYID_CURRENT_LOCATION.
            query = String.format("Location=\"%s\"", location);

            Cursor c = resolver.query(ACCU_WEATHERINFO_URI, new String[] {COL_NAME}, query, null,
                    null);
            if (c != null) {
                if (c.moveToFirst()) {
                    // The null check comes before the length check, so a NULL column yields false
                    // rather than a NullPointerException.
                    if (c.getString(0) != null) {
                        if (c.getString(0).length() > 0) {
                            result = true;
                        }
                    }
                }
                c.close();
            }
        }
        return result;
    }

    /**
     * Reads REAL_LOCATION of the current-location row. The default is "", but a NULL column can
     * still come back as null from getString.
     */
    public static String getCityId(Context context) {
        String cityId = "";
        if (context == null) {
            Log.secD(TAG, "getCityId: context is null");
            return cityId;
        }

        ContentResolver resolver = context.getContentResolver();
        String query = null;

        if (resolver != null) {
            query = String.format("Location=\"%s\"", CITYID_CURRENT_LOCATION);

            Cursor c = resolver.query(ACCU_WEATHERINFO_URI, new String[] {COL_REAL_LOCATION}, query,
                    null, null);
            if (c != null) {
                if (c.moveToFirst()) {
                    cityId = c.getString(0);
                }
                c.close();
            }
        }
        return cityId;
    }

    /**
     * Returns the current city's name. Which column is read depends on whether a Korean weather
     * package is installed and on the default locale.
     */
    public static String getCityName(Context context) {
        String cityname = "";
        if (context == null) {
            Log.secD(TAG, "getCityName: context is null");
            return cityname;
        }

        ContentResolver resolver = context.getContentResolver();
        String query = null;

        if (resolver != null) {
            query = String.format("Location=\"%s\"", CITYID_CURRENT_LOCATION);

            Cursor c = null;
            // With either Korean weather package installed, a device whose language is Korean
            // reads NAME and any other language reads NAME_ENG. For example, an en_US device with
            // the package installed gets NAME_ENG. Without either package, NAME is read whatever
            // the locale.
            if(checkKorCpType(context)){
                Locale locale = Locale.getDefault();
                String language = locale.getLanguage();
                // Only the language code is compared, so a Korean-language locale matches whatever
                // its country is.
                if (language.equals(Locale.KOREA.getLanguage())) {
                    c = resolver.query(ACCU_WEATHERINFO_URI,
                            new String[] { COL_NAME }, query, null, null);
                } else {
                    c = resolver.query(ACCU_WEATHERINFO_URI,
                            new String[] { COL_NAME_ENG }, query, null, null);
                }
            } else{
                c = resolver.query(ACCU_WEATHERINFO_URI, new String[] {COL_NAME}, query, null,
                        null);
            }
            if (c != null) {
                if (c.moveToFirst()) {
                    cityname = c.getString(0);
                }
                c.close();
            }
        }
        return cityname;
    }

    /**
     * Reads the STATE column of the current-location row; "" when nothing is found.
     */
    public static String getCityState(Context context) {
        String state = "";
        if (context == null) {
            Log.secD(TAG, "getCityState: context is null");
            return state;
        }

        ContentResolver resolver = context.getContentResolver();
        String query = null;

        if (resolver != null) {
            query = String.format("Location=\"%s\"", CITYID_CURRENT_LOCATION);

            Cursor c = resolver.query(ACCU_WEATHERINFO_URI, new String[] {COL_STATE}, query, null,
                    null);
            if (c != null) {
                if (c.moveToFirst()) {
                    state = c.getString(0);
                }
                c.close();
            }
        }
        return state;
    }

    /**
     * Reads the TODAY_WEATHER_TEXT column of the current-location row; "" when nothing is found.
     */
    public static String getTodayWeatherText(Context context) {
        String weatherText = "";
        if (context == null) {
            Log.secD(TAG, "getTodayWeatherText: context is null");
            return weatherText;
        }

        ContentResolver resolver = context.getContentResolver();
        String query = null;

        if (resolver != null) {
            query = String.format("Location=\"%s\"", CITYID_CURRENT_LOCATION);

            Cursor c = resolver.query(ACCU_WEATHERINFO_URI, new String[] {COL_TODAY_WEATHER_TEXT}, query, null,
                    null);
            if (c != null) {
                if (c.moveToFirst()) {
                    weatherText = c.getString(0);
                }
                c.close();
            }
        }
        return weatherText;
    }

    /**
     * Returns the stored sunrise text as is, without any time parsing.
     */
    public static String getTodaySunRiseTime(Context context) {
        String sunrise = "";
        if (context == null) {
            Log.secD(TAG, "getTodaySunRiseTime: context is null");
            return sunrise;
        }

        ContentResolver resolver = context.getContentResolver();
        String query = null;

        if (resolver != null) {
            query = String.format("Location=\"%s\"", CITYID_CURRENT_LOCATION);

            Cursor c = resolver.query(ACCU_WEATHERINFO_URI, new String[] {COL_TODAY_SUNRISE_TIME}, query, null,
                    null);
            if (c != null) {
                if (c.moveToFirst()) {
                    sunrise = c.getString(0);
                }
                c.close();
            }
        }
        return sunrise;
    }

    /**
     * Returns the stored sunset text as is, without any time parsing.
     */
    public static String getTodaySunSetTime(Context context) {
        String sunset = "";
        if (context == null) {
            Log.secD(TAG, "getTodaySunSetTime: context is null");
            return sunset;
        }

        ContentResolver resolver = context.getContentResolver();
        String query = null;

        if (resolver != null) {
            query = String.format("Location=\"%s\"", CITYID_CURRENT_LOCATION);

            Cursor c = resolver.query(ACCU_WEATHERINFO_URI, new String[] {COL_TODAY_SUNSET_TIME}, query, null,
                    null);
            if (c != null) {
                if (c.moveToFirst()) {
                    sunset = c.getString(0);
                }
                c.close();
            }
        }
        return sunset;
    }

    /**
     * Reads TODAY_TEMP through getFloat. The same 0 is returned for a real zero reading and for
     * every failure path, so a caller cannot tell them apart from the value alone.
     */
    public static float getTodayCurrentTemp(Context context) {

        float currenttemp = 0;

        if (context == null) {
            Log.secD(TAG, "getTodayCurrentTemp: context is null");
            return currenttemp;
        }
        ContentResolver resolver = context.getContentResolver();
        String query = null;

        if (resolver != null) {
            query = String.format("Location=\"%s\"", CITYID_CURRENT_LOCATION);

            Cursor c = resolver.query(ACCU_WEATHERINFO_URI, new String[] {COL_TODAY_TEMP}, query, null,
                    null);
            if (c != null) {
                if (c.moveToFirst()) {
                    currenttemp = c.getFloat(0);
                }
                c.close();
            }
        }
        return currenttemp;

    }

    /**
     * Same single-row float read as getTodayCurrentTemp, but for TODAY_HIGH_TEMP; 0 on failure.
     */
    public static float getTodayHighTemp(Context context) {

        float hightemp = 0;

        if (context == null) {
            Log.secD(TAG, "getTodayHighTemp: context is null");
            return hightemp;
        }
        ContentResolver resolver = context.getContentResolver();
        String query = null;

        if (resolver != null) {
            query = String.format("Location=\"%s\"", CITYID_CURRENT_LOCATION);

            Cursor c = resolver.query(ACCU_WEATHERINFO_URI, new String[] {COL_TODAY_HIGH_TEMP}, query, null,
                    null);
            if (c != null) {
                if (c.moveToFirst()) {
                    hightemp = c.getFloat(0);
                }
                c.close();
            }
        }
        return hightemp;

    }

    /**
     * Same single-row float read as getTodayCurrentTemp, but for TODAY_LOW_TEMP; 0 on failure.
     */
    public static float getTodayLowTemp(Context context) {

        float lowtemp = 0;

        if (context == null) {
            Log.secD(TAG, "getTodayLowTemp: context is null");
            return lowtemp;
        }
        ContentResolver resolver = context.getContentResolver();
        String query = null;

        if (resolver != null) {
            query = String.format("Location=\"%s\"", CITYID_CURRENT_LOCATION);

            Cursor c = resolver.query(ACCU_WEATHERINFO_URI, new String[] {COL_TODAY_LOW_TEMP}, query, null,
                    null);
            if (c != null) {
                if (c.moveToFirst()) {
                    lowtemp = c.getFloat(0);
                }
                c.close();
            }
        }
        return lowtemp;

    }

    /**
     * Returns the raw TODAY_ICON_NUM code, not a drawable id; 0 on failure.
     */
    public static int getTodayIconNum(Context context) {

        int iconnum = 0;

        if (context == null) {
            Log.secD(TAG, "getTodayIconNum: context is null");
            return iconnum;
        }

        ContentResolver resolver = context.getContentResolver();
        String query = null;

        if (resolver != null) {
            query = String.format("Location=\"%s\"", CITYID_CURRENT_LOCATION);

            Cursor c = resolver.query(ACCU_WEATHERINFO_URI, new String[] {COL_TODAY_ICON_NUM}, query, null,
                    null);
            if (c != null) {
                if (c.moveToFirst()) {
                    iconnum = c.getInt(0);
                }
                c.close();
            }
        }
        return iconnum;

    }

    /**
     * Returns the raw WEATHER_ICON_NUM code. When the system property ro.csc.country_code is
     * "CHINA", the code comes from the CMA provider instead; 0 on failure.
     */
    public static int getConvertIconNum(Context context) {

        int iconnum = 0;
        String query = null;

        if (context == null) {
            Log.secD(TAG, "getTodayIconNum: context is null");
            return iconnum;
        }

        ContentResolver resolver = context.getContentResolver();

        if (resolver != null) {
            query = String.format("Location=\"%s\"", CITYID_CURRENT_LOCATION);

            Cursor c = resolver.query(ACCU_WEATHERINFO_URI, new String[] {COL_WEATHER_ICON_NUM}, query, null,
                    null);

            // Chinese devices read the icon from the CMA provider instead
            if ("CHINA".equals(SystemProperties.get("ro.csc.country_code"))) {
                // The first cursor is closed before the variable is reassigned, because once it is
                // overwritten nothing else could close it.
                if (c != null) {
                    c.close();
                }
                // No selection is given, so the icon number comes from the first row the CMA
                // provider returns rather than from a Location match.
                c = resolver.query(CMA_WEATHERINFO_URI, new String[] {COL_WEATHER_ICON_NUM}, null, null,
                        null);
            }

            if (c != null) {
                if (c.moveToFirst()) {
                    iconnum = c.getInt(0);
                }
                c.close();
            }
        }
        return iconnum;

    }

    /**
     * Reads DAEMON_AUTO_REF_NEXT_TIME as a long through getLong; 0 on failure.
     */
    public static long getAutoRefreshNextTime(Context context) {

        long time = 0;

        if (context == null) {
            Log.secD(TAG, "getAutoRefreshNextTime: context is null");
            return time;
        }

        ContentResolver resolver = context.getContentResolver();
        String query = null;

        if (resolver != null) {
            query = String.format("Location=\"%s\"", CITYID_CURRENT_LOCATION);

            Cursor c = resolver.query(ACCU_WEATHERINFO_URI,
                    new String[] { COL_DAEMON_AUTO_REF_NEXT_TIME }, query, null, null);
            if (c != null) {
                if (c.moveToFirst()) {
                    time = c.getLong(0);
                }
                c.close();
            }
        }
        return time;
    }

    /**
     * Reads TEMP_SCALE from the first settings row as an int; 0 on failure or when the table is
     * empty.
     */
    public static int getTempScale(Context context) {

        int tempscale = 0;

        if (context == null) {
            Log.secD(TAG, "getTempScale: context is null");
            return tempscale;

        }

        ContentResolver resolver = context.getContentResolver();

        if (resolver != null) {
            Cursor c = resolver.query(ACCU_SETTING_URI, new String[] {COL_TEMP_SCALE}, null, null, null);
            if (c != null) {
                if (c.moveToFirst()) {
                    tempscale = c.getInt(0);
                }
                c.close();
            }
        }

        return tempscale;

    }

    /**
     * Reads AUTO_REFRESH_TIME from the first settings row as an int; 0 on failure.
     */
    public static int getAutoRefresh(Context context) {

        int autorefresh = 0;

        if (context == null) {
            Log.secD(TAG, "getAutoRefresh: context is null");
            return autorefresh;
        }

        ContentResolver resolver = context.getContentResolver();

        if (resolver != null) {
            Cursor c = resolver.query(ACCU_SETTING_URI, new String[] {COL_AUTO_REFRESH_TIME}, null, null,
                    null);
            if (c != null) {
                if (c.moveToFirst()) {
                    autorefresh = c.getInt(0);
                }
                c.close();
            }
        }

        return autorefresh;

    }

    /**
     * The flag is read as text and parsed. A null or non-numeric value makes Integer.parseInt
     * throw NumberFormatException, which is printed and leaves the result at 0.
     */
    public static int getCheckCurrentCityLocation(Context context) {
        
        int check = 0;
        
        if (context == null) {
            Log.secD(TAG, "getCheckCurrent: context is null");
            return check;
        }
        
        ContentResolver resolver = context.getContentResolver();
        
        if (resolver != null) {
            Cursor c = resolver.query(ACCU_SETTING_URI, new String[] { COL_CHECK_CURRENT_CITY_LOCATION },
                    null, null, null);
            if (c != null) {
                if (c.moveToFirst()) {
                    // The catch covers only the parse, so the cursor is still closed after a bad
                    // value.
                    try{
                        String temp = c.getString(0);
                        check = Integer.parseInt(temp);
                    } catch(Exception e){
                        e.printStackTrace();
                    }
                }
                c.close();
            }
        }
        return check;
    }

    /**
     * Uses icon as a direct index into a 20-entry table, so valid inputs are 0 to 19 and anything
     * else throws ArrayIndexOutOfBoundsException. For example, icon 3 gives weather_18 and icon 19
     * gives weather_38. The table is rebuilt on every call.
     */
    public static int setWeatherIcon(int icon) {

        int[] weathericon = { R.drawable.weather_01_02, R.drawable.weather_03_04_05,
                R.drawable.weather_06_07_08, R.drawable.weather_18, R.drawable.weather_11,
                R.drawable.weather_12_13_39_40, R.drawable.weather_14,
                R.drawable.weather_15_41_42, R.drawable.weather_16_17,
                R.drawable.weather_19_43, R.drawable.weather_20_21,
                R.drawable.weather_22_23_44, R.drawable.weather_29,
                R.drawable.weather_24_25_26, R.drawable.weather_30,
                R.drawable.weather_31, R.drawable.weather_32, R.drawable.weather_33,
                R.drawable.weather_34_35_36_37, R.drawable.weather_38 };

        return weathericon[icon];

    }

    /**
     * Holds the same first 20 entries as setWeatherIcon plus three more, so 20 gives
     * weather_01_03, 21 gives weather_01_04 and 22 gives weather_01_05. Valid inputs are 0 to 22,
     * and other values throw ArrayIndexOutOfBoundsException.
     */
    public static int setWeatherIconForCN(int icon) {

        int[] weathericon = { R.drawable.weather_01_02, R.drawable.weather_03_04_05,
                R.drawable.weather_06_07_08, R.drawable.weather_18, R.drawable.weather_11,
                R.drawable.weather_12_13_39_40, R.drawable.weather_14,
                R.drawable.weather_15_41_42, R.drawable.weather_16_17,
                R.drawable.weather_19_43, R.drawable.weather_20_21,
                R.drawable.weather_22_23_44, R.drawable.weather_29,
                R.drawable.weather_24_25_26, R.drawable.weather_30,
                R.drawable.weather_31, R.drawable.weather_32, R.drawable.weather_33,
                R.drawable.weather_34_35_36_37, R.drawable.weather_38, R.drawable.weather_01_03,
                R.drawable.weather_01_04, R.drawable.weather_01_05 };

        return weathericon[icon];
    }

    // Maps a Japanese weather code to its icon; unknown codes fall back to weather_01_02
    public static int setWeatherIconForJP(int icon){
    
        // Each group of cases ends in a return, so nothing falls through from one group to the
        // next. For example, 101 gives weather_03_04_05, 300 gives weather_18 and 550 gives
        // weather_30, while 100 is not listed and drops to the default.
        switch(icon){
            case 101:
            case 110:
            case 111:
            case 132:
            case 201:
            case 210:
            case 211:
            case 223:
            case 552:
            case 562:
            case 572:
            case 582:
                return R.drawable.weather_03_04_05;

            case 102:
            case 103:
            case 106:
            case 107:
            case 108:
            case 112:
            case 113:
            case 114:
            case 118:
            case 119:
            case 120:
            case 121:
            case 122:
            case 125:
            case 126:
            case 127:
            case 128:
            case 129:
            case 140:
            case 202:
            case 203:
            case 206:
            case 207:
            case 208:
            case 212:
            case 213:
            case 214:
            case 218:
            case 219:
            case 220:
            case 221:
            case 222:
            case 224:
            case 225:
            case 226:
            case 227:
            case 240:
            case 301:
            case 302:
            case 311:
            case 313:
            case 316:
            case 317:
            case 320:
            case 321:
            case 323:
            case 324:
            case 325:
            case 553:
            case 558:
            case 563:
            case 568:
            case 573:
            case 583:
            case 851:
            case 855:
            case 861:
            case 865:
            case 871:
            case 881:
                return R.drawable.weather_14;
                
            case 104:
            case 105:
            case 160:
            case 170:
                return R.drawable.weather_20_21;
                
            case 115:
            case 116:
            case 117:
            case 181:
            case 361:
            case 401:
            case 411:
            case 420:
                return R.drawable.weather_22_23_44;
                
            case 200:
            case 209:
            case 231:
                return R.drawable.weather_06_07_08;
                
            case 204:
            case 205:
            case 215:
            case 216:
            case 217:
            case 228:
            case 229:
            case 230:
            case 250:
            case 260:
            case 270:
            case 281:
            case 340:
            case 371:
            case 400:
            case 402:
            case 405:
            case 406:
            case 407:
            case 413:
            case 421:
            case 425:
            case 426:
            case 427:
            case 450:
                return R.drawable.weather_19_43;
                
            case 300:
            case 304:
            case 306:
            case 308:
            case 328:
            case 329:
            case 350:
            case 850:
            case 853:
            case 863:
            case 873:
            case 883:
            return R.drawable.weather_18;
             
            case 303:
            case 309:    
            case 314:
            case 315:
            case 322:
            case 326:
            case 327:
            case 403:
            case 409:
            case 414:
            case 422:
            case 423:
            case 424:
            case 854:
            case 864:
            case 874:
            case 884:
            return R.drawable.weather_29;
            
            case 430:
            return R.drawable.weather_24_25_26;
            
            case 550:
            return R.drawable.weather_30;
        }
        // Reached by any code no case lists, including negative values and 0.
        return R.drawable.weather_01_02;  
    }
    
    /**
     * True when either of the two Korean weather packages is installed. getCityName uses it to
     * choose between the NAME and NAME_ENG columns.
     */
    public static boolean checkKorCpType(Context context) {
		boolean isEnable = false;
		if (isInstalledApplication("com.sec.android.widgetapp.ap.hero.kweather", context) ||
				isInstalledApplication("com.sec.android.widgetapp.at.hero.kweather", context)) {
			isEnable = true;
		}
		return isEnable;
	}

	/**
	 * Assumes the package is installed and clears the flag only when getApplicationInfo throws
	 * NameNotFoundException. The context must be non-null, since this method does no null check
	 * before getPackageManager. getCityName calls it only after its own null check.
	 */
	public static boolean isInstalledApplication(String pkg_name, Context context) {
		PackageManager pm = context.getPackageManager();
		boolean ret = true;
		try {
			pm.getApplicationInfo(pkg_name, PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			ret = false;
		}
		return ret;
	}

}
