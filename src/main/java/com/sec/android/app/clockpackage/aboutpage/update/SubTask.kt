/*
 * Runs a bind, wait, unbind cycle on its own thread. run() calls bindService(), and only when that
 * returns true does it wait on LOCK until terminate() sets mTerminated. It then calls
 * unbindService(). Subclasses override both hooks and call terminate() from their service
 * callbacks.
 */
package com.sec.android.app.clockpackage.aboutpage.update

import com.sec.android.app.clockpackage.common.util.Log

open class SubTask : Thread() {
    private val LOCK = Object()
    private var mTerminated = false
    @JvmField
    protected val TAG = javaClass.simpleName
    @JvmField
    protected val mElapsed = System.currentTimeMillis()

    open fun bindService(): Boolean {
        return false
    }

    override fun run() {
        if (bindService()) {
            synchronized(LOCK) {
                try {
                    // The loop rechecks the flag, so a terminate() that arrives before wait()
                    // skips the wait entirely.
                    while (!mTerminated) {
                        LOCK.wait()
                    }
                } catch (e: InterruptedException) {
                    Log.e(TAG, "bindService failed. e=" + e.message)
                }
            }
            unbindService()
        }
    }

    fun terminate() {
        synchronized(LOCK) {
            mTerminated = true
            LOCK.notifyAll()
        }
    }

    open fun unbindService() {}
}
