/*
 * Builds and sends accessibility announcements itself, and forwards everything else (feedback,
 * cover-screen and state checks) to StateUtils, DeviceUtils, Feature and ClockUtils.
 */
package com.sec.android.app.clockpackage.common.util

import android.content.Context
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager

/** Spoken announcements, feedback and a few state checks shared by alert and cover screens. */
object AnnouncementUtil {
    /** Sends the text to the accessibility services as an event of the given type. */
    @JvmStatic
    fun announce(context: Context, text: CharSequence?, eventType: Int) {
        // Returns quietly when the service is unavailable.
        val manager = context.getSystemService(AccessibilityManager::class.java) ?: return
        // Nothing is sent while accessibility is off or the text is null or empty;
        // AccessibilityManager throws IllegalStateException when asked to send while disabled.
        if (!manager.isEnabled || text.isNullOrEmpty()) return
        val event = AccessibilityEvent(eventType)
        // The package name lets the services attribute the spoken text to this app.
        event.packageName = context.packageName
        event.text.add(text)
        manager.sendAccessibilityEvent(event)
    }

    @JvmStatic fun performFeedback(context: Context, patternIndex: Int) = StateUtils.performHapticFeedback(context, patternIndex)
    @JvmStatic fun playFeedback(context: Context, millis: Int) = DeviceUtils.vibrate(millis, context)

    @JvmStatic fun isCoverScreenSupported(context: Context): Boolean = Feature.hasSubScreen()
    @JvmStatic fun isCoverScreenInUse(context: Context): Boolean = ClockUtils.isAppRunningOnCoverScreen(context)
    @JvmStatic fun needDisableMobileCmKey(context: Context): Boolean = DeviceUtils.shouldDisableMobileCmKey(context)
    @JvmStatic fun isRestricted(context: Context): Boolean = DeviceUtils.isRestrictedState(context)
    @JvmStatic fun isDirectBootEnabled(context: Context): Boolean = DeviceUtils.supportsDirectBoot(context)
    @JvmStatic fun isUserUnlocked(context: Context): Boolean = DeviceUtils.isUserUnlocked(context)
    /**
     * All three right-to-left checks ask StateUtils.isRtl, so they always agree.
     */
    @JvmStatic fun isRtl(): Boolean = StateUtils.isRtl()
    @JvmStatic fun isRtlLocale(): Boolean = StateUtils.isRtl()
    @JvmStatic fun isRtlLayout(): Boolean = StateUtils.isRtl()
}
