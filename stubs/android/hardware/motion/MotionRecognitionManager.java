// Stand-in for the Samsung motion recognition framework (android.hardware.motion), not on plain Android.
// Plain Android has no motion engine and no "motion_recognition" system service, so get() hands out one
// process-wide manager that keeps the listeners and, with no engine, never reports a motion.
package android.hardware.motion;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MotionRecognitionManager {
    private static MotionRecognitionManager instance;
    private final List<MRListener> listeners = new ArrayList<>();

    /** The device's "motion_recognition" service where there is one, else the stand-in. */
    public static synchronized MotionRecognitionManager get(Context context) {
        Object service = context.getSystemService("motion_recognition");
        if (service instanceof MotionRecognitionManager) {
            return (MotionRecognitionManager) service;
        }
        if (instance == null) {
            instance = new MotionRecognitionManager();
        }
        return instance;
    }

    public synchronized void registerListener(MRListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void registerListener(MRListener listener, int motionType) {
        registerListener(listener);
    }

    public synchronized void unregisterListener(MRListener listener) {
        listeners.remove(listener);
    }
}
