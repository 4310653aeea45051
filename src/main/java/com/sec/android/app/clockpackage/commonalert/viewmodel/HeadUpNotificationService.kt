/*
 * Base of the ringing pop-ups: a service that shows an alert as a heads-up window at the top of the
 * screen, over the app the user is in, and takes it away again. The subclass builds the view.
 */
package com.sec.android.app.clockpackage.commonalert.viewmodel

import android.app.Service
import android.content.Intent
import android.graphics.PixelFormat
import android.os.IBinder
import android.view.Gravity
import android.view.View
import android.view.WindowManager

open class HeadUpNotificationService : Service() {
    var mHeadUpView: View? = null

    override fun onBind(intent: Intent?): IBinder? = null

    /** Shows view as the heads-up window, in place of the one shown before. */
    fun showHeadUp(view: View) {
        removeHeadUp()
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
            PixelFormat.TRANSLUCENT
        )
        params.gravity = Gravity.TOP
        getSystemService(WindowManager::class.java).addView(view, params)
        mHeadUpView = view
    }

    fun removeHeadUp() {
        mHeadUpView?.let { getSystemService(WindowManager::class.java).removeView(it) }
        mHeadUpView = null
    }

    override fun onDestroy() {
        removeHeadUp()
        super.onDestroy()
    }
}
