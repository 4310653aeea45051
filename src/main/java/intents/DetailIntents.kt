package intents

import android.content.Context
import android.content.Intent
import com.samsung.android.weather.api.command.WeatherAnchor
import com.samsung.android.weather.api.command.impl.Extra
import com.samsung.android.weather.api.command.impl.UiAction
import com.samsung.android.weather.api.entity.weather.checkDayOrNight

/**
 * The intent that opens the weather app's detail screen of one location, with its weather icon,
 * whether it is day there now, and the part of the screen to scroll to.
 */
object DetailIntents {
    fun createDetailIntent(
        context: Context,
        key: String,
        weatherIcon: Int,
        sunRiseTime: Long,
        sunSetTime: Long,
        anchor: WeatherAnchor?,
    ): Intent = Intent(UiAction.ACTION_GO_TO_DETAIL).apply {
        flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        putExtra(Extra.LOCATION, key)
        putExtra(Extra.ICON_CODE, weatherIcon)
        putExtra(Extra.IS_DAY, checkDayOrNight(System.currentTimeMillis(), sunRiseTime, sunSetTime) != 2)
        anchor?.let { putExtra(Extra.ANCHOR_TYPE, it.type) }
    }
}
