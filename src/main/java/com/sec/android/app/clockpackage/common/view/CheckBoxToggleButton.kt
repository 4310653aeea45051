/*
 * A toggle button that accessibility services report as a checkbox, with a selected or
 * not-selected state description that follows its checked state.
 */
package com.sec.android.app.clockpackage.common.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ToggleButton
import com.sec.android.app.clockpackage.R

class CheckBoxToggleButton(context: Context?, attrs: AttributeSet?) : ToggleButton(context, attrs) {
    /**
     * Accessibility services give this view checkbox semantics instead of toggle-button ones.
     */
    override fun getAccessibilityClassName(): CharSequence {
        return "android.widget.CheckBox"
    }

    override fun setChecked(checked: Boolean) {
        super.setChecked(checked)
        // The description is refreshed on every set, including repeats of the current value, so it
        // keeps matching the checked state.
        stateDescription = if (checked) {
            resources.getString(R.string.selected_description)
        } else {
            resources.getString(R.string.not_selected_description)
        }
    }
}
