/*
 * Gates a motion listener on system settings and holds its tuning values. registerMotionListener
 * reads the sensitivity and switch settings, resets the public motion fields and registers the
 * supplied listener with the motion recognition service, and unregisterMotionListener removes it.
 * Each is* method rereads its setting and caches the answer, which the matching get* method
 * returns until the next read.
 */
package com.samsung.stri.ui3dglobe;

import android.content.Context;
import android.hardware.motion.MRListener;
import android.hardware.motion.MotionRecognitionManager;
import android.provider.Settings;
import android.util.Log;

public class  MotionDetector {
    private static final String TAG = "MotionDetector";

    private Context mContext;
    private MRListener mListener;

    /**
     * Looked up by service name in the constructor; registration and unregistration are skipped
     * while it or the listener is null.
     */
    private MotionRecognitionManager mMotionSensorManager = null;

    /**
     * Values for mState, each one above the previous: 0, 1 and 2.
     */
    public static int STATE_NONE = 0;
    public static int STATE_MOVE = STATE_NONE + 1;
    public static int STATE_TILT = STATE_MOVE + 1;

    public int mState = STATE_NONE;
    public int mBaseX;
    public int mBaseY;
    public int mBaseTilt;

    public int mMotionDegreeX;
    public int mMotionDegreeY;

    public long mZoomoutStart = 0;
    public long mMotionCallCount = 0;
    public int mTiltAdjustDegree = 0;
    public boolean mMotionCenterAdjust = true;

    private boolean mMotionTiltUse;
    private boolean mMotionPanningUse;
    private float mMotionTiltMove;
    private int mMotionPanningMove;
    private boolean mMotionUse;

    /**
     * Adds nothing to MRListener and only narrows what the constructor accepts.
     */
    public interface MotionListener extends MRListener {}


    public MotionDetector(Context context, MotionListener motionlistener) {
        mContext = context;
        mListener = motionlistener;

        mState = STATE_NONE;
        mMotionSensorManager = (MotionRecognitionManager)mContext.getSystemService("motion_recognition");
        mZoomoutStart = 0;
        mTiltAdjustDegree = 0;
    }

    public void registerMotionListener() {
        int sensitivity = 5;
        // The zoom move is set from this setting even when registration is then skipped; a missing
        // setting gives 5.
        sensitivity = Settings.System.getInt(mContext.getContentResolver(),
                "motion_zooming_sensitivity", 5);
        setMotionTiltMove(sensitivity);

        // Registers only when the motion engine is on and tilt or panning is on; each check
        // rereads its setting.
        if (!isMotionUse() || (!isMotionTiltUse() && !isMotionPanningUse())) {
            Log.d(TAG,
                    "Motion register skip!!");
        } else {
            if (isMotionPanningUse()) {
                sensitivity = Settings.System.getInt(mContext.getContentResolver(),
                        "motion_panning_sensitivity", 5);
                setMotionPanningMove(sensitivity);
            }
            // Each registration starts from zeroed base, degree, timing and count fields, with
            // center adjustment back on.
            mBaseX = 0;
            mBaseY = 0;
            mBaseTilt = 0;
            mMotionDegreeX = 0;
            mMotionDegreeY = 0;
            mZoomoutStart = 0;
            mMotionCallCount = 0;
            mTiltAdjustDegree = 0;
            mMotionCenterAdjust = true;
            if(mListener != null && mMotionSensorManager!= null){
                Log.d(TAG,
                        "registerListener");
                mMotionSensorManager.registerListener(mListener, 2);
            }
        }
    }

    public void unregisterMotionListener() {
        Log.d(TAG, "unregisterMotionListener");
        if(mListener != null && mMotionSensorManager != null)
            mMotionSensorManager.unregisterListener(mListener);
    }

    public boolean isMotionUse() {
        // True only when the setting is exactly 1; a missing setting reads as 0, so false.
        mMotionUse = false;
        if (Settings.System.getInt(mContext.getContentResolver(),
                "motion_engine", 0) == 1)
            mMotionUse = true;
        return mMotionUse;
    }

    public boolean isMotionTiltUse() {
        mMotionTiltUse = false;
        if (Settings.System.getInt(mContext.getContentResolver(),
                "motion_zooming", 0) == 1)
            mMotionTiltUse = true;
        return mMotionTiltUse;
    }
    
    /**
     * Returns the value cached by the last isMotionTiltUse call, false before any call.
     */
    public boolean getMotionTiltUse(){
        return mMotionTiltUse;
    }
    
    public boolean isMotionPanningUse() {
        mMotionPanningUse = false;
        if (Settings.System.getInt(mContext.getContentResolver(),
                "motion_panning", 0) == 1)
            mMotionPanningUse = true;
        return mMotionPanningUse;
    }
    
    public boolean getMotionPanningUse(){
        return mMotionPanningUse;
    }

    public float getMotionTiltMove() {
        return mMotionTiltMove;
    }

    public void setMotionTiltMove(int sensitivity) {
        // Integer division happens before the float store, so the result is whole: 5 gives 3 + 3 =
        // 6, 4 gives 2 + 3 = 5, 0 gives 3.
        mMotionTiltMove = ((sensitivity + 1) / 2) + 3;
    }

    public int getMotionPanningMove() {
        return mMotionPanningMove;
    }

    public void setMotionPanningMove(int sensitivity) {
        // Zero becomes 1; any other value, negative included, is kept.
        mMotionPanningMove =
                (sensitivity == 0) ? 1 : sensitivity;
    }
}
