/*
 * Emits the analog stopwatch children inside a constraint-layout scope when invoked as a
 * two-argument composable body. Each run writes contentTracker, calls scope.d() and takes five
 * references, then emits child nodes in a fixed order: the circle, the time view, and the lap text
 * with its lap needle only when a lap count is positive, followed in every case by the main
 * needle. Each child node goes through the same c0, k-or-m0, setter and p(true) sequence. Each Y
 * call has a matching p call. The circle and needles are sized from circleSize, and the two
 * needles read lapNeedleAngle and lapAngle.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.composables

import android.content.Context

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.platform.LocalContext

import com.sec.android.app.clockpackage.common.ui.WindowInfo
import com.sec.android.app.clockpackage.stopwatch.R
import com.sec.android.app.clockpackage.stopwatch.model.StopwatchData
import com.sec.android.app.clockpackage.stopwatch.ui.theme.getDimens
import com.sec.android.app.clockpackage.stopwatch.viewmodel.StopwatchViewModel

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

import o2.w0_2

import t1.o_2

import t8.t_2

import u2.g_2

import z1.y_2

// Analog flex window content: circle, time, optional lap text with lap needle, and the main needle.
class AnalogFlexWindowContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: androidx.constraintlayout.compose.h_2,
    private val onHelpersChanged: () -> Unit,
    private val stopwatchLapCount: Int,
    private val circleSize: Ref.FloatRef,
    private val lapNeedleAngle: State<Float>,
    private val lapAngle: State<Float>,
    private val circleBgSize: Ref.FloatRef,
    private val windowInfo: WindowInfo,
    private val stopwatchViewModel: StopwatchViewModel,
    private val lapTextMarginBottom: Ref.FloatRef
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    /**
     * The changed flags arrive as an Int, and only their low two bits are tested here.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // The body is skipped only when those bits equal 2 and z() also returns true. In that case
        // R() is called and nothing below runs, so the tracker write and all emitted children are
        // left out of that pass.
        if ((changed and 3) == 2) {
            val skippingComposer = composer as androidx.compose.runtime.u_2
            if (skippingComposer.z()) {
                skippingComposer.R()
                return
            }
        }
        // The tracker is written on every run that is not skipped. When the same state is given to
        // AnalogFlexWindowMeasurePolicy, its read in measure ties measure passes to content runs.
        contentTracker.value = Unit
        scope.d()
        val layoutScope = scope
        val composerImpl = composer as androidx.compose.runtime.u_2
        // This group is closed by the p(false) call at the very end of the body, after the main
        // needle.
        composerImpl.Y(-1355498733)
        // All five b() calls run whether or not the lap branch is entered, so the number and order
        // of references stay the same on every run.
        val refScope = layoutScope.c().n as androidx.constraintlayout.compose.h_2
        val circleRef = refScope.b()
        val timeRef = refScope.b()
        val lapTextRef = refScope.b()
        val needleRef = refScope.b()
        val lapNeedleRef = refScope.b()

        var circleBlock = composerImpl.L()
        val empty = androidx.compose.runtime.m_2.b
        // A new block is assigned and passed to j0 only when L() returns the very object m_2.b.
        // Otherwise the value returned by L() is used as the constraint block.
        if (circleBlock === empty) {
            circleBlock = AnalogHelperConstraintBlock
            composerImpl.j0(circleBlock)
        }
        val circleConstraints = circleBlock as (androidx.constraintlayout.compose.b_2) -> Unit
        val modifier = t1.k_2.a
        // The constraint modifier goes on the wrapping node, while StopwatchCircle itself receives
        // the plain base modifier.
        val circleModifier = androidx.constraintlayout.compose.h_2.a(modifier, circleRef, circleConstraints)
        val alignment = t1.b_2.m
        val circleMeasurePolicy = x0.m_2.d(alignment, false)
        val circleKeyHash = composerImpl.S.hashCode()
        val circleLocalMap = composerImpl.l()
        val circleMaterialized = o_2.c(composerImpl, circleModifier)
        val createNode = androidx.compose.ui.node.i_2.b
        composerImpl.c0()
        // Within one node, the setter order is measure policy, local map, key hash, then the
        // materialized modifier. The time and lap text nodes repeat this same order.
        if (composerImpl.R) {
            composerImpl.k(createNode)
        } else {
            composerImpl.m0()
        }
        val setMeasurePolicy = androidx.compose.ui.node.i_2.e
        androidx.compose.runtime.c_2.r(composerImpl, circleMeasurePolicy, setMeasurePolicy)
        val setLocalMap = androidx.compose.ui.node.i_2.d
        androidx.compose.runtime.c_2.r(composerImpl, circleLocalMap, setLocalMap)
        val setKeyHash = androidx.compose.ui.node.i_2.f
        // The key hash is written only when R is true or L() returns a value different from the
        // current hash.
        if (composerImpl.R || composerImpl.L() != circleKeyHash) {
            e1.e_2.z(circleKeyHash, composerImpl, circleKeyHash, setKeyHash)
        }
        val setModifier = androidx.compose.ui.node.i_2.c
        androidx.compose.runtime.c_2.r(composerImpl, circleMaterialized, setModifier)
        StopwatchCircle(
            modifier,
            composerImpl.j(LocalContext) as Context,
            circleSize.element,
            circleBgSize.element,
            composerImpl,
            6,
            0
        )
        composerImpl.p(true)

        // This uses the same empty-check pattern as the circle block, but stores
        // AnalogHelperConstraintBlockTwo.
        var timeBlock = composerImpl.L()
        if (timeBlock === empty) {
            timeBlock = AnalogHelperConstraintBlockTwo
            composerImpl.j0(timeBlock)
        }
        val timeModifier = androidx.constraintlayout.compose.h_2.a(
            modifier,
            timeRef,
            timeBlock as (androidx.constraintlayout.compose.b_2) -> Unit
        )
        val timeMeasurePolicy = x0.m_2.d(alignment, false)
        val timeKeyHash = composerImpl.S.hashCode()
        val timeLocalMap = composerImpl.l()
        val timeMaterialized = o_2.c(composerImpl, timeModifier)
        composerImpl.c0()
        if (composerImpl.R) {
            composerImpl.k(createNode)
        } else {
            composerImpl.m0()
        }
        androidx.compose.runtime.c_2.r(composerImpl, timeMeasurePolicy, setMeasurePolicy)
        androidx.compose.runtime.c_2.r(composerImpl, timeLocalMap, setLocalMap)
        if (composerImpl.R || composerImpl.L() != timeKeyHash) {
            e1.e_2.z(timeKeyHash, composerImpl, timeKeyHash, setKeyHash)
        }
        androidx.compose.runtime.c_2.r(composerImpl, timeMaterialized, setModifier)
        // The flags value combines WindowInfo.$stable with the constant 0x30c30. It is passed
        // together with the literal arguments for this call.
        StopwatchTimeView(
            windowInfo,
            false,
            null,
            false,
            stopwatchViewModel,
            true,
            composerImpl,
            WindowInfo.`$stable` or 0x30c30,
            4
        )
        composerImpl.p(true)

        val resources = (composerImpl.j(LocalContext) as Context).resources
        val context = composerImpl.j(LocalContext) as Context
        val lapCount = stopwatchLapCount
        val contentScale = androidx.compose.ui.layout.i_2.b
        // The lap branch is skipped only when both counts are zero or negative. For example,
        // stopwatchLapCount 0 with StopwatchData.lapCount 3 still enters it. The two Y keys keep
        // the branches distinct, and both are closed by the p(false) after the branch.
        if (lapCount <= 0 && StopwatchData.lapCount <= 0) {
            composerImpl.Y(-1360627188)
        } else {
            composerImpl.Y(-1354228292)
            // The second size argument is the theme's stopwatchAnalogCircleBgSize minus 10, so a
            // value of 200 gives 190. The first argument is NaN.
            val lapTextModifier = androidx.constraintlayout.compose.h_2.a(
                androidx.compose.foundation.a_2.a(
                    tg.b_2.p(
                        t_2.d(
                            androidx.compose.foundation.layout.c_2.m(
                                modifier,
                                Float.NaN,
                                getDimens(ui.c_2.a, composerImpl, 0).stopwatchAnalogCircleBgSize.value - 10
                            ),
                            c1.f_2.a(26)
                        ),
                        2,
                        ni.a_2.a,
                        0L,
                        24
                    ),
                    if (com.google.common.reflect.a_2.K(composerImpl)) z1.m_2.b else z1.m_2.e,
                    y_2.a
                ),
                lapTextRef,
                LapTextConstraintBlock(lapTextMarginBottom)
            )
            val role = g_2(0)
            val contextChanged = composerImpl.h(context)
            var clickHandler = composerImpl.L()
            // The handler is rebuilt when h(context) returns true or the value read is m_2.b. This
            // keeps the context captured by LapTextClickHandler matching the one passed to h.
            if (contextChanged || clickHandler === empty) {
                clickHandler = LapTextClickHandler(context)
                composerImpl.j0(clickHandler)
            }
            val clickableModifier = androidx.compose.foundation.a_2.e(
                lapTextModifier,
                role,
                clickHandler as () -> Unit,
                3
            )
            val lapTextMeasurePolicy = x0.m_2.d(alignment, false)
            val lapTextKeyHash = composerImpl.S.hashCode()
            val lapTextLocalMap = composerImpl.l()
            val lapTextMaterialized = o_2.c(composerImpl, clickableModifier)
            composerImpl.c0()
            if (composerImpl.R) {
                composerImpl.k(createNode)
            } else {
                composerImpl.m0()
            }
            androidx.compose.runtime.c_2.r(composerImpl, lapTextMeasurePolicy, setMeasurePolicy)
            androidx.compose.runtime.c_2.r(composerImpl, lapTextLocalMap, setLocalMap)
            if (composerImpl.R || composerImpl.L() != lapTextKeyHash) {
                e1.e_2.z(lapTextKeyHash, composerImpl, lapTextKeyHash, setKeyHash)
            }
            androidx.compose.runtime.c_2.r(composerImpl, lapTextMaterialized, setModifier)
            // Lap text keeps the current density but ignores the system font scale
            val localDensity = w0_2.h
            val density = (composerImpl.j(localDensity) as f3.c_2).b()
            // LapTextContent receives stopwatchLapCount, not StopwatchData.lapCount. The text can
            // therefore show 0 when the branch was entered only because of the shared count.
            androidx.compose.runtime.c_2.a(
                localDensity.a(f3.d_2(density, 1.0f)),
                p1.d_2.e(1256267445, LapTextContent(resources, stopwatchLapCount), composerImpl),
                composerImpl,
                56
            )
            composerImpl.p(true)
            // The lap needle is emitted only inside the lap branch. Its size is
            // circleSize.element, and it is passed lapNeedleAngle.value.
            val lapNeedlePainter = a.a_2.R(composerImpl, R.drawable.stopwatch_lap_needle)
            var lapNeedleBlock = composerImpl.L()
            if (lapNeedleBlock === empty) {
                lapNeedleBlock = LapNeedleBlock
                composerImpl.j0(lapNeedleBlock)
            }
            kotlin.jvm.internal.k_2.a(
                lapNeedlePainter,
                null,
                t9.c_2.f(
                    androidx.compose.foundation.layout.c_2.j(
                        androidx.constraintlayout.compose.h_2.a(
                            modifier,
                            lapNeedleRef,
                            lapNeedleBlock as (androidx.constraintlayout.compose.b_2) -> Unit
                        ),
                        circleSize.element
                    ),
                    lapNeedleAngle.value
                ),
                null,
                contentScale,
                0.0f,
                composerImpl,
                24624,
                104
            )
        }
        composerImpl.p(false)

        // The main needle is emitted after the lap branch in every case. Although both needles
        // share circleSize, it reads lapAngle rather than lapNeedleAngle.
        val needlePainter = a.a_2.R(composerImpl, R.drawable.stopwatch_needle)
        var needleBlock = composerImpl.L()
        if (needleBlock === empty) {
            needleBlock = NeedleBlock
            composerImpl.j0(needleBlock)
        }
        kotlin.jvm.internal.k_2.a(
            needlePainter,
            null,
            t9.c_2.f(
                androidx.compose.foundation.layout.c_2.j(
                    androidx.constraintlayout.compose.h_2.a(
                        modifier,
                        needleRef,
                        needleBlock as (androidx.constraintlayout.compose.b_2) -> Unit
                    ),
                    circleSize.element
                ),
                lapAngle.value
            ),
            null,
            contentScale,
            0.0f,
            composerImpl,
            24624,
            104
        )
        composerImpl.p(false)
    }
}
