/*
 * Callback contract for clock menu open and close, page change and back-press events.
 */
package com.sec.android.app.clockpackage;

public interface ClockMenuOpenListener {
    public void onClockMenuOpen();
    public void onClockMenuClose();
    public void onClockPackagePageChanged();
    public void onClockPackageBackPressed();
}
