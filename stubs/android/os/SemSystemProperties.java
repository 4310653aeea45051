// Stand-in for Samsung's android.os.SemSystemProperties (system property reads). Reads the
// platform's system properties; the country ISO comes from ro.csc.countryiso_code, else the locale.
package android.os;

import java.util.Locale;

public class SemSystemProperties {
    public static String get(String key) {
        return SystemProperties.get(key);
    }

    public static String get(String key, String def) {
        return SystemProperties.get(key, def);
    }

    public static int getInt(String key, int def) {
        return SystemProperties.getInt(key, def);
    }

    public static String getCountryIso() {
        String iso = SystemProperties.get("ro.csc.countryiso_code");
        return iso.isEmpty() ? Locale.getDefault().getCountry() : iso;
    }
}
