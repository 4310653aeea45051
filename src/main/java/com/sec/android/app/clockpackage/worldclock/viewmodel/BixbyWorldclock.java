/*
 * Looks up a city named by a voice-assistant intent, shows its time and details in a list, and
 * reports the result back through the NLG and rule-state helpers. Each search runs in two HTTP
 * steps. A text search yields place ids, which are posted to the handler as message 800. That
 * message starts a detail request, whose parsed rows come back as message 900 and are bound to the
 * list. A message 100 posted at search start acts as a 7-second timeout and shows the no-result
 * view unless message 900 removes it first. stopThreadAndMessage interrupts the running request
 * and drops every pending message before each new search and on pause.
 */
package com.sec.android.app.clockpackage.worldclock.viewmodel;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.sec.android.app.clockpackage.R;
import com.sec.android.app.clockpackage.common.activity.ClockActivity;
import com.sec.android.app.clockpackage.common.util.BixbyEMControl;
import com.sec.android.app.clockpackage.common.util.BixbyNlgRequestInfo;
import com.sec.android.app.clockpackage.common.util.Log;
import com.sec.android.app.clockpackage.common.util.StateUtils;
import com.sec.android.app.clockpackage.common.view.NoItemAnimationView;
import com.sec.android.app.clockpackage.worldclock.adapter.BixbyListAdapter;
import com.sec.android.app.clockpackage.worldclock.model.BixbyListItem;
import com.sec.android.app.clockpackage.worldclock.util.WorldclockUtils;
import com.sec.android.app.clockpackage.worldclock.weather.AdvancedHttpClient;
import com.sec.android.app.clockpackage.worldclock.weather.HttpResponseHandler;
import com.sec.android.app.clockpackage.worldclock.weather.TwcWeatherJsonParser;
import com.sec.android.app.clockpackage.worldclock.weather.WeatherUrlManager;
import com.sec.android.app.clockpackage.worldclock.weather.WorldclockWeatherUtils;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.http.message.HeaderGroup;

public class BixbyWorldclock extends ClockActivity {
    private final String TAG = "BixbyWorldclock";
    private ListView mList;
    private ProgressBar mProgressBar;
    private NoItemAnimationView mNoItemAnimationView;
    private Context mContext = null;
    private WeatherUrlManager mUrlManager;
    private AdvancedHttpClient mHttpClient;
    private TwcWeatherJsonParser mTwcParser;
    /**
     * Only its size is read, as the request index passed to AdvancedHttpClient.get.
     */
    private ArrayList<Thread> mHttpThreads = new ArrayList<>();
    /**
     * Thread of the latest HTTP request, search or detail; stopThreadAndMessage interrupts it
     * while it is alive.
     */
    private Thread mWeatherThread;
    private BixbyWorldclockHandler mBixbyWorldclockHandler;
    /**
     * Allows one retry on HTTP 404, with needRemoveLocationType set to true; it is cleared before
     * that retry starts.
     */
    private boolean mNeedSearchAgain = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.secD(TAG, "onCreate");

        setContentView(R.layout.bixby_worldclock_main);
        mContext = getApplicationContext();

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE);
            actionBar.setTitle(R.string.worldclock);
        }

        // The flag is raised while this screen is in front and cleared again in onPause and
        // onDestroy.
        WorldclockUtils.setRunningBixbyWorldclock(true);

        // init must run before getCityInfo, because it creates the progress bar and the handler
        // that getCityInfo and performSearch use.
        init();

        mUrlManager = new WeatherUrlManager(mContext);
        mHttpClient = new AdvancedHttpClient(mContext);
        mTwcParser = new TwcWeatherJsonParser();

        Intent intent = getIntent();

        String cityName = intent.getStringExtra("CityName");
        String countryCode = intent.getStringExtra("CountryCode");
        String stateCode = intent.getStringExtra("StateCode");

        // mUrlManager, mHttpClient and mTwcParser are already built at this point, as
        // performSearch and its callback need them.
        getCityInfo(cityName, countryCode, stateCode);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.secD(TAG, "onNewIntent");
        // Hides the no-result view left by an earlier query before the new search starts.
        if (mNoItemAnimationView != null) {
            mNoItemAnimationView.setVisibility(View.GONE);
            mNoItemAnimationView.displayNoItem(false);
        }

        WorldclockUtils.setRunningBixbyWorldclock(true);

        // Extras are read from the intent parameter; getIntent would still return the creating
        // intent, since setIntent is not called here.
        String cityName = intent.getStringExtra("CityName");
        String countryCode = intent.getStringExtra("CountryCode");
        String stateCode = intent.getStringExtra("StateCode");

        getCityInfo(cityName, countryCode, stateCode);
    }

    @Override
    protected void onPause() {
        super.onPause();
        WorldclockUtils.setRunningBixbyWorldclock(false);

        // Drops the pending timeout as well, so neither a result nor the no-result view is handled
        // while paused.
        stopThreadAndMessage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.secD(TAG, "onDestroy");
        WorldclockUtils.setRunningBixbyWorldclock(false);

        if (null != mBixbyWorldclockHandler) {
            // Queued 800, 900 or 100 messages are removed before the fields below are nulled, so
            // none of them runs against cleared state.
            mBixbyWorldclockHandler.removeCallbacksAndMessages(null);
            mBixbyWorldclockHandler = null;
        }
        if (mHttpThreads != null) {
            mHttpThreads.clear();
            mHttpThreads = null;
        }

        mUrlManager = null;
        mHttpClient = null;
        mTwcParser = null;
        mList = null;
    }

    /**
     * Static and holding only a weak reference, so a delayed message such as the 7-second timeout
     * does not keep a finished activity alive.
     */
    private static class BixbyWorldclockHandler extends Handler {
        private final WeakReference<BixbyWorldclock> mActivity;

        private BixbyWorldclockHandler(BixbyWorldclock activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BixbyWorldclock activity = mActivity.get();
            // If the activity has been collected, the message is silently dropped.
            if (activity != null) {
                activity.handleMessage(msg);
            }
        }
    }

    private void init() {
        mList = (ListView) findViewById(R.id.bixby_worldclock_list);
        mProgressBar = (ProgressBar) findViewById(R.id.bixby_progress_bar);
        mNoItemAnimationView = (NoItemAnimationView) findViewById(R.id.bixby_no_result_found_vi_view);
        mNoItemAnimationView.setContext(this);
        mNoItemAnimationView.displayNoItem(true);
        mNoItemAnimationView.setTabInfo(100);

        // The handler is built on the thread running onCreate, so handleMessage and all its UI
        // work run on that thread's looper.
        mBixbyWorldclockHandler = new BixbyWorldclockHandler(this);
    }

    private void getCityInfo(String cityName, String countryCode, String stateCode) {
        // updateProgress returns true when offline. In that case no search starts and no timeout
        // is posted. A null city name skips the search and shows the no-result view at once.
        if (!updateProgress()) {
            if (cityName != null) {
                performSearch(cityName, countryCode, stateCode, false);
            } else {
                stopThreadAndMessage();
                mBixbyWorldclockHandler.sendEmptyMessage(100);
            }
        }
    }

    private boolean updateProgress() {
        boolean isOffline = false;
        // When there is no network, the progress bar is hidden and true is returned, so the caller
        // starts no search.
        if (StateUtils.isNetWorkConnected(mContext)) {
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mProgressBar.setVisibility(View.GONE);
            isOffline = true;
        }
        return isOffline;
    }

    private void bindList(ArrayList<BixbyListItem> cityInfo) {
        if (mList == null) {
            Log.secD(TAG, "bindList mList is null");
        } else {
            mList.setVisibility(View.VISIBLE);
            // The scroll position is captured before the adapter is replaced. For example, a first
            // child at top 40 with padding 16 gives top 24.
            int index = mList.getFirstVisiblePosition();
            View firstView = mList.getChildAt(0);
            int top = 0;
            if (firstView != null) {
                top = firstView.getTop() - mList.getPaddingTop();
            }

            ArrayAdapter<BixbyListItem> adapter;
            adapter = new BixbyListAdapter(mContext, R.layout.bixby_worldclock_list_layout, cityInfo, mUrlManager);
            mList.setAdapter(adapter);
            mList.setItemsCanFocus(false);
            // Restores that position, because setting a new adapter would otherwise scroll back to
            // the first row.
            mList.setSelectionFromTop(index, top);
            adapter.notifyDataSetChanged();

            if (mNoItemAnimationView != null) {
                mNoItemAnimationView.setVisibility(View.GONE);
                mNoItemAnimationView.displayNoItem(false);
            }

            // Only the first row's time zone is spoken, even when several cities are listed.
            if (adapter != null && adapter.getCount() > 0) {
                BixbyListItem item = adapter.getItem(0);
                TimeZone tz = TimeZone.getTimeZone(item.getTimeZone());
                requestNlg(tz);
            }
        }
    }

    private void requestNlg(TimeZone tz) {
        // Current time in the given time zone
        String hour12Format = mContext.getResources().getString(R.string.time_12_hour_format);
        String hour24Format = mContext.getResources().getString(R.string.time_24_hour_format);
        String minuteFormat = mContext.getResources().getString(R.string.time_minute_format);
        // The pattern joins the hour pattern from resources, picked by the device 12/24-hour
        // setting, with the minute pattern, for example hour24Format + ":" + minuteFormat.
        String timeFormat = (DateFormat.is24HourFormat(mContext) ? hour24Format : hour12Format) + ":" + minuteFormat;
        SimpleDateFormat sdf = new SimpleDateFormat(timeFormat, Locale.getDefault());
        GregorianCalendar cal = new GregorianCalendar();

        cal.setTimeZone(tz);
        sdf.setCalendar(cal);
        // AM_PM is read after setTimeZone, so it reflects the target zone. At 15:00 there on a
        // 12-hour device it is PM, which selects "Clock_2014-4".
        int timezoneAM_PM = cal.get(GregorianCalendar.AM_PM);

        Date currentTime = sdf.getCalendar().getTime();
        String time = sdf.format(currentTime);
        String nlgId;
        // A 24-hour device always uses "Clock_2014-2". Otherwise the target zone's AM or PM
        // chooses between "-3" and "-4".
        if (DateFormat.is24HourFormat(mContext)) {
            nlgId = "Clock_2014-2";
        } else if (timezoneAM_PM == GregorianCalendar.AM) {
            nlgId = "Clock_2014-3";
        } else {
            nlgId = "Clock_2014-4";
        }

        Log.secD(TAG, "TimezoneID : " + tz.getID() + " , Time : " + time);
        BixbyNlgRequestInfo.sendNlgInfo(getApplicationContext(), nlgId, time);
        // true marks the rule as completed with a result; the timeout path in handleMessage passes
        // false.
        BixbyEMControl.completeRuleState(true);
    }

    private void performSearch(final String cityName, final String countryCode, final String stateCode, boolean needRemoveLocationType) {
        HeaderGroup hg = mUrlManager.makeHeader(WeatherUrlManager.getPackageName(false));
        URL url = mUrlManager.makeUrlForGetTextSearchingBixby(cityName, needRemoveLocationType);

        Log.secD(TAG, "cityName : " + cityName);
        Log.secD(TAG, "search city url : " + url);

        // Cancels any earlier request and its timeout, then arms a fresh 7000 ms timeout for this
        // search.
        stopThreadAndMessage();
        mBixbyWorldclockHandler.sendEmptyMessageDelayed(100, 7000);

        // With a null URL no request is made, and the timeout still fires after 7 seconds to show
        // the no-result view.
        if (url != null) {
            if (mHttpThreads == null) {
                mHttpThreads = new ArrayList<>();
            }

            // onReceive runs on the client's thread, so results are handed to the handler rather
            // than touching views here.
            mWeatherThread = mHttpClient.get(mHttpThreads.size(), url, hg, new HttpResponseHandler() {
                @Override
                public void onReceive(int i, int responseCode, final String statusCode, final String text) {
                    super.onReceive(i, responseCode, statusCode, text);
                    Log.secD(TAG, " performSearch Get city data ~ , responseCode =" + responseCode + " status =" + statusCode);
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        ArrayList<BixbyListItem> weatherResult = mTwcParser.parseCityPlaceId(text, countryCode, stateCode, cityName);
                        // A null or empty parse sends nothing, leaving the pending timeout to show
                        // the no-result view.
                        if (weatherResult != null && weatherResult.size() > 0) {
                            Message msg = Message.obtain(mBixbyWorldclockHandler, 800, 0, 0, weatherResult);
                            mBixbyWorldclockHandler.sendMessage(msg);
                        }
                    } else if (responseCode == HttpURLConnection.HTTP_NOT_FOUND) {
                        // The flag is cleared before the call, so a second 404 from the retry does
                        // not search again.
                        if (mNeedSearchAgain) {
                            mNeedSearchAgain = false;
                            performSearch(cityName, countryCode, stateCode, true);
                        }
                    }
                }
            });
        }
    }

    private void stopThreadAndMessage() {
        if (mWeatherThread != null && mWeatherThread.isAlive()) {
            mWeatherThread.interrupt();
            Log.secD(TAG, "Stop Thread");
        }

        if (mBixbyWorldclockHandler != null) {
            mBixbyWorldclockHandler.removeCallbacksAndMessages(null);
            Log.secD(TAG, "Stop Message");
        }
    }

    private void handleMessage(Message msg) {
        switch (msg.what) {
            default:
                break;
            // Place ids from the text search are joined and fetched in one detail request.
            case 800: {
                HeaderGroup headerGroup = mUrlManager.makeHeader(WeatherUrlManager.getPackageName(false));

                ArrayList<BixbyListItem> weatherResult = new ArrayList<>();
                weatherResult.addAll((ArrayList<BixbyListItem>) msg.obj);

                String placeId = null;
                int placeIdNum = weatherResult.size();

                // Each id is followed by a semicolon, so ids "a" and "b" give "a;b;".
                for (int i = 0; i < placeIdNum; i++) {
                    if (i == 0) {
                        placeId = weatherResult.get(i).getPlaceId() + ";";
                    } else {
                        placeId = placeId + weatherResult.get(i).getPlaceId() + ";";
                    }
                }

                SharedPreferences sharedPref = mContext.getSharedPreferences("ClocksTabStatus", Context.MODE_PRIVATE);
                // The stored WeatherUnit is used; when none is stored, the default from
                // WorldclockWeatherUtils applies.
                int unit = sharedPref.getInt("WeatherUnit", WorldclockWeatherUtils.getDefaultTempScale(mContext));

                // A unit of 0 selects "m"; any other value selects "e".
                URL url = mUrlManager.makeUrlForGetDetailDataBixby(placeId, unit == 0 ? "m" : "e");

                Log.secD(TAG, "request info url : " + url);

                if (url != null) {
                    // The detail request uses its own client built with a second argument of true,
                    // not mHttpClient. Its thread replaces mWeatherThread, so stopThreadAndMessage
                    // can interrupt it.
                    AdvancedHttpClient httpClient = new AdvancedHttpClient(mContext, true);
                    mWeatherThread = httpClient.get(mHttpThreads.size(), url, headerGroup, new HttpResponseHandler() {
                        @Override
                        public void onReceive(int i, int responseCode, final String statusCode, final String text) {
                            super.onReceive(i, responseCode, statusCode, text);
                            Log.secD(TAG, "Request Get city data ~ , responseCode =" + responseCode + " status =" + statusCode);
                            if (responseCode == HttpURLConnection.HTTP_OK) {
                                TwcWeatherJsonParser twcParser = new TwcWeatherJsonParser();
                                ArrayList<BixbyListItem> cityInfo = twcParser.parseBixbyCityData(text);

                                Log.secD(TAG, "cityInfo : " + cityInfo);

                                if (cityInfo != null && cityInfo.size() > 0) {
                                    // clone hands the handler a shallow copy of the parsed list.
                                    Message msg = Message.obtain(mBixbyWorldclockHandler, 900, 0, 0, cityInfo.clone());
                                    mBixbyWorldclockHandler.sendMessage(msg);
                                }
                            }
                        }
                    });
                }
                break;
            }
            case 900: {
                // Cancels the 7-second timeout, so a result that arrives in time is not followed
                // by the no-result view.
                mBixbyWorldclockHandler.removeMessages(100);

                mProgressBar.setVisibility(View.GONE);
                bindList((ArrayList<BixbyListItem>) msg.obj);
                break;
            }
            // Reached by the timeout or directly when no city name was given. It clears the
            // progress bar, shows the no-result view and reports failure.
            case 100: {
                mProgressBar.setVisibility(View.GONE);

                if (mNoItemAnimationView != null) {
                    mNoItemAnimationView.setVisibility(View.VISIBLE);
                    mNoItemAnimationView.displayNoItem(true);
                }

                BixbyNlgRequestInfo.sendNlgInfo(mContext, "Clock_2014-1");
                BixbyEMControl.completeRuleState(false);
                break;
            }
        }
    }

    @Override
    public void setBixbyLogStateSet() {
        // Labels this screen's assistant log state.
        BixbyEMControl.setLogStateInfo("WorldClockCityQnA");
    }
}
