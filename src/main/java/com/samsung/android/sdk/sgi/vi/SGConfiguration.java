package com.samsung.android.sdk.sgi.vi;

import android.util.Log;

import com.samsung.android.sdk.sgi.base.SGMemoryRegistrator;

/**
 * The configuration class implementation. This class is used to initialize the SGI library and to get its version information.
 */

public final class SGConfiguration {
    
    /**
     * Guards one-time initialisation; read and written only inside the class lock in initLibrary.
     */
    private static boolean mInstance = false;

    /**
     * Returns the version of the SGI SDK.
     * @return the version information.
     * @see SGVersionInformation
     */
    static public SGVersionInformation getVersionInformation() {
        SGVersionInformation versionInformation = new SGVersionInformation();
        versionInformation.mMajor = getVersionInformation(0);
        versionInformation.mMinor = getVersionInformation(1);
        versionInformation.mPatch = getVersionInformation(2);
        versionInformation.mBuild = getVersionInformation(3);
        versionInformation.mDate = getBuildDate();
        return versionInformation;
    }

    /**
     * Initializes the SGI SDK. Exits the process if the native library fails to load.
     * @exception Error if the loaded SGI library has an unexpected version.
     */
    public static void initLibrary() {
        // Class-level lock so concurrent callers load the library and register memory once.
        synchronized (SGConfiguration.class) {
            if (mInstance == false) {

                try
                {
                    System.loadLibrary("Sgi");

                }
                catch (UnsatisfiedLinkError ex)
                {
                    Log.e("SGI", "Native code library failed to load. " + ex);
                    // The process ends here, so a load failure never reaches the caller as an
                    // exception.
                    System.exit(1);
                }
                // Must follow the load, since it goes through native code.
                SGContext.initMemoryRegistrator(SGMemoryRegistrator.getInstance());
                // Set before the version check, so a later call after a version Error returns
                // without checking again.
                mInstance = true;
                
                SGVersionInformation ver = getVersionInformation();
                // Minor and patch packed into one number; 0x302 is 3.2
                int ver_num = (ver.mMinor & 255) << 8 | ver.mPatch & 255;
               
                // Major must be exactly 1 and minor.patch at least 3.2: 1.3.1 gives 0x301 and
                // fails, 1.4.0 gives 0x400 and passes, 2.x always fails.
                if(ver.mMajor != 1 || ver_num < 0x302) {
                	String exception_msg = "Wrong SGI library version " + ver.mMajor + "." + ver.mMinor + "." + ver.mPatch + " expected version: " + "1.3.2";
                	Log.e("SGI", exception_msg);
                	throw new Error(exception_msg);
                }
            }
        }
    }



    /**
     * Enables debug information.
     * @param debug_info_enabled is the debug information enabled.
     */
    public static void setDebugInfoEnabled(boolean debug_info_enabled) {
        SGJNI.SGConfiguration_setDebugInfoEnabled(debug_info_enabled);
    }

    /**
     * Returns whether debug information is enabled.
     * @return the debugInfoEnabled state.
     */
    public static boolean isDebugInfoEnabled() {
        return SGJNI.SGConfiguration_isDebugInfoEnabled();
    }
    
    /**
     * Gets the date on which the SGI library was built.
     * @hide
     * @return the build date.
     */
    static private String getBuildDate() {
        return SGJNI.SGConfiguration_getBuildDate();
    }

    /**
     * Gets the version of the SGI library and its information by index.
     * @hide
     * @param version_index 0 for major, 1 for minor, 2 for patch, 3 for build
     * @return integer value representing major, minor, patch or build version
     */
    static private int getVersionInformation(int version_index) {
        return SGJNI.SGConfiguration_getVersionInformation(version_index);
    }
}
