/*
 * Control points on the diagonal make this Bézier easing plain linear motion.
 */
package com.sec.android.app.clockpackage.timer.ui.anim

import android.view.animation.PathInterpolator

class NormalInOut : PathInterpolator(0.0f, 0.0f, 1.0f, 1.0f)
