/*
 * Shows a firing alarm on the sub screen, letting the user dismiss or snooze it through sliding
 * tabs, and dismissing it when Home or Back is released. onCreate reads the alarm from the
 * launching intent, inflates the layout and binds views through findViews. It then splits on the
 * cover-screen feature: with it, a background preview, Spotify details, a weather icon and a
 * styled clock are set up; without it, a gradient view fills the background and the large clock,
 * date and name are hidden. The Spotify fields are shared by onCreate, setupSpotifyViews and
 * updateSpotifyInfo, and the receiver registered in onCreate is released in onDestroy.
 */
package com.sec.android.app.clockpackage.alarm.activity;

import background.AlarmDefaults;
import background.BackgroundItem;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.lifecycle.ViewModelProvider;

import clockstyle.ClockStyle;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sec.android.app.clockpackage.alarm.model.Alarm;
import com.sec.android.app.clockpackage.alarm.model.AlarmBase;
import com.sec.android.app.clockpackage.alarm.model.AlarmItem;
import com.sec.android.app.clockpackage.alarm.model.SpotifyItem;
import com.sec.android.app.clockpackage.alarmbackground.model.BackgroundRepository;
import com.sec.android.app.clockpackage.alarmbackground.utils.BackgroundColorUtils;
import com.sec.android.app.clockpackage.alarmbackground.utils.BackgroundUtils;
import com.sec.android.app.clockpackage.alarmbackground.utils.BgStartedFrom;
import com.sec.android.app.clockpackage.alarmbackground.utils.BgSubType;
import com.sec.android.app.clockpackage.common.util.Feature;
import com.sec.android.app.clockpackage.common.util.AnalyticsLogger;
import com.sec.android.app.clockpackage.common.util.AnnouncementUtil;
import com.sec.android.app.clockpackage.common.util.AppLog;
import com.sec.android.app.clockpackage.common.util.BroadcastHelper;
import com.sec.android.app.clockpackage.common.util.ClockUtilsBase;
import com.sec.android.app.clockpackage.common.util.NotificationUtils;
import com.sec.android.app.clockpackage.commonalert.view.AlertSlidingTab;
import com.sec.android.app.clockpackage.commonalert.view.GradientBgView;

import fonts.FontLoader;

import helper.AlertHelper;
import helper.SpotifyHelper;

import launch.ExternalAppLauncher;

import preview.PreviewController;
import preview.PreviewControllerFactory;
import preview.VideoPreviewController;

import com.sec.android.app.clockpackage.R;

import alert.AlertActivityBase;
import alert.CoverController;
import alert.SpotifyReceiver;

import transform.CornerRadiusTransformation;

import viewmodel.ClockStyleViewModel;

import weather.WeatherIconHelper;

public class AlarmAlertSubScreenB2Activity extends AlertActivityBase {
    /**
     * Set once by addBackgroundView; a non-null value makes later calls return at once, so at most
     * one background view is added.
     */
    public View bgView;
    /**
     * Set to this activity in onCreate; the Spotify methods assign it again if it is still null,
     * so they never read a null context.
     */
    public Context context;
    /**
     * Read from the offlineModeExtra extra only for Spotify-sound alarms on the cover UI;
     * setupSpotifyViews turns it into the offline status text.
     */
    public boolean isOfflineMode;
    /**
     * Status line handed to CoverController.showSpotifyInfo; setupSpotifyViews sets it to an
     * offline, fallback or direct-boot message, and the direct-boot message wins because it is
     * applied last.
     */
    public String spotifyStatusText;
    /**
     * Title, subtitle and image URL come from intent extras when hasSpotifyMetadata is true;
     * otherwise updateSpotifyInfo derives them from the alarm's Spotify URI.
     */
    public String spotifyTitle;
    public String spotifySubText;
    public String spotifyImageUrl;
    public GradientBgView gradientBgView;
    public SpotifyReceiver spotifyReceiver;
    public int finishDelay = 5000;
    public boolean keepUntilEnd = false;
    /**
     * True only when a spotify_title extra was present; it selects intent metadata over
     * URI-derived metadata and decides whether the Spotify icon and logo become visible.
     */
    public boolean hasSpotifyMetadata = false;
    /**
     * Created with no looper argument, so it posts to the looper of the thread that constructed
     * the activity.
     */
    public final Handler handler = new Handler();
    /**
     * Ends the activity when run, for example when posted on handler.
     */
    public final Runnable finishRunnable = this::finish;

    @Override
    public void onCreate(Bundle bundle) {
        // Acquired before super.onCreate, so it is already held for all of the setup that follows.
        acquireWakeLock("AlarmAlertSubScreenB2Activity", 300000);
        super.onCreate(bundle);
        initWindowFlags();
        context = this;
        BaseBundle extras = getIntent().getExtras();
        // Falls back to the generic alarm string only when the alarm name is null; an empty name
        // still replaces it, because only null is checked.
        String alarmName = getResources().getString(R.string.alarm);
        // Must run before anything that reads alarmItem, including the snooze check inside
        // findViews.
        alarmItem.readFromIntent(getIntent());
        String name = alarmItem.name;
        if (name != null) {
            alarmName = name;
        }
        if (extras != null) {
            // Keeps its inherited value when the intent has no extras; a missing key reads as
            // false.
            isSpotifyTypeAlarm = extras.getBoolean("com.samsung.sec.android.clockpackage.alarm.IS_SPOTIFY_TYPE_ALARM");
        }
        AppLog.secInfo("AlarmAlertSubScreenB2Activity", "onCreate isSnooze : " + !alarmItem.isSnoozeDisabled() + "AlarmName : " + alarmName);
        // The layout has to be set before findViews, which binds every view that the rest of
        // onCreate touches.
        setContentView(R.layout.alarm_alert_b2_sub_screen_layout);
        findViews();
        initSlidingTabs();
        initAlarmName(alarmName);
        // Cover UI plays a preview inside the background frame layout through a PreviewController;
        // other UI inserts a gradient view behind all content.
        if (rootLayout != null) {
            if (Feature.isCoverScreenUi()) {
                startPreview();
            } else {
                addBackgroundView();
            }
        }
        if (Feature.isNewNumberFont()) {
            Typeface typeface = Typeface.DEFAULT;
            // A cover clock still using Typeface.DEFAULT keeps it; any other typeface is replaced
            // by the numeric font at weight 400.
            if (!coverTimeClock.getTypeface().equals(typeface)) {
                coverTimeClock.setTypeface(Typeface.create(getResources().getFont(R.font.newsecnum400regular), 400, false));
            }
        }
        if (Feature.isCoverScreenUi()) {
            // Visibility 8 is View.GONE: the cover UI hides the small clock and name and uses the
            // larger clock, date and name views instead.
            coverTimeClock.setVisibility(8);
            subScreenAlarmNameView.setVisibility(8);
            // Registered before the metadata is read and paired with unregisterSpotifyReceiver in
            // onDestroy.
            registerSpotifyReceiver();
            if (alarmItem.isSpotifySound() && extras != null) {
                spotifyTitle = extras.getString("spotify_title");
                spotifySubText = extras.getString("spotify_sub_text");
                spotifyImageUrl = extras.getString("spotify_image_url_text");
                isOfflineMode = extras.getBoolean("offlineModeExtra");
                // The title alone marks the intent metadata as present; the subtitle and image URL
                // may still be null.
                if (spotifyTitle != null) {
                    hasSpotifyMetadata = true;
                } else {
                    hasSpotifyMetadata = false;
                }
            }
            // Order matters: showAlarmName runs after setupClockView, so its hidden-name text
            // overwrites the name that applyAlarmNameStyle put in alarmNameView.
            setupSpotifyViews();
            setBixbyWeatherInfo();
            setupClockView();
            showAlarmName(alarmName, alarmNameView);
        } else {
            // Outside the cover UI the large clock, date and name views are removed from the
            // layout with View.GONE.
            currentTimeClock.setVisibility(8);
            currentDateClock.setVisibility(8);
            alarmNameView.setVisibility(8);
        }
        registerAlertListeners(this, this);
        if (getWindow() != null && getWindow().getDecorView() != null) {
            if (Feature.isCoverScreenUi()) {
                // 1026 is SYSTEM_UI_FLAG_FULLSCREEN plus SYSTEM_UI_FLAG_HIDE_NAVIGATION; together
                // with setDecorFitsSystemWindows(false) and cutout mode 3 (ALWAYS), the cover
                // layout draws under the system bars and into the cutout.
                getWindow().getDecorView().setSystemUiVisibility(1026);
                getWindow().setDecorFitsSystemWindows(false);
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                attributes.layoutInDisplayCutoutMode = 3;
                getWindow().setAttributes(attributes);
            } else {
                // Outside the cover UI only the navigation bar is hidden, with flag 2.
                getWindow().getDecorView().setSystemUiVisibility(2);
            }
        }
    }

    @Override
    public void onDestroy() {
        AppLog.info("AlarmAlertSubScreenB2Activity", "onDestroy()");
        // The alert is released before the receiver is unregistered; unregisterSpotifyReceiver
        // also copes with a receiver that is null or no longer registered.
        releaseAlert();
        unregisterSpotifyReceiver();
        super.onDestroy();
    }

    /**
     * Binds the views to base-class fields. It only ever shows the snooze tab; when snooze is
     * disabled the tab keeps whatever visibility the layout gives it.
     */
    public void findViews() {
        rootLayout = (ConstraintLayout) findViewById(R.id.alarm_b2_sub_screen_root_layout);
        coverTimeClock = (TextClock) findViewById(R.id.alarm_alert_current_time_cover);
        subScreenAlarmNameView = (TextView) findViewById(R.id.alarm_b2_sub_screen_alarm_name);
        currentTimeClock = (TextClock) findViewById(R.id.alarm_alert_current_time);
        currentDateClock = (TextClock) findViewById(R.id.current_date);
        alarmNameView = (TextView) findViewById(R.id.alarm_alert_name);
        continuePlayingStub = (ViewStub) findViewById(R.id.sub_screen_continue_playing_spotify_stub);
        showAlarmNameStub = (ViewStub) findViewById(R.id.vs_show_alarm_name_btn);
        topArea = findViewById(R.id.b2_sub_screen_top_area);
        dismissTextView = (TextView) findViewById(R.id.alarm_b2_sub_screen_dismiss_textview);
        snoozeTextView = (TextView) findViewById(R.id.alarm_b2_sub_screen_snooze_textview);
        dismissTab = (AlertSlidingTab) findViewById(R.id.alarm_b2_sub_screen_alert_dismiss);
        snoozeTab = (AlertSlidingTab) findViewById(R.id.alarm_b2_sub_screen_alert_snooze);
        if (!alarmItem.isSnoozeDisabled()) {
            snoozeTab.setVisibility(0);
        }
    }

    /**
     * Does nothing for a null or empty name. With an alarm item present, it shows the hidden-name
     * text and a button that opens the clock app, but only when notifications are blocked or the
     * firing-alarm channel has importance 0; otherwise the earlier text stays. Without an alarm
     * item, the sub-screen name view gets the generic alarm string.
     */
    public final void showAlarmName(String str, TextView textView) {
        if (str != null && !str.isEmpty()) {
            if (alarmItem != null) {
                if (NotificationUtils.isBlocked(context) || NotificationUtils.getChannelImportance(context, "notification_channel_firing_alarm_and_timer") == 0) {
                    textView.setText(R.string.alarm_name_hidden);
                    ViewStub viewStub = showAlarmNameStub;
                    if (viewStub != null) {
                        // A ViewStub removes itself from the hierarchy when inflated, so this can
                        // succeed only once; onCreate calls showAlarmName a single time.
                        showAlarmNameButton = viewStub.inflate();
                        showAlarmNameButton.setOnClickListener(this::launchHiddenAlarm);
                        return;
                    }
                    return;
                }
                return;
            }
            subScreenAlarmNameView.setText(R.string.alarm);
        }
    }

    /**
     * Opens the clock app's main activity on tab 0 with the hidden alarm's id, clearing any
     * existing task. The alert is dismissed through dismissBeforeLaunch before the launch.
     */
    private void launchHiddenAlarm(View view) {
        AppLog.info("AlarmAlertSubScreenB2Activity", "Launch Clock To Show Hidden Alarm");
        ComponentName componentName = new ComponentName("com.sec.android.app.clockpackage", "com.sec.android.app.clockpackage.ClockPackage");
        Intent intent = new Intent();
        intent.putExtra("clockpackage.select.tab", 0);
        intent.putExtra("hidden", true);
        intent.putExtra("hidden_alarm_id", alarmItem.id);
        intent.addCategory("android.intent.category.LAUNCHER");
        // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
        intent.setFlags(268468224);
        intent.setComponent(componentName);
        dismissBeforeLaunch();
        AlertHelper.launchIntent(intent, context);
    }

    private void onWeatherIconClick(View view) {
        AppLog.debug("AlarmAlertSubScreenB2Activity", "weatherIcon onClick");
        // Stores stop reason 7 before dismissing, then launches the weather app once the alarm is
        // dismissed.
        Alarm.stopReason = 7;
        dismissAlarm();
        ExternalAppLauncher.launchWeather(context);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        if (keyEvent != null) {
            // Action 1 is KeyEvent.ACTION_UP, so a press dismisses on release only and does not
            // act on both down and up.
            int isUp = keyEvent.getAction() != 1 ? 0 : 1;
            AppLog.info("AlarmAlertSubScreenB2Activity", "dispatchKeyEvent action = " + keyEvent.getAction());
            AppLog.info("AlarmAlertSubScreenB2Activity", "event.getKeyCode() = " + keyEvent.getKeyCode());
            if (isUp != 0) {
                int keyCode = keyEvent.getKeyCode();
                // KEYCODE_HOME or KEYCODE_BACK
                if (keyCode == 3 || keyCode == 4) {
                    String detail = getKeyEventDetail(keyEvent.getKeyCode());
                    if (Feature.isCoverScreenUi()) {
                        // On the cover UI the press is logged under event 3045 with a screen id
                        // that differs for Spotify alarms, and the detail comes from
                        // getKeyEventDetail for the key code.
                        String str = isSpotifyTypeAlarm ? "161" : "160";
                        AnalyticsLogger.insertEventLog(str, "3045", detail);
                    }
                    dismissAlarm();
                }
            }
        }
        // The event is always passed on to super, so normal key handling continues after the
        // dismissal.
        return super.dispatchKeyEvent(keyEvent);
    }

    /**
     * Synchronized and guarded by bgView, so repeated or concurrent calls add at most one view.
     */
    public synchronized void addBackgroundView() {
        if (bgView != null) {
            return;
        }
        gradientBgView = new GradientBgView(this);
        bgView = gradientBgView;
        // Index 0 places the gradient behind every existing child, and the -1 sizes are
        // MATCH_PARENT.
        rootLayout.addView(bgView, 0, new ViewGroup.LayoutParams(-1, -1));
        bgView.setId(R.id.alert_bg_view);
        ConstraintSet constraintSet = new ConstraintSet();
        // Cloned after the view is added and given its id, so the set includes the new view.
        constraintSet.clone(rootLayout);
        constraintSet.f(rootLayout.getId());
        constraintSet.connect(rootLayout.getId(), 6, rootLayout.getId(), 6);
        constraintSet.connect(rootLayout.getId(), 3, rootLayout.getId(), 3);
        constraintSet.connect(rootLayout.getId(), 4, rootLayout.getId(), 4);
        constraintSet.connect(rootLayout.getId(), 7, rootLayout.getId(), 7);
        constraintSet.applyTo(rootLayout);
    }

    /**
     * Replaces the alarm's background with the default preload type and id, initializing the
     * defaults first if BackgroundUtils reports them uninitialized. startPreview then rebuilds the
     * preview intent from these values.
     */
    public void refreshAlarmBackground() {
        if (!BackgroundUtils.isInitialized(context)) {
            AlarmDefaults.init(context);
        }
        this.alarmItem.bgPreloadType = AlarmDefaults.getDefaultPreloadType(context);
        AlarmItem alarm = this.alarmItem;
        alarm.bgId = AlarmDefaults.getDefaultBgId(context, alarm.getBgCategory());
        startPreview();
    }

    /**
     * Date visibility and size come from the clock style. Size uses unit 0
     * (TypedValue.COMPLEX_UNIT_PX) because getDimension already returns pixels. Text is dark on a
     * light background and white otherwise, the same rule used for the time and name.
     */
    public final void applyDateStyle(ClockStyle clockStyle) {
        currentDateClock.setVisibility(clockStyle.getDateVisibility());
        currentDateClock.setTextSize(0, context.getResources().getDimension(clockStyle.getSubTextSize()));
        TextView textView = currentDateClock;
        Resources resources = getResources();
        AlarmBase alarm = this.alarmItem;
        textView.setTextColor(resources.getColor(BackgroundColorUtils.isLightBackground(alarm.bgPreloadType, alarm.bgId) ? R.color.alarm_text_color_light_bg : R.color.white, null));
    }

    /**
     * The layout's text stays when the alarm has no name. Alignment and size follow the style,
     * padding is horizontal only, and the colour follows the light-background rule.
     */
    public final void applyAlarmNameStyle(ClockStyle clockStyle) {
        if (this.alarmItem.name != null && !this.alarmItem.name.isEmpty()) {
            alarmNameView.setText(this.alarmItem.name);
        }
        int dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.clock_panel_alarm_name_padding_horizontal);
        alarmNameView.setTextAlignment(clockStyle.getNameTextAlignment());
        alarmNameView.setTextSize(0, context.getResources().getDimension(clockStyle.getSubTextSize()));
        alarmNameView.setPadding(dimensionPixelSize, 0, dimensionPixelSize, 0);
        TextView textView = alarmNameView;
        Resources resources = getResources();
        AlarmBase alarm = this.alarmItem;
        textView.setTextColor(resources.getColor(BackgroundColorUtils.isLightBackground(alarm.bgPreloadType, alarm.bgId) ? R.color.alarm_text_color_light_bg : R.color.white, null));
    }

    /**
     * In these connect calls 3, 4, 6 and 7 are ConstraintSet TOP, BOTTOM, START and END, and 0 is
     * PARENT_ID. Index 1 places the date after the time's end, sharing its top and bottom. Index 0
     * centres the time between the parent edges. Any other index stacks the date above a
     * full-width time. Indexes 1 and other place the name below the time.
     */
    public final void applyTimeLayout() {
        ConstraintLayout constraintLayout = (ConstraintLayout) findViewById(R.id.clock_item_layout);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayout);
        if (alarmItem.clockStyleIndex == 1) {
            constraintSet.G(R.id.alarm_alert_current_time, -2);
            constraintSet.connect(R.id.alarm_current_date_layout, 6, R.id.alarm_alert_current_time, 7);
            constraintSet.connect(R.id.alarm_current_date_layout, 3, R.id.alarm_alert_current_time, 3);
            constraintSet.connect(R.id.alarm_current_date_layout, 4, R.id.alarm_alert_current_time, 4);
            constraintSet.connect(R.id.alarm_alert_name, 3, R.id.alarm_alert_current_time, 4);
            constraintSet.connect(R.id.alarm_alert_current_time, 6, 0, 6);
            constraintSet.H(R.id.alarm_alert_current_time, 6, AnalyticsLogger.dpToPx(getApplicationContext(), 24));
            constraintSet.H(R.id.alarm_current_date_layout, 6, AnalyticsLogger.dpToPx(getApplicationContext(), 3));
            constraintSet.H(R.id.alarm_current_date_layout, 3, AnalyticsLogger.dpToPx(getApplicationContext(), 0));
            constraintSet.H(R.id.alarm_alert_name, 3, AnalyticsLogger.dpToPx(getApplicationContext(), 0));
        } else if (alarmItem.clockStyleIndex == 0) {
            constraintSet.connect(R.id.alarm_alert_current_time, 6, 0, 6);
            constraintSet.connect(R.id.alarm_alert_current_time, 7, 0, 7);
            constraintSet.connect(R.id.alarm_current_date_layout, 7, 0, 7);
        } else {
            constraintSet.connect(R.id.alarm_current_date_layout, 4, R.id.alarm_alert_current_time, 3);
            constraintSet.connect(R.id.alarm_current_date_layout, 7, 0, 7);
            constraintSet.connect(R.id.alarm_current_date_layout, 6, 0, 6);
            constraintSet.connect(R.id.alarm_alert_current_time, 6, 0, 6);
            constraintSet.connect(R.id.alarm_alert_current_time, 3, R.id.alarm_current_date_layout, 4);
            constraintSet.H(R.id.alarm_alert_current_time, 3, AnalyticsLogger.dpToPx(getApplicationContext(), 0));
            constraintSet.connect(R.id.alarm_alert_current_time, 7, 0, 7);
            constraintSet.connect(R.id.alarm_alert_name, 3, R.id.alarm_alert_current_time, 4);
        }
        // Applied to the layout's current params, which setupClockView has already set on the time
        // view.
        constraintSet.applyTo(constraintLayout);
    }

    /**
     * Shows a tappable weather icon only when the briefing is enabled, AlertHelper's weather code
     * is not 999 and the icon index is not 115. Each early exit logs its own numbered return so
     * the cause can be told apart.
     */
    public void setBixbyWeatherInfo() {
        AppLog.info("AlarmAlertSubScreenB2Activity", "setBixbyBriefingWeatherInfo");
        if (!alarmItem.isBixbyBriefingEnabled() || AlertHelper.weatherCode == 999) {
            AppLog.info("AlarmAlertSubScreenB2Activity", "setBixbyBriefingWeatherInfo return 1");
            return;
        }
        Context context = this.context;
        if (context == null) {
            AppLog.info("AlarmAlertSubScreenB2Activity", "setBixbyBriefingWeatherInfo return 2");
            return;
        }
        int iconIndex = WeatherIconHelper.getIconIndex(AlertHelper.weatherCode, AlertHelper.weatherDayType);
        if (iconIndex == 115) {
            AppLog.info("AlarmAlertSubScreenB2Activity", "setBixbyBriefingWeatherInfo return 3");
            return;
        }
        ImageView imageView = (ImageView) findViewById(R.id.alarm_weather_icon);
        if (imageView != null) {
            imageView.setVisibility(0);
            WeatherIconHelper.setWeatherIcon(this.context, imageView, iconIndex, AlertHelper.weatherDayType, true);
            // A tap dismisses the alarm and opens the weather app through onWeatherIconClick.
            imageView.setOnClickListener(this::onWeatherIconClick);
        }
    }

    /**
     * Reuses an existing receiver object instead of creating a second, then registers it through
     * BroadcastHelper for metadata updates, errors and offline-mode changes.
     */
    public final void registerSpotifyReceiver() {
        if (this.spotifyReceiver == null) {
            this.spotifyReceiver = new SpotifyReceiver(this);
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.sec.android.app.clockpackage.intent.action.ACTION_SPOTIFY_METADATA_UPDATE");
        intentFilter.addAction("com.sec.android.app.clockpackage.intent.action.ACTION_SPOTIFY_ERROR");
        intentFilter.addAction("com.samsung.sec.android.clockpackage.alarm.SPOTIFY_OFFLINE_MODE_CHANGE");
        BroadcastHelper.getInstance(context).register(this.spotifyReceiver, intentFilter);
    }

    /**
     * Unregistering a receiver that is not registered raises IllegalArgumentException, which is
     * logged and swallowed. The field is cleared either way, so a second call does nothing.
     */
    public void unregisterSpotifyReceiver() {
        if (this.spotifyReceiver != null) {
            try {
                BroadcastHelper.getInstance(context).unregister(this.spotifyReceiver);
            } catch (IllegalArgumentException e) {
                AppLog.error("AlarmAlertSubScreenB2Activity", "Exception : " + e.toString());
            }
            this.spotifyReceiver = null;
        }
    }

    /**
     * Runs only for Spotify-type alarms that AnnouncementUtil does not report as restricted.
     * Without intent metadata, the title, subtitle and image URL are read from the alarm's Spotify
     * URI.
     */
    public void updateSpotifyInfo() {
        if (context == null) {
            context = this;
        }
        if (isSpotifyTypeAlarm && !AnnouncementUtil.isRestricted(context)) {
            if (!hasSpotifyMetadata) {
                spotifyTitle = SpotifyItem.getTitle(alarmItem.spotifyUri);
                spotifySubText = SpotifyItem.getSubText(alarmItem.spotifyUri);
                spotifyImageUrl = SpotifyItem.getImageUrl(alarmItem.spotifyUri);
            }
            ImageView imageView = (ImageView) findViewById(R.id.spotify_img_icon);
            View view = continuePlayingStub;
            if (view != null && view.isInLayout()) {
                ((TextView) findViewById(R.id.spotify_alert_continue_title)).setText(spotifyTitle);
                ((TextView) findViewById(R.id.spotify_alert_continue_subtitle)).setText(spotifySubText);
            }
            if (imageView != null) {
                // The placeholder is set first, so the icon shows it whenever there is no URL or
                // no network.
                imageView.setImageResource(R.drawable.ic_music_placeholder);
                if (!TextUtils.isEmpty(spotifyImageUrl) && SpotifyHelper.isNetworkAvailable(context)) {
                    int dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.alarm_spotify_data_imageview_radius);
                    // The request is 140 by 140 pixels and rounded by CornerRadiusTransformation
                    // using the spotify radius dimen; the continue-playing backdrop gets the same
                    // URL without rounding.
                    Glide.with(context).load(spotifyImageUrl).apply(((RequestOptions) ((RequestOptions) new RequestOptions().override(140, 140)).T(R.drawable.ic_music_placeholder)).c0(new CornerRadiusTransformation(dimensionPixelSize))).into(imageView);
                    if (continuePlayingStub.isInLayout()) {
                        Glide.with(context).load(spotifyImageUrl).into((ImageView) findViewById(R.id.continue_spotify_layout_background));
                    }
                }
                // Builds the accessibility label: title "Song" and subtitle "Artist" give "Song,
                // Artist", and an empty or null subtitle leaves just the title.
                StringBuilder builder = new StringBuilder();
                builder.append(spotifyTitle);
                String str = spotifySubText;
                if (str != null && !str.isEmpty()) {
                    builder.append(',');
                    builder.append(' ');
                    builder.append(spotifySubText);
                }
                imageView.setContentDescription(builder);
                // Reached only when the Spotify icon view exists in the layout.
                CoverController.showSpotifyInfo(this, isSpotifyTypeAlarm, hasSpotifyMetadata, spotifyTitle, spotifySubText, spotifyStatusText);
            }
        }
    }

    /**
     * Returns at once while a call is ringing. For Spotify-type alarms, offline mode sets the
     * offline status, and present metadata reveals the icon and logo. For a Spotify sound in
     * fallback, the icon and logo are hidden and SpotifyHelper picks the status. A locked
     * direct-boot device overrides any status before everything is passed to CoverController.
     */
    public void setupSpotifyViews() {
        if (Alarm.isCallRinging) {
            return;
        }
        if (context == null) {
            context = this;
        }
        if (isSpotifyTypeAlarm) {
            if (alarmItem.isSpotifySound() && isOfflineMode) {
                spotifyStatusText = context.getResources().getString(R.string.spotify_offline_mode);
            }
            if (hasSpotifyMetadata) {
                findViewById(R.id.spotify_img_icon).setVisibility(0);
                findViewById(R.id.alarm_spotify_logo).setVisibility(0);
            }
        } else if (alarmItem.isSpotifySound() && alarmItem.isSpotifyFallback()) {
            findViewById(R.id.spotify_img_icon).setVisibility(8);
            findViewById(R.id.alarm_spotify_logo).setVisibility(8);
            spotifyStatusText = SpotifyHelper.getStatusText(context, isOfflineMode);
        }
        if (AnnouncementUtil.isDirectBootEnabled(context) && !AnnouncementUtil.isUserUnlocked(context)) {
            spotifyStatusText = context.getResources().getString(R.string.alarm_alert_direct_boot_mode);
        }
        CoverController.showSpotifyInfo(this, isSpotifyTypeAlarm, hasSpotifyMetadata, spotifyTitle, spotifySubText, spotifyStatusText);
    }

    /**
     * Picks the ClockStyle at the alarm's clockStyleIndex from a view model scoped to this
     * activity, switching it to cover mode before reading the styles. The width is wrap_content
     * (-2) for index 1, matching the side-by-side layout in applyTimeLayout; otherwise it is the
     * style's fixed width.
     */
    public void setupClockView() {
        ClockStyleViewModel viewModel = (ClockStyleViewModel) new ViewModelProvider(this).get(ClockStyleViewModel.class);
        viewModel.setCoverMode(true);
        ClockStyle clockStyle = (ClockStyle) viewModel.getClockStyles().get(this.alarmItem.clockStyleIndex);
        int dimensionPixelSize = this.alarmItem.clockStyleIndex == 1 ? -2 : context.getResources().getDimensionPixelSize(clockStyle.getTimeWidth());
        Typeface typeface = ClockUtilsBase.getTimeTypeface(context);
        // When the default font style is active, the style's own time font replaces the typeface
        // from ClockUtilsBase.
        if (Typeface.semIsDefaultFontStyle()) {
            typeface = FontLoader.getFont(context, clockStyle.getTimeFont());
        }
        ViewGroup.MarginLayoutParams layoutParams = new ConstraintLayout.LayoutParams(dimensionPixelSize, -2);
        layoutParams.topMargin = context.getResources().getDimensionPixelSize(R.dimen.clock_panel_alarm_name_margin_vertical_b5);
        currentTimeClock.setLayoutParams(layoutParams);
        currentTimeClock.setTypeface(typeface);
        currentTimeClock.setTextAlignment(clockStyle.getTimeTextAlignment());
        currentTimeClock.setTextSize(0, context.getResources().getDimension(clockStyle.getTimeTextSize()));
        currentTimeClock.setFormat12Hour(context.getResources().getString(clockStyle.getFormat12Hour()));
        currentTimeClock.setFormat24Hour(context.getResources().getString(clockStyle.getFormat24Hour()));
        TextView textView = currentTimeClock;
        Resources resources = getResources();
        AlarmBase alarm = this.alarmItem;
        textView.setTextColor(resources.getColor(BackgroundColorUtils.isLightBackground(alarm.bgPreloadType, alarm.bgId) ? R.color.alarm_text_color_light_bg : R.color.white, null));
        // Runs after setLayoutParams because ConstraintSet.clone copies the children's current
        // params, and params set later would discard the constraints.
        applyTimeLayout();
        applyDateStyle(clockStyle);
        applyAlarmNameStyle(clockStyle);
    }

    /**
     * Writes the background description into the activity's launching intent and hands that intent
     * to PreviewControllerFactory. Preload type 1 is sent with the preset subtype and no
     * repository lookup. For any other type, a missing item or a URI that is not valid calls
     * refreshAlarmBackground, which switches to the defaults and calls startPreview again.
     */
    public void startPreview() {
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.background_frame_layout);
        // getIntent is modified in place, so these extras stay on the activity's intent.
        Intent intent = getIntent();
        intent.putExtra("is_cover", true);
        intent.putExtra("is_preload", this.alarmItem.bgPreloadType);
        intent.putExtra("_id", this.alarmItem.bgId);
        intent.putExtra("alarm_bg_started_from", BgStartedFrom.SUB_SCREEN.getValue());
        AlarmBase alarm = this.alarmItem;
        if (alarm.bgPreloadType != 1) {
            BackgroundItem item = BackgroundRepository.getItem(alarm.bgId, context);
            if (item == null) {
                AppLog.debug("AlarmAlertSubScreenB2Activity", "Selected alarmBgItemEntity deleted");
                refreshAlarmBackground();
                return;
            } else if (!BackgroundUtils.isValid(BackgroundUtils.resolve(context, Uri.parse(item.getUri())))) {
                AppLog.debug("AlarmAlertSubScreenB2Activity", "Selected alarmBgItemEntity uri is not valid");
                refreshAlarmBackground();
                return;
            } else {
                intent.putExtra("uri", Uri.parse(item.getUri()));
                // Videos and animated items get the motion subtype; every other item gets the
                // image subtype.
                if (!item.isVideo() && !item.isAnimated()) {
                    intent.putExtra("subType", BgSubType.INSTANCE.image());
                } else {
                    intent.putExtra("subType", BgSubType.INSTANCE.motion());
                }
            }
        } else {
            intent.putExtra("subType", BgSubType.INSTANCE.preset());
        }
        // Any exception from creating, attaching or muting the controller is caught and only
        // logged, so the rest of onCreate still runs.
        try {
            PreviewController controller = PreviewControllerFactory.create(context, intent, this, null);
            controller.attach(frameLayout);
            // A silent alarm with vibration enabled has the preview's sound turned off.
            if (this.alarmItem.isSilent(context) && this.alarmItem.isVibrateEnabled()) {
                ((VideoPreviewController) controller).setSoundEnabled(false);
            }
        } catch (Exception e) {
            AppLog.debug("AlarmAlertSubScreenB2Activity", "Preview Controller Initialize null");
        }
    }
}
