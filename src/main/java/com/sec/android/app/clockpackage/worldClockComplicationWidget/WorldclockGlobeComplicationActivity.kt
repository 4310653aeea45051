/*
 * Uses the city stored for the launching widget id, or the city with id 44 from CityInfoProvider
 * when none is stored. setPackage limits delivery of the broadcast to this app's package.
 */
package com.sec.android.app.clockpackage.worldClockComplicationWidget

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import com.sec.android.app.clockpackage.WidgetCityStore
import com.sec.android.app.clockpackage.worldclock.model.CityInfoProvider

/**
 * Broadcasts a request to open the world clock for the widget's city, then finishes.
 */
class WorldclockGlobeComplicationActivity : AppCompatActivity() {
    private lateinit var context: Context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra gives -1, which is still passed to both the lookup and the broadcast.
        val appWidgetId = getIntent().getIntExtra("appWidgetId", -1)
        context = this
        val cityInfo = WidgetCityStore.getCity(appWidgetId, this)
        val city = cityInfo ?: CityInfoProvider.getCityByUniqueId(44)
        val intent = Intent(
            "com.samsung.sec.android.clockpackage.worldclockcomplicationwidget.OPENWORLDCLOCK"
        )
        intent.putExtra("lockscreen_widget_open_globe_widgetid", appWidgetId)
        // This cast requires the city object to implement Parcelable; otherwise it throws
        // ClassCastException.
        intent.putExtra("city_object", city as Parcelable)
        intent.setPackage("com.sec.android.app.clockpackage")
        context.sendBroadcast(intent)
        finish()
    }
}
