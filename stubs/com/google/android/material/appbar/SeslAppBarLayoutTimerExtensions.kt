// Stand-in for a member of Samsung's (sesl) AppBarLayout that the timer tab calls under its shrunk
// name m(proportion, animate): the height share of the extended app bar, which the served
// AppBarLayout doesn't have; it changes nothing on plain Android.
@file:Suppress("FunctionName", "UNUSED_PARAMETER")

package com.google.android.material.appbar

fun AppBarLayout.m(proportion: Float, animate: Boolean) {}

/** Whether the app bar is fully extended (the sesl getter); here, whether it is scrolled to its top. */
fun AppBarLayout.isExtended(): Boolean = top >= 0
