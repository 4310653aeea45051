package base

import com.sec.android.app.clockpackage.R

/** Drawable ids of the shared views. */
object DrawableResources {
    @JvmField val navigation_divider_dots = R.drawable.navigation_divider_dots
}
