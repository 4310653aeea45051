// Stand-in for members of Samsung's SESL SearchView and AppBarLayout (not served) that the city
// search screen calls. Samsung voice input (SVI) needs a Samsung platform (SEP 11.1+) and its voice
// package; plain Android has neither, so it stays off, as SESL leaves it off on such devices. The
// floating-toolbar mode of the SESL app bar has no counterpart in the served AppBarLayout.
package androidx.appcompat.widget

import android.util.Log
import com.google.android.material.appbar.AppBarLayout

fun SearchView.seslSetSviEnabled(enabled: Boolean) {
    if (enabled) Log.w("SearchView", "seslSetSviEnabled: SEP Version is not supported")
}

fun AppBarLayout.setUseFloatingToolbar(use: Boolean) {
    Log.d("AppBarLayout", "setUseFloatingToolbar: $use (no floating toolbar on this platform)")
}
