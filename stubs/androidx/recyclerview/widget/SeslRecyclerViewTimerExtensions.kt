// Stand-ins for members of Samsung's (sesl) RecyclerView build that the timer list and preset list
// set under their shrunk names: flags and a callback that plain RecyclerView doesn't have. They read
// back their default and setting them changes nothing on plain Android.
@file:Suppress("ObjectPropertyName", "FunctionName", "UNUSED_PARAMETER")

package androidx.recyclerview.widget

import android.view.View

fun RecyclerView.J0(enabled: Boolean) {}

fun RecyclerView.P0() {}

var RecyclerView.f1: Boolean
    get() = false
    set(value) {}

var RecyclerView.L1: Boolean
    get() = false
    set(value) {}

var RecyclerView.P1: Boolean
    get() = false
    set(value) {}

var RecyclerView.b2: Boolean
    get() = false
    set(value) {}

var RecyclerView.G2: Boolean
    get() = false
    set(value) {}

var RecyclerView.H2: Boolean
    get() = false
    set(value) {}

var RecyclerView.X1: Any?
    get() = null
    set(value) {}

var RecyclerView.D1: Boolean
    get() = false
    set(value) {}

var RecyclerView.q2: Boolean
    get() = false
    set(value) {}

var RecyclerView.r2: Boolean
    get() = false
    set(value) {}

/** Samsung's long-press drag selection across list rows; plain RecyclerView never calls it. */
interface SeslLongPressMultiSelectionListener {
    fun onItemSelected(recyclerView: RecyclerView, child: View, position: Int, id: Long)
    fun onLongPressMultiSelectionEnded(endX: Int, endY: Int)
    fun onLongPressMultiSelectionStarted(startX: Int, startY: Int)
}

/** Samsung's pen/mouse drag selection of list rows; plain RecyclerView never calls it. */
interface SeslMultiSelectedListener {
    fun onMultiSelectStart(x: Int, y: Int)
    fun onMultiSelectStop(x: Int, y: Int)
    fun onMultiSelected(recyclerView: RecyclerView, child: View, position: Int, id: Long)
}

var RecyclerView.longPressMultiSelectionListener: SeslLongPressMultiSelectionListener?
    get() = null
    set(value) {}

var RecyclerView.multiSelectedListener: SeslMultiSelectedListener?
    get() = null
    set(value) {}
