package com.sec.android.app.clockpackage.alarm.ui.activity;

import android.hardware.display.DisplayManager;
import android.hardware.display.DisplayManagerGlobal;
import android.view.Display;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDisplayManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The test's Samsung foldable: its DisplayManager answers the device's "built-in" display category
 * (main screen and cover screen) with the device's screens; it has no presentation display.
 */
@Implements(DisplayManager.class)
public class SamsungBuiltinDisplays extends ShadowDisplayManager {
    static final String BUILTIN = "com.samsung.android.hardware.display.category.BUILTIN";

    @Implementation
    protected Display[] getDisplays(String category) {
        DisplayManagerGlobal global = DisplayManagerGlobal.getInstance();
        List<Display> out = new ArrayList<>();
        for (int id : global.getDisplayIds()) {
            Display display = global.getRealDisplay(id);
            // every screen of the test device is built in (Robolectric gives them no type)
            if (category == null || BUILTIN.equals(category)) out.add(display);
        }
        return out.toArray(new Display[0]);
    }
}
