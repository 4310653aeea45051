/*
 * Shows a stopwatch's elapsed time as pairs of digit views, switching between a layout without
 * hours and one with hours. Each constructor calls init(), which inflates the layout chosen by
 * mHMSscreen, caches the digit views and styles the separator marks. updateTimeView(long) splits
 * milliseconds into hours, minutes, seconds and hundredths, then hands them to the int overload.
 * That overload re-inflates when the hour crosses one, then redraws every digit. setTimeView and
 * setPrevVectorNumber seed the digits right after an inflate, and destroy drops the cached
 * references.
 */
package com.sec.android.app.clockpackage.stopwatch;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.secutil.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.android.app.clockpackage.ClockUtils;
import com.sec.android.app.clockpackage.R;
import com.sec.android.app.clockpackage.VectorNumberView;

public class TimeView extends LinearLayout{
       public final String TAG = "TimeView";
       /**
        * 60 * 60 * 1000 = 3,600,000 milliseconds.
        */
       public final long ONE_HOUR = 60 * 60 * 1000;
       public final int LAST_SEC_MINUTE_TIME = 59;
       private Typeface mSamsungSansNum3T;
       Context mContext;
       private long mElapsedMillis;
       private VectorNumberView m_stopwatchMilView0;
       private VectorNumberView m_stopwatchMilView1;
       private VectorNumberView m_stopwatchSecView0;
       private VectorNumberView m_stopwatchSecView1;
       private VectorNumberView m_stopwatchMinView0;
       private VectorNumberView m_stopwatchMinView1;
       private VectorNumberView m_stopwatchHourView0;
       private VectorNumberView m_stopwatchHourView1;
      private  TextView mMarkViews[];
       /**
        * Text colour from resources, applied to every digit and mark; init() refreshes it.
        */
       private int setColor;
       /**
        * False selects the layout without hours; true selects the one with hours.
        */
       private boolean mHMSscreen;
       public TimeView(Context context) {
               super(context);
               init(context);
       }

        public TimeView(Context context, AttributeSet attrs) {
               super(context, attrs);
               init(context);
       }

       public TimeView(Context context, AttributeSet attrs, int defStyle) {
               super(context, attrs, defStyle);
               init(context);
       }

       private void init(Context context) {
               mContext = context;
               mHMSscreen = false;
               init();
       }
       /**
        * The view references cached here belong to whichever layout was inflated last, so each
        * layout switch must run this again.
        */
       private void init() {
        LayoutInflater layoutInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // inflate attaches the new layout to this view, so without this clear each re-inflation
        // would stack a second copy of the digits.
        removeAllViews();
        View v;
        if(mHMSscreen == false){
            v = layoutInflater.inflate(R.layout.stopwatch_timeview_ms, this, true);
        }else{
            v = layoutInflater.inflate(R.layout.stopwatch_timeview_hms, this, true);
        }

        // A layout may lack some of these ids, leaving the field null; the null checks in
        // setTimeView and setPrevVectorNumber allow for that.
        m_stopwatchMilView0   = (VectorNumberView)v.findViewById(R.id.stopwatch_mil0);
        m_stopwatchMilView1   = (VectorNumberView)v.findViewById(R.id.stopwatch_mil1);

        m_stopwatchSecView0   = (VectorNumberView)v.findViewById(R.id.stopwatch_sec0);
        m_stopwatchSecView1   = (VectorNumberView)v.findViewById(R.id.stopwatch_sec1);

        m_stopwatchMinView0   = (VectorNumberView)v.findViewById(R.id.stopwatch_min0);
        m_stopwatchMinView1   = (VectorNumberView)v.findViewById(R.id.stopwatch_min1);

        m_stopwatchHourView0   = (VectorNumberView)v.findViewById(R.id.stopwatch_hour0);
        m_stopwatchHourView1   = (VectorNumberView)v.findViewById(R.id.stopwatch_hour1);
        mMarkViews = new TextView[3];
        mMarkViews[0] = (TextView) v.findViewById(R.id.stopwatch_min_mark);
        mMarkViews[1] = (TextView) v.findViewById(R.id.stopwatch_sec_mark);
        mMarkViews[2] = (TextView) v.findViewById(R.id.stopwatch_mil_mark);
        setColor = mContext.getResources().getColor(R.color.time_set_textcolor);
        // The typeface is loaded once and kept across re-inflations; destroy clears it so the next
        // init loads it again.
        if(mSamsungSansNum3T == null){
            mSamsungSansNum3T = ClockUtils.getTypeface(mContext,"fonts/SamsungSansNum-3T_20140128.ttf");
        }
        for(int i = 0 ; i < 3 ; i++){
            if(mMarkViews[i] != null){
                mMarkViews[i].setTypeface(mSamsungSansNum3T);
                mMarkViews[i].setTextColor(setColor);
            }
        }
    }
    /**
     * Forces the layout without hours, then shows the given values as static digits and records
     * them as the previous values for the next animation.
     */
    public void initTimeView(int hour, int min, int sec, int milli) {
        mHMSscreen = false;
        init();
        setTimeView(hour, min, sec, milli);
        setPrevVectorNumber(hour, min, sec, milli);
    }


    /**
     * For example, 3,723,456 ms gives hour 1, remainder 123,456, minute 2, remainder 3,456, second
     * 3 and milli 45.
     */
    public void updateTimeView(long elapsedTime) {
        mElapsedMillis = elapsedTime;
        int minute, second, milli, hour;

        //millis to hour,min,second,milli
        hour = (int) (mElapsedMillis / ONE_HOUR);
        int remainder = (int) (mElapsedMillis - ONE_HOUR * hour);
        minute = remainder / 60000;
        remainder -= minute * 60000;
        second = remainder / 1000;
        // milli holds hundredths of a second, 0 to 99, so it fits the two hundredths digits.
        milli = (remainder - second * 1000) / 10;

        updateTimeView(hour, minute, second, milli);
    }
    public void updateTimeView(int hour, int minute, int second, int milli){
        // The first update with an hour switches to the hours layout and seeds the new views, so
        // they start from the current value rather than animating from blank.
        if(mHMSscreen == false && hour > 0){
            Log.secD(TAG,"HMS Screen");
            mHMSscreen = true;
            init();
            setTimeView(hour, minute, second, milli);
            setPrevVectorNumber(hour, minute, second, milli);
        }else if(mHMSscreen == true && hour < 1){
            mHMSscreen = false;
            init();
        }
        try{
            // Hundredths change too often to animate, so they are drawn directly; the other digits
            // use setAniNumber.
            m_stopwatchMilView0.setBitmapNumber(milli / 10, setColor);
            m_stopwatchMilView1.setBitmapNumber(milli % 10, setColor);

            m_stopwatchHourView0.setAniNumber(hour / 10, setColor);
            m_stopwatchHourView1.setAniNumber(hour % 10, setColor);

            m_stopwatchMinView0.setAniNumber(minute / 10, setColor);
            m_stopwatchMinView1.setAniNumber(minute % 10, setColor);

            m_stopwatchSecView0.setAniNumber(second / 10, setColor);
            m_stopwatchSecView1.setAniNumber(second % 10, setColor);
        }catch (Exception e){
            Log.secD(TAG,"updateTimeView Exception");
            init();
        }
    }

    /**
     * Sets every digit directly with no animation, splitting each field into tens and units, for
     * example 45 into 4 and 5.
     */
    public void setTimeView(int hour, int min, int sec,int milli) {
        if (m_stopwatchHourView0 != null) {
            m_stopwatchHourView0.setBitmapNumber(hour / 10, setColor);
        }
        if (m_stopwatchHourView1 != null) {
            m_stopwatchHourView1.setBitmapNumber(hour % 10, setColor);
        }
        if (m_stopwatchMinView0 != null) {
            m_stopwatchMinView0.setBitmapNumber(min / 10, setColor);
        }
        if (m_stopwatchMinView1 != null) {
            m_stopwatchMinView1.setBitmapNumber(min % 10, setColor);
        }
        if (m_stopwatchSecView0 != null) {
            m_stopwatchSecView0.setBitmapNumber(sec / 10, setColor);
        }
        if (m_stopwatchSecView1 != null) {
            m_stopwatchSecView1.setBitmapNumber(sec % 10, setColor);
        }
        if (m_stopwatchMilView0 != null) {
            m_stopwatchMilView0.setBitmapNumber(milli / 10, setColor);
        }
        if (m_stopwatchMilView1 != null) {
            m_stopwatchMilView1.setBitmapNumber(milli % 10, setColor);
        }
    }

    /**
     * Records each digit's starting value for the next setAniNumber call; hundredths are skipped
     * because they never animate.
     */
    public void setPrevVectorNumber(int hourValue, int minValue, int secValue, int milValue) {
        if (m_stopwatchHourView0 != null) {
            m_stopwatchHourView0.setPrevVectorNumber(hourValue / 10);
        }
        if (m_stopwatchHourView1 != null) {
            m_stopwatchHourView1.setPrevVectorNumber(hourValue % 10);
        }
        if (m_stopwatchMinView0 != null) {
            m_stopwatchMinView0.setPrevVectorNumber(minValue / 10);
        }
        if (m_stopwatchMinView1 != null) {
            m_stopwatchMinView1.setPrevVectorNumber(minValue % 10);
        }
        if (m_stopwatchSecView0 != null) {
            m_stopwatchSecView0.setPrevVectorNumber(secValue / 10);
        }
        if (m_stopwatchSecView1 != null) {
            m_stopwatchSecView1.setPrevVectorNumber(secValue % 10);
        }
    }

    /**
     * Releases the cached views and typeface; a later updateTimeView fails on the null views and
     * re-inflates through its catch block.
     */
    public void destroy() {
        m_stopwatchMilView0   = null;
        m_stopwatchMilView1   = null;

        m_stopwatchSecView0   = null;
        m_stopwatchSecView1   = null;

        m_stopwatchMinView0   = null;
        m_stopwatchMinView1   = null;

        m_stopwatchHourView0  = null;
        m_stopwatchHourView1  = null;

        if(mMarkViews != null){
            for(int i = 0 ; i < 3 ; i++){
                mMarkViews[i]=null;
            }
            mMarkViews = null;
        }

        if(mSamsungSansNum3T != null){
            mSamsungSansNum3T = null;
        }
    }

}
