/*
 * Mutable holder pairing a SurfaceHolder with its width and height.
 */
package com.sec.android.app.clockpackage.alarmbackground.utils.videopreview

import android.view.SurfaceHolder

class SurfaceInfo(var surfaceHolder: SurfaceHolder, var width: Int, var height: Int)
