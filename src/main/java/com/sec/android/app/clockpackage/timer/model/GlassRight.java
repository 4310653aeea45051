package com.sec.android.app.clockpackage.timer.model;

import android.graphics.Canvas;

import com.sec.android.app.clockpackage.timer.utils.RenderInfo;

public class GlassRight {
	/**
	 * Mirror of GlassLeft about x 17: this wall spans 27.5 to 31 at top and bottom and 20.5 to 24
	 * at the waist, which is 34 minus the left wall's values.
	 */
	public static void draw(Canvas canvas, RenderInfo info) {
		float AX = 27.50f;
		float AY = 3.0f;

		info.path.reset();

		// M27.5,3
		info.path.moveTo(AX, AY);

		// inner edge: top down to the waist
		info.path.cubicTo(AX - 0.4f, AY + 3.0f, AX - 2.0f, AY + 10.0f, AX - 7.0f, AY + 16.5f);

		// inner edge: waist down to the bottom
		info.path.cubicTo(AX - 7.0f + 5.0f, AY + 16.5f + 5.5f, AX - 7.0f + 6.6f, AY + 16.5f + 15.1f, AX - 7.0f + 7.0f,
				AY + 16.5f + 16.5f);

		// bottom edge
		info.path.lineTo(AX + 3.5f, AY + 16.5f + 16.5f);

		// outer edge: bottom up to the waist
		info.path.cubicTo(AX + 3.5f - 0.4f, AY + 16.5f + 16.5f - 3.0f, AX + 3.5f - 2.0f, AY + 16.5f + 16.5f - 10.0f,
				AX + 3.5f - 7.0f, AY + 16.5f + 16.5f - 16.5f);

		// outer edge: waist up to the top
		info.path.cubicTo(AX + 3.5f - 7.0f + 5.0f, AY + 16.5f + 16.5f - 16.5f - 5.5f, AX + 3.5f - 7.0f + 6.6f, AY + 16.5f + 16.5f - 16.5f - 15.1f, AX
				+ 3.5f - 7.0f + 7.0f, AY + 16.5f + 16.5f - 16.5f - 16.5f);

		// Same transform order as every other part, so the pieces line up.
		info.path.transform(info.translateMatrix);
		info.path.transform(info.scaleMatrix);
		canvas.drawPath(info.path, info.paint);
	}
}
