package com.sec.android.app.clockpackage.alarm.ui.activity

import android.view.View
import com.sec.android.app.clockpackage.commonalert.view.AlertSlidingTab

/**
 * Follows a sub screen tab's drag: its label moves with the handle and, with the top area,
 * fades as the handle nears the trigger point (scale 0..1).
 */
open class DismissAnimationListener(private val textView: View?, private val topLayout: View?) :
    AlertSlidingTab.OnAnimationListener {
    override fun startTranslation(translation: Float) {
        textView?.translationX = translation
    }

    override fun changedScale(scale: Float) {
        textView?.alpha = 1f - scale
        topLayout?.alpha = 1f - scale
    }
}
