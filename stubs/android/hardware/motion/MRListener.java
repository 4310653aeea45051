/*
 * Stand-in for Samsung's motion recognition listener.
 */
package android.hardware.motion;

public interface MRListener {
    void onMotionListener(MREvent event);
}
