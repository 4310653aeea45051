/*
 * Draws one digit from 0 to 9 as a stroked path of eight cubic Bézier segments, and can morph one
 * digit into another over a run of frames. Each digit has nine anchor points and two tables of
 * eight control points. onDraw blends every coordinate between the from digit and the to digit by
 * an accelerate-decelerate factor, then scales the path with mMatrix and centres it horizontally.
 * The setters store the digit pair, colour and draw type, then invalidate. In ANIMATION_TYPE,
 * onDraw advances mFrame and invalidates itself until the frame limit, so the morph runs without
 * outside calls.
 */
package com.sec.android.app.clockpackage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.sec.android.app.clockpackage.timer.TimerAlarm;

public class VectorNumberView extends View {
    public static final int BITMAP_TYPE = 0;
    public static final int ANIMATION_TYPE = 1;

    /**
     * The morph lasts MAX_VECTORFRAME frames after START_DELAYFRAME frames of holding the from
     * digit. mFrame 0 to 2 give progress 0, and mFrame 3 to 12 give progress 0.1 to 1.0.
     */
    final int MAX_VECTORFRAME = 10;
    final float MAX_VECTORFRAME_FLOAT = 10.0f;
    final int START_DELAYFRAME = 2;

    /**
     * mCurrent and mNext are overwritten from mFromNumber and mToNumber at the start of every
     * draw.
     */
    private int mCurrent = 1;
    private int mNext = 0;

    private int mFromNumber = 0;
    private int mToNumber = 0;
    /**
     * Last digit given to setAniNumber, which becomes the from digit of the next animation.
     */
    private int mPrevNumber = 0;
    private int mFrame = 0;
    private int currentFrame = 0;
    /**
     * Set to 3.5 when no attributes are given, matching the fixed path scale.
     */
    private float mScaleMatrix = 0;
    private int mDrawType = BITMAP_TYPE;
    private int mColor = Color.WHITE;
    /**
     * mfontWidth is the stroke width. The min and max values are the scaled horizontal extent of
     * all anchor points of all digits, used for centring.
     */
    private float mfontWidth = 0;
    private float mMinVectorPointsWidth = 0;
    private float mMaxVectorPointsWidth = 0;

    // Small Digit 0 ~ 9
    private final float[][][] mPoints = { { { 3.6f, 8.4f }, { 13.7f, 1.0f },
            { 23.9f, 8.8f }, { 26.4f, 21.0f }, { 23.6f, 34.0f },
            { 13.7f, 41.1f }, { 4.0f, 34.4f }, { 1.0f, 21.0f }, { 3.6f, 8.4f } },
            { { 0.4f, 7.0f }, { 5.2f, 4.8f }, { 9.4f, 3.0f }, { 13.8f, 1.1f },
                    { 14.1f, 1.1f }, { 14.1f, 10.6f }, { 14.1f, 20.6f },
                    { 14.1f, 31.3f }, { 14.1f, 41.2f } },
            { { 1.0f, 10.3f }, { 5.4f, 3.2f }, { 12.2f, 1.0f }, { 21.0f, 5.7f },
                    { 22.0f, 16.5f }, { 13.5f, 28.8f }, { 1.2f, 40.6f },
                    { 1.2f, 40.6f }, { 24.0f, 40.6f } },
            { { 2.0f, 1.0f }, { 22.6f, 1.0f }, { 22.6f, 1.0f },
                    { 10.4f, 16.4f }, { 10.4f, 16.4f }, { 12.8f, 16.5f },
                    { 24.2f, 28.6f }, { 11.9f, 40.5f }, { 0.9f, 33.9f } },
            { { 28.2f, 30.8f }, { 14.0f, 30.8f }, { 1.1f, 30.8f },
                    { 1.1f, 30.8f }, { 11.6f, 16.5f }, { 23.0f, 1.0f },
                    { 23.0f, 1.0f }, { 23.0f, 14.2f }, { 23.0f, 40.8f } },
            { { 22.8f, 0.9f }, { 13.8f, 0.9f }, { 4.9f, 0.9f }, { 3.0f, 18.5f },
                    { 3.0f, 18.5f }, { 11.8f, 16.1f }, { 24.2f, 28.3f },
                    { 11.8f, 40.4f }, { 0.8f, 33.9f } },
            { { 15.8f, 0.7f }, { 8.8f, 9.8f }, { 4.6f, 16.8f }, { 1.1f, 29.3f },
                    { 1.1f, 29.3f }, { 13.3f, 41.3f }, { 25.5f, 28.9f },
                    { 13.3f, 16.4f }, { 1.2f, 26.4f } },
            { { 0.0f, 1.0f }, { 8.8f, 1.0f }, { 15.8f, 1.0f }, { 23.0f, 1.0f },
                    { 23.0f, 1.0f }, { 19.3f, 9.9f }, { 16.0f, 17.9f },
                    { 12.2f, 27.1f }, { 6.4f, 41.2f } },
            { { 13.6f, 17.2f }, { 1.1f, 29.2f }, { 13.7f, 41.2f },
                    { 26.3f, 29.3f }, { 13.6f, 17.2f }, { 4.6f, 9.2f },
                    { 13.7f, 1.1f }, { 22.8f, 9.2f }, { 13.6f, 17.2f } },
            { { 25.3f, 15.9f }, { 20.8f, 23.0f }, { 4.6f, 22.0f },
                    { 1.1f, 13.4f }, { 13.2f, 1.1f }, { 25.4f, 13.0f },
                    { 25.4f, 13.0f }, { 18.7f, 31.2f }, { 13.8f, 38.2f } } };

    // Small Digit 0~9 ControlPoint 1
    private final float[][][] mControlPoint1 = {
            { { 5.8f, 3.8f }, { 18.0f, 1.0f }, { 25.5f, 12.1f }, { 26.4f, 26.1f },
                    { 21.4f, 38.4f }, { 9.6f, 41.1f }, { 2.1f, 30.9f },
                    { 1.0f, 16.2f } },
            { { 5.2f, 4.8f }, { 9.4f, 3.0f }, { 13.8f, 1.1f }, { 14.1f, 1.1f },
                    { 14.1f, 10.6f }, { 14.1f, 20.6f }, { 14.1f, 31.3f },
                    { 14.1f, 41.2f } },
            { { 1.0f, 7.6f }, { 7.4f, 1.8f }, { 15.7f, 1.0f }, { 23.0f, 8.5f },
                    { 20.5f, 20.3f }, { 7.6f, 35.2f }, { 1.2f, 40.6f },
                    { 24.0f, 40.6f } },
            { { 22.6f, 1.0f }, { 22.6f, 1.0f }, { 10.4f, 16.4f },
                    { 10.4f, 16.4f }, { 10.4f, 16.4f }, { 19.3f, 17.0f },
                    { 24.2f, 35.3f }, { 7.0f, 40.5f } },
            { { 14.0f, 30.8f }, { 1.1f, 30.8f }, { 1.1f, 30.8f },
                    { 11.6f, 16.5f }, { 23.0f, 1.0f }, { 23.0f, 1.0f },
                    { 23.0f, 14.2f }, { 23.0f, 40.8f } },
            { { 13.8f, 0.9f }, { 4.9f, 0.9f }, { 3.0f, 18.5f }, { 3.0f, 18.5f },
                    { 5.3f, 17.1f }, { 18.6f, 16.1f }, { 24.2f, 35.0f },
                    { 7.0f, 40.4f } },
            { { 15.8f, 0.7f }, { 7.3f, 11.9f }, { 2.4f, 20.9f }, { 1.1f, 29.3f },
                    { 1.3f, 35.9f }, { 20.0f, 41.3f }, { 25.5f, 22.0f },
                    { 8.5f, 16.4f } },
            { { 8.8f, 1.0f }, { 15.8f, 1.0f }, { 23.0f, 1.0f }, { 23.0f, 1.0f },
                    { 19.3f, 9.9f }, { 16.0f, 17.9f }, { 12.2f, 27.1f },
                    { 6.4f, 41.2f } },
            { { 6.6f, 17.2f }, { 1.1f, 36.3f }, { 20.7f, 41.2f },
                    { 26.3f, 22.4f }, { 8.6f, 17.2f }, { 4.6f, 4.3f },
                    { 18.8f, 1.1f }, { 22.8f, 14.3f } },
            { { 24.3f, 19.3f }, { 17.2f, 26.3f }, { 2.5f, 19.8f },
                    { 1.1f, 6.6f }, { 19.5f, 1.1f }, { 25.4f, 13.0f },
                    { 25.7f, 18.8f }, { 14.8f, 37.2f } } };

    // Small Digit 0~9 ControlPoint 2
    private final float[][][] mControlPoint2 = {
            { { 9.4f, 1.0f }, { 21.7f, 4.0f }, { 26.4f, 16.3f },
                    { 25.4f, 30.6f }, { 17.9f, 41.1f }, { 6.2f, 38.6f },
                    { 1.0f, 26.3f }, { 2.0f, 11.8f } },
            { { 5.2f, 4.8f }, { 9.4f, 3.0f }, { 13.8f, 1.1f }, { 14.1f, 1.1f },
                    { 14.1f, 10.6f }, { 14.1f, 20.6f }, { 14.1f, 31.3f },
                    { 14.1f, 41.2f } },
            { { 2.8f, 5.0f }, { 9.8f, 1.0f }, { 19.0f, 2.8f }, { 23.6f, 12.3f },
                    { 17.1f, 24.8f }, { 1.2f, 40.6f }, { 1.2f, 40.6f },
                    { 24.0f, 40.6f } },
            { { 22.6f, 1.0f }, { 22.6f, 1.0f }, { 10.4f, 16.4f },
                    { 10.4f, 16.4f }, { 11.2f, 16.4f }, { 24.2f, 22.1f },
                    { 18.6f, 40.5f }, { 2.9f, 38.0f } },
            { { 14.0f, 30.8f }, { 1.1f, 30.8f }, { 1.1f, 30.8f },
                    { 11.6f, 16.5f }, { 23.0f, 1.0f }, { 23.0f, 1.0f },
                    { 23.0f, 14.2f }, { 23.0f, 40.8f } },
            { { 13.8f, 0.9f }, { 4.9f, 0.9f }, { 3.0f, 18.5f }, { 3.0f, 18.5f },
                    { 9.0f, 16.1f }, { 24.2f, 21.3f }, { 19.2f, 40.4f },
                    { 2.8f, 37.8f } },
            { { 12.3f, 4.5f }, { 5.8f, 14.3f }, { 0.9f, 25.4f }, { 1.1f, 29.3f },
                    { 6.7f, 41.3f }, { 25.5f, 35.7f }, { 20.0f, 16.4f },
                    { 3.3f, 18.9f } },
            { { 8.8f, 1.0f }, { 15.8f, 1.0f }, { 23.0f, 1.0f }, { 23.0f, 1.0f },
                    { 19.3f, 9.9f }, { 16.0f, 17.9f }, { 12.2f, 27.1f },
                    { 6.4f, 41.2f } },
            { { 1.1f, 22.4f }, { 6.6f, 41.2f }, { 26.3f, 36.3f },
                    { 20.6f, 17.2f }, { 4.6f, 14.3f }, { 8.6f, 1.1f },
                    { 22.8f, 4.4f }, { 18.7f, 17.2f } },
            { { 22.6f, 21.4f }, { 9.2f, 26.5f }, { 1.1f, 16.8f },
                    { 6.4f, 1.1f }, { 25.4f, 5.6f }, { 25.4f, 13.0f },
                    { 22.3f, 25.7f }, { 10.7f, 41.7f } } };

    /**
     * Maps linear frame progress to an eased blend factor. Progress 0.5 stays 0.5, and values near
     * 0 or 1 change slowly.
     */
    private final Interpolator mInterpolator = new AccelerateDecelerateInterpolator();

    private final Paint mPaint;
    private final Path mPath;
    /**
     * mMatrix maps the digit coordinates, roughly 28 by 42 units, to pixels. mTranslateMatrix is
     * rebuilt on every draw to centre the path.
     */
    private Matrix mMatrix;
    private Matrix mTranslateMatrix;

    // Constructor
    public VectorNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Paint settings
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(mColor);
        mPaint.setStyle(Paint.Style.STROKE);

        // A soft drop shadow is drawn only while TimerAlarm.bCoverOpen is false. Otherwise a
        // zero-radius, zero-offset shadow is set.
        if (!TimerAlarm.bCoverOpen) {
            mPaint.setShadowLayer(0.25f, 0.0f, 1.0f, Color.BLACK);
        } else {
            mPaint.setShadowLayer(0.0f, 0.0f, 0.0f, Color.BLACK);
        }
        /*To disable the hardware accelerator for drawing Shadow Layer*/
        setLayerType(View.LAYER_TYPE_SOFTWARE, mPaint);
        mPath = new Path();
        mMatrix = new Matrix();

        if (attrs != null) {
            TypedArray ar = context.obtainStyledAttributes(attrs,
                    R.styleable.VectorFont);
            // The font size comes from index 0 of the VectorFont attributes, defaulting to 62. At
            // density 2.0 that gives a scale of 0.01881 × 62 × 2 ≈ 2.33.
            float fontSizePixel = ar.getFloat(0,
                    62);
            mScaleMatrix = convertPixelToMatrix(fontSizePixel);

            // Because preScale follows preTranslate, points are scaled first and then moved down
            // by a pixel offset. At a scale of 2.33 the offset is (int)13.99 = 13 px.
            mMatrix.preTranslate(0, (int) (mScaleMatrix * 6));

            mMatrix.preScale(mScaleMatrix, mScaleMatrix);
            // The stroke width depends only on density, not on font size: 6.66 px at density 2.0.
            mfontWidth = getVectorFontWidth();
            mPaint.setStrokeWidth(mfontWidth);
            ar.recycle();
        } else {
            // Without attributes the scale is fixed at 3.5 with no vertical offset, and
            // mScaleMatrix matches it.
            mScaleMatrix = 3.5f;
            mMatrix.setScale(3.5f, 3.5f);
            mPaint.setStrokeWidth(10);
        }

        // Must run after mScaleMatrix is set in either branch, because it multiplies the raw
        // extents by that scale.
        getMinMaxVectorPointsWidth();
    }

    public void getMinMaxVectorPointsWidth() {
        // Scans the x coordinate of every anchor point of every digit. Control points are left
        // out. With these tables the minimum is 0.0 and the maximum is 28.2.
        float minValueWidth = 1000.0f;
        float maxValueWidth = 0.0f;
        for (int j = 0; j < mPoints.length; j++) {
            for (int i = 0; i < mPoints[j].length; i++) {
                if (minValueWidth > mPoints[j][i][0])
                    minValueWidth = mPoints[j][i][0];
            }
        }
        for (int j = 0; j < mPoints.length; j++) {
            for (int i = 0; i < mPoints[j].length; i++) {
                if (maxValueWidth < mPoints[j][i][0])
                    maxValueWidth = mPoints[j][i][0];
            }
        }

        mMinVectorPointsWidth = mScaleMatrix * (minValueWidth);
        mMaxVectorPointsWidth = mScaleMatrix * (maxValueWidth);
    }

    /**
     * Gives 0.01881 matrix units per font pixel, multiplied by the display density.
     */
    public float convertPixelToMatrix(float pixel) {
        float size = 0;
        float density = getResources().getDisplayMetrics().density;
        size = 0.01881f * pixel * density;
        return size;
    }

    public float getVectorFontWidth() {
        float calculateValue = 0;
        float density = getResources().getDisplayMetrics().density;
        calculateValue = 3.33f * density;
        return calculateValue;
    }

    // Transform to middle position on calling screen by Canvas.
    public void translateVectorNumber(Canvas canvas) {
        float TranslateWidth = 0;
        // Centres the digit's horizontal span in the view. For example, a width of 200 at scale
        // 3.5 gives a span of 98.7 and a shift of (200 − 98.7) / 2 = 50.65. This must run after
        // mMatrix has been applied, because the shift is in pixels.
        TranslateWidth = (getWidth() - (mMaxVectorPointsWidth - mMinVectorPointsWidth)) / 2f;
        mTranslateMatrix = new Matrix();
        mTranslateMatrix.setTranslate(TranslateWidth, 0);
        mPath.transform(mTranslateMatrix);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Save the layer (the bounds of the layer)
        int count = canvas.saveLayer(0, 0, getWidth(), getHeight(), null,
                Canvas.ALL_SAVE_FLAG);
        // Everything after this is drawn inside the saved layer and merged back by restoreToCount.
        super.onDraw(canvas);

        // Frames 0 to 2 are clamped to 0, which holds the from digit.
        currentFrame = mFrame - START_DELAYFRAME;
        if (currentFrame < 0) {
            currentFrame = 0;
        }

        mCurrent = mFromNumber;
        mNext = mToNumber;

        // For example, mFrame 7 gives currentFrame 5, input 0.5 and factor 0.5, which puts every
        // point halfway between the two digits.
        float factor = mInterpolator.getInterpolation(currentFrame
                / MAX_VECTORFRAME_FLOAT);
        // The path object is reused across draws, so it must be cleared before the segments are
        // rebuilt.
        mPath.reset();

        // mFromNumber and mToNumber index the point tables directly.
        final float[][] current = mPoints[mCurrent];
        final float[][] next = mPoints[mNext];
        final float[][] curr1 = mControlPoint1[mCurrent];
        final float[][] next1 = mControlPoint1[mNext];
        final float[][] curr2 = mControlPoint2[mCurrent];
        final float[][] next2 = mControlPoint2[mNext];

        // Each coordinate is current + (next − current) × factor, so factor 0 draws the from digit
        // and factor 1 draws the to digit.
        mPath.moveTo(current[0][0] + (next[0][0] - current[0][0]) * factor,
                current[0][1] + (next[0][1] - current[0][1]) * factor);

        // Segment i runs to anchor i using control pairs i − 1, which gives eight cubics over nine
        // anchors for every digit.
        for (int i = 1; i < mPoints[0].length; i++) {
            mPath.cubicTo(curr1[i - 1][0] + (next1[i - 1][0] - curr1[i - 1][0])
                    * factor, curr1[i - 1][1] + (next1[i - 1][1] - curr1[i - 1][1]) * factor,
                    curr2[i - 1][0] + (next2[i - 1][0] - curr2[i - 1][0])
                            * factor, curr2[i - 1][1] + (next2[i - 1][1] - curr2[i - 1][1])
                            * factor,
                    current[i][0] + (next[i][0] - current[i][0]) * factor,
                    current[i][1] + (next[i][1] - current[i][1]) * factor);
        }

        // Transform Path to be displayed on the screen
        mPath.transform(mMatrix);

        // Transform to the Middle Position on the Screen
        translateVectorNumber(canvas);

        // The setters only store mColor, so the paint takes the colour here on each draw.
        mPaint.setColor(mColor);
        canvas.drawPath(mPath, mPaint);

        canvas.restoreToCount(count);

        // The animation stops once mFrame reaches 12, where the factor is 1. In BITMAP_TYPE,
        // mFrame stays 0 and a single frame is drawn.
        if (mFrame < (MAX_VECTORFRAME + 2)) {
            if (mDrawType == ANIMATION_TYPE) {
                mFrame = mFrame + 1;
                invalidate();
            }
        }
    }

    /**
     * Digits are taken modulo 10, so 23 becomes 3. The frame restarts at 0, and mPrevNumber is
     * left unchanged.
     */
    public void setNumber(int fromNumber, int toNumber, int type) {
        mDrawType = type;
        mFromNumber = fromNumber % 10;
        mToNumber = toNumber % 10;
        mFrame = 0;
        invalidate();
    }

    /**
     * Same as the three-argument form, but sets the colour first so the redraw uses it.
     */
    public void setNumber(int fromNumber, int toNumber, int type, int color) {
        mColor = color;
        setNumber(fromNumber, toNumber, type);
    }

    /**
     * Repeating the current number does nothing, so an animation already running is not restarted.
     * A new number morphs from the previous one and becomes the next from digit.
     */
    public void setAniNumber(int number, int color) {
        if (mPrevNumber != number) {
            mFrame = 0;
            mColor = color;
            mFromNumber = mPrevNumber;
            mToNumber = number;
            mPrevNumber = number;
            mDrawType = ANIMATION_TYPE;

            invalidate();
        }
    }

    /**
     * The from digit and the to digit are equal, so every factor draws the same static digit.
     */
    public void setBitmapNumber(int number, int color) {
        mColor = color;
        mFrame = 0;
        mFromNumber = number % 10;
        mToNumber = number % 10;
        mDrawType = BITMAP_TYPE;

        invalidate();
    }

    /**
     * Sets the from digit of the next setAniNumber call without redrawing.
     */
    public void setPrevVectorNumber(int number) {
        mPrevNumber = number;
    }

    /**
     * Takes effect at the next draw, which the invalidate call requests.
     */
    public void setTextColor(int selecColor) {
        mColor = selecColor;
        invalidate();
    }
}
