/*
 * What the city search screen, its controller and its result list share: the last query, whether
 * the dropdown or the current-location list shows, the number of rows listed and the keyboard.
 */
package com.sec.android.app.clockpackage.worldclock.search

import android.view.inputmethod.InputMethodManager

class SearchState(var resultCount: Int) {
    var lastString: String = ""
    var isCurrentLocationListShowing: Boolean = false
    var isDropdownShowing: Boolean = false
    var inputMethodManager: InputMethodManager? = null
}
