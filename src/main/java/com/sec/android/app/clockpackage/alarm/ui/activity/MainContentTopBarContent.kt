/*
 * Composes TopAppBarView and then MusicActivityView inside a constraint scope. Unless the flag
 * test skips the body, invoke writes Unit into contentTracker, calls scope.d(), calls X with a
 * fixed key and takes two references from the h_2 found at scope.c().n. Each child then gets a
 * stored constraint block, a modifier from h_2.a and a measure policy from x0.m_2.d. It then goes
 * through the same sequence: b0, then k or l0, then c_2.z writes around a hash check, then the
 * child call and p(true). The content child's block captures the top app bar reference, which ties
 * the second block to the first reference.
 */
package com.sec.android.app.clockpackage.alarm.ui.activity

import androidx.compose.runtime.j1_2
import com.sec.android.app.clockpackage.alarm.model.AlarmLogger
import com.sec.android.app.clockpackage.alarm.ui.MusicActivityView

internal class MainContentTopBarContent(
    private val contentTracker: j1_2<Any?>,
    private val scope: androidx.constraintlayout.compose.h_2,
    private val onHelpersChanged: () -> Unit,
    private val activity: YTMusicActivity,
) : kotlin.jvm.internal.Lambda<Unit>(2), (androidx.compose.runtime.n_2, Int) -> Unit {

    override fun invoke(composer: androidx.compose.runtime.n_2, i1: Int) {
        // Example: i1 = 6 with y() true skips the body, so only Q() runs; i1 = 1 has low bits 1
        // and composes the body whatever y() returns.
        if ((i1 and 3) != 2 || ((composer as androidx.compose.runtime.u_2).y().not())) {
            contentTracker.value = Unit
            scope.d()
            composer as androidx.compose.runtime.u_2
            // Every path through the body ends at the single return after p(false), so this X call
            // and that p(false) are both reached on the same pass.
            composer.X(-1063792689)
            val topBarColumn = scope.c().n as androidx.constraintlayout.compose.h_2
            // Two separate b() calls on the same topBarColumn give the two references; the first
            // goes to the top app bar child and the second goes to the MusicActivityView child.
            val topAppBarRef = topBarColumn.b()
            val contentRef = topBarColumn.b()

            // Remembered constraint block for the top app bar.
            val defaultBlock = composer.K()
            val empty = androidx.compose.runtime.m_2.a
            // On the first pass K() yields the m_2.a sentinel, so the singleton is stored with i0;
            // later passes get back that same object.
            val default = if (defaultBlock === empty) {
                MainContentDefaultConstraint.also { composer.i0(it) }
            } else defaultBlock
            val constraintRef = topAppBarRef
            @Suppress("UNCHECKED_CAST")
            androidx.constraintlayout.compose.h_2.a(
                t1.k_2.a,
                constraintRef,
                default as (androidx.constraintlayout.compose.b_2) -> Unit,
            ).let { modifier ->
                x0.m_2.d(t1.b_2.m, false).let { measurePolicy ->
                    val id = composer.S.hashCode()
                    val localMap = composer.l()
                    t1.o_2.c(composer, modifier).let { resolved ->
                        androidx.compose.ui.node.i_2.b.let { factory ->
                            composer.b0()
                            // R chooses between k(factory) and l0(); the second child makes the
                            // same choice with the same factory.
                            if (composer.R) composer.k(factory) else composer.l0()
                            // The writes below use the i_2 keys e, d, f and c in that order, and
                            // the second child repeats exactly that order.
                            androidx.compose.runtime.c_2.z(
                                composer,
                                measurePolicy,
                                androidx.compose.ui.node.i_2.e,
                            )
                            androidx.compose.runtime.c_2.z(
                                composer,
                                localMap,
                                androidx.compose.ui.node.i_2.d,
                            )
                            // updateCompositeKeyHash is called when R is set or when K() no longer matches
                            // the hash taken before the node opened.
                            if (composer.R || composer.K() != id) {
                                AlarmLogger.updateCompositeKeyHash(
                                    id, composer, id,
                                    androidx.compose.ui.node.i_2.f,
                                )
                            }
                            androidx.compose.runtime.c_2.z(
                                composer,
                                resolved,
                                androidx.compose.ui.node.i_2.c,
                            )
                            // TopAppBarView gets the composer and 0 as its flag word, and is
                            // called between the node writes and p(true).
                            activity.TopAppBarView(composer, 0)
                            composer.p(true)
                            // f receives the top app bar reference, so its Boolean result ties the
                            // choice below to that reference.
                            val constraintRef2 = composer.f(constraintRef)

                            // Constraint block for the content, recreated when the top app bar reference changes.
                            val block = composer.K()
                            // Example: on the first pass block is the sentinel, so a new
                            // MainContentTopBarConstraint is stored; on a later pass where f
                            // returns false and K() yields that stored object, it is kept.
                            val targetBlock = if (constraintRef2 || block === empty) {
                                MainContentTopBarConstraint(constraintRef).also {
                                    composer.i0(it)
                                }
                            } else block

                            // The content child builds its modifier from contentRef and the block
                            // chosen above; it shares factory but takes a fresh hash h2 and locals
                            // localMap2.
                            @Suppress("UNCHECKED_CAST")
                            androidx.constraintlayout.compose.h_2.a(
                                t1.k_2.a,
                                contentRef,
                                targetBlock as (androidx.constraintlayout.compose.b_2) -> Unit,
                            ).let { mbb ->
                                x0.m_2.d(t1.b_2.m, false).let { mp ->
                                    composer.S.hashCode().let { h2 ->
                                        val localMap2 = composer.l()
                                        t1.o_2.c(composer, mbb).let { r ->
                                            composer.b0()
                                            if (composer.R) composer.k(factory)
                                            else composer.l0()
                                            androidx.compose.runtime.c_2.z(
                                                composer, mp,
                                                androidx.compose.ui.node.i_2.e,
                                            )
                                            androidx.compose.runtime.c_2.z(
                                                composer, localMap2,
                                                androidx.compose.ui.node.i_2.d,
                                            )
                                            if (composer.R || composer.K() != h2) {
                                                AlarmLogger.updateCompositeKeyHash(
                                                    h2, composer, h2,
                                                    androidx.compose.ui.node.i_2.f,
                                                )
                                            }
                                            androidx.compose.runtime.c_2.z(
                                                composer, r,
                                                androidx.compose.ui.node.i_2.c,
                                            )
                                            // musicActivityViewModel is read on every pass through
                                            // the body, and is passed along with activity twice, 2
                                            // and flag 3072.
                                            val viewModel = activity.musicActivityViewModel
                                            MusicActivityView(
                                                activity, viewModel, activity, 2, composer, 3072,
                                            )
                                            // p(true) follows the second child's node writes, and
                                            // p(false) follows the X call made at the start of the
                                            // body.
                                            composer.p(true)
                                            composer.p(false)
                                            // Because let is inline, this return leaves invoke
                                            // itself; none of the outer let blocks has code after
                                            // its inner call.
                                            return
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            (composer as androidx.compose.runtime.u_2).Q()
        }
    }
}
