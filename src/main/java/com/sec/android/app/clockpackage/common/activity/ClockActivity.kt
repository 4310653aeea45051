package com.sec.android.app.clockpackage.common.activity

import android.app.Activity
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.samsung.android.sdk.bixby.data.ParamFilling
import com.samsung.android.sdk.bixby.data.State
import com.sec.android.app.clockpackage.common.callback.ClockBixbyStateListener
import com.sec.android.app.clockpackage.common.util.BixbyEMControl
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Base of the app's screens. The window draws edge to edge; the system bar and cutout insets are
 * handed to onInsetsUpdate, which pads the content unless the screen applies them itself.
 */
open class ClockActivity : AppCompatActivity() {

    /** Whether this screen's content is padded by the system insets. */
    open fun isNeedToApplyInsets(): Boolean = true

    /** Whether the content runs under the status bar (only the sides and bottom are padded). */
    open fun isNeedToApplyFullScreenInsets(): Boolean = false

    open fun onInsetsUpdate(insets: Insets) {
        if (!isNeedToApplyInsets()) return
        val content = findViewById<View>(android.R.id.content) ?: return
        content.setPadding(insets.left, if (isNeedToApplyFullScreenInsets()) 0 else insets.top, insets.right, insets.bottom)
    }

    /** Window state of the screen: split screen, pop-over window, desktop (DeX) mode, tablet layout. */
    @JvmField var mIsMultiWindow = false
    @JvmField var mIsInPopOver = false
    @JvmField var mIsDexMode = false
    @JvmField var mIsTabletLayout = false

    /** Whether the screen can still show dialogs. */
    val isActivityValid: Boolean
        get() = !isFinishing && !isDestroyed

    /** Dims the screen behind a pop-over window while a dialog shows; without pop-over windows nothing is behind. */
    open fun dimBGinPopOver() {}

    open fun resetDimBG() {}

    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean, newConfig: android.content.res.Configuration) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig)
        mIsMultiWindow = isInMultiWindowMode
    }

    /** A touch outside a screen shown as a pop-over window. */
    open fun onTouchOutsidePopOver() {}

    /** Shows a screen's inflated binding root as the content. */
    fun setContentViewBindingObject(view: View) = setContentView(view)

    /** The view a pop-over alarm screen lays over its window; without pop-over windows it stays as laid out. */
    open fun setOverlayViewForAlarm(activity: Activity, view: View?) {}

    /** Tells Bixby which screen state is shown; a screen that Bixby drives names its state. */
    open fun setBixbyLogStateSet() {}

    override fun onResume() {
        super.onResume()
        setBixbyLogStateSet()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mIsMultiWindow = isInMultiWindowMode
        WindowCompat.setDecorFitsSystemWindows(window, false)
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { _, windowInsets ->
            onInsetsUpdate(
                windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())
            )
            windowInsets
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_OUTSIDE) {
            onTouchOutsidePopOver()
            return true
        }
        return super.onTouchEvent(event)
    }

    /** A Bixby command for the screen in front; the screen that Bixby drives carries it out. */
    open fun onStateReceivedCommand(state: State) {}

    /** While in front, this screen gets the Bixby commands that BixbyEMControl hands on. */
    override fun onStart() {
        super.onStart()
        BixbyEMControl.setClockActivityListener(object : ClockBixbyStateListener {
            override fun onStateReceived(state: State) = onStateReceivedCommand(state)
            override fun onParamFillingReceived(paramFilling: ParamFilling): Boolean = false
        })
    }
}
