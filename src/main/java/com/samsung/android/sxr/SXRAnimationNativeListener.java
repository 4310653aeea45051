package com.samsung.android.sxr;

/**
 * Base class for animation listener classes.
 */
abstract class SXRAnimationNativeListener {

    /**
     * animation started
     */
	static final int EVENT_STARTED = 1;

    /**
     * animation repeated
     */
	static final int EVENT_REPEATED = 2;

    /**
     * animation canceled
     */
	static final int EVENT_CANCELLED = 3;

    /**
     * animation suspended
     */
	static final int EVENT_SUSPENDED = 4;

    /**
     * animation resumed
     */
	static final int EVENT_RESUMED = 5;

    /**
     * animation finished
     */
	static final int EVENT_FINISHED = 6;

    /**
     * animation discarded
     */
	static final int EVENT_DISCARDED = 7;

    /**
     * Native object handle; 0 once released.
     */
    private long swigCPtr;
    /**
     * True while this object owns the native listener and must delete it in finalize.
     */
    private boolean swigCMemOwn;

    public SXRAnimationNativeListener(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    public SXRAnimationNativeListener() {
        this(SXRJNI.new_SXRAnimationNativeListener(), true);
        // Connects native events to this object's onEvent.
        SXRJNI.SXRAnimationNativeListener_director_connect(this, swigCPtr, swigCMemOwn, true);
        SGMemoryRegistrator.getInstance().Register(this, swigCPtr);
    }

    public static long getCPtr(SXRAnimationNativeListener obj) {
        // 0 stands for a null listener.
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    @Override
    public void finalize() {
        SGMemoryRegistrator.getInstance().Deregister(swigCPtr);
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                // The flags are cleared so a second finalize cannot delete the native object
                // twice.
                swigCMemOwn = false;
                SXRJNI.delete_SXRAnimationNativeListener(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    /**
     * Callback method called when animation event occurs.
     *
     * @param id animation id
     * @param eventId event id
     */
    public abstract void onEvent(int id, int eventId);

}
