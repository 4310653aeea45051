/*
 * What the dual analog clock's setting screen keeps and hears: the two cities it shows, each
 * clock's chosen and saved city, the taps that open the city picker for a clock, and the picker's
 * answer (ADD_CITY_LOCAL_ANALOG, sent in-process with the clock's homezone and the city's uniqueid).
 */
package com.sec.android.widgetapp.dualanalogclock

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.sec.android.app.clockpackage.worldclock.WCCities
import com.sec.android.app.clockpackage.worldclock.model.CityInfoProvider

/** The cities the setting screen shows; -1 is no city. */
class DualAnalogClockViewModel {
    companion object {
        @JvmStatic var firstCityName: String? = null
        @JvmStatic var firstCityId: Int = -1
        @JvmStatic var secondCityName: String? = null
        @JvmStatic var secondCityId: Int = -1
    }
}

/** A choice on screen ([current]) and the one last kept ([saved]). */
class SelectionState(initial: Int) {
    var current: Int = initial
    var saved: Int = initial
}

object WidgetBundles {
    /** The setting screen's own view of the widget it edits. */
    @JvmStatic
    fun getBundle(appWidgetId: Int): Bundle = Bundle().apply {
        putInt("appWidgetId", appWidgetId)
        putBoolean("isSetting", true)
    }
}

/** A tap on clock [index] (0 the first) opens the city picker for that clock of the widget. */
class CityClickListener(private val activity: DualAnalogClockSettingActivity, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.startActivity(Intent(activity, WCCities::class.java).putExtra("where", "add_city_local_analog")
            .putExtra("homezone", index + 1).putExtra("wid", activity.appWidgetId))
    }
}

/** The city picker's answer: the clock [homezone] now shows the picked city (kept when the user applies). */
class CityChangeReceiver(private val activity: DualAnalogClockSettingActivity, private val kind: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val uniqueId = intent.getIntExtra("uniqueid", -1)
        if (!CityInfoProvider.isLoaded) CityInfoProvider.loadCities(context)
        val name = CityInfoProvider.getCityByUniqueId(uniqueId)?.name ?: return
        if (intent.getIntExtra("homezone", 1) == 1) {
            activity.firstCityHolder.current = uniqueId
            DualAnalogClockViewModel.firstCityId = uniqueId
            DualAnalogClockViewModel.firstCityName = name
        } else {
            activity.secondCityHolder.current = uniqueId
            DualAnalogClockViewModel.secondCityId = uniqueId
            DualAnalogClockViewModel.secondCityName = name
        }
        activity.updateCityViews()
        activity.updatePreview()
    }
}
