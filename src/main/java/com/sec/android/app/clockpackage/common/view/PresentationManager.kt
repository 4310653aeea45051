/*
 * Base class for showing a Presentation on a secondary built-in display. The constructor looks up
 * the second display of a built-in category and, only if one exists, passes it to the subclass's
 * initPresentationView, which is where mPresentation must be set, since nothing here assigns it.
 * The show, hide and dismiss methods then act on mPresentation and do nothing while it is null.
 */
package com.sec.android.app.clockpackage.common.view

import android.app.Presentation
import android.content.Context
import android.hardware.display.DisplayManager
import android.view.Display
import com.sec.android.app.clockpackage.common.util.Log
import java.util.Optional

abstract class PresentationManager(context: Context?) {
    @JvmField
    protected var mPresentation: Presentation?  = null

    /**
     * initPresentationView runs from this superclass constructor, before the subclass's own
     * property initializers, so it must not rely on them.
     */
    init {
        val display: Display? = getDisplayForPresentation(context)
        if (display != null) {
            // context is non-null here, because a null context makes getDisplayForPresentation
            // return null.
            initPresentationView(context!!, display)
            Log.secD(TAG, "--create--")
        } else {
            Log.secD(TAG, "display is null")
        }
    }

    private fun getDisplayForPresentation(context: Context?): Display? {
        val dm = context?.getSystemService(Context.DISPLAY_SERVICE) as? DisplayManager ?: return null
        var display: Display? = null

        val allPresentationDisplays = dm.getDisplays(DISPLAY_CATEGORY_BUILTIN)

        // With zero or one matching display, null is returned and no presentation is created.
        if (allPresentationDisplays.size > 1) {
            // if there are more than one presentation display, get the 2nd one.
            display = allPresentationDisplays[1]
        }
        return display
    }

    abstract fun initPresentationView(
        context: Context,
        display: Display
    )

    fun showSubScreen() {
        Optional.ofNullable(mPresentation).ifPresent { presentation ->
            Log.secD(TAG, "showSubScreen")
            presentation.show()
        }
    }

    fun hideSubScreen() {
        Optional.ofNullable(mPresentation).ifPresent { presentation ->
            Log.secD(TAG, "hideSubScreen")
            presentation.hide()
        }
    }

    fun dismissSubScreen() {
        Optional.ofNullable(mPresentation).ifPresent { presentation ->
            Log.secD(TAG, "dismissSubScreen")
            presentation.dismiss()
        }
    }

    companion object {
        private const val TAG = "PresentationManager"
        private const val DISPLAY_CATEGORY_BUILTIN = "com.samsung.android.hardware.display.category.BUILTIN"
    }

}
