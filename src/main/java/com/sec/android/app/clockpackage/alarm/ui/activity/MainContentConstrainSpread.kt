package com.sec.android.app.clockpackage.alarm.ui.activity

import androidx.constraintlayout.compose.m_2

/**
 * Constrains the music view between the bottom of [topAppBar] and the bottom of the parent,
 * spreading it over the space in between.
 */
internal class  MainContentConstrainSpread( private val topAppBar: androidx.constraintlayout.compose.c_2, )
    : Function1<androidx.constraintlayout.compose.b_2, Unit> {
    override fun invoke(constrainProvider: androidx.constraintlayout.compose.b_2) {
        constrainProvider.apply {
            // The top follows the bar's bottom with no margin, so the view starts right below it.
            fe.a_2.k(e, topAppBar.f, 0f, 6)
            fe.a_2.k(g, constrainProvider.c.f, 0f, 6)
            // Spread sizing makes the view fill all the space between its two anchors.
            a(m_2(null, "spread"))
        }
    }
}
