/*
 * Composes one music list row for spotifyItem inside scope. The row has a cover image loaded from
 * imageUrl, a column with the title and an optional subtitle, an embedded view while the item
 * plays, and, when the item is selected, a clickable app icon that opens it in Spotify or YouTube
 * Music and logs an event. Each child is tied to a reference taken from scope and to a constraint
 * lambda cached in composer slots. The composer is driven by hand: every X or Y group start and
 * the b0 node start is closed by a p call in nested order, and that pairing must be kept when
 * branches change.
 */
package com.sec.android.app.clockpackage.alarm.ui

import android.content.Context
import android.text.TextUtils

import androidx.compose.material3.s0_2
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.d1_2
import androidx.compose.runtime.n_2
import androidx.compose.runtime.u_2
import androidx.compose.runtime.z2_2
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.constraintlayout.compose.h_2

import com.sec.android.app.clockpackage.alarm.R
import com.sec.android.app.clockpackage.alarm.model.ComposerUtils
import com.sec.android.app.clockpackage.alarm.model.SpotifyItem
import com.sec.android.app.clockpackage.alarm.ui.activity.SpotifyActivity
import com.sec.android.app.clockpackage.alarm.utils.SpotifyUtil
import com.sec.android.app.clockpackage.alarm.utils.YTMusicUtil
import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.ClockUtilsBaseExtended

import e2.f_2

import j9.o_2

import o2.l1_2

import s0.a0_2
import s0.n0_2
import s0.x_2

import s9.g_2

import t8.q

import x0.i_2

import y2.p_2

class MusicListItemContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: h_2,
    private val onHelpersChanged: () -> Unit,
    private val spotifyItem: SpotifyItem,
    private val musicType: Int,
    private val context: Context
) : Function2<n_2, Int, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: n_2, unchanged: Int) {
        // The early exit happens only when the low two bits of unchanged equal 2 (6 qualifies,
        // since 6 and 3 is 2) and y() returns true. Q() then runs and no child is emitted. Values
        // such as 3 or 7 always go on to compose.
        if ((unchanged and 3) == 2) {
            val skippingComposer = composer as u_2
            if (skippingComposer.y()) {
                skippingComposer.Q()
                return
            }
        }
        // This is written on every composition that gets past the early exit. A measure policy
        // that reads this same state, as ConstraintLayoutMeasurePolicy does, is tied to these
        // writes.
        contentTracker.value = Unit
        scope.d()
        val composerImpl = composer as u_2
        composerImpl.X(-1179212681)
        // base references
        val references = scope.c().n as h_2
        // Four references come from b() in this order. Note that musicAppIconReference places the
        // playing animation view and iconContainerReference places the link icon, not the other
        // way round.
        val imageReference = references.b()
        val textReference = references.b()
        val iconContainerReference = references.b()
        val musicAppIconReference = references.b()

        val imageUrl = spotifyItem.imageUrl
        // Image loader
        composerImpl.Y(-1494234083)
        val transform = j9.a_2.m
        val contentScale = androidx.compose.ui.layout.j_2.b
        // The loader comes from the composition local first. Only when that is null does the code
        // fall back to the shared i9.a_2.b field.
        var imageLoader = composerImpl.j(j9.n_2.a) as i9.h_2?
        if (imageLoader == null) {
            val localContext = composerImpl.j(AndroidCompositionLocals_androidKt.b) as Context
            imageLoader = i9.a_2.b
            // This is double-checked locking on i9.a_2.a. The field is read again inside the lock,
            // so rows composing at the same time create and store at most one loader.
            if (imageLoader == null) {
                synchronized(i9.a_2.a) {
                    imageLoader = i9.a_2.b
                    if (imageLoader == null) {
                        localContext.applicationContext
                        // The loader is built from the composition's Context and stored in
                        // i9.a_2.b, so every later row without the local reuses it.
                        imageLoader = com.google.common.reflect.a_2.p(localContext)
                        i9.a_2.b = imageLoader
                    }
                }
            }
        }
        composerImpl.Y(-2020614074)
        o_2.a
        // The request is rebuilt on every composition from the current Context, with imageUrl as
        // its data. Only the painter below is remembered.
        val requestBuilder = g_2(composerImpl.j(AndroidCompositionLocals_androidKt.b) as Context)
        requestBuilder.c = imageUrl
        val request = requestBuilder.a()
        val model = request.b
        // These checks reject request data of the listed types before any painter is touched. A
        // builder throws IllegalArgumentException, and the three other types throw
        // NullPointerException after e0. request.c must also be null.
        if (model is g_2) {
            throw IllegalArgumentException("Unsupported type: ImageRequest.Builder. Did you forget to call ImageRequest.Builder.build()?")
        }
        if (model is z1.d_2) {
            uh.a_2.e0("ImageBitmap")
            throw NullPointerException()
        }
        if (model is f_2) {
            uh.a_2.e0("ImageVector")
            throw NullPointerException()
        }
        if (model is d2.c_2) {
            uh.a_2.e0("Painter")
            throw NullPointerException()
        }
        if (request.c != null) {
            throw IllegalArgumentException("request.target must be null.")
        }
        composerImpl.Y(-492369756)
        // K() returns the next stored slot value. Comparing it with empty and storing a new value
        // through i0 creates the painter once, on the first composition, with that pass's request
        // and loader.
        var rememberedPainter = composerImpl.K()
        val empty: d1_2 = androidx.compose.runtime.m_2.a
        if (rememberedPainter == empty) {
            rememberedPainter = j9.k_2(request, imageLoader)
            composerImpl.i0(rememberedPainter)
        }
        composerImpl.p(false)
        val painter = rememberedPainter as j9.k_2
        // The remembered painter is refreshed on every pass: these fields and the two state values
        // receive the current request and loader. A new imageUrl therefore reaches the existing
        // painter instead of creating another.
        painter.y = transform
        painter.z = contentScale
        painter.A = 1
        painter.B = composerImpl.j(l1_2.a) as Boolean
        (painter.E as z2_2<Any?>).value = imageLoader
        (painter.D as z2_2<Any?>).value = request
        painter.e()
        // These two p(false) calls close the groups opened by the Y calls at the loader and
        // request steps. The p(false) just above closed the painter's group.
        composerImpl.p(false)
        composerImpl.p(false)

        val modifierCompanion = t1.k_2.a
        // Padding from the vertical-margin dimen is wrapped by the width and height dimens. All
        // three sizes are read through vp.d_2.C with the composer.
        val imageModifier = androidx.compose.foundation.layout.c_2.d(
            androidx.compose.foundation.layout.c_2.j(
                androidx.compose.foundation.layout.b_2.i(
                    modifierCompanion,
                    0.0f, vp.d_2.C(composerImpl, R.dimen.alarm_spotify_data_list_vertical_margin), 1
                ),
                vp.d_2.C(composerImpl, R.dimen.alarm_spotify_data_imageview_width)
            ),
            vp.d_2.C(composerImpl, R.dimen.alarm_spotify_data_imageview_height)
        )
        // The image constraints are a stateless INSTANCE, so the slot is filled once and never
        // rebuilt, unlike the text and animation constraints below.
        var imageConstraints = composerImpl.K()
        if (imageConstraints == empty) {
            imageConstraints = `MusicActivityViewKt$MusicListItem$2$1$1$1`.INSTANCE
            composerImpl.i0(imageConstraints)
        }
        n0_2.a(
            painter, "null",
            n0_2.e(
                h_2.a(imageModifier, imageReference, imageConstraints as (Any?) -> Unit),
                c1.f_2.a(vp.d_2.C(composerImpl, R.dimen.alarm_spotify_data_imageview_radius))
            ),
            null, null, 0.0f, composerImpl, 48, 120
        )

        // root
        val verticalArrangement = i_2.c
        val paddedModifier = androidx.compose.foundation.layout.b_2.k(modifierCompanion, 10f, 0.0f, 20f, 0.0f, 10)
        // The text constraints capture these four values, so a change in any of them rebuilds the
        // lambda. The non-short-circuit or makes all four checks run on every pass, which keeps
        // the number of f and h calls fixed.
        val textConstraintsChanged = composerImpl.f(imageReference) or composerImpl.h(spotifyItem) or
                composerImpl.f(musicAppIconReference) or composerImpl.f(iconContainerReference)
        var textConstraints = composerImpl.K()
        if (textConstraintsChanged || textConstraints == empty) {
            textConstraints = `MusicActivityViewKt$MusicListItem$2$1$2$1`(
                imageReference, spotifyItem, musicAppIconReference, iconContainerReference
            )
            composerImpl.i0(textConstraints)
        }
        // The column is tied to textReference and given the list item minimum-height dimen. The 10
        // and 20 paddings above are fixed numbers, not dimens.
        val columnModifier = androidx.compose.foundation.layout.c_2.a(
            h_2.a(paddedModifier, textReference, textConstraints as (Any?) -> Unit), 0.0f,
            vp.d_2.C(composerImpl, R.dimen.alarm_spotify_list_item_min_height), 1
        )
        // The measure policy, composite key hash, local map and modifier are all gathered before
        // the column node starts at b0.
        val columnMeasurePolicy = x0.s_2.a(verticalArrangement, t1.b_2.y, composerImpl, 6)
        val compositeKeyHash = composerImpl.S.hashCode()
        val localMap = composerImpl.l()
        val materializedModifier = t1.o_2.c(composerImpl, columnModifier)
        val nodeFactory = androidx.compose.ui.node.i_2.b
        composerImpl.b0()
        // When R is true, a new node is made from nodeFactory. Otherwise l0() is called, and the
        // node is updated by the z calls that follow.
        if (composerImpl.R) {
            composerImpl.k(nodeFactory)
        } else {
            composerImpl.l0()
        }
        androidx.compose.runtime.c_2.z(composerImpl, columnMeasurePolicy, androidx.compose.ui.node.i_2.e)
        androidx.compose.runtime.c_2.z(composerImpl, localMap, androidx.compose.ui.node.i_2.d)
        val setCompositeKeyHash = androidx.compose.ui.node.i_2.f
        // The key hash is written when R is true or when the value K() returns differs; a stored
        // 17 against a current 42, for example, triggers the update.
        if (composerImpl.R || composerImpl.K() != compositeKeyHash) {
            ComposerUtils.updateCompositeKeyHash(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
        }
        // The modifier is set last on the node, after the measure policy and locals.
        androidx.compose.runtime.c_2.z(composerImpl, materializedModifier, androidx.compose.ui.node.i_2.c)

        // title
        val title = "${spotifyItem.title}"
        // Selected items use spotify_selected_song_text_color and all others use
        // add_group_dialog_text_color. The subtitle below applies the same rule.
        val titleColor = q.i(
            composerImpl,
            if (spotifyItem.isSelected) R.color.spotify_selected_song_text_color else R.color.add_group_dialog_text_color
        )
        // The size is ClockUtils.getMaxTextSize applied to the title dimen, which is read through
        // context.resources rather than through the composer.
        val titleFontSize = z.c_2.Z(
            ClockUtils.getMaxTextSize(
                context,
                context.resources.getDimension(R.dimen.alarm_spotify_data_title_text_size)
            ), 4294967296L
        )
        s1.c_2.d("roboto_regular")
        val titleFontFamily = a0_2.b(x_2.a("roboto_regular"))
        s0_2.b(
            title, null, titleColor, titleFontSize, p_2(0), null, titleFontFamily, 0L, null, 0L, 2, false, 1, 0,
            null, composerImpl, 0, 3120, 120738
        )
        // subtitle
        if (spotifyItem.subtitle != null && spotifyItem.subtitle!!.isNotEmpty()) {
            // This branch is reached only for a non-null, non-empty subtitle. The two branches
            // open groups with different X keys, and the p(false) after the if closes whichever
            // one ran.
            composerImpl.X(1480586613)
            val subtitle = "${spotifyItem.subtitle}"
            val subtitleColor = q.i(
                composerImpl,
                if (spotifyItem.isSelected) R.color.spotify_selected_song_text_color else R.color.add_group_dialog_text_color
            )
            val subtitleFontSize = z.c_2.Z(
                ClockUtils.getMaxTextSize(
                    context, context.resources.getDimension(
                        R.dimen.alarm_spotify_data_subtitle_text_size
                    )
                ), 4294967296L
            )
            s1.c_2.d("roboto_regular")
            val subtitleFontFamily = a0_2.b(x_2.a("roboto_regular"))
            s0_2.b(
                subtitle, null, subtitleColor, subtitleFontSize, p_2(0), null, subtitleFontFamily, 0L, null, 0L, 2,
                false, 1, 0, null, composerImpl, 0, 3120, 120738
            )
        } else {
            composerImpl.X(1467902343)
        }
        composerImpl.p(false)
        // p(true) closes the node begun at b0, after both texts have been emitted.
        composerImpl.p(true)

        // Right icon
        if (spotifyItem.isPlaying) {
            // isPlaying adds an embedded view, made square by the link image size dimen and tied
            // to musicAppIconReference.
            composerImpl.X(-1175986791)
            // The animation constraints capture iconContainerReference, so they are rebuilt only
            // when f reports that reference changed.
            val animationConstraintsChanged = composerImpl.f(iconContainerReference)
            var animationConstraints = composerImpl.K()
            if (animationConstraintsChanged || animationConstraints == empty) {
                animationConstraints = `MusicActivityViewKt$MusicListItem$2$1$4$1`(iconContainerReference)
                composerImpl.i0(animationConstraints)
            }
            val animationModifier = androidx.compose.foundation.layout.c_2.j(
                androidx.compose.foundation.layout.c_2.d(
                    h_2.a(modifierCompanion, musicAppIconReference, animationConstraints as (Any?) -> Unit),
                    vp.d_2.C(composerImpl, R.dimen.alarm_spotify_link_imageview_size)
                ),
                vp.d_2.C(composerImpl, R.dimen.alarm_spotify_link_imageview_size)
            )
            var viewFactory = composerImpl.K()
            if (viewFactory == empty) {
                // The view factory INSTANCE captures nothing, so it is stored once, like the image
                // constraints.
                viewFactory = `MusicActivityViewKt$MusicListItem$2$1$5$1`.INSTANCE
                composerImpl.i0(viewFactory)
            }
            androidx.compose.ui.viewinterop.a_2.b(viewFactory as (Any?) -> Unit, animationModifier, null, composerImpl, 6, 4)
        } else {
            // This else branch only opens a group, which the p(false) after the if closes.
            composerImpl.X(-1189479727)
        }
        composerImpl.p(false)

        //link
        if (spotifyItem.isSelected) {
            composerImpl.X(-1175093836)
            // Music app icon
            val musicAppIcon = x_2.m(
                composerImpl,
                if (musicType == 1) R.drawable.ic_clock_alarm_ic_spotify_link else R.drawable.ic_clock_alarm_add_yt_music
            )
            val contentDescription = a0_2.k(composerImpl, R.string.open_in_spotify)
            // This applies the end margin from its dimen, then a square from the link image size
            // dimen. The result is tied to iconContainerReference below.
            val linkModifier = androidx.compose.foundation.layout.c_2.d(
                androidx.compose.foundation.layout.c_2.j(
                    androidx.compose.foundation.layout.b_2.k(
                        modifierCompanion, 0.0f, 0.0f,
                        vp.d_2.C(composerImpl, R.dimen.alarm_spotify_link_imageview_End_margin), 0.0f, 11
                    ),
                    vp.d_2.C(composerImpl, R.dimen.alarm_spotify_link_imageview_size)
                ),
                vp.d_2.C(composerImpl, R.dimen.alarm_spotify_link_imageview_size)
            )
            var linkConstraints = composerImpl.K()
            if (linkConstraints == empty) {
                linkConstraints = `MusicActivityViewKt$MusicListItem$2$1$6$1`.INSTANCE
                composerImpl.i0(linkConstraints)
            }
            val constrainedLinkModifier = h_2.a(linkModifier, iconContainerReference, linkConstraints as (Any?) -> Unit)
            // The click lambda captures musicType, context and spotifyItem, so a change in any of
            // them rebuilds it. The or runs all three checks every time.
            val clickChanged = composerImpl.d(musicType) or composerImpl.h(context) or composerImpl.h(spotifyItem)
            var onClick = composerImpl.K()
            if (clickChanged || onClick == empty) {
                // Opens the item in Spotify or YouTube Music
                onClick = {
                    if (musicType == 1) {
                        // Inside SpotifyActivity the item opens with "browse", and elsewhere with
                        // "search". A null uri is passed as an empty string.
                        if (context is SpotifyActivity) {
                            SpotifyUtil.openInSpotify(context, spotifyItem.uri ?: "", "browse")
                        } else {
                            SpotifyUtil.openInSpotify(context, spotifyItem.uri ?: "", "search")
                        }
                        // The event is logged after the open call, with a screen id that
                        // ClockUtils.getScreenId derives from context.
                        ClockUtilsBaseExtended.insertSaLog(ClockUtils.getScreenId("302", context), "3024")
                    } else {
                        // The app opens only when id is non-null and non-empty, but the event
                        // below is logged in every case, even when nothing opened.
                        spotifyItem.id?.let {
                            if (!TextUtils.isEmpty(it)) {
                                YTMusicUtil.openYtMusic(context, it)
                            }
                        }
                        ClockUtilsBaseExtended.insertSaLog("311", "3027")
                    }
                }
                composerImpl.i0(onClick)
            }
            // The icon carries the click handler through androidx.compose.foundation.a_2.e,
            // wrapped around the constrained modifier.
            n0_2.a(
                musicAppIcon, contentDescription,
                androidx.compose.foundation.a_2.e(constrainedLinkModifier, null, onClick as () -> Unit, 7),
                null, null, 0.0f, composerImpl, 0, 120
            )
        } else {
            composerImpl.X(-1189479727)
        }
        // This closes the selection branch group. The last p(false) closes the group opened by X
        // at the top of invoke.
        composerImpl.p(false)
        composerImpl.p(false)
    }

}
