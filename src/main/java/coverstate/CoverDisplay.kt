/*
 * The cover (sub) screen the task widget and the screens it opens live on: the first display
 * other than the main one, else the main display on a device that shows the widget there.
 */
package coverstate

import android.content.Context
import android.hardware.display.DisplayManager
import android.view.Display

object CoverDisplay {
    fun get(context: Context): Display? {
        val displays = context.getSystemService(DisplayManager::class.java)?.displays ?: return null
        return displays.firstOrNull { it.displayId != Display.DEFAULT_DISPLAY } ?: displays.firstOrNull()
    }
}
