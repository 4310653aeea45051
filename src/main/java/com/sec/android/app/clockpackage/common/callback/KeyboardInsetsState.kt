package com.sec.android.app.clockpackage.common.callback

import android.view.View

/** What a screen records when it starts following the keyboard: its root view, masks and sizes. */
class KeyboardInsetsState(var orientation: Int) {
    var initialImeHeight: Int = -1
    var initialLayoutHeight: Int = -1
    var rootView: View? = null
    var typeMask: Int = 0
    var imeType: Int = 0
}
