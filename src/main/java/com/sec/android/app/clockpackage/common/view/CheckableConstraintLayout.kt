/*
 * A ConstraintLayout that keeps its own checked flag and exposes it as the standard checked
 * drawable state, so state-list backgrounds can style the checked case. setChecked and toggle
 * change the flag, and refreshDrawableState rebuilds the state through onCreateDrawableState.
 */
package com.sec.android.app.clockpackage.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import androidx.constraintlayout.widget.ConstraintLayout

class CheckableConstraintLayout(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs), Checkable {
    private var checked = false
    override fun isChecked(): Boolean {
        return checked
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One extra slot is reserved because mergeDrawableStates needs free room in the array to
        // add state_checked.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (checked) {
            View.mergeDrawableStates(drawableState, CHECKED_STATE_ARRAY)
        }
        return drawableState!!
    }

    override fun setChecked(checked: Boolean) {
        // Equal values are skipped so the drawable state is not refreshed needlessly.
        if (this.checked != checked) {
            this.checked = checked
            refreshDrawableState()
        }
    }

    override fun toggle() {
        setChecked(!checked)
    }

    companion object {
        private val CHECKED_STATE_ARRAY = intArrayOf(android.R.attr.state_checked)
    }
}
