/*
 * Analog clock face of the desk clock: draws hour and minute hands for the current time over its
 * background (the dial), and redraws every minute while attached.
 */
package com.sec.android.app.clockpackage.deskclock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Calendar;

public class AnalogClockView extends View {
    private final Paint mHand = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Redraws, then schedules itself for the next whole minute of the epoch clock: 42300 ms into a
     * minute it waits 60000 - 42300 = 17700 ms.
     */
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            invalidate();
            postDelayed(this, 60000 - System.currentTimeMillis() % 60000);
        }
    };

    public AnalogClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHand.setColor(Color.WHITE);
        mHand.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Draws at once and starts the minute chain; onDetachedFromWindow removes it so no redraws
        // pile up while off screen.
        mTick.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Calendar now = Calendar.getInstance();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The smaller half-side, so both hands stay inside a non-square view.
        float radius = Math.min(cx, cy);
        int minute = now.get(Calendar.MINUTE);
        // Hour hand: 30 degrees per hour of the 0-11 HOUR field plus half a degree per minute,
        // e.g. 3:30 gives 90 + 15 = 105 degrees.
        drawHand(canvas, cx, cy, radius * 0.5f, radius * 0.08f,
                (now.get(Calendar.HOUR) * 30f + minute / 2f));
        drawHand(canvas, cx, cy, radius * 0.8f, radius * 0.05f, minute * 6f);
    }

    private void drawHand(Canvas canvas, float cx, float cy, float length, float width, float degrees) {
        double rad = Math.toRadians(degrees);
        mHand.setStrokeWidth(width);
        // Angles run clockwise from twelve o'clock: sin gives x, and cos is subtracted because
        // screen y grows downward, so at 90 degrees the hand points straight right.
        canvas.drawLine(cx, cy, cx + (float) (length * Math.sin(rad)), cy - (float) (length * Math.cos(rad)), mHand);
    }
}
