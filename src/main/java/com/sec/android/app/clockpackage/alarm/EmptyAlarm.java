/*
 * Shows the empty state of the alarm list: it inflates a stub layout, and on each resume it shows
 * the no-item text, hides the popup container and fills the popup text view with a string whose
 * "%s" markers become inline create icons. applyImages turns each marker into an HTML img tag that
 * names the drawable. Html.fromHtml then resolves those tags through an ImageGetter that returns
 * that same icon, sized to its intrinsic bounds.
 */
package com.sec.android.app.clockpackage.alarm;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.util.secutil.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.android.app.clockpackage.ClockFragment;
import com.sec.android.app.clockpackage.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmptyAlarm extends ClockFragment {

	static final boolean DEBUG = true;
	private static final String TAG = "Alarm";

	// ViewStub
	private ViewStub stub;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = null;
		// With no container the fragment has no view, so showEmptyPopup later returns early on
		// getView() == null.
		if (container == null) {
			return null;
		}

		if (DEBUG) Log.secD(TAG, "onCreateView() ");
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		view = inflater.inflate(R.layout.empty_alarm_stub, container, false);

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		showEmptyPopup();
	}

	/**
	 * The empty text and the popup container are used without null checks, so the inflated layout
	 * must contain both ids.
	 */
	private void showEmptyPopup() {
		if(getView() == null)
			return;
		View emptyView = getView().findViewById(
				R.id.txtTapToNoItem_noItemAlarm);
		emptyView.setVisibility(View.VISIBLE);
		LinearLayout popupview = (LinearLayout) getView().findViewById(
				R.id.empty_alarm_popup_linear);
		popupview.setVisibility(View.GONE);

		TextView mEmptyViewPopup = (TextView) getView().findViewById(
				R.id.empty_alarm_popup);
		if (mEmptyViewPopup != null) {
			Html.ImageGetter mImgGetter = new Html.ImageGetter() {
				// The source argument is ignored: every img tag resolves to the list create icon,
				// whatever the tag names.
				public Drawable getDrawable(String source) {
					int resID = R.drawable.list_icon_create_vzw;
					BitmapDrawable d = (BitmapDrawable) getActivity().getResources().getDrawable(resID);
					// Html image spans draw only within the drawable's bounds, so they are set to
					// its full intrinsic size.
					d.setBounds(0, 0, d.getIntrinsicWidth(), d
							.getIntrinsicHeight());
					d.setGravity(Gravity.CENTER);
					return d;
				}
			};

			// inject the create icon into the popup string.
			int strID = R.string.noalarmspopup_vzw;
			String text = applyImages(getString(strID));
			if (mEmptyViewPopup != null) {
				mEmptyViewPopup.setText(Html.fromHtml(text, mImgGetter, null));
			}
		}
	}

	private String applyImages(String text) {
		if (DEBUG)
			Log.d(TAG, "applyImages()");
		StringBuffer sb = new StringBuffer();
		// For example, "Tap %s to add" becomes "Tap <img src="@drawable/NAME" align="middle"/> to
		// add". A string with no "%s" passes through unchanged via appendTail.
		Pattern p = Pattern.compile("%s");
		Matcher m = p.matcher(text);
		String finalString;

		Resources res = getActivity().getApplicationContext().getResources();

		// replacing %s in the string with drawable
		boolean result = m.find();
		while (result) {
			int resID = R.drawable.list_icon_create_vzw;
			m.appendReplacement(
					sb,
					"<img src=\"@drawable/"
							+ res.getResourceEntryName(resID)
							+ "\" align=\"middle\"/>");
			result = m.find();
		}
		m.appendTail(sb);

		finalString = sb.toString();

		return finalString;
	}

}
