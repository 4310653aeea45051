/*
 * Base of the clock's own full-screen activities (city picker, alarm and timer screens).
 */
package com.sec.android.app.clockpackage;

import android.app.Activity;
import android.view.ViewGroup;

public class ClockActivity extends Activity {

    /** Shows a layout as the screen's content; a tablet shows it the same way. */
    protected void ClockActivitySetContentView(int layoutResID, boolean isTablet) {
        setContentView(layoutResID);
    }

    /** Drops the views of the current content before a screen lays itself out again. */
    protected void cleanupResouces() {
        ViewGroup content = findViewById(android.R.id.content);
        if (content != null) {
            content.removeAllViews();
        }
    }
}
