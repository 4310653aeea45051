/*
 * Base of the clock's own full-screen activities (city picker, alarm and timer screens).
 */
package com.sec.android.app.clockpackage;

import android.app.Activity;

public class ClockActivity extends Activity {
}
