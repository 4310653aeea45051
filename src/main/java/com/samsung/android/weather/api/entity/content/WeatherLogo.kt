package com.samsung.android.weather.api.entity.content

import android.graphics.drawable.Drawable

/**
 * Logo resource from Weather Corp.
 * @param source image or text that should be displayed
 * @param provider name of Weather Corp.
 * @param url url of the logo
 */
data class WeatherLogo(
    val source: Source? = null,
    val provider: String? = null,
    val url: String? = null,
){

    /**
     * A logo shows either an image, which may be null, or a non-null text name.
     */
    sealed class Source {
        data class Image(val image: Drawable?) : Source()
        data class Text(val name: String) : Source()
    }
}
