/*
 * Stand-in for Samsung's motion recognition event (tilt and panning gestures of the device).
 */
package android.hardware.motion;

public class MREvent {
    private final int mMotion;
    private final int mTilt;
    private final int mPanningDx;
    private final int mPanningDy;

    public MREvent(int motion, int tilt, int panningDx, int panningDy) {
        mMotion = motion;
        mTilt = tilt;
        mPanningDx = panningDx;
        mPanningDy = panningDy;
    }

    public MREvent(int motion) {
        this(motion, 0, 0, 0);
    }

    public int getMotion() {
        return mMotion;
    }

    public int getTilt() {
        return mTilt;
    }

    public int getPanningDx() {
        return mPanningDx;
    }

    public int getPanningDy() {
        return mPanningDy;
    }
}
