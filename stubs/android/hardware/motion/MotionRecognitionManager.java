/*
 * Stand-in for Samsung's motion recognition service ("motion_recognition"). Plain Android has no
 * such service, so getSystemService returns null for it and callers skip motion gestures; this
 * class only keeps the registered listeners.
 */
package android.hardware.motion;

import java.util.ArrayList;

public class MotionRecognitionManager {
    private final ArrayList<MRListener> mListeners = new ArrayList<>();

    public void registerListener(MRListener listener, int motionType) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unregisterListener(MRListener listener) {
        mListeners.remove(listener);
    }
}
