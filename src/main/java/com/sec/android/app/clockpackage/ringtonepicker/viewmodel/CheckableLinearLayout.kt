package com.sec.android.app.clockpackage.ringtonepicker.viewmodel

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout

class CheckableLinearLayout @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null
) : LinearLayout(context, attrs), Checkable {
    /**
     * Set once, in onFinishInflate. It stays null when no direct child is Checkable, so isChecked
     * returns false and setChecked and toggle do nothing.
     */
    private var mCheckable: Checkable? = null

    /**
     * Returns true if this element is checked, or false otherwise.
     * @return
     * return  <code>true</code> if this element is checked;
     * *           <code>false</code> otherwise.
     */
    override fun isChecked(): Boolean {
        return mCheckable?.isChecked ?: false
    }

    /**
     * Uses the first checkable child as the checkable state of this layout.
     */
    public override fun onFinishInflate() {
        super.onFinishInflate()
        val count: Int = childCount
        // Only direct children are scanned, so nested checkables are ignored. The loop stops at
        // the first match, so later checkable children are never driven by this layout.
        for (i in 0 until count) {
            val v: View = getChildAt(i)
            if (v is Checkable) {
                mCheckable = v as Checkable?
                return
            }
        }
    }

    /**
     * Changes the checked state of this element.
     * @param  checked
     * * The new checked state for this element.
     */
    override fun setChecked(checked: Boolean) {
        if (mCheckable != null) mCheckable!!.isChecked = checked
    }

    /**
     * Changes the checked state of this element.
     */
    override  fun toggle() {
        if (mCheckable != null) {
            mCheckable!!.toggle()
        }
    }
}
