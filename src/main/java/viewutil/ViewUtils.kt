package viewutil

import android.app.Activity
import android.content.res.Configuration
import android.content.res.Resources
import android.view.Window
import android.view.WindowInsetsController
import android.view.WindowManager
import com.sec.android.app.clockpackage.R

/** Window set-up of the cover screen's pages. */
object ViewUtils {
    /**
     * Draws the page under the display cutout with the cover's background colour behind the
     * navigation bar, whose buttons are dark outside night mode.
     */
    @JvmStatic
    fun setupWindow(window: Window, resources: Resources, activity: Activity) {
        window.attributes = window.attributes.apply {
            layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
        }
        window.navigationBarColor = resources.getColor(R.color.window_background_color_b5, activity.theme)
        if (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK != Configuration.UI_MODE_NIGHT_YES) {
            window.insetsController?.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS)
        }
    }
}
