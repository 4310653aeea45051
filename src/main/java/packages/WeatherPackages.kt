package packages

import android.content.Context
import android.content.Intent
import com.samsung.android.weather.api.command.impl.UiAction

/**
 * The package of the weather app on this device: the app that opens the weather search screen,
 * or "" when no app does.
 */
object WeatherPackages {
    fun getWeatherPackageName(context: Context): String =
        context.packageManager.queryIntentActivities(Intent(UiAction.ACTION_GO_TO_SEARCH), 0)
            .firstOrNull()?.activityInfo?.packageName ?: ""
}
