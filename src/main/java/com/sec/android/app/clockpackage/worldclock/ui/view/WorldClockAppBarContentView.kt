/*
 * Fills an app bar with a local time clock, an AM/PM marker, the local time zone name and a
 * selection-count label. The constructor inflates the layout into this view, fetches the children,
 * fills in the zone name and chooses which of two AM/PM views to use. updateTimeZoneInfo can be
 * called again to refresh the zone name. setSelectedCount switches the bar into a selection mode
 * that hides the clock views.
 */
package com.sec.android.app.clockpackage.worldclock.ui.view

import android.icu.text.TimeZoneNames
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextClock
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.sec.android.app.clockpackage.common.util.DeviceUtils
import com.sec.android.app.clockpackage.worldclock.R
import java.util.Date
import java.util.Locale
import java.util.TimeZone

internal class WorldClockAppBarContentView(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs) {
    internal val localTimeClock: TextClock
    internal val ampmClock: TextClock
    internal val selectedCityText: TextView
    internal val localTimezoneInfo: TextView

    init {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).apply {
            // With attachToRoot true, inflate returns this view itself, so the findViewById calls
            // below search its children.
            inflate(R.layout.worldclock_app_bar_content_layout, this@WorldClockAppBarContentView, true)
                .apply {
                    context.resources.getDimension(R.dimen.worldclock_extended_appbar_alpha_start)
                    context.resources.getDimension(R.dimen.worldclock_extended_appbar_alpha_range)

                    // Both localTimeClock and selectedCityText are assigned in this chain; all
                    // four vals must be assigned before init ends.
                    localTimeClock =
                        (findViewById<TextClock>(R.id.worldclock_current_local_time)).also {
                            selectedCityText = findViewById<TextView>(R.id.worldclock_selected_city_text)
                        }
                    localTimezoneInfo = findViewById(R.id.worldclock_current_local_timezone_info)
                    // Runs after localTimezoneInfo is assigned, because it writes that view's
                    // text.
                    updateTimeZoneInfo()
                    // The layout holds two AM/PM views. The one on the unused side is hidden, and
                    // ampmClock refers to the other.
                    if (DeviceUtils.isAmPmOnLeft()) {
                        findViewById<View>(R.id.worldclock_current_local_ampm).visibility = GONE
                        ampmClock = findViewById(R.id.worldclock_current_local_ampm_left)
                    } else {
                        findViewById<View>(R.id.worldclock_current_local_ampm_left).visibility = GONE
                        ampmClock = findViewById(R.id.worldclock_current_local_ampm)
                    }
                    // Checked once at construction: in 24-hour mode the AM/PM marker is hidden.
                    ampmClock.visibility = if (ampmClock.is24HourModeEnabled) GONE else VISIBLE
                }
        }
    }

    /**
     * A count of 0 shows the select_cities string. Any other count uses the pd_selected plural
     * with count as its argument, so 3 selects the plural form for 3 and fills in 3.
     */
    internal fun setSelectedCount(count: Int) {
        val selectedText =
            if (count == 0) {
                resources.getString(R.string.select_cities)
            } else {
                resources.getQuantityString(R.plurals.pd_selected, count, count)
            }
        // The clock, AM/PM and zone views are hidden here, and nothing in this class shows them
        // again.
        ampmClock.visibility = GONE
        localTimeClock.visibility = GONE
        localTimezoneInfo.visibility = GONE
        selectedCityText.visibility = VISIBLE
        selectedCityText.text = selectedText
    }

    internal fun updateTimeZoneInfo() {
        val currentLocale = Locale.getDefault()
        val currentTimeZone = TimeZone.getDefault()
        // Only Asia/Jerusalem with the CSC feature flag enabled shows the ICU exemplar location
        // name for the zone. Every other case uses the long display name.
        TimeZoneNames.getInstance(currentLocale).apply {
            localTimezoneInfo.text =
                if (currentTimeZone.id ==
                    "Asia/Jerusalem"
                ) {
                    if (DeviceUtils.isCscFeatureEnabled("CscFeature_Clock_DisableIsraelCountry")) {
                        getExemplarLocationName(currentTimeZone.id)
                    } else {
                        getLocalTimeZoneDisplay(currentTimeZone)
                    }
                } else {
                    getLocalTimeZoneDisplay(currentTimeZone)
                }
        }
    }

    /**
     * Picks the daylight or standard long name according to whether the zone is in daylight time
     * when called. The text can therefore go stale across a transition until updateTimeZoneInfo
     * runs again.
     */
    private fun getLocalTimeZoneDisplay(currentTimeZone: TimeZone) =
        currentTimeZone.getDisplayName(
            currentTimeZone.inDaylightTime(Date(System.currentTimeMillis())),
            TimeZone.LONG,
        )
}
