// Stand-in for the Samsung motion recognition framework (android.hardware.motion), not on plain Android.
package android.hardware.motion;

/** Receives the motions that the motion engine recognises. */
public interface MRListener {
    void onMotionListener(MREvent motionEvent);
}
