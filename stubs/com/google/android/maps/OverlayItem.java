// Stand-in for Google Maps v1's OverlayItem (add-on library, not served): a marked point.
package com.google.android.maps;

import android.graphics.drawable.Drawable;

public class OverlayItem {
    private final GeoPoint mPoint;
    private final String mTitle;
    private final String mSnippet;
    private Drawable mMarker;

    public OverlayItem(GeoPoint point, String title, String snippet) {
        mPoint = point;
        mTitle = title;
        mSnippet = snippet;
    }

    public GeoPoint getPoint() {
        return mPoint;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSnippet() {
        return mSnippet;
    }

    public void setMarker(Drawable marker) {
        mMarker = marker;
    }

    /**
     * This stub takes no state and is package-private, unlike Google Maps v1's public
     * getMarker(int stateBitset).
     */
    Drawable getMarker() {
        return mMarker;
    }
}
