/*
 * Two shared u_2 constants from r_2, differing only in the third argument.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.easings

import r0.r_2
import r0.u_2

val SineInOut80: u_2 = r_2(0.33f, 0.0f, 0.2f)
val SineInOut33: u_2 = r_2(0.33f, 0.0f, 0.67f)
