/*
 * Runs a stopwatch screen that counts up to just under 100 hours, draws the time as digit images
 * and keeps a list of lap splits. Elapsed time comes from a CountDownTimer that always counts down
 * from the cap; each tick stores the cap minus the time remaining into elapsedMillis. Each button
 * gets both a touch and a click listener. The touch listener acts on press and the click listener
 * only acts when no touch came first, and both finish by calling setViewState to match the buttons
 * and wake lock to the state. State, laps, timer and drawables live in static fields, so they
 * outlive a recreated activity. onCreate must run before onResume, because onResume fills the
 * numberViews array that onCreate allocates.
 */
package com.sec.android.app.clockpackage.stopwatch;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.sec.android.app.clockpackage.R;

import java.util.ArrayList;

/**
 * Static fields carry state across activity instances; the instance fields only hold the current
 * layout's adapter and the touch flag.
 */
public class Stopwatch extends Activity {

    /**
     * Elapsed time at the previous lap, used as the start of the next split; it starts at 0, so
     * the first split equals the total.
     */
    static long      elapsedMillisBefore = 0;
    /**
     * Written by the timer's onTick and read by updateTimeView, restart and addLap.
     */
    static long      elapsedMillis;
    /**
     * Latest lap split in milliseconds, truncated to a multiple of 10.
     */
    static long      elapsedMillisDiff;

    /**
     * Parts of the time last drawn; millis holds hundredths (0 to 99), and addLap reuses these so
     * a lap's total matches the screen.
     */
    static int       hour;
    static int       minute;
    static int       second;
    static int       millis;

    /**
     * The same split into parts, but for the lap difference computed in addLap.
     */
    static int       hourDiff;
    static int       minuteDiff;
    static int       secondDiff;
    static int       millisDiff;

    /**
     * Only one timer exists at a time; setTimer cancels any previous one before replacing it.
     */
    private static CountDownTimer timer;

    /**
     * Number of laps recorded, capped at 999 by addLap.
     */
    private static int lapCount;
    /**
     * True between onPause and onResume; it stops drawing on ticks and stops setViewState from
     * taking the wake lock.
     */
    private static boolean pause;
    /**
     * 1 running, 2 stopped, 3 initial; 0 until a button is first used, which setViewState treats
     * as the default and only redraws the time.
     */
    private static int state;

    /**
     * Laps newest first, because addLap inserts at index 0.
     */
    private static ArrayList<ListItem> listItems;

    /**
     * Ten digit images each, indexed by digit value 0 to 9.
     */
    private static Drawable[]  number;
    private static Drawable[]  numberMini;
    /**
     * Eight digit views in the order hh mm ss cc; they are looked up again after every
     * setContentView.
     */
    private static ImageView[] numberViews;

    private ArrayAdapter<ListItem> arrayAdapter;

    /**
     * Set by the touch listener so that the click which follows the same touch does not repeat its
     * action.
     */
    private boolean isTouchOperation = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Drawables are loaded once per process; later instances reuse the static arrays.
        loadDrawables();

        if (numberViews == null) {
            numberViews = new ImageView[8];
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Cleared before setViewState, so a running state takes the wake lock again.
        pause = false;

        // The layout must be set before the view lookups below, and initTimeView must run before
        // setViewState, whose final updateTimeView writes into numberViews.
        setContentView(R.layout.stopwatch);
        initList();
        initTimeView();
        setViewState();

        addListerner();


    }

    /**
     * Attaches both listeners to all seven buttons; see the two listener fields for how they split
     * the work.
     */
    public void addListerner() {
        Button start = (Button) findViewById(R.id.stopwatch_startButton);
        Button stop = (Button) findViewById(R.id.stopwatch_stopButton);
        Button lap = (Button) findViewById(R.id.stopwatch_lapButton);
        Button restart = (Button) findViewById(R.id.stopwatch_restartButton);
        Button reset = (Button) findViewById(R.id.stopwatch_resetButton);
        Button resetfull = (Button) findViewById(R.id.stopwatch_resetButton_full);
        Button labfull = (Button) findViewById(R.id.stopwatch_lapButton_full);
        start.setOnTouchListener(buttonTouchListener);
        stop.setOnTouchListener(buttonTouchListener);
        lap.setOnTouchListener(buttonTouchListener);
        restart.setOnTouchListener(buttonTouchListener);
        reset.setOnTouchListener(buttonTouchListener);
        resetfull.setOnTouchListener(buttonTouchListener);
        labfull.setOnTouchListener(buttonTouchListener);

        start.setOnClickListener(buttonClickListener);
        stop.setOnClickListener(buttonClickListener);
        lap.setOnClickListener(buttonClickListener);
        restart.setOnClickListener(buttonClickListener);
        reset.setOnClickListener(buttonClickListener);
        resetfull.setOnClickListener(buttonClickListener);
        labfull.setOnClickListener(buttonClickListener);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // If a list is present, its scroll state is saved before the layout is replaced and then
        // restored onto the new ListView.
        ListView lv = (ListView) findViewById(R.id.stopwatch_watchlist);

        if (lv !=null){
            Parcelable par = lv.onSaveInstanceState();
            setContentView(R.layout.stopwatch);
            initTimeView();
            initList();
            setViewState();

            ListView lv2 = (ListView)findViewById(R.id.stopwatch_watchlist);
            lv2.onRestoreInstanceState(par);

            addListerner();
        }
        else{
            setContentView(R.layout.stopwatch);
            initTimeView();
            initList();
            setViewState();
            addListerner();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops the wake lock while hidden; the timer keeps running, so elapsedMillis still
        // advances.
        PowerController.release();
        pause = true;
    }

    /**
     * Creates the lap list once, but builds a new adapter each call, because a new layout has a
     * new ListView.
     */
    private void initList() {
        if (listItems == null) {
            listItems = new ArrayList<ListItem>();
        }

        arrayAdapter = null;
        arrayAdapter = new ListAdapter(this, R.layout.stopwatch_list_item, listItems);

        ListView lv = (ListView) findViewById(R.id.stopwatch_watchlist);
        lv.setAdapter(arrayAdapter);
        lv.setFocusable(false);
    }

    /**
     * The indices here must match those used in updateTimeView.
     */
    private void initTimeView() {
        numberViews[0] = (ImageView)findViewById(R.id.stopwatch_hour0);
        numberViews[1] = (ImageView)findViewById(R.id.stopwatch_hour1);
        numberViews[2] = (ImageView)findViewById(R.id.stopwatch_min0);
        numberViews[3] = (ImageView)findViewById(R.id.stopwatch_min1);
        numberViews[4] = (ImageView)findViewById(R.id.stopwatch_sec0);
        numberViews[5] = (ImageView)findViewById(R.id.stopwatch_sec1);
        numberViews[6] = (ImageView)findViewById(R.id.stopwatch_mil0);
        numberViews[7] = (ImageView)findViewById(R.id.stopwatch_mil1);
    }

    /**
     * Splits elapsedMillis into parts, e.g. 3,723,456 ms gives hour 1, 123,456 left so minute 2,
     * 3,456 left so second 3, 456 left so millis 45, drawn as 01:02:03.45.
     */
    void updateTimeView() {

        // 100 hours max value
        if (elapsedMillis >= 359999990) {
            // At the cap it shows the restart and reset buttons and calls reset, which cancels the
            // timer and zeroes the time and laps, so the code below draws all zeros.
            changedBeforeBtn(false);
            changedStartedBtn(false);
            changedStopBtn(true);
            reset(null);
        }

        // Below the cap hour stays at most 99, so hour/10 and hour%10 are valid indices into
        // number.
        hour = (int) (elapsedMillis / 3600000L);

        // The remainder is under one hour, so it fits in an int.
        int tmp = (int)(elapsedMillis - hour * 3600000);
        minute = tmp / 60000;

        tmp -= minute * 60000;
        second = tmp / 1000;

        tmp -= second * 1000;
        // Dividing by 10 drops the last millisecond digit, leaving hundredths.
        millis = tmp/10;

        numberViews[0].setImageDrawable(number[hour/10]);
        numberViews[1].setImageDrawable(number[hour%10]);
        numberViews[2].setImageDrawable(number[minute/10]);
        numberViews[3].setImageDrawable(number[minute%10]);
        numberViews[4].setImageDrawable(number[second/10]);
        numberViews[5].setImageDrawable(number[second%10]);

        // Hundredths use the smaller digit set.
        numberViews[6].setImageDrawable(numberMini[millis/10]);
        numberViews[7].setImageDrawable(numberMini[millis%10]);
    }

    /**
     * Sets button visibility and the wake lock by state, then applies the lap-limit layout on top,
     * then redraws the time.
     */
    public void setViewState() {
        Log.d("Stopwatch", "setViewState state = " + state);

        switch (state) {

        // running
        case 1:
            // The wake lock is only taken while the screen is in the foreground.
            if (!pause) {
                PowerController.acquire(this);
            }
            changedStopBtn(false);
            changedBeforeBtn(false);
            changedStartedBtn(true);
            if("GT-I9100".equals("SGH-I927")) {
                Button stop = (Button) findViewById(R.id.stopwatch_stopButton);
                stop.requestFocus();
            }
            break;

        // stopped
        case 2:
            PowerController.release();
            changedBeforeBtn(false);
            changedStartedBtn(false);
            changedStopBtn(true);
            if("GT-I9100".equals("SGH-I927")) {
                Button restart = (Button) findViewById(R.id.stopwatch_restartButton);
                restart.requestFocus();
            }
            break;

        // initial
        case 3:
            PowerController.release();
            changedStopBtn(false);
            changedStoragefullBtn(false);
            changedBeforeBtn(true);
            if("GT-I9100".equals("SGH-I927")) {
                Button start = (Button) findViewById(R.id.stopwatch_startButton);
                start.requestFocus();
            }
            break;
        default:
            break;
        }

        // Once 999 laps are stored, the full-state reset and lap buttons replace stop, lap,
        // restart and reset in every state.
        if(lapCount >= 999) {
            changedStopBtn(false);
            changedStartedBtn(false);
            changedStoragefullBtn(true);
        }

        updateTimeView();

    }

    /**
     * The timer lasts time ms and ticks every 43 ms; onTick turns the remaining time into elapsed
     * time, so a shorter time resumes from a later point. For example, a restart at 5,000 ms
     * passes 359,994,990, and one second later elapsed reads 6,000.
     */
    private void setTimer(long time) {
        if (time <= 0) {
            Log.d("Stopwatch", "setTimer time = " + time);
            Log.d("Stopwatch", "elapsedMillis       = " + elapsedMillis);
        }

        // Cancelling first keeps a second timer from also writing elapsedMillis.
        if(timer != null){
            timer.cancel();
            timer = null;
        }

        timer = new CountDownTimer(time, 43) {


            public void onTick(long millisUntilFinished) {
                elapsedMillis =  359999990 - millisUntilFinished;
                // While paused, only elapsedMillis is updated, and the next setViewState redraws
                // it.
                if (!pause) updateTimeView();
            }

            public void onFinish() {
                Log.d("Stopwatch", "onFinish");
            }
        };
    }

    // Button listeners
    View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // A touch already ran the action on press, so only a click with no touch before it,
            // such as one from a key, acts here.
            if(!isTouchOperation) {

                // call the function corresponding to the button
                switch ( v.getId() ) {
                    case R.id.stopwatch_startButton:
                        start( null );
                        break;
                    case R.id.stopwatch_stopButton:
                        stop( null );
                        break;
                    case R.id.stopwatch_lapButton:
                    case R.id.stopwatch_lapButton_full:
                        addLap( null );
                        break;
                    case R.id.stopwatch_restartButton:
                        restart( null );
                        break;
                    case R.id.stopwatch_resetButton:
                    case R.id.stopwatch_resetButton_full:
                        reset( null );
                        break;
                }

                setViewState();
            }

            // Cleared after every click, so the next non-touch click is handled again.
            isTouchOperation = false;
        }
    };

    private View.OnTouchListener buttonTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch( View v, MotionEvent event ) {

            isTouchOperation = true;

            // Actions fire on press; the release only refreshes the views. Returning false leaves
            // the event unconsumed, so the button still produces its click, which then sees the
            // flag and skips.
            if ( event.getAction() == MotionEvent.ACTION_DOWN ) {

                Log.d("Stopwatch", "v.getId() = " + v.getId());

                switch ( v.getId() ) {
                    case R.id.stopwatch_startButton:
                        start( null );
                        break;
                    case R.id.stopwatch_stopButton:
                        stop( null );
                        break;
                    case R.id.stopwatch_lapButton:
                    case R.id.stopwatch_lapButton_full:
                        addLap( null );
                        break;
                    case R.id.stopwatch_restartButton:
                        restart( null );
                        break;
                    case R.id.stopwatch_resetButton:
                    case R.id.stopwatch_resetButton_full:
                        reset( null );
                        break;
                }

            } else if ( event.getAction() == MotionEvent.ACTION_UP ) {
                setViewState();
            }

            return false;
        }
    };

    /**
     * Starts from zero with the full cap as the countdown length.
     */
    public void start(View v) {
        state = 1;
        pause = false;

        setTimer(359999990);
        timer.start();
    }

    public void stop(View v) {
        state = 2;
        // elapsedMillis keeps its last tick value, which restart continues from.
        if (timer != null) timer.cancel();
        timer = null;
    }

    public void restart(View v) {
        state = 1;
        // The countdown length is what is left to the cap, so onTick continues the count from the
        // current elapsed time.
        setTimer(359999990 - elapsedMillis);
        timer.start();
    }

    public void reset(View v) {
        state = 3;
        ((Button)findViewById(R.id.stopwatch_lapButton)).setClickable(true);
        if (timer != null) timer.cancel();
        timer = null;

        lapCount = 0;

        hour   = 0;
        minute = 0;
        second = 0;
        millis = 0;
        elapsedMillis = 0;
        elapsedMillisBefore = 0;

        // The adapter must be notified after the shared list is cleared, or the view keeps showing
        // the old rows.
        listItems.clear();
        arrayAdapter.notifyDataSetChanged();
    }

    /**
     * Builds a lap entry with the total from the displayed parts and the split since the previous
     * lap. For example, previous 61,234 and now 125,678 give (12,567 − 6,123) × 10 = 64,440 ms,
     * which is 00:01:04 with 44 hundredths.
     */
    public void addLap(View v) {
        Log.d("Stopwatch", "addLap");
        if (lapCount >= 999) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(hour/10).append(hour%10).append(":");
        sb.append(minute/10).append(minute%10).append(":");
        sb.append(second/10).append(second%10);

        // Both values are truncated to 10 ms before subtracting, so the split lines up with the
        // hundredths shown.
        elapsedMillisDiff = (elapsedMillis/10 - elapsedMillisBefore/10)*10; // remove less than 10ms

        hourDiff = (int)(elapsedMillisDiff / 3600000L);

        int tmp = (int) (elapsedMillisDiff - hourDiff * 3600000);
        minuteDiff = tmp / 60000;

        tmp -= minuteDiff * 60000;
        secondDiff = tmp / 1000;

        tmp -= secondDiff * 1000;
        millisDiff = tmp/10;

        StringBuilder sb2 = new StringBuilder();
        sb2.append(hourDiff/10).append(hourDiff%10).append(":");
        sb2.append(minuteDiff/10).append(minuteDiff%10).append(":");
        sb2.append(secondDiff/10).append(secondDiff%10);

        Log.d("Stopwatch", "elapsedMillisBefore = " + elapsedMillisBefore);
        Log.d("Stopwatch", "elapsedMillis       = " + elapsedMillis);

        // This lap's total becomes the start of the next split.
        elapsedMillisBefore = elapsedMillis;

        // Laps are numbered from 1.
        ListItem listItem = new ListItem(lapCount + 1, sb.toString(), millis, sb2.toString(), millisDiff);

        // The newest lap goes on top, and setSelection(0) below scrolls to it.
        listItems.add(0, listItem);


        lapCount++;
        arrayAdapter.notifyDataSetChanged();

        // Reaching the limit disables the normal lap button, switches to the full-state buttons
        // and shows a toast with the limit.
        if (lapCount >= 999) {
            ((Button)findViewById(R.id.stopwatch_lapButton)).setClickable(false);

            changedStopBtn(false);
            changedStartedBtn(false);
            changedStoragefullBtn(true);

            String str = String.format(getString(R.string.stopwatch_maxlap), 999);
            Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
        }

        ListView lv = (ListView) findViewById(R.id.stopwatch_watchlist);
        lv.setSelection(0);

        // Redraws the digit views from the current elapsed time.
        updateTimeView();

    }

     /**
      * Controls only the start button.
      */
     private void changedBeforeBtn(boolean st){
            Button start = (Button) findViewById(R.id.stopwatch_startButton);
            start.setVisibility(st?View.VISIBLE:View.INVISIBLE);
    }

    /**
     * Shows or hides stop and lap; whatever st is, it hides start. The next two methods do the
     * same for their buttons.
     */
    private void changedStartedBtn(boolean st){
        Button stop = (Button) findViewById(R.id.stopwatch_stopButton);
        stop.setVisibility(st?View.VISIBLE:View.INVISIBLE);
        Button lapback = (Button) findViewById(R.id.stopwatch_lapButton);
        lapback.setVisibility(st?View.VISIBLE:View.INVISIBLE);
        (findViewById(R.id.stopwatch_startButton)).setVisibility(View.INVISIBLE);
    }

    private void changedStopBtn(boolean st){
        Button restart = (Button) findViewById(R.id.stopwatch_restartButton);
        restart.setVisibility(st?View.VISIBLE:View.INVISIBLE);
        Button reset = (Button) findViewById(R.id.stopwatch_resetButton);
        reset.setVisibility(st?View.VISIBLE:View.INVISIBLE);
        (findViewById(R.id.stopwatch_startButton)).setVisibility(View.INVISIBLE);
    }

    private void changedStoragefullBtn(boolean st){
        Button resetfull = (Button) findViewById(R.id.stopwatch_resetButton_full);
        resetfull.setVisibility(st?View.VISIBLE:View.INVISIBLE);
        Button lapfull = (Button) findViewById(R.id.stopwatch_lapButton_full);
        lapfull.setVisibility(st?View.VISIBLE:View.INVISIBLE);
        (findViewById(R.id.stopwatch_startButton)).setVisibility(View.INVISIBLE);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A long press of the menu key is consumed here and does nothing.
        if (KeyEvent.KEYCODE_MENU == keyCode && event.isLongPress()) {
            return true;
        }else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void loadDrawables() {
        // The null check limits loading to the first instance in the process; numberMini is filled
        // in the same block.
        if (number == null) {
            number = new Drawable[10];
            number[0] = getResources().getDrawable(R.drawable.number_00);
            number[1] = getResources().getDrawable(R.drawable.number_01);
            number[2] = getResources().getDrawable(R.drawable.number_02);
            number[3] = getResources().getDrawable(R.drawable.number_03);
            number[4] = getResources().getDrawable(R.drawable.number_04);
            number[5] = getResources().getDrawable(R.drawable.number_05);
            number[6] = getResources().getDrawable(R.drawable.number_06);
            number[7] = getResources().getDrawable(R.drawable.number_07);
            number[8] = getResources().getDrawable(R.drawable.number_08);
            number[9] = getResources().getDrawable(R.drawable.number_09);

            numberMini = new Drawable[10];
            numberMini[0] = getResources().getDrawable(R.drawable.number_mini_00);
            numberMini[1] = getResources().getDrawable(R.drawable.number_mini_01);
            numberMini[2] = getResources().getDrawable(R.drawable.number_mini_02);
            numberMini[3] = getResources().getDrawable(R.drawable.number_mini_03);
            numberMini[4] = getResources().getDrawable(R.drawable.number_mini_04);
            numberMini[5] = getResources().getDrawable(R.drawable.number_mini_05);
            numberMini[6] = getResources().getDrawable(R.drawable.number_mini_06);
            numberMini[7] = getResources().getDrawable(R.drawable.number_mini_07);
            numberMini[8] = getResources().getDrawable(R.drawable.number_mini_08);
            numberMini[9] = getResources().getDrawable(R.drawable.number_mini_09);
        }
    }
}
