// Stand-in for com.altamirasoft.path_animation.PathLineAnimationView (outside library, not
// served): draws the paths of an SVG raw resource as lines, each drawn in by its own animator.
package com.altamirasoft.path_animation;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.graphics.PathParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PathLineAnimationView extends View {
    private static final Pattern PATH_DATA = Pattern.compile("\\sd=\"([^\"]+)\"");
    private static final Pattern VIEW_BOX = Pattern.compile("viewBox=\"[\\d.\\s-]+?\\s([\\d.]+)\\s([\\d.]+)\"");

    private final List<Path> mPaths = new ArrayList<>();
    private final List<ValueAnimator> mAnimators = new ArrayList<>();
    private float[] mProgress = new float[0];
    private float mViewBoxWidth = 1;
    private float mViewBoxHeight = 1;
    private PathListener mPathListener;
    private PathAnimatorListener mAnimatorListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PathLineAnimationView(Context context) {
        super(context);
    }

    public PathLineAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSVG(int rawResId) {
        mPaths.clear();
        try (InputStream in = getResources().openRawResource(rawResId);
             Scanner scanner = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A")) {
            String svg = scanner.hasNext() ? scanner.next() : "";
            Matcher box = VIEW_BOX.matcher(svg);
            if (box.find()) {
                mViewBoxWidth = Float.parseFloat(box.group(1));
                mViewBoxHeight = Float.parseFloat(box.group(2));
            }
            Matcher data = PATH_DATA.matcher(svg);
            while (data.find()) {
                mPaths.add(PathParser.createPathFromPathData(data.group(1)));
            }
        } catch (IOException e) {
            android.util.Log.e("PathLineAnimationView", "setSVG " + e);
        }
        mProgress = new float[mPaths.size()];
        invalidate();
    }

    public void setOnPathListener(PathListener listener) {
        mPathListener = listener;
    }

    public void setOnPathAnimatorListener(PathAnimatorListener listener) {
        mAnimatorListener = listener;
    }

    /** Draws every line in from nothing, each with its listener's timing. */
    public void start() {
        end();
        mAnimators.clear();
        for (int i = 0; i < mPaths.size(); i++) {
            final int line = i;
            mProgress[line] = 0;
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            if (mAnimatorListener != null) {
                if (mAnimatorListener.getDuration(line) >= 0) {
                    animator.setDuration(mAnimatorListener.getDuration(line));
                }
                if (mAnimatorListener.getDelay(line) >= 0) {
                    animator.setStartDelay(mAnimatorListener.getDelay(line));
                }
                if (mAnimatorListener.getInterpolator(line) != null) {
                    animator.setInterpolator(mAnimatorListener.getInterpolator(line));
                }
                animator.setRepeatMode(mAnimatorListener.getRepeatMode(line) == ValueAnimator.REVERSE
                        ? ValueAnimator.REVERSE : ValueAnimator.RESTART);
                animator.setRepeatCount(mAnimatorListener.getRepeatCount(line));
            }
            animator.addUpdateListener(a -> {
                mProgress[line] = (float) a.getAnimatedValue();
                invalidate();
            });
            mAnimators.add(animator);
            animator.start();
        }
    }

    /** Ends the drawing-in at once: every line shows whole. */
    public void end() {
        for (ValueAnimator animator : mAnimators) {
            animator.end();
        }
        java.util.Arrays.fill(mProgress, 1f);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Matrix scale = new Matrix();
        scale.setScale(getWidth() / mViewBoxWidth, getHeight() / mViewBoxHeight);
        mPaint.setStyle(Paint.Style.STROKE);
        for (int i = 0; i < mPaths.size(); i++) {
            Path path = new Path();
            mPaths.get(i).transform(scale, path);
            PathMeasure measure = new PathMeasure(path, false);
            float length = measure.getLength();
            float drawn = length * mProgress[i];
            float start = 0;
            int direction = 1;
            if (mAnimatorListener != null) {
                start = mAnimatorListener.getStartPoint(i) * getWidth() / mViewBoxWidth;
                direction = mAnimatorListener.getDirection(i);
            }
            if (mPathListener != null) {
                mPaint.setStrokeWidth(mPathListener.getLineWidth(i));
                mPaint.setColor(mPathListener.getLineColor(i));
                mPaint.setStrokeCap(mPathListener.getLineCapStyle(i));
            }
            Path segment = new Path();
            float from = direction < 0 ? start - drawn : start;
            measure.getSegment(Math.max(0, from), Math.min(length, from + drawn), segment, true);
            if (from < 0) {
                measure.getSegment(length + from, length, segment, true);
            } else if (from + drawn > length) {
                measure.getSegment(0, from + drawn - length, segment, true);
            }
            canvas.drawPath(segment, mPaint);
        }
    }
}
