/*
 * Draws one Drawable so that a chosen point of the image, in the image's own pixel coordinates,
 * sits at the middle of the view, scaled by a base image scale times a user zoom. The base scale
 * depends on the scale type and is worked out lazily in onDraw, once a rescale is pending and an
 * image is set. zoomToPosition sets the centre and the zoom and then redraws. MapViewAnimator
 * drives zoomToPosition with handler messages, one frame after another, moving linearly from a
 * start state to an end state, optionally multiplied by a zoom curve such as PanScaleFactor.
 */
package com.prinedex.tiffany.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;

public class TFMapView extends View {
    private Drawable mImage;

    /**
     * Base scale from the scale type, recomputed in onDraw; the drawn scale is this times the user
     * scale.
     */
    private float mImageScaleX;

    private float mImageScaleY;

    /**
     * User zoom, set by zoomToPosition; CENTER resets it to 1, while FIT_XY and CENTER_INSIDE keep
     * it.
     */
    private float mUserScaleX = 1;

    private float mUserScaleY = 1;

    /**
     * Image-space point placed at the view's centre; putImageCenter sets it to the image midpoint
     * on each rescale.
     */
    private float mCenterX = 0;

    private float mCenterY = 0;

    /**
     * Pending-rescale flag, cleared only by onDraw once an image is present.
     */
    private boolean isMarkedToScale = true;

    private MapViewScaleType mScaleType = MapViewScaleType.FIT_XY;

    private MapViewAnimator mAnimator = new MapViewAnimator();

    /**
     * Kept apart from the animator's curve; it affects an animation only after it is passed to
     * MapViewAnimator.setScaleFactor.
     */
    private MapViewScaleFactor mScaleFactor = new PanScaleFactor();

    public enum MapViewScaleType {
        FIT_XY(1), CENTER(5), CENTER_INSIDE(7);

        final int nativeInt;

        MapViewScaleType(int ni) {
            nativeInt = ni;
        }
    }

    public interface AnimationListener {
        public void onAnimationStart(MapViewAnimator animator);

        public void onAnimationEnd(MapViewAnimator animator);
    }

    /**
     * Zoom curve whose depth grows with how far the pan travels relative to mMaxDistance.
     */
    public class PanScaleFactor implements MapViewScaleFactor {
        private float mMaxDistance = 0;

        private float mMaxScale = 1;

        private float mDistance = 0;

        public PanScaleFactor() {
        }

        public void setMaxScale(float scale) {
            mMaxScale = scale;
        }

        public void setMaxDistance(float distance) {
            mMaxDistance = distance;
        }

        public void setDistanceBetweenPoints(float distance) {
            mDistance = distance;
        }

        // Parabolic zoom curve: 1 at both ends of the animation, dipping in between
        public float getScaleFactor(float progress) {
            // Avoids dividing by zero; a factor of 1 leaves the interpolated scale unchanged.
            if (mMaxDistance == 0) return 1;

            // progress*(progress-1) is 0 at 0 and 1 and reaches -0.25 at 0.5, so with mMaxScale 1
            // and mDistance equal to mMaxDistance the midpoint factor is 1 - 0.25 = 0.75.
            return mMaxScale * (mDistance / mMaxDistance) * progress * (progress - 1) + 1;
        }
    }

    public interface MapViewScaleFactor {
        public float getScaleFactor(float progress);
    }

    /**
     * Set the start and end points, the scales, the duration and an optional curve before
     * startAnimation; every frame reads them.
     */
    public class MapViewAnimator {
        private AnimationListener mListener;

        private TFMapView mView;

        private long mStartTimeMil = 0;

        private Message mMsg = null;

        static private final long DEFAULT_ANIMATION_DURATION = 1500;

        /**
         * Message codes for the handler; they only need to differ from each other.
         */
        private static final int NORMAL_PROGRESS = 10 + 150;

        private static final int STOP_PROGRESS = 10 + 151;

        private PointState startPos = new PointState();

        private PointState targetPos = new PointState();

        /**
         * Duration in milliseconds, measured on the AnimationUtils clock.
         */
        private long mDuration = DEFAULT_ANIMATION_DURATION;

        private MapViewScaleFactor mScaleFactor;

        private class PointState {
            public PointF axis = new PointF();

            public float scaleX, scaleY;

            public PointState() {
                axis.set(0, 0);
            }
        }

        public void setDuration(long duration) {
            mDuration = duration;
        }

        public void setStartPoint(float x, float y) {
            startPos.axis.set(x, y);
        }

        public void setEndPoint(float x, float y) {
            targetPos.axis.set(x, y);
        }

        public void setStartScale(float x, float y) {
            startPos.scaleX = x;
            startPos.scaleY = y;
        }

        public void setEndScale(float x, float y) {
            targetPos.scaleX = x;
            targetPos.scaleY = y;
        }

        /**
         * A no-argument Handler binds to the looper of the thread that builds the animator, so
         * frames run on that thread.
         */
        private AnimationHandler mHandler = new AnimationHandler();

        private class AnimationHandler extends Handler {
            public void handleMessage(Message msg) {
                long curTimeMil = AnimationUtils.currentAnimationTimeMillis();
                // Elapsed fraction, 0 at the start; it is not clamped, so the final-frame check
                // below handles overshoot. With a duration of 0 that check is true on the first
                // frame.
                float progress = (float)(curTimeMil - mStartTimeMil)
                        / (mDuration * 1F);

                switch (msg.what) {
                    case NORMAL_PROGRESS: {
                        // Prepare the next frame message unless a stop replaced it, then fall
                        // through to draw this frame
                        if (mMsg == msg) {
                            mMsg = this.obtainMessage(NORMAL_PROGRESS);
                        }
                    }
                    default: {
                        float x, y, scaleX, scaleY;
                        // Linear interpolation, for example start x 0, end x 100 and progress 0.25
                        // give x = 25.
                        x = (targetPos.axis.x - startPos.axis.x)
                                * progress + startPos.axis.x;
                        y = (targetPos.axis.y - startPos.axis.y)
                                * progress + startPos.axis.y;
                        scaleX = (targetPos.scaleX - startPos.scaleX)
                                * progress + startPos.scaleX;
                        scaleY = (targetPos.scaleY - startPos.scaleY)
                                * progress + startPos.scaleY;
                        if (mScaleFactor != null) {
                            float factor = mScaleFactor
                                    .getScaleFactor(progress);
                            scaleX *= factor;
                            scaleY *= factor;
                        }

                        // The last frame snaps exactly to the target without applying the curve,
                        // then clears the curve so the next run starts without it unless one is
                        // set again.
                        if (curTimeMil - mStartTimeMil >= mDuration) {
                            x = targetPos.axis.x;
                            y = targetPos.axis.y;
                            scaleX = targetPos.scaleX;
                            scaleY = targetPos.scaleY;
                            mView.zoomToPosition(x, y, scaleX, scaleY);
                            setScaleFactor(null);
                            if (mListener != null) {
                                mListener.onAnimationEnd(MapViewAnimator.this);
                            }
                        } else {
                            mView.zoomToPosition(x, y, scaleX, scaleY);
                            // Sends either the fresh frame message or, if stopAnimation replaced
                            // mMsg, the stop message. The frame is not delayed, so frames follow
                            // as fast as the looper runs.
                            sendMessage(mMsg);
                        }
                        break;
                    }
                    // Reached only through a substituted stop message; the view stays where the
                    // last frame left it rather than at the target.
                    case STOP_PROGRESS: {
                        if (mListener != null) {
                            mListener.onAnimationEnd(MapViewAnimator.this);
                        }
                    }
                        break;
                }
            }
        }

        /**
         * Frames are not cancelled. The next frame sends this stop message instead of queuing
         * another one, so the animation ends one frame later.
         */
        public void stopAnimation() {
            mMsg = mHandler.obtainMessage(STOP_PROGRESS);
        }

        public void setAnimationListener(AnimationListener listener) {
            mListener = listener;
        }

        /**
         * The stop message created first is overwritten before it is ever sent, so it only breaks
         * the check that would let an old frame chain keep going.
         */
        public void startAnimation(TFMapView view) {
            stopAnimation();
            mView = view;
            if (mListener != null) {
                mListener.onAnimationStart(this);
            }
            resetStartTime();
            // Drops any queued frame of an earlier run so only one chain of frames remains.
            mHandler.removeMessages(NORMAL_PROGRESS);
            mMsg = mHandler.obtainMessage(NORMAL_PROGRESS);
            mHandler.sendMessage(mMsg);
        }

        public void setScaleFactor(MapViewScaleFactor sc) {
            mScaleFactor = sc;
        }

        private void resetStartTime() {
            mStartTimeMil = AnimationUtils.currentAnimationTimeMillis();
        }
    }

    public MapViewAnimator getAnimator() {
        return mAnimator;
    }

    public MapViewScaleFactor getScaleFactor() {
        return mScaleFactor;
    }

    public TFMapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TFMapView(Context context) {
        this(context, null);
    }

    public TFMapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The flag is raised only when no image was set before, so swapping images keeps the current
     * scale and centre. Bounds are set at the intrinsic size so the canvas transform in onDraw
     * does all the scaling.
     */
    public void setImageDrawable(Drawable img) {
        if (mImage == null) {
            isMarkedToScale = true;
        }
        mImage = img;
        setImageBounds();
    }

    /**
     * Unlike setImageDrawable this never raises the rescale flag.
     */
    public void setImageResource(int resId) {
        mImage = this.getResources().getDrawable(resId);
        setImageBounds();
    }

    public Drawable getImageDrawable() {
        if (mImage == null) {
            throw new NullPointerException("Image is not set yet.");
        }
        return mImage;
    }

    public MapViewScaleType getScaleType() {
        return mScaleType;
    }

    /**
     * The flag is read only in the next onDraw, so setting it after invalidate still takes effect.
     */
    public void setScaleType(MapViewScaleType sc) {
        if (mScaleType != sc) {
            mScaleType = sc;
            invalidate();
            isMarkedToScale = true;
        }
    }

    /**
     * x and y are image-space coordinates placed at the view centre; the scales multiply the base
     * image scale.
     */
    public void zoomToPosition(float x, float y, float scaleX, float scaleY) {
        mCenterX = x;
        mCenterY = y;
        mUserScaleX = scaleX;
        mUserScaleY = scaleY;
        invalidate();
    }

    public float getCenterX() {
        return mCenterX;
    }

    public float getCenterY() {
        return mCenterY;
    }

    /**
     * Does not invalidate; the new centre shows on the next draw.
     */
    public void setCenterX(int x) {
        mCenterX = x;
    }

    public void setCenterY(int y) {
        mCenterY = y;
    }

    private void setImageScaleX(float scaleX) {
        mImageScaleX = scaleX;
    }

    private void setImageScaleY(float scaleY) {
        mImageScaleY = scaleY;
    }

    private float getImageScaleX() {
        return mImageScaleX;
    }

    private float getImageScaleY() {
        return mImageScaleY;
    }

    /**
     * Returns the user zoom, not the drawn scale; the name matches View.getScaleX, which it
     * overrides.
     */
    public float getScaleX() {
        return mUserScaleX;
    }

    public float getScaleY() {
        return mUserScaleY;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();

        // Scaling waits for a draw because getWidth and getHeight are 0 before layout. The scale
        // methods need an image set, so a pending rescale waits until an image is set.
        if (isMarkedToScale && mImage != null) {
            switch (getScaleType()) {
                case FIT_XY:
                    scaleImageToFitXY();
                    break;
                case CENTER_INSIDE:
                    scaleImageToCenterInside();
                    break;
                case CENTER:
                    scaleImageToCenter();
                    break;
                default:
                    break;
            }
            isMarkedToScale = false;
        }

        // Example: a 400x300 view, an 800x600 image under FIT_XY (scale 0.5), centre (400,300) and
        // user scale 1 give a translation of 200-200=0 and 150-150=0, so the image fills the view.
        canvas.translate(getWidth() / 2 - mCenterX * mImageScaleX * mUserScaleX,
                getHeight() / 2 - mCenterY * mImageScaleY * mUserScaleY);
        canvas.scale(mImageScaleX * mUserScaleX, mImageScaleY * mUserScaleY);
        if (mImage != null) {
            mImage.draw(canvas);
        }
        canvas.restore();
    }

    /**
     * Integer division, so an odd width of 101 gives a centre of 50.
     */
    private void putImageCenter() {
        if (mImage == null) {
            throw new NullPointerException(
                    "The Image must be set before translating image");
        }
        mCenterX = mImage.getIntrinsicWidth() / 2;
        mCenterY = mImage.getIntrinsicHeight() / 2;
    }

    /**
     * The image is drawn in its own pixel space from (0,0), which makes mCenterX and mCenterY
     * image pixel coordinates.
     */
    private void setImageBounds() {
        mImage.setBounds(0, 0, mImage.getIntrinsicWidth(), mImage
                .getIntrinsicHeight());
    }

    /**
     * The two axes scale independently, so the aspect ratio changes to fill the view.
     */
    private void scaleImageToFitXY() {
        setImageScaleX((float)getWidth() / mImage.getIntrinsicWidth());
        setImageScaleY((float)getHeight() / mImage.getIntrinsicHeight());
        putImageCenter();
    }

    private void scaleImageToCenterInside() {
        // An image narrower than the view fits by height, for example 100x200 (ratio 0.5) in
        // 400x300 (ratio 1.33) gives 300/200 = 1.5, so the image shows at 150x300. Otherwise it
        // fits by width.
        if ((float)mImage.getIntrinsicWidth() / mImage.getIntrinsicHeight() < (float)getWidth()
                / getHeight()) {
            setImageScaleX((float)getHeight() / mImage.getIntrinsicHeight());
        } else {
            setImageScaleX((float)getWidth() / mImage.getIntrinsicWidth());
        }
        setImageScaleY(getImageScaleX());
        putImageCenter();
    }

    /**
     * Shows the image at its natural size and clears any user zoom.
     */
    private void scaleImageToCenter() {
        mUserScaleY = 1;
        mUserScaleX = 1;
        mImageScaleY = 1;
        mImageScaleX = 1;
        putImageCenter();
    }
}
