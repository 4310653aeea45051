package com.sec.android.app.clockpackage.alarm.util;

import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.text.format.DateFormat;

import com.sec.android.app.clockpackage.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Date;

/**
 * The celebrity voices of a Bixby briefing alarm. A voice is a downloaded pack: a folder under
 * files/celebrity_voice named after the celebrity, holding its "preview" sound and, for a pack that
 * runs out, an "expiry" file with the time (milliseconds) it does. The path of a voice is its folder.
 */
public class AlarmUtil {
    private static final String PREFS = "alarm_celebrity_voice";
    private static final String KEY_PATH = "celebrity_voice_path";

    /** The folder that holds the downloaded voices. */
    public static File getCelebVoiceDir(Context context) {
        return new File(context.getFilesDir(), "celebrity_voice");
    }

    public static boolean isExistCelebrityVoice(Context context) {
        File[] voices = getCelebVoiceDir(context).listFiles(File::isDirectory);
        return voices != null && voices.length > 0;
    }

    public static boolean isValidCelebrityVoicePath(Context context, String path) {
        return path != null && !path.isEmpty() && new File(path).isDirectory()
                && getCelebVoiceDir(context).getAbsolutePath().equals(new File(path).getParent());
    }

    /** The time the voice runs out, or 0 when it doesn't. */
    private static long getExpiryTime(String path) {
        File expiry = new File(path, "expiry");
        if (!expiry.isFile()) {
            return 0;
        }
        try (FileInputStream in = new FileInputStream(expiry)) {
            byte[] bytes = new byte[(int) expiry.length()];
            int read = in.read(bytes);
            return Long.parseLong(new String(bytes, 0, Math.max(read, 0)).trim());
        } catch (IOException | NumberFormatException e) {
            return 0;
        }
    }

    public static boolean isExpiredCelebVoice(Context context, String path) {
        long expiry = path == null ? 0 : getExpiryTime(path);
        return expiry != 0 && expiry <= System.currentTimeMillis();
    }

    /** The voice's name and, for a voice that runs out, the date and time it does (or did). */
    public static String getCelebVoiceSubTextValue(Context context, boolean isExpired, String path) {
        String name = new File(path).getName();
        long expiry = getExpiryTime(path);
        if (expiry == 0) {
            return name;
        }
        Date date = new Date(expiry);
        String when = DateFormat.getDateFormat(context).format(date) + " " + DateFormat.getTimeFormat(context).format(date);
        return context.getString(isExpired ? R.string.alarm_celeb_voice_expired : R.string.alarm_celeb_voice_until, name, when);
    }

    public static String getCelebVoicePreviewUri(Context context, String path) {
        return Uri.fromFile(new File(path, "preview")).toString();
    }

    /** The voice last chosen on the celebrity voice screen. */
    public static String getCelebVoicePathPreference(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_PATH, null);
    }

    public static void setCelebVoicePathPreference(Context context, String path) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_PATH, path).apply();
    }

    /** Tells that the celebrity voice can't be turned on: no voice has been downloaded. */
    public static void displayCanNotTurnOnDialog(Context context) {
        new AlertDialog.Builder(context)
                .setMessage(R.string.alarm_celeb_voice_none)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
