package com.sec.android.app.clockpackage.timer.model;

import android.graphics.Canvas;

import com.sec.android.app.clockpackage.timer.utils.RenderInfo;

/*******************************************************************************
 * DRAW Utils RenderInfo is needed to fill the information for drawing.
 *******************************************************************************/
public class GlassLeft {
	/**
	 * Left wall of the glass as a band 3.5 units thick: the outer curve runs (3,3) to the waist
	 * (10,19.5) to (3,36), and the inner curve runs (6.5,36) back to (6.5,3).
	 */
	public static void draw(Canvas canvas, RenderInfo info) {
		float AX = 3.0f;
		float AY = 3.0f;

		info.path.reset();

		// outer edge: top down to the waist
		info.path.moveTo(AX, AY);
		info.path.cubicTo(AX + 0.4f, AY + 3.0f, AX + 2.0f, AY + 10.0f, AX + 7.0f, AY + 16.5f);

		// outer edge: waist down to the bottom
		info.path.cubicTo(AX + 7.0f - 5.0f, AY + 16.5f + 5.5f, AX + 7.0f - 6.6f, AY + 16.5f + 15.1f, AX + 7.0f - 7.0f,
				AY + 16.5f + 16.5f);
		// bottom edge
		info.path.lineTo(AX + 3.5f, AY + 16.5f + 16.5f);
		// inner edge: bottom up to the waist
		info.path.cubicTo(AX + 3.5f + 0.4f, AY + 16.5f + 16.5f - 3.0f, AX + 3.5f + 2.0f, AY + 16.5f + 16.5f - 10.0f,
				AX + 3.5f + 7.0f, AY + 16.5f + 16.5f - 16.5f);
		// inner edge: waist up to the top
		info.path.cubicTo(AX + 3.5f + 7.0f - 5.0f, AY + 16.5f + 16.5f - 16.5f - 5.5f, AX + 3.5f + 7.0f - 6.6f, AY
				+ 16.5f + 16.5f - 16.5f - 15.1f, AX + 3.5f + 7.0f - 7.0f, AY + 16.5f + 16.5f - 16.5f - 16.5f);

		// Translate first, then scale, so the offset is scaled too; swapping the order moves the
		// part.
		info.path.transform(info.translateMatrix);
		info.path.transform(info.scaleMatrix);
		canvas.drawPath(info.path, info.paint);
	}
}
