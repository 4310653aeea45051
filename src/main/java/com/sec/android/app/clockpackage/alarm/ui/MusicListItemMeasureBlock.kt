/*
 * Places the children: invoke passes the placement scope and the measurables captured at measure
 * time to measurer.e.
 */
package com.sec.android.app.clockpackage.alarm.ui

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.n_2
import kotlin.jvm.internal.Lambda

class MusicListItemMeasureBlock(
    private val measurer: n_2,
    private val measurables: List<Measurable>
) : Lambda<Unit>(1), (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        measurer.e(scope, measurables)
    }
}
