// Stand-in for Google Maps v1's Projection (add-on library, not served): screen pixels to points
// and back, on a plain equirectangular map at the view's zoom.
package com.google.android.maps;

import android.graphics.Point;

public interface Projection {
    Point toPixels(GeoPoint in, Point out);

    GeoPoint fromPixels(int x, int y);
}
