/*
 * Composes the analog stopwatch face inside a constraint layout scope: a circle, the time text, an
 * optional tappable lap text with a lap needle, and the main needle. The circle, time text and lap
 * text each go through the same steps. First a modifier is tied to a reference from
 * constrainScope.b(). Then b0 is called, a node is made through k or l0, and the measure policy,
 * locals, key hash and modifier are set, before p(true) closes the child. Constraint lambdas that
 * capture nothing are stored through i0. The lap-text click lambda is rebuilt when h(context)
 * returns true. The needle angles come from lapNeedleAngle.value and lapAngle.value on each call.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.composables

import android.content.Context
import android.content.res.Resources
import androidx.compose.runtime.d1_2
import androidx.compose.runtime.g3_2
import androidx.compose.runtime.h3_2
import androidx.compose.runtime.j1_2
import androidx.compose.runtime.u_2
import androidx.compose.ui.layout.k0_2
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.constraintlayout.compose.b_2
import androidx.constraintlayout.compose.h_2
import com.sec.android.app.clockpackage.alarm.model.AlarmLogger
import com.sec.android.app.clockpackage.common.ui.WindowInfo
import com.sec.android.app.clockpackage.stopwatch.R
import com.sec.android.app.clockpackage.stopwatch.model.StopwatchData
import com.sec.android.app.clockpackage.stopwatch.ui.theme.ThemeKt
import com.sec.android.app.clockpackage.stopwatch.viewmodel.StopwatchViewModel
import kotlin.jvm.internal.z_2
import o2.c1_2
import s0.f1
import s0.n0_2
import t1.o_2

internal class AnalogLayoutContent(
    private val contentTracker: j1_2,
    private val scope: h_2,
    private val onHelpersChanged: () -> Unit,
    private val stopwatchLapCount: Int,
    private val circleSize: z_2,
    private val lapNeedleAngle: g3_2,
    private val lapAngle: g3_2,
    private val circleBgSize: z_2,
    private val windowInfo: WindowInfo,
    private val stopwatchViewModel: StopwatchViewModel,
    private val lapTextMarginBottom: z_2
) : (androidx.compose.runtime.n_2, Int) -> Unit {

    override fun invoke(rawComposer: androidx.compose.runtime.n_2, changed: Int) {
        // The skip check runs only when (changed and 3) equals 2, and then only if y() is true, in
        // which case Q() is called and nothing is emitted. For example, changed = 6 gives 6 and 3
        // = 2, so the check runs, while changed = 1 gives 1 and the body always runs.
        if ((changed and 3) == 2) {
            val composer = rawComposer as u_2
            if (composer.y()) {
                composer.Q()
                return
            }
        }
        // AnalogMeasurePolicy reads contentTracker.value inside its measure function. If the same
        // holder is passed to both, this write on every composing pass is what links content and
        // measuring.
        contentTracker.value = Unit
        scope.d()
        val composer = rawComposer as u_2
        composer.X(-1355498733)
        // Five references are taken from the scope, one for each child: circle, time, lap text,
        // needle and lap needle.
        val constrainScope = scope.c().n as h_2
        val circleRef = constrainScope.b()
        val timeRef = constrainScope.b()
        val lapTextRef = constrainScope.b()
        val needleRef = constrainScope.b()
        val lapNeedleRef = constrainScope.b()
        val emptySlot: d1_2 = androidx.compose.runtime.m_2.a
        // AnalogCircleConstraints is put in place and handed to i0 only when K() returns the very
        // emptySlot object. Otherwise the value from K() is used as the constraint lambda.
        var circleConstraints = composer.K()
        if (circleConstraints === emptySlot) {
            circleConstraints = AnalogCircleConstraints
            composer.i0(circleConstraints)
        }
        val baseModifier = t1.k_2.a
        val circleModifier = h_2.a(
            baseModifier,
            circleRef,
            circleConstraints as (b_2) -> Unit
        )
        // This one alignment is shared by the circle, time and lap-text measure policies built
        // with x0.m_2.d.
        val alignment = t1.b_2.m

        // 1/3 - the analog circle
        val circleMeasurePolicy = x0.m_2.d(alignment, false)
        // The hash is taken before b0 and compared with K() further down. updateCompositeKeyHash
        // runs only when R is true or the two differ.
        val circleKeyHash = composer.S.hashCode()
        val circleLocals = composer.l()
        val circleModifierWithKey = o_2.c(composer, circleModifier)
        val nodeFactory = androidx.compose.ui.node.i_2.b
        composer.b0()
        // R selects between k(nodeFactory) and l0(); the same branch is repeated for the time and
        // lap-text children.
        if (composer.R) {
            composer.k(nodeFactory)
        } else {
            composer.l0()
        }
        val setMeasurePolicy = androidx.compose.ui.node.i_2.e
        androidx.compose.runtime.c_2.z(composer, circleMeasurePolicy, setMeasurePolicy)
        val setLocals = androidx.compose.ui.node.i_2.d
        androidx.compose.runtime.c_2.z(composer, circleLocals, setLocals)
        val setKeyHash = androidx.compose.ui.node.i_2.f
        if (composer.R || composer.K() != circleKeyHash) {
            AlarmLogger.updateCompositeKeyHash(circleKeyHash, composer, circleKeyHash, setKeyHash)
        }
        val setModifier = androidx.compose.ui.node.i_2.c
        androidx.compose.runtime.c_2.z(composer, circleModifierWithKey, setModifier)
        val localContext: h3_2 = AndroidCompositionLocals_androidKt.b
        // The circle gets the Context from localContext plus circleSize.m and circleBgSize.m,
        // together with the fixed arguments 6 and 0.
        StopwatchCircleKt.StopwatchCircle_UuyPYSY(
            baseModifier,
            composer.j(localContext) as Context,
            circleSize.m,
            circleBgSize.m,
            composer,
            6,
            0
        )
        // This p(true) matches the b0 above, so each child is closed before the next one's
        // constraints are read.
        composer.p(true)

        // 2/3 - time text
        var timeConstraints = composer.K()
        if (timeConstraints === emptySlot) {
            timeConstraints = AnalogTimeConstraints
            composer.i0(timeConstraints)
        }
        val timeModifier = h_2.a(
            baseModifier,
            timeRef,
            timeConstraints as (b_2) -> Unit
        )
        val timeMeasurePolicy = x0.m_2.d(alignment, false)
        val timeKeyHash = composer.S.hashCode()
        val timeLocals = composer.l()
        val modifierWithKey = o_2.c(composer, timeModifier)
        composer.b0()
        if (composer.R) {
            composer.k(nodeFactory)
        } else {
            composer.l0()
        }
        androidx.compose.runtime.c_2.z(composer, timeMeasurePolicy, setMeasurePolicy)
        androidx.compose.runtime.c_2.z(composer, timeLocals, setLocals)
        if (composer.R || composer.K() != timeKeyHash) {
            AlarmLogger.updateCompositeKeyHash(timeKeyHash, composer, timeKeyHash, setKeyHash)
        }
        androidx.compose.runtime.c_2.z(composer, modifierWithKey, setModifier)
        // The time view gets windowInfo and stopwatchViewModel with the fixed arguments false,
        // null, false and true. Its flags are WindowInfo.$stable OR-ed with 0x30c30.
        StopwatchTimeViewKt.StopwatchTimeView(
            windowInfo,
            false,
            null,
            false,
            stopwatchViewModel,
            true,
            composer,
            WindowInfo.`$stable` or 0x30c30,
            4
        )
        composer.p(true)

        // Both values come from the same localContext lookup. The resources go to the lap text
        // content and the context goes to the click lambda.
        val resources: Resources = (composer.j(localContext) as Context).resources
        val context = composer.j(localContext) as Context
        val lapCount = stopwatchLapCount
        val contentScale: k0_2 = androidx.compose.ui.layout.j_2.b
        // lap text and lap needle appear only once a lap has been recorded
        if (lapCount <= 0 && StopwatchData.INSTANCE.getLapCount() <= 0) {
            // Each branch calls X with its own key. The single p(false) after the if follows
            // whichever branch ran, and the X at the top of invoke is matched by the final
            // p(false).
            composer.X(-1360627188)
        } else {
            composer.X(-1354228292)
            // The modifier is built from the inside out. The width is left as NaN and the height
            // is the theme's circle background size minus 10, so a size of 300 gives 290. Next
            // come c1.f_2.a(26) and the f1.w call, then a_2.a with z1.n_2.b or z1.n_2.e, chosen by
            // s0.x_2.j(composer). Unlike the stored lambdas, AnalogLapTextConstraints is built
            // fresh on every pass from lapTextMarginBottom.
            val lapTextModifier = h_2.a(
                androidx.compose.foundation.a_2.a(
                    f1.w(
                        n0_2.e(
                            androidx.compose.foundation.layout.c_2.k(
                                baseModifier,
                                Float.NaN,
                                ThemeKt.getDimens(ui.c_2.a, composer, 0).getStopwatchAnalogCircleBgSize_D9Ej5fM() - 10
                            ),
                            c1.f_2.a(26)
                        ),
                        2,
                        ni.a_2.a,
                        0L,
                        24
                    ),
                    if (s0.x_2.j(composer)) z1.n_2.b else z1.n_2.e,
                    z1.z_2.a
                ),
                lapTextRef,
                AnalogLapTextConstraints(lapTextMarginBottom)
            )
            val clickableSpec = u2.g_2(0)
            val contextChanged = composer.h(context)
            var lapTextClick = composer.K()
            // The click lambda captures context, so it is rebuilt when h(context) returns true as
            // well as when K() gives the empty slot.
            if (contextChanged || lapTextClick === emptySlot) {
                lapTextClick = AnalogLapTextClick(context)
                composer.i0(lapTextClick)
            }
            val clickableModifier = androidx.compose.foundation.a_2.e(
                lapTextModifier,
                clickableSpec,
                lapTextClick as () -> Unit,
                3
            )
            val lapTextMeasurePolicy = x0.m_2.d(alignment, false)
            val lapTextKeyHash = composer.S.hashCode()
            val lapTextLocals = composer.l()
            val clickableModifierWithKey = o_2.c(composer, clickableModifier)
            composer.b0()
            if (composer.R) {
                composer.k(nodeFactory)
            } else {
                composer.l0()
            }
            androidx.compose.runtime.c_2.z(composer, lapTextMeasurePolicy, setMeasurePolicy)
            androidx.compose.runtime.c_2.z(composer, lapTextLocals, setLocals)
            if (composer.R || composer.K() != lapTextKeyHash) {
                AlarmLogger.updateCompositeKeyHash(lapTextKeyHash, composer, lapTextKeyHash, setKeyHash)
            }
            androidx.compose.runtime.c_2.z(composer, clickableModifierWithKey, setModifier)
            // keep the density but fix the font scale at 1
            val localDensity: h3_2 = c1_2.h
            val density = (composer.j(localDensity) as f3.c_2).b()
            // The lap text content is wrapped by p1.e_2.e with a fixed key. It is given resources
            // and stopwatchLapCount and runs under the density local built above.
            androidx.compose.runtime.c_2.a(
                localDensity.a(f3.d_2(density, 1.0f)),
                p1.e_2.e(
                    1256267445,
                    AnalogLapTextContent(resources, stopwatchLapCount),
                    composer
                ),
                composer,
                56
            )
            composer.p(true)
            // 3.2/3 - Lap Needle
            val lapNeedlePainter = s0.x_2.m(composer, R.drawable.stopwatch_lap_needle)
            var lapNeedleConstraints = composer.K()
            if (lapNeedleConstraints === emptySlot) {
                lapNeedleConstraints = AnalogLapNeedleConstraints
                composer.i0(lapNeedleConstraints)
            }
            // The lap needle is sized by circleSize.m, the same value as the main needle. Its
            // angle is lapNeedleAngle.value cast to Number and then to Float, so a non-numeric
            // value fails the cast.
            n0_2.a(
                lapNeedlePainter,
                null,
                w1.h_2.a(
                    androidx.compose.foundation.layout.c_2.h(
                        h_2.a(
                            baseModifier,
                            lapNeedleRef,
                            lapNeedleConstraints as (b_2) -> Unit
                        ),
                        circleSize.m
                    ),
                    (lapNeedleAngle.value as Number).toFloat()
                ),
                null,
                contentScale,
                0.0f,
                composer,
                24624,
                104
            )
        }
        composer.p(false)
        // 3.1/3 - Needle
        val needlePainter = s0.x_2.m(composer, R.drawable.stopwatch_needle)
        var needleConstraints = composer.K()
        if (needleConstraints === emptySlot) {
            needleConstraints = AnalogNeedleConstraints
            composer.i0(needleConstraints)
        }
        // The main needle takes its angle from lapAngle, whereas the lap needle above uses
        // lapNeedleAngle.
        n0_2.a(
            needlePainter,
            null,
            w1.h_2.a(
                androidx.compose.foundation.layout.c_2.h(
                    h_2.a(
                        baseModifier,
                        needleRef,
                        needleConstraints as (b_2) -> Unit
                    ),
                    circleSize.m
                ),
                (lapAngle.value as Number).toFloat()
            ),
            null,
            contentScale,
            0.0f,
            composer,
            24624,
            104
        )
        // This p(false) pairs with the X(-1355498733) made at the start of invoke.
        composer.p(false)
    }

}
