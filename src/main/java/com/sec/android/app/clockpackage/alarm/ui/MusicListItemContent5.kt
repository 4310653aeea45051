/*
 * Builds one list row inside a constraint layout. It writes contentTracker and takes four
 * references from the helper scope. It loads spotifyItem.imageUrl into a remembered painter and
 * shows it, then emits a row with a title and an optional subtitle. A playing indicator is added
 * only while isPlaying, and a link icon only while isSelected. Every remembered value follows one
 * pattern: L() is compared by identity with the shared empty marker. On a match, or when an input
 * check returns true, a new value is built and handed to j0.
 */
package com.sec.android.app.clockpackage.alarm.ui

import android.content.Context
import androidx.compose.material3.n0_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.b3_2
import androidx.compose.runtime.u_2
import androidx.compose.ui.layout.i_2
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.sec.android.app.clockpackage.alarm.R
import com.sec.android.app.clockpackage.alarm.model.SpotifyItem
import com.sec.android.app.clockpackage.common.util.ClockUtils
import e2.f_2
import j9.l
import j9.o_2
import j9.p_2
import kotlin.jvm.internal.Lambda
import s9.g_2
import t8.t_2

/**
 * musicType picks the drawable for the selected-state link: 1 gives
 * ic_clock_alarm_ic_spotify_link, and any other value gives ic_clock_alarm_add_yt_music. context
 * supplies the text sizes and, together with musicType and spotifyItem, goes into the click
 * action.
 */
class MusicListItemContent5(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val spotifyItem: SpotifyItem,
    private val musicType: Int,
    private val context: Context
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // Same skip test as elsewhere: changed = 2 or 6 passes the mask check, but R() and the
        // early return happen only if z() is also true, so nothing below runs.
        if ((changed and 3) == 2) {
            val skipComposer = composer as u_2
            if (skipComposer.z()) {
                skipComposer.R()
                return
            }
        }
        contentTracker.value = Unit
        scope.d()
        val composerImpl = composer as u_2
        composerImpl.Y(-1179212681)
        val helperScope = scope.c().n as ConstraintLayoutScope
        // The four references come from helperScope in a fixed order. The text constraints capture
        // imageRef, playingRef and linkImageRef, and the play constraints capture linkImageRef, so
        // those children are placed relative to them.
        val imageRef = helperScope.b()
        val titleRef = helperScope.b()
        val linkImageRef = helperScope.b()
        val playingRef = helperScope.b()
        val songImage = spotifyItem.imageUrl
        composerImpl.Z(-1494234083)
        val transform = j9.a_2.m
        val contentScale = i_2.b
        // Use the provided image loader, else the shared one, creating it once
        var imageLoader = composerImpl.j(o_2.a) as i9.h_2?
        if (imageLoader == null) {
            val localContext = composerImpl.j(AndroidCompositionLocals_androidKt.b) as Context
            imageLoader = i9.a_2.b
            if (imageLoader == null) {
                // The lock is double-checked: i9.a_2.b is read again under the i9.a_2.a lock. If
                // two threads both saw null, only the first creates a loader and the second reuses
                // it.
                synchronized(i9.a_2.a) {
                    imageLoader = i9.a_2.b
                    if (imageLoader == null) {
                        localContext.applicationContext
                        imageLoader = com.bumptech.glide.d_2.k(localContext)
                        i9.a_2.b = imageLoader
                    }
                }
            }
        }
        composerImpl.Z(-2020614074)
        p_2.a
        // The builder gets a Context from the composer and the item's imageUrl as its data. a()
        // produces the request whose b and c fields are validated next.
        val requestBuilder = g_2(composerImpl.j(AndroidCompositionLocals_androidKt.b) as Context)
        requestBuilder.c = songImage
        val request = requestBuilder.a()
        val requestData = request.b
        // Passing an unbuilt g_2 builder as data, instead of its built result, ends composition
        // with this exception.
        if (requestData is g_2) {
            throw IllegalArgumentException("Unsupported type: ImageRequest.Builder. Did you forget to call ImageRequest.Builder.build()?")
        }
        if (requestData is z1.d_2) {
            lp.k_2.g0("ImageBitmap")
            throw NullPointerException()
        }
        if (requestData is f_2) {
            lp.k_2.g0("ImageVector")
            throw NullPointerException()
        }
        if (requestData is d2.c_2) {
            lp.k_2.g0("Painter")
            throw NullPointerException()
        }
        // Any non-null request.c is rejected, so a painter is only built for requests whose c is
        // null.
        if (request.c != null) {
            throw IllegalArgumentException("request.target must be null.")
        }
        composerImpl.Z(-492369756)
        // The painter is created once, from the first request and loader. Later passes keep it and
        // only reassign its fields, so a new imageUrl reaches it through the D state rather than
        // through a new painter.
        var rememberedPainter = composerImpl.L()
        val empty = androidx.compose.runtime.m_2.b
        if (rememberedPainter === empty) {
            rememberedPainter = l(request, imageLoader)
            composerImpl.j0(rememberedPainter)
        }
        composerImpl.p(false)
        val painterItem = rememberedPainter as l
        // These assignments run on every pass, not only on creation. This way the reused painter
        // always holds the current transform, content scale, loader and request.
        painterItem.y = transform
        painterItem.z = contentScale
        painterItem.A = 1
        painterItem.B = composerImpl.j(o2.e1_2.a) as Boolean
        (painterItem.E as b3_2).value = imageLoader
        (painterItem.D as b3_2).value = request
        painterItem.e()
        composerImpl.p(false)
        composerImpl.p(false)
        val modifierCompanion = t1.k_2.a
        // The image modifier is wrapped in order with the vertical margin, width and height
        // dimension resources, each read through c_2.r.
        val imageModifier = androidx.compose.foundation.layout.c_2.f(
            androidx.compose.foundation.layout.c_2.l(
                androidx.compose.foundation.layout.b_2.i(
                    modifierCompanion,
                    0.0f,
                    com.bumptech.glide.c_2.r(composerImpl, R.dimen.alarm_spotify_data_list_vertical_margin),
                    1
                ),
                com.bumptech.glide.c_2.r(composerImpl, R.dimen.alarm_spotify_data_imageview_width)
            ),
            com.bumptech.glide.c_2.r(composerImpl, R.dimen.alarm_spotify_data_imageview_height)
        )
        // MusicListItemImageConstraints takes no inputs, so it is stored once and never rebuilt.
        var imageConstraints = composerImpl.L()
        if (imageConstraints === empty) {
            imageConstraints = MusicListItemImageConstraints
            composerImpl.j0(imageConstraints)
        }
        // The painter goes to k_2.a with the literal description "null" and a modifier. That
        // modifier joins the imageRef constraints with a value from the imageview_radius
        // dimension.
        kotlin.jvm.internal.k_2.a(
            painterItem,
            "null",
            t_2.d(
                ConstraintLayoutScope.a(imageModifier, imageRef, imageConstraints as Function1<*, *>),
                c1.f_2.a(com.bumptech.glide.c_2.r(composerImpl, R.dimen.alarm_spotify_data_imageview_radius))
            ),
            null,
            null,
            0.0f,
            composerImpl,
            48,
            120
        )

        val columnAlignment = x0.i_2.c
        val paddedModifier = androidx.compose.foundation.layout.b_2.k(modifierCompanion, 10f, 0.0f, 20f, 0.0f, 10)
        // `or` on Booleans does not short-circuit, so all four checks run on every pass. The text
        // constraints are rebuilt when any check returns true, or when nothing is stored yet.
        val textConstraintsChanged = composerImpl.f(imageRef) or composerImpl.h(spotifyItem) or
                composerImpl.f(playingRef) or composerImpl.f(linkImageRef)
        var textConstraints = composerImpl.L()
        if (textConstraintsChanged || textConstraints === empty) {
            textConstraints = Main_Layout_10(imageRef, spotifyItem, playingRef, linkImageRef)
            composerImpl.j0(textConstraints)
        }
        // The text row is bound to titleRef and takes its minimum height from a dimension. The
        // paddings of 10 and 20 on paddedModifier are fixed numbers, not resources.
        val rowItem = androidx.compose.foundation.layout.c_2.a(
            ConstraintLayoutScope.a(paddedModifier, titleRef, textConstraints as Function1<*, *>),
            0.0f,
            com.bumptech.glide.c_2.r(composerImpl, R.dimen.alarm_spotify_list_item_min_height),
            1
        )
        val rowLayout = x0.s_2.a(columnAlignment, t1.b_2.y, composerImpl, 6)
        // The hash of composerImpl.S is taken before the node starts. It is passed to e1.e_2.z
        // only when R is true or when L() differs from it, so an unchanged hash is not rewritten.
        val compoundKeyHash = composerImpl.S.hashCode()
        val localMap = composerImpl.l()
        val materializedModifier = t1.o_2.c(composerImpl, rowItem)
        val nodeFactory = androidx.compose.ui.node.i_2.b
        composerImpl.c0()
        if (composerImpl.R) {
            composerImpl.k(nodeFactory)
        } else {
            composerImpl.m0()
        }
        androidx.compose.runtime.c_2.r(composerImpl, rowLayout, androidx.compose.ui.node.i_2.e)
        androidx.compose.runtime.c_2.r(composerImpl, localMap, androidx.compose.ui.node.i_2.d)
        val setCompositeKeyHash = androidx.compose.ui.node.i_2.f
        if (composerImpl.R || composerImpl.L() != compoundKeyHash) {
            e1.e_2.z(compoundKeyHash, composerImpl, compoundKeyHash, setCompositeKeyHash)
        }
        androidx.compose.runtime.c_2.r(composerImpl, materializedModifier, androidx.compose.ui.node.i_2.c)

        // Title and subtitle share the same colour choice: spotify_selected_song_text_color when
        // isSelected, otherwise add_group_dialog_text_color.
        val titleColor = androidx.datastore.preferences.protobuf.k1_2.i(
            composerImpl,
            if (spotifyItem.isSelected) R.color.spotify_selected_song_text_color else R.color.add_group_dialog_text_color
        )
        // The font size starts from the title dimension and is capped through
        // ClockUtils.getMaxTextSize with the context before lp.k_2.P builds the size.
        val titleFontSize = lp.k_2.P(
            ClockUtils.getMaxTextSize(
                context,
                context.resources.getDimension(R.dimen.alarm_spotify_data_title_text_size)
            ),
            4294967296L
        )
        tg.c_2.a("roboto_regular")
        val titleFont = sm.a_2.a(tk.a_2.b("roboto_regular"))
        // The string template renders a null title as the literal text "null".
        n0_2.b(
            "${spotifyItem.title}", null, titleColor, titleFontSize, y2.o_2(0), null, titleFont, 0L, null, 0L,
            2, false, 1, 0, null, composerImpl, 0, 3120, 120738
        )
        // The safe call yields null, true or false. A null subtitle gives null == false, which is
        // false. An empty string gives true == false, also false. "Intro" gives false == false,
        // which is true, so only then is a subtitle emitted.
        if (spotifyItem.subtitle?.isNullOrEmpty() == false) {
            composerImpl.Y(1480586613)
            val subtitleColor = androidx.datastore.preferences.protobuf.k1_2.i(
                composerImpl,
                if (spotifyItem.isSelected) R.color.spotify_selected_song_text_color else R.color.add_group_dialog_text_color
            )
            val subtitleFontSize = lp.k_2.P(
                ClockUtils.getMaxTextSize(
                    context,
                    context.resources.getDimension(R.dimen.alarm_spotify_data_subtitle_text_size)
                ),
                4294967296L
            )
            tg.c_2.a("roboto_regular")
            val subtitleFont = sm.a_2.a(tk.a_2.b("roboto_regular"))
            n0_2.b(
                "${spotifyItem.subtitle}", null, subtitleColor, subtitleFontSize, y2.o_2(0), null, subtitleFont, 0L,
                null, 0L, 2, false, 1, 0, null, composerImpl, 0, 3120, 120738
            )
        } else {
            composerImpl.Y(1467902343)
        }
        composerImpl.p(false)
        composerImpl.p(true)

        // The indicator exists only while isPlaying. Its constraints are rebuilt when the
        // linkImageRef check returns true, and both size calls use
        // alarm_spotify_link_imageview_size.
        if (spotifyItem.isPlaying) {
            composerImpl.Y(-1175986791)
            val playConstraintsChanged = composerImpl.f(linkImageRef)
            var playConstraints = composerImpl.L()
            if (playConstraintsChanged || playConstraints === empty) {
                playConstraints = MusicListItemPlayConstraints(linkImageRef)
                composerImpl.j0(playConstraints)
            }
            val playingModifier = androidx.compose.foundation.layout.c_2.l(
                androidx.compose.foundation.layout.c_2.f(
                    ConstraintLayoutScope.a(modifierCompanion, playingRef, playConstraints as Function1<*, *>),
                    com.bumptech.glide.c_2.r(composerImpl, R.dimen.alarm_spotify_link_imageview_size)
                ),
                com.bumptech.glide.c_2.r(composerImpl, R.dimen.alarm_spotify_link_imageview_size)
            )
            var playingViewFactory = composerImpl.L()
            if (playingViewFactory === empty) {
                playingViewFactory = MusicListItemPlayingViewFactory
                composerImpl.j0(playingViewFactory)
            }
            androidx.compose.ui.viewinterop.a_2.b(
                playingViewFactory as Function1<*, *>,
                playingModifier,
                null,
                composerImpl,
                6,
                4
            )
        } else {
            composerImpl.Y(-1189479727)
        }
        composerImpl.p(false)
        // The content description always comes from the open_in_spotify string, whichever drawable
        // musicType selects.
        if (spotifyItem.isSelected) {
            composerImpl.Y(-1175093836)
            val linkIcon = a.a_2.R(
                composerImpl,
                if (musicType == 1) {
                    R.drawable.ic_clock_alarm_ic_spotify_link
                } else {
                    R.drawable.ic_clock_alarm_add_yt_music
                }
            )
            val linkDescription = com.bumptech.glide.e_2.U(composerImpl, R.string.open_in_spotify)
            val linkModifier = androidx.compose.foundation.layout.c_2.f(
                androidx.compose.foundation.layout.c_2.l(
                    androidx.compose.foundation.layout.b_2.k(
                        modifierCompanion,
                        0.0f,
                        0.0f,
                        com.bumptech.glide.c_2.r(composerImpl, R.dimen.alarm_spotify_link_imageview_End_margin),
                        0.0f,
                        11
                    ),
                    com.bumptech.glide.c_2.r(composerImpl, R.dimen.alarm_spotify_link_imageview_size)
                ),
                com.bumptech.glide.c_2.r(composerImpl, R.dimen.alarm_spotify_link_imageview_size)
            )
            var clickConstraints = composerImpl.L()
            if (clickConstraints === empty) {
                clickConstraints = MusicListItemClickConstraints
                composerImpl.j0(clickConstraints)
            }
            val constrainedLinkModifier =
                ConstraintLayoutScope.a(linkModifier, linkImageRef, clickConstraints as Function1<*, *>)
            // The click action captures musicType, context and spotifyItem, so it is rebuilt when
            // any of the three checks returns true. With `or`, all three checks always run.
            val clickActionChanged = composerImpl.d(musicType) or composerImpl.h(context) or
                    composerImpl.h(spotifyItem)
            var clickAction = composerImpl.L()
            if (clickActionChanged || clickAction === empty) {
                clickAction = MusicListItemClickAction(
                    musicType,
                    context,
                    spotifyItem,
                )
                composerImpl.j0(clickAction)
            }
            // The icon goes to k_2.a with the click action attached through a_2.e to the
            // end-margined square link modifier.
            kotlin.jvm.internal.k_2.a(
                linkIcon,
                linkDescription,
                androidx.compose.foundation.a_2.e(constrainedLinkModifier, null, clickAction as Function0<*>, 7),
                null,
                null,
                0.0f,
                composerImpl,
                0,
                120
            )
        } else {
            composerImpl.Y(-1189479727)
        }
        composerImpl.p(false)
        composerImpl.p(false)
    }
}
