/*
 * Loads calendar event instances for the desk clock on a background thread. Each request reads
 * the instances of numDays days from a start time (one day when numDays is 0) and, once the list
 * is filled, runs its success callback on the main thread; a request still waiting when the
 * thread stops runs its cancel callback instead.
 */
package com.sec.android.app.clockpackage.deskclock;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.CalendarContract;
import android.text.format.DateUtils;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;

public class EventLoader {
    private static final String[] PROJECTION = {
            CalendarContract.Instances.TITLE, CalendarContract.Instances.ALL_DAY,
            CalendarContract.Instances.START_DAY, CalendarContract.Instances.END_DAY,
            CalendarContract.Instances.BEGIN, CalendarContract.Instances.END
    };

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final LinkedBlockingQueue<Request> mQueue = new LinkedBlockingQueue<>();
    private Thread mThread;

    private static class Request {
        int numDays;
        ArrayList<Event> events;
        long start;
        Runnable success;
        Runnable cancel;
    }

    public EventLoader(Context context) {
        mContext = context;
    }

    public synchronized void startBackgroundThread() {
        if (mThread != null) {
            return;
        }
        mThread = new Thread("EventLoader") {
            @Override
            public void run() {
                try {
                    while (!isInterrupted()) {
                        Request r = mQueue.take();
                        load(r);
                        mHandler.post(r.success);
                    }
                } catch (InterruptedException e) {
                    // stopped
                }
            }
        };
        mThread.start();
    }

    public synchronized void stopBackgroundThread() {
        if (mThread != null) {
            mThread.interrupt();
            mThread = null;
        }
        Request r;
        while ((r = mQueue.poll()) != null) {
            if (r.cancel != null) {
                mHandler.post(r.cancel);
            }
        }
    }

    public void loadEventsInBackground(int numDays, ArrayList<Event> events, long start,
            Runnable success, Runnable cancel) {
        Request r = new Request();
        r.numDays = numDays;
        r.events = events;
        r.start = start;
        r.success = success;
        r.cancel = cancel;
        mQueue.add(r);
    }

    private void load(Request r) {
        long end = r.start + Math.max(1, r.numDays) * DateUtils.DAY_IN_MILLIS;
        try (Cursor c = CalendarContract.Instances.query(mContext.getContentResolver(), PROJECTION, r.start, end)) {
            while (c != null && c.moveToNext()) {
                Event e = new Event();
                e.title = c.getString(0);
                e.allDay = c.getInt(1) != 0;
                e.startDay = c.getInt(2);
                e.endDay = c.getInt(3);
                e.startMillis = c.getLong(4);
                e.endMillis = c.getLong(5);
                r.events.add(e);
            }
        } catch (RuntimeException e) {
            // no calendar provider or no permission to read it: no events
        }
    }
}
