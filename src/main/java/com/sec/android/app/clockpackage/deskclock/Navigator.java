/*
 * What a desk-clock month view asks of its screen: to move to a given day.
 */
package com.sec.android.app.clockpackage.deskclock;

import android.text.format.Time;

public interface Navigator {
    void goTo(Time time, boolean animate);
}
