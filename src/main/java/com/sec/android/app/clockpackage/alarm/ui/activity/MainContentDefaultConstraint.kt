/*
 * Singleton constraint block that MainContentTopBarContent stores for the top app bar reference;
 * invoke passes constrainAs.e, constrainAs.c.d, 0f and 6 to fg.b_2.x.
 */
package com.sec.android.app.clockpackage.alarm.ui.activity

internal object MainContentDefaultConstraint : (androidx.constraintlayout.compose.b_2) -> Unit {

    override fun invoke(constrainAs: androidx.constraintlayout.compose.b_2) {
        fg.b_2.x(constrainAs.e, constrainAs.c.d, 0.0f, 6)
    }
}
