/*
 * Two shared cubic-bezier easings, differing only in the third control value.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.easings

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.Easing

val SineInOut80: Easing = CubicBezierEasing(0.33f, 0.0f, 0.2f, 1.0f)
val SineInOut33: Easing = CubicBezierEasing(0.33f, 0.0f, 0.67f, 1.0f)
