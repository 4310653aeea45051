/*
 * Small analog clock of a world-clock row. It draws a dial with hour and minute hands for a given
 * time; each part has two drawables, the first for night (18:00 to 06:00) and the second for day.
 */
package com.sec.android.app.clockpackage.worldclock.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.View;

public class AnalogClock extends View {
    /**
     * Each array is indexed by onDraw's part, so it needs at least two entries.
     */
    private int[] mDialIds;
    private int[] mHourHandIds;
    private int[] mMinuteHandIds;
    private Time mTime;

    public AnalogClock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDialResourceId(int[] ids) {
        mDialIds = ids;
    }

    public void setHourHandResourceId(int[] ids) {
        mHourHandIds = ids;
    }

    public void setMinuteHandResourceId(int[] ids) {
        mMinuteHandIds = ids;
    }

    /**
     * Keeps the given Time object itself and redraws; later changes to that object show on the
     * next draw.
     */
    public void setToNow(Time time) {
        mTime = time;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until a time and a dial are given; missing hand arrays are skipped one
        // by one in drawPart.
        if (mTime == null || mDialIds == null) {
            return;
        }
        int part = (mTime.hour >= 6 && mTime.hour < 18) ? 1 : 0;
        float minuteAngle = mTime.minute * 6f;
        // The minute hand turns 6 degrees a minute, the hour hand 30 degrees an hour plus half a
        // degree a minute: at 14:30 the hour hand stands at 2×30+15 = 75 degrees and the minute
        // hand at 180.
        float hourAngle = (mTime.hour % 12) * 30f + mTime.minute / 2f;
        // The dial is drawn first, then the hour hand, then the minute hand, which ends on top.
        drawPart(canvas, mDialIds, part, 0f);
        drawPart(canvas, mHourHandIds, part, hourAngle);
        drawPart(canvas, mMinuteHandIds, part, minuteAngle);
    }

    private void drawPart(Canvas canvas, int[] ids, int part, float angle) {
        if (ids == null) {
            return;
        }
        Drawable d = getContext().getDrawable(ids[part]);
        if (d == null) {
            return;
        }
        // Each drawable fills the whole view and is turned about the view's centre; save and
        // restore keep one part's rotation off the next.
        d.setBounds(0, 0, getWidth(), getHeight());
        canvas.save();
        canvas.rotate(angle, getWidth() / 2f, getHeight() / 2f);
        d.draw(canvas);
        canvas.restore();
    }
}
