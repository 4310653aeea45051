/*
 * A spinner that appends the localized select_city string to its accessibility content
 * description, so a screen reader announces the current value and then a prompt to choose a city.
 */
package com.sec.android.app.clockpackage.worldclock.viewmodel

import android.content.Context
import android.util.AttributeSet
import android.view.accessibility.AccessibilityNodeInfo
import androidx.appcompat.widget.AppCompatSpinner
import com.sec.android.app.clockpackage.worldclock.R

class CustomSpinner : AppCompatSpinner {
    /**
     * A null context throws here because of the non-null assertion.
     */
    constructor(context: Context?) : super(context!!, null)
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(info)
        var info1 = info
        info1.contentDescription = (info.contentDescription?.let { "$it, " } ?: "") + (resources.getString(R.string.select_city))
    }
}
