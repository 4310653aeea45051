/*
 * Holds an hour and minute, initialised to the current local time, and notifies an optional
 * listener when setTime changes either value.
 */
package com.sec.android.app.clockpackage.alarm;

import java.util.Calendar;

public class AlarmTimePicker {
    
    private AlarmTime time = new AlarmTime();
    private OnTimeChangedListener mListener = null;
   
    public static class AlarmTime {
        public int hour;
        public int minute;
    }
    
    public interface OnTimeChangedListener {
        public abstract void onTimeChanged(AlarmTime time);        
    }

    public AlarmTimePicker (){
        mListener = null;
        initTime();
    }
    
    public AlarmTimePicker(OnTimeChangedListener listener){
        mListener = listener;
        initTime();
    }
    
    private void initTime() {
        Calendar c = Calendar.getInstance();
        time.hour = c.get(Calendar.HOUR_OF_DAY);
        time.minute = c.get(Calendar.MINUTE);     
    }
        
    /**
     * The listener is called only when the hour or minute differs, and it receives the internal
     * AlarmTime object itself.
     */
    public synchronized void setTime(int hour, int minute) {
        boolean isChanged = false;
        if(hour != time.hour || minute != time.minute){
            isChanged = true;
        }
        time.hour = hour;
        time.minute = minute;
        if(isChanged && mListener != null){
            mListener.onTimeChanged(time);
        }
    }

    /**
     * Returns the live instance, so later setTime calls are visible through it.
     */
    public synchronized AlarmTime getTime() {
        return time;
    }

    public void setOnTimeChangedListener(OnTimeChangedListener listener) {
        mListener = listener;
    }
}
