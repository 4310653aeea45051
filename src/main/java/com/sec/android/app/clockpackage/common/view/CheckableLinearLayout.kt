/*
 * A LinearLayout that hands the Checkable contract to its first direct child that implements
 * Checkable, found once after inflation. Reads, writes and toggles go straight to that child, so
 * the row holds no checked state of its own.
 */
package com.sec.android.app.clockpackage.common.view

import android.content.Context
import android.util.AttributeSet
import android.widget.Checkable
import android.widget.LinearLayout

class CheckableLinearLayout(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs), Checkable {
    private var checkableChild: Checkable? = null
    override fun isChecked(): Boolean {
        val checkable = checkableChild
        return if (checkable != null) checkable.isChecked else false
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        var i = 0
        while (true) {
            if (i >= childCount) {
                break
            }
            val childAt = getChildAt(i)
            i++
            if (childAt is Checkable) {
                checkableChild = childAt
                break
            }
        }
    }

    override fun setChecked(checked: Boolean) {
        val checkable = checkableChild
        checkable?.isChecked = checked
    }

    override fun toggle() {
        val checkable = checkableChild
        checkable?.toggle()
    }
}
