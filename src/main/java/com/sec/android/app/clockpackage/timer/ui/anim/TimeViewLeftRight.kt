/*
 * Bézier easing that rises steeply at once, then decelerates toward the end.
 */
package com.sec.android.app.clockpackage.timer.ui.anim

import android.view.animation.PathInterpolator

class TimeViewLeftRight : PathInterpolator(0.0f, 0.5f, 0.0f, 1.0f)
