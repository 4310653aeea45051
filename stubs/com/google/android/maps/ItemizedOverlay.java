// Stand-in for Google Maps v1's ItemizedOverlay (add-on library, not served): a list of marked
// points, drawn with their marker and tapped by the point nearest the touch.
package com.google.android.maps;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
    private final Drawable mDefaultMarker;
    private int mSize;
    private int mLastFocusedIndex = -1;

    public ItemizedOverlay(Drawable defaultMarker) {
        mDefaultMarker = defaultMarker;
    }

    /** The marker's bounds put its bottom centre on the point. */
    protected static Drawable boundCenterBottom(Drawable marker) {
        int w = marker.getIntrinsicWidth();
        int h = marker.getIntrinsicHeight();
        marker.setBounds(-w / 2, -h, w - w / 2, 0);
        return marker;
    }

    protected abstract Item createItem(int i);

    public abstract int size();

    protected final void populate() {
        mSize = size();
    }

    protected void setLastFocusedIndex(int index) {
        mLastFocusedIndex = index;
    }

    /**
     * Each call builds a new item through createItem in this stub; Google Maps v1 returns the
     * items that populate made and kept.
     */
    public final Item getItem(int position) {
        return createItem(position);
    }

    /**
     * The drawing order comes back unchanged here, while Google Maps v1 by default orders items by
     * latitude so that items further south draw on top.
     */
    protected int getIndexToDraw(int drawingOrder) {
        if (drawingOrder < 0 || drawingOrder >= mSize) {
            throw new ArrayIndexOutOfBoundsException(drawingOrder);
        }
        return drawingOrder;
    }

    @Override
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
        Point p = new Point();
        for (int i = 0; i < mSize; i++) {
            Item item = createItem(getIndexToDraw(i));
            Drawable marker = item.getMarker() != null ? item.getMarker() : mDefaultMarker;
            mapView.getProjection().toPixels(item.getPoint(), p);
            canvas.save();
            canvas.translate(p.x, p.y);
            marker.draw(canvas);
            canvas.restore();
        }
    }

    protected boolean onTap(int index) {
        mLastFocusedIndex = index;
        return false;
    }

    @Override
    public boolean onTap(GeoPoint p, MapView mapView) {
        Point tap = new Point();
        Point at = new Point();
        mapView.getProjection().toPixels(p, tap);
        for (int i = 0; i < mSize; i++) {
            Item item = createItem(i);
            Drawable marker = item.getMarker() != null ? item.getMarker() : mDefaultMarker;
            mapView.getProjection().toPixels(item.getPoint(), at);
            if (marker.getBounds().contains(tap.x - at.x, tap.y - at.y)) {
                return onTap(i);
            }
        }
        return false;
    }
}
