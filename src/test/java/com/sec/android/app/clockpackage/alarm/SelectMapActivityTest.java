/*
 * Exercises the done menu item of SelectMapActivity, which finishes the activity with RESULT_OK
 * and the chosen point as integer latitude and longitude extras. The point comes from the
 * map_latitude and map_longtitude extras when they are given, or else from where the map was
 * panned. Other tests cover the location extra adding one overlay and a geocoder that answers
 * null. The last test uses a window narrower than the map capture, where the result must still
 * carry a non-empty map byte array.
 */
package com.sec.android.app.clockpackage.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;

import com.google.android.maps.GeoPoint;
import com.sec.android.app.clockpackage.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SelectMapActivityTest {

    @Test
    public void doneReturnsThePointTheMapShows() {
        SelectMapActivity map = Robolectric.buildActivity(SelectMapActivity.class, new Intent()
                .putExtra("map_latitude", 37566000).putExtra("map_longtitude", 126978000)).setup().get();
        // clickMenuItem runs the options-item handler for menu_done the way a tap would.
        shadowOf(map).clickMenuItem(R.id.menu_done);
        assertTrue(map.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        Intent result = shadowOf(map).getResultIntent();
        // The result uses the keys latitude and longitude, which differ from the input extra
        // names, and the values must come back unchanged.
        assertEquals(37566000, result.getIntExtra("latitude", 0));
        assertEquals(126978000, result.getIntExtra("longitude", 0));
    }

    @Test
    public void myLocationExtraOpensTheMap() {
        SelectMapActivity map = Robolectric.buildActivity(SelectMapActivity.class, new Intent()
                .putExtra("location", "My_Location")).setup().get();
        // The map opened by the My_Location extra is expected to hold exactly one overlay.
        assertEquals(1, map.mMapView.getOverlays().size());
    }

    @Test
    public void doneWithoutMarkerReturnsThePannedPoint() {
        SelectMapActivity map = Robolectric.buildActivity(SelectMapActivity.class, new Intent()).setup().get();
        // With no coordinate extras, moving the center through the map controller is the only
        // source of the point that done returns.
        map.mMapView.getController().setCenter(new GeoPoint(48856000, 2352000));
        shadowOf(map).clickMenuItem(R.id.menu_done);
        Intent result = shadowOf(map).getResultIntent();
        assertEquals(48856000, result.getIntExtra("latitude", 0));
        assertEquals(2352000, result.getIntExtra("longitude", 0));
    }

    /** A reverse geocoder with no backend service behind it: it answers null. */
    @Implements(Geocoder.class)
    public static class NoBackendGeocoder {
        /**
         * Robolectric runs this in place of Geocoder.getFromLocation for tests whose Config lists
         * this shadow. The null list lets a test show that done still returns a result.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return null;
        }
    }

    @Test
    @Config(shadows = NoBackendGeocoder.class)
    public void doneWithoutGeocoderBackendStillReturnsThePoint() {
        SelectMapActivity map = Robolectric.buildActivity(SelectMapActivity.class, new Intent()
                .putExtra("map_latitude", 37566000).putExtra("map_longtitude", 126978000)).setup().get();
        shadowOf(map).clickMenuItem(R.id.menu_done);
        // The result is still OK with the latitude unchanged, so a null address list does not stop
        // done.
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        assertEquals(37566000, shadowOf(map).getResultIntent().getIntExtra("latitude", 0));
    }

    @Test
    @Config(qualifiers = "w200dp-h400dp")
    public void doneInAWindowNarrowerThanTheCaptureReturnsTheMap() {
        // The qualifiers make the window 200 dp wide and 400 dp tall.
        SelectMapActivity map = Robolectric.buildActivity(SelectMapActivity.class, new Intent()
                .putExtra("map_latitude", 37566000).putExtra("map_longtitude", 126978000)).setup().get();
        shadowOf(map).clickMenuItem(R.id.menu_done);
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        // Only the length of the map byte array is checked, and it must be above zero.
        assertTrue(shadowOf(map).getResultIntent().getByteArrayExtra("map").length > 0);
    }
}
