/*
 * The month grid of the desk clock's calendar (six rows of seven days) with a selected cell that
 * moves by day or week; a move answers true when it lands on a day of another month, and the
 * listener hears of each move.
 */
package com.sec.android.app.clockpackage.deskclock;

import android.util.MonthDisplayHelper;

public class TwDayOfMonthCursor extends MonthDisplayHelper {

    public interface OnCursorMoveListener {
        void onCusorMoved();
    }

    private int mSelectedRow;
    private int mSelectedColumn;
    private OnCursorMoveListener mListener;

    public TwDayOfMonthCursor(int year, int month, int dayOfMonth, int weekStartDay) {
        super(year, month, weekStartDay);
        setSelectedDayOfMonth(dayOfMonth);
    }

    public void setOnCursorMoveListener(OnCursorMoveListener listener) {
        mListener = listener;
    }

    public void setSelectedDayOfMonth(int dayOfMonth) {
        mSelectedRow = getRowOf(dayOfMonth);
        mSelectedColumn = getColumnOf(dayOfMonth);
        if (mListener != null) {
            mListener.onCusorMoved();
        }
    }

    public int getSelectedDayOfMonth() {
        return getDayAt(mSelectedRow, mSelectedColumn);
    }

    /** -1 when the selected cell shows a day of the previous month, 1 for the next, else 0. */
    public int getSelectedMonthOffset() {
        if (isWithinCurrentMonth(mSelectedRow, mSelectedColumn)) {
            return 0;
        }
        return mSelectedRow == 0 ? -1 : 1;
    }

    public int getSelectedColumn() {
        return mSelectedColumn;
    }

    public boolean isSelected(int row, int column) {
        return mSelectedRow == row && mSelectedColumn == column;
    }

    public boolean left() {
        return moveTo(mSelectedColumn == 0 ? mSelectedRow - 1 : mSelectedRow,
                mSelectedColumn == 0 ? 6 : mSelectedColumn - 1);
    }

    public boolean right() {
        return moveTo(mSelectedColumn == 6 ? mSelectedRow + 1 : mSelectedRow,
                mSelectedColumn == 6 ? 0 : mSelectedColumn + 1);
    }

    public boolean up() {
        return moveTo(mSelectedRow - 1, mSelectedColumn);
    }

    public boolean down() {
        return moveTo(mSelectedRow + 1, mSelectedColumn);
    }

    private boolean moveTo(int row, int column) {
        if (row >= 0 && row < 6) {
            mSelectedRow = row;
            mSelectedColumn = column;
            if (mListener != null) {
                mListener.onCusorMoved();
            }
        }
        return !isWithinCurrentMonth(mSelectedRow, mSelectedColumn);
    }
}
