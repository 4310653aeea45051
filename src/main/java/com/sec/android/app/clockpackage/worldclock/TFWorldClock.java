/*
 * A globe sphere that runs a set of steps on every frame update. It pushes its vertical angle out
 * of a band, reports when movement starts and stops, caps rotation speed, then runs the sphere
 * update and calls the update listener. Drags move the globe through the base class, while the
 * touch fields keep an anchor point and time, so that release replays one drag from the anchor as
 * a fling.
 */
package com.sec.android.app.clockpackage.worldclock;

import android.os.SystemClock;

import com.prinedex.tiffany.world.TFSphere;
import com.prinedex.tiffany.world.TFWorld;

import javax.microedition.khronos.opengles.GL10;

/**
 * The TFWorldClock class.
 */
public class TFWorldClock extends TFSphere {
    public interface OnUpdateListener {
        public void onUpdate(TFWorldClock worldClock);
    }

    public interface OnEffectMoveListener {
        public void onEffectStop(TFWorldClock worldClock);

        public void onEffectMoveStart(TFWorldClock worldClock);
    }

    private OnUpdateListener mUpdateListener;
    private OnEffectMoveListener mEffectMoveListener;

    private boolean mIsMoving = false;

    public TFWorldClock(TFWorld world, float radius, float groundLevel) {
        super(world, radius, groundLevel);
        setBackFaceVisibility(false);
    }

    @Override
    protected boolean updateObject(GL10 gl, int tickPassed, boolean bDoGLCalc) {
        boolean bRet;

        float vx = getMovingVelocity(0);
        float vy = getMovingVelocity(1);
        float vz = getMovingVelocity(2);

        float ay = getAngle(1);

        float rvx = getRotatingVelocity(0);
        float rvy = getRotatingVelocity(1);
        float rvz = getRotatingVelocity(2);

        gl.glEnable(GL10.GL_DITHER);

        // Angles above 80 and below 200 snap to 82 and ease to 79.99. The next test only catches
        // 200 up to 280, because lower values took the first branch; those snap to 278 and ease to
        // 280.01. For example, ay=150 ends near 79.99 and ay=250 ends near 280.01.
        if (ay > 80 && ay < 200) {
            freeze(2);
            if (ay > 82) {
                look(getAngle(0), 82);
            }
            rotate(getAngle(0), 79.99f, 0.005f, 2);
        } else if (ay > 90 && ay < 280) {
            freeze(2);
            if (ay < 278) {
                look(getAngle(0), 278);
            }
            rotate(getAngle(0), 280.01f, 0.005f, 2);
        }

        // Any nonzero linear or rotational velocity counts as moving, and onMoving reports only
        // changes of state.
        if (vx == 0 && vy == 0 && vz == 0 && rvx == 0 && rvy == 0 && rvz == 0) {
            onMoving(false);
        } else {
            onMoving(true);
        }

        // Clamp the rotation speed of the first two axes to 0.3, keeping the sign.
        for (int f = 0; f < 2; ++f) {
            // For example, -0.5 gives min(0.5, 0.3) = 0.3, and the sign is then restored to give
            // -0.3, while 0.1 stays 0.1.
            float rotateVelocity = Math.min(Math.abs(mRotationVelocity[f]), 0.3f);
            if (mRotationVelocity[f] < 0)
                rotateVelocity *= -1;
            mRotationVelocity[f] = rotateVelocity;
        }

        bRet = super.updateObject(gl, tickPassed, bDoGLCalc);

        if (mUpdateListener != null) {
            mUpdateListener.onUpdate(this);
        }
        return bRet;
    }

    /**
     * These hold the direction of the last drag step on each axis, the anchor point and time a
     * release spin is measured from, and whether the gesture moved far enough to spin.
     */
    private boolean mTouchIncreaseX, mTouchIncreaseY;
    private float mTouchDownX, mTouchDownY;
    private long mTickDown;
    private boolean mSpinValid;

    @Override
    protected void onTouchDown(float x, float y) {
        mTouchDownX = x;
        mTouchDownY = y;
        mTickDown = SystemClock.uptimeMillis();
        mSpinValid = false;
    }

    @Override
    protected void onTouchUp(float x, float y) {
        if (mSpinValid) {
            // Replays the stroke from the anchor as one drag lasting at least 100 ms, so a 40 ms
            // flick is treated as 100 ms.
            super.onTouchDrag(mTouchDownX, mTouchDownY, x, y, Math.max(100,
                    (int)(SystemClock.uptimeMillis() - mTickDown)));
        }
    }

    private boolean mHolding;
    private long mTickHoldStart;

    @Override
    protected void onTouchDrag(float x1, float y1, float x2, float y2, int tickPassed) {
        super.onTouchDrag(x1, y1, x2, y2, tickPassed);

        if (mSpinValid) {
            // On a reversal along an axis, the anchor for that axis moves to the turning point, so
            // the spin measures only the last stroke.
            if (mTouchIncreaseX != x2 > x1) {
                mTouchDownX = x1;
            }

            if (mTouchIncreaseY != y2 > y1) {
                mTouchDownY = y1;
            }
        }

        mTouchIncreaseX = x2 > x1;
        mTouchIncreaseY = y2 > y1;

        // A step under 5 pixels on both axes counts as holding. Once holding lasts over 100 ms,
        // the spin is cancelled and the anchor restarts at the current point, so a release after a
        // pause does not fling.
        if (Math.abs(y2 - y1) < 5 && Math.abs(x2 - x1) < 5) {
            if (!mHolding) {
                mHolding = true;
                mTickHoldStart = SystemClock.uptimeMillis();
            } else if (SystemClock.uptimeMillis() - mTickHoldStart > 100) {
                mSpinValid = false;
                mTouchDownX = x2;
                mTouchDownY = y2;
                mTickDown = SystemClock.uptimeMillis();
            }
        } else {
            mHolding = false;
            mSpinValid = true;
        }
    }

    /**
     * Calls the listener only on transitions; without a listener the moving flag is left
     * unchanged.
     */
    private void onMoving(boolean isMove) {
        if (mEffectMoveListener != null) {
            if (isMove) {
                if (!mIsMoving) {
                    mEffectMoveListener.onEffectMoveStart(this);
                }
                mIsMoving = true;
            } else {
                if (mIsMoving) {
                    mEffectMoveListener.onEffectStop(this);
                }

                mIsMoving = false;
            }
        }
    }

    public void setUpdateListener(OnUpdateListener listener) {
        mUpdateListener = listener;
    }

    public void setEffectMoveListener(OnEffectMoveListener listener) {
        mEffectMoveListener = listener;
    }
}
