/*
 * Cubic Bézier easing that starts slowly and ends with a long deceleration.
 */
package com.sec.android.app.clockpackage.timer.ui.anim

import android.view.animation.PathInterpolator

class FlexInOut : PathInterpolator(0.4f, 0.2f, 0.0f, 1.0f)
