/*
 * Turns the server's two answers into BixbyListItem lists, building new items on each call and
 * keeping no state between calls. parseCityPlaceId walks parallel arrays, where index i of every
 * array describes one place. parseBixbyCityData reads one detail object per place. Fields read
 * with get* throw when absent, and any JSONException makes the whole answer null. Fields read with
 * opt* fall back instead.
 */
package com.sec.android.app.clockpackage.worldclock.weather;

import com.sec.android.app.clockpackage.common.util.Log;
import com.sec.android.app.clockpackage.worldclock.model.BixbyListItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the weather server's JSON answers. The city search answers
 * {"location": {"placeId": [...], "city": [...], "address": [...], "countryCode": [...],
 * "adminDistrictCode": [...]}} (one array entry per place); the detail request answers an array of
 * {"id", "link", "v3-location-point": {"location": {"city", "country", "countryCode", "address",
 * "ianaTimeZone"}}, "v3-wx-observations-current": {"temperature", "iconCode", "wxPhraseLong",
 * "dayOrNight"}}. A malformed answer gives null.
 */
public class TwcWeatherJsonParser {
    private static final String TAG = "TwcWeatherJsonParser";

    /**
     * The places of the search answer in the given country and state (when named). Places whose
     * name is the spoken city win over the others.
     */
    public ArrayList<BixbyListItem> parseCityPlaceId(String text, String countryCode, String stateCode, String cityName) {
        ArrayList<BixbyListItem> places = new ArrayList<>();
        // Holds the same item objects as places, namely those whose city equals cityName ignoring
        // case.
        ArrayList<BixbyListItem> sameName = new ArrayList<>();
        try {
            JSONObject location = new JSONObject(text).getJSONObject("location");
            // placeId sets the loop length. The other arrays are read at the same index through
            // entry, so a shorter array yields null instead of throwing.
            JSONArray ids = location.getJSONArray("placeId");
            for (int i = 0; i < ids.length(); i++) {
                String country = entry(location, "countryCode", i);
                String state = entry(location, "adminDistrictCode", i);
                // A null countryCode or stateCode turns that filter off. A place with no country
                // entry reads as null, which equalsIgnoreCase rejects, so it is skipped whenever a
                // country is asked for. For example, "US" with a null state keeps every US place.
                if ((countryCode != null && !countryCode.equalsIgnoreCase(country))
                        || (stateCode != null && !stateCode.equalsIgnoreCase(state))) {
                    continue;
                }
                BixbyListItem item = new BixbyListItem();
                item.setPlaceId(ids.getString(i));
                item.setCityName(entry(location, "city", i));
                item.setAddress(entry(location, "address", i));
                item.setCountryCode(country);
                places.add(item);
                // equalsIgnoreCase is false for a null cityName, so sameName stays empty and every
                // filtered place is returned.
                if (item.getCityName() != null && item.getCityName().equalsIgnoreCase(cityName)) {
                    sameName.add(item);
                }
            }
        } catch (JSONException e) {
            Log.secE(TAG, "parseCityPlaceId : " + e);
            return null;
        }
        // With cities "Paris" and "Paris-l'Hôpital" and cityName "paris", only the first is
        // returned. When nothing matches, all filtered places come back, possibly none.
        return sameName.isEmpty() ? places : sameName;
    }

    public ArrayList<BixbyListItem> parseBixbyCityData(String text) {
        ArrayList<BixbyListItem> cities = new ArrayList<>();
        try {
            // One answer lacking its location, conditions, city, time zone, temperature or icon
            // code throws and discards every city, not just that one.
            JSONArray answers = new JSONArray(text);
            for (int i = 0; i < answers.length(); i++) {
                JSONObject answer = answers.getJSONObject(i);
                JSONObject location = answer.getJSONObject("v3-location-point").getJSONObject("location");
                JSONObject current = answer.getJSONObject("v3-wx-observations-current");
                BixbyListItem item = new BixbyListItem();
                item.setPlaceId(answer.optString("id"));
                item.setWebLink(answer.optString("link"));
                item.setCityName(location.getString("city"));
                item.setCountryName(location.optString("country"));
                item.setCountryCode(location.optString("countryCode"));
                // The country name stands in only when the address key is missing; a present but
                // empty address is kept.
                item.setAddress(location.optString("address", location.optString("country")));
                item.setTimeZone(location.getString("ianaTimeZone"));
                // getInt truncates a fractional number, so 21.6 becomes 21.
                item.setCurrentTemperature(current.getInt("temperature"));
                item.setWeatherIconNum(current.getInt("iconCode"));
                item.setWxPhraseLong(current.optString("wxPhraseLong"));
                item.setDayOrNight(current.optString("dayOrNight"));
                cities.add(item);
            }
        } catch (JSONException e) {
            Log.secE(TAG, "parseBixbyCityData : " + e);
            return null;
        }
        return cities;
    }

    private static String entry(JSONObject location, String name, int index) {
        JSONArray values = location.optJSONArray(name);
        // With countryCode ["US", null], index 0 gives "US", while index 1 and index 2 both give
        // null.
        return values == null || values.isNull(index) ? null : values.optString(index);
    }
}
