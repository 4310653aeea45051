/*
 * One calendar event instance as the desk clock's month view uses it: title and the first and
 * last Julian day it covers.
 */
package com.sec.android.app.clockpackage.deskclock;

public class Event {
    public String title;
    public boolean allDay;
    public int startDay;
    public int endDay;
    public long startMillis;
    public long endMillis;
}
