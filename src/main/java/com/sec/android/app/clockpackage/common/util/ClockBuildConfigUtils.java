/*
 * Fixed build-configuration flags; both checks return false unconditionally.
 */
package com.sec.android.app.clockpackage.common.util;

public class ClockBuildConfigUtils {
    public static boolean isMass() {
        return false;
    }

    public static boolean isFolder() {
        return false;
    }
}
