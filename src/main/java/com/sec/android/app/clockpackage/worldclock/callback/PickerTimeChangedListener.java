/*
 * Reports picker time changes and switches into or out of text editing.
 */
package com.sec.android.app.clockpackage.worldclock.callback;

public interface PickerTimeChangedListener {
    public void onTimeChanged(int hour, int minute);

    public void onEditTextModeChanged(boolean isEditMode);
}
