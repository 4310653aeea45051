// Stand-in for Google Maps v1's MapController (add-on library, not served): moves and zooms a MapView.
package com.google.android.maps;

public class MapController {
    private final MapView mMapView;

    MapController(MapView mapView) {
        mMapView = mapView;
    }

    public void animateTo(GeoPoint point) {
        setCenter(point);
    }

    public void setCenter(GeoPoint point) {
        mMapView.mCenter = point;
        mMapView.invalidate();
    }

    public int setZoom(int zoomLevel) {
        mMapView.mZoom = Math.max(1, Math.min(mMapView.getMaxZoomLevel(), zoomLevel));
        mMapView.invalidate();
        return mMapView.mZoom;
    }
}
