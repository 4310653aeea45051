// Stand-in for Samsung's emergency / ultra power saving mode manager
// (com.sec.android.emergencymode.EmergencyManager). The mode is Samsung's own; on plain Android it is
// read from the same system setting, which is off unless something turns it on, and while it is off
// every package may run.
package com.sec.android.emergencymode;

import android.content.Context;
import android.provider.Settings;

public class EmergencyManager {
    private final Context context;

    private EmergencyManager(Context context) {
        this.context = context;
    }

    public static EmergencyManager getInstance(Context context) {
        return new EmergencyManager(context);
    }

    public static boolean isEmergencyMode(Context context) {
        return Settings.System.getInt(context.getContentResolver(), "emergency_mode", 0) == 1;
    }

    /** Whether the running mode is of the given type (512 is ultra power saving). */
    public boolean checkModeType(int type) {
        return isEmergencyMode(context)
                && (Settings.System.getInt(context.getContentResolver(), "ultra_powersaving_mode", 0) == 1) == (type == 512);
    }

    public boolean checkValidPackage(String packageName, String className, int mode) {
        return !isEmergencyMode(context);
    }
}
