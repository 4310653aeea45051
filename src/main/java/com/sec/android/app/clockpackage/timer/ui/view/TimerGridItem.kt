/*
 * Makes a grid cell Checkable by passing isChecked, setChecked and toggle on to a child CheckBox
 * with id checkbox, so a list that tracks checked items can drive it. Each of these methods finds
 * that child on first use and keeps it in mCheckBox. If no such child exists, isChecked returns
 * false and the other two do nothing.
 */
package com.sec.android.app.clockpackage.timer.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.CheckBox
import android.widget.Checkable
import android.widget.RelativeLayout
import com.sec.android.app.clockpackage.timer.R
import com.sec.android.app.clockpackage.timer.extension.isNotNull
import com.sec.android.app.clockpackage.timer.extension.isNull

class TimerGridItem(context: Context?, attrs: AttributeSet?) : RelativeLayout(context, attrs), Checkable {
    /**
     * Stays null until one of the three Checkable methods finds the child; after that every call
     * reuses it without another lookup.
     */
    private var mCheckBox: CheckBox? = null

    override fun isChecked(): Boolean {
        if (mCheckBox.isNull()) {
            if (!findViewById<CheckBox>(R.id.checkbox).isNotNull()) {
                return false
            }
            mCheckBox = findViewById(R.id.checkbox)
        }
        return mCheckBox!!.isChecked
    }

    public override fun onFinishInflate() {
        super.onFinishInflate()
    }

    override fun setChecked(checked: Boolean) {
        if (mCheckBox.isNull()) {
            if (!findViewById<CheckBox>(R.id.checkbox).isNotNull()) {
                return
            }
            mCheckBox = findViewById(R.id.checkbox)
        }
        mCheckBox!!.isChecked = checked
    }

    override fun toggle() {
        if (mCheckBox.isNull()) {
            if (!findViewById<CheckBox>(R.id.checkbox).isNotNull()) {
                return
            }
            mCheckBox = findViewById(R.id.checkbox)
        }
        mCheckBox!!.toggle()
    }
}
