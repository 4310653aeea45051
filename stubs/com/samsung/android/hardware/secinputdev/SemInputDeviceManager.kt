// Stand-in for Samsung's input device manager (touch-panel motions such as palm mute). Plain
// Android has no such service; this one supports no motion, so callers skip palm mute.
package com.samsung.android.hardware.secinputdev

class SemInputDeviceManager {
    private val enabled = HashSet<String>()

    fun isSupportMotion(motion: String): Boolean = false

    fun enableMotion(motion: String, enable: Boolean, packageName: String) {
        if (enable) enabled.add(motion) else enabled.remove(motion)
    }
}
