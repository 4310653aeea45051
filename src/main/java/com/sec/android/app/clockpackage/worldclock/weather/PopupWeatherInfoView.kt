/*
 * Shows a popup weather readout in one of three states: an icon with a temperature, a loading
 * spinner, or a reload icon. Construction inflates the layout into this ConstraintLayout, caches
 * the five child views and sizes the icon and spinner from a styled attribute, so every other
 * method depends on init having run. Callers switch state with setDisplayWeatherData,
 * startWeatherProgress or setVisibleWeatherReloadIcon, and the last call made decides what is
 * shown.
 */
package com.sec.android.app.clockpackage.worldclock.weather

import a0.CountryUtils
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.ClockUtilsBase
import com.sec.android.app.clockpackage.common.util.Feature
import com.sec.android.app.clockpackage.common.util.StateUtilsBase
import com.sec.android.app.clockpackage.worldclock.R
import com.sec.android.app.clockpackage.worldclock.weather.utils.WorldclockWeatherUtils
import z.DisplayUtils
import java.util.Locale

class PopupWeatherInfoView(
    private val mContext: Context,
    attrs: AttributeSet?
) : ConstraintLayout(mContext, attrs) {

    private lateinit var mWeatherImage: ImageView
    private lateinit var mWeatherProgress: ProgressBar
    private lateinit var mWeatherTemperature: TextView
    private lateinit var mWeatherUnit: TextView
    private lateinit var mWeatherReloadIcon: ImageView

    init {
        initView(attrs)
    }

    fun initView(attrs: AttributeSet?) {
        val inflater =
            mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot is true, so the layout's views become children of this view.
        val view: View = inflater.inflate(R.layout.popup_weather_info_layout, this, true)

        mWeatherImage = view.findViewById<View>(R.id.popup_weather_image) as ImageView
        mWeatherProgress = view.findViewById<View>(R.id.popup_weather_progress) as ProgressBar
        mWeatherTemperature = view.findViewById<View>(R.id.popup_weather_temperature) as TextView
        mWeatherUnit = view.findViewById<View>(R.id.popup_weather_unit) as TextView
        mWeatherReloadIcon = view.findViewById<View>(R.id.popup_weather_reload) as ImageView

        val `val` = view.context.obtainStyledAttributes(attrs, R.styleable.WeatherInfoView)
        // Falls back to 0 when image_size is absent, which gives the icon and spinner zero width
        // and height below.
        val imgSize = `val`.getDimensionPixelOffset(R.styleable.WeatherInfoView_image_size, 0)
        `val`.recycle()

        // The existing layout params are changed in place, and the icon and spinner always get the
        // same square size.
        mWeatherImage.layoutParams.width = imgSize
        mWeatherImage.layoutParams.height = imgSize
        mWeatherProgress.layoutParams.width = imgSize
        mWeatherProgress.layoutParams.height = imgSize
    }

    /**
     * Switches to the data state, formats the temperature in one of three ways, then sets the text
     * sizes. For example, with RTL Arabic digits and temp -5, the text is built from "5", the
     * degree string and a "-" prefix, and the unit is hidden; with iconNum -2 both texts are
     * hidden; otherwise temp 21 shows "21" with the separate unit view visible.
     */
    fun setDisplayWeatherData(temp: Int, iconNum: Int, weatherDescription: String?, isDay: Boolean) {
        mWeatherImage.visibility = VISIBLE
        mWeatherTemperature.visibility = VISIBLE
        mWeatherProgress.visibility = GONE
        mWeatherReloadIcon.visibility = GONE

        // Feature.isChina selects the setHwcWeatherImg icon mapping, and every other case uses
        // setWeatherImg.
        if (Feature.isChina()) {
            WorldclockWeatherUtils.setHwcWeatherImg(mWeatherImage, iconNum, weatherDescription, isDay)
        } else {
            WorldclockWeatherUtils.setWeatherImg(mWeatherImage, iconNum, weatherDescription, isDay)
        }
        mWeatherImage.semSetHoverPopupType(1)
        var temp1: String
        // Here the degree string goes into the temperature text itself, so the separate unit view
        // is hidden.
        if (StateUtilsBase.isUseArabianNumberInRtl()) {
            if (0 <= temp) {
                temp1 = DisplayUtils.join(
                    String.format(Locale.getDefault(), "%d", temp),
                    mContext.resources.getString(R.string.weather_degree)
                )
            } else {
                // A negative value is formatted from its absolute value, and the minus is passed
                // to joinWithPrefix as a separate prefix.
                temp1 = DisplayUtils.joinWithPrefix(
                    String.format(Locale.getDefault(), "%d", -temp),
                    mContext.resources.getString(R.string.weather_degree),
                    "-"
                )
            }
            mWeatherTemperature.text = temp1
            mWeatherUnit.visibility = GONE
        } else if (iconNum == -2) {
            mWeatherTemperature.visibility = GONE
            mWeatherUnit.visibility = GONE
        } else {
            temp1 =
                StringBuilder().append(String.format(Locale.getDefault(), "%d", temp)).toString()
            mWeatherTemperature.text = temp1
            mWeatherUnit.visibility = VISIBLE
        }

        // For country code "my", both views use the same dimension with a font-scale limit of
        // 0.7f. Otherwise the temperature uses the pop-up dimension and the unit keeps the regular
        // one.
        if (CountryUtils.isCountry("my")) {
            ClockUtilsBase.setTextSizeWithLimitMaxFontScale(
                mContext,
                mWeatherTemperature,
                mWeatherTemperature.context.resources.getDimensionPixelSize(R.dimen.worldclock_weather_temperature_text_size),
                0.7f
            )
            ClockUtilsBase.setTextSizeWithLimitMaxFontScale(
                mContext,
                mWeatherUnit,
                mWeatherUnit.context.resources.getDimensionPixelSize(R.dimen.worldclock_weather_temperature_text_size),
                0.7f
            )
        } else {
            ClockUtils.setDefaultTextSize(
                mContext,
                mWeatherTemperature,
                mWeatherTemperature.context.resources.getDimensionPixelSize(R.dimen.worldclock_weather_temperature_text_size_pop_up)
            )
            ClockUtils.setDefaultTextSize(
                mContext,
                mWeatherUnit,
                mWeatherUnit.context.resources.getDimensionPixelSize(R.dimen.worldclock_weather_temperature_text_size)
            )
        }
    }

    fun setVisibleWeatherReloadIcon() {
        mWeatherProgress.visibility = GONE
        mWeatherImage.visibility = GONE
        mWeatherTemperature.visibility = GONE
        mWeatherUnit.visibility = GONE
        mWeatherReloadIcon.visibility = VISIBLE
    }

    /**
     * Only a later setDisplayWeatherData or setVisibleWeatherReloadIcon call hides the spinner
     * again.
     */
    fun startWeatherProgress() {
        mWeatherProgress.visibility = VISIBLE
        mWeatherImage.visibility = GONE
        mWeatherTemperature.visibility = GONE
        mWeatherUnit.visibility = GONE
        mWeatherReloadIcon.visibility = GONE
    }
}
