/*
 * Checks that the converter's local card view holder switches between day and night styling.
 * refreshTime is called twice with offsets twelve hours apart, and the card's Boolean tag, which
 * records the styling in use, must change.
 */
package com.sec.android.app.clockpackage.worldclock

import android.app.Activity
import com.sec.android.app.clockpackage.worldclock.databinding.TimezoneConverterLocalCardLayoutBinding
import com.sec.android.app.clockpackage.worldclock.viewmodel.WorldclockTimezoneConverterViewHolder
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TimezoneConverterLocalCardTest {

    /** The converter's local card turns from day to night styling when the offset moves it 12 hours. */
    @Test
    fun offsetTwelveHoursApartFlipsDayAndNight() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val binding = TimezoneConverterLocalCardLayoutBinding.inflate(activity.layoutInflater)
        val holder = WorldclockTimezoneConverterViewHolder(binding.root)

        // The same holder is refreshed twice, so the second call has to restyle a card already
        // styled by the first call.
        holder.refreshTime(activity, true, 1.0)
        val first = holder.mCardView.tag as Boolean
        holder.refreshTime(activity, true, 13.0)
        assertNotEquals(first, holder.mCardView.tag as Boolean)
        // The city name color must differ from the color tied to the first styling. The first tag
        // picks between the two color resources.
        assertNotEquals(binding.localItemCityName.currentTextColor,
            activity.getColor(if (first) com.sec.android.app.clockpackage.R.color.worldclock_list_time_text_color
                              else com.sec.android.app.clockpackage.R.color.worldclock_list_time_night_text_color))
    }
}
