package resources

import com.sec.android.app.clockpackage.R

/** Drawable ids of the widget setting screens' background-shape thumbnails. */
object DrawableResources {
    @JvmField val widget_preview_background_shape_1_selected = R.drawable.widget_preview_background_shape_1_selected
    @JvmField val widget_preview_background_shape_1 = R.drawable.widget_preview_background_shape_1
    @JvmField val widget_preview_background_shape_1_dark_selected = R.drawable.widget_preview_background_shape_1_dark_selected
    @JvmField val widget_preview_background_shape_1_dark_settings = R.drawable.widget_preview_background_shape_1_dark_settings
    @JvmField val widget_preview_background_shape_2_selected = R.drawable.widget_preview_background_shape_2_selected
    @JvmField val widget_preview_background_shape_2 = R.drawable.widget_preview_background_shape_2
    @JvmField val widget_preview_background_shape_2_dark_selected = R.drawable.widget_preview_background_shape_2_dark_selected
    @JvmField val widget_preview_background_shape_2_dark_settings = R.drawable.widget_preview_background_shape_2_dark_settings
    @JvmField val widget_preview_background_shape_3_selected = R.drawable.widget_preview_background_shape_3_selected
    @JvmField val widget_preview_background_shape_3 = R.drawable.widget_preview_background_shape_3
    @JvmField val widget_preview_background_shape_3_dark_selected = R.drawable.widget_preview_background_shape_3_dark_selected
    @JvmField val widget_preview_background_shape_3_dark_settings = R.drawable.widget_preview_background_shape_3_dark_settings
    @JvmField val widget_preview_background_shape_4_selected = R.drawable.widget_preview_background_shape_4_selected
    @JvmField val widget_preview_background_shape_4 = R.drawable.widget_preview_background_shape_4
    @JvmField val widget_preview_background_shape_4_dark_selected = R.drawable.widget_preview_background_shape_4_dark_selected
    @JvmField val widget_preview_background_shape_4_dark_settings = R.drawable.widget_preview_background_shape_4_dark_settings
    @JvmField val widget_preview_background_shape_5_selected = R.drawable.widget_preview_background_shape_5_selected
    @JvmField val widget_preview_background_shape_5 = R.drawable.widget_preview_background_shape_5
    @JvmField val widget_preview_background_shape_5_dark_selected = R.drawable.widget_preview_background_shape_5_dark_selected
    @JvmField val widget_preview_background_shape_5_dark_settings = R.drawable.widget_preview_background_shape_5_dark_settings
}
