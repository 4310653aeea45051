package com.sec.android.app.clockpackage.alarm;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import java.util.Calendar;

/**
 * The dial of the ringing screens: the platform analog clock with a second hand, and the hands
 * moved by an offset where the dial art is not centred.
 */
@SuppressWarnings("deprecation")
public class AnalogClock extends android.widget.AnalogClock {
    private Drawable mSecondHand;
    private int mOffsetX;
    private int mOffsetY;

    public AnalogClock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSecondHand(Drawable secondHand) {
        mSecondHand = secondHand;
        invalidate();
    }

    public void setHandsOffset(int x, int y) {
        mOffsetX = x;
        mOffsetY = y;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(mOffsetX, mOffsetY);
        super.onDraw(canvas);
        if (mSecondHand != null) {
            int cx = getWidth() / 2;
            int cy = getHeight() / 2;
            int w = mSecondHand.getIntrinsicWidth();
            int h = mSecondHand.getIntrinsicHeight();
            canvas.rotate(Calendar.getInstance().get(Calendar.SECOND) * 6f, cx, cy);
            mSecondHand.setBounds(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2);
            mSecondHand.draw(canvas);
        }
        canvas.restore();
    }
}
