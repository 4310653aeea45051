/*
 * Builds an EqualizerAnimationView colored with R.color.primary and with its status set to true.
 * The null theme passed to getColor resolves the color without theme attributes.
 */
package com.sec.android.app.clockpackage.alarm.ui

import android.content.Context
import com.sec.android.app.clockpackage.alarm.R
import com.sec.android.app.clockpackage.alarm.ui.view.EqualizerAnimationView

internal object EqualizerViewFactory : (Context) -> EqualizerAnimationView {
    override operator fun invoke(context: Context): EqualizerAnimationView {
        val equalizerAnimationView = EqualizerAnimationView(context)
        equalizerAnimationView.setColor(context.resources.getColor(R.color.primary, null))
        equalizerAnimationView.setStatus(true)
        return equalizerAnimationView
    }
}
