/*
 * Shows the open source licence screen as Compose content and handles the up button. onCreate
 * either places the content into a ComposeView that already sits under the content root, or builds
 * a new ComposeView and attaches it. In the second case it first registers this activity as an
 * owner on the decor view wherever none is found. It then passes the licence string and true to
 * the action bar, and a home selection finishes the activity.
 */
package com.sec.android.app.clockpackage.aboutpage.activity

import com.sec.android.app.clockpackage.R
import aboutui.OpenSourceLicenseContent
import activityhost.ActivityContent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.y0_2
import com.sec.android.app.clockpackage.common.activity.ClockActivity
import composelambda.RestartableContent
import savedstate.WidgetState

class OpenSourceLicenseActivity : ClockActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The same content object is used on both branches below, so the screen is identical
        // whether a view is reused or created.
        val content = RestartableContent(-1182610131, true, OpenSourceLicenseContent(this, 0))
        // Reuse a ComposeView that is already the content view, otherwise attach a new one
        val existingView = (window.decorView.findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0) as? ComposeView
        // Reusing the view skips the owner registration below, because the existing view already
        // sits in this window.
        if (existingView != null) {
            existingView.setParentCompositionContext(null)
            existingView.setContent(content)
        } else {
            val composeView = ComposeView(this)
            composeView.setParentCompositionContext(null)
            composeView.setContent(content)
            val decorView = window.decorView
            // Each owner is set only when the lookup returns null, so an owner that is already on
            // the decor view is never replaced. All of these checks run before setContentView
            // attaches the new view.
            if (y0_2.d(decorView) == null) {
                y0_2.h(decorView, this)
            }
            if (y0_2.e(decorView) == null) {
                y0_2.i(decorView, this)
            }
            if (WidgetState.findSavedStateOwner(decorView) == null) {
                WidgetState.setSavedStateOwner(decorView, this)
            }
            setContentView(composeView, ActivityContent.defaultLayoutParams)
        }

        supportActionBar?.apply {
            v(R.string.open_source_licences)
            p(true)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returning true after finish keeps the superclass from handling the same item a second
        // time.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
