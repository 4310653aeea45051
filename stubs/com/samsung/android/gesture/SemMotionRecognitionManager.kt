// Stand-in for Samsung's motion recognition service (palm and flip gestures). Plain Android has
// no such system service, so getSystemService("motion_recognition") finds none; the manager
// keeps its listeners and hands them events that the platform would send.
package com.samsung.android.gesture

interface SemMotionEventListener {
    fun onMotionEvent(motionEvent: SemMotionRecognitionEvent)
}

class SemMotionRecognitionEvent(private val motion: Int) {
    fun getMotion(): Int = motion
}

class SemMotionRecognitionManager {
    private val listeners = LinkedHashMap<SemMotionEventListener, Int>()

    fun registerListener(listener: SemMotionEventListener?, motionType: Int) {
        if (listener != null) listeners[listener] = (listeners[listener] ?: 0) or motionType
    }

    fun unregisterListener(listener: SemMotionEventListener?) {
        listeners.remove(listener)
    }

    fun dispatch(event: SemMotionRecognitionEvent) {
        listeners.keys.toList().forEach { it.onMotionEvent(event) }
    }
}
