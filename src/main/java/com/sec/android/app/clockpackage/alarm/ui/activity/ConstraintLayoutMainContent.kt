/*
 * Composes the activity's screen inside a constraint layout as two children: the top app bar and,
 * under it, the music view. Both children follow the same sequence. A constraint lambda is fetched
 * from the composer slot or stored there, a child modifier is built from it, the node is created
 * or reused, measure policy, locals and modifier are written, and then the content is emitted.
 * contentTracker is set to Unit on every non-skipped run, so anything reading it sees composition
 * happen.
 */
package com.sec.android.app.clockpackage.alarm.ui.activity

import androidx.compose.runtime.k1_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.n_2
import androidx.compose.runtime.u_2
import androidx.compose.runtime.v1_2
import androidx.compose.ui.node.i_2
import androidx.constraintlayout.compose.b_2
import androidx.constraintlayout.compose.c_2
import androidx.constraintlayout.compose.h_2

import com.sec.android.app.clockpackage.alarm.ui.MusicActivityView

class ConstraintLayoutMainContent(
    contentTracker: k1_2<Any?>,
    scope: h_2,
    onHelpersChanged: Function0<Unit>,
    activity: SpotifyActivity
) : Function2<n_2, Int, Unit> {
    val contentTracker = contentTracker
    val scope = scope
    val onHelpersChanged = onHelpersChanged
    val activity = activity

    override fun invoke(currentComposer: n_2, changed: Int) {
        // Same skip rule as in ConstraintLayoutContentLambda. With changed = 2 and composer.z()
        // true, nothing below runs.
        if ((changed and 3) == 2) {
            val composer = currentComposer as u_2
            if (composer.z()) {
                composer.R()
                return
            }
        }
        contentTracker.setValue(Unit)
        scope.javaClass
        scope.d()
        var helperRef: h_2 = scope
        var composer: u_2 = currentComposer as u_2

        composer.Y(1329915247)
        // Both references come from the same helper, one per child. The first is used by the top
        // app bar and the second by the music view, so their order decides which child gets which
        // constraints.
        val helperRef1 = helperRef.c().n as h_2
        val topAppBarRef: c_2 = helperRef1.b()
        val bottomAppBarRef: c_2 = helperRef1.b()
        var value = composer.L()
        // ConstrainCenterHorizontal captures nothing, so it is stored once when the slot holds
        // m_2.b. Later recompositions reuse the stored object unchanged.
        if (value === m_2.b) {
            value = ConstrainCenterHorizontal
            composer.j0(value)
        }
        val MODIFIER = h_2.a(
            t1.k_2.a,
            topAppBarRef,
            value as Function1<b_2, Unit>
        )
        val measure = x0.m_2.d(t1.b_2.m, false)
        val registryHashBase = composer.S.hashCode();
        var compositionLocalMap: v1_2 = composer.l()
        val colors = t1.o_2.c(composer, MODIFIER)

        composer.c0()
        // When composer.R is true a new node is made from i_2.b; otherwise m0() is called. The r
        // writes that follow are needed in either case.
        if (composer.R) {
            composer.k(i_2.b)
        } else {
            composer.m0()
        }
        androidx.compose.runtime.c_2.r(composer, measure, i_2.e)
        androidx.compose.runtime.c_2.r(composer, compositionLocalMap, i_2.d)
        // The hash is written through e1.e_2.z when composer.R is true or the stored value
        // differs. Otherwise an unchanged hash is not written again.
        if (composer.R || composer.L() != registryHashBase) {
            e1.e_2.z(
                registryHashBase,
                composer,
                registryHashBase,
                i_2.f
            )
        }
        androidx.compose.runtime.c_2.r(composer, colors, i_2.c)
        activity.TopAppBarView(composer, 0)

        composer.p(true)
        // The second lambda captures topAppBarRef, so it is rebuilt whenever composer.f reports
        // that reference changed, or when the slot is still empty. Otherwise the stored lambda is
        // reused. Dropping this check would leave the music view tied to a stale reference.
        var value1: Boolean = composer.f(topAppBarRef)
        var value2: Any? = composer.L()
        var x3: Any?
        if (value1 || value2 === m_2.b) {
            x3 = ConstrainTopAppBarSpread(topAppBarRef)
            composer.j0(x3)
        } else {
            x3 = value2
        }
        val MODIFIER2 = h_2.a(
            t1.k_2.a,
            bottomAppBarRef,
            x3 as Function1<b_2, Unit>
        )
        val measure2 = x0.m_2.d(t1.b_2.m, false)
        val registryHashBase2: Int = composer.S.hashCode()
        var compositionLocalMap2: v1_2 = composer.l()
        val colors2 = t1.o_2.c(composer, MODIFIER2)
        composer.c0()
        if (composer.R) {
            composer.k(i_2.b)
        } else {
            composer.m0()
        }
        androidx.compose.runtime.c_2.r(composer, measure2, i_2.e)
        androidx.compose.runtime.c_2.r(composer, compositionLocalMap2, i_2.d)
        if (composer.R || composer.L() != registryHashBase2) {
            e1.e_2.z(
                registryHashBase2,
                composer,
                registryHashBase2,
                i_2.f
            )
        }
        androidx.compose.runtime.c_2.r(composer, colors2, i_2.c)
        val model = activity.musicActivityViewModel
        // 3072 is passed as the changed flags for MusicActivityView. The activity is passed twice,
        // in the first and third positions.
        MusicActivityView(activity, model, activity, 1, composer, 3072)
        // The second child's block ends with p(true), as the first child's block does after
        // TopAppBarView. The final p(false) comes last. Keep this order when adding or removing a
        // child.
        composer.p(true)
        composer.p(false)
        scope.javaClass

    }

}
