// Stand-in for Google Maps v1's MapView (add-on library, not served; no map tiles): a view with a
// centre, a zoom level and overlays drawn on a plain background, touches going to the overlays.
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ZoomControls;

import java.util.ArrayList;
import java.util.List;

public class MapView extends ViewGroup {
    GeoPoint mCenter = new GeoPoint(0, 0);
    int mZoom = 2;
    private final List<Overlay> mOverlays = new ArrayList<Overlay>();
    private final MapController mController = new MapController(this);
    private ZoomButtons mZoomButtons;
    private boolean mBuiltInZoomControls;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public MapController getController() {
        return mController;
    }

    /** The zoom buttons of the map: platform ZoomControls at its bottom right. */
    public class ZoomButtons {
        private final ZoomControls mControls;

        ZoomButtons() {
            mControls = new ZoomControls(getContext());
            mControls.setVisibility(GONE);
            mControls.setOnZoomInClickListener(v -> mController.setZoom(mZoom + 1));
            mControls.setOnZoomOutClickListener(v -> mController.setZoom(mZoom - 1));
            addView(mControls);
        }

        public void setVisible(boolean visible) {
            mControls.setVisibility(visible ? VISIBLE : GONE);
        }

        public void setZoomInEnabled(boolean enabled) {
            mControls.setIsZoomInEnabled(enabled);
        }

        public void setZoomOutEnabled(boolean enabled) {
            mControls.setIsZoomOutEnabled(enabled);
        }
    }

    public ZoomButtons getZoomButtonsController() {
        if (mZoomButtons == null) {
            mZoomButtons = new ZoomButtons();
        }
        return mZoomButtons;
    }

    /** The zoom buttons then show while the map is touched. */
    public void setBuiltInZoomControls(boolean on) {
        mBuiltInZoomControls = on;
    }

    public GeoPoint getMapCenter() {
        return mCenter;
    }

    public int getZoomLevel() {
        return mZoom;
    }

    /**
     * This stub always returns 21, while Google Maps v1 gives the highest zoom that map data
     * exists for at the current centre.
     */
    public int getMaxZoomLevel() {
        return 21;
    }

    public List<Overlay> getOverlays() {
        return mOverlays;
    }

    /** Micro-degrees per pixel: the whole world (360 degrees) is 256 pixels at zoom 0. */
    private double scale() {
        return 360e6 / (256.0 * (1 << mZoom));
    }

    public Projection getProjection() {
        return new Projection() {
            @Override
            public Point toPixels(GeoPoint in, Point out) {
                Point p = out != null ? out : new Point();
                p.x = (int) (getWidth() / 2 + (in.getLongitudeE6() - mCenter.getLongitudeE6()) / scale());
                p.y = (int) (getHeight() / 2 - (in.getLatitudeE6() - mCenter.getLatitudeE6()) / scale());
                return p;
            }

            @Override
            public GeoPoint fromPixels(int x, int y) {
                return new GeoPoint((int) (mCenter.getLatitudeE6() - (y - getHeight() / 2) * scale()),
                        (int) (mCenter.getLongitudeE6() + (x - getWidth() / 2) * scale()));
            }
        };
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            android.view.View child = getChildAt(i);
            child.layout(r - l - child.getMeasuredWidth(), b - t - child.getMeasuredHeight(), r - l, b - t);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Overlay overlay : mOverlays) {
            // Each overlay is drawn once here, with shadow false; Google Maps v1 calls draw twice
            // for each overlay, first with shadow true and then with shadow false.
            overlay.draw(canvas, this, false);
        }
    }

    /**
     * Dragging never pans the map in this stub, and once the zoom buttons show they stay until
     * setVisible(false). In Google Maps v1 a clickable MapView scrolls with the finger, and its
     * built-in zoom controls hide again after a pause.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBuiltInZoomControls && event.getAction() == MotionEvent.ACTION_DOWN) {
            getZoomButtonsController().setVisible(true);
        }
        for (int i = mOverlays.size() - 1; i >= 0; i--) {
            if (mOverlays.get(i).onTouchEvent(event, this)) {
                return true;
            }
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            GeoPoint p = getProjection().fromPixels((int) event.getX(), (int) event.getY());
            for (int i = mOverlays.size() - 1; i >= 0; i--) {
                if (mOverlays.get(i).onTap(p, this)) {
                    return true;
                }
            }
        }
        return true;
    }
}
