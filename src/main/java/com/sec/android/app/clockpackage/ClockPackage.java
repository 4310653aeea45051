/*
 * Hosts five clock screens (alarm, world clock, stopwatch, timer, desk clock) as embedded child
 * activities in one tab bar and remembers the selected tab in the "ClocksTabStatus" preferences.
 * onCreate builds the tabs, restores the saved tab and resets the flag keys; onResume and
 * onConfigurationChanged select the saved tab again, and onTabChanged writes the selection back,
 * with the DeskClockChanged and TimerResumed flags able to override it. initTabSize sets each
 * tab's width from the display, and a HorizontalScrollView scrolls so the last tab is visible when
 * it is selected. A locale-change receiver also records the current tab. The public static fields
 * are overwritten by each new instance and are reachable from other classes.
 */
package com.sec.android.app.clockpackage;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemProperties;
import android.util.Log;
import android.view.Display;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.sec.android.app.clockpackage.alarm.Alarm;
import com.sec.android.app.clockpackage.deskclock.CradleMainTab;
import com.sec.android.app.clockpackage.stopwatch.Stopwatch;
import com.sec.android.app.clockpackage.timer.Timer;
import com.sec.android.app.clockpackage.worldclock.CityManager;
import com.sec.android.app.clockpackage.worldclock.WCMain;

public class ClockPackage extends TabActivity implements TabHost.OnTabChangeListener {

    /**
     * True only when the system property ro.debuggable reads 1; when the property is unset it
     * reads 0, so this is false.
     */
    public static final boolean DEBUG_ENG = (SystemProperties.getInt("ro.debuggable", 0) == 1);

    public static TabHost tabHost = null;
    public static LinearLayout mFadeLayout = null;
    public static ViewGroup.LayoutParams layParams = null;
    public static IntentFilter filter = null;

    public static Activity activity = null;
    public static Activity act = null;
    public static SharedPreferences p = null;
    public static SharedPreferences.Editor ed = null;
    public static SharedPreferences pref = null;

    /**
     * Holds the newest Configuration given to onConfigurationChanged, and onTabChanged passes it
     * to each newly shown child; it stays null until the first change.
     */
    private static Configuration mConfiguration;
    private static HorizontalScrollView hsScroll;

    /**
     * Registered by initReceiver in onCreate; deleteReceiver unregisters it and sets it to null in
     * onDestroy.
     */
    private IntentReceiver mIntentReceiver = new IntentReceiver();

    @Override
    public void onCreate(Bundle saveBundle) {
        super.onCreate(saveBundle);
        // Window features must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        initReceiver();

        setContentView(R.layout.main);
        hsScroll = (HorizontalScrollView) findViewById(R.id.hsView);
        tabHost = getTabHost();
        // The order of these addTab calls fixes the indices used below: 0 alarm, 1 world clock, 2
        // stopwatch, 3 timer, 4 desk clock. The checks against 4, the values 3 and 4 written in
        // onTabChanged, and numTabs all depend on this order.
        tabHost.addTab(tabHost.newTabSpec(getString(R.string.alarm)).setIndicator(getResources().getString(R.string.alarm), getResources().getDrawable(R.drawable.clock_tab_alarm_icon)).setContent(new Intent(this, Alarm.class)));
   		tabHost.addTab(tabHost.newTabSpec(getString(R.string.worldclock)).setIndicator(getResources().getString(R.string.worldclock), getResources().getDrawable(R.drawable.clock_tab_worldclock_icon)).setContent(new Intent(this,WCMain.class)));
        tabHost.addTab(tabHost.newTabSpec(getString(R.string.stopwatch)).setIndicator(getResources().getString(R.string.stopwatch), getResources().getDrawable(R.drawable.clock_tab_stopwatch_icon)).setContent(new Intent(this, Stopwatch.class)));
        tabHost.addTab(tabHost.newTabSpec(getString(R.string.timer)).setIndicator(getResources().getString(R.string.timer), getResources().getDrawable(R.drawable.clock_tab_timer_icon)).setContent(new Intent(this, Timer.class)));
        tabHost.addTab(tabHost.newTabSpec(getString(R.string.desk_app_name)).setIndicator(getResources().getString(R.string.desk_app_name), getResources().getDrawable(R.drawable.clock_tab_deskclock_icon)).setContent(new Intent(this, CradleMainTab.class)));

        // Mode 0 is private mode; on first run CurrentTab is missing, so tab 0 is selected.
        p = getSharedPreferences("ClocksTabStatus", 0);
        tabHost.setCurrentTab(p.getInt("CurrentTab", 0));
        // Writing the flags as false matters because onTabChanged reads them with a default of
        // true. Without these keys the first tab change would always store tab 4.
        ed = p.edit();
        ed.putBoolean("LocaleChanged",false);
        ed.putBoolean("DeskClockChanged",false);
        ed.putBoolean("TimerResumed",false);
        ed.commit();

        // The listener is attached only after the saved tab is restored, so that restore does not
        // fire onTabChanged and rewrite the preferences.
        tabHost.setOnTabChangedListener(this);

        // A full-size dark overlay placed over the tab host; it starts invisible.
        mFadeLayout = new LinearLayout(this);
        layParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mFadeLayout.setLayoutParams(layParams);
        mFadeLayout.setOrientation(LinearLayout.VERTICAL);
        mFadeLayout.setVisibility(View.INVISIBLE);
        mFadeLayout.setBackgroundResource(R.drawable.dark_bg);
        tabHost.addView(mFadeLayout);
        
        // Must run after the tabs are added, because it reads the tab widget's child count.
        initTabSize();

        // The 500 ms delay lets layout finish so the widget width is known; the desk clock tab
        // (index 4, the last) scrolls to the right end, and any other tab scrolls to the left
        // edge.
        hsScroll.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (tabHost == null || hsScroll == null) return;
                if(tabHost.getCurrentTab() != 4) {
                    hsScroll.smoothScrollTo(0, 0);
                } else {
                    hsScroll.smoothScrollTo(tabHost.getTabWidget().getWidth(), 0);
                }
            }

        }, 500);

		// Titles are coloured here by hand because onTabChanged, which normally does this, was not
		// attached when the saved tab was selected.
		int tabcount =tabHost.getTabWidget().getChildCount();
		for(int i=0; i<tabcount; i++) {
			TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
			tv.setTextColor(getResources().getColor(R.color.tab_widget_unselect));
            tv.setShadowLayer(0, 0, 0, Color.BLACK);
		}

		TextView tv = (TextView) tabHost.getTabWidget().getChildAt(tabHost.getCurrentTab()).findViewById(android.R.id.title);
		tv.setTextColor(getResources().getColor(R.color.tab_widget_select));
        tv.setShadowLayer(2, 1, 1, Color.BLACK);

        // A WORLD_ACTION intent opens the world clock tab; the listener is now attached and the
        // flags are false, so onTabChanged stores 1. An ADD_CITY value of 100 also sends the
        // add-city broadcast.
        Intent intent = getIntent();
        String action = intent.getAction();
        if ("com.sec.android.app.clockpackage.WORLD_ACTION".equals(action)) {
            int mCityID = intent.getIntExtra("ADD_CITY", 0);
            Log.e("euigu", "ADD_CITY = " + mCityID);
            tabHost.setCurrentTab(1);
            if(mCityID == 100){
                sendBroadcast(new Intent("com.sec.android.app.clockpackage.world.WORLD_ADDCITY_SET"));
            }
        } else if (intent.hasExtra("clockpackage.select.tab")) {
            tabHost.setCurrentTab(intent.getIntExtra("clockpackage.select.tab", 0));
        }
    }

    @Override
	public void onResume()
    {
    	super.onResume();

        // The stored tab may have changed while the activity was paused, for example by the locale
        // receiver; selecting a different tab here fires onTabChanged.
        p = getSharedPreferences("ClocksTabStatus", 0);
        tabHost.setCurrentTab(p.getInt("CurrentTab", 0));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);
        // Both branches assign, so mConfiguration always ends up equal to newConfig.
        if (mConfiguration == null) {
            mConfiguration = newConfig;
        } else if (mConfiguration != newConfig) {
            mConfiguration = newConfig;
        }
        p = getSharedPreferences("ClocksTabStatus", 0);
        tabHost.setCurrentTab(p.getInt("CurrentTab", 0));
        // Embedded children do not receive this callback on their own, so it is passed on to the
        // current child according to its type.
        act = getCurrentActivity();

        tabHost.getCurrentTabView().requestFocus();
        if (act instanceof Alarm){
            ((Alarm)act).onConfigurationChanged(newConfig);
        } else if (act instanceof WCMain) {
            ((WCMain)act).onConfigurationChanged(newConfig);
        } else if (act instanceof Stopwatch) {
            ((Stopwatch)act).onConfigurationChanged(newConfig);
        } else if (act instanceof Timer) {
            ((Timer)act).onConfigurationChanged(newConfig);
        } else if (act instanceof CradleMainTab) {
        	((CradleMainTab)act).onConfigurationChanged(newConfig);
        }

        // Orientation or display width may have changed, so the widths are worked out again and
        // the host is redrawn.
        initTabSize();
        tabHost.invalidate();

        hsScroll.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (tabHost == null || hsScroll == null) return;
                if(tabHost.getCurrentTab() != 4) {
                    hsScroll.smoothScrollTo(0, 0);
                } else {
                    hsScroll.smoothScrollTo(tabHost.getTabWidget().getWidth(), 0);
                }
            }

        }, 500);
    }

    /**
     * In portrait, more than four tabs each get a quarter of the display width, so five tabs
     * overflow and the bar scrolls; on a 480-pixel width each tab is 120, 600 in total. In
     * landscape all tabs share the width, with a margin chosen by exact screen size.
     */
    public void initTabSize() {
        display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        boolean isLand = false;
        if(getApplicationContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLand = true;
        }
        int numberOfTabs = tabHost.getTabWidget().getChildCount();

        Resources r = getResources();
        if(!isLand){
            if(numberOfTabs > 4) {
                for (int i = 0; i < numberOfTabs; i++) {
                    tabHost.getTabWidget().getChildAt(i).getLayoutParams().width = display.getWidth() / 4;
                }
            } else {
                for (int i = 0; i < numberOfTabs; i++) {
                    tabHost.getTabWidget().getChildAt(i).getLayoutParams().width = display.getWidth() / numberOfTabs;
                }
            }
            // After 100 ms this jumps to the far right; the 500 ms runnables posted by the callers
            // then smooth-scroll back to the left for any tab but 4.
            if(tabHost.getCurrentTab() != 4) {
                hsScroll.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (tabHost == null || hsScroll == null) return;
                        Log.e("TEST", "tabHost.getTabWidget().getWidth() = " + tabHost.getTabWidget().getWidth());
                        hsScroll.scrollTo(tabHost.getTabWidget().getWidth(), 0);
                    }

                }, 100);
            }
        } else {
            for (int i = 0; i < numberOfTabs; i++) {
                // Example: at 800x480 with five tabs, (800 - 3) / 5 = 159 each; at 1196x720, 1196
                // / 5 - 1 = 238; at other sizes 10 pixels are subtracted first. Integer division
                // drops the remainder.
                if ((r.getDisplayMetrics().widthPixels == 480 && r.getDisplayMetrics().heightPixels == 800) || (r.getDisplayMetrics().widthPixels == 800 && r.getDisplayMetrics().heightPixels == 480)
                        || (r.getDisplayMetrics().widthPixels == 320 && r.getDisplayMetrics().heightPixels == 480) || (r.getDisplayMetrics().widthPixels == 480 && r.getDisplayMetrics().heightPixels == 320)){
                    tabHost.getTabWidget().getChildAt(i).getLayoutParams().width = (display.getWidth() - 3) / numberOfTabs;
                } else if ((r.getDisplayMetrics().widthPixels == 240 && r.getDisplayMetrics().heightPixels == 320) || (r.getDisplayMetrics().widthPixels == 320  && r.getDisplayMetrics().heightPixels == 240)
                        || (r.getDisplayMetrics().widthPixels == 360 && r.getDisplayMetrics().heightPixels == 480) || (r.getDisplayMetrics().widthPixels == 480 && r.getDisplayMetrics().heightPixels == 360)) {
                    tabHost.getTabWidget().getChildAt(i).getLayoutParams().width = display.getWidth() / numberOfTabs;
                } else if ((r.getDisplayMetrics().widthPixels == 1196 && r.getDisplayMetrics().heightPixels == 720)) {
                    tabHost.getTabWidget().getChildAt(i).getLayoutParams().width = display.getWidth() / numberOfTabs - 1;
                } else {
                    tabHost.getTabWidget().getChildAt(i).getLayoutParams().width = (display.getWidth() - 10) / numberOfTabs;
                }
            }
        }
    }
    
    /**
     * Returns false without calling super, so the views in this window add no text to the event.
     */
    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        return false;
    }

    /**
     * Set on every initTabSize call.
     */
    private Display display;

    @Override
    public void onTabChanged(String s) {
        boolean isLand = false;
        if(getApplicationContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLand = true;
        }

        // The tag s is the localized tab title used in addTab. If the child activity does not
        // exist yet this returns null, and everything below, including saving and title colours,
        // is skipped.
        activity = getLocalActivityManager().getActivity(s);
        if (activity != null) {
            activity.onWindowFocusChanged(true);

            // The click sound plays only in portrait and only while the selected tab view holds
            // focus.
            if(tabHost.getCurrentTabView().findFocus() != null) {
                if (!isLand) {
                    tabHost.getCurrentTabView().playSoundEffect(SoundEffectConstants.CLICK);
                }
            }
            if (mConfiguration != null) {
                activity.onConfigurationChanged(mConfiguration);
            }
            // The flags take priority over the real selection: DeskClockChanged stores 4 and
            // TimerResumed stores 3, and each is cleared once used. For example, tapping stopwatch
            // (2) while DeskClockChanged is true stores 4, so the next resume shows the desk
            // clock.
            try{
                pref = getSharedPreferences("ClocksTabStatus", 0);
                ed = pref.edit();
                ed.putBoolean("LocaleChanged", true);
                if(pref.getBoolean("DeskClockChanged",true) == true)
                {
                    ed.putInt("CurrentTab", 4);
                    ed.putBoolean("DeskClockChanged",false);
                }
                else if(pref.getBoolean("TimerResumed",true) == true)
                {
                    ed.putInt("CurrentTab", 3);
                    ed.putBoolean("TimerResumed",false);
                }
                else
                    ed.putInt("CurrentTab", tabHost.getCurrentTab());
                ed.commit();
            }catch (Exception e) {
                Log.e("ClockPackage", e.toString());
            }


            // Hard-coded to the five tabs added in onCreate; it must change if tabs are added or
            // removed.
            final int numTabs = 5;
            TextView tv;
            int title_id = android.R.id.title;
            for (int i = 0; i < numTabs; i++)
            {
                tv = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(title_id);
                tv.setTextColor(getResources().getColor(R.color.tab_widget_unselect));
                tv.setShadowLayer(0,0,0,Color.BLACK);
            }
            tv = (TextView) tabHost.getTabWidget().getChildAt(tabHost.getCurrentTab()).findViewById(title_id);
            tv.setTextColor(getResources().getColor(R.color.tab_widget_select));
            tv.setShadowLayer(2, 1, 1, Color.BLACK);
            // Same scroll rule as the delayed runnables, but run at once, since layout is already
            // done here.
            if(tabHost.getCurrentTab() != 4) {
                hsScroll.smoothScrollTo(0, 0);
            } else {
                hsScroll.smoothScrollTo(tabHost.getTabWidget().getWidth(), 0);
            }
        }
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        deleteReceiver();

        // numActivities of the top task equal to 1 means this is the only activity in the task;
        // get(0) needs at least one running task in the list.
        ActivityManager actManager = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
        int tasksize = actManager.getRunningTasks(1).get(0).numActivities;

        if (tasksize == 1)	{
            CityManager.removeCity();
        }

        // Clearing the static fields stops the finished activity and its children from being kept
        // alive through them.
        if (mFadeLayout != null)
            mFadeLayout = null;
        if (act != null)
            act = null;
        if (activity != null)
            activity = null;
        if (tabHost == getTabHost()) {
            tabHost = null;
            hsScroll = null;
        }
        System.gc();
    }

    private void initReceiver() {
        // Only locale changes are received.
        filter = new IntentFilter();
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);
        registerReceiver(mIntentReceiver, filter, null, null);
    }

    private void deleteReceiver() {
        // The null check makes a second call do nothing instead of unregistering twice.
        if (mIntentReceiver != null) {
            unregisterReceiver(mIntentReceiver);
            mIntentReceiver = null;
        }
    }

    private class IntentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Records the locale change and the current tab, so that onResume and
            // onConfigurationChanged select that tab again.
            pref = getSharedPreferences("ClocksTabStatus", 0);
            ed = pref.edit();
            ed.putBoolean("LocaleChanged", true);
            ed.putInt("CurrentTab", tabHost.getCurrentTab());
            ed.commit();
        }
    }
}
