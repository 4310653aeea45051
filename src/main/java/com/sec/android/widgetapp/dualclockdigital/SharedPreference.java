/*
 * Stores the set of widget ids flagged as span-4 in the private preferences file "dualclock_sp".
 * Each id is kept as a decimal string and converted back to an Integer when the set is read.
 */
package com.sec.android.widgetapp.dualclockdigital;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class SharedPreference {
	private Context mContext;

	public SharedPreference(Context context) {
		mContext = context;
	}

	public Set<Integer> getSpan4xWidgets() {
		// Mode 0 is Context.MODE_PRIVATE.
		SharedPreferences pref = mContext.getSharedPreferences("dualclock_sp", 0);
		HashSet<String> spa = (HashSet<String>)pref.getStringSet("dualclock_span_4_widgets", null);
		// A fresh set is built on every call, so callers can change it freely. A missing key gives
		// an empty set, and an entry that is not a number makes parseInt throw
		// NumberFormatException.
		HashSet<Integer> spaint = null;
		if (spa == null) {
			spaint = new HashSet<Integer>();
		} else {
			spaint = new HashSet<Integer>();
			for (String s : spa) {
				spaint.add(Integer.parseInt(s));
			}
		}
		return spaint;
	}

	/**
	 * Writing replaces the whole stored set, so callers must pass every id they want kept. apply()
	 * saves to disk asynchronously.
	 */
	public void setSpan4xWidgets(Set<Integer> span4xWidgets) {
		HashSet<String> spa = new HashSet<String>();
		for (Integer i : span4xWidgets) {
			spa.add(Integer.toString(i));
		}
		SharedPreferences pref = mContext.getSharedPreferences("dualclock_sp", 0);
		SharedPreferences.Editor editor = pref.edit();
		editor.putStringSet("dualclock_span_4_widgets", spa);
		editor.apply();
	}
}
