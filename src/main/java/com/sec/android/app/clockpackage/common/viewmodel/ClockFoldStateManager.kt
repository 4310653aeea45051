package com.sec.android.app.clockpackage.common.viewmodel

import android.content.Context
import android.hardware.display.DisplayManager
import android.os.Handler
import android.os.Looper
import com.samsung.android.view.SemWindowManager
import com.sec.android.app.clockpackage.common.activity.ClockPackageApplication
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Tells its listeners when the device folds or unfolds. The fold state is the window manager's; it
 * is read again whenever a display changes while the manager listens.
 */
@Singleton
class ClockFoldStateManager @Inject constructor() {

    interface FoldStateListener {
        fun onFoldStateChanged(isFolded: Boolean)

        fun onFlexModeChanged(isFlexMode: Boolean) {}

        fun onTableModeChanged(tableMode: Boolean) {}
    }

    private val listeners = LinkedHashSet<FoldStateListener>()
    private var listening = false

    /** The fold state the listeners last heard of; while they hear of a change it is still the old one. */
    var isFolded: Boolean = SemWindowManager.getInstance().isFolded
        private set

    val foldState: Boolean get() = isFolded

    var isFlexMode: Boolean = false
        private set

    private val displayListener = object : DisplayManager.DisplayListener {
        override fun onDisplayAdded(displayId: Int) = check()
        override fun onDisplayRemoved(displayId: Int) = check()
        override fun onDisplayChanged(displayId: Int) = check()
    }

    fun registerListener(listener: FoldStateListener) {
        listeners.add(listener)
    }

    fun unregisterListener(listener: FoldStateListener) {
        listeners.remove(listener)
    }

    fun removeListener(listener: FoldStateListener) = unregisterListener(listener)

    fun register(listener: FoldStateListener) = registerListener(listener)

    fun unregister(listener: FoldStateListener) = unregisterListener(listener)

    fun start() {
        if (listening) return
        val context: Context = ClockPackageApplication.appContext ?: return
        isFolded = SemWindowManager.getInstance().isFolded
        context.getSystemService(DisplayManager::class.java)!!.registerDisplayListener(displayListener, Handler(Looper.getMainLooper()))
        listening = true
    }

    fun stop() {
        if (!listening) return
        ClockPackageApplication.appContext?.getSystemService(DisplayManager::class.java)?.unregisterDisplayListener(displayListener)
        listening = false
    }

    fun startListening() = start()

    fun stopListening() = stop()

    fun enable() = start()

    fun release() {
        stop()
        listeners.clear()
    }

    /** Reads the fold state and tells the listeners when it differs from the last one. */
    fun check() {
        val folded = SemWindowManager.getInstance().isFolded
        if (folded != isFolded) {
            listeners.toList().forEach { it.onFoldStateChanged(folded) }
            isFolded = folded
        }
    }
}
