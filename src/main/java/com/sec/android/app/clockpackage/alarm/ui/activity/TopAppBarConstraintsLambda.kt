package com.sec.android.app.clockpackage.alarm.ui.activity

import kotlin.jvm.internal.Lambda

/**
 * Closes over [topAppBar] and constrains the content container between the
 * top app bar and the parent's bottom, spreading it over the space between.
 */
internal class TopAppBarConstraintsLambda(
    private val topAppBar: androidx.constraintlayout.compose.c_2,
) : Lambda<Unit>(1), (androidx.constraintlayout.compose.b_2) -> Unit {
    override fun invoke(constrainScope: androidx.constraintlayout.compose.b_2) {
        fg.b_2.x(constrainScope.e, topAppBar.f, 0f, 6)
        fg.b_2.x(constrainScope.g, constrainScope.c.f, 0f, 6)
        // With "spread", the content fills the whole space between both anchors instead of
        // wrapping its own size.
        val dimension = androidx.constraintlayout.compose.n_2(null, "spread")
        constrainScope.a(dimension)
    }
}
