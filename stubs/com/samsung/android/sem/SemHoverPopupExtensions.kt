// Stand-ins for Samsung's View.semSetHoverPopupType (pen-hover pop-ups don't exist on plain
// Android, so the view keeps the platform's own hover behaviour) and
// TextView.semSetActionModeMenuItemEnabled (below).
package com.samsung.android.sem

import android.view.View

@Suppress("UNUSED_PARAMETER", "UnusedReceiverParameter")
fun View.semSetHoverPopupType(type: Int) {}

/**
 * Samsung's switch for single items of a text field's selection menu (the search box turns off its
 * clipboard items on the lock screen); plain Android has no such switch, so its menu stays as it is.
 */
@Suppress("UNUSED_PARAMETER", "UnusedReceiverParameter")
fun android.widget.TextView.semSetActionModeMenuItemEnabled(item: Int, enabled: Boolean) {}
