package com.sec.android.app.clockpackage.alarm.ui.activity

import kotlin.jvm.internal.Lambda

/**
 * Constraints of the top app bar: its top edge is linked to the parent's top edge.
 */
internal object ConstrainToParentLambda : Lambda<Unit>(1), (androidx.constraintlayout.compose.b_2) -> Unit {
    override fun invoke(constrainScope: androidx.constraintlayout.compose.b_2) {
        // A singleton is enough because this constraint depends only on the scope passed in.
        fg.b_2.x(constrainScope.e, constrainScope.c.d, 0f, 6)
    }
}
