/*
 * Builds and serves an in-memory catalogue of world-clock cities from parallel string-array
 * resources that share one index per city. initCity must run first: loadCities parses the arrays
 * into City objects held in a map and an index-ordered array, and loadCitiesID then reuses that
 * array's length to build an index-to-label map. Every label has the form "name / country" and
 * serves as the map key, so a label returned by one lookup can be passed back to
 * findCity_objectByName. The list builders sort copies of the loaded cities by collated name or by
 * raw offset and turn them into ListItem rows. All state is static and shared, and removeCity
 * clears it.
 */
package com.sec.android.app.clockpackage.worldclock;

import android.content.Context;

import com.sec.android.app.CscFeature;
import com.sec.android.app.clockpackage.worldclock.common.ListItem;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.TreeSet;

/**
 * Static holder only; every method reads or replaces the shared fields below, so callers see
 * whatever the last load or sort left behind.
 */
public class CityManager {
    /**
     * Keyed by "name / country"; when two resource entries produce the same label, the later one
     * overwrites the earlier and only the array below keeps both.
     */
    public static HashMap<String, City> cities = null;
    /**
     * Maps each resource array position to that city's "name / country" label, letting a stored
     * integer be turned back into a key for cities.
     */
    public static HashMap<Integer, String> citiesID = null;
    /**
     * Set to the length of the city name array on each load; the other per-city arrays are indexed
     * with the same positions and must be at least this long.
     */
    public static int CITY_COUNT = 0;
    /** Whether the saved cities came back from a backup (set by the world-clock repository). */
    public static boolean isCityRestored = false;
    /**
     * Only filled by getCitiesByName, so it stays null until that has run at least once and
     * setupCityListByGMT depends on it.
     */
    public static City[] citiesByName;
    /**
     * Filled in resource order, one slot per city, including those whose label collided in the
     * map; the offset search and the timezone search walk it in this order.
     */
    public static City[] citiesByRawOffset;

    /**
     * The order matters: loadCitiesID sizes its loop from citiesByRawOffset, which loadCities
     * creates, so reversing the two calls throws NullPointerException on a first load.
     */
    public static void initCity(Context ctx) {
        loadCities(ctx);
        loadCitiesID(ctx);
    }

    /**
     * Drops both maps and the city array; citiesByName is left as it was and still holds
     * references to the old City objects.
     */
    public static void removeCity() {
        unloadCities();
        unloadCitiesID();
    }

    /**
     * Rebuilds everything from resources, so calling it again after a locale change picks up the
     * translated names; any earlier map is cleared first.
     */
    public static void loadCities(Context ctx) {
        if (cities != null) {
            cities.clear();
            cities = null;
        }
        cities = new HashMap<>();
        String[] cityname_pinyin = null;
        String[] countries_pinyin = null;

        // These arrays are parallel: position i in names, map indexes, zones, zoom, alignment,
        // latitude and longitude all describe the same city, while the country and country pinyin
        // arrays are indexed by the map index instead.
        String[] cityname = ctx.getResources().getStringArray(R.array.city_names);
        String[] maptables = ctx.getResources().getStringArray(R.array.map_index_list);
        String[] countries = ctx.getResources().getStringArray(R.array.country_names);
        // With this CSC flag on, entry 33 of the country names becomes a single space, so labels
        // for those cities end in " / " plus a space; loadCitiesID applies the same change so both
        // maps build matching labels.
        if (CscFeature.getInstance().getEnableStatus("CscFeature_Clock_DisableIsraelCountry")) {
            countries[33] = new String(" ");
        }
        // Matches any locale whose language equals Locale.CHINA's, so other regions with the same
        // language also load the pinyin arrays used for sorting.
        if (Locale.getDefault().getLanguage().equals(java.util.Locale.CHINA.getLanguage())) {
            cityname_pinyin = ctx.getResources().getStringArray(R.array.city_names_pinyin);
            countries_pinyin = ctx.getResources().getStringArray(R.array.country_names_pinyin);
        }
        String[] timeZone = ctx.getResources().getStringArray(R.array.timezone);
        String[] textAlign = ctx.getResources().getStringArray(R.array.zoom_textalign);
        String[] zoomlevel = ctx.getResources().getStringArray(R.array.zoom_level);
        String[] x_latitude = ctx.getResources().getStringArray(R.array.x_latitude);
        String[] y_longitude = ctx.getResources().getStringArray(R.array.y_longitude);

        // Example: a 400-entry name array gives CITY_COUNT 400 and a 400-slot array, and a shorter
        // zoom or latitude array would throw ArrayIndexOutOfBoundsException inside this loop.
        CITY_COUNT = cityname.length;
        citiesByRawOffset = new City[CITY_COUNT];

        int idxCityRawOffset = 0;
        for (int i = 0; i < CITY_COUNT; i++) {
            // Each numeric resource is parsed with valueOf, so a non-numeric entry throws
            // NumberFormatException and aborts the load with the map only partly filled.
            int zoomlv = Integer.valueOf(zoomlevel[i]).intValue();
            int textal = Integer.valueOf(textAlign[i]).intValue();
            float latitude = Float.valueOf(x_latitude[i]).floatValue();
            float longitude = Float.valueOf(y_longitude[i]).floatValue();
            int mapindex = Integer.valueOf(maptables[i]).intValue();
            // When this flag is on, map index 64 is redirected to 17 before both the country
            // lookup and the flag lookup, so the city takes entry 17's country name and flag
            // image.
            if (CscFeature.getInstance().getEnableStatus("CscFeature_Clock_ReplaceNameTaiwanWithTaipei")) {
                if (mapindex == 64) {
                    mapindex = 17;
                }
            }
            // The flag resource is chosen from the map index, not from the city position, so all
            // cities sharing a map index share a flag.
            int nationalFlag = getFlagResourceID(mapindex);

            // The -1 and the position i are passed straight to City; i is the same value that
            // loadCitiesID later uses as the unique-ID key.
            City city = new City(cityname[i], countries[mapindex], timeZone[i], -1, zoomlv,
                    textal, i, latitude, longitude, nationalFlag);
            // The locale is read again here rather than reused from above, so the pinyin arrays
            // must be non-null whenever this condition is true.
            if (Locale.getDefault().getLanguage().equals(Locale.CHINA.getLanguage())) {
                city.setPinYin(cityname_pinyin[i], countries_pinyin[mapindex]);
            }

            // String.valueOf makes a null name read as "null" rather than throw; the resulting
            // label is the lookup key used by findCity_objectByName.
            cities.put(new StringBuilder(String.valueOf(cityname[i])).append(" / ").append(countries[mapindex])
                    .toString(), city);

            // The counter always equals i, since every city is stored, so the array keeps resource
            // order.
            citiesByRawOffset[idxCityRawOffset++] = city;
        }
    }

    /**
     * Everything happens inside the cities null check, so if cities is already null the array is
     * left untouched.
     */
    public static void unloadCities() {
        if (cities != null) {
            cities.clear();
            cities = null;

            // Slots are nulled one by one before the array reference itself is dropped.
            if (citiesByRawOffset != null) {
                for (int idxCityRawOffset = 0; idxCityRawOffset < citiesByRawOffset.length; ++idxCityRawOffset) {
                    citiesByRawOffset[idxCityRawOffset] = null;
                }
            }

            citiesByRawOffset = null;
        }
    }

    /**
     * Reads the name, map index and country arrays again and repeats both CSC adjustments so that
     * every label here matches a key in the cities map.
     */
    public static void loadCitiesID(Context ctx) {
        if (citiesID != null) {
            citiesID.clear();
            citiesID = null;
        }
        citiesID = new HashMap<>();

        String[] cityname = ctx.getResources().getStringArray(R.array.city_names);
        String[] maptables = ctx.getResources().getStringArray(R.array.map_index_list);
        String[] countries = ctx.getResources().getStringArray(R.array.country_names);
        if (CscFeature.getInstance().getEnableStatus("CscFeature_Clock_DisableIsraelCountry")) {
            countries[33] = new String(" ");
        }

        // The bound comes from citiesByRawOffset, not from the name array, so loadCities must have
        // run and left the array non-null.
        for (int i = 0; i < citiesByRawOffset.length; i++) {
            int mapindex = Integer.valueOf(maptables[i]).intValue();
            if (CscFeature.getInstance().getEnableStatus("CscFeature_Clock_ReplaceNameTaiwanWithTaipei")) {
                if (mapindex == 64) {
                    mapindex = 17;
                }
            }
            // Keys are boxed positions 0 to CITY_COUNT-1; findCity_objectByUniqueID looks them up
            // with the same Integer.
            citiesID.put(i, new StringBuilder(String.valueOf(cityname[i])).append(" / ").append(
                    countries[mapindex]).toString());
        }
    }

    /**
     * Safe to call repeatedly; a null map is skipped.
     */
    public static void unloadCitiesID() {
        if (citiesID != null) {
            citiesID.clear();
            citiesID = null;
        }
    }

    /**
     * Guarded on the map, but it loops over the array; unloadCities clears both together, so they
     * are null or non-null at the same time after a load or unload.
     */
    public static void cleanDBSelected() {
        if (cities != null) {
            for (City c : citiesByRawOffset) {
                c.setDBSelected(false);
            }
        }
    }

    /**
     * Builds a label per city, drops duplicate labels through the TreeSet and keeps the last City
     * for each in the Hashtable, then re-sorts the labels with a locale collator and maps them
     * back to City objects.
     */
    public static City[] getCitiesByName() {
        TreeSet<String> ts = new TreeSet();
        Hashtable<String, City> ht = new Hashtable();
        try {
            for (City c : citiesByRawOffset) {
                // Under the Chinese-language check the key is built from the pinyin name and
                // country, so the collator sorts by romanised spelling rather than by characters.
                if (Locale.getDefault().getLanguage().equals(Locale.CHINA.getLanguage())) {
                    ts.add(new StringBuilder(String.valueOf(c.getName_pinyin())).append(" / ")
                            .append(c.getCountry_pinyin()).toString());
                    ht.put(new StringBuilder(String.valueOf(c.getName_pinyin())).append(" / ")
                            .append(c.getCountry_pinyin()).toString(), c);

                } else {
                    ts.add(new StringBuilder(String.valueOf(c.getName())).append(" / ")
                            .append(c.getCountry()).toString());
                    ht.put(new StringBuilder(String.valueOf(c.getName())).append(" / ")
                            .append(c.getCountry()).toString(), c);

                }
            }
        } catch (NullPointerException e) {
            // A null citiesByRawOffset, before any load or after an unload, lands here and leaves
            // both collections empty, so the method returns an empty array.
            e.printStackTrace();
        }
        Iterator<String> it = ts.iterator();
        // Sized from the de-duplicated set, so the result can be shorter than citiesByRawOffset
        // when labels collide.
        City[] c = new City[ts.size()];
        int n = 0;
        ArrayList<String> list = new ArrayList<>();
        while (it.hasNext()) {
            list.add(it.next());
        }
        // The TreeSet already sorted by code point; the collator uses only the language, so
        // "Zürich" and "Zagreb" are ordered by the language's rules and not by raw character
        // values.
        Collator collator = Collator.getInstance(new Locale(Locale.getDefault().getLanguage()));
        Collections.sort(list, collator);
        for (String l : list) {
            c[n++] = ht.get(l);
        }
        // Stores the new order in the shared field, which setupCityListByGMT later sorts in place.
        citiesByName = c;
        return c;
    }

    /**
     * Works from the map, so cities whose label collided appear once; the map must be loaded,
     * because a null map throws NullPointerException here.
     */
    public static City[] getCitiesByOffset() {
        City[] c = cities.values().toArray(new City[0]);

        // Larger offsets come first: c1 at 3600000 ms and c2 at 0 give 0 - 3600000, a negative
        // value, so c1 sorts ahead.
        Arrays.sort(c, new Comparator<City>() {
            @Override
            public int compare(City c1, City c2) {
                int off1 = c1.getRawOffsetMillis();
                int off2 = c2.getRawOffsetMillis();
                if (off1 != off2) {
                    return off2 - off1;
                } else {
                    // Ties are broken by name in ascending order: c1 "Berlin" against c2 "Paris"
                    // gives a positive compareTo, so -1 is returned and Berlin comes first.
                    int nameOrder = c2.getName().compareTo(c1.getName());
                    if (nameOrder < 0) {
                        return 1;
                    } else if (nameOrder > 0) {
                        return -1;
                    }
                    return 0;
                }
            }
        });
        return c;
    }

    /**
     * Returns the label of the first city in resource order whose local raw offset equals the
     * argument, so of several cities in one zone the earliest entry wins.
     */
    public static String findCityByOffset(int offset) {
        for (City c : citiesByRawOffset) {
            // Exact integer match only; an offset no city has falls through to the empty string.
            if (c.getLocalRawOffset() == offset) {
                return new StringBuilder(String.valueOf(c.getName())).append(" / ").append(
                        c.getCountry()).toString();
            }
        }
        return "";
    }

    /**
     * Sorts citiesByName in place by offset, largest first, and turns it into ListItem rows;
     * getCitiesByName must have run, or the caught exceptions leave an empty list.
     */
    public static ArrayList<ListItem> setupCityListByGMT() {
        ArrayList<ListItem> items = new ArrayList();

        // Returns 0 for equal offsets and Arrays.sort on objects is stable, so cities in one
        // offset keep the collated name order they had in citiesByName.
        Comparator<City> byOffset = new Comparator<City>() {
            public int compare(City c1, City c2) {
                try {
                    int off1 = c1.getRawOffsetMillis();
                    int off2 = c2.getRawOffsetMillis();
                    if (off1 != off2) {
                        return off2 - off1;
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                return 0;
            }
        };
        try {
            // Sorting in place also changes the order later readers of citiesByName see, until
            // getCitiesByName runs again.
            Arrays.sort(citiesByName, byOffset);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        City[] sortedCities = citiesByName;
        try {
            int count = sortedCities.length;
            for (int index = 0; index < count; index++) {
                City c = sortedCities[index];
                String name = c.getName();
                String country = c.getCountry();
                // The row text is always the display name and country, even in Chinese locales
                // where the pinyin was used only for ordering.
                items.add(new ListItem(new StringBuilder(String.valueOf(name)).append(" / ").append(country).toString(), c.getGMT(), c.getRawOffsetMillis(), c.getNationalFlag()));
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Calls getCitiesByName on every use, so each call re-reads the current locale and refreshes
     * citiesByName.
     */
    public static ArrayList<ListItem> setupCityListByName() {
        City[] city = getCitiesByName();
        ArrayList<ListItem> items = new ArrayList();
        City[] sortedCities = city;

        try {
            int count = sortedCities.length;
            // A null City in the array stops the loop through the caught exception, keeping the
            // rows built so far.
            int index = 0;
            while (index < count) {
                City c = sortedCities[index];
                String name = c.getName();
                String country = c.getCountry();
                items.add(new ListItem(new StringBuilder(String.valueOf(name)).append(" / ").append(country).toString(), c.getGMT(), c.getRawOffsetMillis(), c.getNationalFlag()));
                index++;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * A timezone ID match is tried first across all cities; only when none matches does the offset
     * search run, and an exception in either returns the empty string.
     */
    public static String findCityByTimezoneID(String id, int _offset) {
        try {
            if (citiesByRawOffset != null) {
                for (City c : citiesByRawOffset) {
                    // An ID that is null throws here only if a city's own ID is null, since equals
                    // is called on the city's value; a null argument just never matches.
                    if (c.getTimeZoneID().equals(id)) {
                        return new StringBuilder(String.valueOf(c.getName())).append(" / ").append(
                                c.getCountry()).toString();
                    }
                }
            }
            // The fallback is reached both when no ID matches and when citiesByRawOffset is null;
            // in the second case findCityByOffset throws, which the catch below turns into an
            // empty string.
            return findCityByOffset(_offset);
        } catch (NullPointerException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Expects the exact "name / country" label, including spacing; any other form, or a call
     * before loading, returns null.
     */
    public static City findCity_objectByName(String cityCountry) {
        if (cities != null && cityCountry != null) {
            return cities.get(cityCountry);
        }

        return null;
    }

    /**
     * Returns the label stored for a resource position, or null when the map is unloaded, the
     * argument is null, or the position is out of range.
     */
    public static String findCity_objectByUniqueID(Integer cityUniqueID) {
        String resultName = null;
        if (citiesID != null && cityUniqueID != null) {
            resultName = citiesID.get(cityUniqueID);
            if (resultName == null) {
                resultName = null;
            }
        }
        return resultName;
    }

    public static void setIsCityRestored(boolean restored) {
        isCityRestored = restored;
    }

    /** The city saved under a unique ID (its position in the city arrays), or null. */
    public static City findCityByUniqueId(int cityUniqueID) {
        return findCity_objectByName(findCity_objectByUniqueID(cityUniqueID));
    }

    /** The first city, in resource order, whose own name (without the country) is this one, or null. */
    public static City findCityByName(String cityName) {
        if (citiesByRawOffset != null && cityName != null) {
            for (City c : citiesByRawOffset) {
                if (cityName.equalsIgnoreCase(c.getName())) {
                    return c;
                }
            }
        }
        return null;
    }

    /**
     * Produces bare names in collated order, pinyin under the Chinese-language check, and also
     * refreshes citiesByName as a side effect.
     */
    public static ArrayList<String> getCitiesOrderByName() {
        City[] city = getCitiesByName();
        ArrayList<String> items = new ArrayList();

        if (Locale.getDefault().getLanguage().equals(Locale.CHINA.getLanguage())) {
            for (City c : city) {
                items.add(c.getName_pinyin());
            }
        } else {
            for (City c : city) {
                items.add(c.getName());
            }
        }
        return items;
    }

    /**
     * Maps a country map index to a flag drawable resource ID that is stored on each City; the
     * values are fixed resource IDs used as given.
     */
    public static int getFlagResourceID(int mapIndex) {
        // This initial value is what the cases that only break return, namely 24, 90, 98, 110, 116
        // and 160.
        int mapId = 2130837944;

        switch (mapIndex) {
            case 0:
                mapId = 2130837894;
                break;
            case 1:
                mapId = 2130837895;
                break;
            case 2:
                mapId = 2130837896;
                break;
            case 3:
                mapId = 2130837898;
                break;
            case 4:
                mapId = 2130837899;
                break;
            case 5:
                mapId = 2130837900;
                break;
            case 6:
                mapId = 2130837901;
                break;
            case 7:
                mapId = 2130837903;
                break;
            case 8:
                mapId = 2130837905;
                break;
            case 9:
                mapId = 2130837908;
                break;
            case 10:
                mapId = 2130837909;
                break;
            case 11:
                mapId = 2130837912;
                break;
            case 12:
                mapId = 2130837914;
                break;
            case 13:
                mapId = 2130837916;
                break;
            case 14:
                mapId = 2130837918;
                break;
            case 15:
                mapId = 2130837920;
                break;
            case 16:
                mapId = 2130837923;
                break;
            case 17:
                mapId = 2130837924;
                break;
            case 18:
                mapId = 2130837925;
                break;
            case 19:
                mapId = 2130837930;
                break;
            case 20:
                mapId = 2130837931;
                break;
            case 21:
                mapId = 2130837935;
                break;
            case 22:
                mapId = 2130837940;
                break;
            case 23:
                mapId = 2130837943;
                break;
            // No assignment here, so this index keeps the initial value set above.
            case 24:
                break;
            case 25:
                mapId = 2130837947;
                break;
            case 26:
                mapId = 2130837948;
                break;
            case 27:
                mapId = 2130837950;
                break;
            case 28:
                mapId = 2130837959;
                break;
            case 29:
                mapId = 2130837961;
                break;
            case 30:
                mapId = 2130837962;
                break;
            case 31:
                mapId = 2130837963;
                break;
            case 32:
                mapId = 2130837965;
                break;
            // This is the only case that reads a CSC flag; when it is on, the result equals the
            // value used by case 171 and the default.
            case 33:
                if (CscFeature.getInstance().getEnableStatus("CscFeature_Clock_DisableIsraelCountry")) {
                    mapId = 2130838008;
                } else {
                    mapId = 2130837966;
                }
                break;
            case 34:
                mapId = 2130837967;
                break;
            case 35:
                mapId = 2130837969;
                break;
            case 36:
                mapId = 2130837971;
                break;
            case 37:
                mapId = 2130837972;
                break;
            case 38:
                mapId = 2130837973;
                break;
            case 39:
                mapId = 2130837976;
                break;
            case 40:
                mapId = 2130837981;
                break;
            case 41:
                mapId = 2130837985;
                break;
            case 42:
                mapId = 2130837992;
                break;
            case 43:
                mapId = 2130837994;
                break;
            case 44:
                mapId = 2130837996;
                break;
            case 45:
                mapId = 2130837999;
                break;
            case 46:
                mapId = 2130838002;
                break;
            case 47:
                mapId = 2130838010;
                break;
            case 48:
                mapId = 2130838013;
                break;
            case 49:
                mapId = 2130838014;
                break;
            case 50:
                mapId = 2130838015;
                break;
            case 51:
                mapId = 2130838016;
                break;
            case 53:
                mapId = 2130838019;
                break;
            case 54:
                mapId = 2130838020;
                break;
            case 55:
                mapId = 2130837979;
                break;
            case 56:
                mapId = 2130838024;
                break;
            case 57:
                mapId = 2130838025;
                break;
            case 58:
                mapId = 2130838028;
                break;
            case 59:
                mapId = 2130838034;
                break;
            case 60:
                mapId = 2130838021;
                break;
            case 61:
                mapId = 2130838038;
                break;
            case 62:
                mapId = 2130838039;
                break;
            case 63:
                mapId = 2130838042;
                break;
            case 64:
                mapId = 2130838045;
                break;
            case 65:
                mapId = 2130838048;
                break;
            case 66:
                mapId = 2130838050;
                break;
            case 67:
                mapId = 2130838051;
                break;
            case 68:
                mapId = 2130838055;
                break;
            case 69:
                mapId = 2130838056;
                break;
            case 70:
                mapId = 2130838054;
                break;
            case 71:
                mapId = 2130838057;
                break;
            case 72:
                mapId = 2130838060;
                break;
            case 73:
                mapId = 2130838061;
                break;
            case 74:
                mapId = 2130838062;
                break;
            case 75:
                mapId = 2130837915;
                break;
            case 76:
                mapId = 2130838043;
                break;
            case 77:
                mapId = 2130837936;
                break;
            case 78:
                mapId = 2130837927;
                break;
            case 79:
                mapId = 2130837949;
                break;
            case 80:
                mapId = 2130837941;
                break;
            case 81:
                mapId = 2130837970;
                break;
            case 82:
                mapId = 2130838000;
                break;
            case 83:
                mapId = 2130837984;
                break;
            case 84:
                mapId = 2130838052;
                break;
            case 85:
                mapId = 2130837939;
                break;
            case 86:
                mapId = 2130838012;
                break;
            case 87:
                mapId = 2130837964;
                break;
            case 88:
                mapId = 2130837987;
                break;
            case 89:
                mapId = 2130837921;
                break;
            case 90:
                break;
            case 91:
                mapId = 2130837977;
                break;
            case 92:
                mapId = 2130838031;
                break;
            case 93:
                mapId = 2130837911;
                break;
            case 94:
                mapId = 2130837975;
                break;
            case 95:
                mapId = 2130837955;
                break;
            case 96:
                mapId = 2130837906;
                break;
            case 97:
                mapId = 2130837910;
                break;
            case 98:
                break;
            case 99:
                mapId = 2130837993;
                break;
            case 100:
                mapId = 2130837954;
                break;
            case 101:
                mapId = 2130837932;
                break;
            case 102:
                mapId = 2130838030;
                break;
            case 103:
                mapId = 2130838044;
                break;
            case 104:
                mapId = 2130838047;
                break;
            case 105:
                mapId = 2130837933;
                break;
            case 106:
                mapId = 2130838018;
                break;
            case 107:
                mapId = 2130837919;
                break;
            case 108:
                mapId = 2130838046;
                break;
            case 109:
                mapId = 2130838029;
                break;
            case 110:
                break;
            case 111:
                mapId = 2130838033;
                break;
            case 112:
                mapId = 2130837913;
                break;
            case 113:
                mapId = 2130837956;
                break;
            case 114:
                mapId = 2130838037;
                break;
            case 115:
                mapId = 2130837953;
                break;
            case 116:
                break;
            case 117:
                mapId = 2130838066;
                break;
            case 118:
                mapId = 2130837929;
                break;
            case 119:
                mapId = 2130838053;
                break;
            case 120:
                mapId = 2130838040;
                break;
            case 121:
                mapId = 2130837968;
                break;
            case 122:
                mapId = 2130837974;
                break;
            case 123:
                mapId = 2130838005;
                break;
            case 124:
                mapId = 2130837897;
                break;
            case 125:
                mapId = 2130838065;
                break;
            case 126:
                mapId = 2130837982;
                break;
            case 127:
                mapId = 2130837938;
                break;
            case 128:
                mapId = 2130837986;
                break;
            case 129:
                mapId = 2130838003;
                break;
            case 130:
                mapId = 2130837904;
                break;
            case 131:
                mapId = 2130837997;
                break;
            case 132:
                mapId = 2130838026;
                break;
            case 133:
                mapId = 2130838036;
                break;
            case 134:
                mapId = 2130837978;
                break;
            case 135:
                mapId = 2130838059;
                break;
            case 136:
                mapId = 2130838009;
                break;
            case 137:
                mapId = 2130837922;
                break;
            case 138:
                mapId = 2130838004;
                break;
            case 139:
                mapId = 2130837990;
                break;
            case 140:
                mapId = 2130838001;
                break;
            case 141:
                mapId = 2130838049;
                break;
            case 142:
                mapId = 2130837951;
                break;
            case 143:
                mapId = 2130837917;
                break;
            case 144:
                mapId = 2130838011;
                break;
            case 145:
                mapId = 2130838041;
                break;
            case 146:
                mapId = 2130837995;
                break;
            case 147:
                mapId = 2130837991;
                break;
            case 148:
                mapId = 2130837957;
                break;
            case 149:
                mapId = 2130838006;
                break;
            case 150:
                mapId = 2130837998;
                break;
            case 151:
                mapId = 2130837960;
                break;
            case 152:
                mapId = 2130838023;
                break;
            case 153:
                mapId = 2130837926;
                break;
            case 154:
                mapId = 2130838017;
                break;
            case 155:
                mapId = 2130837937;
                break;
            case 156:
                mapId = 2130838064;
                break;
            case 157:
                mapId = 2130837934;
                break;
            case 158:
                mapId = 2130837983;
                break;
            case 159:
                mapId = 2130837942;
                break;
            case 160:
                break;
            case 161:
                mapId = 2130837958;
                break;
            case 162:
                mapId = 2130837980;
                break;
            case 163:
                mapId = 2130837988;
                break;
            case 164:
                mapId = 2130838032;
                break;
            case 165:
                mapId = 2130837902;
                break;
            case 166:
                mapId = 2130837928;
                break;
            case 167:
                mapId = 2130838063;
                break;
            case 168:
                mapId = 2130838058;
                break;
            case 169:
                mapId = 2130838035;
                break;
            case 170:
                mapId = 2130838027;
                break;
            case 171:
                mapId = 2130838008;
                break;
            case 172:
                mapId = 2130838007;
                break;
            // Covers every index without its own case, including 52, negative numbers and anything
            // above 172, so an unexpected map index still yields a resource ID rather than
            // failing.
            default:
                mapId = 2130838008;
        }

        return mapId;
    }

}
