// Stand-ins for Samsung's RemoteViews text-effect methods (semAddOuterGlowTextEffect,
// semClearAllTextEffect). Plain RemoteViews can't give a TextView a glow, so the text keeps its
// plain colour, which the widgets already pick to contrast with the wallpaper.
@file:JvmName("SemRemoteViewsTextEffects")

package com.samsung.android.sem

import android.widget.RemoteViews

@Suppress("UNUSED_PARAMETER")
fun RemoteViews.semAddOuterGlowTextEffect(viewId: Int, size: Float, color: Int, offset: Float) {}

@Suppress("UNUSED_PARAMETER")
fun RemoteViews.semClearAllTextEffect(viewId: Int) {}
