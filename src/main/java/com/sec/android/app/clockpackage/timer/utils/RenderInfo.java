/*
 * Mutable drawing state shared by the shape draw methods: path and paint are reused for each
 * shape, and upperY and lowerY carry sand positions between calls.
 */
package com.sec.android.app.clockpackage.timer.utils;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

public class RenderInfo {
	public Path path;
	public Paint paint;
	public Matrix translateMatrix;
	public Matrix scaleMatrix;
	public Matrix rotateMatrix;
	public PointF pivot;
	public int alpha;
	public float volume;
	public float upperY;
	public float lowerY;
}
