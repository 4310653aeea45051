/*
 * Draws the hourglass frame's lower bar: a closed 34 by 4 rectangle from (0,35) to (34,39) in
 * design units, built in the shared path and drawn with the shared paint.
 */
package com.sec.android.app.clockpackage.timer.model;

import android.graphics.Canvas;

import com.sec.android.app.clockpackage.timer.utils.RenderInfo;

/*******************************************************************************
 * DRAW Utils RenderInfo is needed to fill the information for drawing.
 *******************************************************************************/
public class RectLower {
	public static void draw(Canvas canvas, RenderInfo info) {
		float AX = 0.0f;
		float AY = 35.0f;
		float width = 34.0f;
		float height = 4.0f;

		info.path.reset();

		// M0,35
		info.path.moveTo(AX, AY);

		// 34,35
		info.path.lineTo(AX + width, AY);

		// 34,39
		info.path.lineTo(AX + width, AY + height);

		// 0,39
		info.path.lineTo(AX, AY + height);

		// 0,35
		info.path.lineTo(AX, AY);

		// Translation comes before scaling, so its offset is in design units and is scaled along
		// with the shape.
		info.path.transform(info.translateMatrix);
		info.path.transform(info.scaleMatrix);
		canvas.drawPath(info.path, info.paint);

	}
}
