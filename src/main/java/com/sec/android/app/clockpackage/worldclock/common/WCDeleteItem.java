/*
 * Makes a table row act as a Checkable by passing check state to a child view whose id is given by
 * the row's android "checkable" layout attribute; with no such child it reports unchecked and
 * ignores changes.
 */
package com.sec.android.app.clockpackage.worldclock.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.TableLayout;

// <WCDeleteItem> element must have android:checkable="@+id/checkable#" attribute
//
// this relation is to map WCDeleteItem to it's checkable object ( ex: CheckBox )

public class WCDeleteItem extends TableLayout implements Checkable {

	private final String TAG = "WCDeleteItem";

	final String NAMESPACE = "http://schemas.android.com/apk/res/android";
	final String ATTR = "checkable";

	private int mCheckableId;

	private Checkable mCheckable;

	public WCDeleteItem(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Falls back to 0 when the attribute is absent.
		mCheckableId = attrs.getAttributeResourceValue(NAMESPACE, ATTR, 0);
	}

	public boolean isChecked() {
		// The child is looked up on every call; a child with that id that does not implement
		// Checkable makes this cast throw ClassCastException.
		mCheckable = (Checkable) findViewById(mCheckableId);
		if (mCheckable == null) {
			return false;
		}
		return mCheckable.isChecked();
	}

	public void setChecked(boolean checked) {
		mCheckable = (Checkable) findViewById(mCheckableId);
		if (mCheckable != null) {
			mCheckable.setChecked(checked);
		}
	}

	public void toggle() {
		mCheckable = (Checkable) findViewById(mCheckableId);
		if (mCheckable != null) {
			mCheckable.toggle();
		}
	}
}
