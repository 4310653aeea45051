// Stand-in for Samsung's SESL appcompat SeslRoundedCorner (not served): paints the chosen corners
// of a view's clip bounds round by filling the area outside a quarter circle in the corner colour.
// Members are the ones the app calls: corners (bit set: 1 top-left, 2 top-right, 4 bottom-left,
// 8 bottom-right), clipBounds, drawCorners, setSize, setRoundedCornerColor.
package androidx.appcompat.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

public class SeslRoundedCorner {
    public static final int ROUNDED_CORNER_ALL = 15;
    public final Rect clipBounds = new Rect();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCorners;
    private int mRadius;

    public SeslRoundedCorner(Context context, int corners) {
        mCorners = corners;
        mRadius = (int) (26 * context.getResources().getDisplayMetrics().density);
        mPaint.setColor(Color.WHITE);
    }

    public int getCorners() {
        return mCorners;
    }

    public void setCorners(int corners) {
        mCorners = corners;
    }

    /** The colour painted outside the corners' arcs, for the corners named. */
    public void setRoundedCornerColor(int corners, int color) {
        mPaint.setColor(color);
    }

    /** The corner radius in pixels; width and height of one corner square (the larger one counts). */
    public void setSize(int width, int height) {
        mRadius = Math.max(width, height);
    }

    public void drawCorners(Canvas canvas) {
        Rect b = clipBounds;
        int r = mRadius;
        if ((mCorners & 1) != 0) drawCorner(canvas, b.left, b.top, 180);
        if ((mCorners & 2) != 0) drawCorner(canvas, b.right - r, b.top, 270);
        if ((mCorners & 4) != 0) drawCorner(canvas, b.left, b.bottom - r, 90);
        if ((mCorners & 8) != 0) drawCorner(canvas, b.right - r, b.bottom - r, 0);
    }

    private void drawCorner(Canvas canvas, int x, int y, int startAngle) {
        int r = mRadius;
        Path path = new Path();
        path.addRect(x, y, x + r, y + r, Path.Direction.CW);
        Path arc = new Path();
        float cx = startAngle == 180 || startAngle == 90 ? x + r : x;
        float cy = startAngle == 180 || startAngle == 270 ? y + r : y;
        arc.addOval(new RectF(cx - r, cy - r, cx + r, cy + r), Path.Direction.CW);
        path.op(arc, Path.Op.DIFFERENCE);
        canvas.drawPath(path, mPaint);
    }
}
