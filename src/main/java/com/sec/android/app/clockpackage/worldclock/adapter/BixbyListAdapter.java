/*
 * Binds each BixbyListItem to a recycled list row that shows the city, country, local time, AM/PM
 * marker, date and weather. getView inflates a row or reuses one, and the row's ViewHolder finds
 * its child views lazily. It then fills the city text, points all three TextClocks at the item's
 * time zone, picks a date pattern for the locale, and sets the temperature, the weather icon and a
 * click handler. A tap on the weather area turns the item's web link into a URI through
 * WeatherUrlManager and sends it with an ACTION_VIEW intent.
 */
package com.sec.android.app.clockpackage.worldclock.adapter;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.format.DateFormat;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import com.sec.android.app.clockpackage.R;
import com.sec.android.app.clockpackage.common.util.ClockUtils;
import com.sec.android.app.clockpackage.common.util.Log;
import com.sec.android.app.clockpackage.common.util.StateUtils;
import com.sec.android.app.clockpackage.worldclock.model.BixbyListItem;
import com.sec.android.app.clockpackage.worldclock.weather.WeatherUrlManager;
import com.sec.android.app.clockpackage.worldclock.weather.WorldclockWeatherUtils;

import java.util.ArrayList;
import java.util.Locale;

public class BixbyListAdapter extends ArrayAdapter<BixbyListItem> {
    private final String TAG = "BixbyListAdapter";

    private Context mContext;
    private LayoutInflater mInflater;
    private int mLayoutID;
    /**
     * Holds the list given to the constructor, which is also handed to ArrayAdapter as its backing
     * list.
     */
    public ArrayList<BixbyListItem> mCityItems;
    /**
     * Turns an item's web link into the URI that opens when the weather area is tapped.
     */
    public WeatherUrlManager mUrlManager;

    public BixbyListAdapter(Context context, int textViewResourceId, ArrayList<BixbyListItem> items, WeatherUrlManager urlManager) {
        super(context, textViewResourceId, items);
        // Rows are inflated, and activities started, from a wrapper with the light DeviceDefault
        // theme rather than from the caller's own theme.
        mContext = new ContextThemeWrapper(context, android.R.style.Theme_DeviceDefault_Light);
        mLayoutID = textViewResourceId;
        mInflater = LayoutInflater.from(mContext);
        mCityItems = items;
        mUrlManager = urlManager;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        // A new row gets a ViewHolder stored as its tag, while a recycled row reuses its holder,
        // together with the cached child views and the AM/PM view already chosen for it.
        if (convertView == null) {
            view = mInflater.inflate(mLayoutID, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        BixbyListItem item = getItem(position);
        // A null item leaves a recycled row showing its previous content.
        if (item != null) {
            setCityInfo(holder, item);
            // The clocks get the item's zone first, setDateFormat then sets the date clock's
            // pattern, and setWeatherInfo replaces whatever click handler the recycled row had.
            setTime(holder, item);
            setDateFormat(holder);
            setWeatherInfo(holder, item);
        }
        return view;
    }

    @SuppressLint("DefaultLocale")
    private void setWeatherInfo(ViewHolder holder, final BixbyListItem item) {
        // Only "D", in any case, counts as day, so "N", an empty string or any other value passes
        // isDay as false.
        boolean isDay = "D".equalsIgnoreCase(item.getDayOrNight());
        // The integer is formatted with %d, so -3 becomes "-3", and no unit is added here.
        holder.getTemperature().setText(String.format("%d", item.getCurrentTemperature()));
        WorldclockWeatherUtils.setWeatherImg(holder.getWeatherIcon(), item.getWeatherIconNum(), item.getWxPhraseLong(), isDay);
        // A new listener is set on every bind, so it captures this position's item and not the one
        // the recycled row showed before.
        holder.getWeatherLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri finalUri = null;
                try {
                    // With no rows the URI stays null, and the intent is then sent without data.
                    if (getCount() > 0) {
                        finalUri = mUrlManager.setViewUri("DETAIL_HOME", item.getWebLink());
                    }
                    if (finalUri != null) {
                        Log.secD(TAG, "weather layout onClick() => final uri : " + finalUri.toString());
                    }

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(finalUri);
                    mContext.startActivity(intent);

                } catch (ActivityNotFoundException e) {
                    Log.secE(TAG, "WeatherLayout ActivityNotFoundException : " + e.toString());
                }
            }
        });
    }

    private void setCityInfo(ViewHolder holder, BixbyListItem item) {
        holder.getCityName().setText(item.getCityName());
        holder.getCountryName().setText(item.getAddress());
    }

    /**
     * All three clocks read the same time zone ID string from the item, and the holder getters
     * also refresh the 12- and 24-hour formats on each call.
     */
    private void setTime(ViewHolder holder, BixbyListItem item) {
        holder.getTime().setTimeZone(item.getTimeZone());
        holder.getAmPmTextClock().setTimeZone(item.getTimeZone());
        holder.getDate().setTimeZone(item.getTimeZone());
    }

    /**
     * Chooses a date skeleton by locale and lets getBestDateTimePattern order it for that locale.
     * For example, zh-Hant-TW gets "EEE d MMMM", zh-Hans-HK falls through to "EEEE d MMMM", and iw
     * gets an abbreviated month. Both the 12- and 24-hour formats get the same pattern, so the
     * date does not change with the time setting.
     */
    private void setDateFormat(ViewHolder holder) {
        Locale locale = Locale.getDefault();
        if (locale == null) {
            return;
        }
        // Taiwan and Hong Kong (except Simplified Chinese) use the short weekday name
        if (locale.getCountry().equalsIgnoreCase("TW") || (locale.getCountry().equalsIgnoreCase("HK") && !locale.toLanguageTag().equalsIgnoreCase("zh-Hans-HK"))) {
            holder.getDate().setFormat12Hour(DateFormat.getBestDateTimePattern(locale, "EEE d MMMM"));
            holder.getDate().setFormat24Hour(DateFormat.getBestDateTimePattern(locale, "EEE d MMMM"));
        } else {
            if (locale.getLanguage().equalsIgnoreCase("iw")) {
                holder.getDate().setFormat12Hour(DateFormat.getBestDateTimePattern(locale, "EEEE d MMM"));
                holder.getDate().setFormat24Hour(DateFormat.getBestDateTimePattern(locale, "EEEE d MMM"));
            } else {
                holder.getDate().setFormat12Hour(DateFormat.getBestDateTimePattern(locale, "EEEE d MMMM"));
                holder.getDate().setFormat24Hour(DateFormat.getBestDateTimePattern(locale, "EEEE d MMMM"));
            }
        }
    }

    /**
     * Caches each row's child views, looking each one up on the first call to its getter.
     */
    private static class ViewHolder {
        private View mView;
        private LinearLayout mWeatherLayout;
        private ImageView mWeatherIcon;
        private TextView mTemperature;
        private TextView mCityName;
        private TextView mCountryName;
        private TextClock mAmPmTextClock;
        private TextClock mDigitalClock;
        private TextClock mDate;

        private ViewHolder(View view) {
            mView = view;
        }

        private LinearLayout getWeatherLayout() {
            if (mWeatherLayout == null) {
                mWeatherLayout = (LinearLayout) mView.findViewById(R.id.bixby_worldclock_item_weather_layout);
            }
            return mWeatherLayout;
        }

        private ImageView getWeatherIcon() {
            if (mWeatherIcon == null) {
                mWeatherIcon = (ImageView) mView.findViewById(R.id.bixby_item_weather_image);
            }
            return mWeatherIcon;
        }

        private TextView getTemperature() {
            if (mTemperature == null) {
                mTemperature = (TextView) mView.findViewById(R.id.bixby_item_weather_temperature);
            }
            return mTemperature;
        }

        private TextView getCityName() {
            if (mCityName == null) {
                mCityName = (TextView) mView.findViewById(R.id.bixby_worldclock_item_cityname);
            }
            return mCityName;
        }

        private TextView getCountryName() {
            if (mCountryName == null) {
                mCountryName = (TextView) mView.findViewById(R.id.bixby_worldclock_item_country_name);
            }
            return mCountryName;
        }

        private TextClock getAmPmTextClock() {
            if (mAmPmTextClock == null) {
                // The AM/PM side is chosen once per row; the other TextClock is hidden and not
                // looked up again.
                if (StateUtils.isLeftAmPm()) {
                    mView.findViewById(R.id.bixby_worldclock_item_city_ampm).setVisibility(View.GONE);
                    mAmPmTextClock = (TextClock) mView.findViewById(R.id.bixby_worldclock_item_city_ampm_left);
                } else {
                    mView.findViewById(R.id.bixby_worldclock_item_city_ampm_left).setVisibility(View.GONE);
                    mAmPmTextClock = (TextClock) mView.findViewById(R.id.bixby_worldclock_item_city_ampm);
                }
            }
            // This is checked on every call, so a change to the system 24-hour setting shows on
            // the next bind, and the format "a" shows only the AM/PM marker.
            if (mAmPmTextClock.is24HourModeEnabled()) {
                mAmPmTextClock.setFormat12Hour(null);
                mAmPmTextClock.setVisibility(View.GONE);
            } else {
                mAmPmTextClock.setFormat12Hour("a");
                mAmPmTextClock.setVisibility(View.VISIBLE);
            }
            return mAmPmTextClock;
        }

        private TextClock getTime() {
            if (mDigitalClock == null) {
                mDigitalClock = (TextClock) mView.findViewById(R.id.bixby_worldclock_item_city_clock);
                // The typeface is set once per row: the open theme's font when one is returned,
                // otherwise sans-serif-light.
                Typeface tf = ClockUtils.getFontFromOpenTheme(mView.getContext());
                if (tf == null) {
                    tf = Typeface.create("sans-serif-light" , Typeface.NORMAL);
                }
                mDigitalClock.setTypeface(tf);
            }
            // The format for the inactive mode is cleared, so only the resource format that
            // matches the current setting applies.
            if (mDigitalClock.is24HourModeEnabled()) {
                mDigitalClock.setFormat12Hour(null);
                mDigitalClock.setFormat24Hour(mView.getContext().getResources().getString(R.string.clock_24_hours_format));
            } else {
                mDigitalClock.setFormat12Hour(mView.getContext().getResources().getString(R.string.main_widget_12_hours_format));
                mDigitalClock.setFormat24Hour(null);
            }
            return mDigitalClock;
        }

        private TextClock getDate() {
            if (mDate == null) {
                mDate = (TextClock) mView.findViewById(R.id.bixby_worldclock_item_city_date);
            }
            return mDate;
        }
    }
}
