/*
 * Grid cell that implements Checkable by handing its check state to a child CheckBox, found by id
 * on first use and then cached. If no such child exists, isChecked reports false and setChecked
 * and toggle do nothing.
 */
package com.sec.android.app.clockpackage.timer.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.Checkable
import android.widget.RelativeLayout
import com.sec.android.app.clockpackage.R

class TimerGridItem(context: Context?, attrs: AttributeSet?) : RelativeLayout(context, attrs), Checkable {

    private var checkBox: CheckBox? = null

    override fun isChecked(): Boolean {
        if (checkBox == null) {
            val view = findViewById<View>(R.id.checkbox)
            if (view == null) {
                return false
            }
            checkBox = view as CheckBox
        }
        return checkBox?.isChecked ?: false
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
    }

    override fun setChecked(isChecked: Boolean) {
        if (checkBox == null) {
            // The also block returns from the whole method before the cast when the lookup finds
            // nothing, so the cache stays null and a later call tries the lookup again.
            checkBox = findViewById<View>(R.id.checkbox).also {
                if (it == null) return
            } as CheckBox
        }
        checkBox?.isChecked = isChecked
    }

    override fun toggle() {
        if (checkBox == null) {
            checkBox = findViewById<View>(R.id.checkbox).also {
                if (it == null) return
            } as CheckBox
        }
        checkBox?.toggle()
    }
}
