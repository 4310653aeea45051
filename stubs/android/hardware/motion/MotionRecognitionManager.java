/*
 * Stand-in for Samsung's motion recognition service ("motion_recognition"). Plain Android has no
 * such service, so getSystemService returns null for it and callers skip motion gestures; this
 * class only keeps the registered listeners.
 */
package android.hardware.motion;

import android.content.Context;

import java.util.ArrayList;

public class MotionRecognitionManager {
    private static MotionRecognitionManager sInstance;
    private final ArrayList<MRListener> mListeners = new ArrayList<>();

    /** The device's "motion_recognition" service where there is one, else one process-wide stand-in. */
    public static synchronized MotionRecognitionManager get(Context context) {
        Object service = context.getSystemService("motion_recognition");
        if (service instanceof MotionRecognitionManager) {
            return (MotionRecognitionManager) service;
        }
        if (sInstance == null) {
            sInstance = new MotionRecognitionManager();
        }
        return sInstance;
    }

    public void registerListener(MRListener listener) {
        registerListener(listener, 0);
    }

    public void registerListener(MRListener listener, int motionType) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unregisterListener(MRListener listener) {
        mListeners.remove(listener);
    }
}
