/*
 * TEMPORARY build-only placeholder for the project's own ClockPackage (src/main/java), which is
 * still in left-out.txt on this branch: it holds the one member the world-clock tab reads. Delete
 * this file when ClockPackage.java comes into the build.
 */
package com.sec.android.app.clockpackage;

import android.app.TabActivity;
import android.widget.LinearLayout;

public class ClockPackage extends TabActivity {
    public static LinearLayout mFadeLayout = null;
}
