/*
 * Content constraint block built around the top app bar reference: invoke pairs constrainAs.e with
 * topAppBar.f and constrainAs.g with constrainAs.c.f through fg.b_2.x, then passes n_2(null,
 * "spread") to constrainAs.a.
 */
package com.sec.android.app.clockpackage.alarm.ui.activity

internal class MainContentTopBarConstraint(
    private val topAppBar: androidx.constraintlayout.compose.c_2,
) : (androidx.constraintlayout.compose.b_2) -> Unit {

    override fun invoke(constrainAs: androidx.constraintlayout.compose.b_2) {
        val top = constrainAs.e
        val parent = constrainAs.c
        fg.b_2.x(top, topAppBar.f, 0.0f, 6)
        fg.b_2.x(constrainAs.g, parent.f, 0.0f, 6)
        constrainAs.a(
            androidx.constraintlayout.compose.n_2(null, "spread"),
        )
    }
}
