package com.sec.android.app.clockpackage.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout

/** A bar under the app bar with a master switch: a tap anywhere on it flips the switch. */
class ClockSubAppBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    interface SubAppBarPressListener {
        fun onSubAppBarPressed(isChecked: Boolean)
    }

    private var listener: SubAppBarPressListener? = null
    private var checked = false

    init {
        isClickable = true
        setOnClickListener {
            checked = !checked
            updateView()
            listener?.onSubAppBarPressed(checked)
        }
    }

    fun setSubAppBarPressListener(listener: SubAppBarPressListener?) {
        this.listener = listener
    }

    fun setChecked(checked: Boolean) {
        this.checked = checked
    }

    fun isChecked(): Boolean = checked

    /** Shows the checked state on the bar's switch. */
    fun updateView() {
        findSwitch(this)?.isChecked = checked
    }

    private fun findSwitch(view: View): CompoundButton? {
        if (view is CompoundButton) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) findSwitch(view.getChildAt(i))?.let { return it }
        }
        return null
    }
}
