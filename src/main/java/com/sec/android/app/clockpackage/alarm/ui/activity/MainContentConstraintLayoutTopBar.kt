/*
 * Builds the content of a constraint layout as two boxes: the first holds the activity's top app
 * bar and is constrained by MainContentConstrainAnchor, and the second holds MusicActivityView and
 * is spread below the bar by MainContentConstrainSpread. Both layout references come from scope,
 * and each box's modifier ties one reference to its constraint block. The constraint blocks are
 * cached in the composer and reused on later passes. Both boxes are built by the same sequence:
 * take the policy, locals and materialized modifier, then set each on the node before emitting the
 * child view.
 */
package com.sec.android.app.clockpackage.alarm.ui.activity

import androidx.compose.runtime.k1_2

import com.sec.android.app.clockpackage.alarm.ui.MusicActivityView

/**
 * Content of the main ConstraintLayout: the top app bar at the top of the parent and the
 * music view below it, each inside its own box.
 */
internal class MainContentConstraintLayoutTopBar (
        private val contentTracker: k1_2<Unit>,
        private val scope: androidx.constraintlayout.compose.h_2,
        private val onHelpersChanged: () -> Unit,
        private val activity: YTMusicActivity,
    ) : (androidx.compose.runtime.n_2, Int) -> Unit {

    override fun invoke(composer: androidx.compose.runtime.n_2, i: Int) {
        // Skip the content when nothing changed and the composer allows skipping
        if ((i and 3) == 2) {
            val skippingComposer = composer as androidx.compose.runtime.u_2
            if (skippingComposer.z()) {
                skippingComposer.R()
                return
            }
        }
        // The tracker is written on every non-skipped pass, before any child is emitted.
        contentTracker.value = Unit
        scope.d()

        val composerImpl = composer as androidx.compose.runtime.u_2
        composerImpl.Y(-1063792689)
        val references = scope.c().n as androidx.constraintlayout.compose.h_2
        val topAppBar = references.b()
        val musicView = references.b()

        // The value read here is compared with emptySlot, so the anchor block is created and
        // stored only on the first pass and reused after that.
        var topAppBarBlock = composerImpl.L()
        val emptySlot = androidx.compose.runtime.m_2.b
        if (topAppBarBlock == emptySlot) {
            // MainContentConstrainAnchor is an object that captures nothing, so one shared
            // instance works for every pass.
            topAppBarBlock = MainContentConstrainAnchor
            composerImpl.j0(topAppBarBlock)
        }
        val modifierCompanion = t1.k_2.a
        val topAppBarModifier = androidx.constraintlayout.compose.h_2.a(
            modifierCompanion,
            topAppBar,
            topAppBarBlock as (androidx.constraintlayout.compose.b_2) -> Unit
        )

        // Box holding the top app bar
        val alignment = t1.b_2.m
        val topAppBarPolicy = x0.m_2.d(alignment, false)
        val topAppBarKeyHash = composerImpl.S.hashCode()
        val topAppBarLocals = composerImpl.l()
        val topAppBarMaterialized = t1.o_2.c(composerImpl, topAppBarModifier)
        val nodeFactory = androidx.compose.ui.node.i_2.b
        composerImpl.c0()
        if (composerImpl.R) {
            composerImpl.k(nodeFactory)
        } else {
            composerImpl.m0()
        }
        val policySetter = androidx.compose.ui.node.i_2.e
        androidx.compose.runtime.c_2.r(composerImpl, topAppBarPolicy, policySetter)
        val localsSetter = androidx.compose.ui.node.i_2.d
        androidx.compose.runtime.c_2.r(composerImpl, topAppBarLocals, localsSetter)
        val keyHashSetter = androidx.compose.ui.node.i_2.f
        if (composerImpl.R || composerImpl.L() != topAppBarKeyHash) {
            e1.e_2.z(topAppBarKeyHash, composerImpl, topAppBarKeyHash, keyHashSetter)
        }
        val modifierSetter = androidx.compose.ui.node.i_2.c
        androidx.compose.runtime.c_2.r(composerImpl, topAppBarMaterialized, modifierSetter)
        // The top app bar is emitted between the node setup above and the closing call below, so
        // it becomes the child of this box.
        activity.TopAppBarView(composerImpl, 0)
        composerImpl.p(true)

        // MainContentConstrainSpread captures topAppBar, so the cached block must be rebuilt
        // whenever that reference changes. Otherwise the music view would stay constrained to the
        // old reference.
        val topAppBarChanged = composerImpl.f(topAppBar)
        var musicViewBlock = composerImpl.L()
        if (topAppBarChanged || musicViewBlock == emptySlot) {
            musicViewBlock = MainContentConstrainSpread(topAppBar)
            composerImpl.j0(musicViewBlock)
        }
        val musicViewModifier = androidx.constraintlayout.compose.h_2.a(
            modifierCompanion,
            musicView,
            musicViewBlock as (androidx.constraintlayout.compose.b_2) -> Unit
        )

        // Box holding the music view
        val musicViewPolicy = x0.m_2.d(alignment, false)
        val musicViewKeyHash = composerImpl.S.hashCode()
        val musicViewLocals = composerImpl.l()
        val musicViewMaterialized = t1.o_2.c(composerImpl, musicViewModifier)
        // These steps repeat the top app bar box's node setup and reuse its node factory and
        // setters, but apply the music view's policy, locals and modifier.
        composerImpl.c0()
        if (composerImpl.R) {
            composerImpl.k(nodeFactory)
        } else {
            composerImpl.m0()
        }
        androidx.compose.runtime.c_2.r(composerImpl, musicViewPolicy, policySetter)
        androidx.compose.runtime.c_2.r(composerImpl, musicViewLocals, localsSetter)
        if (composerImpl.R || composerImpl.L() != musicViewKeyHash) {
            e1.e_2.z(musicViewKeyHash, composerImpl, musicViewKeyHash, keyHashSetter)
        }
        androidx.compose.runtime.c_2.r(composerImpl, musicViewMaterialized, modifierSetter)
        val model = activity.musicActivityViewModel
        MusicActivityView(activity, model, activity, 2, composerImpl, 3072)
        composerImpl.p(true)
        composerImpl.p(false)
    }
}
