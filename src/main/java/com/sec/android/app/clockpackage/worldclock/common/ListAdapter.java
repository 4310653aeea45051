/*
 * Fills world-clock list rows from ListItem entries, using one of four row layouts chosen by the
 * layout id given at construction. For clock layouts, getView turns each item's time zone id and
 * DST value into a Calendar and copies its fields into a Time for the clock views. It then sets an
 * AM/PM marker, a date string that depends on locale and settings, a DST icon and a national flag.
 * A ViewHolder stored as each row's tag caches child-view lookups across recycling. When search
 * text is supplied, findPos and changeStringToRegexString find it inside the city name so getView
 * can bold and color the match.
 */
package com.sec.android.app.clockpackage.worldclock.common;

import android.content.Context;
import android.graphics.Typeface;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.sec.android.app.CscFeature;
import com.sec.android.app.clockpackage.R;
import com.sec.android.app.clockpackage.worldclock.CityManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * ArrayAdapter whose row layout id also picks the branch getView runs; getItem(position) returns
 * entries of the list passed to the constructor.
 */
public class ListAdapter extends ArrayAdapter<ListItem> {

    /**
     * Home-zone marker compared with item.getHomeZone(); a row whose value equals 1 has its whole
     * top label bolded, and the search match is then only colored, not bolded again.
     */
    private final int mHomeZone = 1;
    /**
     * Inflates new rows from mLayoutID; created once from the constructor's context.
     */
    private LayoutInflater mInflater;
    /**
     * Layout inflated for each new row and also the switch key in getView; an id other than the
     * four handled layouts gets only its top label filled.
     */
    private int mLayoutID;
    private Context mContext;
    /**
     * Receives the list from CityManager.setupCityListByName on each clock-row bind; it is read
     * only to find the matching city's flag.
     */
    private ArrayList<ListItem> cItems;
    /**
     * Search text to highlight in the top label; set only by the four-argument constructor.
     */
    private String mAutoText;
    /**
     * True only after the four-argument constructor, so getView reads mAutoText only when it was
     * supplied.
     */
    private boolean mCheckAutoText;
    /**
     * Starts false; when true, the delete layout makes each row's check box invisible after
     * applying its checked state.
     */
    private boolean mIsFirstStartAnimationForDeleteCheckBox = false;

    /**
     * Per-row cache of child views, created once per inflated row and kept as its tag. Each getter
     * looks its view up on first use and afterwards returns the cached reference, so each lookup
     * happens at most once per row.
     */
    class ViewHolder {
        private View v;
        private View gap;
        private ImageView icon;
        private TextView topLabel;
        private TextView bottomLabel;
        private TextView bottomRightLabel;
        private TextView bottomRightLabel2;
        private AnalogClock clock;
        private DigitalClock digitalClock;
        private CheckBox checkButton;
        private ImageView nationalFlag;

        /**
         * Keeps the row root; child views are found lazily by the getters below.
         */
        ViewHolder(View v) {
            this.v = v;
        }

        View getGap(){
            if(gap == null){
                gap = v.findViewById(R.id.gap);
            }
            return gap;
        }

        ImageView getIcon() {
            if (icon == null) {
                icon = (ImageView) v.findViewById(R.id.icon);
            }
            return icon;
        }

        TextView getTopLabel() {
            if (topLabel == null) {
                topLabel = (TextView) v.findViewById(R.id.topLabel);
            }
            return topLabel;
        }

        TextView getBottomLabel() {
            if (bottomLabel == null) {
                bottomLabel = (TextView) v.findViewById(R.id.bottomLabel);
            }
            return bottomLabel;
        }

        /**
         * Picks the AM/PM view by display language. When the configured locale's display language
         * equals Korean's, the _kor view is used. Otherwise the _kor view is hidden with GONE and
         * the plain bottomRightLabel is used. The choice is cached per holder, so it is made once
         * for each inflated row.
         */
        TextView getBottomRightLabel() {
            if (bottomRightLabel == null) {
                if(mContext.getResources().getConfiguration().locale.getDisplayLanguage().equals(Locale.KOREA.getDisplayLanguage())){
                    bottomRightLabel = (TextView) v.findViewById(R.id.bottomRightLabel_kor);
                }
                else{
                    bottomRightLabel2 = (TextView) v.findViewById(R.id.bottomRightLabel_kor);
                    bottomRightLabel2.setVisibility(View.GONE);
                    bottomRightLabel = (TextView) v.findViewById(R.id.bottomRightLabel);
                }
            }
            return bottomRightLabel;
        }

        /**
         * On first lookup, also gives the analog clock two-entry arrays of dial, hour-hand and
         * minute-hand drawables, so these are set once per holder rather than on every bind.
         */
        AnalogClock getClock() {
            if (clock == null) {
                clock = (AnalogClock) v.findViewById(R.id.clock);
                clock.setDialResourceId(new int[] {R.drawable.clock_dark, R.drawable.clock_white});
                clock.setHourHandResourceId(new int[] {R.drawable.world_clock_white_hour_00, R.drawable.world_clock_black_hour_00});
                clock.setMinuteHandResourceId(new int[] {R.drawable.world_clock_white_min_00, R.drawable.world_clock_black_min_00});                
            }
            return clock;
        }

        DigitalClock getDigitalClock() {
            if (digitalClock == null) {
                digitalClock = (DigitalClock) v.findViewById(R.id.digitalClock);
            }
            return digitalClock;
        }

        CheckBox getCheckButton() {
            if (checkButton == null) {
                checkButton = (CheckBox) v.findViewById(R.id.checkimage);
            }
            return checkButton;
        }

        /**
         * Looks up flag_icon; used by the two-text layout.
         */
        ImageView getNationalFlag() {
            if (nationalFlag == null) {
                nationalFlag = (ImageView) v.findViewById(R.id.flag_icon);
            }

            return nationalFlag;
        }

        /**
         * Reads flag_icon2 into the same nationalFlag field that getNationalFlag and
         * getNationalFlag4 use, so whichever of the three runs first on a holder decides the view
         * all of them return. In getView each layout calls only one of them.
         */
        ImageView getNationalFlag2() {
            if (nationalFlag == null) {
                nationalFlag = (ImageView) v.findViewById(R.id.flag_icon2);
            }

            return nationalFlag;
        }

        /**
         * Looks up flag_icon4; used by the delete-selection layout.
         */
        ImageView getNationalFlag4() {
            if (nationalFlag == null) {
                nationalFlag = (ImageView) v.findViewById(R.id.flag_icon4);
            }

            return nationalFlag;
        }


    }

    /**
     * Keeps the inflater, layout id and context for getView. mCheckAutoText stays false, so no
     * search highlighting is applied.
     */
    public ListAdapter(Context context, int layoutId, List<ListItem> objects) {
        super(context, layoutId, objects);
            mInflater = LayoutInflater.from(context);
            mLayoutID = layoutId;
            mContext = context;
    }

    /**
     * Same as the three-argument form, but also stores the search text and turns highlighting on.
     * getView calls length() on this text, so it must not be null.
     */
    public ListAdapter(Context context, int layoutId, List<ListItem> objects, String _autoText) {
        super(context, layoutId, objects);
            mInflater = LayoutInflater.from(context);
            mLayoutID = layoutId;
            mContext = context;
            mAutoText = _autoText;
            mCheckAutoText = true;

    }

    /**
     * Reuses convertView and its tagged ViewHolder when given one; otherwise it inflates mLayoutID
     * and tags a new holder. The top label is always filled. Clock layouts also get time, AM/PM,
     * date and DST icon, and two of them a flag. The two-text layout gets the stored bottom label
     * and a flag. A null item leaves the row as inflated or recycled.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;
        ViewHolder h;

        // A fresh row is inflated without a parent, and its holder stays with the view through
        // recycling, so later binds skip every findViewById.
        if (convertView == null) {
            v = mInflater.inflate(mLayoutID, null);
            h = new ViewHolder(v);
            v.setTag(h);
        } else {
            h = (ViewHolder) v.getTag();
        }

        // A null item skips all binding, but the view is still returned.
        ListItem item = getItem(position);
        if (item != null) {
            TimeZone tz;
            // Stays false unless the item follows its zone's own rules (DST -1); then
            // isDaylightTime fills it in.
            boolean isDST = false;
            Time time;
            int nIsPM;
            TimeZone tmpz;

            // Receives the match start and the exclusive end from findPos.
            int[] index = new int[2];
            // Color used for the matched search text.
            int textColor = mContext.getResources().getColor(R.color.search_list_text_match);
            // Spans go onto a new SpannableString, so bolding and coloring never change the
            // ListItem's own label.
            Spannable span = new SpannableString(item.getTopLabel());
            if(item.getHomeZone() == mHomeZone) {
                span.setSpan(new StyleSpan(Typeface.BOLD), 0, item.getTopLabel().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Highlights only with non-empty search text. Example: label "New York" and search
            // "york" give index {4, 8}, so characters 4 to 7 get the match color. They are also
            // bolded unless the whole label is already bold as the home zone.
            if (mCheckAutoText && mAutoText.length() != 0) {
                if (findPos(item.getTopLabel(), mAutoText, index)) {
                    if(item.getHomeZone() != mHomeZone) {
                        span.setSpan(new StyleSpan(Typeface.BOLD), index[0], index[1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    span.setSpan(new ForegroundColorSpan(textColor), index[0], index[1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            h.getTopLabel().setText(span);
            h.getTopLabel().setMarqueeRepeatLimit(0);

            // Each case binds only the views its layout contains; the holder getters assume those
            // ids exist in the inflated layout.
            switch (mLayoutID) {
                case R.layout.wc_list_item_image:

                    // DST -1 means the named zone is used as is, and its daylight status now comes
                    // from its own rules. Any other value is a number of hours added to the zone's
                    // raw offset, in a fixed GMT-based SimpleTimeZone with no transitions.
                    // Example: raw offset 3,600,000 ms with DST 1 gives 7,200,000 ms, that is
                    // UTC+2.
                    if (item.getDST() == -1) {
                        isDST = isDaylightTime(item.getTimeZoneID());
                        tz = TimeZone.getTimeZone(item.getTimeZoneID());
                    } else {
                        tmpz = TimeZone.getTimeZone(item.getTimeZoneID());
                        tz = new SimpleTimeZone(tmpz.getRawOffset() + 1000 * 60 * 60 * item.getDST(), "GMT");
                    }

                    // The Calendar holds the current instant in the chosen zone; only its fields
                    // reach the Time, so both clocks show that zone's wall time.
                    Calendar calendar = Calendar.getInstance(tz);
                    time = new Time();

                    // Calendar.MONTH is 0-based, the same convention Time.month uses, so the value
                    // is copied without adjustment.
                    time.year = calendar.get(Calendar.YEAR);
                    time.month = calendar.get(Calendar.MONTH);
                    time.monthDay = calendar.get(Calendar.DAY_OF_MONTH);
                    time.hour = calendar.get(Calendar.HOUR_OF_DAY);
                    time.minute = calendar.get(Calendar.MINUTE);
                    // Seconds are forced to 0, so the clocks show whole minutes.
                    time.second = 0;

                    // update clock
                    h.getClock().setToNow(time);
                    // The digital clock gets the same Time as the analog clock.
                    h.getDigitalClock().setTime(time);

                    // In 12-hour mode the label shows the zone's own AM_PM value, which can differ
                    // from the device's. In 24-hour mode this layout removes the label with GONE,
                    // while both multi-selection layouts use INVISIBLE, which keeps its space.
                    if (DateFormat.is24HourFormat(this.getContext()) == false) {
                        h.getBottomRightLabel().setVisibility(View.VISIBLE);
                        nIsPM = calendar.get(Calendar.AM_PM);
                        h.getBottomRightLabel().setText(
                                 nIsPM == Calendar.AM ? mContext.getResources().getString(R.string.wc_am)
                                                      : mContext.getResources().getString(R.string.wc_pm));
                    } else {
                        h.getBottomRightLabel().setVisibility(View.GONE);
                    }

                    // Deprecated Date constructor taking year minus 1900 and a 0-based month. It
                    // builds midnight of the zone's current calendar day in the device's default
                    // zone, so DateFormat.format prints the remote zone's day rather than the
                    // local one.
                    Date timeZoneDate = new Date(calendar.get(Calendar.YEAR) - 1900, calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

                    // The date text follows one of two branch sets, chosen by whether the
                    // configuration's keyboard value is 2. Both read the system DATE_FORMAT
                    // setting and order month, day and weekday by its three known patterns, with a
                    // fallback when it matches none.
                    if(parent.getResources().getConfiguration().keyboard == 2)
                    {
                        // The system date-format setting, compared below as an exact string.
                        String dateString = getDateFormatSetting();

                        // Korean text joins the abbreviated month, the day number, the
                        // cradle_home_date string and the weekday with the Korean suffix. Only
                        // dd-MM-yyyy puts the weekday first.
                        if (Locale.getDefault().getLanguage().equals(Locale.KOREAN.getLanguage())) {

                            String year = DateFormat.format("yyyy", timeZoneDate).toString() + mContext.getResources().getString(R.string.worldclock_year);
                            // The trailing space separates the weekday from the month when
                            // dd-MM-yyyy puts the weekday first.
                            String day = DateFormat.format("E", timeZoneDate).toString() + mContext.getResources().getString(R.string.worldclock_korean_day_suffix) + " ";
                            String month = DateFormat.format("MMM ", timeZoneDate).toString();
                            String gap = mContext.getResources().getString(R.string.cradle_home_date);
                            String date = DateFormat.format("d", timeZoneDate).toString();

                            // MM-dd-yyyy, yyyy-MM-dd and any other setting all give the same
                            // month-first Korean string.
                            if(dateString.equals("MM-dd-yyyy"))
                            {
                                h.getBottomLabel().setText(month + date + gap + " " + day);
                            }
                            else if(dateString.equals("dd-MM-yyyy"))
                            {
                                h.getBottomLabel().setText(day + date + gap + " " + month);
                            }
                            else if(dateString.equals("yyyy-MM-dd"))
                            {
                                h.getBottomLabel().setText(month + date + gap + " " + day);
                            }
                            else
                            {
                                h.getBottomLabel().setText(month + date + gap + " " + day);
                            }
                        } else if(dateString.equals("MM-dd-yyyy"))
                        {
                            // For other languages in this branch, each setting maps to one
                            // DateFormat pattern; yyyy-MM-dd puts the weekday last.
                            String dayValue = DateFormat.format("E, MMM d", timeZoneDate).toString();
                            h.getBottomLabel().setText(dayValue);
                        }
                        else if(dateString.equals("dd-MM-yyyy"))
                        {
                            String dayValue = DateFormat.format("E, d MMM", timeZoneDate).toString();
                            h.getBottomLabel().setText(dayValue);
                        }
                        else if(dateString.equals("yyyy-MM-dd"))
                        {
                            String dayValue = DateFormat.format("MMM d E", timeZoneDate).toString();
                            h.getBottomLabel().setText(dayValue);
                        }
                        else
                        {
                            // An unrecognized setting falls back to the day-before-month form, the
                            // same as dd-MM-yyyy.
                            String dayValue = DateFormat.format("E, d MMM", timeZoneDate).toString();
                            h.getBottomLabel().setText(dayValue);
                        }
                    }
                    else
                    {
                        // Without keyboard value 2, Korean, Chinese and Japanese each get their
                        // own assembly, and every other language uses the pattern table at the
                        // end.
                        if (Locale.getDefault().getLanguage().equals(Locale.KOREAN.getLanguage())) {
                                String dateString = getDateFormatSetting();
                                String year  = DateFormat.format("yyyy", timeZoneDate).toString() + mContext.getResources().getString(R.string.worldclock_year);
                                String day   = DateFormat.format("E", timeZoneDate).toString() + mContext.getResources().getString(R.string.worldclock_korean_day_suffix) + " ";
                                String month = DateFormat.format("MMM ", timeZoneDate).toString();
                                String gap  = mContext.getResources().getString(R.string.cradle_home_date);
                                String date  = DateFormat.format("d", timeZoneDate).toString();

                                if(dateString.equals("MM-dd-yyyy"))
                                {
                                    h.getBottomLabel().setText(month + date + gap + " " + day);
                                }
                                else if(dateString.equals("dd-MM-yyyy"))
                                {
                                    h.getBottomLabel().setText(day + date + gap + " " + month);
                                }
                                else if(dateString.equals("yyyy-MM-dd"))
                                {
                                    h.getBottomLabel().setText(month + date + gap + " " + day);
                                }
                                else
                                {
                                    h.getBottomLabel().setText(month + date + gap + " " + day);
                                }
                        } else if (Locale.getDefault().getLanguage().equals(Locale.CHINA.getLanguage())) {
                                String dateString = getDateFormatSetting();
                                String year = DateFormat.format("yyyy", timeZoneDate).toString() + mContext.getResources().getString(R.string.worldclock_year);
                                String month = DateFormat.format("MMM", timeZoneDate).toString();
                                String date = DateFormat.format("d", timeZoneDate).toString() + mContext.getResources().getString(R.string.sun1);
                                // The pattern has a leading space, so the weekday text starts with
                                // a space before the replacement runs.
                                String day = DateFormat.format(" E", timeZoneDate).toString();
                                day = day.replace(mContext.getResources().getString(R.string.removedWeekdayString), "");

                                if(dateString.equals("MM-dd-yyyy"))
                                {
                                    h.getBottomLabel().setText(month + " " + date + " " + day);
                                }
                                else if(dateString.equals("dd-MM-yyyy"))
                                {
                                    h.getBottomLabel().setText(date + " " + month + " " + day);
                                }
                                else if(dateString.equals("yyyy-MM-dd"))
                                {
                                    h.getBottomLabel().setText(month + " " + date + " " + day);
                                }
                                else
                                {
                                    h.getBottomLabel().setText(month + " " + date + " " + day);
                                }
                        } else if (Locale.getDefault().getLanguage().equals(Locale.JAPAN.getLanguage())) {
                                String dateString =   getDateFormatSetting();
                                String year  = DateFormat.format("yyyy", timeZoneDate).toString() + mContext.getResources().getString(R.string.worldclock_year);
                                String day   = DateFormat.format("(E) ", timeZoneDate).toString();
                                String month = DateFormat.format("MMM ", timeZoneDate).toString();
                                String gap  = mContext.getResources().getString(R.string.cradle_home_date);
                                String date  = DateFormat.format("d", timeZoneDate).toString();

                                if(dateString.equals("MM-dd-yyyy"))
                                {
                                    h.getBottomLabel().setText(month + date + gap + " " + day + year);
                                }
                                else if(dateString.equals("dd-MM-yyyy"))
                                {
                                    h.getBottomLabel().setText(day + date + gap + " " + month + year);
                                }
                                else if(dateString.equals("yyyy-MM-dd"))
                                {
                                    h.getBottomLabel().setText(year + " " + month + date + gap + " " + day);
                                }
                                else
                                {
                                    h.getBottomLabel().setText(year + " " + month + date + gap + " " + day);
                                }
                        } else {
                            // All remaining languages build three candidate strings and let the
                            // setting pick one. The display language name "polski" switches to
                            // patterns without commas, and then dateAndMonth equals the
                            // month-first form.
                            String dateString2 = getDateFormatSetting();
                            String monthAndDate_French;
                            String monthAndDate;
                            String dateAndMonth;
                            String mDisplayLanguage = v.getResources().getConfiguration().locale.getDisplayLanguage();
                            if (mDisplayLanguage.equals("polski")) {
                                monthAndDate_French = DateFormat.format("E MMM d", timeZoneDate).toString();
                                monthAndDate = DateFormat.format("E d MMM", timeZoneDate).toString();
                                dateAndMonth = monthAndDate_French;
                            } else {
                                monthAndDate_French = DateFormat.format("E, MMM d", timeZoneDate).toString();
                                monthAndDate = DateFormat.format("E, d MMM", timeZoneDate).toString();
                                dateAndMonth = DateFormat.format("MMM d E", timeZoneDate).toString();
                            }
                            // MM-dd-yyyy gives weekday, month, day; yyyy-MM-dd gives month, day,
                            // weekday; dd-MM-yyyy or any other setting gives weekday, day, month.
                            if(dateString2.equals("MM-dd-yyyy"))
                            {
                                h.getBottomLabel().setText(monthAndDate_French);
                            }
                            else if(dateString2.equals("dd-MM-yyyy"))
                            {
                                h.getBottomLabel().setText(monthAndDate);
                            }
                            else if(dateString2.equals("yyyy-MM-dd"))
                            {
                                h.getBottomLabel().setText(dateAndMonth);
                            }
                            else
                            {
                                h.getBottomLabel().setText(monthAndDate);
                            }

                        }
                    }

                    // Icon and gap are hidden at the start of every bind, so a recycled row never
                    // keeps the previous city's DST icon. They are shown only when the CSC feature
                    // does not disable DST icons.
                    h.getIcon().setVisibility(View.GONE);
                    h.getGap().setVisibility(View.GONE);
                    int iconId = R.drawable.worldclock_list_dst_off;

                    if(!CscFeature.getInstance().getEnableStatus("CscFeature_Clock_DisableDstIcon")){
                        // isDST can only be true on the DST -1 path; an explicit DST value of 1
                        // gives the same icon, and 2 gets its own.
                        if(isDST || item.getDST() == 1) {
                            h.getIcon().setVisibility(View.VISIBLE);
                            h.getGap().setVisibility(View.VISIBLE);
                            iconId = R.drawable.worldclock_list_dst_01_on;
                        }
                        else if(item.getDST() == 2) {
                            h.getIcon().setVisibility(View.VISIBLE);
                            h.getGap().setVisibility(View.VISIBLE);
                            iconId = R.drawable.worldclock_list_dst_02_on;
                        }
                    }

                    // Reads the field directly; getIcon() above has already filled it for this
                    // holder.
                    h.icon.setImageResource(iconId);

                    // Loads the city tables once if CityManager has not populated
                    // citiesByRawOffset yet.
                    if(CityManager.citiesByRawOffset == null){
                        CityManager.loadCities(mContext);
                    }
                    // Searches the name-ordered city list for the first city whose top label
                    // equals this item's and copies that city's flag into the item; with no match
                    // the item keeps its current flag.
                    cItems = CityManager.setupCityListByName();
                        for(int i = 0; i < cItems.size(); i++) {
                            ListItem cityinfo = cItems.get(i);
                                if(cityinfo.getTopLabel().equals(item.getTopLabel())){
                                    item.setNationalFlag(cityinfo.getNationalFlag());
                                    break;
                                }
                        }

                    // The image layout's flag sits in flag_icon2; the drawing cache is discarded
                    // after the new image is set.
                    ImageView flagimg = h.getNationalFlag2();
                    flagimg.setImageResource(item.getNationalFlag());
                    flagimg.destroyDrawingCache(); 

                    break;

                // Text-only rows show the stored bottom label as is and the flag in flag_icon; no
                // time or DST work is done.
                case R.layout.wc_list_item_text_two:
                    h.getBottomLabel().setText(item.getBottomLabel());
                    ImageView img = h.getNationalFlag();
                    img.setImageResource(item.getNationalFlag());
                    img.destroyDrawingCache();
                    break;

                // Delete-selection rows repeat the image layout's time, AM/PM, date, DST icon and
                // flag steps without the analog clock. They also add a check box that shows
                // item.getSelected().
                case R.layout.wc_del_list_item_image_multi_selection:
                    if (item.getDST() == -1) {
                        isDST = isDaylightTime(item.getTimeZoneID());
                        tz = TimeZone.getTimeZone(item.getTimeZoneID());
                    } else {
                        tmpz = TimeZone.getTimeZone(item.getTimeZoneID());
                        tz = new SimpleTimeZone(tmpz.getRawOffset() + 1000 * 60 * 60 * item.getDST(), "GMT");
                    }
                    calendar = Calendar.getInstance(tz);
                    time = new Time();

                    time.year = calendar.get(Calendar.YEAR);
                    time.month = calendar.get(Calendar.MONTH);
                    time.monthDay = calendar.get(Calendar.DAY_OF_MONTH);
                    time.hour = calendar.get(Calendar.HOUR_OF_DAY);
                    time.minute = calendar.get(Calendar.MINUTE);
                    time.second = 0;

                    h.getDigitalClock().setTime(time);


                    if (DateFormat.is24HourFormat(this.getContext()) == false) {
                        h.getBottomRightLabel().setVisibility(View.VISIBLE);
                        nIsPM = calendar.get(Calendar.AM_PM);
                        h.getBottomRightLabel().setText(
                                 nIsPM == Calendar.AM ? mContext.getResources().getString(R.string.wc_am)
                                                      : mContext.getResources().getString(R.string.wc_pm));
                    } else {
                        h.getBottomRightLabel().setVisibility(View.INVISIBLE);
                    }

                    // Same midnight-of-zone-day Date as in the image layout, so the printed day is
                    // the remote zone's.
                    timeZoneDate = new Date(calendar.get(Calendar.YEAR) - 1900, calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                    // Same language branches as the image layout, without the keyboard check. Here
                    // the Chinese weekday is not stripped of removedWeekdayString. The Japanese
                    // branch treats a missing setting as MM-dd-yyyy and uses the year-first order
                    // when the setting matches none of the three patterns.
                    if (Locale.getDefault().getLanguage().equals(Locale.KOREAN.getLanguage())) {
                                String dateString =
                                        getDateFormatSetting();
                                String year  = DateFormat.format("yyyy", timeZoneDate).toString() + mContext.getResources().getString(R.string.worldclock_year);
                                String day   = DateFormat.format("E", timeZoneDate).toString() + mContext.getResources().getString(R.string.worldclock_korean_day_suffix) + " ";
                                String month = DateFormat.format("MMM ", timeZoneDate).toString();
                                String gap  = mContext.getResources().getString(R.string.cradle_home_date);
                                String date  = DateFormat.format("d", timeZoneDate).toString();

                                if(dateString.equals("MM-dd-yyyy"))
                                {
                                    h.getBottomLabel().setText(month + date + gap + " " + day);
                                }
                                else if(dateString.equals("dd-MM-yyyy"))
                                {
                                    h.getBottomLabel().setText(day + date + gap + " " + month);
                                }
                                else if(dateString.equals("yyyy-MM-dd"))
                                {
                                    h.getBottomLabel().setText(month + date + gap + " " + day);
                                }
                                else
                                {
                                    h.getBottomLabel().setText(month + date + gap + " " + day);
                                }
                    } else if (Locale.getDefault().getLanguage().equals(Locale.CHINA.getLanguage())) {
                                String dateString =
                                        getDateFormatSetting();
                                String year  = DateFormat.format("yyyy", timeZoneDate).toString() + mContext.getResources().getString(R.string.worldclock_year);
                                String month = DateFormat.format("MMM", timeZoneDate).toString();
                                // The sun1 string follows the day number, the same as in the image
                                // layout.
                                String date  = DateFormat.format("d", timeZoneDate).toString() + mContext.getResources().getString(R.string.sun1);
                                String day   = DateFormat.format(" E", timeZoneDate).toString();

                                if(dateString.equals("MM-dd-yyyy"))
                                {
                                    h.getBottomLabel().setText(month + " " + date + " " + day);
                                }
                                else if(dateString.equals("dd-MM-yyyy"))
                                {
                                    h.getBottomLabel().setText(date + " " + month + " " + day);
                                }
                                else if(dateString.equals("yyyy-MM-dd"))
                                {
                                    h.getBottomLabel().setText(month + " " + date + " " + day);
                                }
                                else
                                {
                                    h.getBottomLabel().setText(month + " " + date + " " + day);
                                }
                    } else if (Locale.getDefault().getLanguage().equals(Locale.JAPAN.getLanguage())) {
                                String dateString =
                                        getDateFormatSetting();
                                // A null date-format setting falls back to month-first order in
                                // this branch.
                                if(dateString == null )
                                    dateString = "MM-dd-yyyy";
                                String year  = DateFormat.format("yyyy", timeZoneDate).toString() + mContext.getResources().getString(R.string.worldclock_year);
                                String day   = DateFormat.format("(E) ", timeZoneDate).toString();
                                String month = DateFormat.format("MMM ", timeZoneDate).toString();
                                String gap  = mContext.getResources().getString(R.string.cradle_home_date);
                                String date  = DateFormat.format("d", timeZoneDate).toString();

                                if(dateString.equals("MM-dd-yyyy"))
                                {
                                    h.getBottomLabel().setText(month + date + gap + " " + day + year);
                                }
                                else if(dateString.equals("dd-MM-yyyy"))
                                {
                                    h.getBottomLabel().setText(day + date + gap + " " + month + year);
                                }
                                else if(dateString.equals("yyyy-MM-dd"))
                                {
                                    h.getBottomLabel().setText(year + " " + month + date + gap + " " + day);
                                }
                                else
                                {
                                    h.getBottomLabel().setText(year + " " + month + date + gap + " " + day);
                                }
                    } else {
                        // Same "polski" switch and pattern choice as the image layout's final
                        // branch.
                        String dateString2 = getDateFormatSetting();
                        String monthAndDate_French;
                        String monthAndDate;
                        String dateAndMonth;
                        String mDisplayLanguage = v.getResources().getConfiguration().locale.getDisplayLanguage();
                        if (mDisplayLanguage.equals("polski")) {
                            monthAndDate_French = DateFormat.format("E MMM d", timeZoneDate).toString();
                            monthAndDate = DateFormat.format("E d MMM", timeZoneDate).toString();
                            dateAndMonth = monthAndDate_French;
                        } else {
                            monthAndDate_French = DateFormat.format("E, MMM d", timeZoneDate).toString();
                            monthAndDate = DateFormat.format("E, d MMM", timeZoneDate).toString();
                            dateAndMonth = DateFormat.format("MMM d E", timeZoneDate).toString();
                        }
                        if(dateString2.equals("MM-dd-yyyy"))
                        {
                            h.getBottomLabel().setText(monthAndDate_French);
                        }
                        else if(dateString2.equals("dd-MM-yyyy"))
                        {
                            h.getBottomLabel().setText(monthAndDate);
                        }
                        else if(dateString2.equals("yyyy-MM-dd"))
                        {
                            h.getBottomLabel().setText(dateAndMonth);
                        }
                        else
                        {
                            h.getBottomLabel().setText(monthAndDate);
                        }

                    }

                    // Resets icon and gap on every bind, as in the image layout, before the CSC
                    // feature and DST value decide whether to show them.
                    h.getIcon().setVisibility(View.GONE);
                    h.getGap().setVisibility(View.GONE);
                    iconId = R.drawable.worldclock_list_dst_off;

                    if(!CscFeature.getInstance().getEnableStatus("CscFeature_Clock_DisableDstIcon")){
                        if(isDST || item.getDST() == 1) {
                            h.getIcon().setVisibility(View.VISIBLE);
                            h.getGap().setVisibility(View.VISIBLE);
                            iconId = R.drawable.worldclock_list_dst_01_on;
                        }
                        else if(item.getDST() == 2) {
                            h.getIcon().setVisibility(View.VISIBLE);
                            h.getGap().setVisibility(View.VISIBLE);
                            iconId = R.drawable.worldclock_list_dst_02_on;
                        }
                    }

                    h.icon.setImageResource(iconId);

                    // The checked state is set again on every bind, because a recycled row still
                    // holds the previous item's state.
                    h.getCheckButton().setChecked(item.getSelected());
                    // With the flag set, the box is hidden after its checked state is applied;
                    // this method never makes it visible again.
                    if (mIsFirstStartAnimationForDeleteCheckBox == true)
                        h.getCheckButton().setVisibility(View.INVISIBLE);

                        // Same one-time city load and label-based flag lookup as the image layout.
                        if(CityManager.citiesByRawOffset == null){
                            CityManager.loadCities(mContext);
                        }
                        cItems = CityManager.setupCityListByName();
                            for(int i = 0; i < cItems.size(); i++) {
                                ListItem cityinfo = cItems.get(i);
                                    if(cityinfo.getTopLabel().equals(item.getTopLabel())){
                                        item.setNationalFlag(cityinfo.getNationalFlag());
                                        break;
                                    }
                            }

                    // The delete layout's flag sits in flag_icon4.
                    ImageView delflagimg = h.getNationalFlag4();
                    delflagimg.setImageResource(item.getNationalFlag());
                    delflagimg.destroyDrawingCache();
                    break;

                // DST-selection rows show only the digital clock, AM/PM, a fixed-pattern date and
                // a DST icon. There is no flag or check-box handling, and the icon depends only on
                // item.getDST().
                case R.layout.wc_dst_list_item_image_multi_selection:
                    if (item.getDST() == -1) {
                        isDST = isDaylightTime(item.getTimeZoneID());
                        tz = TimeZone.getTimeZone(item.getTimeZoneID());
                    } else {
                        tmpz = TimeZone.getTimeZone(item.getTimeZoneID());
                        tz = new SimpleTimeZone(tmpz.getRawOffset() + 1000 * 60 * 60 * item.getDST(), "GMT");
                    }
                    calendar = Calendar.getInstance(tz);
                    time = new Time();

                    time.year = calendar.get(Calendar.YEAR);
                    time.month = calendar.get(Calendar.MONTH);
                    time.monthDay = calendar.get(Calendar.DAY_OF_MONTH);
                    time.hour = calendar.get(Calendar.HOUR_OF_DAY);
                    time.minute = calendar.get(Calendar.MINUTE);
                    time.second = 0;

                    h.getDigitalClock().setTime(time);


                    if (DateFormat.is24HourFormat(this.getContext()) == false) {
                        h.getBottomRightLabel().setVisibility(View.VISIBLE);
                        nIsPM = calendar.get(Calendar.AM_PM);
                        h.getBottomRightLabel().setText(
                                 nIsPM == Calendar.AM ? mContext.getResources().getString(R.string.wc_am)
                                                      : mContext.getResources().getString(R.string.wc_pm));
                    } else {
                        h.getBottomRightLabel().setVisibility(View.INVISIBLE);
                    }

                    // Same midnight-of-zone-day Date as in the other clock layouts.
                    timeZoneDate = new Date(calendar.get(Calendar.YEAR) - 1900, calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                    // One fixed pattern for every locale and setting: weekday, two-digit day,
                    // abbreviated month and four-digit year. The system date-format setting is
                    // ignored.
                    String topMonthDate = DateFormat.format("E dd MMM, yyyy", timeZoneDate).toString();
                    h.getBottomLabel().setText(topMonthDate);

                    // This layout never changes the icon's visibility. The image changes only when
                    // the CSC feature allows DST icons: 1 or 2 picks the matching icon, and
                    // anything else, including -1, gives the off icon.
                    iconId = R.drawable.worldclock_list_dst_off;
                    if(!CscFeature.getInstance().getEnableStatus("CscFeature_Clock_DisableDstIcon")){
                        if(item.getDST() == 1) {
                            iconId = R.drawable.worldclock_list_dst_01_on;
                        }
                        else if(item.getDST() == 2) {
                            iconId = R.drawable.worldclock_list_dst_02_on;
                        }
                        h.getIcon().setImageResource(iconId);
                    }
                    break;
            }
        }

        // Returned even for a null item, so the list always gets a row view.
        return v;
    }
    
    /**
     * The device's date-order setting; devices that keep none get the month-first order.
     */
    private String getDateFormatSetting() {
        String setting = Settings.System.getString(mContext.getContentResolver(), Settings.System.DATE_FORMAT);
        return setting == null ? "MM-dd-yyyy" : setting;
    }

    /**
     * to get boolean value whether DST is applied or not.
     * 
     * @param tzID
     *            String value for timezone ID.
     * @return true/false boolean value
     */
    private boolean isDaylightTime(String tzID) {
        // An id TimeZone.getTimeZone does not know falls back to GMT, which has no daylight time,
        // so the result is false.
        TimeZone tmpz = TimeZone.getTimeZone(tzID);
        // The Calendar only supplies the current instant; inDaylightTime checks whether that
        // instant lies in the zone's daylight period.
        Date NOW = Calendar.getInstance(tmpz).getTime();

        return tmpz.inDaylightTime(NOW);
    }

    /**
     * to get the start position of the target string and the end position of the target string i the main string

     * @param _cityFullName
     *            Main String.
     * @param _findString
     *            Target String.
     * @param _indexes
     *            The postion of the main string is saved.
     * @return Return the result whether entering main string and target string, there is matching string or not

     */
    public boolean findPos(String _cityFullName, String _findString, int[] _indexes) {
        // Matching ignores case because both strings are lowercased with the default locale.
        String strCityName = _cityFullName.toLowerCase();

        // The search text is escaped, so characters like '.' or '(' match literally, and wrapped
        // in one group, so m.group() returns the matched text.
        Pattern p = Pattern.compile("(" + changeStringToRegexString(_findString.toLowerCase()) + ")");

        Matcher m = p.matcher(strCityName);

        // Example: "St. Louis" with "t. l" matches, and the indexes become {1, 5}. An empty search
        // text would match at 0 with {0, 0}; getView only passes non-empty text. On no match,
        // _indexes is left untouched.
        if (m.find()) {
            String foundString = m.group();

            // indexOf finds the same start the matcher did, because the pattern matches exactly
            // the lowercased search text, whose first occurrence is also the first match.
            _indexes[0] = strCityName.indexOf(foundString);
            // The end index is exclusive, the form setSpan expects.
            _indexes[1] = _indexes[0] + foundString.length();

            return true;
        } else {
            return false;
        }
    }

    /**
     * Escapes regex special characters in the given string

     * @param _originalString
     *            Main String.
     * @return The converted string is returned with regex special characters parsed

     */
    public static String changeStringToRegexString(String _originalString) {
        StringBuilder convertedString = new StringBuilder();
        char singleChar;

        // Builds the result one character at a time, putting a backslash before each listed regex
        // metacharacter and copying the rest unchanged. Example: "st. louis (mo)" becomes "st\.
        // louis \(mo\)".
        for (int idxChar = 0; idxChar < _originalString.length(); idxChar++) {
            singleChar = _originalString.charAt(idxChar);
            // Every escaped character is non-alphabetic, and java.util.regex treats a backslash
            // before any non-alphabetic character as a literal, so escaping '&' and ':' is
            // accepted as well.
            switch (singleChar) {
                case '&':
                    convertedString.append("\\&");
                    break;
                case '$':
                    convertedString.append("\\$");
                    break;
                case '^':
                    convertedString.append("\\^");
                    break;
                case '{':
                    convertedString.append("\\{");
                    break;
                case '}':
                    convertedString.append("\\}");
                    break;
                case '[':
                    convertedString.append("\\[");
                    break;
                case ']':
                    convertedString.append("\\]");
                    break;
                // A lone backslash becomes two, so the pattern matches one literal backslash.
                case '\\':
                    convertedString.append("\\\\");
                    break;
                case '(':
                    convertedString.append("\\(");
                    break;
                case ')':
                    convertedString.append("\\)");
                    break;
                case '*':
                    convertedString.append("\\*");
                    break;
                case '+':
                    convertedString.append("\\+");
                    break;
                case '.':
                    convertedString.append("\\.");
                    break;
                case '?':
                    convertedString.append("\\?");
                    break;
                case ':':
                    convertedString.append("\\:");
                    break;
                case '|':
                    convertedString.append("\\|");
                    break;
                // Letters, digits, spaces and unlisted symbols are copied as they are.
                default:
                    convertedString.append(_originalString.charAt(idxChar));
                    break;
            }
        }

        return convertedString.toString();
    }
}
