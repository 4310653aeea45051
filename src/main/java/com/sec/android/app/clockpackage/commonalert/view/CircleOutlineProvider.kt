/*
 * Gives a view a circular outline of diameter sizeDp, centered in its bounds; for example, a 100
 * by 80 view with size 60 gets the oval from 20,10 to 80,70.
 */
package com.sec.android.app.clockpackage.commonalert.view

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

class CircleOutlineProvider(private val sizeDp: Float) : ViewOutlineProvider() {
    override fun getOutline(
        view: View?, outline: Outline?
    ) {
        if (view == null) return
        val offsetX = (view.width - sizeDp) / 2
        val offsetY = (view.height - sizeDp) / 2

        outline?.setOval(
            offsetX.toInt(),
            offsetY.toInt(),
            (offsetX + sizeDp).toInt(),
            (offsetY + sizeDp).toInt()
        )
    }
}
