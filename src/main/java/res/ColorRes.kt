package res

import com.sec.android.app.clockpackage.R

/** Colour ids of the shared views. */
object ColorRes {
    @JvmField val window_background_color = R.color.window_background_color
}
