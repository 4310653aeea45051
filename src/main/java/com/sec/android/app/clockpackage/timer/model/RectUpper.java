/*
 * Draws the frame's upper bar, a closed 34 by 4 rectangle from (0,0) to (34,4), matching the lower
 * bar; it overwrites the shared path, then translates, scales and draws it.
 */
package com.sec.android.app.clockpackage.timer.model;

import android.graphics.Canvas;

import com.sec.android.app.clockpackage.timer.utils.RenderInfo;

public class RectUpper {
	public static void draw(Canvas canvas, RenderInfo info) {
		float AX = 0.0f;
		float AY = 0.0f;
		float width = 34.0f;
		float height = 4.0f;

		info.path.reset();

		// M0,0
		info.path.moveTo(AX, AY);

		// 34,0
		info.path.lineTo(AX + width, AY);

		// 34,4
		info.path.lineTo(AX + width, AY + height);

		// 0,4
		info.path.lineTo(AX, AY + height);

		// 0,0
		info.path.lineTo(AX, AY);

		info.path.transform(info.translateMatrix);
		info.path.transform(info.scaleMatrix);
		canvas.drawPath(info.path, info.paint);

	}
}
