/*
 * Shows one news headline inside a clock widget layout and keeps a separate news daemon informed
 * of whether the widget wants its service. When the view is attached, the country code read from a
 * system property picks one of four branches: KOREA, JP, CHINA, or a default for everything else.
 * Each branch reads the newest rows from that daemon's content provider, fills the shared
 * TextViews, and formats the publish time with the helpers near the bottom. The KOREA, JP and
 * CHINA branches cache the headline and time in static fields, so later views reuse them until
 * resetSavedNewsString clears them. A status bit in Settings.System, plus a broadcast, switches
 * the daemon on when news is loaded and off when the view is detached.
 */
package com.sec.android.app.clockpackage.alarm;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.SystemProperties;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.secutil.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sec.android.app.clockpackage.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * A RelativeLayout built from XML; it expects child views with the news, conditionlayoutsub,
 * newslayoutsub, weather_condition, weather_location, weather_last_update,
 * conditionnocurrentproviderinfo and weather_image ids, because every update looks them up by id.
 */
public class WidgetNews extends RelativeLayout {
    /**
     * Mutable static: initNewsActionStringByCscFeature overwrites this action and the next one on
     * every attach, so the receiver filter and the service broadcasts always use the values chosen
     * for the current country code.
     */
    public static String ACTION_YHNEWS_DATE_SYNC = "com.sec.android.daemonapp.ap.yahoonews.intent.action.YNEWS_DATE_SYNC";
    public static String ACTION_YHNEWS_DAEMON_SERVICE_ON_OFF = "com.sec.android.daemonapp.ap.yahoonews.intent.action.SERVICE_ON_OFF";
    public static String ACTION_SNNEWS_DAEMON_SERVICE_ON_OFF = "com.sec.android.daemonapp.ap.sinanews.intent.action.SERVICE_ON_OFF";
    /**
     * Cached headline text, shared by every instance in the process; when it is non-null, the
     * KOREA, JP and CHINA branches of updateNewsInfo skip the provider query.
     */
    private static String mSavedItemText = null;
    /**
     * Cached publish time. KOREA and JP store the formatted date and time here, while CHINA stores
     * the raw provider string and formats it again through InitNewsTime each time it is shown.
     */
    private static String mSavedDate_Time = null;
    /**
     * Cached credit line, written and read only by the CHINA branch.
     */
    private static String mSavedCredit = null;
    /**
     * Set from the system property on each attach; it stays null until the first attach, and a
     * null value falls into the default branch everywhere it is tested.
     */
    public static String country_code;
    /**
     * Non-null exactly while this view is registered for date-sync broadcasts; the null check
     * keeps a second attach from registering twice.
     */
    private BroadcastReceiver mBroadcastReceiver;
    private Context mContext;

    /**
     * Only the XML-inflation constructor exists, so this view is meant to be declared in a layout
     * rather than created in code.
     */
    public WidgetNews(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Must run before the filter is built, because it sets both country_code and the action
        // string that the filter listens for.
        initNewsActionStringByCscFeature();
        if (this.mBroadcastReceiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ACTION_YHNEWS_DATE_SYNC);
            // Any date-sync broadcast from the daemon re-runs updateNewsInfo. For the cached
            // branches, that only redraws the saved text unless the cache was cleared first.
            this.mBroadcastReceiver = new BroadcastReceiver() {
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    // The action is compared with the static field as it is when the broadcast
                    // arrives, not with the value that was copied into the filter.
                    if (WidgetNews.ACTION_YHNEWS_DATE_SYNC.equals(action)) {
                        Log.secD("WidgetNews", "Receice ACTION_WEATHER_SETTING_CHANGED");
                        WidgetNews.this.updateNewsInfo();
                    }
                }
            };
            // Registered on the stored Context rather than on the view, so it has to be
            // unregistered with that same Context in onDetachedFromWindow.
            this.mContext.registerReceiver(this.mBroadcastReceiver, filter);
        }
        // Runs on every attach, even when the receiver was already registered, so a reattached
        // view is filled straight away.
        updateNewsInfo();
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregister and null the field together, so that a later attach registers a fresh
        // receiver.
        if (this.mBroadcastReceiver != null) {
            this.mContext.unregisterReceiver(this.mBroadcastReceiver);
            this.mBroadcastReceiver = null;
        }
        // KOREA never touches the service status. JP turns off the bit through the
        // explicit-component path, and every other code, including CHINA and null, goes through
        // stopNewsService.
        if (!"KOREA".equals(country_code)) {
            if ("JP".equals(country_code)) {
                stopNewsService_NewsCafe();
            } else {
                stopNewsService();
            }
        }
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Picks a branch from country_code, makes the news containers visible (0 is View.VISIBLE, 8 is
     * View.GONE), inflates one yonhap_news_item into newslayoutsub, and then fills the headline,
     * credit and time views. If there is no data, it shows current_provider_info_none instead. The
     * default branch has no cache, so it queries the provider and asks the daemon to start on
     * every call.
     */
    public void updateNewsInfo() {
        Log.secD("WidgetNews", "updateNewsInfo");
        TextView mItemText;
        // KOREA branch: the header line is always the fixed news_headline_yonhap string, never a
        // credit read from the provider.
        if ("KOREA".equals(country_code)) {
            YonhapNewsContainer news = null;
            ((RelativeLayout) findViewById(R.id.news)).setVisibility(0);
            ((RelativeLayout) findViewById(R.id.conditionlayoutsub)).setVisibility(0);
            LayoutInflater inflater = (LayoutInflater) this.mContext.getSystemService("layout_inflater");
            int dataLayout = R.layout.yonhap_news_item;
            // Inflated with a null parent, so the item's own layout params are ignored when it is
            // added to newslayoutsub.
            View mDataLayoutSubView = inflater.inflate(dataLayout, null);
            LinearLayout mDataLayoutSub = (LinearLayout) findViewById(R.id.newslayoutsub);
            mDataLayoutSub.removeAllViews();
            mDataLayoutSub.addView(mDataLayoutSubView);
            TextView mPubtime;
            // The provider is queried only while the static cache is empty. Once a headline has
            // been stored, every later call and every other instance shows the saved strings until
            // resetSavedNewsString runs.
            if (mSavedItemText == null) {
                news = new YonhapNewsContainer();
                // Replaces the object made on the line above. getNewsDataYonhap returns null only
                // for a null context, so with a live context the inner content-text check decides
                // between a headline and the no-data message.
                news = getNewsDataYonhap(this.mContext);
                if (news != null) {
                    if (news.NewsContentText != null) {
                        mItemText = (TextView) findViewById(R.id.weather_condition);
                        mItemText.setText(news.NewsContentText);
                        mItemText.setVisibility(0);
                        mSavedItemText = news.NewsContentText;
                        ((TextView) findViewById(R.id.weather_location)).setText(R.string.news_headline_yonhap);
                        // A publish time of 0 means the row had no date; the time view then keeps
                        // whatever text it already had, and mSavedDate_Time stays null.
                        if (news.NewsPublishTime.longValue() != 0) {
                            StringBuffer Date_Time = new StringBuffer();
                            // The result reads as date, two spaces, then time. For example, in a
                            // day-month locale at 14:05 it is "dd/MM" followed by "  14:05", using
                            // whichever time pattern DateFormat.getTimeFormat gives.
                            Date_Time.append(formatTimeStampStringDate(this.mContext, news.NewsPublishTime.longValue()));
                            Date_Time.append("  ");
                            Date_Time.append(formatTimeStampStringTime(this.mContext, news.NewsPublishTime.longValue()));
                            mPubtime = (TextView) findViewById(R.id.weather_last_update);
                            // The text is saved only after a successful format, so the cached path
                            // on the next call shows exactly the same string.
                            mPubtime.setText(Date_Time);
                            mSavedDate_Time = Date_Time.toString();
                        }
                    } else {
                        // Neither the headline nor the cache is written here, so the next call
                        // will query the provider again.
                        mItemText = (TextView) findViewById(R.id.conditionnocurrentproviderinfo);
                        mItemText.setText(R.string.current_provider_info_none);
                        mItemText.setVisibility(0);
                        ((ImageView) findViewById(R.id.weather_image)).setVisibility(8);
                    }
                } else {
                    mItemText = (TextView) findViewById(R.id.conditionnocurrentproviderinfo);
                    mItemText.setText(R.string.current_provider_info_none);
                    mItemText.setVisibility(0);
                    ((ImageView) findViewById(R.id.weather_image)).setVisibility(8);
                }
            } else {
                // Cached path: nothing is read from the provider. Only the views are refilled from
                // the static strings.
                mItemText = (TextView) findViewById(R.id.weather_condition);
                mItemText.setText(mSavedItemText);
                mItemText.setVisibility(0);
                ((TextView) findViewById(R.id.weather_location)).setText(R.string.news_headline_yonhap);
                if (mSavedDate_Time != null) {
                    mPubtime = (TextView) findViewById(R.id.weather_last_update);
                    mPubtime.setText(mSavedDate_Time);
                }
            }
        } else if ("JP".equals(country_code)) {
            // JP branch: it has the same shape as KOREA, but it uses the title rather than the
            // content text, sets no header line, and starts the daemon before it reads.
            NewsCafeContainer NewsCA = null;
            ((RelativeLayout) findViewById(R.id.news)).setVisibility(0);
            ((RelativeLayout) findViewById(R.id.conditionlayoutsub)).setVisibility(0);
            LayoutInflater inflater2 = (LayoutInflater) this.mContext.getSystemService("layout_inflater");
            int dataLayout2 = R.layout.yonhap_news_item;
            View mDataLayoutSubView2 = inflater2.inflate(dataLayout2, null);
            LinearLayout mDataLayoutSub2 = (LinearLayout) findViewById(R.id.newslayoutsub);
            mDataLayoutSub2.removeAllViews();
            mDataLayoutSub2.addView(mDataLayoutSubView2);
            if (mSavedItemText == null) {
                NewsCA = new NewsCafeContainer();
                // Sends the start request through startNewsService_NewsCafe before querying. If
                // the status bit is already set, no broadcast is sent.
                InitNewsCA();
                // getNewsDataCA keeps the last row of its sorted cursor, so the title shown is the
                // last row in NEWS_TYPE and NEWS_PUBDATE ascending order.
                NewsCA = getNewsDataCA(this.mContext);
                if (NewsCA != null) {
                    if (NewsCA.NewsTitle != null) {
                        TextView mItemText2 = (TextView) findViewById(R.id.weather_condition);
                        mItemText2.setText(NewsCA.NewsTitle);
                        mItemText2.setVisibility(0);
                        mSavedItemText = NewsCA.NewsTitle;
                        // NewsPublishTime here is filled from the NEWS_DATE column by
                        // getNewsDataCA; 0 leaves the time view untouched.
                        if (NewsCA.NewsPublishTime != 0) {
                            StringBuffer Date_Time2 = new StringBuffer();
                            Date_Time2.append(formatTimeStampStringDate(this.mContext, NewsCA.NewsPublishTime));
                            Date_Time2.append("  ");
                            Date_Time2.append(formatTimeStampStringTime(this.mContext, NewsCA.NewsPublishTime));
                            TextView mPubtime2 = (TextView) findViewById(R.id.weather_last_update);
                            mPubtime2.setText(Date_Time2);
                            mSavedDate_Time = Date_Time2.toString();
                        }
                    } else {
                        TextView mItemText3 = (TextView) findViewById(R.id.conditionnocurrentproviderinfo);
                        mItemText3.setText(R.string.current_provider_info_none);
                        mItemText3.setVisibility(0);
                    }
                } else {
                    TextView mItemText4 = (TextView) findViewById(R.id.conditionnocurrentproviderinfo);
                    mItemText4.setText(R.string.current_provider_info_none);
                    mItemText4.setVisibility(0);
                }
            } else {
                TextView mItemText5 = (TextView) findViewById(R.id.weather_condition);
                mItemText5.setText(mSavedItemText);
                mItemText5.setVisibility(0);
                if (mSavedDate_Time != null) {
                    TextView mPubtime3 = (TextView) findViewById(R.id.weather_last_update);
                    mPubtime3.setText(mSavedDate_Time);
                }
            }
        } else if ("CHINA".equalsIgnoreCase(country_code)) {
            // CHINA branch: it shows content text and the provider's credit, and it keeps the
            // publish time as the raw string, so it is reformatted on each display.
            SinaNewsContainer SinaNews = null;
            ((RelativeLayout) findViewById(R.id.news)).setVisibility(0);
            ((RelativeLayout) findViewById(R.id.conditionlayoutsub)).setVisibility(0);
            LayoutInflater inflater3 = (LayoutInflater) this.mContext.getSystemService("layout_inflater");
            int dataLayout3 = R.layout.yonhap_news_item;
            View mDataLayoutSubView3 = inflater3.inflate(dataLayout3, null);
            LinearLayout mDataLayoutSub3 = (LinearLayout) findViewById(R.id.newslayoutsub);
            // The no-data view is hidden first. It becomes visible again only when the fetch
            // yields no content text.
            TextView mNoItemText = (TextView) findViewById(R.id.conditionnocurrentproviderinfo);
            mNoItemText.setVisibility(8);
            mDataLayoutSub3.removeAllViews();
            mDataLayoutSub3.addView(mDataLayoutSubView3);
            if (mSavedItemText == null) {
                SinaNews = new SinaNewsContainer();
                // getNewsDataSina also writes the content text into weather_condition as a side
                // effect, before this branch sets it again below.
                SinaNews = getNewsDataSina(this.mContext);
                if (SinaNews != null) {
                    if (SinaNews.NewsContentText != null) {
                        TextView mItemText6 = (TextView) findViewById(R.id.weather_condition);
                        mItemText6.setText(SinaNews.NewsContentText);
                        mItemText6.setVisibility(0);
                        mSavedItemText = SinaNews.NewsContentText;
                        // In this branch weather_location holds the provider credit; in KOREA it
                        // holds the fixed headline string.
                        TextView mCredit = (TextView) findViewById(R.id.weather_location);
                        mCredit.setText(SinaNews.Credit);
                        mSavedCredit = SinaNews.Credit;
                        TextView mPubtime4 = (TextView) findViewById(R.id.weather_last_update);
                        // InitNewsTime reshapes the provider string into year/month/day and time,
                        // shifted by the device's raw UTC offset. The unformatted string is what
                        // gets cached on the next line.
                        mPubtime4.setText(InitNewsTime(SinaNews.NewsPublishTime));
                        // Storing the raw string means InitNewsTime runs again on every cached
                        // display, using the timezone offset at that moment.
                        mSavedDate_Time = SinaNews.NewsPublishTime;
                    } else {
                        mNoItemText.setText(R.string.current_provider_info_none);
                        mNoItemText.setVisibility(0);
                    }
                } else {
                    mNoItemText.setText(R.string.current_provider_info_none);
                    mNoItemText.setVisibility(0);
                }
            } else {
                // Cached path: mSavedCredit is set without a null check, but the time is
                // reformatted only when a saved value exists.
                TextView mItemText7 = (TextView) findViewById(R.id.weather_condition);
                mItemText7.setText(mSavedItemText);
                mItemText7.setVisibility(0);
                TextView mCredit2 = (TextView) findViewById(R.id.weather_location);
                mCredit2.setText(mSavedCredit);
                if (mSavedDate_Time != null) {
                    TextView mPubtime5 = (TextView) findViewById(R.id.weather_last_update);
                    mPubtime5.setText(InitNewsTime(mSavedDate_Time));
                }
            }
        } else {
            // Default branch: the new container is replaced by the fetch result two lines below.
            // InitNews sends a start broadcast on every call because there is no cache.
            YahooNewsContainer news2 = new YahooNewsContainer();
            InitNews();
            // Returns null when the context or the regions setting is missing. That is the only
            // way the outer null branch is reached.
            news2 = getNewsData(this.mContext);
            ((RelativeLayout) findViewById(R.id.news)).setVisibility(0);
            ((RelativeLayout) findViewById(R.id.conditionlayoutsub)).setVisibility(0);
            LayoutInflater inflater4 = (LayoutInflater) this.mContext.getSystemService("layout_inflater");
            int dataLayout4 = R.layout.yonhap_news_item;
            View mDataLayoutSubView4 = inflater4.inflate(dataLayout4, null);
            LinearLayout mDataLayoutSub4 = (LinearLayout) findViewById(R.id.newslayoutsub);
            TextView mNoItemText2 = (TextView) findViewById(R.id.conditionnocurrentproviderinfo);
            // Hidden first, as in the CHINA branch, so a successful load never leaves the no-data
            // message showing.
            mNoItemText2.setVisibility(8);
            mDataLayoutSub4.removeAllViews();
            mDataLayoutSub4.addView(mDataLayoutSubView4);
            // Unlike the other branches, the time is formatted even when NewsPublishTime is 0. In
            // that case the text shows the epoch date rendered in the local zone.
            if (news2 != null) {
                if (news2.NewsContentText != null) {
                    TextView mItemText8 = (TextView) findViewById(R.id.weather_condition);
                    mItemText8.setText(news2.NewsContentText);
                    mItemText8.setVisibility(0);
                    TextView mCredit3 = (TextView) findViewById(R.id.weather_location);
                    mCredit3.setText(news2.NewsCredit);
                    StringBuffer Date_Time3 = new StringBuffer();
                    Date_Time3.append(formatTimeStampStringDate(this.mContext, news2.NewsPublishTime));
                    Date_Time3.append("  ");
                    Date_Time3.append(formatTimeStampStringTime(this.mContext, news2.NewsPublishTime));
                    TextView mPubtime6 = (TextView) findViewById(R.id.weather_last_update);
                    mPubtime6.setText(Date_Time3);
                } else {
                    mNoItemText2.setText(R.string.current_provider_info_none);
                    mNoItemText2.setVisibility(0);
                    ((ImageView) findViewById(R.id.weather_image)).setVisibility(8);
                }
            } else {
                mNoItemText2.setText(R.string.current_provider_info_none);
                mNoItemText2.setVisibility(0);
                ((ImageView) findViewById(R.id.weather_image)).setVisibility(8);
            }
        }
    }

    /**
     * Public entry point for the default branch; it just forwards to startNewsService.
     */
    public void InitNews() {
        startNewsService();
    }

    /**
     * Public entry point for the JP branch; it just forwards to startNewsService_NewsCafe.
     */
    public void InitNewsCA() {
        startNewsService_NewsCafe();
    }

    /**
     * Rewrites a space-separated provider time whose tokens 1 to 4 are day, month abbreviation,
     * year and clock time into "year/month/day   time". It adds the device timezone's raw offset
     * and turns the month name into a number. If fields are missing, the input is returned
     * unchanged.
     */
    public String InitNewsTime(String dateTime) {
        String ret;
        // Splits on single spaces, so every token position depends on the provider using exactly
        // one space between fields.
        if (dateTime == null) {
            return dateTime;
        }
        String[] mDateTime = dateTime.split(" ");
        if (mDateTime.length < 5) {
            return dateTime;
        }
        // First month-name pass: turns tokens like "Mar" into "3" so that the string below can be
        // parsed with the numeric MM pattern.
        if (mDateTime[2] != null) {
            if (mDateTime[2].equals("Jan")) {
                mDateTime[2] = "1";
            } else if (mDateTime[2].equals("Feb")) {
                mDateTime[2] = "2";
            } else if (mDateTime[2].equals("Mar")) {
                mDateTime[2] = "3";
            } else if (mDateTime[2].equals("Apr")) {
                mDateTime[2] = "4";
            } else if (mDateTime[2].equals("May")) {
                mDateTime[2] = "5";
            } else if (mDateTime[2].equals("Jun")) {
                mDateTime[2] = "6";
            } else if (mDateTime[2].equals("Jul")) {
                mDateTime[2] = "7";
            } else if (mDateTime[2].equals("Aug")) {
                mDateTime[2] = "8";
            } else if (mDateTime[2].equals("Sep")) {
                mDateTime[2] = "9";
            } else if (mDateTime[2].equals("Oct")) {
                mDateTime[2] = "10";
            } else if (mDateTime[2].equals("Nov")) {
                mDateTime[2] = "11";
            } else if (mDateTime[2].equals("Dec")) {
                mDateTime[2] = "12";
            }
        }
        // Only when all four tokens are present is the time parsed and shifted; otherwise the
        // tokens fall straight through to the final assembly.
        if (!(mDateTime[1] == null || mDateTime[2] == null || mDateTime[3] == null || mDateTime[4] == null)) {
            TimeZone timezone = TimeZone.getDefault();
            // getRawOffset ignores daylight saving. For a +09:00 zone it is 32,400,000 ms, and
            // that amount is added to the parsed instant below.
            long defautTZOffset = (long) timezone.getRawOffset();
            // Rebuilt in the order of the pattern on the next line. For tokens day "05", month
            // "3", year Y and time "08:00:00", the string is "Y/3/05 08:00:00".
            String sourceTime = mDateTime[3] + "/" + mDateTime[2] + "/" + mDateTime[1] + " " + mDateTime[4];
            // Uses the default locale and timezone. The parsed instant therefore treats the
            // provider time as local time before the offset is added.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            try {
                // Wrapping the result in a Date and calling getTime again gives back the same
                // milliseconds; srcTime is just the parsed instant.
                long srcTime = new Date(sdf.parse(sourceTime).getTime()).getTime();
                // With the +09:00 example, 08:00:00 parsed as local time becomes 17:00:00 local
                // after adding 32,400,000 ms.
                long dstTime = srcTime + defautTZOffset;
                Date dstDate = new Date(dstTime);
                // Date.toString uses "EEE MMM dd HH:mm:ss zzz yyyy", so after splitting, index 1
                // is the month name, 2 the day, 3 the time and 5 the year, as long as the zone
                // token has no spaces.
                String[] mNewDateTime = dstDate.toString().split(" ");
                if (mNewDateTime[1] != null && mNewDateTime[2] != null && mNewDateTime[3] != null && mNewDateTime[5] != null) {
                    // The shifted fields are copied back into positions 1 to 4, so the last step
                    // assembles the output the same way in both the shifted and the unshifted
                    // case.
                    mDateTime[1] = mNewDateTime[2];
                    mDateTime[2] = mNewDateTime[1];
                    mDateTime[3] = mNewDateTime[5];
                    mDateTime[4] = mNewDateTime[3];
                }
                // Second month-name pass, needed because Date.toString gives back an English month
                // abbreviation such as "Mar", which must become "3" again.
                if (mDateTime[2] != null) {
                    if (mDateTime[2].equals("Jan")) {
                        mDateTime[2] = "1";
                    } else if (mDateTime[2].equals("Feb")) {
                        mDateTime[2] = "2";
                    } else if (mDateTime[2].equals("Mar")) {
                        mDateTime[2] = "3";
                    } else if (mDateTime[2].equals("Apr")) {
                        mDateTime[2] = "4";
                    } else if (mDateTime[2].equals("May")) {
                        mDateTime[2] = "5";
                    } else if (mDateTime[2].equals("Jun")) {
                        mDateTime[2] = "6";
                    } else if (mDateTime[2].equals("Jul")) {
                        mDateTime[2] = "7";
                    } else if (mDateTime[2].equals("Aug")) {
                        mDateTime[2] = "8";
                    } else if (mDateTime[2].equals("Sep")) {
                        mDateTime[2] = "9";
                    } else if (mDateTime[2].equals("Oct")) {
                        mDateTime[2] = "10";
                    } else if (mDateTime[2].equals("Nov")) {
                        mDateTime[2] = "11";
                    } else if (mDateTime[2].equals("Dec")) {
                        mDateTime[2] = "12";
                    }
                }
            } catch (ParseException exception) {
                exception.printStackTrace();
            }
        }
        // If the parse fails, the tokens keep the values from the first pass, so the output shows
        // the unshifted time with the month already numeric.
        if (mDateTime[1] == null || mDateTime[2] == null || mDateTime[3] == null || mDateTime[4] == null) {
            ret = dateTime;
        } else {
            // Three spaces separate date and time here, compared with two in the long-timestamp
            // paths. The KOREA example would end as "Y/3/05   17:00:00".
            ret = mDateTime[3] + "/" + mDateTime[2] + "/" + mDateTime[1] + "   " + mDateTime[4];
        }
        return ret;
    }

    /**
     * Sets the status bit and broadcasts the daemon on/off action with START, PACKAGE and CP
     * extras. The broadcast has no explicit component, so any receiver for the current action
     * string can get it.
     */
    private void startNewsService() {
        // A missing setting is read as 4, which already has the service bit set; the OR below then
        // leaves it unchanged.
        int lDaemonAppServiceStatus = Settings.System.getInt(this.mContext.getContentResolver(), "yh_daemon_service_key_app_service_status", 4);
        this.mContext.getResources();
        int service_status = AppServiceOn(lDaemonAppServiceStatus);
        Settings.System.putInt(this.mContext.getContentResolver(), "yh_daemon_service_key_app_service_status", service_status);
        // Uses whichever action initNewsActionStringByCscFeature chose last, so it depends on an
        // earlier attach having run.
        Intent intent = new Intent(ACTION_YHNEWS_DAEMON_SERVICE_ON_OFF);
        intent.putExtra("START", true);
        intent.putExtra("PACKAGE", "com.sec.android.app.clockpackage");
        intent.putExtra("CP", "YahooNews");
        this.mContext.sendBroadcast(intent);
    }

    /**
     * JP start path: it returns without writing or broadcasting when the bit is already on, so
     * repeated updateNewsInfo calls do not flood the daemon.
     */
    private void startNewsService_NewsCafe() {
        // The default here is 0, not 4 as in the other three methods. With no stored setting, the
        // early-return check fails and a start is sent.
        int lDaemonAppServiceStatus = Settings.System.getInt(this.mContext.getContentResolver(), "yh_daemon_service_key_app_service_status", 0);
        // Tests only the value-4 bit. For example, a stored 5 (4 plus 1) returns early, while a
        // stored 1 is ORed to 5 and broadcast.
        if ((lDaemonAppServiceStatus & 4) == 4) {
            Log.secD("WidgetNews", "ALARM_SERVICE already start");
            return;
        }
        int service_status = AppServiceOn(lDaemonAppServiceStatus);
        Settings.System.putInt(this.mContext.getContentResolver(), "yh_daemon_service_key_app_service_status", service_status);
        Intent intent = new Intent(ACTION_YHNEWS_DAEMON_SERVICE_ON_OFF);
        // The explicit component limits delivery to that one receiver class, and no extras are
        // attached.
        ComponentName component = new ComponentName("com.sec.android.daemonapp.ap.camobile", "com.sec.android.daemonapp.ap.camobile.DaemonReceiver");
        intent.setComponent(component);
        this.mContext.sendBroadcast(intent);
    }

    /**
     * Clears the status bit and then sends a broadcast with the same action and extras as
     * startNewsService. Only the stored status tells the two apart.
     */
    private void stopNewsService() {
        int lDaemonAppServiceStatus = Settings.System.getInt(this.mContext.getContentResolver(), "yh_daemon_service_key_app_service_status", 4);
        this.mContext.getResources();
        // AND with -5, which is the two's-complement of 4 with every bit inverted, clears only
        // that bit. A stored 5 becomes 1, and a stored 4 becomes 0.
        int service_status = AppServiceOff(lDaemonAppServiceStatus);
        Settings.System.putInt(this.mContext.getContentResolver(), "yh_daemon_service_key_app_service_status", service_status);
        Intent intent = new Intent(ACTION_YHNEWS_DAEMON_SERVICE_ON_OFF);
        intent.putExtra("START", true);
        intent.putExtra("PACKAGE", "com.sec.android.app.clockpackage");
        intent.putExtra("CP", "YahooNews");
        this.mContext.sendBroadcast(intent);
    }

    /**
     * JP stop path: it has no early-return check, so it always writes the cleared status and
     * broadcasts to the explicit component.
     */
    private void stopNewsService_NewsCafe() {
        // With no stored setting, the default 4 is read and a 0 is written back.
        int lDaemonAppServiceStatus = Settings.System.getInt(this.mContext.getContentResolver(), "yh_daemon_service_key_app_service_status", 4);
        int service_status = AppServiceOff(lDaemonAppServiceStatus);
        Settings.System.putInt(this.mContext.getContentResolver(), "yh_daemon_service_key_app_service_status", service_status);
        Intent intent = new Intent(ACTION_YHNEWS_DAEMON_SERVICE_ON_OFF);
        ComponentName component = new ComponentName("com.sec.android.daemonapp.ap.camobile", "com.sec.android.daemonapp.ap.camobile.DaemonReceiver");
        intent.setComponent(component);
        this.mContext.sendBroadcast(intent);
    }

    // Bit 4 of the daemon service status marks this app's service as on
    private static int AppServiceOn(int value) {
        // ORing with 4 is idempotent: 1 becomes 5, and 5 stays 5.
        return value | 4;
    }

    /**
     * Inverse of AppServiceOn; other bits in the status value are left as they are.
     */
    private static int AppServiceOff(int value) {
        return value & -5;
    }

    private void getServiceUrlImage(Context context, YahooNewsContainer data) {
    }

    /**
     * Turns the "region/lang/..." setting into a category name by looking up the header table. The
     * row must match region, language and the title stored under the default-news setting.
     */
    private static String getDefaultNews(Context context, String city) {
        // The limit of 3 keeps any later slashes inside the third element. A value with no slash
        // gives length 1 and returns null below.
        String[] regionLang = city.split("\\/", 3);
        StringBuffer queryArgs = new StringBuffer().append("REGION").append(" = ? AND ").append("LANG").append(" = ? AND ").append("TITLE").append(" = ? ");
        // A null context or too few parts returns null before any query. The getNewsData caller
        // then passes that null on as its selection argument.
        if (regionLang.length < 2 || context == null) {
            return null;
        }
        String currentTitle = Settings.System.getString(context.getContentResolver(), "yh_daemon_service_key_set_default_news");
        // Rows come in ORDERED then _id ascending order, and the loop below keeps overwriting
        // strCatg, so the last matching row wins.
        Cursor BrCrs = context.getContentResolver().query(YahooNewsDaemon.YahooNewsHeadColumns.TABLE_URI, YahooNewsDaemon.YahooNewsHeadColumns.HEADER_COLS, queryArgs.toString(), new String[]{regionLang[0], regionLang[1], currentTitle}, "ORDERED ASC,_id ASC");
        String strCatg = null;
        if (BrCrs != null) {
            // With an empty cursor, strCatg stays null. The cursor is always closed when it is
            // non-null.
            if (BrCrs.moveToFirst()) {
                do {
                    strCatg = BrCrs.getString(BrCrs.getColumnIndex("CATEGORY"));
                } while (BrCrs.moveToNext());
            }
            BrCrs.close();
        }
        return strCatg;
    }

    /**
     * Default-branch fetch: it resolves a category from settings through getDefaultNews, then
     * reads the content rows for that category. It returns null only for a null context or a
     * missing regions setting; otherwise it returns a container, even when no rows matched.
     */
    public YahooNewsContainer getNewsData(Context ctx) {
        if (ctx == null) {
            return null;
        }
        YahooNewsContainer YNewsAtr = null;
        String NewsText = "None";
        // Null here means no region has been chosen, and updateNewsInfo shows the no-data message.
        String currentdefaultNews = Settings.System.getString(ctx.getContentResolver(), "yh_daemon_service_key_regions");
        if (currentdefaultNews == null) {
            return null;
        }
        // May be null, for example when the header table has no matching row; it is still passed
        // as the only selection argument below.
        String typeCategory = getDefaultNews(ctx, currentdefaultNews);
        StringBuffer sb = new StringBuffer();
        sb.append("NEWS_CATEGORY").append(" = ? ");
        // Sorted by _id ascending. Because NewsText is never changed from "None", the loop
        // condition below reduces to moveToNext, so the container ends up holding the last row's
        // values.
        Cursor cursor = ctx.getContentResolver().query(YahooNewsDaemon.YahooNewsColumns.TABLE_URI, YahooNewsDaemon.YahooNewsColumns.CONTENTS_COLS, sb.toString(), new String[]{typeCategory}, "_id ASC");
        YNewsAtr = new YahooNewsContainer();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Every column is copied on each pass, so the fields always describe one single
                // row, never a mix of rows.
                do {
                    YNewsAtr.NewsIndex = cursor.getString(cursor.getColumnIndex("NEWS_INDEX"));
                    YNewsAtr.NewsCategory = cursor.getString(cursor.getColumnIndex("NEWS_CATEGORY"));
                    YNewsAtr.NewsRegion = cursor.getString(cursor.getColumnIndex("NEWS_REGION"));
                    YNewsAtr.NewsLang = cursor.getString(cursor.getColumnIndex("NEWS_LANG"));
                    YNewsAtr.NewsTitle = cursor.getString(cursor.getColumnIndex("NEWS_TITLE"));
                    YNewsAtr.NewsLink = cursor.getString(cursor.getColumnIndex("NEWS_LINK"));
                    YNewsAtr.NewsTime = cursor.getLong(cursor.getColumnIndex("NEWS_TIME"));
                    YNewsAtr.NewsImageData = cursor.getBlob(cursor.getColumnIndex("NEWS_IMAGEDATA"));
                    YNewsAtr.NewsImageUrl = cursor.getString(cursor.getColumnIndex("NEWS_IMAGEURL"));
                    YNewsAtr.NewsContentText = cursor.getString(cursor.getColumnIndex("NEWS_CONTENTTEXT"));
                    YNewsAtr.NewsPublishTime = cursor.getLong(cursor.getColumnIndex("NEWS_PUBDATE"));
                    YNewsAtr.NewsDate = cursor.getLong(cursor.getColumnIndex("NEWS_DATE"));
                    YNewsAtr.NewsCredit = cursor.getString(cursor.getColumnIndex("NEWS_CREDIT"));
                } while ("None".equals(NewsText) && cursor.moveToNext());
            }
            cursor.close();
        }
        StringBuffer NewsUpdatedTime_buf = new StringBuffer();
        NewsUpdatedTime_buf.append("  ");
        NewsUpdatedTime_buf.append(formatTimeStampStringDate(ctx, YNewsAtr.NewsTime));
        StringBuffer NewsTime_buf = new StringBuffer();
        NewsTime_buf.append(YNewsAtr.NewsCredit);
        NewsTime_buf.append("  ");
        NewsTime_buf.append(formatTimeStampStringDate(ctx, YNewsAtr.NewsPublishTime));
        if (YNewsAtr.NewsImageUrl != null && YNewsAtr.NewsImageData == null) {
            getServiceUrlImage(ctx, YNewsAtr);
        }
        return YNewsAtr;
    }

    /**
     * KOREA fetch: it reads up to five rows of the configured category, newest publish date first,
     * and keeps the first row that has both content text and a non-zero date. It returns null only
     * for a null context.
     */
    public YonhapNewsContainer getNewsDataYonhap(Context ctx) {
        if (ctx == null) {
            return null;
        }
        // The category is stored as an int and compared as its decimal string; a missing setting
        // means category "0".
        String typeCategory = String.valueOf(Settings.System.getInt(ctx.getContentResolver(), "yonhap_daemon_service_key_set_default_news", 0));
        StringBuffer sb = new StringBuffer();
        sb.append("NEWS_CATEGORY").append(" = ?");
        // The "limit" query parameter, set to 5, is only a hint to the provider. How it is
        // honoured depends on that provider.
        Cursor cursor = ctx.getContentResolver().query(YonhapNewsDaemon.YonhapNewsColumns.TABLE_URI.buildUpon().appendQueryParameter("limit", String.valueOf(5)).build(), YonhapNewsDaemon.YonhapNewsColumns.CONTENTS_COLS, sb.toString(), new String[]{typeCategory}, "NEWS_CATEGORY ASC, NEWS_PUBDATE DESC");
        YonhapNewsContainer YNewsAtr = new YonhapNewsContainer();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Each row overwrites the whole container. If no row qualifies, the values of the
                // last row read stay in place.
                do {
                    YNewsAtr.NewsLink = cursor.getString(cursor.getColumnIndex("NEWS_LINK"));
                    YNewsAtr.NewsTime = cursor.getLong(cursor.getColumnIndex("NEWS_TIME"));
                    YNewsAtr.NewsCategory = cursor.getString(cursor.getColumnIndex("NEWS_CATEGORY"));
                    YNewsAtr.NewsTitle = cursor.getString(cursor.getColumnIndex("NEWS_TITLE"));
                    YNewsAtr.NewsImageUrl = cursor.getString(cursor.getColumnIndex("NEWS_IMAGEURL"));
                    YNewsAtr.NewsImageData = cursor.getBlob(cursor.getColumnIndex("NEWS_IMAGEDATA"));
                    YNewsAtr.NewsContentText = cursor.getString(cursor.getColumnIndex("NEWS_CONTENTTEXT"));
                    YNewsAtr.NewsPublishTime = cursor.getLong(cursor.getColumnIndex("NEWS_DATE"));
                    // Stop at the first row with both text and a publish time
                    if (YNewsAtr.NewsContentText == null) {
                        // Inside a do-while, continue jumps to the moveToNext condition, so a row
                        // without text just moves on to the next one.
                        continue;
                    } else if (YNewsAtr.NewsPublishTime.longValue() != 0) {
                        break;
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return YNewsAtr;
    }

    /**
     * JP fetch: it reads every row of the configured category and keeps the last one in NEWS_TYPE
     * then NEWS_PUBDATE ascending order. It returns null only for a null context.
     */
    public NewsCafeContainer getNewsDataCA(Context ctx) {
        if (ctx == null) {
            return null;
        }
        String typeCategory = String.valueOf(Settings.System.getInt(ctx.getContentResolver(), "yh_daemon_service_key_set_default_news", 0));
        StringBuffer sb = new StringBuffer();
        sb.append("NEWS_CATEGORY").append(" = ?");
        // Both sort keys ascend and the loop below never breaks early, so the row with the latest
        // publish date in the last type is the one kept.
        Cursor cursor = ctx.getContentResolver().query(NewsCafeDaemon.NewsColumns.TABLE_URI, NewsCafeDaemon.NewsColumns.CONTENTS_COLS, sb.toString(), new String[]{typeCategory}, "NEWS_TYPE ASC, NEWS_PUBDATE ASC");
        NewsCafeContainer YNewsAtr = new NewsCafeContainer();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // NewsPublishTime and NewsDate are both read from NEWS_DATE. The NEWS_PUBDATE
                // column is used only for sorting.
                do {
                    YNewsAtr.NewsLink = cursor.getString(cursor.getColumnIndex("NEWS_LINK"));
                    YNewsAtr.NewsTime = cursor.getLong(cursor.getColumnIndex("NEWS_TIME"));
                    YNewsAtr.NewsCategory = cursor.getString(cursor.getColumnIndex("NEWS_CATEGORY"));
                    YNewsAtr.NewsTitle = cursor.getString(cursor.getColumnIndex("NEWS_TITLE"));
                    YNewsAtr.NewsImageUrl = cursor.getString(cursor.getColumnIndex("NEWS_IMAGEURL"));
                    YNewsAtr.NewsImageData = cursor.getBlob(cursor.getColumnIndex("NEWS_IMAGEDATA"));
                    YNewsAtr.NewsContentText = cursor.getString(cursor.getColumnIndex("NEWS_CONTENTTEXT"));
                    YNewsAtr.NewsPublishTime = cursor.getLong(cursor.getColumnIndex("NEWS_DATE"));
                    YNewsAtr.NewsDate = cursor.getLong(cursor.getColumnIndex("NEWS_DATE"));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return YNewsAtr;
    }

    /**
     * CHINA fetch: it reads every row of the configured category in descending _id order, so the
     * lowest _id is the one kept. It also writes that row's content text into weather_condition,
     * whether or not updateNewsInfo displays it afterwards.
     */
    public SinaNewsContainer getNewsDataSina(Context ctx) {
        if (ctx == null) {
            return null;
        }
        // The key and its default of 0 differ from the other branches. A missing setting means
        // category "0".
        int currentdefaultNews = Settings.System.getInt(ctx.getContentResolver(), "sn_daemon_service_key_set_default_news", 0);
        StringBuffer sb = new StringBuffer();
        sb.append("NEWS_CATEGORY").append(" = ? ");
        // Sorted by _id descending with no early exit, so the container ends up holding the row
        // with the smallest _id.
        Cursor cursor = ctx.getContentResolver().query(SinaNewsDaemon.SinaNewsColumns.NEWS_URI, SinaNewsDaemon.SinaNewsColumns.NEWS_COLS, sb.toString(), new String[]{String.valueOf(currentdefaultNews)}, "_id DESC");
        SinaNewsContainer YNewsAtr = new SinaNewsContainer();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    YNewsAtr.NewsCategory = cursor.getString(cursor.getColumnIndex("NEWS_CATEGORY"));
                    YNewsAtr.NewsTitle = cursor.getString(cursor.getColumnIndex("NEWS_TITLE"));
                    YNewsAtr.NewsContentText = cursor.getString(cursor.getColumnIndex("NEWS_CONTENTTEXT"));
                    YNewsAtr.NewsLink = cursor.getString(cursor.getColumnIndex("NEWS_LINK"));
                    YNewsAtr.NewsImageUrl = cursor.getString(cursor.getColumnIndex("NEWS_IMAGEURL"));
                    YNewsAtr.NewsPublishTime = cursor.getString(cursor.getColumnIndex("NEWS_PUBDATE"));
                    YNewsAtr.Credit = cursor.getString(cursor.getColumnIndex("NEWS_CREDIT"));
                    YNewsAtr.Date = cursor.getLong(cursor.getColumnIndex("NEWS_DATE"));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        // The container was created with new above, so this block runs every time a context was
        // given.
        if (YNewsAtr != null) {
            Log.secE("WidgetNews", "news is not null" + YNewsAtr.NewsContentText);
            Log.secE("WidgetNews", "news is not null, Title = " + YNewsAtr.NewsTitle);
            // Side effect on the view: getTTSMessage relies on it, because it reads this view's
            // text right after calling this method.
            TextView mItemText = (TextView) findViewById(R.id.weather_condition);
            mItemText.setText(YNewsAtr.NewsContentText);
        }
        return YNewsAtr;
    }

    /**
     * Formats only the time of day, using the 12 or 24 hour pattern from DateFormat.getTimeFormat
     * for this context.
     */
    public static String formatTimeStampStringTime(Context context, long when) {
        StringBuffer result = new StringBuffer();
        Date date = new Date(when);
        result.append(DateFormat.getTimeFormat(context).format(date));
        return result.toString();
    }

    /**
     * Turns the user's date order into a short pattern without the year. Orders that start with
     * the year or the month become "MM/dd", day-first becomes "dd/MM", and any other order is used
     * unchanged, year included.
     */
    public static String formatTimeStampStringDate(Context context, long when) {
        StringBuffer buffer = new StringBuffer();
        String current_DATE_FORMAT = getCurrent_DATE_FORMAT(context);
        // For example, the order y,M,d gives "yyyy-MM-dd", which maps to "MM/dd". A given instant
        // then shows as month/day with no year.
        if ("yyyy-MM-dd".equals(current_DATE_FORMAT) || "MM-dd-yyyy".equals(current_DATE_FORMAT)) {
            current_DATE_FORMAT = "MM/dd";
        } else if ("dd-MM-yyyy".equals(current_DATE_FORMAT)) {
            current_DATE_FORMAT = "dd/MM";
        }
        return buffer.append(DateFormat.format(current_DATE_FORMAT, when).toString()).toString();
    }

    /**
     * Builds a pattern such as "dd-MM-yyyy" from DateFormat.getDateFormatOrder. Each of the order
     * characters y, M and d adds a fixed-width field, and a dash goes between consecutive entries.
     */
    public static String getCurrent_DATE_FORMAT(Context context) {
        StringBuilder builder = new StringBuilder();
        // Any character other than y, M or d adds nothing, but still gets a dash after it, so the
        // result would then not match the three patterns tested in formatTimeStampStringDate.
        char[] dateFormatOrder = DateFormat.getDateFormatOrder(context);
        for (int i = 0; i < dateFormatOrder.length; i++) {
            if (dateFormatOrder[i] == 'y') {
                builder.append("yyyy");
            }
            if (dateFormatOrder[i] == 'M') {
                builder.append("MM");
            }
            if (dateFormatOrder[i] == 'd') {
                builder.append("dd");
            }
            // The dash is skipped only after the last entry, so three entries give exactly two
            // dashes, as in "MM-dd-yyyy".
            if (i != dateFormatOrder.length - 1) {
                builder.append("-");
            }
        }
        return builder.toString();
    }

    /**
     * Reads the country code once per attach and points both static action strings at the daemon
     * for that country. Because the fields are static, every instance in the process sees the
     * latest choice.
     */
    private void initNewsActionStringByCscFeature() {
        // An unset property gives back an empty string, which matches none of the tests and
        // selects the default actions.
        country_code = SystemProperties.get("ro.csc.country_code");
        // KOREA and JP are compared case-sensitively, while CHINA is compared ignoring case; the
        // same tests are repeated in updateNewsInfo and getTTSMessage.
        if ("KOREA".equals(country_code)) {
            ACTION_YHNEWS_DATE_SYNC = "com.sec.android.daemonapp.ap.yonhapnews.intent.action.YONHAPNEWS_DATE_SYNC";
            ACTION_YHNEWS_DAEMON_SERVICE_ON_OFF = "com.sec.android.daemonapp.ap.yonhapnews.intent.action.SERVICE_ON_OFF";
        } else if ("JP".equals(country_code)) {
            ACTION_YHNEWS_DATE_SYNC = "com.sec.android.daemonapp.ap.yahoonews.intent.action.YNEWS_DATE_SYNC";
            ACTION_YHNEWS_DAEMON_SERVICE_ON_OFF = "com.sec.android.daemonapp.ap.yahoonews.intent.action.SERVICE_ON_OFF";
        } else if ("CHINA".equalsIgnoreCase(country_code)) {
            ACTION_YHNEWS_DATE_SYNC = "com.sec.android.daemonapp.ap.sinanews.intent.action.SNEWS_DATE_SYNC";
            ACTION_YHNEWS_DAEMON_SERVICE_ON_OFF = "com.sec.android.daemonapp.ap.sinanews.intent.action.SERVICE_ON_OFF";
        } else {
            ACTION_YHNEWS_DATE_SYNC = "com.sec.android.daemonapp.ap.yahoonews.intent.action.YNEWS_DATE_SYNC";
            ACTION_YHNEWS_DAEMON_SERVICE_ON_OFF = "com.sec.android.daemonapp.ap.yahoonews.intent.action.SERVICE_ON_OFF";
        }
    }

    /**
     * Builds the spoken headline for accessibility. It fetches again only to check for null, then
     * takes the text already shown in weather_condition, so the result matches the screen rather
     * than the fetched row.
     */
    public String getTTSMessage() {
        String strMessage = "";
        // In KOREA, JP and the default branch, the text is wrapped in the
        // readout_clock_world_yahoonews_talkback_text format string. CHINA returns the bare text.
        if ("KOREA".equals(country_code)) {
            YonhapNewsContainer news = new YonhapNewsContainer();
            news = getNewsDataYonhap(this.mContext);
            if (news == null) {
                return strMessage;
            }
            TextView mConditionText = (TextView) findViewById(R.id.weather_condition);
            // A trailing space is added after the formatted text for KOREA and JP.
            strMessage = String.format(getContext().getResources().getString(R.string.readout_clock_world_yahoonews_talkback_text), new Object[]{mConditionText.getText().toString()}) + " ";
        } else if ("JP".equals(country_code)) {
            NewsCafeContainer news2 = new NewsCafeContainer();
            news2 = getNewsDataCA(this.mContext);
            if (news2 == null) {
                return strMessage;
            }
            TextView mConditionText2 = (TextView) findViewById(R.id.weather_condition);
            strMessage = String.format(getContext().getResources().getString(R.string.readout_clock_world_yahoonews_talkback_text), new Object[]{mConditionText2.getText().toString()}) + " ";
        } else if ("CHINA".equalsIgnoreCase(country_code)) {
            SinaNewsContainer news3 = new SinaNewsContainer();
            news3 = getNewsDataSina(this.mContext);
            if (news3 == null) {
                return strMessage;
            }
            // By this point getNewsDataSina has already put the first-kept row's content text into
            // this view, so the spoken text may be newer than the cached headline.
            strMessage = ((TextView) findViewById(R.id.weather_condition)).getText().toString();
            // Clearing the cache means the next updateNewsInfo queries the provider again, for
            // every branch that uses the cache and in every instance.
            resetSavedNewsString();
        } else {
            YahooNewsContainer news4 = new YahooNewsContainer();
            news4 = getNewsData(this.mContext);
            if (news4 == null) {
                return strMessage;
            }
            TextView mConditionText3 = (TextView) findViewById(R.id.weather_condition);
            // The default branch pads the headline with spaces inside the format argument instead
            // of adding a space after it.
            strMessage = String.format(getContext().getResources().getString(R.string.readout_clock_world_yahoonews_talkback_text), new Object[]{" " + mConditionText3.getText().toString() + " "});
        }
        Log.secD("WidgetNews", "TTS Message = " + strMessage);
        return strMessage;
    }

    /**
     * Clears only the headline and time. mSavedCredit is kept and overwritten on the next CHINA
     * fetch that finds text.
     */
    public void resetSavedNewsString() {
        mSavedDate_Time = null;
        mSavedItemText = null;
    }
}
