// Stand-in for Google Maps v1's MapActivity (add-on library, not served): the activity that hosts
// a MapView.
package com.google.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity {
    protected abstract boolean isRouteDisplayed();
}
