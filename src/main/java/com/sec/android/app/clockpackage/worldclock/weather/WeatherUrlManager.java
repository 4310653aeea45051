package com.sec.android.app.clockpackage.worldclock.weather;

import android.content.Context;
import android.net.Uri;

import com.sec.android.app.clockpackage.R;
import com.sec.android.app.clockpackage.common.util.Log;

import org.apache.http.message.BasicHeader;
import org.apache.http.message.HeaderGroup;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

/**
 * Builds the weather server's requests for the Bixby world clock: a city text search that gives
 * place ids, then the location and current conditions of those ids. The server's address is a
 * setting (preferences "WorldclockWeather", key "server_url"), by default this machine
 * (R.string.worldclock_weather_server_url).
 */
public class WeatherUrlManager {
    private static final String TAG = "WeatherUrlManager";
    public static final String PREFS_NAME = "WorldclockWeather";
    public static final String KEY_SERVER_URL = "server_url";

    private final Context mContext;

    public WeatherUrlManager(Context context) {
        mContext = context;
    }

    /** The package the requests go out for: the clock, or (true) the weather app it links to. */
    public static String getPackageName(boolean isWeatherApp) {
        return isWeatherApp ? "com.sec.android.daemonapp" : "com.sec.android.app.clockpackage";
    }

    public HeaderGroup makeHeader(String packageName) {
        HeaderGroup headers = new HeaderGroup();
        headers.addHeader(new BasicHeader("Accept", "application/json"));
        headers.addHeader(new BasicHeader("X-Package-Name", packageName));
        return headers;
    }

    /** The city search; without the location type the server also answers with other places. */
    public URL makeUrlForGetTextSearchingBixby(String cityName, boolean needRemoveLocationType) {
        return makeUrl("/v3/location/search", "query=" + Uri.encode(cityName)
                + (needRemoveLocationType ? "" : "&locationType=city"));
    }

    /** Location and current conditions of the ";"-joined place ids, in "m" (metric) or "e" units. */
    public URL makeUrlForGetDetailDataBixby(String placeIds, String units) {
        return makeUrl("/v3/aggcommon/v3-location-point;v3-wx-observations-current",
                "placeid=" + Uri.encode(placeIds, ";") + "&units=" + units);
    }

    /** The weather page of a city, marked with the screen it should open on. */
    public Uri setViewUri(String viewType, String webLink) {
        if (webLink == null || webLink.isEmpty()) {
            return null;
        }
        return Uri.parse(webLink).buildUpon().appendQueryParameter("view", viewType).build();
    }

    private URL makeUrl(String path, String query) {
        String server = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString(KEY_SERVER_URL, mContext.getString(R.string.worldclock_weather_server_url));
        try {
            return new URL(server + path + "?" + query + "&language="
                    + Locale.getDefault().toLanguageTag() + "&format=json");
        } catch (MalformedURLException e) {
            Log.secE(TAG, "bad weather server address : " + server);
            return null;
        }
    }
}
