package res

import com.sec.android.app.clockpackage.R

/** Dimension ids of the alarm background views. */
object DimenResources {
    @JvmField val image_corner_radius = R.dimen.image_corner_radius
    @JvmField val b5_image_corner_radius = R.dimen.b5_image_corner_radius
    @JvmField val alert_bg_preview_round_corner_radius = R.dimen.alert_bg_preview_round_corner_radius
}
