/*
 * Writes verbose logs under AlarmClock; LOGV is false on a shipped (user) build.
 */
package com.sec.android.app.clockpackage.alarm;

class Log {
	
	static final boolean LOGV = !"user".equals(android.os.Build.TYPE);
	
	static void v( String logMe ) {
		android.util.Log.v("AlarmClock", logMe);
	}
}
