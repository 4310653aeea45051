/*
 * Holds the string names of the app's custom permissions, so code can refer to them through
 * constants instead of literals.
 */
package com.sec.android.app.clockpackage;

public final class Manifest {
	public static final class permission {
		public static final String BACKUP_RESTORE_ALARM = "com.sec.android.app.clockpackage.permission.BACKUP_RESTORE_ALARM";
		public static final String READ_ALARM = "com.sec.android.app.clockpackage.permission.READ_ALARM";
		public static final String WRITE_ALARM = "com.sec.android.app.clockpackage.permission.WRITE_ALARM";
		/**
		 * READ_CLOCK uses a different prefix from the other five names.
		 */
		public static final String READ_CLOCK = "com.sec.android.permission.READ_CLOCK";
		public static final String READ_WCCONTENT = "com.sec.android.app.clockpackage.permission.READ_WCCONTENT";
		public static final String WRITE_WCCONTENT = "com.sec.android.app.clockpackage.permission.WRITE_WCCONTENT";
		
	}
}
