package com.sec.android.app.clockpackage.commonalert.view

/** State the alert screens share with the LED back cover. */
object Cover {
    /** Set once the LED cover has been told that the alert stopped, so its alert icon is gone. */
    @JvmField
    var sIsLedIconFinished = false
}
