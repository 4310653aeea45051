/*
 * Lets the user pick a place on a Google map and hands it back to the calling activity. Typed text
 * is geocoded into up to five markers, a long press drops a single marker, and the
 * current-location button follows the device's location fix. Most paths go through addMarker,
 * which appends to the SelectMapOverlay at index 0 of the map's overlays and records the point in
 * mLatitude, mLongitude and mSnippet; initMarker, run on every onResume, must have installed that
 * overlay before any marker is added. Recentring on one GeoPoint starts a background reverse
 * geocode that writes the address into the text field. Done runs doFinish, which geocodes the map
 * centre, crops a bitmap of the map and sets a result intent with E6 coordinates, address text and
 * PNG bytes.
 */
package com.sec.android.app.clockpackage.alarm;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.secutil.Log;
import android.view.GestureDetector;
import android.view.HoverPopup;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapView;
import com.google.android.maps.MyLocationOverlay;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;
import com.sec.android.app.CscFeature;
import com.sec.android.app.clockpackage.ClockUtils;
import com.sec.android.app.clockpackage.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.RejectedExecutionException;

public class SelectMapActivity extends MapActivity {

	private String TAG = "SelectMapActivity";
	private final boolean DEBUG = true;
	private EditText mEditText;
	private ImageButton mSearchButton;
	protected MapView mMapView;
	private Geocoder mGeo;
	private ActionBar mActionBar;
	private SearchLocationTask mSearchLocationTask;
	private UpdateLocationTask mUpdateLocationTask;
	private Bitmap mBitmap;
	private int mCaptureHeight;
	private int mCaptureWidth;
	private ImageButton mCurrentLocation;
	private AlertDialog mLocationDisabledMsgDialog;
	/**
	 * Mode constants compared against the "mode" intent extra; in readable mode long presses place
	 * no marker and, on phones, the done menu item is hidden.
	 */
	public final int CALENDAR_MAP_READABLE = 0;
	public final int CALENDAR_MAP_WRITABLE = 1;
	private int mMapMode = CALENDAR_MAP_WRITABLE;
	private final String EVENT_LOCATION = "location";
	private final String MY_LOCATION = "My_Location";
	private String mLocation;
	/**
	 * Coordinates are in microdegrees (E6 integers); the pair 0,0 is read throughout as "no point
	 * chosen yet", so onResume, updateAddress and the phone done handler fall back to other
	 * sources when both are zero.
	 */
	private int mLatitude = 0;
	private int mLongitude = 0;
	/**
	 * Label of the most recently added marker; it stays null until addMarker runs or a saved state
	 * restores it, and updateAddress also uses null as part of its "nothing selected" test.
	 */
	private String mSnippet = null;
	/**
	 * Set by a long press so that the next search runs even when the typed text still equals
	 * mLocation; searchLocation clears it again.
	 */
	private boolean mResearch = false;
	private MyLocationOverlay mMyLocationOverlay;
	protected final String BUNDLE_KEY_LOCATION = EVENT_LOCATION;
	protected final String BUNDLE_KEY_LATITUDE = "latitude";
	protected final String BUNDLE_KEY_LONGITUDE = "longitude";
	protected final String BUNDLE_KEY_SNIPPET = "snippet";
	protected final int MAX_ALLOWED_ALARM_NAME_LENGTH = 100;
	/**
	 * One Toast is reused for every length-limit message, so repeated overflows update the same
	 * toast instead of queueing new ones.
	 */
	private Toast mToast;
	SharedPreferences mPrefs;
	
	protected boolean mIsEnableMultiWindow = false;

	Runnable mSearchRunnable = new Runnable() {
		@Override
		public void run() {
			getFromLocationName(mLocation);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The toast must exist before the input filter is installed, because setText on the
		// restored location below already runs through the filter and may show it.
		mToast = Toast.makeText(SelectMapActivity.this.getApplicationContext(), "", Toast.LENGTH_LONG);
		
		// On tablets the window is made fullscreen and one extra private flag bit is ORed in
		// before the attributes are applied.
		if (ClockUtils.isTablet(this.getBaseContext())) {
			Window window = this.getWindow();
			if (window != null) {
				WindowManager.LayoutParams layoutParams = window.getAttributes();
				layoutParams.flags = (WindowManager.LayoutParams.FLAG_FULLSCREEN | layoutParams.flags);
				layoutParams.privateFlags = (2 | layoutParams.privateFlags);
				
				window.setAttributes(layoutParams);
			}
		}
		mActionBar = this.getActionBar();
		if (mActionBar != null) {
	        mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM
	                | ActionBar.DISPLAY_SHOW_HOME
	                | ActionBar.DISPLAY_HOME_AS_UP);
	        mActionBar.setDisplayHomeAsUpEnabled(true);
	        if (ClockUtils.isTablet(getApplicationContext())) {
	            mActionBar.setLogo(com.sec.android.app.clockpackage.R.drawable.title_ic_alarm);
	        } else {
	            mActionBar.setLogo(com.sec.android.app.clockpackage.R.drawable.clock_actionbar_ic_alarm);
	        }
			mActionBar.setDisplayUseLogoEnabled(true);
			
			if (ClockUtils.isTablet(getApplicationContext())) {
				mActionBar.setDisplayShowTitleEnabled(true);
				mActionBar.setDisplayShowHomeEnabled(false);
			}
		}
		
		Intent intent = this.getIntent();
		// Coordinates arrive as E6 integers under "map_latitude" and "map_longtitude"; a missing
		// extra leaves 0, which makes onResume geocode mLocation instead of placing a stored
		// marker.
		mLocation = intent.getStringExtra(EVENT_LOCATION);
		mMapMode = intent.getIntExtra("mode", CALENDAR_MAP_WRITABLE);
		mLatitude = intent.getIntExtra("map_latitude", 0);
		mLongitude = intent.getIntExtra("map_longtitude", 0);
		this.setContentView(R.layout.select_map_activity);

		mGeo = new Geocoder(this);
		mMapView = (MapView) findViewById(R.id.mapview_select);
        // Tablets hide the built-in zoom controls, and phones show them; the overlay's draw method
        // later enables or disables their buttons at the zoom limits.
        if (ClockUtils.isTablet(getApplicationContext())) {
        	mMapView.setBuiltInZoomControls(false);
        } else {
        	mMapView.setBuiltInZoomControls(true);
        }
		mEditText = (EditText) findViewById(R.id.location);

		if (mEditText != null) {
			// The filter caps the field at MAX_ALLOWED_ALARM_NAME_LENGTH characters, cutting
			// pasted text and showing a toast when the limit is hit.
			AlarmLocationInputFilter mLocationInputFilter = new AlarmLocationInputFilter();

			mEditText.setFilters(new InputFilter[] { mLocationInputFilter });
			mEditText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI|EditorInfo.IME_ACTION_SEARCH);
			mEditText.requestFocus();

			if (Locale.getDefault().getLanguage().equals(Locale.KOREAN.getLanguage())) {
				mEditText.setTextScaleX((float)0.95);
			}
			// Returning false lets the editor's default handling continue after the search has
			// been started.
			mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener () {
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					searchLocation();
					return false;
				}
			});
			
			// The My_Location marker value is never shown as text; for other values the caret goes
			// to the end of the prefilled text.
			if (mLocation != null && !mLocation.endsWith(MY_LOCATION)) {
				mEditText.setText(mLocation);
				mEditText.setSelection(mLocation.length() > 0 ? mLocation.length() : 0);
			}
		}

		mSearchButton = (ImageButton) findViewById(R.id.search);
		mSearchButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Disabling tracking here means a pending first-fix callback sees
				// isMyLocationEnabled false and skips adding its marker, so it cannot override the
				// search results.
				if (mMyLocationOverlay != null) {
					mMyLocationOverlay.disableMyLocation();
				}
				searchLocation();	
			}
		});
		
		mCurrentLocation = (ImageButton) findViewById(R.id.current_location);
		mCurrentLocation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tracking starts if either the GPS or the network provider is enabled; otherwise
				// a dialog pointing at the location settings is built once and then re-shown on
				// later taps.
				boolean enabledGPS = Settings.Secure.isLocationProviderEnabled(getContentResolver(), LocationManager.GPS_PROVIDER);
				boolean enabledWiFi = Settings.Secure.isLocationProviderEnabled(getContentResolver(), LocationManager.NETWORK_PROVIDER);

				if (enabledGPS || enabledWiFi) {
					if (mMyLocationOverlay != null) {
						mMyLocationOverlay.disableMyLocation();
					}
					setMyLocationOverlay();

				} else {

					if (mLocationDisabledMsgDialog == null) {
						showDialog();
					}else {
						mLocationDisabledMsgDialog.show();
					}
				}

				// Whichever branch ran, the field and mLocation are cleared, so the next search of
				// any non-empty text is treated as new; the map zooms to two levels below its
				// maximum and the keyboard is hidden.
				if (mEditText != null) {
					mEditText.setText("");
					mLocation = "";
					mResearch = false;
					mMapView.getController().setZoom(mMapView.getMaxZoomLevel() - 2);
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);

				}
			}

		});
		
		if (SelectMapActivity.this.getBaseContext().getPackageManager().hasSystemFeature("com.sec.feature.hovering_ui")) {
			HoverPopup.setHoverPopupType(mSearchButton, 1);
			HoverPopup.setHoverPopupType(mCurrentLocation, 1);
		}

		if (mEditText != null) {
			// The initial button state matches any text already set above; the watcher then
			// updates it on every edit.
			setSearchButtonState (mEditText.length());
			mEditText.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					SelectMapActivity.this.setSearchButtonState (s.length());
				}
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
				@Override
				public void afterTextChanged(Editable s) {}
			});
		}
		
		// Target size of the captured map image; captureMap may shrink these fields when the map's
		// drawing cache is smaller.
		mCaptureHeight = this.getResources().getDimensionPixelSize(R.dimen.alarm_map_height);
		mCaptureWidth = this.getResources().getDimensionPixelSize(R.dimen.alarm_map_width);

		// Normalising null to an empty string keeps the equals calls below and in onResume from
		// failing when no location extra was given.
		if (mLocation == null) {
			mLocation = "";
		}
		if (mLocation.equals(MY_LOCATION)) {
			setMyLocationOverlay();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// If the "easy_mode_switch" system setting reads 0 the activity finishes; when the setting
		// is absent the default 1 keeps it open.
		int easyModeType = Settings.System.getInt(getApplicationContext().getContentResolver(),
	                "easy_mode_switch", 1);

		if (easyModeType == 0) {
			finish();
		}
		
		// Each resume replaces all overlays with a fresh SelectMapOverlay, so markers are rebuilt
		// from the saved fields rather than kept from before the pause.
		initMarker();

		if (mLatitude == 0 && mLongitude == 0) {
			// With no stored point, the location text is geocoded synchronously on the UI thread;
			// an empty string returns at once without touching the map.
			getFromLocationName(mLocation);
			if (mLocation.equals(MY_LOCATION)) {
				if (mMyLocationOverlay == null) {
					mMyLocationOverlay = new MyLocationOverlay(this, mMapView);
				}
				mMyLocationOverlay.enableMyLocation();
			}
		} else {
			// A stored point gets a "here" marker and the map is centred on it without starting a
			// reverse geocode.
			addMarker(mLatitude, mLongitude, "here");
			moveToMarker(mLatitude, mLongitude);
		}

		// A known snippet, whether restored from saved state or set by addMarker above, labels a
		// marker at the stored coordinates and recentres the map there.
		if (mSnippet != null) {
			addMarker(mLatitude, mLongitude, mSnippet);
			moveToMarker(mLatitude, mLongitude);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Location updates are stopped while the activity is not visible; onResume re-enables them
		// only for the My_Location case.
		if (mMyLocationOverlay !=null) {
			mMyLocationOverlay.disableMyLocation();
		}
		mMapView.getZoomButtonsController().setVisible(false);
	}

	@Override
	protected void onDestroy() {
		Log.secD(TAG, "..onDestroy...");
		
		// The captured bitmap is recycled, listeners are detached and pending tasks are cancelled
		// before the superclass tears down the activity.
		if (mBitmap != null) {
			mBitmap.recycle();
			mBitmap = null;
		}
		
		if (mEditText != null) {
			mEditText.setOnEditorActionListener(null);
			mEditText.addTextChangedListener(null);
			mEditText = null;
		}
		
		if (mSearchButton != null) {
			mSearchButton.setOnClickListener(null);
			mSearchButton = null;
		}
		
		if (mCurrentLocation != null) {
			mCurrentLocation.setOnClickListener(null);
			mCurrentLocation = null;
		}
		
		AsyncTaskCancel();		
		super.onDestroy();
	}
	
	@Override
	protected void onSaveInstanceState (Bundle outState) {
		super.onSaveInstanceState(outState);
		// The text currently in the field is saved rather than mLocation, so after a restore the
		// typed but unsearched text becomes mLocation.
		outState.putString(BUNDLE_KEY_LOCATION, mEditText.getText().toString());
		outState.putInt(BUNDLE_KEY_LATITUDE, mLatitude);
		outState.putInt(BUNDLE_KEY_LONGITUDE, mLongitude);
		outState.putString(BUNDLE_KEY_SNIPPET, mSnippet);
	}

	@Override
	protected void onRestoreInstanceState (Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// This runs after onCreate and before onResume, so the restored coordinates and snippet
		// decide whether onResume places a marker or geocodes the text.
		mLocation = savedInstanceState.getString(BUNDLE_KEY_LOCATION);
		mLatitude = savedInstanceState.getInt(BUNDLE_KEY_LATITUDE);
		mLongitude = savedInstanceState.getInt(BUNDLE_KEY_LONGITUDE);
		mSnippet = savedInstanceState.getString(BUNDLE_KEY_SNIPPET);
	}

	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		boolean result = true;

		switch (keyCode) {
		// The menu key is consumed with no action; only the search key starts a search, and all
		// other keys go to the superclass.
		case KeyEvent.KEYCODE_MENU:
			break;

		case KeyEvent.KEYCODE_SEARCH:
			searchLocation();
			break;

		default:
			result = super.onKeyDown(keyCode, msg);
		}
		return result;
	}

	private void searchLocation() {
		// The keyboard is hidden first; a search starts only for non-empty text that differs from
		// mLocation or follows a long press. For example, with "Paris" already searched and
		// mResearch false, pressing search again does nothing.
		String s = mEditText.getText().toString();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		
		if (s != null && s.length() != 0 && (!s.equals(mLocation) || mResearch)) {
			mLocation = s;
			mResearch = false;
			// Any unfinished earlier search is cancelled so that only the newest request can
			// update the markers.
			if (mSearchLocationTask != null &&
					mSearchLocationTask.getStatus() != SearchLocationTask.Status.FINISHED) {
				mSearchLocationTask.cancel(true);				
			}
			try {
				mSearchLocationTask = (SearchLocationTask) new SearchLocationTask().execute(new String[] {mLocation});	
			} catch (RejectedExecutionException e) {
				// If the executor rejects the task, the search is dropped without a message and
				// mLocation still holds the new text.
				mSearchLocationTask = null;	
			}			
		}
	}

	/**
	 * Blocking forward geocode for up to five matches, run on the caller's thread. It returns
	 * false only for null or empty input or a null result list; zero matches show a toast and
	 * still return true, and any exception is printed and swallowed.
	 */
	private boolean getFromLocationName(String location) {
		boolean ret = false;

		if (location == null || location.length() == 0) {
			return ret;
		} else {
			ret = true;
		}
		
		Geocoder registebleGeocoder = new Geocoder(this);

		// Bounds start inverted (min at the largest E6 value, max at the smallest), so the first
		// address sets both ends of each range.
		int gAroundLatitudeMin = 90000000;
		int gAroundLatitudeMax = -90000000;
		int gAroundLongitudeMin = 180000000;
		int gAroundLongitudeMax = -180000000;
		List<Address> addresses;
		try {
			addresses = registebleGeocoder.getFromLocationName(location, 5);
			if (addresses == null) {
				ret = false;
			} else if (addresses.size() > 0) {

				List<Overlay> mapOverlays = mMapView.getOverlays();
				// Relies on initMarker having placed the SelectMapOverlay at index 0; the old
				// markers are cleared before the new ones are added.
				SelectMapOverlay itemizedOverlay = ((SelectMapOverlay) mapOverlays.get(0));
				itemizedOverlay.clearOverlay();

				Address address = null;
				for (int i = 0, count = addresses.size(); i < count; i++) {

					address = addresses.get(i);

					int latitude = convToInt(address.getLatitude());
					int longitude = convToInt(address.getLongitude());

					// Each match adds a marker labelled with its admin area; because addMarker
					// overwrites mLatitude and mLongitude, the last match becomes the stored
					// selection.
					addMarker(latitude, longitude, address.getAdminArea());
					gAroundLatitudeMin = Math.min(gAroundLatitudeMin, latitude);
					gAroundLatitudeMax = Math.max(gAroundLatitudeMax, latitude);
					gAroundLongitudeMin = Math.min(gAroundLongitudeMin, longitude);
					gAroundLongitudeMax = Math.max(gAroundLongitudeMax, longitude);

				}

				if (address != null) {
					moveToMarker(gAroundLatitudeMin, gAroundLatitudeMax,
							gAroundLongitudeMin, gAroundLongitudeMax);
				}

			} else {
				Toast.makeText(this, this.getResources().getString(R.string.wc_no_result)+" "+location , Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Degrees to microdegrees, truncated toward zero; for example -122.25 becomes -122250000.
	 */
	private int convToInt(double val) {
		return Double.valueOf(1000000 * val).intValue();
	}

	private double convToDouble(int val) {
		// Microdegrees back to degrees for Geocoder calls; for example 48850000 becomes 48.85.
		return (double) val / (double) 1000000;
	}


	/**
	 * Drops every overlay on the map and installs one empty SelectMapOverlay drawn with the alarm
	 * location icon; addMarker and the search paths cast index 0 to this type.
	 */
	private boolean initMarker() {
		List<Overlay> mapOverlays = mMapView.getOverlays();

		mapOverlays.clear();

		Drawable drawableSearch = getResources().getDrawable(R.drawable.alarm_location_icon);

		SelectMapOverlay itemizedOverlay = new SelectMapOverlay(this, drawableSearch);
		mapOverlays.add(itemizedOverlay);

		return true;
	}

	/**
	 * Appends without clearing, so callers wanting one marker clear the overlay first; the
	 * coordinates and snippet are recorded as the current selection even when the map view is
	 * null.
	 */
	private boolean addMarker(int latitude, int longitude, String snippet) {
		if (mMapView != null) {
			SelectMapOverlay itemizedOverlay = ((SelectMapOverlay) mMapView.getOverlays().get(0));
			itemizedOverlay.addOverlay(getOverlay(latitude, longitude, null, snippet));
		}

		mLatitude = latitude;
		mLongitude = longitude;
		mSnippet = snippet;

		return true;
	}

	/**
	 * A null drawable leaves the item on the overlay's default marker, the icon given to the
	 * SelectMapOverlay constructor; the title is always empty.
	 */
	private OverlayItem getOverlay(int latitude, int longitude, Drawable drawble, String snippet) {
		GeoPoint point = new GeoPoint(latitude, longitude);
		OverlayItem overlayItem = new OverlayItem(point, "", snippet);

		overlayItem.setMarker(drawble);

		return overlayItem;
	}

	/**
	 * Recentres on the point and starts a reverse geocode whose result fills the text field; an
	 * older unfinished lookup is cancelled first. It returns false for a null point or when the
	 * task is rejected.
	 */
	private boolean moveToMarker(GeoPoint geoPoint) {
		if (geoPoint == null) {
			return false;
		} 
		mMapView.getController().setCenter(geoPoint);
		mMapView.getController().animateTo(geoPoint);

		if (mUpdateLocationTask != null && mUpdateLocationTask.getStatus() != UpdateLocationTask.Status.FINISHED) {
			mUpdateLocationTask.cancel(true);
		}
		try {
			mUpdateLocationTask = (UpdateLocationTask) new UpdateLocationTask().execute(new GeoPoint[] {geoPoint});
		} catch (RejectedExecutionException e) {
			mUpdateLocationTask = null;
			return false;
		}
		return true;
	}


	/**
	 * Only recentres; unlike the GeoPoint form it starts no address lookup and always returns
	 * true.
	 */
	private boolean moveToMarker(int latitude, int longitude) {

		GeoPoint geoPoint = new GeoPoint(latitude, longitude);

		mMapView.getController().setCenter(geoPoint);
		mMapView.getController().animateTo(geoPoint);

		return true;
	}

	/**
	 * Centres on the midpoint of the bounding box at one level below maximum zoom. For example,
	 * latitudes 48850000 and 48860000 give a diff of 10000 and a centre of 5000 + 48850000 =
	 * 48855000.
	 */
	private boolean moveToMarker(int gAroundLatitudeMin, int gAroundLatitudeMax,
			int gAroundLongitudeMin, int gAroundLongitudeMax) {

		int latitudeDiff = gAroundLatitudeMax - gAroundLatitudeMin;
		int longitudeDiff = gAroundLongitudeMax - gAroundLongitudeMin;
		int latitude = latitudeDiff/2 + gAroundLatitudeMin;
		int longitude = longitudeDiff/2 + gAroundLongitudeMin;

		GeoPoint geoPoint = new GeoPoint(latitude, longitude);

		mMapView.getController().setZoom(mMapView.getMaxZoomLevel()-1);
		mMapView.getController().setCenter(geoPoint);
		mMapView.getController().animateTo(geoPoint);
		return true;
	}

	protected boolean captureMap() {
		boolean bResult = false;

		// The drawing cache supplies the pixels; in landscape the view is first measured with
		// unspecified size and laid out at that measured size before the cache is read.
		mMapView.setDrawingCacheEnabled(true);

		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			mMapView.measure(View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
							View.MeasureSpec.UNSPECIFIED));

			mMapView.layout(0, 0, mMapView.getMeasuredWidth(),
					mMapView.getMeasuredHeight());
		}

		Bitmap originalBitmap = mMapView.getDrawingCache();
		if (originalBitmap != null) {
			// The crop is centred and clamped at zero. For example, a 720x1000 cache with a
			// 600x300 target gives x=60 and y=350; a 500-wide cache gives x=-50, clamped to 0.
			int x = (originalBitmap.getWidth() - mCaptureWidth)/2;
			int y = (originalBitmap.getHeight() - mCaptureHeight)/2;
			if (x < 0) {
				x = 0;
			}
			if (y < 0) {
				y = 0;
			}

			if (originalBitmap.getHeight() > 0) {
				// Shrinks the capture height and width to the bitmap's; the fields keep the smaller
				// values for later captures.
				if(originalBitmap.getHeight() < mCaptureHeight + y) {
					mCaptureHeight = originalBitmap.getHeight();
				}
				if(originalBitmap.getWidth() < mCaptureWidth + x) {
					mCaptureWidth = originalBitmap.getWidth();
				}
				// The cropped bitmap is kept in mBitmap for doFinish to compress; the method
				// returns false when there is no cache or it has zero height.
				mBitmap = Bitmap.createBitmap(originalBitmap, x, y, mCaptureWidth, mCaptureHeight);
				bResult = true;
			}
		}

		return bResult;
	}

	protected void doFinish() {
		// updateAddress recentres the map and reverse-geocodes on the UI thread, so the centre
		// read next is the point whose address was looked up.
		mLocation = updateAddress();

		Intent it = new Intent();

		it.putExtra("latitude", mMapView.getMapCenter().getLatitudeE6());
		it.putExtra("longitude", mMapView.getMapCenter().getLongitudeE6());
		it.putExtra(EVENT_LOCATION, mLocation);

		// The PNG is added only when a capture succeeds; PNG is lossless, so the quality argument
		// has no effect.
		if (captureMap()) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			mBitmap.compress(Bitmap.CompressFormat.PNG, 0, baos);
			it.putExtra("map", baos.toByteArray());
		}		
		
		// The result is set before finish so the caller receives RESULT_OK with the extras; the
		// keyboard is hidden first.
		this.setResult(RESULT_OK, it);
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
		SelectMapActivity.this.finish();
	}

	/**
	 * Required by MapActivity; this map never shows routes.
	 */
	protected boolean isRouteDisplayed() {
		return false;
	}

	/**
	 * Reverse geocodes one address and joins its non-empty lines with single spaces; for example
	 * "1 Main St", "" and "Springfield" give "1 Main St Springfield". An IOException or no match
	 * yields an empty string.
	 */
	private String updateLocation(GeoPoint geoPoint) {
		String addressString = "";
		StringBuilder sb = new StringBuilder(addressString);
		try {
			Geocoder geocoder = new Geocoder(this, Locale.getDefault());		
			List<Address> addresses = geocoder.getFromLocation(convToDouble(geoPoint.getLatitudeE6()),
					convToDouble(geoPoint.getLongitudeE6()), 1);
			if (addresses != null && addresses.size() > 0) {
				Address address = addresses.get(0);

				for (int i = 0, maxLine = address.getMaxAddressLineIndex(); i <= maxLine; i++) {
					String strFaddr = address.getAddressLine(i);
					if (!TextUtils.isEmpty(strFaddr)) {
						if (i == 0) {
							sb.append(strFaddr);
						} else {
							sb.append(" ");
							sb.append(strFaddr);
						}
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}	

	/**
	 * Runs updateLocation off the UI thread; onPostExecute runs on the UI thread, and a cancelled
	 * task never reaches it.
	 */
	private class UpdateLocationTask extends AsyncTask<GeoPoint, Void, String> {

		@Override
		protected String doInBackground(GeoPoint... geoPoints) {
			return updateLocation(geoPoints[0]);
		}

		@Override
		protected void onPostExecute(String address) {

			// An empty result leaves the field unchanged. Otherwise setText passes through the
			// length filter, so the caret is capped at 100 to stay inside the filtered text;
			// mLocation keeps the full address.
			if (!TextUtils.isEmpty(address)) {
				mEditText.setText(address);
				int max = address.length() > 100 ? 100:address.length();
				mEditText.setSelection(max > 0 ? max : 0);
				mLocation = address;
			}
		}
	}


	/**
	 * Creates the location overlay on first use, starts tracking and removes existing markers;
	 * when a fix arrives, the map animates there and a "here" marker records it.
	 */
	private void setMyLocationOverlay() {
		if (mMyLocationOverlay == null) {
			mMyLocationOverlay = new MyLocationOverlay(this, mMapView);
		}
		mMyLocationOverlay.enableMyLocation();

		List<Overlay> mapOverlays = mMapView.getOverlays();

		if (mapOverlays != null && mapOverlays.size() > 0) {
			SelectMapOverlay itemizedOverlay = ((SelectMapOverlay) mapOverlays.get(0));
			if (itemizedOverlay !=null) {
				itemizedOverlay.clearOverlay();
			}
		}

		mMyLocationOverlay.runOnFirstFix(new Runnable() {
			public void run() {
				Log.secD(TAG, "mMyLocationOverlay.isMyLocationEnabled() = "+mMyLocationOverlay.isMyLocationEnabled());
				// Checking isMyLocationEnabled means a search, long press or menu action that
				// disabled tracking before the fix arrived stops this callback from adding a
				// marker.
				if (mMyLocationOverlay.isMyLocationEnabled() && mMyLocationOverlay
						.getMyLocation() != null) {
					try {
						if (mMapView != null) {
							mMapView.getController().animateTo(mMyLocationOverlay
									.getMyLocation());
						}
						int lastLati = (mMyLocationOverlay.getMyLocation()).getLatitudeE6();
						int lastLong = (mMyLocationOverlay.getMyLocation()).getLongitudeE6();
						addMarker(lastLati, lastLong, "here");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	} 

	private void setSearchButtonState (int length) {

		// The multi-window feature flag is refreshed from the CSC feature store on every text
		// change.
		mIsEnableMultiWindow =  CscFeature.getInstance().getEnableStatus("CscFeature_Clock_EnableMultiWindow");


		// Empty text disables the search button, takes it out of focus navigation so the field's
		// right neighbour becomes the current-location button, and dims it with a lower alpha on
		// tablets than on phones.
		if (length <= 0) {
			mSearchButton.setEnabled(false);
			mSearchButton.setFocusable(false);

			if (mEditText != null) {
				mEditText.setNextFocusRightId(R.id.current_location);
			}
			mCurrentLocation.setNextFocusLeftId(R.id.location);
            if (ClockUtils.isTablet(getApplicationContext())) {
            	mSearchButton.setAlpha(60); 
            	mSearchButton.getBackground().setAlpha(60);
            } else {
            	mSearchButton.setAlpha(150); 
            	mSearchButton.getBackground().setAlpha(150);
            }
		} else {
			// Non-empty text restores the button at full alpha 255 and puts it back between the
			// field and the current-location button in focus order.
			mSearchButton.setEnabled(true);
			mSearchButton.setFocusable(true);

			if (mEditText != null) {
				mEditText.setNextFocusRightId(R.id.search);
			}
			mCurrentLocation.setNextFocusLeftId(R.id.search);
			mSearchButton.setAlpha(255); 
			mSearchButton.getBackground().setAlpha(255);
		}

	}
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Tablets always inflate the full menu. Phones hide Done in readable mode, and show icons
        // only in non-portrait orientations, relying on item text in portrait.
        if (ClockUtils.isTablet(getApplicationContext())) {
            ActionBar actionBar = getActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            getMenuInflater().inflate(R.menu.actionbarmenu, menu);
        } else {
        	getMenuInflater().inflate(R.menu.actionbarmenu, menu);

        	if (mMapMode == CALENDAR_MAP_READABLE) {
        		menu.findItem(R.id.menu_done).setVisible(false);
        	}
        	
        	int orientaion = getResources().getConfiguration().orientation;
        	if (orientaion != Configuration.ORIENTATION_PORTRAIT) {

        		menu.findItem(R.id.menu_done)
        		.setIcon(R.drawable.header_button_icon_check_selector);
        		menu.findItem(R.id.menu_cancel)
        		.setIcon(R.drawable.btn_header_cancel);
        	} else {

        		menu.findItem(R.id.menu_done).setIcon(null);
        		menu.findItem(R.id.menu_cancel).setIcon(null);
        	}
        }

        return true;
    }
    
    @Override
    public void onConfigurationChanged (android.content.res.Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);
    	// Rebuilding the menu on a configuration change lets onCreateOptionsMenu switch the icons
    	// when the orientation changes.
    	invalidateOptionsMenu();
    }
    
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	boolean result = true;
    	// The keyboard is hidden for any item before dispatch. Tablets reuse the public done and
    	// cancel handlers, while phones run the same steps inline.
    	InputMethodManager inputManager = (InputMethodManager)getSystemService(android.content.Context.INPUT_METHOD_SERVICE); 
    	inputManager.hideSoftInputFromWindow(mEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    	if (ClockUtils.isTablet(getApplicationContext())) {
    		switch (item.getItemId()) {        
    		case android.R.id.home:
    			// Respond to the action bar's Up/Home button
    			finish();
    			break;
    		case R.id.menu_cancel:
                onActionBarCancelClicked(null);
    			break;
    		case R.id.menu_done:
                onActionBarDoneClicked(null);
    			break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
    		}
    	} else {
    		switch (item.getItemId()) {
    		case android.R.id.home:
    		// Respond to the action bar's Up/Home button
    			finish();
    			break;
    		case R.id.menu_cancel:
    			if (mMyLocationOverlay != null) {
    				mLocation = "";
    				mMyLocationOverlay.disableMyLocation();
    			}

    			mMapView.getZoomButtonsController().setVisible(false);
    			// Finishing without setResult leaves the caller with the default RESULT_CANCELED.
    			finish();
    			
    			break;
    		case R.id.menu_done:
    			if (mMyLocationOverlay != null) {
    				mMyLocationOverlay.disableMyLocation();
    			}
    			// A stored point is recentred first so the capture and the returned centre match
    			// the marker rather than wherever the user panned.
    			if (mLatitude != 0 || mLongitude != 0) {
    				moveToMarker(mLatitude, mLongitude);
    			}
    			captureMap();
    			doFinish();
    			break;
    		default:
    	    	result = super.onOptionsItemSelected(item);
    	    	break;
    		}
    	}
    	return result;
    }
    
    @Override
	public boolean onKeyShortcut(int keyCode, KeyEvent event) {
		Boolean handled = false;

		// The Ctrl bit is stripped from the meta state, so Ctrl+S (or plain S) triggers Done.
		// Every key is reported as handled while Ctrl is the only modifier, so such shortcuts
		// never reach the superclass.
		int chars = KeyEvent.META_CTRL_MASK;
		KeyEvent keyEvent = event;
		final int filteredMetaState = keyEvent.getMetaState() & ~chars;

		if (KeyEvent.metaStateHasNoModifiers(filteredMetaState)) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_S:
				onActionBarDoneClicked(null);
				break;
			}
			handled = true;
		} else {
	    	handled = super.onKeyShortcut(keyCode, event);
		}
		return handled;
	}
    
    public void onActionBarDoneClicked(View v) { 
		// Tracking is stopped so a late fix cannot move the map between capture and finish.
		if (mMyLocationOverlay != null) {
			mMyLocationOverlay.disableMyLocation();
		}
		captureMap();
		doFinish();
	}
    
    public void onActionBarCancelClicked(View v) {
    	// mLocation is cleared only when a location overlay exists; the activity then finishes
    	// without setting a result.
    	if (mMyLocationOverlay != null) {
			mLocation = "";
			mMyLocationOverlay.disableMyLocation();
		}

		mMapView.getZoomButtonsController().setVisible(false);
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
		finish();
	}
	
    /**
     * Marker overlay backed by mOverlays. Each change resets the focused index to -1 and calls
     * populate, which ItemizedOverlay needs after its data changes so size and createItem stay in
     * step.
     */
    private class SelectMapOverlay extends ItemizedOverlay<OverlayItem> {
        private ArrayList<OverlayItem> mOverlays = new ArrayList<OverlayItem>();
        private GestureDetector mGestureDetector;

        public SelectMapOverlay(Context context, Drawable defaultMarker) {
            // boundCenterBottom anchors the icon's bottom centre on the geographic point.
            super(boundCenterBottom(defaultMarker));
            mGestureDetector = new GestureDetector(context,
                    new MapGestureListener());
            setLastFocusedIndex(-1);
            populate();
        }

        public void addOverlay(OverlayItem overlay) {
            mOverlays.add(overlay);
            setLastFocusedIndex(-1);
            populate();
        }

        public void clearOverlay() {
            mOverlays.clear();
            setLastFocusedIndex(-1);
            populate();
        }

        @Override
        protected int getIndexToDraw(int drawingOrder) {
            int result = 0;
            // Drawing orders beyond the list fall back to index 0, and an out-of-bounds error from
            // the superclass is printed and swallowed, leaving 0.
            if (drawingOrder < mOverlays.size()) {
                try {
                    result = super.getIndexToDraw(drawingOrder);
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            } else {
                result = 0;
            }
            return result;
        }
        
        @Override
        public void draw(Canvas canvas, MapView mapView, boolean shadow) {
            // Zoom is clamped to the range from 2 to one below maximum, and the zoom buttons are
            // disabled at each end; for example, with a maximum of 21, level 21 is reset to 20 and
            // zoom-in is turned off.
            if (mapView.getZoomLevel() >= mapView.getMaxZoomLevel()) {
                mapView.getController().setZoom(mapView.getMaxZoomLevel()-1);
            }

            if (mapView.getZoomLevel() <= 1) {
                mapView.getController().setZoom(2);
            }

            if (mapView.getZoomLevel() >= (mapView.getMaxZoomLevel() -1) ) {
                mMapView.getZoomButtonsController().setZoomInEnabled(false);
            }

            if (mapView.getZoomLevel() <= 2) {
                mMapView.getZoomButtonsController().setZoomOutEnabled(false);
            }
            
            // Shadow is always passed as false, so markers are drawn without a shadow pass.
            super.draw(canvas, mapView, false);
        }

        @Override
        protected OverlayItem createItem(int i) {
            return mOverlays.get(i);
        }

        public int size() {
            return mOverlays.size();
        }

        @Override
        protected boolean onTap(int index) {
            super.onTap(index);
            GeoPoint tapItem = mOverlays.get(index).getPoint();
            GeoPoint centerItem = mMapView.getMapCenter();

            // Tapping the marker already at the exact map centre (equal E6 values) confirms the
            // choice through doFinish; any other marker is recentred and reverse geocoded.
            if (tapItem.getLatitudeE6() == centerItem.getLatitudeE6()
                    && tapItem.getLongitudeE6() == centerItem.getLongitudeE6()) {
                doFinish();
            } else {
                moveToMarker(tapItem);
            }

            return true;

        }

        @Override
        public boolean onTap(GeoPoint p, MapView mapView) {
            boolean ret = false;
            // Applies the same zoom clamp as draw, and delegates only when markers exist,
            // swallowing index errors from the superclass.
            if (mapView.getZoomLevel() >= mapView.getMaxZoomLevel()) {
                mapView.getController().setZoom(mapView.getMaxZoomLevel()-1);
            }

            if (mapView.getZoomLevel() <= 1) {
                mapView.getController().setZoom(2);
            }
            
            if (mOverlays.size() > 0) {
                try {
                    ret = super.onTap(p, mapView);
                } catch (ArrayIndexOutOfBoundsException oobe) {
                    oobe.printStackTrace();
                }
            }
            return ret;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event, MapView mapView) {
            if (mapView.getZoomLevel() >= mapView.getMaxZoomLevel()) {
                mapView.getController().setZoom(mapView.getMaxZoomLevel()-1);
            }
            if (mapView.getZoomLevel() <= 1) {
                mapView.getController().setZoom(2);
            }
            // The gesture detector sees every touch so long presses are detected; returning false
            // lets the map still pan and zoom.
            mGestureDetector.onTouchEvent(event);
            return false;
        }

        class MapGestureListener extends
            GestureDetector.SimpleOnGestureListener {

            @Override
            public void onLongPress(MotionEvent e) {
            	 // In writable mode a long press converts the screen position to a GeoPoint,
            	 // replaces all markers with one "here" marker, recentres and looks up its
            	 // address, and sets mResearch so the same text can be searched again.
            	 if (mMapMode != CALENDAR_MAP_READABLE) {
                     if (mMyLocationOverlay != null) {
                         mMyLocationOverlay.disableMyLocation();
                     }
                     GeoPoint newLocation = mMapView.getProjection()
                             .fromPixels((int) e.getX(), (int) e.getY());
                     mOverlays.clear();
                     addMarker(newLocation.getLatitudeE6(),
                             newLocation.getLongitudeE6(), "here");
                     moveToMarker(newLocation);
                     mResearch = true;
                 }
            }
        }
    }
    
	private String updateAddress() {
		String addressString = "";

		StringBuilder sb = new StringBuilder(addressString);
		try {
			// Blocking on the UI thread: with no marker the current centre is kept, otherwise the
			// map recentres on the stored point. The centre is then reverse geocoded and gets a
			// "here" marker, which also overwrites the stored fields.
			if (mLatitude == 0 && mLongitude == 0 && mSnippet == null) {
				moveToMarker(mMapView.getMapCenter().getLatitudeE6(), mMapView.getMapCenter().getLongitudeE6());
			} else {
				moveToMarker(mLatitude, mLongitude);
			}

			Geocoder geocoder = new Geocoder(this, Locale.getDefault());		
			List<Address> addresses = geocoder.getFromLocation(convToDouble(mMapView.getMapCenter().getLatitudeE6()),
					convToDouble(mMapView.getMapCenter().getLongitudeE6()), 1);
			addMarker(mMapView.getMapCenter().getLatitudeE6(), mMapView.getMapCenter().getLongitudeE6(), "here" );

			if (addresses != null && addresses.size() > 0) {
				Address address = addresses.get(0);

				// Address lines are joined as in updateLocation; the joined text is returned and
				// may be empty when no address is found or an IOException occurs.
				for (int i = 0, maxLine = address.getMaxAddressLineIndex(); i <= maxLine; i++) {
					
					String strFaddr = address.getAddressLine(i);
					if (!TextUtils.isEmpty(strFaddr)) {
						if (i == 0) {
							sb.append(strFaddr);
						} else {
							sb.append(" ");
							sb.append(strFaddr);
						}
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (addressString.length() == 0) {
			addressString = getResources().getString(R.string.location_no_address);
		}
		return sb.toString();
	}

	/**
	 * Background forward geocode using the shared mGeo instance; it returns null for empty input
	 * or an IOException, which onPostExecute reports as no result.
	 */
	private class SearchLocationTask extends AsyncTask<String, Void, List<Address>> {


		@Override
		protected List<Address> doInBackground(String... params) {
			List<Address> ret = null;
			try {
				String location = params[0];
				if (location != null && location.length() > 0) {
					ret = mGeo.getFromLocationName(params[0], 5);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			return ret;
		}

		@Override
		protected void onPostExecute(List<Address> addresses) {
			// On the UI thread it repeats the synchronous path's marker fan-out: it clears old
			// markers, adds one per match with bounds from inverted starts, and zooms to their
			// midpoint; an empty or null list shows a no-result toast instead.
			if (addresses != null && addresses.size() > 0) {

				SelectMapOverlay itemizedOverlay = ((SelectMapOverlay) 
						mMapView.getOverlays().get(0));
				itemizedOverlay.clearOverlay();

				int gAroundLatitudeMin = 90000000;
				int	gAroundLatitudeMax = -90000000;
				int	gAroundLongitudeMin = 180000000;
				int	gAroundLongitudeMax = -180000000;

				Address address = null;
				for (int i = 0, count = addresses.size(); i < count; i++) {
					address = addresses.get(i);

					int latitude = convToInt(address.getLatitude());
					int longitude = convToInt(address.getLongitude());
					addMarker(latitude, longitude, address.getAdminArea());

					gAroundLatitudeMin = Math.min(gAroundLatitudeMin, latitude);
					gAroundLatitudeMax = Math.max(gAroundLatitudeMax, latitude);
					gAroundLongitudeMin = Math.min(gAroundLongitudeMin, longitude);
					gAroundLongitudeMax = Math.max(gAroundLongitudeMax, longitude);

				}

				if (address != null) {
					moveToMarker(gAroundLatitudeMin, gAroundLatitudeMax,
							gAroundLongitudeMin, gAroundLongitudeMax);
				}
			} else {
				Toast.makeText(SelectMapActivity.this, getResources().getString(R.string.location_no_result), Toast.LENGTH_SHORT).show();
			}
		}
	}

	public static boolean isNetWorkConnected(Context context) {
		// Returns false when there is no active network, otherwise whether the active network is
		// connected.
		boolean result = false;
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		if (info != null) {
			result = info.isConnected();
		}
		return result;
	}
	
	public void AsyncTaskCancel () {
		// Only unfinished tasks are cancelled, with interruption; a cancelled AsyncTask gets
		// onCancelled instead of onPostExecute, so its result never touches the views.
		if (mSearchLocationTask != null && mSearchLocationTask.getStatus() != SearchLocationTask.Status.FINISHED) {
			mSearchLocationTask.cancel(true);				
		}
		if (mUpdateLocationTask != null && mUpdateLocationTask.getStatus() != UpdateLocationTask.Status.FINISHED) {
			mUpdateLocationTask.cancel(true);
		}
	}
	
	private class AlarmLocationInputFilter implements InputFilter {
		
		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dtstart, int dtend) {
			// input is the room left after the replaced span is removed. For example, a
			// 98-character field with nothing selected and a 5-character paste gives input 2, so
			// only the first 2 characters are kept and the toast is shown.
			int input = MAX_ALLOWED_ALARM_NAME_LENGTH - (dest.length() - (dtend - dtstart));
			if (DEBUG) Log.secD(TAG, "keep="+input+" start="+start+" end="+end+" dtstart="+dtstart+" dtend="+dtend);

			// With no room and something being inserted, the insertion is replaced by an empty
			// string and the limit toast appears; deletions have end 0 and reach the null return
			// below.
			if (end > 0 && input <= 0) {
				String mCmd = getResources().getString(R.string.alarm_name_limit);

				mToast.setText(String.format(mCmd, MAX_ALLOWED_ALARM_NAME_LENGTH));
				mToast.show();
				
				return "";
			}
			if (input >= end - start) {
				// Returning null keeps the source unchanged because it fits.
				return null;
			}
			
			String mCmd = getResources().getString(R.string.alarm_name_limit);

			mToast.setText(String.format(mCmd, MAX_ALLOWED_ALARM_NAME_LENGTH));
			mToast.show();
			return source.subSequence(start, start + input);
		}
	}
	
	private void showDialog() {

		AlertDialog.Builder ab = new AlertDialog.Builder(this);
		ab.setTitle(R.string.location_dial_title);
		ab.setMessage(R.string.current_location_disable_msg);

		ab.setPositiveButton(R.string.alarm_setting_title, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				// The settings screen opens only if some activity resolves the intent; otherwise
				// the tap is just logged.
				Intent intentTosL = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
				if (getApplicationContext().getPackageManager().queryIntentActivities(intentTosL, 0).size() > 0) {
					startActivity(intentTosL);
				} else {
					if (DEBUG) Log.secD(TAG, "Activity Not Found !");
				}
			}
		});
		ab.setNeutralButton(R.string.setting_cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog,  int whichButton) {
				dialog.dismiss();      
			}
		});

		// The dialog is not shown while the activity is finishing; the stored reference lets the
		// current-location button re-show it instead of building a new one.
		if (!this.isFinishing()) {
			mLocationDisabledMsgDialog = ab.show();
		}
	}
}
