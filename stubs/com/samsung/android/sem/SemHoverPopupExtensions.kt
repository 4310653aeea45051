// Stand-in for Samsung's View.semSetHoverPopupType: pen-hover pop-ups don't exist on plain
// Android, so the view keeps the platform's own hover behaviour.
package com.samsung.android.sem

import android.view.View

@Suppress("UNUSED_PARAMETER", "UnusedReceiverParameter")
fun View.semSetHoverPopupType(type: Int) {}
