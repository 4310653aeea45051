/*
 * Renders each alarm row of a cursor into an item layout and turns taps on the row into database
 * updates or an edit screen. bindView reads the row's time, name, active state and repeat mask by
 * fixed column index, then wires listeners that capture the row's cursor position at bind time. A
 * toggle click goes through setAlarmActive, which rebuilds an AlarmItem from the shared cursor,
 * writes it back through the content resolver, reschedules the next alert and broadcasts the
 * change. mToggleLock blocks further toggles until a data-set notification clears it. Mode 0 shows
 * toggles and opens the detail screen from the left area; mode 1 shows delete checkboxes instead.
 */
package com.sec.android.app.clockpackage.alarm;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Parcel;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CursorAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.android.app.clockpackage.R;

import java.util.ArrayList;
import java.util.Calendar;

public class CustomCursorAdapter extends CursorAdapter {
    /**
     * This is the cursor passed to the constructor. setAlarmActive and startDetailView move it
     * with moveToPosition, so after a click its position is the clicked row, not where bindView
     * left it.
     */
    private Cursor mCursor;
    private Context mContext;
    private Calendar mCalendar;
    /**
     * 0 shows the on/off toggle, the divider and the clickable left area; 1 shows the delete
     * checkbox. setMode ignores any other value.
     */
    private int mMode;
    private LayoutInflater mInflater;
    private ArrayList<View> mHeaderList;
    private int mListDayColorActive;
    private int mListDayColorInactive;
    private CursorChangeListener mCursorChangeListener;
    private static String mSetAsUri = null;
    private static Parcel parcel = null;
    private CheckStateBridge mCheckStateBridge;

    //Touch FeedBack Lock
    private boolean mToggleLock = false;

    /**
     * Lets the owner report, per cursor position, whether a row's delete checkbox is ticked. With
     * no bridge set, every box binds unchecked.
     */
    public static interface CheckStateBridge {
        boolean getListCheckState(int position);
    }

    /**
     * Records which part of a row was last clicked: 2 after a toggle click, 1 after a left-area
     * click, and -1 once the left area's focus listener has consumed a 2.
     */
    private int mChiceListItemIndex = -1;
    
    
    public CustomCursorAdapter(Context context, Cursor c) {
        super(context, c);
        mHeaderList = new ArrayList<View>();
        mMode = 0;

        mContext = context;
        mCursor = c;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        Resources res = context.getResources();
        mListDayColorActive = res.getColor(R.color.alarm_list_days_highlighted);
        mListDayColorInactive = res.getColor(R.color.alarm_list_days);
    }

    public void setMode(int mode) {
        if (mode == 0 || mode == 1) {
            mMode = mode;
        }
    }

    /**
     * Receives this adapter's change and invalidation notifications; CustomListAdapter registers
     * one to forward them to its own observers.
     */
    public interface CursorChangeListener {
        public void OnCursorChanged();

        public void OnCursorInvalidated();
    }

    public void setOnCursorChangeListener(CursorChangeListener cl) {
        mCursorChangeListener = cl;
    }

    @Override
    // The bind view method used when the items list is loaded and items
    // should be displayed to screen
    public void bindView(View view, Context context, final Cursor itemCursor) {
        if (mCalendar == null)
            mCalendar = Calendar.getInstance();

        // show alarm time
        int alarmTime = itemCursor.getInt(4);
        // Column 4 holds the time as hour*100+minute, so 1930 gives hour 19 and minute 30.
        int hour = alarmTime / 100;
        int minute = alarmTime % 100;
        String timeText;
        String amPm;
        if (AlarmProvider.get24HourMode(context)) {
            timeText = Utilities.toTwoDigitString(hour);
            amPm = "";
        } else {
            // In 12-hour mode hours 0 and 12 both show "12". Hour 19 passes 19 % 12 = 7 to
            // toTwoDigitString and uses the PM string.
            if (hour % 12 == 0) {
                timeText = "12";
            } else {
                timeText = Utilities.toTwoDigitString(hour % 12);
            }
            if (hour >= 12) {
                amPm = context.getResources().getString(R.string.pm);
            } else {
                amPm = context.getResources().getString(R.string.am);
            }
        }
        TextView textView;
        String SEPARATER = ":";
        textView = (TextView) view.findViewById(R.id.alarm_item_time);
        textView.setText(new StringBuilder().append(timeText).append(SEPARATER)
                .append(Utilities.toTwoDigitString(minute)).toString());
        textView = (TextView) view.findViewById(R.id.alarm_item_ampm);
        textView.setText(amPm);

        // alarm name
        String alarmName;
        // Column 20 is the alarm's label. A null or empty label clears the field, so a recycled
        // row shows no old name.
        alarmName = itemCursor.getString(20);
        if (alarmName != null && alarmName.length() > 0)
            ((TextView) view.findViewById(R.id.alarm_item_name)).setText(alarmName);
        else
            ((TextView) view.findViewById(R.id.alarm_item_name)).setText("");

        // alarm on off button
        final CenterToggleButton alarmStateButton = (CenterToggleButton) view.findViewById(R.id.toggle_alarm_button);
        // Re-enables the toggle, which its own click handler disables; in the code shown, a rebind
        // is the only place that turns it back on.
        alarmStateButton.setEnabled(true);
        // Column 1 is the activation state. 2 shows the snooze drawable and reads as on, 1 and 3
        // read as on, and any other value reads as off. The value is also captured for the click
        // handler as the state at bind time.
        final int active = itemCursor.getInt(1);
        if (active == 2) {
            alarmStateButton.setButtonDrawable(R.drawable.list_button_snooze);
            alarmStateButton.setChecked(true);
        } else {
            alarmStateButton.setButtonDrawable(R.drawable.list_button_alarm);
            alarmStateButton.setChecked((active == 1 || active == 3) ? true : false);
        }
        if (mMode == 0) {
            alarmStateButton.setFocusable(true);
        }
        alarmStateButton.setOnClickListener(new View.OnClickListener() {
            // Captured when the row is bound, so a click acts on the row the view showed at its
            // last bind, even if the cursor has moved since.
            private int position = itemCursor.getPosition();

            @Override
            public void onClick(View view) {
            	Log.d("CustomCursorAdapter", "list item toggle button click. mToggleLock : "+mToggleLock+", position : "+position);
                // The toggle stays disabled until this row is bound again.
                alarmStateButton.setEnabled(false);
                if (!mToggleLock) {
                	mChiceListItemIndex = 2;
                	Log.d("CustomCursorAdapter", "if (((CenterToggleButton) view).isChecked() = "+((CenterToggleButton) view).isChecked());
                    Log.d("CustomCursorAdapter","active = "+active);
                    mToggleLock = true;
                    // setAlarmActive receives the toggle's new checked state. The lock is set
                    // first, so a second tap before the data refreshes goes to the else branch.
                    setAlarmActive(position, ((CenterToggleButton) view).isChecked(), active);
                    alarmStateButton.setSelected(true);
                } else {
                	Log.d("CustomCursorAdapter","activeButton.setOnClickListener } else {");
                    // With the lock held, the tap is undone: the checked state is reset from the
                    // row's stored activation, and the shared cursor is returned to its prior
                    // position.
                    int cursor_pos =  mCursor.getPosition();
                    mCursor.moveToPosition(position);
                    AlarmItem ai = AlarmItem.createItemFromCursor(mCursor);
                    ((CenterToggleButton) view).setChecked((ai.activate == 0) ? false : true);
                    mCursor.moveToPosition(cursor_pos);
                }
            }
        });
        
        alarmStateButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
            	Log.d("CustomCursorAdapter", "activeButton.setOnFocusChangeListener alarm_list_left_column view = "+v+" hasFocus = "+hasFocus);
                if (hasFocus) {
                	v.setSelected(true);
                } else {
                	v.setSelected(false);
                }
            }
        });
        final View dividerView = view.findViewById(R.id.divider);
        alarmStateButton.setVisibility((mMode == 0) ? View.VISIBLE : View.GONE);
        dividerView.setVisibility((mMode == 0) ? View.VISIBLE : View.GONE);

        // delete check box
        final CheckBox deleteCheckBox = (CheckBox) view.findViewById(R.id.toggle_list_check);
        deleteCheckBox.setVisibility((mMode == 1) ? View.VISIBLE : View.GONE);
        // The checkbox state comes from the bridge by cursor position, not from the recycled view,
        // and the box is only changed when it differs.
        int position = itemCursor.getPosition();
        boolean iscrjeck = false;
        if (mCheckStateBridge != null) {
            iscrjeck = mCheckStateBridge.getListCheckState(position);
        }
        if (deleteCheckBox.isChecked() != iscrjeck) {
            deleteCheckBox.setChecked(iscrjeck);
        }

        // show weekday information (4 bits per day, Saturday first)
        int repeatType = itemCursor.getInt(5);
        // The lowest 4 bits are dropped, and each following nibble is one day; any nonzero nibble
        // highlights that day. For example, 0x1000010 shifts to 0x100001, which lights Saturday
        // (first nibble 1) and Sunday (seventh nibble 1).
        int repeatDays = repeatType >> 4;

        for (int i = 0; i < 7; i++) {
            int curDay = repeatDays & 0x0f;
            repeatDays >>= 4;
            TextView tvDay = null;
            switch (i) {
                case 0:
                    tvDay = (TextView) view.findViewById(R.id.alarm_item_saturday);
                    break;
                case 1:
                    tvDay = (TextView) view.findViewById(R.id.alarm_item_friday);
                    break;
                case 2:
                    tvDay = (TextView) view.findViewById(R.id.alarm_item_thursday);
                    break;
                case 3:
                    tvDay = (TextView) view.findViewById(R.id.alarm_item_wednesday);
                    break;
                case 4:
                    tvDay = (TextView) view.findViewById(R.id.alarm_item_tuesday);
                    break;
                case 5:
                    tvDay = (TextView) view.findViewById(R.id.alarm_item_monday);
                    break;
                case 6:
                    tvDay = (TextView) view.findViewById(R.id.alarm_item_sunday);
                    break;
                default:
                    break;
            }

            if (tvDay != null) {
                if (curDay > 0) {
                    tvDay.setTextColor(mListDayColorActive);
                } else {
                    tvDay.setTextColor(mListDayColorInactive);
                }
            } else {
                // Reached when the layout lacks the view for that day.
                Log.d("CustomCursorAdapter", Integer.toHexString(repeatType));
            }
        }

        // Left area (click event starts the alarm detail screen)
        if (mMode == 0) {
            LinearLayout leftside = (LinearLayout) view.findViewById(R.id.alarm_item_leftside);
            leftside.setEnabled(true);
            leftside.setFocusable(true);
            // Shows the pressed background, then opens the detail screen in edit mode for the
            // position captured at bind time.
            leftside.setOnClickListener(new View.OnClickListener() {
                private int position = itemCursor.getPosition();

                @Override
                public void onClick(View v) {
                	mChiceListItemIndex = 1;
                	
                	Log.d("CustomCursorAdapter", "leftside.setOnClickListener onClick mToggleLock : "+mToggleLock+", position : "+position);
                    v.setBackgroundResource(R.drawable.worldclock_list_bg_press);
                    startDetailView("alarm_edit", position);
                }
            });
            leftside.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public void onFocusChange(View v, boolean hasFocus) {
                	Log.d("CustomCursorAdapter", "leftside.setOnFocusChangeListener alarm_list_left_column view = "+v+" hasFocus = "+hasFocus);
                	// After a toggle click the left area may gain focus. This hands focus and the
                	// pressed look to the toggle instead, and resets the marker so later focus
                	// changes style the left area normally.
                	if (mChiceListItemIndex == 2) {
                		mChiceListItemIndex = -1;
                		Log.d("CustomCursorAdapter", "if (mChiceListItemIndex == 2)");
                        alarmStateButton.setSelected(true);
                        alarmStateButton.setPressed(true);
                        alarmStateButton.requestFocus();
                	} else {
                		if (hasFocus) {
                        	v.setSelected(true);
                        	v.setBackgroundResource(R.drawable.worldclock_list_bg_focus);
                        } else {
                        	v.setSelected(false);
                        	v.setBackgroundResource(R.drawable.alarmlist_list_bg);
                        }
                	}
                }
            });
            leftside.setOnTouchListener(new View.OnTouchListener() {
            	public boolean onTouch(View v, MotionEvent event) {
            		Log.d("CustomCursorAdapter", "leftside.setOnTouchListener event.getAction() = "+event.getAction());
            		// Only press and cancel swap the background; ACTION_UP changes nothing here.
            		// Returning false lets the click and long-click listeners still receive the
            		// gesture.
            		if (event.getAction() == MotionEvent.ACTION_DOWN) {
            			v.setPressed(true);
            			v.setBackgroundResource(R.drawable.worldclock_list_bg_press);
            		} else if (event.getAction() == MotionEvent.ACTION_CANCEL ) {
            			v.setPressed(false);
            			v.setBackgroundResource(R.drawable.alarmlist_list_bg);
            		}
            		return false;
            	}
            });
            leftside.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                	Log.d("CustomCursorAdapter", "leftside.setOnLongClickListener");
                	// Clears the pressed look on a long press. Returning false lets the event go
                	// on to other handling.
                	v.setPressed(false);
                	v.setBackgroundResource(R.drawable.alarmlist_list_bg);
                	return false;
                }
            });

        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflated without a parent; bindView fills it in.
        return mInflater.inflate(R.layout.alarm_list_item, null);
    }

    /**
     * Broadcasts how long until the alarm fires. The remaining time is the alert time minus now,
     * truncated to the minute, split into days, hours and minutes. Each zero part becomes an empty
     * string. A bitmask of the nonzero parts (days 1, hours 2, minutes 4) picks the format from
     * the alarm_set array. For example, 1 day 2 h 30 min gives mask 7, and 90 minutes gives hours
     * 1, minutes 30 and mask 6. Under a minute every part is zero, and index 0 is used.
     */
    private void saveMsg(AlarmItem ai) {
        Resources res = mContext.getResources();
        Calendar current = Calendar.getInstance();
        current.set(Calendar.SECOND, 0);
        current.set(Calendar.MILLISECOND, 0);
        long timeRemainder = ai.alarmAlertTime - current.getTimeInMillis();
        long hoursTmp = timeRemainder / 3600000L;
        long minsTmp = (timeRemainder / 60000L) % 60;
        long daysTmp = hoursTmp / 24;
        hoursTmp = hoursTmp % 24;


        String days;
        String hours;
        String mins;
        if (daysTmp == 0) {
            days = "";
        } else if (daysTmp == 1) {
            days = res.getString(R.string.day);
        } else {
            days = res.getString(R.string.days, Long.toString(daysTmp));
        }
        if (minsTmp == 0) {
            mins = "";
        } else if (minsTmp == 1) {
            mins = res.getString(R.string.minute);
        } else {
            mins = res.getString(R.string.minutes, Long.toString(minsTmp));
        }
        if (hoursTmp == 0) {
            hours = "";
        } else if (hoursTmp == 1) {
            hours = res.getString(R.string.hour);
        } else {
            hours = res.getString(R.string.hours, Long.toString(hoursTmp));
        }
        boolean isDisplayDays = (daysTmp > 0) ? true : false;
        boolean isDisplayHours = (hoursTmp > 0) ? true : false;
        boolean isDisplayMin = (minsTmp > 0) ? true : false;
        int displayCase = (isDisplayDays ? 1 : 0) | (isDisplayHours ? 2 : 0)
                | (isDisplayMin ? 4 : 0);
        String[] msgStrs = res.getStringArray(R.array.alarm_set);
        Intent intent = new Intent("com.samsung.sec.android.clockpackage.alarm.ALARM_SAVE_MESSAGE");
        intent.putExtra("save_msg", String.format(msgStrs[displayCase], days, hours, mins));
        mContext.sendBroadcast(intent);
    }

    /**
     * Rewrites one alarm's activation from the toggle. Only when the stored state differs from the
     * requested one is the row updated, the next alert rescheduled and a change broadcast.
     * Otherwise the toggle lock is released here, because this path triggers no update. The cursor
     * is left at position.
     */
    private void setAlarmActive(int position, boolean active, int activeNow) {

        Log.d("CustomCursorAdapter", "setAlarmActive position[" + position + "] : " + active);

        mCursor.moveToPosition(position);
        AlarmItem ai = AlarmItem.createItemFromCursor(mCursor);

        boolean oldActive = (ai.activate == 0) ? false : true;
        if (oldActive != active) {
            if (active) {
                // With subdueActivate the alarm turns on as state 3, otherwise as 1. The snooze
                // count restarts at zero.
                if (ai.subdueActivate) {
                    ai.activate = 3;
                } else {
                    ai.activate = 1;
                }
                ai.snoozeDoneCount = 0;

                // createTime is swapped to now only while the alert times are computed, then
                // restored, so the stored creation time is unchanged.
                long createTime = ai.createTime;
                ai.createTime = Calendar.getInstance().getTimeInMillis();
                ai.calculateOriginalAlertTime();
                ai.calculateFirstAlertTime();
                ai.createTime = createTime;
                saveMsg(ai);

            } else {
                // Stop all snoozed alarms
                if (activeNow == 2) {
                    // This branch turns off a snoozed alarm (bind-time state 2). day1 is the low
                    // nibble minus 1, so the first branch runs when that nibble is 1. There, an
                    // alarm with one alert day goes off; otherwise clearRepeatDay is called with
                    // the current time and the alarm is re-armed. With any other low nibble, the
                    // alarm is re-armed as 1 or 3 rather than switched off.
                    int day1 = ((ai.repeatType) & 0x0F) - 1;
                    if (day1 == 0) {
                        if (ai.getAlertDayCount() == 1) {
                            ai.activate = 0;
                        } else {
                            Calendar curTime = Calendar.getInstance();
                            ai.clearRepeatDay(curTime);
                            ai.calculateOriginalAlertTime();
                            ai.activate = 1;
                            if(ai.subdueActivate)
                                ai.activate = 3;
                            ai.calculateFirstAlertTime();
                            ai.snoozeDoneCount = 0;
                        }
                    } else {
                        if (ai.subdueActivate) {
                            ai.activate = 3;
                        } else {
                            ai.activate = 1;
                        }
                        ai.snoozeDoneCount = 0;
                        ai.calculateOriginalAlertTime();
                        ai.calculateFirstAlertTime();
                    }
                } else {
                    ai.activate = 0;
                }
            }

            Log.d("CustomCursorAdapter", "setAlarmActive to " + active);
            // Updates the row matching the item's id with the values from getContentValues.
            mContext.getContentResolver().update(AlarmProvider.CONTENT_URI, ai.getContentValues(),
                    "_id = " + ai.id, null);

            // Schedules the next alert from the updated table before broadcasting the change.
            AlarmProvider.enableNextAlert(mContext);

            Intent intent = new Intent("com.samsung.sec.android.clockpackage.alarm.NOTIFY_ALARM_CHANGE");
            mContext.sendBroadcast(intent);
        } else {
            Log.d("CustomCursorAdapter", "Lock no more needed. Release toggle lock.");
            mToggleLock = false;
        }
    }

    @Override
    public void notifyDataSetChanged () {
        // Clears the toggle lock before notifying, so the next toggle click after a data refresh
        // is processed again. It then forwards to the change listener.
        mToggleLock = false;
        super.notifyDataSetChanged();
        Log.d("CustomCursorAdapter", "notifyDataSetChanged called");
        if (mCursorChangeListener != null) {
            mCursorChangeListener.OnCursorChanged();
        }
    }
    
    @Override
    public void notifyDataSetInvalidated () {
        mToggleLock = false;
        super.notifyDataSetInvalidated();
        Log.d("CustomCursorAdapter", "notifyDataSetInvalidated called");
        if (mCursorChangeListener != null) {
            mCursorChangeListener.OnCursorInvalidated();
        }
    }

    @Override
    protected void onContentChanged () {
        super.onContentChanged();
        Log.d("CustomCursorAdapter", "onContentChanged called");
        if (mCursorChangeListener != null) {
            mCursorChangeListener.OnCursorChanged();
        }
    }

    public void setCheckStateBridge(CheckStateBridge csb) {
        mCheckStateBridge = csb;
    }

    /**
     * Opens AlarmDetail with its type set to the type argument, plus the row's id (column 0) and
     * position as extras. For "alarm_edit", the whole AlarmItem is written into a Parcel and
     * marshalled to bytes, and the parcel is recycled once the byte array is taken. The static
     * URI, when set, is passed as alarm_uri.
     */
    private void startDetailView(String type, int position) {
    	Log.d("CustomCursorAdapter", "startDetailView type = "+type+" index = "+position);
            Intent intent = new Intent();
            intent.setClass(mContext, AlarmDetail.class);
            intent.setType(type);
            if(mSetAsUri != null){
                Log.d("CustomCursorAdapter", "mSetAsUri = " + mSetAsUri);
                intent.putExtra("alarm_uri", mSetAsUri);
            }
            mCursor.moveToPosition(position);
            intent.putExtra("com.samsung.sec.android.clockpackage.alarm.ALARM_ID", mCursor.getInt(0));
            intent.putExtra("com.samsung.sec.android.clockpackage.alarm.ALARM_POSITION", position);

            if (type.equals("alarm_edit")) {
                mCursor.moveToPosition(position);
                AlarmItem item = AlarmItem.createItemFromCursor(mCursor);
                if (item != null) {
                	parcel = Parcel.obtain();
                	item.writeToParcel(parcel);
                    intent.putExtra("com.samsung.sec.android.clockpackage.alarm.ALARM_DATA", parcel.marshall());
                    parcel.recycle();
                }
            }

            mContext.startActivity(intent);

    }
    
    /**
     * Stored in a static field, so every instance of this adapter passes the same URI to the
     * detail screen.
     */
    void setAsUri (String ssetuiri) {
        mSetAsUri = ssetuiri;
    }
}
