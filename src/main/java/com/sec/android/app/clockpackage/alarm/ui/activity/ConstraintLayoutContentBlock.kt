/*
 * Composable content lambda that emits two layout nodes into a ConstraintLayout scope: the
 * activity's top app bar, and below it the music activity view bound to the activity's view model.
 * Both nodes go through the same steps. A constrained modifier is built from a reference, a
 * measure policy is derived from one shared alignment, and the key hash and locals are captured.
 * Then the node is created or reused, and its policy, locals, key hash and modifier are written.
 * The top app bar constraint lambda is stored once, while the content lambda is replaced whenever
 * the top app bar reference reports a change.
 */
package com.sec.android.app.clockpackage.alarm.ui.activity

import androidx.compose.runtime.MutableState
import com.sec.android.app.clockpackage.alarm.model.AlarmLogger
import com.sec.android.app.clockpackage.alarm.ui.MusicActivityView
import kotlin.jvm.internal.Lambda

/**
 * Content block of [SpotifyActivity]'s ConstraintLayout:
 * - a top app bar reference holding [SpotifyActivity.TopAppBarView]
 * - a content reference below it holding the music activity view
 */
class ConstraintLayoutContentBlock(
    private val contentTracker: MutableState<Unit>,
    private val scope: androidx.constraintlayout.compose.h_2,
    private val onHelpersChanged: () -> Unit,
    private val activity: SpotifyActivity,
) : Lambda<Unit>(2), (androidx.compose.runtime.n_2, Int) -> Unit {

    override fun invoke(composer: androidx.compose.runtime.n_2, changed: Int) {
        // Only the low two bits of changed are tested: changed = 6 (binary 110) gives 2 and allows
        // the early skip, while changed = 5 gives 1 and always composes.
        if ((changed and 3) == 2) {
            val skippingComposer = composer as androidx.compose.runtime.u_2
            if (skippingComposer.y()) {
                skippingComposer.Q()
                return
            }
        }
        // The tracker is written and the scope's d() runs before any reference is taken from the
        // scope.
        contentTracker.value = Unit
        scope.d()
        val layoutScope = scope
        val composerImpl = composer as androidx.compose.runtime.u_2
        composerImpl.X(1329915247)
        // The two b() calls below hand out separate references, the first for the top app bar and
        // the second for the content, so swapping them would swap the constraints each node gets.
        val refs = layoutScope.c().n as androidx.constraintlayout.compose.h_2
        val topAppBar = refs.b()
        val content = refs.b()

        // The top app bar constraints are remembered once.
        var topAppBarConstraints = composerImpl.K()
        val empty = androidx.compose.runtime.m_2.a
        // The identity check against empty decides whether a lambda must be stored;
        // ConstrainToParentLambda is a singleton object, so this branch stores the same instance
        // every time it runs.
        if (topAppBarConstraints === empty) {
            topAppBarConstraints = ConstrainToParentLambda
            composerImpl.i0(topAppBarConstraints)
        }
        @Suppress("UNCHECKED_CAST")
        val topAppBarConstrainer = topAppBarConstraints as (androidx.constraintlayout.compose.b_2) -> Unit
        val modifier = t1.k_2.a
        val topAppBarModifier = androidx.constraintlayout.compose.h_2.a(modifier, topAppBar, topAppBarConstrainer)
        val alignment = t1.b_2.m
        val topAppBarPolicy = x0.m_2.d(alignment, false)
        val topAppBarKeyHash = composerImpl.S.hashCode()
        val topAppBarLocals = composerImpl.l()
        val topAppBarMaterialized = t1.o_2.c(composerImpl, topAppBarModifier)
        val nodeFactory = androidx.compose.ui.node.i_2.b
        composerImpl.b0()
        // The R flag chooses between k(nodeFactory) and l0(); either way the policy, locals, key
        // hash and modifier writes below run afterwards.
        if (composerImpl.R) {
            composerImpl.k(nodeFactory)
        } else {
            composerImpl.l0()
        }
        val setMeasurePolicy = androidx.compose.ui.node.i_2.e
        androidx.compose.runtime.c_2.z(composerImpl, topAppBarPolicy, setMeasurePolicy)
        val setCompositionLocals = androidx.compose.ui.node.i_2.d
        androidx.compose.runtime.c_2.z(composerImpl, topAppBarLocals, setCompositionLocals)
        val setCompositeKeyHash = androidx.compose.ui.node.i_2.f
        // The key hash is passed on when R is set or when K() differs from the hash captured
        // above, so an unchanged hash outside R skips the call.
        if (composerImpl.R || composerImpl.K() != topAppBarKeyHash) {
            AlarmLogger.updateCompositeKeyHash(topAppBarKeyHash, composerImpl, topAppBarKeyHash, setCompositeKeyHash)
        }
        val setModifier = androidx.compose.ui.node.i_2.c
        androidx.compose.runtime.c_2.z(composerImpl, topAppBarMaterialized, setModifier)
        activity.TopAppBarView(composerImpl, 0)
        composerImpl.p(true)

        // The content constraints are rebuilt whenever the top app bar reference changes.
        val topAppBarChanged = composerImpl.f(topAppBar)
        var contentConstraints = composerImpl.K()
        if (topAppBarChanged || contentConstraints === empty) {
            contentConstraints = TopAppBarConstraintsLambda(topAppBar)
            composerImpl.i0(contentConstraints)
        }
        @Suppress("UNCHECKED_CAST")
        val contentConstrainer = contentConstraints as (androidx.constraintlayout.compose.b_2) -> Unit
        val contentModifier = androidx.constraintlayout.compose.h_2.a(modifier, content, contentConstrainer)
        val contentPolicy = x0.m_2.d(alignment, false)
        val contentKeyHash = composerImpl.S.hashCode()
        val contentLocals = composerImpl.l()
        val contentMaterialized = t1.o_2.c(composerImpl, contentModifier)
        composerImpl.b0()
        if (composerImpl.R) {
            composerImpl.k(nodeFactory)
        } else {
            composerImpl.l0()
        }
        androidx.compose.runtime.c_2.z(composerImpl, contentPolicy, setMeasurePolicy)
        androidx.compose.runtime.c_2.z(composerImpl, contentLocals, setCompositionLocals)
        if (composerImpl.R || composerImpl.K() != contentKeyHash) {
            AlarmLogger.updateCompositeKeyHash(contentKeyHash, composerImpl, contentKeyHash, setCompositeKeyHash)
        }
        androidx.compose.runtime.c_2.z(composerImpl, contentMaterialized, setModifier)
        val model = activity.musicActivityViewModel
        // MusicActivityView runs after the content node's modifier is written and before p(true)
        // for that node.
        MusicActivityView(activity, model, activity, 1, composerImpl, 3072)
        composerImpl.p(true)
        composerImpl.p(false)
    }
}
