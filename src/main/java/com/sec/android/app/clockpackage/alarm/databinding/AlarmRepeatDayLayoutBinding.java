/*
 * Binds the alarm_repeat_day_layout layout. Its LinearLayout root holds a FlexboxLayout, a date
 * TextView and seven TextViews named after weekdays. The inflate overloads build the tree and call
 * bind. bind checks each required child in a fixed sequence and builds the binding only when all
 * nine are present. The first child that cannot be found is reported by resource name in a
 * NullPointerException.
 */
package com.sec.android.app.clockpackage.alarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.sec.android.app.clockpackage.alarm.R;

import androidx.viewbinding.ViewBindings;

public final class AlarmRepeatDayLayoutBinding implements ViewBinding {
    /**
     * The LinearLayout root, returned by getRoot. Unlike the other bindings in this package, it
     * has no second public field aliasing it.
     */
    private final LinearLayout rootView;
    public final FlexboxLayout alarmAlertRepeatDays;
    public final TextView alarmListAlertDate;
    public final TextView letterFriday;
    public final TextView letterMonday;
    public final TextView letterSaturday;
    public final TextView letterSunday;
    public final TextView letterThursday;
    public final TextView letterTuesday;
    public final TextView letterWednesday;

    /**
     * Private. bind reaches it only after all nine children were found non-null, so none of these
     * fields can be null.
     */
    private AlarmRepeatDayLayoutBinding(LinearLayout rootView,
            FlexboxLayout alarmAlertRepeatDays, TextView alarmListAlertDate,
            TextView letterFriday, TextView letterMonday,
            TextView letterSaturday, TextView letterSunday,
            TextView letterThursday, TextView letterTuesday,
            TextView letterWednesday) {
        this.rootView = rootView;
        this.alarmAlertRepeatDays = alarmAlertRepeatDays;
        this.alarmListAlertDate = alarmListAlertDate;
        this.letterFriday = letterFriday;
        this.letterMonday = letterMonday;
        this.letterSaturday = letterSaturday;
        this.letterSunday = letterSunday;
        this.letterThursday = letterThursday;
        this.letterTuesday = letterTuesday;
        this.letterWednesday = letterWednesday;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static AlarmRepeatDayLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AlarmRepeatDayLayoutBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching. Passing a non-null parent still lets the inflater give the
        // root layout params fitting that container.
        View root = inflater.inflate(R.layout.alarm_repeat_day_layout, parent, false);
        if (attachToParent) {
            // Explicit attach. This requires a non-null parent whenever attachToParent is true, or
            // addView throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    public static AlarmRepeatDayLayoutBinding bind(View rootView) {
        // The search order runs from the flexbox, to the date text, to the weekday letters. This
        // order decides which ID the error names when several are missing at once.
        int viewId = R.id.alarm_alert_repeat_days;
        FlexboxLayout alarmAlertRepeatDays = (FlexboxLayout) ViewBindings.findChildViewById(rootView, viewId);
        if (alarmAlertRepeatDays != null) {
            viewId = R.id.alarm_list_alert_date;
            TextView alarmListAlertDate = (TextView) ViewBindings.findChildViewById(rootView, viewId);
            if (alarmListAlertDate != null) {
                // The weekday letters are checked in alphabetical order of their names, not
                // calendar order. If letter_sunday and letter_monday are both absent, monday is
                // checked first, so viewId stops at R.id.letter_monday and only that ID is
                // reported.
                viewId = R.id.letter_friday;
                TextView letterFriday = (TextView) ViewBindings.findChildViewById(rootView, viewId);
                if (letterFriday != null) {
                    viewId = R.id.letter_monday;
                    TextView letterMonday = (TextView) ViewBindings.findChildViewById(rootView, viewId);
                    if (letterMonday != null) {
                        viewId = R.id.letter_saturday;
                        TextView letterSaturday = (TextView) ViewBindings.findChildViewById(rootView, viewId);
                        if (letterSaturday != null) {
                            viewId = R.id.letter_sunday;
                            TextView letterSunday = (TextView) ViewBindings.findChildViewById(rootView, viewId);
                            if (letterSunday != null) {
                                viewId = R.id.letter_thursday;
                                TextView letterThursday = (TextView) ViewBindings.findChildViewById(rootView, viewId);
                                if (letterThursday != null) {
                                    viewId = R.id.letter_tuesday;
                                    TextView letterTuesday = (TextView) ViewBindings.findChildViewById(rootView, viewId);
                                    if (letterTuesday != null) {
                                        viewId = R.id.letter_wednesday;
                                        TextView letterWednesday = (TextView) ViewBindings.findChildViewById(rootView, viewId);
                                        if (letterWednesday != null) {
                                            // The root is cast only after all lookups succeed. A
                                            // non-LinearLayout root therefore surfaces as a
                                            // ClassCastException, not as the missing-view error.
                                            return new AlarmRepeatDayLayoutBinding((LinearLayout) rootView,
                                                    alarmAlertRepeatDays, alarmListAlertDate, letterFriday,
                                                    letterMonday, letterSaturday, letterSunday,
                                                    letterThursday, letterTuesday, letterWednesday);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // viewId still holds the ID whose lookup returned null. getResourceName expands it into
        // the full "package:id/name" string used in the message.
        String missingId = rootView.getResources().getResourceName(viewId);
        // Failing here means callers never receive a binding whose day-letter or date fields are
        // null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
