/*
 * A calendar month grid that paints the displayed month's day numbers, today's colour, a focus
 * drawable on the selected day and an icon on days that have events. Drawing goes into an
 * off-screen bitmap sized by drawingCalc. The bitmap is repainted only while the static
 * mRedrawScreen flag is set, and onDraw then copies it to the screen. setSelectedTime picks the
 * month and sets mMonthHeight; that height must be positive before any bitmap exists.
 * reloadEvents2 loads the month's events in the background, and calEventDay reduces them to one
 * flag per day in the static mEventDays, which drawEvents reads. onKeyDown moves a
 * TwDayOfMonthCursor and asks the Navigator to switch months when a cursor move returns true.
 */
package com.sec.android.app.clockpackage.deskclock;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.text.format.Time;
import android.util.Log;
import android.util.SparseArray;
import android.view.ContextMenu;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.PopupWindow;

import com.sec.android.app.clockpackage.R;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Grid of MONTH_ROW_NUM rows by MONTH_COLUMN_NUM columns, with column 0 reserved for the week
 * number and columns 1 to 7 holding days.
 */
public class MonthViewTab extends View implements View.OnCreateContextMenuListener {
    private static float mScale = 1.0f;
    private static int WEEK_GAP = 2;
    private static int MONTH_DAY_GAP = 1;

    private static float HOUR_GAP = 0.5f;

    private static int BUSYBIT_WIDTH = 10;
    private static int BUSYBIT_RIGHT_MARGIN = 3;
    private static int BUSYBIT_TOP_BOTTOM_MARGIN = 7;

    private int mCellHeight;
    private int mCellWidth;
    private int mFirstColumnCellWidth;
    private int mDayTextSize;
    private int mSelectionMode;

    private int mPressedRow;
    private int mPressedCol;
    private CradleMainTab mParentActivity;
    private TwDayOfMonthCursor mCursor;
    private Time mToday;
    private int mFirstJulianDay;
    /**
     * Static, so every instance shares it: entry i is 1 when some loaded event covers the (i+1)th
     * day of the displayed month, and 0 otherwise.
     */
    private static int[] mEventDays = new int[31];
    
    private Time mViewCalendar;

    /**
     * One week-number column plus seven weekday columns.
     */
    private static final int MONTH_COLUMN_NUM = 8;
    private int MONTH_ROW_NUM = 6;

    private int mQuickAddHeight;
    private int mQuickAddTopMargin;

    private Drawable mQuickAddSelect;
    private Drawable mEventIcon;
    private Drawable mTodayBackground;
    int mMonthHeight;

    private int mMonthWeekNumColor;
    private int mMonthDayNumberColor;
    private int mMonthTodayNumberColor;
    private int mMonthSelectedColor;
    private int mMonthOtherMonthDayNumberColor;
    private int mMonthSaturdayNumberColor;
    private int mMonthSundayNumberColor;
    private int mMonthNotWithinDayColor;
    private Resources mResources;

    private GestureDetector mGestureDetector;

    
    private Time mSavedTime = new Time();
    
    private static boolean mDayMode;



    private int mNumDays;
    private final EventLoader mEventLoader;
    private ArrayList<Event> mEvents = new ArrayList<Event>();
    private Canvas mCanvas;
    private Bitmap mBitmap;
    private final EventGeometry mEventGeometry;
    private Navigator mNavigator;
    private Time mOtherViewCalendar = new Time();
    private Time mTempTime = new Time();
    private Rect mRect = new Rect();
    private byte[][] mBusyBits = new byte[31][MONTH_COLUMN_NUM - 2];
    private int[] mRawBusyBits = new int[31];
    private int[] mAllDayCounts = new int[31];
    
    private PopupWindow mPopup;
    private DismissPopup mDismissPopup=new DismissPopup();
    private Rect mBitmapRect = new Rect();

    /**
     * mSelectionMode holds 0 for no focus or one of these three values; key and touch handling
     * move it between them.
     */
    private static final int MONTH_SELECTED = 1;
    private static final int MONTH_SCROLLING = 2;
    private static final int MONTH_LONG_PRESSED = 3;
    private boolean mShowWeekNumbers = false;

    private boolean mShowToast = false;
    /**
     * Static, so clearing it in one instance's onDraw also stops a pending repaint in any other
     * instance.
     */
    private static boolean mRedrawScreen = true;
    
    public MonthViewTab(CradleMainTab activity, Navigator navigator) {

        super(activity);

        mPressedRow = -1;
        mPressedCol = -1;

        if (mScale == 0) {
            mScale = getContext().getResources().getDisplayMetrics().density;
            if (mScale != 1) {
                WEEK_GAP *= mScale;
                MONTH_DAY_GAP *= mScale;

                HOUR_GAP *= mScale;

                BUSYBIT_WIDTH *= mScale;
                BUSYBIT_RIGHT_MARGIN *= mScale;
                BUSYBIT_TOP_BOTTOM_MARGIN *= mScale;

                HORIZONTAL_FLING_THRESHOLD *= mScale;
            }
        }
        Log.i("MonthViewTab", "MonthView mScale = "+mScale);

        mEventLoader = activity.mEventLoader;
        mNavigator=navigator;
        mEventGeometry = new EventGeometry();
        mEventGeometry.setMinEventHeight(1.0f);
        mEventGeometry.setHourGap(0.0f);
        init(activity);

    }

    /**
     * Reads the first day of the week from the default shared preferences, defaulting to "1", and
     * caches it in mStartDay; a non-numeric stored value makes parseInt throw. drawBox calls this
     * for each day cell, so each repaint rereads the preference.
     */
    int getStartDay()
    {
        SharedPreferences SP = PreferenceManager.getDefaultSharedPreferences(mParentActivity);
        String startDay = SP.getString("preferences_first_day_of_week","1");
        mStartDay = Integer.parseInt(startDay);        
        return mStartDay;
    }

    /**
     * Initialization
     * @param activity
     */
    private void init(CradleMainTab activity) {
        
    	mDayMode = activity.dayMode;
        setFocusable(false);
        setFocusableInTouchMode(false);
        setClickable(false);
        setOnCreateContextMenuListener(this);
        mParentActivity = activity;
        // Moving mViewCalendar to day 1 gives the Julian day of the month's first day, and each
        // day cell's index into mEventDays is measured from it. The time is then reset to now so
        // the cursor starts on today.
        mViewCalendar= new Time();
        long now = System.currentTimeMillis();
        mViewCalendar.set(now);
        mViewCalendar.monthDay=1;
        long millis = mViewCalendar.normalize(true);
        mFirstJulianDay=Time.getJulianDay(millis, mViewCalendar.gmtoff);
        mViewCalendar.set(now);
        mCursor = new TwDayOfMonthCursor(mViewCalendar.year, mViewCalendar.month, mViewCalendar.monthDay,
                    getStartDay());
        // Any row count other than 6 becomes 5, so a month that fits in four rows is still laid
        // out in five.
        MONTH_ROW_NUM = 6;
        int maxDay = mCursor.getNumberOfDaysInMonth();
        MONTH_ROW_NUM = mCursor.getRowOf(maxDay) + 1;
        if (MONTH_ROW_NUM != 6){
        	MONTH_ROW_NUM =5;
        }
        mCursor.setOnCursorMoveListener(new TwDayOfMonthCursor.OnCursorMoveListener() {
            @Override
            public void onCusorMoved() {
            	mParentActivity.reloadCurrentDayEvents();
            	
            }
        });
        mToday = new Time();
        mToday.set(System.currentTimeMillis());
        mResources = activity.getResources();
        mQuickAddSelect = mResources.getDrawable(R.drawable.calendar_quickadd_select);
        
        Resources res = getResources();
        mMonthWeekNumColor = res.getColor(R.color.month_week_num_color);
        mMonthOtherMonthDayNumberColor = res.getColor(R.color.month_other_month_day_number);
        mMonthDayNumberColor = res.getColor(R.color.month_day_number);
        mEventIcon = mResources.getDrawable(R.drawable.calendar_focus_event_day);
        mMonthTodayNumberColor = res.getColor(R.color.month_today_number_nightmode);
        mMonthSelectedColor = res.getColor(R.color.month_today_number_daymode);
        mTodayBackground = res.getDrawable(R.drawable.cradle_calendar_focus_day);

        mMonthTodayNumberColor = res.getColor(R.color.month_today_color);
        mMonthSelectedColor = res.getColor(R.color.month_today_color);
        mMonthSundayNumberColor = res.getColor(R.color.cradle_calendar_holiday_color);
        mMonthSaturdayNumberColor = res.getColor(R.color.month_saturday_number);
        mMonthNotWithinDayColor = res.getColor(R.color.month_not_within_day);

        mCellHeight = res.getInteger(R.integer.month_cell_height) ;
        mCellWidth = res.getInteger(R.integer.month_cell_width);
        // The week-number column has zero width, so day columns start at MONTH_DAY_GAP from the
        // left edge.
        mFirstColumnCellWidth = 0;
        mDayTextSize = res.getInteger(R.integer.month_day_text_size);

        mQuickAddHeight = res.getInteger(R.integer.quickadd_height);
        mQuickAddTopMargin = res.getInteger(R.integer.quickadd_top_margin);


        // onDown returns true so the detector keeps getting the rest of each gesture; the other
        // callbacks only consume events and change no state.
        mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return true;
            }
            
            @Override
            public boolean onSingleTapUp(MotionEvent e) {               
                
            	Log.i("MonthViewTab", "onSingleTapUp");
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
            }
        });
    }
    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {

    }
    /**
     * Loads events for the whole month of mViewCalendar, from midnight on day 1, and stores the
     * day count in mNumDays before the load so calEventDay scans the right number of days. The
     * callback replaces mEvents with the new list, rebuilds the day flags, forces a repaint and
     * asks the parent activity to reload the current day's events.
     */
    void reloadEvents2(){
        Time start = new Time();
        start.set(mViewCalendar);
        start.monthDay = 1;
        start.hour = 0;
        start.minute = 0;
        start.second = 0;
        long startMillis = start.normalize(true);
        final int numDays = start.getActualMaximum(Time.MONTH_DAY);
        mNumDays=numDays;
        Log.i("MonthViewTab", "reloadEvent2");
        
        final ArrayList<Event> events = new ArrayList<Event>();

        mEventLoader.loadEventsInBackground(numDays, events, startMillis, new Runnable() {
            public void run() {
                mEvents = events;
                calEventDay();
                mRedrawScreen = true;
                Log.i("MonthViewTab", "event num = " + mEvents.size());
                invalidate();
                mParentActivity.reloadCurrentDayEvents();
            }
        }, null);
    }
    /**
     * For each day i, the Julian day is mFirstJulianDay + i, and the flag is set if any event's
     * inclusive startDay..endDay range contains it. For example, with mFirstJulianDay 2459000 and
     * one event spanning 2459002 to 2459003, only entries 2 and 3 become 1. This assumes
     * mFirstJulianDay still belongs to the month that reloadEvents2 loaded.
     */
    private void calEventDay(){
        int numDays = mNumDays;
        ArrayList<Event> events =mEvents;
        int size = events.size();
        int dayCount=mFirstJulianDay;
        for(int i=0;i<numDays;i++){
            mEventDays[i] = 0;
            for(int j=0;j<size;j++){
                Event event=events.get(j);                
                int startDay = event.startDay;
                int endDay = event.endDay;

                // The break stops scanning events once the first covering one is found, since one
                // is enough to set the flag.
                if ((startDay <= dayCount) && (endDay >= dayCount)) {
                    mEventDays[i] = 1;
                    break;
                }
            }
            dayCount++;
        }
        
    }
    
    /**
     * A new width needs a bitmap of that width, so the bitmap is rebuilt and a full repaint is
     * requested.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        drawingCalc(w);
        clearBitmapCache();
    	mRedrawScreen = true;
        invalidate();
    }   
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        clearBitmapCache();
        if (mBitmap != null) {
            mBitmap.recycle();
        }
        // With mCanvas null, the next onDraw calls drawingCalc, which replaces the recycled bitmap
        // because isRecycled is true.
        mCanvas = null;
        mRedrawScreen = true;

    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height always comes from mMonthHeight, which stays 0 until setSelectedTime sets it.
        setMeasuredDimension(getMeasuredWidth(), mMonthHeight);
    }
    
    @Override
    protected void onDraw(Canvas canvas) {   	
    	Log.d("MonthViewTab", "onDraw = " + mRedrawScreen);
    	// When the canvas still can't be created because the width or mMonthHeight is 0, the flag
    	// stays set and the next onDraw tries again.
    	if (mRedrawScreen) {
    		if (mCanvas==null)         
    			drawingCalc(getWidth());
    		if (mCanvas != null) {         
    			// Clears the bitmap to transparent so nothing from the previous month remains.
    			mCanvas.drawColor(0, PorterDuff.Mode.CLEAR);            
    			doDraw(mCanvas);           
    			mRedrawScreen = false;       
    		}     
    	}
    	// mBitmapRect covers the whole bitmap and is used as both source and destination, so the
    	// copy is one to one.
    	if (mBitmap != null) {         
    		canvas.drawBitmap(mBitmap, mBitmapRect, mBitmapRect, null);    
    	}			
    }

    private void doDraw(Canvas canvas) {
        boolean landscape = getResources()
                .getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

       	
        Paint p = new Paint();
        Rect r = mRect;
        
        // day starts as the Julian day of row 0, column 1. If the 1st sits in column 3, day is the
        // first's Julian day minus 2, and it reaches the first at column 3.
        int columnDay1 = mCursor.getColumnOf(1);
        int day = mFirstJulianDay - columnDay1 + 1;
        int week = 0;
        Calendar calendar = null;
        boolean withinCurrentMonth;

        if (mShowWeekNumbers) {
            calendar = Calendar.getInstance();
            week = getWeekOfYear(0, 0, ((columnDay1 == 1) ? true : false), calendar);
        }
        Log.d("MonthViewTab", "drawbox");
            		for (int row = 0; row < MONTH_ROW_NUM; row++) {
                        for (int column = 0; column < MONTH_COLUMN_NUM; column++) {
                            drawBox(day, week, row, column, canvas,p,r, landscape);
                            // column 0 is the week number column and holds no day
                            if (column != 0) {
                                    day++;
                            }
                        }
                        // week goes up by one per row and is recomputed from the calendar only
                        // when it reaches 53. A cell fewer than 31 days past the first is then
                        // treated as inside the current month.
                        if (mShowWeekNumbers && ++week >= 53) {
                        	Log.i("MonthViewTab", "draw weeknum day = "+day + " mFirstJulianDay = "+mFirstJulianDay);
                        	withinCurrentMonth = ((day - mFirstJulianDay) < 31) ? true : false;
                            week = getWeekOfYear(row + 1, 0, withinCurrentMonth,
                                    calendar);
                            Log.i("MonthViewTab", "draw weeknum inCurrentMonth = "+withinCurrentMonth);
                        	Log.i("MonthViewTab", "draw weeknum row = "+row + " weekNum = "+week);
                        }
                    }           
        
    }

    /**
     * ACTION_MOVE and all other actions not matched below go to the gesture detector. Because
     * onDown and onScroll return true, those calls normally consume the event.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        Log.i("MonthViewTab", "onTouchEvent");        
        boolean handled = true;

        switch (action) {
            case MotionEvent.ACTION_MOVE:
                if (mGestureDetector.onTouchEvent(event)) {
                    return true;
                }
                break;

            // In long-pressed mode the up event is consumed without clearing the pressed cell. In
            // MONTH_SELECTED mode it is consumed without reaching the detector, and only when the
            // detector declines does it fall through to View.onTouchEvent.
            case MotionEvent.ACTION_UP:
                if (mSelectionMode != MONTH_LONG_PRESSED) {
                    mPressedRow = -1;
                    mPressedCol = -1;
                    if (mSelectionMode != MONTH_SELECTED) {
                        if (!mGestureDetector.onTouchEvent(event)) {
                            break;
                        }                    
                    }
                }
                return true;
            default:
                if (mGestureDetector.onTouchEvent(event)) {
                    return true;
                }
                break;
        }

        handled = super.onTouchEvent(event);

        return handled;
    }
    
    
    private void clearBitmapCache() {

        recycleAndClearBitmapCache(mEventBitmapCache);
        recycleAndClearBitmapCache(mDayBitmapCache);
    }

    /**
     * Recycles every cached bitmap before clearing the array, so no entry is dropped while still
     * holding pixel memory.
     */
    private void recycleAndClearBitmapCache(SparseArray<Bitmap> bitmapCache) {
        int length = bitmapCache.size();
        for (int i = 0; i < length; i++) {
            bitmapCache.valueAt(i).recycle();
        }
        bitmapCache.clear();
    }

    private SparseArray<Bitmap> mEventBitmapCache = new SparseArray<Bitmap>(64);
    private SparseArray<Bitmap> mDayBitmapCache = new SparseArray<Bitmap>(4);

    /**
     * Draw a box inside with the right params.
     */
    private void drawBox(int day, int week, int row, int column,
            Canvas canvas, Paint p, Rect r, boolean landscape) {
        // Only cells that the cursor reports inside the current month get any drawing, so leading
        // and trailing days of neighbouring months stay blank.
        boolean selected = false;
       	
        if (mSelectionMode != 0) {
            selected = mCursor.isSelected(row, column);
        }
        boolean withinCurrentMonth = mCursor.isWithinCurrentMonth(row, column);
        if (withinCurrentMonth) {
            boolean today = false;
        	
                    // A cell counts as today only when day, month and year all match mToday and it
                    // is not the week-number column.
                    int dayOfBox = mCursor.getDayAt(row, column);
                    if (dayOfBox == mToday.monthDay
                            && mCursor.getYear() == mToday.year
                            && mCursor.getMonth() == mToday.month) {
                        if (column != 0) {
                            today = true;
                        }
                    }
        	int top, left;
                
            // Each row is mCellHeight tall plus WEEK_GAP. For example, with mCellWidth 60 and
            // MONTH_DAY_GAP 1, column 3 starts at x = 0 + 1 + 2 * 61 = 123 and ends at 183.
            top = row * (WEEK_GAP + mCellHeight);
            
            if (column == 0) {
                left = 0;
            } else {
                left = mFirstColumnCellWidth + MONTH_DAY_GAP + ((column - 1) * ( MONTH_DAY_GAP + mCellWidth) );
            }
            
            r.left = left;
            r.top = top;
            if (column == 0) {
                r.right = left + mFirstColumnCellWidth;
            } else {            
                r.right = left + mCellWidth ;
            }
            r.bottom = top + mCellHeight;

            // While in MONTH_SELECTED mode, the pressed cell is drawn as selected even when the
            // cursor does not report it.
            if (mSelectionMode == MONTH_SELECTED && mPressedRow == row && mPressedCol == column) {
                if (!selected) {
                    selected = true;
                }
            }
            
            // The event icon is drawn before the focus drawable, so on the selected cell the focus
            // drawable paints over the icon.
            if (selected) {
                if (withinCurrentMonth && column != 0) {
                	drawEvents(day, canvas, r, p);
                }
                if (withinCurrentMonth) {
                    Drawable focusDrawable = getResources().getDrawable(R.drawable.calendar_focus_day); 
                    focusDrawable.setBounds(r.left , r.top , r.right , r.bottom);
                    Log.i("focusDrawable size", "r.left = "+r.left +"r.top = "+r.top+"r.right = "+r.right+"r.bottom = "+r.bottom);
                    focusDrawable.draw(canvas);
                } else {
                    p.setColor(mMonthNotWithinDayColor);
                    canvas.drawRect(r.left, r.top, r.right, r.bottom, p);
                }
            } else if (withinCurrentMonth){
                if (column != 0) {
                	drawEvents(day, canvas, r, p);
                }
            }
            
            if (column != 0) {
                
                p.setStyle(Paint.Style.FILL);
                p.setAntiAlias(true);
                
                p.setTypeface(null);
                p.setTextSize(mDayTextSize);            
                
                // a column is a Sunday when its weekday index (relative to the first day of week) is 1
                if (selected) {
                    if (withinCurrentMonth == false) {
                        p.setColor(mMonthOtherMonthDayNumberColor);
                    } else if ((getStartDay() + column - 1 - 1) % 7 + 1 == 1) {
                        p.setColor(mMonthSundayNumberColor);
                    } else {
                        p.setColor(mMonthSelectedColor);
                    }
                } else {
                    if (withinCurrentMonth == false) {
                        p.setColor(mMonthOtherMonthDayNumberColor);
                    } else if (today) {
                        p.setColor(mMonthTodayNumberColor);
                    } else if ((getStartDay() + column - 1 - 1) % 7 + 1 == 1) {
                        p.setColor(mMonthSundayNumberColor);
                    } else {
                        p.setColor(getResources().getColor(R.color.cradle_night_mode_color));
                    }
                }
                p.setTextAlign(Paint.Align.CENTER);

                int x_date = r.left + (r.right - r.left) / 2 + (int) (10 * mScale);
                
                if (landscape) {
                        x_date = (r.right - (r.right - r.left) / 4);
                }
                // Puts the text baseline a third of the text size below the cell's vertical
                // centre. For example, a cell from 0 to 60 with text size 30 draws at y = 60 - 30
                // + 10 = 40.
                int y_date_without_event = r.bottom - (r.bottom - r.top) / 2 + mDayTextSize / 3;
                
                canvas.drawText(String.valueOf(mCursor.getDayAt(row,column)),
                		r.left + (r.right - r.left) / 2,  
                		y_date_without_event,
                		p);
            }
        }
        
    }
    
    /**
     * Turns a cell's Julian day into a 0-based day index within the month and, if that day is
     * flagged, draws the event icon at its intrinsic size in the cell's bottom-right corner. The
     * drawable is fetched again from resources on each call.
     */
    private void drawEvents(int date, Canvas canvas, Rect r, Paint p) {
    	mEventIcon = mResources.getDrawable(R.drawable.calendar_focus_event_day);
    	Drawable eventIcon = mEventIcon;
    	int iconBoundBottom = r.bottom;
    	int iconBoundRight = r.right;
    	int iconBoundLeft = iconBoundRight - eventIcon.getIntrinsicWidth();
    	int iconBoundTop= iconBoundBottom - eventIcon.getIntrinsicHeight();
    	// drawBox calls this only for in-month day cells, which keeps the index between 0 and the
    	// month's last day minus one, inside the 31-entry array.
    	int index = date - mFirstJulianDay;
        if (mEventDays[index] == 1) {
            	eventIcon.setBounds(iconBoundLeft, iconBoundTop, iconBoundRight, iconBoundBottom);
            	eventIcon.draw(canvas);
                Log.d("MonthViewTab", "drawEvents~~~~~~~~~~~~~~~~~~~~~~~");
        } 	    	    	
    }
    
    private static int HORIZONTAL_FLING_THRESHOLD = 50;

    private int mStartDay;


    /**
     * Sets the calendar to the cell's day and to the month and year it belongs to, then returns
     * its WEEK_OF_YEAR. For out-of-month cells, rows 0 and 1 are taken as the previous month and
     * later rows as the next, so a leading cell in January maps to December of the previous year.
     */
    private int getWeekOfYear(int row, int column, boolean withinCurrentMonth, Calendar calendar) {
        calendar.set(Calendar.DAY_OF_MONTH, mCursor.getDayAt(row, column));
        if (withinCurrentMonth) {
            calendar.set(Calendar.MONTH, mCursor.getMonth());
            calendar.set(Calendar.YEAR, mCursor.getYear());
        } else {
            int month = mCursor.getMonth();
            int year = mCursor.getYear();
            if (row < 2) {
                if (month == Calendar.JANUARY) {
                    month = Calendar.DECEMBER;
                    year--;
                } else {
                    month--;
                }
            } else {
                if (month == Calendar.DECEMBER) {
                    month = Calendar.JANUARY;
                    year++;
                } else {
                    month++;
                }
            }
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.YEAR, year);
        }

        return calendar.get(Calendar.WEEK_OF_YEAR);
    }

    /**
     * Runnable that dismisses mPopup when run.
     */
    class DismissPopup implements Runnable {
        @Override
        public void run() {
            mPopup.dismiss();
        }
    }
        
    /**
     * Moves the view to the month of the given time and selects that day. It recomputes
     * mFirstJulianDay and the row count, builds a new cursor, enters MONTH_SELECTED mode, sets
     * mMonthHeight and forces a repaint. It does not reload events, so the mEventDays flags stay
     * as they were until reloadEvents2 runs.
     */
    void setSelectedTime(Time time) {
    	
    	mSavedTime.set(time);   
        
        mViewCalendar.set(time);
        mViewCalendar.monthDay=1;
        long millis = mViewCalendar.normalize(true);
        mFirstJulianDay=Time.getJulianDay(millis, mViewCalendar.gmtoff);
        mViewCalendar.set(time);
        // A new cursor replaces the old one, so the move listener must be attached again below.
        mCursor = new TwDayOfMonthCursor(time.year, time.month, time.monthDay,getStartDay());
        mCursor.setSelectedDayOfMonth(time.monthDay);
        
        boolean iPort = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        
        // The row count and cursor listener are set in every orientation.
        int maxDay = mCursor.getNumberOfDaysInMonth();
        MONTH_ROW_NUM = mCursor.getRowOf(maxDay) + 1;
        if (MONTH_ROW_NUM != 6) {
        	MONTH_ROW_NUM = 5;
        }
        if (iPort) {
            mResources = getResources();
        }
        mCursor.setOnCursorMoveListener(new TwDayOfMonthCursor.OnCursorMoveListener() {
            @Override
            public void onCusorMoved() {
            	mParentActivity.reloadCurrentDayEvents();                	
            }
        });
        mSelectionMode = MONTH_SELECTED;
        // Setting the height here is what first allows drawingCalc to create the bitmap.
        mMonthHeight = (int)getResources().getDimension(R.dimen.cradle_month_height);

        mRedrawScreen = true;
        invalidate();
    }
    
    
    
   
    /**
     * Reuses mTempTime, so each call overwrites the previous result. normalize absorbs month
     * overflow, so month 11 plus an offset of 1 becomes January of the next year.
     */
    public long getSelectedMillis() {
        Time time = mTempTime;
        time.set(mViewCalendar);
        // The selected-month offset lets a selection in a neighbouring month's cell resolve to
        // that month.
        time.month += mCursor.getSelectedMonthOffset();
        time.monthDay = mCursor.getSelectedDayOfMonth();
        time.hour = 0;
        time.minute = 0;
        time.second = 0;
        return time.normalize(true);
    }
    
    
    
    int getSelectedColumn() {
        return mCursor.getSelectedColumn();
    }
    
    private void drawingCalc(int width) {
        
        // The existing bitmap is kept unless it is missing, recycled or of the wrong size. A new
        // one is made only when both the width and mMonthHeight are positive.
        if ((mBitmap == null
            || mBitmap.isRecycled()
            || mBitmap.getHeight() != mMonthHeight
            || mBitmap.getWidth() != width)
            && width > 0 && mMonthHeight > 0) {

            if (mBitmap != null) {
                mBitmap.recycle();
            }

            mBitmap = Bitmap.createBitmap(width, mMonthHeight, Bitmap.Config.ARGB_8888);
            mCanvas = new Canvas(mBitmap);
        }
        
        // The rectangle is updated even when no bitmap was created, and onDraw uses it for the
        // copy.
        mBitmapRect.top = 0;
        mBitmapRect.bottom = mMonthHeight;
        mBitmapRect.left = 0;
        mBitmapRect.right = width;
    }
    
    
    /**
     * A DPAD_CENTER release in mode 1 moves to mode 2. In mode 2 or 3, a press held at least the
     * long-press timeout moves to mode 3 and performs a long click. Every key still goes to
     * View.onKeyUp.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
    	
        long duration = event.getEventTime() - event.getDownTime();

        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
                if (mSelectionMode != 0) {
                    if (mSelectionMode == 1){
                        mSelectionMode = 2;
                        mRedrawScreen = true;
                        invalidate();
                        break;
                    }else{
                        if (duration >= ViewConfiguration.getLongPressTimeout()) {
                            mSelectionMode = 3;
                            mRedrawScreen = true;
                            invalidate();
                            performLongClick();
                        }
                    }
                }
        }
        
        return super.onKeyUp(keyCode, event);
    }
    
    
    
    /**
     * With no focus, Enter or an arrow only switches to mode 2 and DPAD_CENTER switches to mode 1,
     * and both are consumed without moving the cursor. Any other key path ends with mode 2 set.
     * Only the four arrow keys return true, and View.onKeyDown is never called.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        
        if (mSelectionMode == 0) { // focus off -> focus on
            if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                || keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_UP
                || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                mSelectionMode = 2;
                mRedrawScreen = true;
                invalidate();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                mSelectionMode = 1;
                mRedrawScreen = true;
                invalidate();
                return true;
            }
        }
        mSelectionMode = 2;
        
        boolean recalc = false;
        Time time = null;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // When the cursor call returns true, the day it now reports is read into a time
                // one month back, and the opposite move restores the cursor, because the Navigator
                // is expected to display the new month.
                if (mCursor.left()) {
                    time = mOtherViewCalendar;
                    time.set(mViewCalendar); // self.month - 1
                    time.month--;
                    time.monthDay = mCursor.getSelectedDayOfMonth();
                    mCursor.right();
                }
                recalc = true;
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (mCursor.right()) {
                    time = mOtherViewCalendar;
                    time.set(mViewCalendar); // self.month + 1
                    time.month++;
                    time.monthDay = mCursor.getSelectedDayOfMonth();
                    mCursor.left();
                }
                recalc = true;
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                if (mCursor.up()) {
                    time = mOtherViewCalendar;
                    time.set(mViewCalendar); // self.month - 1
                    time.month--;
                    time.monthDay = mCursor.getSelectedDayOfMonth();
                    mCursor.down();
                }
                recalc = true;
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (mCursor.down()) {
                    time = mOtherViewCalendar;
                    time.set(mViewCalendar); // self.month + 1
                    time.month++;
                    time.monthDay = mCursor.getSelectedDayOfMonth();
                    mCursor.up();
                }
                recalc = true;
                break;
            default:
                break;
        }
        // normalize rolls out-of-range fields over, so month 0 decremented to -1 becomes December
        // of the previous year before the Navigator is asked to go there.
        if (time != null) {
            time.normalize(true);
            mNavigator.goTo(time, true);
        } else if(recalc) {
            mRedrawScreen = true;
            invalidate();
        }    	
        return recalc;
    }
    
    /**
     * Returns whether the month needs six rows. It also stores the unclamped row count in
     * MONTH_ROW_NUM, which doDraw then uses; a month needing four rows leaves 4 rather than 5.
     */
    public boolean isSixWeeks() {
        int maxDay = mCursor.getNumberOfDaysInMonth();
        MONTH_ROW_NUM = mCursor.getRowOf(maxDay) + 1;
        if (MONTH_ROW_NUM != 6)
            return false;
        else
            return true;
    }
    
}
