/*
 * Draws the lower sand pile, which grows as volume falls: with ratio = 1 - volume the apex is at y
 * 22 + 11*volume while the base always lands on y 33. At volume 0.5 the apex is y 27.5 and the
 * base spans x 13.5 to 20.5.
 */
package com.sec.android.app.clockpackage.timer.model;

import android.graphics.Canvas;
import android.graphics.PointF;

import com.sec.android.app.clockpackage.timer.utils.RenderInfo;

public class SandLower {
	public static void draw(Canvas canvas, RenderInfo info) {
		// At volume 1 the ratio is 0 and every point collapses to (17,33), so nothing visible is
		// drawn.
		float ratio = 1.0f - info.volume;
		float A1Y = 22.0f;
		float AX = 17.0f;
		float AY = A1Y + 11.0f * (1.0f - ratio);

		PointF C1 = new PointF(-1.5f * ratio, 0.0f * ratio);
		PointF C2 = new PointF(-4.0f * ratio, 2.0f * ratio);
		PointF En = new PointF(-7.0f * ratio, 11.0f * ratio);
		PointF C3 = new PointF(4.0f * ratio, 2.0f * ratio);
		PointF C4 = new PointF(1.5f * ratio, 0.0f * ratio);
		PointF S2s = new PointF(7.0f * ratio, 11.0f * ratio);

		info.path.reset();
		// top of the sand pile
		info.path.moveTo(AX, AY);

		// left slope
		info.path.cubicTo(AX + C1.x, AY + C1.y, AX + C2.x, AY + C2.y, AX + En.x, AY + En.y);

		// base
		info.path.lineTo(AX + S2s.x, AY + S2s.y);

		// right slope back to the top
		info.path.cubicTo(AX + C3.x, AY + C3.y, AX + C4.x, AY + C4.y, AX, AY);

		info.path.transform(info.translateMatrix);
		info.path.transform(info.scaleMatrix);

		canvas.drawPath(info.path, info.paint);

		// Stores the apex so the stream ends on the pile.
		info.lowerY = AY;
	}
}
