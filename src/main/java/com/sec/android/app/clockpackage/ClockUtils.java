/*
 * Static helpers for the clock app: device and feature checks from resources and system
 * properties, call, audio and network state, do-not-disturb decisions for alarms and timers,
 * stored user choices, consent dialogs, and ringtone lookup. Most methods are stateless reads, but
 * a few static fields hold shared state: a typeface cache, the last cover manager, and a ringtone
 * manager, cursor and title list that createRingtoneList fills and getRingtoneIndex reads.
 * createRingtoneList must run before getRingtoneIndex can return anything but -1. The weather
 * consent dialog can chain into the data permission popup, and both write small integer flags to
 * their own SharedPreferences files.
 */
package com.sec.android.app.clockpackage;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.INotificationManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.graphics.Outline;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.os.ServiceManager;
import android.os.SystemProperties;
import android.os.UserHandle;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.Settings;
import android.service.notification.ZenModeConfig;
import android.telephony.TelephonyManager;
import android.text.format.DateFormat;
import android.util.secutil.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.sdk.cover.ScoverManager;
import com.samsung.android.sem.SemAudioManager;
import com.samsung.android.telephony.MultiSimManager;
import com.sec.android.app.clockpackage.alarm.Alarm;
import com.sec.android.emergencymode.EmergencyManager;

import java.util.Calendar;
import java.util.Hashtable;
import java.util.Locale;

public class ClockUtils {

    /**
     * Clockpackage.
     */
    public static final String PKG_NAME = "com.sec.android.app.clockpackage";

    /**
     * Builtin apps.
     */
    public static final String PKG_NAME_VOICERECORDER = "com.sec.android.app.voicerecorder";
    public static final String PKG_NAME_FM = "com.sec.android.app.fm";
    public static final String PKG_NAME_SNOTE = "com.samsung.android.snote";
    public static final String PKG_NAME_VOICENOTE = "com.sec.android.app.voicenote";
    public static final String PKG_NAME_MEMO = "com.samsung.android.app.memo";

    private static final String TAG = "ClockUtils";
    private static final boolean DEBUG = true;
    /**
     * Replaced with a new instance on every isFlipCoverClose call, so it only ever holds the most
     * recent one.
     */
    private static ScoverManager mCoverManager;
    private static String alarmogg = "content://media/internal/audio/media/35"; // default
    // ring
    // tone
    // uri

    /**
     * BargeIn.
     */
    public static final String APP_PACKAGE_NAME_SVOICE = "com.vlingo.midas";
    /**
     * The same id is used to post and to cancel the ongoing notification, so
     * showBargeInNotification and hideBargeInNotification must keep sharing this value.
     */
    public static final int BARGIN_NOTI = 28673;
    public static final int LENGTH_SHORTEST = 0;
    public static final int LENGTH_SHORT = 1;
    public static final int LENGTH_MEDIUM = 2;
    public static final int LENGTH_LONG = 3;

    public static final int ALARM_ALERT_COUNT_DOWN_INTERVAL_RATIO = 4;

	/**
     * Dnd mode
     */
    public static final String ZEN_MODE = "zen_mode";
    public static final String DND_ALLOW_EXCEPTION = "dnd_allowexception";
    /**
     * These match the integers stored in the global zen_mode setting as the DND checks below read
     * it; ZEN_MODE_OFF also equals the default those reads use when the setting is absent.
     */
    public static final int ZEN_MODE_OFF = 0;
    public static final int ZEN_MODE_IMPORTANT_INTERRUPTIONS = 1;
    public static final int ZEN_MODE_NO_INTERRUPTIONS = 2;

	/**
	 * Shared ringtone state written only by createRingtoneList; mCursor stays open until the next
	 * createRingtoneList call closes it, and getRingtoneIndex returns -1 while mRingtoneManager is
	 * still null.
	 */
	private static RingtoneManager mRingtoneManager = null;
	private static Cursor mCursor = null;
	private static String[] mRingtoneList = null;	

    /**
     * Resolved once at class load, by name, from the framework's resources; getIdentifier returns
     * 0 for a name it cannot find, so an entry may be 0 on some builds.
     */
    private static final int[] sDaysShortest = {
            Resources.getSystem().getIdentifier("day_of_week_shortest_sunday", "string", "android"),
            Resources.getSystem().getIdentifier("day_of_week_shortest_monday", "string", "android"),
            Resources.getSystem().getIdentifier("day_of_week_shortest_tuesday", "string", "android"),
            Resources.getSystem().getIdentifier("day_of_week_shortest_wednesday", "string", "android"),
            Resources.getSystem().getIdentifier("day_of_week_shortest_thursday", "string", "android"),
            Resources.getSystem().getIdentifier("day_of_week_shortest_friday", "string", "android"),
            Resources.getSystem().getIdentifier("day_of_week_shortest_saturday", "string", "android")};

    /**
     * Cache from asset font path to loaded Typeface, guarded by its own monitor in getTypeface so
     * a font is created at most once per successful load.
     */
    private static final Hashtable<String, Typeface> typefaceHashMap = new Hashtable<String, Typeface>();
	
	/**
	 * Checks and fills the cache under one lock, so two threads asking for the same font do not
	 * both create it. A failed load is logged and nothing is stored, so the call returns null and
	 * the next call tries to load it again.
	 */
	public static Typeface getTypeface(Context c, String fontName) {
		synchronized (typefaceHashMap) {
			if (!typefaceHashMap.containsKey(fontName)) {
				try {
					Typeface t = Typeface.createFromAsset(c.getAssets(), fontName);
					typefaceHashMap.put(fontName, t);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return typefaceHashMap.get(fontName);
		}
	}

	 public static boolean isEasyMode (Context context) {
	        boolean isEasy = false;
            // Both settings must read exactly 0 for easy mode; each defaults to 1 when absent, so
            // a device without these settings reports false.
            if (Settings.System.getInt(context.getContentResolver(), "easy_mode_switch", 1) ==0 &&
              Settings.System.getInt(context.getContentResolver(), "easy_mode_clock", 1) ==0){
                    Log.secE(TAG, "isEasyMode : true");
                    isEasy = true;
               } else {
                    Log.secE(TAG, "isEasyMode : false");
                    isEasy = false;
               }
	        return isEasy;
	}

    	 /**
     	* VOIP call status check
     	*/
    	public static boolean isInVoIPCall(Context context){
    		Log.secD(TAG, "isInVoIPCall new");
    		boolean isRinging;

    		AudioManager mAudioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
    		Log.secD(TAG, "mAudioManager.isVoiceCallActive = " + SemAudioManager.isVoiceCallActive(mAudioManager));
    		Log.secD(TAG, "mAudioManager.isRecordActive = " + SemAudioManager.isRecordActive(mAudioManager));

    		// Counts as a VoIP call only when a voice call and audio recording are both active at
    		// once; either one alone gives false.
    		if(SemAudioManager.isVoiceCallActive(mAudioManager) && SemAudioManager.isRecordActive(mAudioManager)){
    			isRinging = true;
    		}else{
    			isRinging = false;
    		}

    		Log.secD(TAG, "isInVoIPCall = " + isRinging);
    		return isRinging;
    	}

	public static boolean isInCallState(Context context) {
		boolean isInCall = false;
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// On a device whose slot-count property is 2, both SIM slots 0 and 1 are asked for their
		// call state; otherwise the single TelephonyManager state is used. Any non-idle state,
		// ringing or off-hook, as well as an active VoIP call, makes the result true.
		if(SystemProperties.getInt("ro.multisim.simslotcount",1) == 2){
			int simCallStatus1 = MultiSimManager.getCallState(0);
			int simCallStatus2 = MultiSimManager.getCallState(1);
			if (ClockUtils.isInVoIPCall(context) || (simCallStatus1 != TelephonyManager.CALL_STATE_IDLE)
					|| (simCallStatus2 != TelephonyManager.CALL_STATE_IDLE)) {
				isInCall = true;
			} 
		}else{
			if (ClockUtils.isInVoIPCall(context) || (tm.getCallState() != TelephonyManager.CALL_STATE_IDLE)) {
				isInCall = true;
			} 
		}
		return isInCall;
	}

    public static boolean checkNetAccessable(Context context) {
        ConnectivityManager mConnMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo mActiveNetworkInfo = mConnMgr.getActiveNetworkInfo();
        // True whenever the system reports any active network, without checking whether it has
        // finished connecting.
        if (mActiveNetworkInfo == null) {
            return false;
        } else {
            return true;
        }
    }
    
	/**
	 * Car mode
	 */
    public static boolean isDriveLinkRunning(Context context) {
        boolean result = false;
        try {
            // Any non-zero value of car_mode_on means running; if the setting does not exist the
            // exception is logged and false is returned.
            result = Settings.Secure.getInt(context.getContentResolver(),
                    "car_mode_on") != 0 ? true : false;
        } catch (Settings.SettingNotFoundException e) {
            Log.e(TAG, "SettingNotFoundException e = "+e);
        }
        return result;
    }

    //Mirrorlink 
    public static boolean isMirrorLinkRunning() {
        boolean result = false;
        // SystemProperties.get returns an empty string for an unset property, so only an explicit
        // "1" reports true.
        if (SystemProperties.get("net.mirrorlink.on").equals("1")) {
            result = true;
            Log.secD(TAG, "isMirrorLinkRunning true");
        }
        return result;
    }

    /**
     * Disable app
     */
    public static void showDiableAppDialog(Activity actv, String disableAppPackageName) {
        if (actv != null) {
            Intent disableApp = new Intent();
            disableApp.setClassName("com.sec.android.app.popupuireceiver",
                    "com.sec.android.app.popupuireceiver.DisableApp");
            disableApp.putExtra("app_package_name", disableAppPackageName);
            // Checks that the popup activity can be resolved before starting it, so a build
            // without that component logs instead of throwing ActivityNotFoundException. A null
            // activity does nothing.
            if (actv.getApplicationContext().getPackageManager()
                    .queryIntentActivities(disableApp, 0).size() > 0) {
                actv.startActivityForResult(disableApp, 0);
            } else {
                Log.secD(TAG, "Activity Not Found !");
            }
        }
    }

    public static void showBargeInNotification(Context context) {
	
        Resources sRes = context.getResources();
        Configuration conf = sRes.getConfiguration();
        Locale sCurrentLocale = Locale.getDefault();

        // Works out the language for the voice command words: the voicetalk_language setting when
        // set, otherwise a fallback derived from the default locale and the CSC country code
        // property.
        String voiceLocale = Settings.System.getString(context.getContentResolver(),
                "voicetalk_language");

        if (voiceLocale == null) {
            String lan = sCurrentLocale.getLanguage();
            String country = sCurrentLocale.getCountry();
            String country_code = SystemProperties.get("ro.csc.country_code");

            // The fallback checks run in this order, so a Korean-language device gets ko-KR even
            // when the country code names one of the regions tested next. Any other language keeps
            // its own code only when canSupportSvoice accepts it (or it is Brazilian Portuguese);
            // everything else falls back to en.
            if (Locale.getDefault().getLanguage().equals(Locale.KOREA.getLanguage())) {
                voiceLocale = "ko-KR";
            } else if ("Taiwan".equalsIgnoreCase(country_code)
                    || "Hong Kong".equalsIgnoreCase(country_code)) {
                voiceLocale = "en-US";
            } else if (Locale.getDefault().getCountry().equalsIgnoreCase("CN")) {
                voiceLocale = "zh-CN";
            } else if (Locale.getDefault().getCountry().equalsIgnoreCase("JP")) {
                voiceLocale = "ja-JP";
            } else {
                if (canSupportSvoice(lan) ||
                        ("pt".equals(lan) && "BR".equals(country))) {
                    voiceLocale = Locale.getDefault().getLanguage();
                } else {
                    voiceLocale = "en";
                }
                Log.secD(TAG, "voiceLocale : "+voiceLocale);
            }
        } else if (voiceLocale.equals("v-es-LA") || voiceLocale.equals("es-ES") ||
                  voiceLocale.equals("es-US")) {
            // A stored Spanish variant collapses to plain es, which the general branch below then
            // combines with the device's country.
            voiceLocale = "es";
        }

        // Chinese codes carry their own region; a value without a "-region" part, such as plain
        // zh, makes params[1] throw, the catch logs it, and conf keeps the device locale.
        if (voiceLocale.startsWith("zh")) {
            try {
                String[] params = voiceLocale.split("-");
                conf.locale = new Locale(params[0], params[1]);
            } catch (Exception e) {
                Log.secE(TAG, "Exception : " + e);
            }
        } else if ("pt-BR".equals(voiceLocale)) {
            String[] params = voiceLocale.split("-");
            if (params != null) {
                Locale bargeInLocale = new Locale(params[0], params[1]);
                conf.locale = bargeInLocale;
            }
        } else {
            // Only the language part of voiceLocale is used, with the device's country and
            // variant; for example voiceLocale fr on a device set to en_CA gives fr_CA.
            conf.locale = new Locale(voiceLocale.split("-")[0], sCurrentLocale.getCountry(),
                    sCurrentLocale.getVariant());
        }
        // Resources are switched to the voice language only long enough to read the command words;
        // until the update below restores sCurrentLocale, anything reading these Resources sees
        // the temporary locale.
        sRes.updateConfiguration(conf, null);

        String[] commands = sRes.getStringArray(R.array.alarm_alert_summary_array);

        // For zh-CN the second command word is replaced by the dedicated snooze string, read while
        // the Chinese configuration is still active.
        if ("zh-CN".equals(voiceLocale)) {
            commands[1] = sRes.getString(R.string.bargein_string_snooze);
        }

        // Restoring the locale before formatting makes the surrounding summary text come out in
        // the device language while the two command words stay in the voice language.
        conf.locale = sCurrentLocale;
        sRes.updateConfiguration(conf, null);

        String summary = context.getString(R.string.voice_input_control_alarm_summary,
                commands[0], commands[1]);

        String title = summary;
        NotificationManager notificationManager = (NotificationManager)context.
                getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification(R.drawable.stat_notify_voice_input,
                title,
                0);

        // Marked ongoing so the user cannot swipe it away; it stays until hideBargeInNotification
        // cancels BARGIN_NOTI.
        notification.flags |= Notification.FLAG_ONGOING_EVENT;

        Intent intent = new Intent();
        intent.setClassName("com.android.settings", "com.android.settings.VoiceInputControlSettings");
        // Tapping the notification opens the voice input control settings screen; request code 1
        // and flags 0 are passed to PendingIntent.getActivity.
        notification.contentIntent = PendingIntent.getActivity(context, 1, intent, 0);
        notificationManager.notify(BARGIN_NOTI, notification);
        Log.secD(TAG, "notify BARGIN_NOTI");
    }

    public static boolean canSupportSvoice(String lan) {
        // Takes a bare language code. Several Locale constants share one language (UK, US and
        // ENGLISH all give en), so the accepted set is en, ko, fr, de, it, ja plus the literal
        // strings ru, es, es-rES, es-rUS and zh; null gives false.
        return (Locale.UK.getLanguage().equals(lan)
                || Locale.US.getLanguage().equals(lan)
                || Locale.ENGLISH.getLanguage().equals(lan)
                || Locale.KOREA.getLanguage().equals(lan)
                || Locale.KOREAN.getLanguage().equals(lan)
                || Locale.FRANCE.getLanguage().equals(lan)
                || Locale.FRENCH.getLanguage().equals(lan)
                || Locale.GERMAN.getLanguage().equals(lan)
                || Locale.GERMANY.getLanguage().equals(lan)
                || Locale.ITALIAN.getLanguage().equals(lan)
                || Locale.ITALY.getLanguage().equals(lan)
                || "ru".equals(lan)
                || "es".equals(lan)
                || "es-rES".equals(lan)
                || "es-rUS".equals(lan)
                || "zh".equals(lan)
                || Locale.JAPAN.getLanguage().equals(lan)
                || Locale.JAPANESE.getLanguage().equals(lan));
    }

    public static void hideBargeInNotification(Context context) {
        NotificationManager notifiManager = (NotificationManager)context.getSystemService
                (Context.NOTIFICATION_SERVICE);
        // Cancelling an id with nothing posted has no effect, so this can be called whether or not
        // the notification is showing.
        notifiManager.cancel(BARGIN_NOTI);
        Log.secD(TAG, "cancel BARGIN_NOTI");
    }

    private static final String CONTEXT_AUTHORITY =
            "com.samsung.android.providers.context.log.use_app_feature_survey";

    /* NOTE: the given APP_ID or FEATURE String should be the same as defined
     * on the Context Provider.
    */
    public static void insertLog(Context context, String APP_ID, String FEATURE) {
        // Logs only when the provider package reports versionCode 2 or higher; a missing package
        // yields -1 and the call returns without doing anything. Insert failures are caught and
        // logged, never passed to the caller.
        int versionOfCP = getVersionOfContextProviders(context);
        if (versionOfCP >= 2) {
            Uri uriUsage = Uri.parse("content://" + CONTEXT_AUTHORITY);
            try {
                ContentResolver cr = context.getContentResolver();
                ContentValues cv = new ContentValues();
                cv.put("app_id", APP_ID);
                cv.put("feature", FEATURE);
                cr.insert(uriUsage, cv);

                Log.secD(TAG, "ContextProvider insertion operation is performed.");
            } catch (Exception e) {
                Log.secE(TAG, "Error while using the ContextProvider");
                Log.secE(TAG, e.toString());
            }
        }
    }

    private static int getVersionOfContextProviders(Context context) {
        // -1 marks the provider package as not installed.
        int versionCode = -1;
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(
                    "com.samsung.android.providers.context",
                    PackageManager.GET_META_DATA);
            versionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.secD(TAG, "[SW] Could not find ContextProvider");
        }
        return versionCode;
    }

    public static boolean isTablet(Context context) {
        // Each of these flags reads a boolean resource whose value comes from the resource set
        // matching the current device configuration.
        return context.getResources().getBoolean(R.bool.is_tablet);
    }

    public static boolean isTablet599dpi (Context context) {
        return context.getResources().getBoolean(R.bool.is_tablet_599dp);
    }

    public static boolean isTablet600dpi (Context context) {
        return context.getResources().getBoolean(R.bool.is_tablet_600dp);
    }

    public static boolean isTablet600dpTvdpi (Context context) {
        return context.getResources().getBoolean(R.bool.is_tablet_600dp_tvdpi);
    }

    public static boolean isTablet800dpi (Context context) {
        return context.getResources().getBoolean(R.bool.is_tablet_800dp);
    }

    public static boolean isTablet800dpMdpi (Context context) {
        return context.getResources().getBoolean(R.bool.is_tablet_800dp_mdpi);
    }

    public static boolean isTablet800dpXhdpi (Context context) {
        return context.getResources().getBoolean(R.bool.is_tablet_800dp_xhdpi);
    }

    public static boolean is320Hdpi (Context context) {
        return context.getResources().getBoolean(R.bool.is_320dp_hdpi);
    }

    public static boolean is320Ldpi (Context context) {
        return context.getResources().getBoolean(R.bool.is_320dp_ldpi);
    }

    public static boolean is320Mdpi (Context context) {
        return context.getResources().getBoolean(R.bool.is_320dp_mdpi);
    }

    public static boolean is359Hdpi (Context context) {
        return context.getResources().getBoolean(R.bool.is_359dp_hdpi);
    }

    public static boolean is359Xhdpi (Context context) {
        return context.getResources().getBoolean(R.bool.is_359dp_xhdpi);
    }

    public static boolean is359Xxhdp (Context context) {
        return context.getResources().getBoolean(R.bool.is_359dp_xxhdpi);
    }

    public static boolean is360Hdpi (Context context) {
        return context.getResources().getBoolean(R.bool.is_360dp_hdpi);
    }

    public static boolean is360Xhdpi (Context context) {
        return context.getResources().getBoolean(R.bool.is_360dp_xhdpi);
    }

    public static boolean is360Xxhdp (Context context) {
        return context.getResources().getBoolean(R.bool.is_360dp_xxhdpi);
    }

    public static boolean is360Xxxhdp (Context context) {
        return context.getResources().getBoolean(R.bool.is_360dp_xxxhdpi);
    }

    public static boolean is399Xhdpi (Context context) {
        return context.getResources().getBoolean(R.bool.is_399dp_xhdpi);
    }

    public static boolean is479Hdpi (Context context) {
        return context.getResources().getBoolean(R.bool.is_479dp_hdpi);
    }

    public static boolean isBlackTheme (Context context) {
        return context.getResources().getBoolean(R.bool.is_black_theme);
    }

    public static boolean isTabletWIFI(Context context) {
        // Matched as substrings of Build.MODEL, so any model name containing one of these three
        // codes counts.
        return Build.MODEL.contains("T330") || Build.MODEL.contains("T530") || Build.MODEL.contains("T230");
    }

    public static boolean isCocktailBarFeature(Context context) {
        return context.getPackageManager().hasSystemFeature("com.sec.feature.cocktailbar");
    }

    public static boolean isUSModel() {
        String countryCode = SystemProperties.get("ro.csc.country_code");
        return "USA".equalsIgnoreCase(countryCode);
    }

    public static boolean isScreenOn(Context context) {
        PowerManager pm = (PowerManager) context
                .getSystemService(Context.POWER_SERVICE);

        return pm.isInteractive();
    }

    public static boolean isUltraPowerSavingMode(Context context) {
        EmergencyManager em = EmergencyManager.getInstance(context);
        // Both must hold: emergency mode is on and the manager confirms mode type 512.
        return EmergencyManager.isEmergencyMode(context) && em.checkModeType(512);
    }

    public static boolean isValidPackage(Context context) {
        EmergencyManager em = EmergencyManager.getInstance(context);

        return em.checkValidPackage(PKG_NAME,null, 2);
    }

    public static boolean isSupportSMATModel(){
        String productName = SystemProperties.get("ro.product.name");
        // Matching is by substring of the product name, so these four entries turn the feature
        // off; any other name, including an empty property, gives true.
        if (productName.contains("degas")  ||
                productName.contains("vastaltetdzc") ||
                productName.contains("vastalteduosctc") ||
                productName.contains("mega2lteuc")) {
            return false;
        }
        return true;
    }

    public static boolean isSupportMoreButton() {
        String productName = SystemProperties.get("ro.product.name");
        Log.secD(TAG, "isSupportMoreButton productName : " + productName);
        // Product names starting with any of these prefixes report no more button; the check is a
        // prefix test, so every name beginning with, for example, a3 matches.
        if ((productName.startsWith("a3")  ||
	     productName.startsWith("a5")  ||
	     productName.startsWith("e5")  ||
	     productName.startsWith("e7")  ||
	     productName.startsWith("serranove")  ||
	     productName.startsWith("hestia") )){
            return false;
        } else {
            return true;
        }
    }

    public static char[] getDateFormatOrder(){
        // Asks the platform for the locale's preferred ordering of a year, abbreviated month and
        // day, then extracts the field order from that pattern.
        String pattern = DateFormat.getBestDateTimePattern(
                Locale.getDefault(), "yyyyMMMdd");
        return getDateFormatOrder(pattern);
    }

    public static char[] getDateFormatOrder(String pattern) {
        // Filled left to right with 'd', 'M' and 'y' in the order each field first appears; a
        // pattern lacking a field leaves the unused slots as '\0'. For example dd/MM/yyyy gives d,
        // M, y and yyyy-MM-dd gives y, M, d.
        char[] result = new char[3];
        int resultIdx = 0;
        boolean sawDay = false;
        boolean sawMonth = false;
        boolean sawYear = false;

        // Figure out the order for day, month, and year.
        for (int i = 0, len = pattern.length(); i < len; i++) {
            char ch = pattern.charAt(i);
            // L (standalone month) and M both count as month, and repeats such as MMM or yyyy are
            // recorded only at their first letter.
            if (ch == 'd' || ch == 'L' || ch == 'M' || ch == 'y') {
                if (ch == 'd' && !sawDay) {
                    result[resultIdx++] = 'd';
                    sawDay = true;
                } else if ((ch == 'L' || ch == 'M') && !sawMonth) {
                    result[resultIdx++] = 'M';
                    sawMonth = true;
                } else if (ch == 'y' && !sawYear) {
                    result[resultIdx++] = 'y';
                    sawYear = true;
                }
            } else if (ch == 'G') {
                // ignore the era designation
            } else if ((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z')) {
                // Any other letter means the pattern cannot be read reliably, so the method
                // returns month-day-year at once, discarding what it had found.
                Log.secD(TAG, "Bad pattern character '" + ch + "' in " + pattern);
                // Weird pattern, use default order.
                result[0] = 'M';
                result[1] = 'd';
                result[2] = 'y';
                return result;
            } else if (ch == '\'') {
                // A doubled quote is an escaped literal quote and is skipped as a pair; otherwise
                // the scan jumps to the closing quote so letters inside quoted text, such as 'de',
                // are not taken as fields.
                if (i < pattern.length() - 1 && pattern.charAt(i + 1) == '\'') {
                    ++i;
                } else {
                    i = pattern.indexOf('\'', i + 1);
                    if (i == -1) {
                        // An opening quote with no closing quote is rejected rather than treated
                        // as literal text to the end.
                        throw new IllegalArgumentException("Bad quoting in " + pattern);
                    }
                    ++i;
                }
            }
        }
        return result;
    }

    /**
     * Get Day Of Week String.
     * 
     * @param context
     * @param type 0-shortest 3-long, other values give null
     * 
     * @return String
     */
    public static String getDayOfWeekString(Context context,int day ,int type) {
        String daySring = null;
        // day must be one of the Calendar.SUNDAY to Calendar.SATURDAY constants (1 to 7); any
        // other day also returns null.
        if (type==0) {
           switch(day){
            case Calendar.SUNDAY:
            daySring = context.getResources().getString(R.string.sun1);
            break;
            case Calendar.MONDAY:
            daySring = context.getResources().getString(R.string.mon1);
            break;
            case Calendar.TUESDAY:
            daySring = context.getResources().getString(R.string.tue1);
            break;
            case Calendar.WEDNESDAY:
            daySring = context.getResources().getString(R.string.wed1);
            break;
            case Calendar.THURSDAY:
            daySring = context.getResources().getString(R.string.thu1);
            break;
            case Calendar.FRIDAY:
            daySring = context.getResources().getString(R.string.fri1);
            break;
            case Calendar.SATURDAY:
            daySring = context.getResources().getString(R.string.sat1);
            break;
          }
        } else if (type==3) {
           switch(day){
            case Calendar.SUNDAY:
            daySring = context.getResources().getString(R.string.sunday);
            break;
            case Calendar.MONDAY:
            daySring = context.getResources().getString(R.string.monday);
            break;
            case Calendar.TUESDAY:
            daySring = context.getResources().getString(R.string.tuesday);
            break;
            case Calendar.WEDNESDAY:
            daySring = context.getResources().getString(R.string.wednesday);
            break;
            case Calendar.THURSDAY:
            daySring = context.getResources().getString(R.string.thursday);
            break;
            case Calendar.FRIDAY:
            daySring = context.getResources().getString(R.string.friday);
            break;
            case Calendar.SATURDAY:
            daySring = context.getResources().getString(R.string.saturday);
            break;
            }
        }
        return daySring;
    }

    public static boolean isPrayModeEnabled(Context context) {
        boolean isEnabled = false;

        try {
            // Reads another package's shared preferences through its package context; if that
            // package is not installed the exception is swallowed and the result stays false.
            Context cx = context.createPackageContext("com.sec.android.settings.praymodewidget",
                    Context.CONTEXT_IGNORE_SECURITY);
            SharedPreferences sp = cx.getSharedPreferences("PraymodePreference",
                    Context.MODE_MULTI_PROCESS | Context.MODE_WORLD_READABLE);
            isEnabled = sp.getBoolean("isPrayerAlarmOn", false);
        } catch (PackageManager.NameNotFoundException e) {

        }

        return isEnabled;
    }

    public static boolean isFlashNotificationEnabled(Context context) {
        // An absent setting defaults to 1, so flash notification counts as enabled unless the
        // setting holds some other value.
        boolean enableNotiFlash = Settings.System.getInt(
                context.getContentResolver(),
                "flash_notification", 1) == 1;

        boolean isEnableNotiFlash = false;
        isEnableNotiFlash = enableNotiFlash;
        if (Alarm.DEBUG_ENG) {
            Log.secV(TAG, "isEnableNotiFlash : " + enableNotiFlash
                    + " isEnabled : "
                    + isEnableNotiFlash);
        }
        return enableNotiFlash;
    }

    public static boolean isAlarmExceptionNotAllowed(Context context) {
        boolean isEnabled;
        boolean allowWhenZenModeChanges = true;

        int allowException = Settings.Global.getInt(context.getContentResolver(),
                DND_ALLOW_EXCEPTION, 0);
        if (getZenModeConfig() != null) {
            allowWhenZenModeChanges = getZenModeConfig().allowAlarms;
        }

        Log.d(TAG, "isDormantModeEnabled : allowException : " + allowException + ", allowAlarms : " + allowWhenZenModeChanges);

        // True when allowException is 0, or when it is 1 and the zen config allows alarms; false
        // otherwise. For example allowException 1 with allowAlarms false gives false, and
        // allowException 2 gives false whatever allowAlarms is. Each getZenModeConfig call is a
        // separate service query.
        if ((allowException != 0) && !(allowException == 1 && allowWhenZenModeChanges)) {
            isEnabled = false;
        } else {
            isEnabled = true;
        }

        Log.d(TAG, "AlarmException Allowed : isEnabled " + isEnabled);
        return isEnabled;
    }
    
    public static boolean isDormantModeEnabled(Context context) {
        boolean isEnabled;
        boolean allowWhenZenModeChanges = true;

        int flagInterruptionMode = Settings.Global.getInt(context.getContentResolver(),
                ZEN_MODE, 0);
        
        int allowException = Settings.Global.getInt(context.getContentResolver(),
                DND_ALLOW_EXCEPTION, 0);
        if (getZenModeConfig() != null) {
            allowWhenZenModeChanges = getZenModeConfig().allowAlarms;
        }

        Log.d(TAG, "isDormantModeEnabled : flagInterruptionMode " + flagInterruptionMode + ", allowException : " + allowException + ", allowAlarms : " + allowWhenZenModeChanges);

        // The result depends on zen_mode alone: 1 or 2 gives true, while 0, an absent setting, or
        // any other value gives false.
        if (flagInterruptionMode == ZEN_MODE_NO_INTERRUPTIONS
                || flagInterruptionMode == ZEN_MODE_IMPORTANT_INTERRUPTIONS) {
            isEnabled = true;
        } else {
            isEnabled = false;
        }

        Log.d(TAG, "isInterruptionMode : isEnabled " + isEnabled);
        return isEnabled;
    }

    public static int getStartDayOfWeek(Context context) {

        SharedPreferences prefs = context.getSharedPreferences("AlarmClock", 0);

        int startDay = prefs.getInt("preferences_week_start_day", 0);
        if (Alarm.DEBUG_ENG) {
            Log.secV(TAG, "Alarms : getStartDayOfWeek : startDay = " + startDay);
        }
        // A stored 0 means no user choice, so the locale's first day of the week is used instead;
        // for a US default locale that is Calendar.SUNDAY (1).
        if (startDay == 0) {
            Calendar cal = Calendar.getInstance();
            startDay = cal.getFirstDayOfWeek();
            if (Alarm.DEBUG_ENG) {
                Log.secV(TAG, "Alarms : getStartDayOfWeek : startDay ==0 LocaleDefatulStartday: " + startDay);
            }
        }

        return startDay;
    }

    public static void setStartDayOfWeek(Context context, int startDay) {
        if (Alarm.DEBUG_ENG) {
            Log.secV(TAG, "Alarms : setStartDayOfWeek : startDay = " + startDay);
        }
        SharedPreferences prefs = context.getSharedPreferences("AlarmClock", 0);

        SharedPreferences.Editor ed = prefs.edit();

        ed.putInt("preferences_week_start_day", startDay);
        // commit writes synchronously, so a getStartDayOfWeek call right after this sees the new
        // value.
        ed.commit();
    }

    public static int getWeekend(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("AlarmClock", 0);

        int weekend = prefs.getInt("preferences_default_weekend", 1);
        // For these five sales codes with Hebrew as the language (Java's legacy code iw), 7 is
        // returned whatever value is stored; elsewhere the stored value or the default 1 is used.
        if (("ILO".equals(SystemProperties.get("ro.csc.sales_code")) ||
              "CEL".equals(SystemProperties.get("ro.csc.sales_code")) ||
        	    "MIR".equals(SystemProperties.get("ro.csc.sales_code")) ||
              "PCL".equals(SystemProperties.get("ro.csc.sales_code")) ||
              "PTR".equals(SystemProperties.get("ro.csc.sales_code"))) &&
              Locale.getDefault().getLanguage().equals("iw")) {
            weekend = 7;
        }
        if (Alarm.DEBUG_ENG) {
            Log.secV(TAG, "Alarms : getWeekend : weekend = " + weekend);
        }
        return weekend;
    }

    public static void setWeekend(Context context, int weekend) {
        if (Alarm.DEBUG_ENG) {
            Log.secV(TAG, "Alarms : setWeekend : weekend = " + weekend);
        }
        SharedPreferences prefs = context.getSharedPreferences("AlarmClock", 0);

        SharedPreferences.Editor ed = prefs.edit();

        ed.putInt("preferences_default_weekend", weekend);
        ed.commit();
    }

    public static boolean isKidsModeOn(Context context) {
        boolean isOn = false;
        int activated = Settings.System.getInt(context.getContentResolver(),
                "kids_home_mode", 0);
        Log.secD(TAG, "KidsMode : " + activated);
        // Only exactly 1 counts as on; an absent setting reads as 0.
        if (activated == 1) {
            isOn = true;
        }
        return isOn;
    }
    
	public static boolean isLeftAMPM() {
		// Tied to the Korean language only, whatever the country.
		return Locale.getDefault().getLanguage().equals(Locale.KOREA.getLanguage());
	}

	/**
	 * wifi status check
	 */
	public static boolean isWiFiConnected(Context context) {		
		ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// isConnectedOrConnecting is true while the Wi-Fi link is still being set up as well as
		// once it is up.
		return connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
	}

	/**
	 * mobile data status check
	 */
	public static boolean isMobileConnected(Context context) {		
		ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null manager or a device reporting no mobile network info both yield false; a
		// connection still being set up counts as connected.
		if (connManager != null) {
			NetworkInfo mobileInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			return mobileInfo != null && mobileInfo.isConnectedOrConnecting();
		} else {
			return false;
		}
	}

    /**
     * A single shared, stateless provider; the oval is computed from the view's current width and
     * height each time the outline is requested, so it follows resizes.
     */
    private static final ViewOutlineProvider OVAL_OUTLINE_PROVIDER =
            new ViewOutlineProvider() {
                @Override
                @SuppressLint("NewApi")
                @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
                public void getOutline(View view, Outline outline) {
                    outline.setOval(0, 0, view.getWidth(), view.getHeight());
                }
            };
	
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
    public static void setupFloatingActionButton(View view, Resources res) {
        view.setOutlineProvider(OVAL_OUTLINE_PROVIDER);
        // The oval outline gives the button a round shadow, and translationZ lifts it by the
        // dimension resource's pixel size.
        view.setTranslationZ(
            res.getDimensionPixelSize(R.dimen.floating_action_button_translation_z));
    }

	public static int allowWeatherInfo(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("AllowWeatherInfo", 0);
		// Stored in its own AllowWeatherInfo file, so this key does not touch the start-day value
		// that uses the same key name in the AlarmClock file. -1 means the user has not answered;
		// the dialog below writes 1 for agree and 0 for disagree.
		return prefs.getInt("preferences_week_start_day", -1);
	}

	public static void setAllowWeatherInfoValue(Context context, int value) {

		SharedPreferences prefs = context.getSharedPreferences("AllowWeatherInfo", 0);
		SharedPreferences.Editor ed = prefs.edit();
		ed.putInt("preferences_week_start_day", value);
		ed.commit();
	}

	public static void showAllowWeatherInfoDialog(final Context context) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
		// set dialog title
		alertDialogBuilder.setTitle(R.string.allow_weather_title);
		// set dialog message
		alertDialogBuilder.setMessage(R.string.allow_weather);
		// Agreeing records 1 first, then opens the data permission popup only when a network is
		// up, the country code property is CHINA, and that popup has never been confirmed
		// (AllowDatePopup returns -1).
		alertDialogBuilder.setPositiveButton(R.string.allow_weather_agree, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				setAllowWeatherInfoValue(context, 1);
				//China Model Setting
				if ((isWiFiConnected(context) || isMobileConnected(context)) &&
					"CHINA".equalsIgnoreCase(SystemProperties.get("ro.csc.country_code")) &&
					AllowDatePopup(context) == -1) {
					Log.secD(TAG,"popup Data-popup for china model");
					showAllowDatePopup(context);
				}
			}
		});

		alertDialogBuilder.setNegativeButton(R.string.allow_weather_disagree, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Dismissing the dialog without pressing a button leaves the stored value
				// unchanged, so it can still read -1 afterwards.
				setAllowWeatherInfoValue(context, 0);
			}
		});
		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();
		// show it
		alertDialog.show();
	}

	public static int AllowDatePopup(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("preferences_allow_application_permission", 0);
		// -1 until the popup's OK is pressed with the checkbox ticked; after that it reads 1 and
		// the agree path no longer opens the popup.
		return prefs.getInt("preferences_allow_application_permission", -1);
	}

	public static void setAllowDatePopup(Context context, int value) {

		SharedPreferences prefs = context.getSharedPreferences("preferences_allow_application_permission", 0);
		SharedPreferences.Editor ed = prefs.edit();
		ed.putInt("preferences_allow_application_permission", value);
		ed.commit();
	}

	public static AlertDialog showAllowDatePopup(final Context context) {
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(R.layout.allow_application_permission_popup, null);

		TextView tv = (TextView) view.findViewById(R.id.confirm_message_item);
		tv.setText("-" + context.getResources().getString(R.string.allow_permission_item));

		LinearLayout boxConfirm = (LinearLayout) view.findViewById(R.id.permission_confirm_box);
		final CheckBox checkbox = (CheckBox) view.findViewById(R.id.checkbox_never_show_again);
		// Starts ticked, and tapping anywhere in the surrounding box toggles it, so the whole row
		// acts as the checkbox's touch target.
		checkbox.setChecked(true);

		boxConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (checkbox.isChecked()) {
					checkbox.setChecked(false);
				} else {
					checkbox.setChecked(true);
				}
			}
		});

		AlertDialog.Builder allowDataDialog = new AlertDialog.Builder(context).setTitle(R.string.allow_permission_title).setCancelable(true).setPositiveButton(R.string.okay, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// OK with the box unticked closes the popup without storing anything, so it can
				// appear again after the next agreement.
				if (checkbox.isChecked()) {
					setAllowDatePopup(context, 1);
				}
				dialog.dismiss();
			}
		}).setNegativeButton(R.string.setting_cancel, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Cancel withdraws the weather consent by storing 0 in the weather file; the
				// popup's own flag is left untouched.
				setAllowWeatherInfoValue(context, 0);
				dialog.dismiss();
			}
		});

		allowDataDialog.setView(view);

		return allowDataDialog.show();
	}

	 public static ZenModeConfig getZenModeConfig() {
			// On any failure, including a null service binder that makes the call throw, a
			// default-constructed ZenModeConfig is returned instead of propagating the error.
			INotificationManager NM = INotificationManager.Stub.asInterface(ServiceManager.getService(Context.NOTIFICATION_SERVICE));
			try {
				return NM.getZenModeConfig();
			} catch (Exception e) {
				Log.secE(TAG, "Error calling NoMan", e);
				return new ZenModeConfig();
			}
	    }

    public static boolean isFlipCoverClose(Context context){
        boolean bFlipCover = false;
        // A new manager is created on each call. The cover counts as closed only when a cover
        // state exists, its switch state is false, and its type is 0.
        mCoverManager = new ScoverManager(context);
        // cover type 0 is the flip cover
        if (mCoverManager != null && mCoverManager.getCoverState() != null &&
                !mCoverManager.getCoverState().getSwitchState() &&
                mCoverManager.getCoverState().getType() == 0) {
            bFlipCover = true;
        }

        return bFlipCover;
    }
    
    /**
     * check ActivityManager.isInLockTaskMode
     */
    public static boolean isInLockTaskMode(Context context) {
    	
        boolean inLockTaskMode = false;
        
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        if(am != null && am.isInLockTaskMode()) {
        	inLockTaskMode = true;
        	Log.d(TAG, "isInLockTaskMode is ture");
        }
        
        return inLockTaskMode;
    }

    public static boolean isSupportWeatherInfo(){
        String productName = SystemProperties.get("ro.product.name");
        // Product names starting with e5, e7, a3 or a5 report no weather info support; everything
        // else, including an empty property, reports support.
        if (productName.startsWith("e5") ||
             productName.startsWith("e7") ||
             productName.startsWith("a3") ||
             productName.startsWith("a5")
             ) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean isMutedTimerInDND(Context context) {
        boolean bMuteSound = false;
        int flagInterruptionMode = Settings.Global.getInt(context.getContentResolver(), ZEN_MODE, 0);
        
        // Timers are muted for any zen_mode other than off, unlike alarms below, which also
        // consult allowAlarms.
        if(flagInterruptionMode != ClockUtils.ZEN_MODE_OFF){
            bMuteSound = true;
        }
        
        return bMuteSound;
    }
        
    public static boolean isMutedAlarmInDND(Context context) {
        boolean bMuteSound = false;
        boolean allowWhenZenModeChanges = true;
        int flagInterruptionMode = Settings.Global.getInt(context.getContentResolver(), ZEN_MODE, 0);
        
        if(flagInterruptionMode != ClockUtils.ZEN_MODE_OFF)
        {
            if(getZenModeConfig() != null) {
                allowWhenZenModeChanges = getZenModeConfig().allowAlarms;
            }
            
            // Mode 2 always mutes alarms, and mode 1 mutes them only when the zen config does not
            // allow alarms; any other non-zero mode leaves them audible. For example mode 1 with
            // allowAlarms true gives false.
            if (flagInterruptionMode == ClockUtils.ZEN_MODE_NO_INTERRUPTIONS || 
                    (flagInterruptionMode == ClockUtils.ZEN_MODE_IMPORTANT_INTERRUPTIONS && !allowWhenZenModeChanges)) {
                bMuteSound = true;
            }
            
            if(bMuteSound) {
                Log.secD(TAG, "flagInterruptionMode = " + flagInterruptionMode);
                Log.secD(TAG, "allowAlarms : " + allowWhenZenModeChanges);
            }
        }
        
        return bMuteSound;
    }

    public static boolean isSupportedVibrator(Context context) {
        Vibrator vibe = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        return vibe.hasVibrator();
    }

    public static boolean isVoiceRecording(Context context) {
        String focusPackageName = getCurrentAudioFocusPackageName(context);
        // True only when the current audio focus holder is one of these five package constants; a
        // null focus package gives false.
        return ClockUtils.PKG_NAME_VOICENOTE.equals(focusPackageName) ||
                ClockUtils.PKG_NAME_SNOTE.equals(focusPackageName) ||
                ClockUtils.PKG_NAME_MEMO.equals(focusPackageName) ||
                ClockUtils.PKG_NAME_VOICERECORDER.equals(focusPackageName) ||
                ClockUtils.PKG_NAME_FM.equals(focusPackageName);
    }

    public static String getCurrentAudioFocusPackageName(Context context) {
        AudioManager audioManager = (AudioManager) context.getApplicationContext().getSystemService(
                Context.AUDIO_SERVICE);

        // The focus package is queried once for the log line and again for the return value, so
        // the two can differ if focus changes in between.
        Log.d(TAG, "SemAudioManager.getCurrentAudioFocusPackageName(audioManager) = " + SemAudioManager.getCurrentAudioFocusPackageName(audioManager));
        
        return SemAudioManager.getCurrentAudioFocusPackageName(audioManager);
    }

	public static String getRecomandedRingtoneStr(String usefulString) {
		String newUsefulString = usefulString;
		if (newUsefulString != null) {
			// Everything from the first character with code 63 onward is dropped; if none is
			// present the whole string is kept. null becomes an empty string rather than null.
			int uriTransIndex = newUsefulString.indexOf(63);
			if (uriTransIndex == -1)
				uriTransIndex = newUsefulString.length();
			newUsefulString = newUsefulString.substring(0, uriTransIndex);
		} else {
			newUsefulString = "";
		}
		return newUsefulString;
	}

    /**
     * synchronized on the class so concurrent rebuilds cannot interleave over the shared manager,
     * cursor and title list. The list covers ringtone and alarm sounds, DRM items included.
     */
    public static synchronized void createRingtoneList(Context context) {
       mRingtoneManager = new RingtoneManager(context.getApplicationContext());
        if( mRingtoneManager != null) {
            mRingtoneManager.setType(RingtoneManager.TYPE_RINGTONE | RingtoneManager.TYPE_ALARM);
            mRingtoneManager.setIncludeDrm(true);
            // The previous cursor is closed before the static field is overwritten; otherwise it
            // would remain open with no reference.
            if ( mCursor != null ) {
                mCursor.close();
            }
            mCursor = mRingtoneManager.getCursor();
            int count = 0;
            int index = 0;
            if (mCursor != null) {
            count = mCursor.getCount();
            }
            
            if(mCursor != null && count> 0 ) {
                mRingtoneList = new String[count];
                mCursor.moveToFirst();
                do {
                    try {
                        mRingtoneList[index++] = mCursor.getString(RingtoneManager.TITLE_COLUMN_INDEX);
                    }catch(Exception e) {
                        // A row whose title cannot be read gives its slot back, so the next title
                        // fills it and the unfilled slots stay null at the end of the array.
                        index--;
                        Log.secI(TAG,"catch mRingtoneList index------>"+index);
                    }
                }while( mCursor.moveToNext() );
            } else {
                  // An empty or missing cursor still leaves a one-element array, whose single
                  // entry is null.
                  mRingtoneList = new String[1];
            }
            Log.secD(TAG,mRingtoneManager.toString()+"  count :"+count);
            if(mCursor == null) {
               Log.secD(TAG,"cursor is null.");
            }
        } else {
          Log.secD(TAG,"Ringtone manager is null..");
        }
    }

    public static int getRingtoneIndex(Context mContext, String soundUri) {
        int ret = -1;
        Log.secD(TAG,"getRingtoneIndex tone : "+soundUri);
        if( mRingtoneManager != null ) {
            // The stored URI is decoded and cut at its query part before parsing, so an encoded
            // file path or a content URI with extra parameters is compared by its bare path.
            String tempRingtoneStr = Uri.decode(soundUri);
            String soundFilePath = getRecomandedRingtoneStr(tempRingtoneStr);
            Uri fileUri = Uri.parse(soundFilePath);
            // A non-content URI is treated as a file path and mapped to a media content URI by
            // matching the DATA column, first on external storage, then on internal.
            if (!(ContentResolver.SCHEME_CONTENT.equals(fileUri.getScheme()))) {
                // Single quotes are doubled because the path is placed inside a quoted SQL
                // literal; for example a path containing it's becomes it''s in the selection.
                String SoundFilePath = soundFilePath.replaceAll("'", "''");
                Cursor exter_cursor = mContext.getContentResolver()
                        .query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Audio.Media._ID },
                                MediaStore.Audio.Media.DATA + "='" + SoundFilePath + "'", null, null);
                if (exter_cursor != null) {
                    // Exactly one matching row is required; no match or several matches close the
                    // cursor and fall through to the next lookup.
                    if (exter_cursor.getCount() == 1) {
                        exter_cursor.moveToFirst();
                        String uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI + "/"
                                + exter_cursor.getLong(0);
                        fileUri = Uri.parse(uri);
                        exter_cursor.close();
                        return mRingtoneManager.getRingtonePosition(fileUri);
                    } else {
                        exter_cursor.close();
                    }
                }
                Cursor internal_cursor = mContext.getContentResolver()
                        .query(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, new String[] { MediaStore.Audio.Media._ID },
                                MediaStore.Audio.Media.DATA + "='" + SoundFilePath + "'", null, null);
                // Here the cursor moves to its first row before the count is checked; a count of 1
                // still means that row holds the id.
                if (internal_cursor != null) {
                    internal_cursor.moveToFirst();
                    if (internal_cursor.getCount() == 1) {
                        String uri = MediaStore.Audio.Media.INTERNAL_CONTENT_URI + "/"
                                + internal_cursor.getLong(0);
                        fileUri = Uri.parse(uri);
                        internal_cursor.close();
                        return mRingtoneManager.getRingtonePosition(fileUri);
                    } else {
                        internal_cursor.close();
                    }
                }
            }
            // Content URIs, and paths found in neither volume, are looked up as they are; if the
            // manager's lookup throws CursorIndexOutOfBoundsException the result stays -1.
            try{
                ret = mRingtoneManager.getRingtonePosition(fileUri);
            }catch(CursorIndexOutOfBoundsException e){}
        }
        return ret;
    }

    public static Uri getDefaultRingtoneUri(Context mContext) {
        // Uses the system's current default alarm sound, falling back to the fixed alarmogg URI
        // when none is set.
        Uri uri = RingtoneManager.getActualDefaultRingtoneUri(mContext.getApplicationContext(), RingtoneManager.TYPE_ALARM);
        if (uri == null) {
            uri = Uri.parse(alarmogg);
        }
        if(Alarm.DEBUG_ENG) Log.secD(TAG, "..getDefaultRingtoneUri.. Uri = " + uri);
        return uri;
    }

    /** Indic script blocks, from Devanagari (0x0900) up to 0x0dff. */
    public static boolean isIndianChar(char ch) {
        // The upper bound is exclusive, so 0x0dff itself returns false.
        return ch>=0x0900&&ch<0x0dff;
    }

    public static boolean isKnoxMode() {
        boolean isKnox = false;
        int creatorUid = UserHandle.getCallingUserId();
        int currentUid = UserHandle.myUserId();

        // If either the calling user id or this process's user id is 100 or above, the ids are
        // checked further; both below 100 gives false at once.
        if (creatorUid < 100 && currentUid < 100) {
            isKnox = false;
        } else {
            isKnox = true;
        }

        Log.secD(TAG, "creatorUid : " + creatorUid + " currentUid : " + currentUid + " isKnox : " + isKnox);
        // The two ids must also differ; for example calling id 0 with own id 150 gives true, while
        // both at 150 gives false.
        if (isKnox && (creatorUid != currentUid)) {
            return true;
        }
        return false;
    }

    public static boolean isVZWModel () {
        String salesCode = SystemProperties.get("ro.csc.sales_code");
        // Either sales code matches, ignoring case; an unset property reads as an empty string and
        // gives false.
        return "VZW".equalsIgnoreCase(salesCode) || "TFN".equalsIgnoreCase(salesCode);
    }
}
