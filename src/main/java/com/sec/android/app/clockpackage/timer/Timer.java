/*
 * Runs a countdown timer screen where hours, minutes and seconds are typed on an on-screen keypad
 * or hardware keys, then started, stopped, restarted or reset. Each digit goes through input(),
 * which edits the selected unit and recomputes inputMillis and remainMillis; start() turns that
 * duration into a CountDownTimer whose ticks feed updateTime(), and also schedules an AlarmManager
 * broadcast to TimerReceiver for the end. Run state, both durations, the countdown and the digit
 * views are static, so they outlive one activity instance and are redrawn into fresh views by
 * setViewState() on every resume and configuration change. onSaveInstanceState and
 * onRestoreInstanceState carry the state across recreation, subtracting the real time that passed
 * so a running countdown continues.
 */
package com.sec.android.app.clockpackage.timer;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;

import com.sec.android.app.clockpackage.R;

import java.util.Locale;

/**
 * Listens for clicks, focus and touches on its own keypad and time-unit backgrounds, so all input
 * reaches onClick, onTouch and onFocusChange below.
 */
public class Timer extends Activity implements View.OnClickListener, View.OnFocusChangeListener, View.OnTouchListener {

    /**
     * Tick period in ms. It is also the unit of the 25-tick padding (1250 ms) used around
     * countdown and alarm times, and twice it (100 ms) is the window after a whole second in which
     * updateTime redraws.
     */
    private final long COUNT_DOWN_INTERVAL = 50;
    /**
     * Duration of 60000 ms shown before anything is entered.
     */
    private final long DEFAULT_TIME = 1 * 60 * 1000;

    /**
     * Values of state; 0, the static field's initial value, means nothing has run yet and takes
     * setViewState's default branch.
     */
    private final int STARTED = 1;
    private final int STOPPED = 2;
    private final int RESETED = 3;

    /** Prefix view of Hour. */
    static NumberImageView mHourPrefix;

    /** Postfix view of Hour. */
    static NumberImageView mHourPostfix;

    /** Prefix view of Minutes. */
    static NumberImageView mMinutePrefix;

    /** Postfix view of Minutes. */
    static NumberImageView mMinutePostfix;

    /** Prefix view of Second. */
    static NumberImageView mSecondPrefix;

    /** Postfix view of Second. */
    static NumberImageView mSecondPostfix;

    /** Background view for Hour. */
    private TimeImageView mHourBackground;

    /** Background view for Minute. */
    private TimeImageView mMinuteBackground;

    /** Background view for Second. */
    private TimeImageView mSecondBackground;

    private int hour;
    private int minute;
    private int second;

    /**
     * Duration last entered or started, in ms; reset and finish restore remainMillis from it.
     */
    private static long inputMillis;
    /**
     * Time left in ms, rewritten by each tick; while counting down it includes the 1250 ms padding
     * given to the countdown.
     */
    private static long remainMillis;

    /**
     * Cleared once the default duration is applied, so later resumes keep the entered time.
     */
    static boolean isFirst = true;
    /**
     * Set once the user edits or moves the selection and cleared by start(); resetTime(false)
     * keeps the current selection only while this is set.
     */
    static boolean isViewChanged = false;
    static Drawable[] selectedTimeNumber;
    private ImageButton[] mKeypadex;
    private Button[] mKeypad;

    /**
     * Static so a running countdown survives activity recreation; setTimer cancels the previous
     * one before replacing it.
     */
    private static CountDownTimer timer;
    private AlarmManager alarmManager;
    private Intent timerIntent;
    private PendingIntent timerSender;

    static int state;
    /**
     * True between onPause and onResume; ticks then only store remainMillis and skip drawing.
     */
    static boolean pause;

    /**
     * Digits typed into the selected hour or minute unit: 0 before the first, 1 after it; reaching
     * 2 moves the selection on and sets it back to 0.
     */
    static int currentInputPosition = 0;
    /**
     * Id of the selected unit's background view.
     */
    static int pressedTimeUnit;
    /**
     * Set by touches on the hour or minute background; the next seconds digit then starts from
     * zero instead of shifting into the old value.
     */
    private boolean bFocusChanged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("Timer", "onCreate() called");

        // Creates the stored input-time entry as an empty string when it is absent.
        initInputTime(getApplicationContext());
        // Loads the digit drawables into static arrays before any view exists.
        preLoadImage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("Timer", "onResume() called");

        // Layout and listeners are rebuilt on every resume, and setViewState then redraws them
        // from the static state.
        setContentView(R.layout.timer);
        initViews();
        initAlarm();
        initKeypad();

        setViewState();
        // Cleared only after the views exist, so ticks from here on draw into the new views.
        pause = false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d("Timer", "onConfigurationChanged() called");

        setContentView(R.layout.timer);
        initViews();
        initAlarm();
        initKeypad();

        // With Polish as the default language, the start button text is shrunk to 15 in landscape.
        if ("pl".equals(Locale.getDefault().getLanguage())) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                Button startButton = (Button) findViewById(R.id.timer_start_button);
                startButton.setTextSize(15);
            }
        }
        setViewState();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("Timer", "onPause() called");
        pause = true;
    }

    /**
     * Initialize the views of timer.xml.
     */
    private void initViews() {
        initTimerView();
    }

    /**
     * Initialize the timer view.
     */
    private void initTimerView() {

        // The three unit backgrounds select their unit by touch or focus.
        mHourBackground = (TimeImageView) findViewById(R.id.timer_hour_bg);
        mMinuteBackground = (TimeImageView) findViewById(R.id.timer_minute_bg);
        mSecondBackground = (TimeImageView) findViewById(R.id.timer_second_bg);

        mHourBackground.setOnTouchListener(this);
        mHourBackground.setOnFocusChangeListener(this);
        mMinuteBackground.setOnTouchListener(this);
        mMinuteBackground.setOnFocusChangeListener(this);
        mSecondBackground.setOnTouchListener(this);
        mSecondBackground.setOnFocusChangeListener(this);

        mHourPrefix = (NumberImageView) findViewById(R.id.timer_hour_prefix);
        mHourPostfix = (NumberImageView) findViewById(R.id.timer_hour_postfix);
        mMinutePrefix = (NumberImageView) findViewById(R.id.timer_minute_prefix);
        mMinutePostfix = (NumberImageView) findViewById(R.id.timer_minute_postfix);
        mSecondPrefix = (NumberImageView) findViewById(R.id.timer_second_prefix);
        mSecondPostfix = (NumberImageView) findViewById(R.id.timer_second_postfix);
    }

    /**
     * Initialize numeric keypad.
     */
    private void initKeypad() {
        // Index i holds the button for digit i; the separate image button is the delete key.
        mKeypad = new Button[10];
        mKeypad[0] = (Button) findViewById(R.id.timer_keypad_00);
        mKeypad[1] = (Button) findViewById(R.id.timer_keypad_01);
        mKeypad[2] = (Button) findViewById(R.id.timer_keypad_02);
        mKeypad[3] = (Button) findViewById(R.id.timer_keypad_03);
        mKeypad[4] = (Button) findViewById(R.id.timer_keypad_04);
        mKeypad[5] = (Button) findViewById(R.id.timer_keypad_05);
        mKeypad[6] = (Button) findViewById(R.id.timer_keypad_06);
        mKeypad[7] = (Button) findViewById(R.id.timer_keypad_07);
        mKeypad[8] = (Button) findViewById(R.id.timer_keypad_08);
        mKeypad[9] = (Button) findViewById(R.id.timer_keypad_09);
        mKeypadex = new ImageButton[1];
        mKeypadex[0] = (ImageButton) findViewById(R.id.timer_keypad_10);

        // Clicks here reach onClick, which has no case for this id and so only marks the view
        // changed and rechecks the start button.
        View ResetBgButton = findViewById(R.id.timer_reset_bg);
        ResetBgButton.setOnClickListener(this);

        for (int i = 0; i < mKeypad.length; i++) {
            mKeypad[i].setOnClickListener(this);
        }
        for (int i = 0; i < mKeypadex.length; i++) {
            mKeypadex[i].setOnClickListener(this);
        }

    }

    /**
     * Shows the view group matching state (each branch hides one group before showing the other),
     * then for every state redraws the digits from remainMillis and enables start only for a
     * non-zero duration.
     */
    private void setViewState() {

        Log.d("Timer", "setViewState() state = " + state);

        switch (state) {
            case STARTED:
                setDefaultViewState(false);
                setStartedViewState(true);
                break;
            case STOPPED:
                setDefaultViewState(false);
                setStopedViewState(true);
                break;
            // After a reset or a finished countdown the entered duration is shown again, and the
            // selection goes back to minutes unless the user had changed it.
            case RESETED:
                setStartedViewState(false);
                setDefaultViewState(true);
                remainMillis = inputMillis;
                resetTime(false);
                updateTimeViews(pressedTimeUnit);
                break;
            default:
                setStartedViewState(false);
                setDefaultViewState(true);

                if (isFirst) {
                    // Input default time
                    inputMillis = DEFAULT_TIME;
                    remainMillis = DEFAULT_TIME;
                    pressedTimeUnit = R.id.timer_minute_bg;
                    isFirst = false;
                }
                updateTimeViews(pressedTimeUnit);
                break;
        }

        initTimeView();
        chkInputData();
    }

    /**
     * Records the selected unit even while running, but highlights it only when neither started
     * nor stopped: the chosen unit's background and digits are pressed and the other two units
     * released. An unknown id changes no highlight but still sets isViewChanged.
     */
    private void updateTimeViews(int pressedTimeUnit) {
        Timer.pressedTimeUnit = pressedTimeUnit;

        if (!shouldSkipEvent()) {
            switch (pressedTimeUnit) {
                case R.id.timer_hour_bg:
                    pressNumberViews(new View[] {
                            mHourBackground, mHourPrefix, mHourPostfix
                    });
                    releaseNumberViews(new View[] {
                            mMinuteBackground, mMinutePrefix, mMinutePostfix, mSecondBackground, mSecondPrefix,
                            mSecondPostfix
                    });

                    break;
                case R.id.timer_minute_bg:
                    pressNumberViews(new View[] {
                            mMinuteBackground, mMinutePrefix, mMinutePostfix
                    });
                    releaseNumberViews(new View[] {
                            mHourBackground, mHourPrefix, mHourPostfix, mSecondBackground, mSecondPrefix,
                            mSecondPostfix
                    });
                    break;
                case R.id.timer_second_bg:
                    pressNumberViews(new View[] {
                            mSecondBackground, mSecondPrefix, mSecondPostfix
                    });
                    releaseNumberViews(new View[] {
                            mHourBackground, mHourPrefix, mHourPostfix, mMinuteBackground, mMinutePrefix, mMinutePostfix
                    });
                    break;
                default:
                    break;
            }
            isViewChanged = true;
        }
    }

    /**
     * Initialize time views.
     */
    private void initTimeView() {
        // Splits remainMillis into whole units, e.g. 3725000 ms gives 1 h, tmp 125000, 2 min and 5
        // s; fractions of a second are dropped.
        hour = (int) (remainMillis / (60 * 60 * 1000));

        int tmp = (int) (remainMillis - (hour * 60 * 60 * 1000));
        minute = tmp / (60 * 1000);

        second = (tmp - (minute * (60 * 1000))) / 1000;

        setTimeToView(mHourPrefix, mHourPostfix, hour);
        setTimeToView(mMinutePrefix, mMinutePostfix, minute);
        setTimeToView(mSecondPrefix, mSecondPostfix, second);
    }

    /**
     * Update time views.
     */
    private void updateTime() {
        // Same split as initTimeView, after which tmp becomes the sub-second remainder.
        int hour = (int) (remainMillis / (60 * 60 * 1000));

        int tmp = (int) (remainMillis - (hour * 60 * 60 * 1000));
        int minute = tmp / (60 * 1000);
        int second = (tmp - (minute * (60 * 1000))) / 1000;

        tmp = (int) (remainMillis - (hour * 60 * 60 * 1000) - (minute * 60 * 1000) - (second * 1000));
        // Only ticks that land within 100 ms after a whole second redraw: 61050 ms leaves 50 ms
        // and draws 0:01:01, while 60500 ms leaves 500 ms and draws nothing.
        if (tmp <= COUNT_DOWN_INTERVAL * 2) {

            // Below one minute, a zero second is drawn only when no time remains.
            if (remainMillis > 0 && remainMillis < 60 * 1000 && second == 0) {
                // Do not update second time.
            } else {
                this.second = second;
                setTimeToView(mSecondPrefix, mSecondPostfix, second);
            }

            // Minutes are redrawn only when they differ from the last drawn value, and hours only
            // inside that, since counting down past an hour also changes the minute.
            if (minute != this.minute) {
                this.minute = minute;
                setTimeToView(mMinutePrefix, mMinutePostfix, minute);

                if (hour != this.hour) {
                    this.hour = hour;
                    setTimeToView(mHourPrefix, mHourPostfix, hour);
                }
            }
        }
    }

    /**
     * Keypad input and unit highlighting are ignored while the countdown runs or is stopped.
     */
    private boolean shouldSkipEvent() {
        return state == STARTED || state == STOPPED;
    }

    /**
     * Draws a value as tens and units digits, e.g. 7 gives 0 and 7.
     */
    private void setTimeToView(NumberImageView prefix, NumberImageView postfix, int time) {
        prefix.setNumber(time / 10);
        postfix.setNumber(time % 10);
    }

    /**
     * Input number for time.
     *
     * @param keyCode
     *            (KeyEvent.KEYCODE_0 ~)
     */
    private boolean input(int keyCode) {

        // Returns true when the key is ignored, false when it was applied.
        if (shouldSkipEvent()) {
            return true;
        }

        // KEYCODE_0 to KEYCODE_9 are consecutive, so KEYCODE_7 gives 7.
        int convertedKeyCode = keyCode - KeyEvent.KEYCODE_0;
        int nextResId = pressedTimeUnit;

        switch (pressedTimeUnit) {
            case R.id.timer_hour_bg:
                // On the first digit of a unit the old value is cleared: from 12, typing 3 then 5
                // gives 3, then 35, and the second digit moves the selection to minutes.
                if (currentInputPosition % 2 == 0) {
                    hour = 0;
                }

                // Delete zeroes the unit without counting a digit or moving the selection.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    hour = 0;
                } else {
                    hour = inputTime(hour, convertedKeyCode, true);
                    currentInputPosition++;

                    if (currentInputPosition % 2 == 0) {
                        nextResId = R.id.timer_minute_bg;
                        currentInputPosition = 0;
                    }
                }

                setTimeToView(mHourPrefix, mHourPostfix, hour);
                break;

            case R.id.timer_minute_bg:
                if (currentInputPosition % 2 == 0) {
                    minute = 0;
                }

                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    minute = 0;
                } else {
                    minute = inputTime(minute, convertedKeyCode, false);
                    currentInputPosition++;

                    if (currentInputPosition % 2 == 0) {
                        nextResId = R.id.timer_second_bg;
                        currentInputPosition = 0;
                    }
                }

                setTimeToView(mMinutePrefix, mMinutePostfix, minute);
                break;

            case R.id.timer_second_bg:
                // Seconds keep no digit count: each digit shifts into the current value, which is
                // cleared only after a touch on another unit.
                if (bFocusChanged) {
                    second = 0;
                    bFocusChanged = false;
                }

                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    second = 0;
                } else {
                    second = inputTime(second, convertedKeyCode, false);
                }
                setTimeToView(mSecondPrefix, mSecondPostfix, second);
                break;

            default:
                break;
        }

        // Moves or keeps the highlight, then recomputes both durations so a later start or reset
        // uses the typed value.
        updateTimeViews(nextResId);
        isViewChanged = true;

        inputMillis = convertMillis(hour, minute, second);
        remainMillis = inputMillis;
        return false;
    }

    /**
     * Add number to time unit.
     *
     * @param time
     *            current value of the time unit.
     * @param number
     *            entered digit.
     * @param bHour
     *            true if the time unit is hour.
     * @return new value of the time unit.
     */
    private int inputTime(int time, int number, boolean bHour) {

        // Shift the last digit left and append the new one
        if (bHour || time != 59) {
            // Only the last digit survives the shift: from 12, digit 3 gives 23, so hours stay at
            // most 99.
            number = ((time % 10) * 10) + number;
        }

        // Minutes and seconds are capped at 59: from 7, digit 9 gives 79 and returns 59; at
        // exactly 59 nothing is shifted, so digit 4 gives 4.
        if (!bHour && number > 59) {
            number = 59;
        }
        return number;
    }

    /**
     * Press the numeric views for the selected time unit.
     *
     * @param timeViews
     *            numeric views to press.
     */
    private void pressNumberViews(View[] timeViews) {
        for (View view : timeViews) {
            view.setPressed(true);
        }
    }

    /**
     * Release the numeric views for other time unit.
     *
     * @param timeViews
     *            numeric views to release.
     */
    private void releaseNumberViews(View[] timeViews) {
        for (View view : timeViews) {
            view.setPressed(false);
        }
    }

    /**
     * Initialize the alarm for timer fire.
     */
    private void initAlarm() {
        // Created once per instance so the same PendingIntent is given to set in start and restart
        // and to cancel in stop and reset.
        if (timerIntent == null) {
            timerIntent = new Intent(this, TimerReceiver.class);
            timerIntent.setAction(".timer.playsound");
            timerSender = PendingIntent.getBroadcast(this, 0, timerIntent, PendingIntent.FLAG_IMMUTABLE);

            alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        }
    }

    /**
     * Set alarm time as current time + remaining time.
     */
    private void setAlarm() {
        // Elapsed real time with wakeup, so clock changes do not move the end and the device wakes
        // for it; at start remainMillis is still the unpadded entered duration.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + remainMillis, timerSender);
    }

    /**
     * Set timer.
     *
     * @param time
     *            remaining time.
     */
    private void setTimer(long time) {

        if (timer != null) {
            timer.cancel();
        }

        // Only one countdown exists at a time, since any earlier one is cancelled first.
        timer = new CountDownTimer(time, COUNT_DOWN_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Stored even while paused, so views rebuilt on resume show the current time.
                remainMillis = millisUntilFinished;
                if (!pause) {
                    updateTime();
                }
            }

            @Override
            public void onFinish() {
                // The zero time is drawn first, once the views exist. The entered duration is then
                // restored so that a later reset shows it.
                remainMillis = 0;
                preLoadImage();
                if (mSecondPrefix != null) {
                    updateTime();
                }
                remainMillis = inputMillis;
                // The next setViewState then shows the keypad with the restored duration.
                state = RESETED;
            }
        };
    }

    private static void initInputTime(Context mContext) {
        // commit() writes the entry before returning.
        SharedPreferences pref = mContext.getSharedPreferences("TIMER", Context.MODE_PRIVATE);
        if (!(pref.contains(".timer.input.time"))) {
            SharedPreferences.Editor ed = pref.edit();
            ed.putString(".timer.input.time", "");
            ed.commit();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        Log.d("Timer", "onRestoreInstancestate() called");
        state = bundle.getInt("timer_current_state");
        long savedElapsedTime = bundle.getLong("timer_elapsed_realtime");
        inputMillis = bundle.getLong("timer_inputMillis");

        // A countdown still held in the static field is cancelled before a new one is made, so two
        // never tick together.
        if (timer != null) {
            try {
                timer.cancel();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        // The countdown is rebuilt whenever the saved state is started, also in a new process.
        if (state == STARTED) {
            // Saved remaining time minus real time since saving: 40000 ms saved with 5000 ms gone
            // gives 35000 ms, and the rebuilt countdown runs 36250 ms with padding.
            remainMillis = bundle.getLong("timer_remainMillis") - (SystemClock.elapsedRealtime() - savedElapsedTime);
            setTimer(remainMillis + 25 * COUNT_DOWN_INTERVAL);
            timer.start();
        } else if (state == STOPPED) {
            // A stopped countdown keeps exactly the saved remaining time, since nothing ran
            // meanwhile.
            remainMillis = bundle.getLong("timer_remainMillis");
        }

        Log.d("Timer", "onRestoreInstancestate() remainMillis" + remainMillis);
        super.onRestoreInstanceState(bundle);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Log.d("Timer", "onSaveInstanceState() called");
        outState.putInt("timer_current_state", state);
        // Saved so restoring can measure how long the activity was gone.
        outState.putLong("timer_elapsed_realtime", SystemClock.elapsedRealtime());
        outState.putLong("timer_remainMillis", remainMillis);
        outState.putLong("timer_inputMillis", inputMillis);
        super.onSaveInstanceState(outState);
    }

    /**
     * Stores the started duration as text such as "01:05:00".
     */
    private static void setInputTime(Context mContext, String input) {
        SharedPreferences pref = mContext.getSharedPreferences("TIMER", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed;
        ed = pref.edit();
        ed.putString(".timer.input.time", input);
        ed.commit();
    }

    public void start(View v) {
        if (state != STARTED) {
            // The reset button stays unclickable while the countdown is being set up and is
            // re-enabled at the end.
            Button btn = (Button) findViewById(R.id.timer_reset_button);
            btn.setClickable(false);

            remainMillis = convertMillis(hour, minute, second);
            inputMillis = convertMillis(hour, minute, second);

            // A zero duration starts nothing.
            if (inputMillis == 0) {
                return;
            }

            // state is set before setViewState below, so the started views are shown.
            state = STARTED;
            isViewChanged = false;

            releaseNumberViews(new View[] {
                    mHourBackground, mHourPrefix, mHourPostfix, mMinuteBackground, mMinutePrefix, mMinutePostfix,
                    mSecondBackground, mSecondPrefix, mSecondPostfix
            });

            setInputTime(getApplicationContext(), getInputTime());

            remainMillis = convertMillis(hour, minute, second);
            inputMillis = convertMillis(hour, minute, second);
            // The countdown runs 1250 ms past the alarm: entering 60000 ms gives a 61250 ms
            // countdown while setAlarm schedules the broadcast at +60000 ms.
            setTimer(inputMillis + 25 * COUNT_DOWN_INTERVAL);
            timer.start();

            setAlarm();

            View tmpView = findViewById(R.id.timer_keypad_bg);
            tmpView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.timer_push_down));

            setViewState();

            tmpView = findViewById(R.id.timer_reset_bg);
            tmpView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.timer_push_up));

            Log.d("Timer", ("start() called. state = " + state + ", remainMillis = " + remainMillis));
            btn.setClickable(true);
        }
    }

    public void stop(View v) {
        // remainMillis keeps the last tick's value, which restart resumes from.
        state = STOPPED;

        alarmManager.cancel(timerSender);

        if (timer != null) {
            timer.cancel();
        }

        setViewState();

        Log.d("Timer", ("stop() called. state = " + state + ", remainMillis = " + remainMillis));
    }

    public void restart(View v) {
        state = STARTED;

        // remainMillis here comes from ticks of the padded countdown, so 1250 ms are subtracted to
        // aim the alarm at the unpadded end; e.g. 30000 ms left sets the alarm at +28750 ms and a
        // 30000 ms countdown.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + remainMillis - 25 * COUNT_DOWN_INTERVAL, timerSender);

        setTimer(remainMillis);
        timer.start();

        setViewState();

        Log.d("Timer", ("restart() called. state = " + state + ", remainMillis = " + remainMillis));
    }

    public void reset(View v) {
        Button btn = (Button) findViewById(R.id.timer_start_button);
        // The start button stays unclickable until the reset has finished.
        btn.setClickable(false);
        state = RESETED;

        // Set before resetTime, because initTimeView draws the digits from remainMillis.
        remainMillis = inputMillis;
        resetTime(true);

        alarmManager.cancel(timerSender);

        // A NullPointerException here means no countdown was ever created.
        try {
            timer.cancel();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        setViewState();

        Log.d("Timer", ("reset() called. state = " + state + ", remainMillis = " + remainMillis));
        btn.setClickable(true);
    }

    /**
     * Reset time view.
     *
     * @param resetButtonClicked
     *            true if called from the reset button.
     */
    private void resetTime(boolean resetButtonClicked) {
        // A reset click, or a selection the user never changed, redraws the digits and selects
        // minutes; otherwise the current selection is kept.
        if (resetButtonClicked || !isViewChanged) {
            initTimeView();
            pressedTimeUnit = R.id.timer_minute_bg;
        }
        updateTimeViews(pressedTimeUnit);
    }

    /**
     * @return hour + minute + second to milliseconds
     */
    private long convertMillis(int hour, int minute, int second) {
        // Products are computed in int before widening; 99 h gives 356400000, well inside int
        // range.
        long convertedHour = hour * 60 * 60 * 1000;
        long convertedMin = minute * 60 * 1000;
        long convertedSecond = second * 1000;
        return convertedHour + convertedMin + convertedSecond;
    }

    private void chkInputData() {
        Button btn = (Button) findViewById(R.id.timer_start_button);
        if (btn != null) {
            // Start is enabled only for a non-zero hour, minute or second.
            btn.setEnabled(convertMillis(hour, minute, second) != 0);
        }
    }

    /**
     * Get time as text.
     */
    private String getInputTime() {
        // Zero-pads each unit, e.g. 1, 5 and 0 give "01:05:00".
        StringBuilder time = new StringBuilder();

        time.append(String.format("%02d", hour)).append(':');
        time.append(String.format("%02d", minute)).append(':');
        time.append(String.format("%02d", second));

        return time.toString();
    }

    /**
     * Set the views for default state.
     *
     * @param isShow
     *            true/false for visibility.
     */
    private void setDefaultViewState(boolean isShow) {
        findViewById(R.id.timer_keypad_bg).setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Set the views for started state.
     *
     * @param isShow
     *            true/false for visibility.
     */
    private void setStartedViewState(boolean isShow) {
        // isShow true hides start and restart and shows stop and the reset area; false does the
        // reverse.
        findViewById(R.id.timer_start_button).setVisibility(isShow ? View.INVISIBLE : View.VISIBLE);
        findViewById(R.id.timer_restart_button).setVisibility(isShow ? View.INVISIBLE : View.VISIBLE);
        findViewById(R.id.timer_stop_button).setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        findViewById(R.id.timer_reset_bg).setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Set the views for stopped state.
     *
     * @param isShow
     *            true/false for visibility.
     */
    private void setStopedViewState(boolean isShow) {
        // isShow true shows restart and the reset area and hides stop; false does the reverse.
        findViewById(R.id.timer_restart_button).setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        findViewById(R.id.timer_stop_button).setVisibility(isShow ? View.INVISIBLE : View.VISIBLE);
        findViewById(R.id.timer_reset_bg).setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // A press on a unit background restarts its digit count and selects it.
            case MotionEvent.ACTION_DOWN:
                switch (v.getId()) {
                    case R.id.timer_hour_bg:
                    case R.id.timer_minute_bg:
                    case R.id.timer_second_bg:
                        currentInputPosition = 0;
                        updateTimeViews(v.getId());
                        break;

                    default:
                        break;
                }
                break;
        }

        // Any touch event on the hour or minute background, not only a press, makes the next
        // seconds entry start fresh.
        if (v.getId() != R.id.timer_second_bg) {
            bFocusChanged = true;
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {

        v.setHapticFeedbackEnabled(true);

        switch (v.getId()) {
            case R.id.timer_keypad_01:
                input(KeyEvent.KEYCODE_1);
                break;
            case R.id.timer_keypad_02:
                input(KeyEvent.KEYCODE_2);
                break;
            case R.id.timer_keypad_03:
                input(KeyEvent.KEYCODE_3);
                break;
            case R.id.timer_keypad_04:
                input(KeyEvent.KEYCODE_4);
                break;
            case R.id.timer_keypad_05:
                input(KeyEvent.KEYCODE_5);
                break;
            case R.id.timer_keypad_06:
                input(KeyEvent.KEYCODE_6);
                break;
            case R.id.timer_keypad_07:
                input(KeyEvent.KEYCODE_7);
                break;
            case R.id.timer_keypad_08:
                input(KeyEvent.KEYCODE_8);
                break;
            case R.id.timer_keypad_09:
                input(KeyEvent.KEYCODE_9);
                break;
            case R.id.timer_keypad_00:
                input(KeyEvent.KEYCODE_0);
                break;
            case R.id.timer_keypad_10:
                // Delete also restarts digit counting for hours and minutes.
                currentInputPosition = 0;
                input(KeyEvent.KEYCODE_DEL);
                break;
        }
        // Runs for every click, including ids with no case above.
        isViewChanged = true;
        chkInputData();
    }

    @Override
    public boolean onKeyDown(int keyCode, final KeyEvent event) {

        // Long presses and repeats of the menu key are consumed and go no further.
        if (KeyEvent.KEYCODE_MENU == keyCode && (event.isLongPress() || event.getRepeatCount() > 0)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Digits and the letter keys that share them on the QWERTY row
        switch (keyCode) {
            case KeyEvent.KEYCODE_0:
            case KeyEvent.KEYCODE_P:
                input(KeyEvent.KEYCODE_0);
                break;
            case KeyEvent.KEYCODE_1:
            case KeyEvent.KEYCODE_Q:
                input(KeyEvent.KEYCODE_1);
                break;
            case KeyEvent.KEYCODE_2:
            case KeyEvent.KEYCODE_W:
                input(KeyEvent.KEYCODE_2);
                break;
            case KeyEvent.KEYCODE_3:
            case KeyEvent.KEYCODE_E:
                input(KeyEvent.KEYCODE_3);
                break;
            case KeyEvent.KEYCODE_4:
            case KeyEvent.KEYCODE_R:
                input(KeyEvent.KEYCODE_4);
                break;
            case KeyEvent.KEYCODE_5:
            case KeyEvent.KEYCODE_T:
                input(KeyEvent.KEYCODE_5);
                break;
            case KeyEvent.KEYCODE_6:
            case KeyEvent.KEYCODE_Y:
                input(KeyEvent.KEYCODE_6);
                break;
            case KeyEvent.KEYCODE_7:
            case KeyEvent.KEYCODE_U:
                input(KeyEvent.KEYCODE_7);
                break;
            case KeyEvent.KEYCODE_8:
            case KeyEvent.KEYCODE_I:
                input(KeyEvent.KEYCODE_8);
                break;
            case KeyEvent.KEYCODE_9:
            case KeyEvent.KEYCODE_O:
                input(KeyEvent.KEYCODE_9);
                break;
            default:
                break;
        }
        // Runs for every released key, including ones that typed no digit.
        isViewChanged = true;
        chkInputData();
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Runs on both gaining and losing focus, selecting the view that reported the change.
        pressedTimeUnit = v.getId();
        updateTimeViews(pressedTimeUnit);
    }

    /** Preload selected image drawable, number image. */
    private void preLoadImage() {
        // Loaded once into static arrays; the pressed set is only filled along with that first
        // load.
        if (timeNumber == null) {
            timeNumber = new Drawable[10];
            timeNumber[0] = getResources().getDrawable(R.drawable.timer_number_00);
            timeNumber[1] = getResources().getDrawable(R.drawable.timer_number_01);
            timeNumber[2] = getResources().getDrawable(R.drawable.timer_number_02);
            timeNumber[3] = getResources().getDrawable(R.drawable.timer_number_03);
            timeNumber[4] = getResources().getDrawable(R.drawable.timer_number_04);
            timeNumber[5] = getResources().getDrawable(R.drawable.timer_number_05);
            timeNumber[6] = getResources().getDrawable(R.drawable.timer_number_06);
            timeNumber[7] = getResources().getDrawable(R.drawable.timer_number_07);
            timeNumber[8] = getResources().getDrawable(R.drawable.timer_number_08);
            timeNumber[9] = getResources().getDrawable(R.drawable.timer_number_09);

            if (selectedTimeNumber == null) {
                selectedTimeNumber = new Drawable[10];
                selectedTimeNumber[0] = getResources().getDrawable(R.drawable. timer_number_00_press);
                selectedTimeNumber[1] = getResources().getDrawable(R.drawable. timer_number_01_press);
                selectedTimeNumber[2] = getResources().getDrawable(R.drawable. timer_number_02_press);
                selectedTimeNumber[3] = getResources().getDrawable(R.drawable. timer_number_03_press);
                selectedTimeNumber[4] = getResources().getDrawable(R.drawable. timer_number_04_press);
                selectedTimeNumber[5] = getResources().getDrawable(R.drawable. timer_number_05_press);
                selectedTimeNumber[6] = getResources().getDrawable(R.drawable. timer_number_06_press);
                selectedTimeNumber[7] = getResources().getDrawable(R.drawable. timer_number_07_press);
                selectedTimeNumber[8] = getResources().getDrawable(R.drawable. timer_number_08_press);
                selectedTimeNumber[9] = getResources().getDrawable(R.drawable. timer_number_09_press);
            }
        }
    }

    /**
     * Shared by every instance, filled by preLoadImage.
     */
    static Drawable[] timeNumber;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater createOptionMenu = getMenuInflater();
        createOptionMenu.inflate(R.menu.timermenu, menu);
        return true;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        super.onMenuItemSelected(featureId, item);
        int id = item.getItemId();
        switch (id) {
            case R.id.timeralarmTone:
                Intent intent = new Intent();
                // Opens the timer detail screen by its explicit class name.
                intent.setClassName("com.sec.android.app.clockpackage", "com.sec.android.app.clockpackage.timer.TimerDetail");
                startActivity(intent);
                break;
        }
        return true;
    }
}
