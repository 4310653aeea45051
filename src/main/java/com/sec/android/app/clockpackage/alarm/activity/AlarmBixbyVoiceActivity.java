/*
 * Settings screen for an alarm's voice options: one main switch plus optional schedule and news
 * switches. The three choices start from the saved instance state or, on first launch, from the
 * launching intent, and live in three boolean fields. Switch listeners update those fields, and
 * leaving through Home or Back returns them to the caller as a result intent. The schedule and
 * news rows exist only when their feature checks pass, and they are enabled only while the main
 * switch is on.
 */
package com.sec.android.app.clockpackage.alarm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.sec.android.app.clockpackage.R;
import com.sec.android.app.clockpackage.alarm.util.AlarmWeatherUtil;
import com.sec.android.app.clockpackage.common.activity.ClockActivity;
import com.sec.android.app.clockpackage.common.util.Feature;
import com.sec.android.app.clockpackage.common.util.ClockUtils;
import com.sec.android.app.clockpackage.common.util.Log;

public class AlarmBixbyVoiceActivity extends ClockActivity {
    private final String TAG = "AlarmBixbyVoiceActivity";
    private Context mContext;
    private Switch mBixbyVoiceBtn;
    private boolean mIsBixbyVoiceOn;
    /**
     * Initial value only; onCreate always overwrites it from the saved state or the intent.
     */
    private boolean mIsIncludeNewsOn = true;
    private boolean mIsIncludeScheduleOn = false;
    private View mIncludeScheduleLayout;
    private Switch mIncludeScheduleSwitch;
    private View mIncludeNewsLayout;
    private Switch mIncludeNewsSwitch;
    private Toast mToast;
    /**
     * Read once in onCreate. Every access to the schedule views is guarded by this flag, because
     * those views are never inflated, and stay null, when it is false.
     */
    private boolean mIsSupportBixbySchedule = false;
    private boolean mIsSupportBixbyNews = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.secD(TAG, "onCreate");
        mContext = this;
        setContentView(R.layout.alarm_bixby_voice_layout);
        Intent intent = getIntent();

        // Saved state wins over the intent, so a recreated screen keeps the user's toggles rather
        // than the caller's values. On first launch a missing extra defaults to voice on, schedule
        // off and news on.
        if (savedInstanceState != null) {
            mIsBixbyVoiceOn = savedInstanceState.getBoolean("alarm_bixby_voice_active");
            mIsIncludeScheduleOn = savedInstanceState.getBoolean("alarm_bixby_schedule_active");
            mIsIncludeNewsOn = savedInstanceState.getBoolean("alarm_bixby_news_active");
        } else {
            mIsBixbyVoiceOn = intent.getBooleanExtra("alarm_bixby_voice_active", true);
            mIsIncludeScheduleOn = intent.getBooleanExtra("alarm_bixby_schedule_active", false);
            mIsIncludeNewsOn = intent.getBooleanExtra("alarm_bixby_news_active", true);
        }

        mBixbyVoiceBtn = (Switch) findViewById(R.id.sub_appbar_switch);

        View bixbyLayout = findViewById(R.id.alarm_sub_appbar);
        // A finger lifted anywhere on the app bar row toggles the main switch. Returning false
        // leaves the event unconsumed for normal touch handling.
        bixbyLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        mBixbyVoiceBtn.performClick();
                        break;
                }
                return false;
            }
        });
        String switch_status = mIsBixbyVoiceOn? getResources().getString(R.string.switch_on) : getResources().getString(R.string.switch_off);
        ((TextView) findViewById(R.id.sub_appbar_textview)).setText(switch_status);

        ClockUtils.setLargeTextSize(getApplicationContext(), (TextView) findViewById(R.id.sub_appbar_textview), getResources().getDimensionPixelSize(R.dimen.sub_appbar_text_size));
        // Runs before setClickListener attaches the checked listener, so restoring the state fires
        // no callback and shows no toast.
        mBixbyVoiceBtn.setChecked(mIsBixbyVoiceOn);

        ImageView weatherLogo = (ImageView) findViewById(R.id.weather_logo);
        if (weatherLogo != null) {
            AlarmWeatherUtil.setCpLogo(this.mContext, weatherLogo);
        }

        mIsSupportBixbySchedule = Feature.isEnableBixbyBriefingNewsSchedule();
        if (mIsSupportBixbySchedule) {
            // The stub is inflated once, and the row and switch ids can only be found after that.
            ViewStub mStubSchedLayout = (ViewStub) findViewById(R.id.stub_schedule_layout);
            mStubSchedLayout.setLayoutResource(R.layout.alarm_detail_schedule_viewstub);
            mStubSchedLayout.inflate();
            mIncludeScheduleLayout = findViewById(R.id.schedule);
            mIncludeScheduleSwitch = (Switch) findViewById(R.id.schedule_switch);
        }
        mIsSupportBixbyNews = Feature.isSupportBixbyBriefingNews();
        if (mIsSupportBixbyNews) {
            ViewStub mStubNewsLayout = (ViewStub) findViewById(R.id.stub_news_layout);
            mStubNewsLayout.setLayoutResource(R.layout.alarm_detail_news_viewstub);
            mStubNewsLayout.inflate();
            mIncludeNewsLayout = findViewById(R.id.news);
            mIncludeNewsSwitch = (Switch) findViewById(R.id.news_switch);
        }
        setClickListener();
        // These run after the listeners are attached, so a change here only writes the same value
        // back into its field.
        if (mIsSupportBixbySchedule) {
            mIncludeScheduleSwitch.setChecked(mIsIncludeScheduleOn);
        }

        if (mIsSupportBixbyNews) {
            mIncludeNewsSwitch.setChecked(mIsIncludeNewsOn);
        }
        // Sub-options start disabled when the main switch is off.
        setEnableLayout(mIsBixbyVoiceOn);
    }
    /**
     * Enables or disables both the row and its switch for each supported option. Their checked
     * values are kept, so they are still returned while disabled.
     */
    private void setEnableLayout(boolean isEnable) {
        if (mIsSupportBixbySchedule) {
            mIncludeScheduleSwitch.setEnabled(isEnable);
            mIncludeScheduleLayout.setEnabled(isEnable);
        }
        if (mIsSupportBixbyNews) {
            mIncludeNewsLayout.setEnabled(isEnable);
            mIncludeNewsSwitch.setEnabled(isEnable);
        }
    }

    /**
     * Uses the same keys that onCreate reads, so the caller can pass the result straight back in
     * next time. An option whose row is not supported returns its incoming value unchanged. The
     * result is set before finish() so the caller receives RESULT_OK with the extras.
     */
    private void sendOptionValue() {
        Log.secD(TAG, "sendOptionValue");
        Intent resultIntent = new Intent();
        resultIntent.putExtra("alarm_bixby_voice_active", mIsBixbyVoiceOn);
        resultIntent.putExtra("alarm_bixby_schedule_active", mIsIncludeScheduleOn);
        resultIntent.putExtra("alarm_bixby_news_active", mIsIncludeNewsOn);

        setResult(RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean result = true;
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                sendOptionValue();
                break;
            default:
                result = super.onOptionsItemSelected(menuItem);
                break;
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        // The result must be set before the superclass handles Back and closes the screen, or the
        // caller would not get the values.
        sendOptionValue();
        super.onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.secD(TAG, "onSaveInstanceState : " + mIsBixbyVoiceOn);
        // Same keys as the intent extras, read back in onCreate when the activity is recreated.
        outState.putBoolean("alarm_bixby_voice_active", mIsBixbyVoiceOn);
        outState.putBoolean("alarm_bixby_schedule_active", mIsIncludeScheduleOn);
        outState.putBoolean("alarm_bixby_news_active", mIsIncludeNewsOn);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void setClickListener() {
        // Tapping a row forwards to its switch through performClick. That toggles the switch, and
        // the checked listener below then records the new value.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.secD(TAG, "Clicked : " + v);
                switch (v.getId()) {
                    case R.id.news:
                        mIncludeNewsSwitch.performClick();
                        break;
                    case R.id.schedule:
                        mIncludeScheduleSwitch.performClick();
                        break;
                    default:
                        break;
                }
            }

        };
        if (mIsSupportBixbySchedule) {
            mIncludeScheduleLayout.setOnClickListener(onClickListener);
        }
        if (mIsSupportBixbyNews) {
            mIncludeNewsLayout.setOnClickListener(onClickListener);
        }
        // One listener is shared by all switches and dispatches on the view id. Only the main
        // switch has side effects beyond storing its value.
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.secD(TAG, buttonView + " isChecked : " + isChecked);
                switch (buttonView.getId()) {
                    case R.id.sub_appbar_switch:
                        mIsBixbyVoiceOn = isChecked;
                        // Turning the main switch on or off also enables or disables the
                        // sub-option rows.
                        setEnableLayout(isChecked);
                        if (mIsBixbyVoiceOn) {
                            // Created once and reused, so later toggles update and re-show the
                            // same toast instead of creating new ones.
                            if (mToast == null) {
                                mToast = Toast.makeText(mContext, "", Toast.LENGTH_LONG);
                            }
                            // The toast is only re-shown when it is not already visible, so
                            // repeated toggles do not stack messages. A text toast has no view
                            // since API 30 (the system draws it): it is shown again.
                            if (mToast.getView() == null || !mToast.getView().isShown()) {
                                mToast.setText(getString(R.string.can_not_use_at_the_same_time,
                                        getString(R.string.alarm_bixby_voice),
                                        getString(R.string.alarm_celeb_voice)));
                                mToast.show();
                            }
                        } else if (mToast != null) {
                            mToast.cancel();
                        }
                        // Keeps the on/off label next to the main switch in step with its state.
                        String switch_status = isChecked? getResources().getString(R.string.switch_on) : getResources().getString(R.string.switch_off);
                        ((TextView) findViewById(R.id.sub_appbar_textview)).setText(switch_status);
                        break;
                    case R.id.schedule_switch:
                        mIsIncludeScheduleOn = isChecked;
                        break;
                    case R.id.news_switch:
                        mIsIncludeNewsOn = isChecked;
                        break;
                }
            }
        };
        mBixbyVoiceBtn.setOnCheckedChangeListener(onCheckedChangeListener);
        if (mIsSupportBixbySchedule) {
            mIncludeScheduleSwitch.setOnCheckedChangeListener(onCheckedChangeListener);
        }
        if (mIsSupportBixbyNews) {
            mIncludeNewsSwitch.setOnCheckedChangeListener(onCheckedChangeListener);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a toast that may still be showing so it does not outlive the screen, and drops
        // the reference.
        if(mToast != null) {
            mToast.cancel();
            mToast = null;
        }
    }
}
