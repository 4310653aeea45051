/*
 * Shows a compact weather readout: an icon, a temperature and a unit label, plus a progress bar
 * and a reload icon. The constructor inflates the layout into this view, caches the five children
 * and sizes the icon and progress bar from the image_size styled attribute. updateWeatherInfo then
 * switches to the loaded state and fills in the icon and text, and setWeatherImageSize can later
 * resize all three square children.
 */
package com.sec.android.app.clockpackage.worldclock.ui.view.popup

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.sec.android.app.clockpackage.common.util.CommonUtil
import com.sec.android.app.clockpackage.common.util.DeviceFeatures
import java.util.Locale
import com.sec.android.app.clockpackage.R
import text.StringConcat
import weathericon.setWeatherIcon
import weathericon.setWeatherIconCompat

class PopupWeatherInfoView(mContext: Context, attrs: AttributeSet?) : ConstraintLayout(mContext, attrs) {
    private lateinit var mWeatherImage: ImageView
    private lateinit var mWeatherProgress: ProgressBar
    private lateinit var mWeatherTemperature: TextView
    private lateinit var mWeatherUnit: TextView
    private lateinit var mWeatherReloadIcon: ImageView

    init {
        val view = (mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.popup_weather_info_layout, this, true)
        mWeatherImage = view.findViewById(R.id.popup_weather_image)
        mWeatherProgress = view.findViewById(R.id.popup_weather_progress)
        mWeatherTemperature = view.findViewById(R.id.popup_weather_temperature)
        mWeatherUnit = view.findViewById(R.id.popup_weather_unit)
        mWeatherReloadIcon = view.findViewById(R.id.popup_weather_reload)

        // image_size is read in pixels. If the attribute is absent, the default 0 gives the icon
        // and progress bar zero width and height. The reload icon keeps its layout size here.
        val typedArray = view.context.obtainStyledAttributes(attrs, R.styleable.WeatherInfoView)
        val imageSize = typedArray.getDimensionPixelOffset(R.styleable.WeatherInfoView_image_size, 0)
        typedArray.recycle()

        mWeatherImage.layoutParams.width = imageSize
        mWeatherImage.layoutParams.height = imageSize
        mWeatherProgress.layoutParams.width = imageSize
        mWeatherProgress.layoutParams.height = imageSize
    }

    /**
     * Always switches to the loaded state first: icon and temperature visible, progress and reload
     * hidden, which clears any earlier loading or reload state. The device feature flag picks
     * which icon helper gets condition, url and isCached.
     */
    fun updateWeatherInfo(url: String, temperature: Int, condition: Int, isCached: Boolean) {
        mWeatherImage.visibility = View.VISIBLE
        mWeatherTemperature.visibility = View.VISIBLE
        mWeatherProgress.visibility = View.GONE
        mWeatherReloadIcon.visibility = View.GONE

        if (DeviceFeatures.isWeatherIconFeatureEnabled()) {
            mWeatherImage.setWeatherIcon(condition, url, isCached)
        } else {
            mWeatherImage.setWeatherIconCompat(condition, url, isCached)
        }
        mWeatherImage.semSetHoverPopupType(1)

        // For these languages the degree sign is part of the temperature text and the unit view is hidden
        if (Locale.getDefault().language in listOf("iw", "ur", "tr", "he")) {
            val weatherTempText = if (temperature >= 0) {
                StringConcat.concat(
                    String.format(Locale.getDefault(), "%d", temperature),
                    context.resources.getString(R.string.weather_degree)
                )
            } else {
                StringConcat.concatWithSign(
                    String.format(Locale.getDefault(), "%d", -temperature),
                    context.resources.getString(R.string.weather_degree),
                    "-"
                )
            }
            mWeatherTemperature.text = weatherTempText
            mWeatherUnit.visibility = View.GONE
        } else if (condition == -2) {
            mWeatherTemperature.visibility = View.GONE
            mWeatherUnit.visibility = View.GONE
        } else {
            // Otherwise the number is formatted in the default locale, and the separate unit view
            // is shown beside it.
            mWeatherTemperature.text = String.format(Locale.getDefault(), "%d", temperature)
            mWeatherUnit.visibility = View.VISIBLE
        }

        // Text sizes are reapplied on every update: the pop-up dimension for the temperature and
        // the regular temperature dimension for the unit.
        CommonUtil.applyTextSize(context, mWeatherTemperature,
            mWeatherTemperature.context.resources.getDimensionPixelSize(
                R.dimen.worldclock_weather_temperature_text_size_pop_up))
        CommonUtil.applyTextSize(context, mWeatherUnit,
            mWeatherUnit.context.resources.getDimensionPixelSize(
                R.dimen.worldclock_weather_temperature_text_size))
    }

    /**
     * Unlike the constructor, this also sizes the reload icon, so all three children become size
     * by size pixels, written straight into their existing layout params.
     */
    fun setWeatherImageSize(size: Int) {
        mWeatherImage.layoutParams.width = size
        mWeatherImage.layoutParams.height = size
        mWeatherReloadIcon.layoutParams.width = size
        mWeatherReloadIcon.layoutParams.height = size
        mWeatherProgress.layoutParams.width = size
        mWeatherProgress.layoutParams.height = size
    }
}
