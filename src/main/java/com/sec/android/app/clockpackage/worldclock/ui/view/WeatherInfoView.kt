/*
 * Shows one city's weather as one of three mutually exclusive states: an icon with temperature and
 * unit, a reload icon, or a progress spinner. The constructor inflates the layout, binds its six
 * child views and then applies the image_size attribute, so binding must exist before
 * setWeatherImageSize runs. Callers switch state with showWeather, showReload or showProgress,
 * each of which sets the visibility of every child. Colours change through updateColors.
 * showWeather also picks the icon renderer from a device flag, formats the temperature by locale
 * and rebuilds the accessibility description.
 */
package com.sec.android.app.clockpackage.worldclock.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.sec.android.app.clockpackage.common.util.CommonUtil
import com.sec.android.app.clockpackage.common.util.DeviceUtils
import databinding.AlarmAlertSnoozeBinding
import com.sec.android.app.clockpackage.R
import util.setAlternativeWeatherIcon
import util.setWeatherIcon
import java.util.Locale

/**
 * mContext is kept as a field because showWeather reads strings and resources through it after
 * construction.
 */
internal class WeatherInfoView(
    private val mContext: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(mContext, attrs) {
    /**
     * lateinit and set once in init; every method dereferences it, so none may run before the
     * constructor finishes.
     */
    private lateinit var binding: AlarmAlertSnoozeBinding

    init {
        (mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.worldclock_weather_info_layout, this, false)
            .apply {
                // The layout is inflated with attachToRoot false and then added by hand, so the
                // receiver of this lambda is the inflated root view, not this WeatherInfoView.
                addView(this)
                // Looks up the child views in order and reports the first one missing from the layout
                var missingId = R.id.worldclock_weather
                // Because missingId is updated before each lookup, a null from run makes the
                // exception name the view that failed. For example, if worldclock_weather_reload
                // is absent, the image and progress views were found and the message names the
                // reload ID.
                binding =
                    run {
                        // The result is discarded; this lookup only checks that the container view
                        // exists.
                        ViewBindings.findChildViewById<ConstraintLayout>(this, missingId) ?: return@run null
                        missingId = R.id.worldclock_weather_image
                        val weatherImage =
                            ViewBindings.findChildViewById<ImageView>(this, missingId) ?: return@run null
                        missingId = R.id.worldclock_weather_progress
                        val weatherProgress =
                            ViewBindings.findChildViewById<ProgressBar>(this, missingId) ?: return@run null
                        missingId = R.id.worldclock_weather_reload
                        val weatherReload =
                            ViewBindings.findChildViewById<ImageView>(this, missingId) ?: return@run null
                        missingId = R.id.worldclock_weather_temperature
                        val weatherTemperature =
                            ViewBindings.findChildViewById<TextView>(this, missingId) ?: return@run null
                        missingId = R.id.worldclock_weather_unit
                        val weatherUnit =
                            ViewBindings.findChildViewById<TextView>(this, missingId) ?: return@run null
                        // The inflated root is cast to ConstraintLayout, so the layout's root
                        // element must be one.
                        AlarmAlertSnoozeBinding(
                            this as ConstraintLayout,
                            weatherImage,
                            weatherProgress,
                            weatherReload,
                            weatherTemperature,
                            weatherUnit,
                            11,
                        )
                    } ?: throw NullPointerException(
                        "Missing required view with ID: " + resources.getResourceName(missingId),
                    )
                // Attributes are read only after binding is assigned, because setWeatherImageSize
                // dereferences it. A missing image_size yields 0, and 0 is still applied to all
                // three icons.
                context.obtainStyledAttributes(attrs, R.styleable.WeatherInfoView).apply {
                    val imageSize =
                        getDimensionPixelOffset(
                            R.styleable.WeatherInfoView_image_size,
                            0,
                        )
                    // imageSize is already copied into a local, so the TypedArray can be recycled
                    // before the resize call.
                    recycle()
                    setWeatherImageSize(imageSize)
                }
            }
    }

    /**
     * If the reload drawable is null the accent tint is skipped. The image and progress views are
     * not recoloured here.
     */
    internal fun updateColors(
        accentColor: Int,
        textColor: Int,
    ) {
        (binding.weatherReload as ImageView).drawable?.setTint(accentColor)
        (binding.weatherTemperature as TextView).setTextColor(textColor)
        (binding.weatherUnit as TextView).setTextColor(textColor)
    }

    /**
     * The image and temperature are made visible, and progress and reload are hidden, before
     * anything else. A call after showReload or showProgress therefore always returns to the
     * weather state.
     */
    internal fun showWeather(
        temperature: Int,
        resId: Int,
        cityName: String?,
        useCachedImage: Boolean,
        isDummyData: Boolean,
    ) {
        (binding.weatherImage as ImageView).visibility = View.VISIBLE
        (binding.weatherTemperature as TextView).visibility = View.VISIBLE
        (binding.weatherProgress as ProgressBar).visibility = View.GONE
        (binding.weatherReload as ImageView).visibility = View.GONE

        // A device-wide flag chooses the icon renderer; both renderers receive the same resId,
        // cityName and useCachedImage.
        if (DeviceUtils.isAlternativeWeatherIconEnabled()) {
            (this@WeatherInfoView.binding.weatherImage as ImageView).setAlternativeWeatherIcon(resId, cityName, useCachedImage)
        } else {
            (this@WeatherInfoView.binding.weatherImage as ImageView).setWeatherIcon(resId, cityName, useCachedImage)
        }
        (binding.weatherImage as ImageView).semSetHoverPopupType(1)
        // With dummy data or a resId of -2, only the icon is shown. The temperature and unit views
        // are hidden and their previous text is left in place.
        if (isDummyData || resId == -2) {
            (binding.weatherTemperature as TextView).visibility = View.GONE
            (binding.weatherUnit as TextView).visibility = View.GONE
        } else {
            // For these languages, the degree string is appended to the number and the separate
            // unit view is hidden. A negative value is written as its magnitude, then the degree
            // string, then a trailing minus, so -5 becomes "5", then weather_degree, then "-".
            if (setOf("iw", "ur", "tr", "he").contains(Locale.getDefault().language)) {
                (binding.weatherTemperature as TextView).text =
                    if (temperature >= 0) {
                        String.format(Locale.getDefault(), "%d", temperature) +
                            mContext.resources.getString(R.string.weather_degree)
                    } else {
                        String.format(
                            Locale.getDefault(),
                            "%d",
                            -temperature,
                        ) + mContext.resources.getString(R.string.weather_degree) + "-"
                    }
                (binding.weatherUnit as TextView).visibility = View.GONE
            } else {
                (binding.weatherTemperature as TextView).text =
                    String.format(
                        Locale.getDefault(),
                        "%d",
                        temperature,
                    )
                (binding.weatherUnit as TextView).visibility = View.VISIBLE
            }
        }
        // Text size is reapplied on every call for both views, even when they are hidden.
        CommonUtil.applyTextSize(
            mContext,
            binding.weatherTemperature as TextView,
            (binding.weatherTemperature as TextView).context.resources
                .getDimensionPixelSize(R.dimen.worldclock_weather_temperature_text_size),
        )
        CommonUtil.applyTextSize(
            mContext,
            binding.weatherUnit as TextView,
            (binding.weatherUnit as TextView).context.resources
                .getDimensionPixelSize(R.dimen.worldclock_weather_temperature_text_size),
        )
        // The description is null when cityName is null or empty, and dummy data gives just the
        // city name. Otherwise it joins the city, the temperature text, the unit text and the link
        // string. The unit text is read even when its view is hidden, so "Paris" with temperature
        // "21" gives "Paris, 21<unit text>, <link string>".
        contentDescription =
            cityName.takeUnless { it.isNullOrEmpty() }?.let { value ->
                if (isDummyData) {
                    value
                } else {
                    val weatherText =
                        "${(binding.weatherTemperature as TextView).text}${(binding.weatherUnit as TextView).text}"
                    val linkString = mContext.getString(R.string.link)
                    "$value, $weatherText, $linkString"
                }
            }
    }

    /**
     * In the reload state only the reload icon is visible, and contentDescription is replaced with
     * the reload string.
     */
    internal fun showReload() {
        (binding.weatherReload as ImageView).visibility = View.VISIBLE
        (binding.weatherProgress as ProgressBar).visibility = View.GONE
        (binding.weatherImage as ImageView).visibility = View.GONE
        (binding.weatherTemperature as TextView).visibility = View.GONE
        (binding.weatherUnit as TextView).visibility = View.GONE

        (binding.weatherReload as ImageView).semSetHoverPopupType(1)
        contentDescription = mContext.getString(R.string.worldclock_weather_reload)
    }

    /**
     * In the progress state only the spinner is visible. contentDescription is left untouched, so
     * it keeps the value from the last showWeather or showReload.
     */
    internal fun showProgress() {
        (binding.weatherProgress as ProgressBar).visibility = View.VISIBLE
        (binding.weatherImage as ImageView).visibility = View.GONE
        (binding.weatherTemperature as TextView).visibility = View.GONE
        (binding.weatherUnit as TextView).visibility = View.GONE
        (binding.weatherReload as ImageView).visibility = View.GONE
    }

    /**
     * Gives the weather image, the reload icon and the spinner the same square pixel size, so all
     * three states fill the same slot. It changes their existing layoutParams in place.
     */
    fun setWeatherImageSize(size: Int) {
        (binding.weatherImage as ImageView).layoutParams.width = size
        (binding.weatherImage as ImageView).layoutParams.height = size
        (binding.weatherReload as ImageView).layoutParams.width = size
        (binding.weatherReload as ImageView).layoutParams.height = size
        (binding.weatherProgress as ProgressBar).layoutParams.width = size
        (binding.weatherProgress as ProgressBar).layoutParams.height = size
    }
}
