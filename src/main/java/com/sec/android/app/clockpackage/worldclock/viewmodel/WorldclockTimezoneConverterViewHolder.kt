/*
 * Builds the local-time card in the world clock list and switches it between day, night and
 * custom-theme styling. The constructor looks up the card's views and applies the base card
 * background. refreshTime updates both clock texts and finds the device's default time zone,
 * optionally shifted by an hour offset. It then asks whether it is day there and passes the answer
 * to setDayNightStateLocalCard. That method restyles the backgrounds, the icon tint and the text
 * colors. The card view's tag holds the last applied Boolean, so restyling runs only when the
 * state changes.
 */
package com.sec.android.app.clockpackage.worldclock.viewmodel

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.sec.android.app.clockpackage.worldclock.util.WorldclockUtils
import com.sec.android.app.clockpackage.common.util.StateUtils
import com.sec.android.app.clockpackage.common.view.CheckableConstraintLayout
import com.sec.android.app.clockpackage.worldclock.R
import com.sec.android.app.clockpackage.worldclock.view.WorldClockTextClock
import java.util.TimeZone

class WorldclockTimezoneConverterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Main time text; it is refreshed and switched between 12 and 24 hour mode together with
     * mAmPmTextView.
     */
    val localItemCityClock: WorldClockTextClock;
    var mAmPmTextView: WorldClockTextClock;
    /**
     * Its tag stores the last applied day/night Boolean and is null until the card has been styled
     * once.
     */
    var mCardView: CardView;
    var mCityNameView: TextView;
    /**
     * Looked up by the same view ID as mCardView.
     */
    var mLocalCardView: CardView;
    var mLocalListItem: CheckableConstraintLayout;
    var mLocalTimeImage: ImageView;

    init {
        this.localItemCityClock = itemView.findViewById(R.id.local_item_city_clock)
        this.mCardView = itemView.findViewById(R.id.local_worldclock_cardview)
        this.mLocalTimeImage = itemView.findViewById(R.id.local_time_image)
        this.mCityNameView = itemView.findViewById(R.id.local_item_city_name)
        this.mAmPmTextView = itemView.findViewById(R.id.local_item_city_ampm)
        this.mLocalListItem = itemView.findViewById(R.id.local_list_item)
        this.mLocalCardView = itemView.findViewById(R.id.local_worldclock_cardview)
        val context = mCardView.context
        WorldclockUtils.setContentAreaBackgroundWorldClock(context, mCardView)
    }

    /**
     * With the default hourOffset of 0.0 the device zone is used as is. Any other offset builds a
     * GMT-based zone ID from the default zone, so the day/night check follows the shifted time.
     */
    fun refreshTime(context: Context, isTimezoneConverterView: Boolean, hourOffset: Double = 0.0) {
        mAmPmTextView.refreshTime()
        localItemCityClock.refreshTime()
        val zone = TimeZone.getDefault()
        val id: String
        if (hourOffset == 0.0) {
            id = zone.id
        } else {
            id = WorldclockUtils.createGmtTimeZoneIdWithOffset(zone, hourOffset)
        }
        // TimeZone.getTimeZone falls back to GMT for an ID it cannot parse.
        val timeZone = TimeZone.getTimeZone(id)
        setDayNightStateLocalCard(
            WorldclockUtils.isDay(timeZone),
            context,
            isTimezoneConverterView
        )
    }

    /**
     * Both clock views get the same mode, so the time and its AM/PM marker stay consistent.
     */
    fun set24HourModeEnabled(is24HourModeEnabled: Boolean) {
        localItemCityClock.set24HourModeEnabled(is24HourModeEnabled)
        mAmPmTextView.set24HourModeEnabled(is24HourModeEnabled)
    }

    /**
     * Does nothing when the tag already equals isDay. A null context skips all styling and leaves
     * the tag unchanged, so a later call tries again.
     */
    fun setDayNightStateLocalCard(isDay: Boolean, context: Context?, isTimezoneConverterView: Boolean) {
        val cardIsDay = this.mCardView.tag
        // Animate only when switching from a known day/night state to the other one
        val isAnimation = cardIsDay is Boolean && cardIsDay != isDay
        if (mCardView.tag != isDay) {
            val drawable: Drawable?
            if (context != null) {
                if (StateUtils.isCustomTheme(context)) {
                    drawable = context.getDrawable(R.drawable.list_item_content_area_theme)
                } else if (isDay) {
                    drawable = context.getDrawable(R.drawable.list_item_content_area_worldclock)
                } else {
                    drawable = context.getDrawable(R.drawable.list_item_content_area_night)
                }
            } else {
                drawable = null
            }
            if (context != null) {
                if (StateUtils.isCustomTheme(context)) {
                    this.mLocalCardView.setBackgroundColor(
                        context.resources.getColor(
                            R.color.worldclock_item_tz_animation_night_color,
                            null
                        )
                    )
                } else if (isAnimation) {
                    // Animates from the current background to the new day or night drawable,
                    // passing a duration of 200.
                    WorldclockUtils.animateBackground(
                        this.mLocalCardView,
                        drawable,
                        200L
                    )
                } else {
                    this.mLocalCardView.setBackground(drawable)
                }
                // Under a custom theme the card gets the theme drawable and the list item its own
                // content area. Otherwise the list item is made transparent so the card background
                // shows through.
                if (StateUtils.isCustomTheme(context)) {
                    this.mLocalCardView.setBackground(drawable)
                    this.mLocalListItem.setBackground(context.getDrawable(R.drawable.list_item_content_area))
                } else {
                    this.mLocalListItem.setBackground(context.getDrawable(R.drawable.transparent))
                }
                if (StateUtils.isCustomTheme(context)) {
                    // Tinting is skipped when the image has no drawable.
                    this.mLocalTimeImage.getDrawable()?.let {
                        it.setTint(
                            context.resources.getColor(
                                R.color.worldclock_list_time_text_color,
                                null
                            )
                        )
                    }
                } else if (isDay) {
                    this.mLocalTimeImage.getDrawable()?.let {
                        it.setTint(
                            context.resources.getColor(
                                R.color.local_card_icon_color_day,
                                null
                            )
                        )
                    }
                } else {
                    this.mLocalTimeImage.getDrawable()?.let {
                        it.setTint(
                            context.resources.getColor(
                                R.color.local_card_icon_color_night,
                                null
                            )
                        )
                    }
                }
                // Day uses the normal time text color and night the night color. A custom theme
                // below always uses the normal color, whatever isDay is.
                val i: Int
                if (isDay) {
                    i = context.getColor(R.color.worldclock_list_time_text_color)
                } else {
                    i = context.getColor(R.color.worldclock_list_time_night_text_color)
                }
                val color2: Int
                if (StateUtils.isCustomTheme(context)) {
                    color2 = context.getColor(R.color.worldclock_list_time_text_color)
                } else {
                    color2 = i
                }
                this.mCityNameView.setTextColor(color2)
                this.mAmPmTextView.setTextColor(color2)
                this.localItemCityClock.setTextColor(color2)
                // The tag is written only after all styling is done, and only when a context was
                // given.
                this.mCardView.tag = isDay
            }
        }
    }
}
