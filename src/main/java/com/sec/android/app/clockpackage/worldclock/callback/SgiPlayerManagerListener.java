/*
 * Lets a caller ask for the city currently under selection.
 */
package com.sec.android.app.clockpackage.worldclock.callback;

import com.sec.android.app.clockpackage.worldclock.model.City;

public interface SgiPlayerManagerListener {
    public City onCityUnderSelection();
}
