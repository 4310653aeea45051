/*
 * Interface of two Boolean queries: whether full-screen insets and whether insets should be
 * applied.
 */
package com.sec.android.app.clockpackage.common.callback

interface SystemGestureInsetsHandlingCallback {

    fun isNeedToApplyFullScreenInsets(): Boolean

    fun isNeedToApplyInsets(): Boolean
}
