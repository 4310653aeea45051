/*
 * Reports a click on a search list row and its position.
 */
package com.sec.android.app.clockpackage.worldclock.callback

import android.view.View

interface SearchListListener {
    fun onClick(view: View?, position: Int)
}
