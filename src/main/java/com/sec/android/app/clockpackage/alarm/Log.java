/*
 * Writes verbose logs under AlarmClock; LOGV is false when isProductShip returns 1.
 */
package com.sec.android.app.clockpackage.alarm;

import android.os.Debug;

class Log {
	
	static final boolean LOGV = Debug.isProductShip() != 1;
	
	static void v( String logMe ) {
		android.util.Log.v("AlarmClock", logMe);
	}
}
