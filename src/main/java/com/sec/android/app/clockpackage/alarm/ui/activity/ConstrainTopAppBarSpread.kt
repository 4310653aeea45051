/*
 * Builds the constraint lambda for the second child in ConstraintLayoutMainContent. It ties the
 * scope's e to the captured top app bar reference's f and the scope's g to c.f, both with 0.0f and
 * 6. It then applies an m_2 made from the string "spread".
 */
package com.sec.android.app.clockpackage.alarm.ui.activity

import androidx.constraintlayout.compose.b_2
import androidx.constraintlayout.compose.c_2
import androidx.constraintlayout.compose.m_2

import fe.a_2

internal class ConstrainTopAppBarSpread(topAppBar: c_2) : Function1<b_2, Unit> {
    val topAppBar = topAppBar

    override fun invoke(constrainScope: b_2) {
        a_2.k(
            constrainScope.e,
            this.topAppBar.f,
            0.0f,
            6
        )
        a_2.k(constrainScope.g, constrainScope.c.f, 0.0f, 6)
        constrainScope.a(m_2(null, "spread"))
    }

}
