package com.sec.android.app.clockpackage.timer.model;

import android.graphics.Canvas;
import android.graphics.PointF;

import com.sec.android.app.clockpackage.timer.utils.RenderInfo;

public class SandUpper {
	/*******************************************************************************
	 * DRAW Utils RenderInfo is needed to fill the information for drawing.
	 *******************************************************************************/
	public static void draw(Canvas canvas, RenderInfo info) {
		float AX = 17.0f;
		float AY = 17.0f;

		// Points scale with volume around the neck at (17,17): the surface is at y 17 - 11 *
		// volume, from x 17 - 7 * volume to 17 + 7 * volume. Volume 1 puts it at y 6 from x 10 to
		// 24; volume 0 collapses to the neck.
		PointF C1 = new PointF(1.5f * info.volume, 0.0f * info.volume);
		PointF C2 = new PointF(4.0f * info.volume, -2.0f * info.volume);
		PointF En = new PointF(7.0f * info.volume, -11.0f * info.volume);
		PointF C3 = new PointF(-4.0f * info.volume, -2.0f * info.volume);
		PointF C4 = new PointF(-1.5f * info.volume, 0.0f * info.volume);
		PointF S2s = new PointF(-7.0f * info.volume, -11.0f * info.volume);

		info.path.reset();
		// M17,17
		info.path.moveTo(AX, AY);

		// right side, up to the sand surface
		info.path.cubicTo(AX + C1.x, AY + C1.y, AX + C2.x, AY + C2.y, AX + En.x, AY + En.y);

		// sand surface
		info.path.lineTo(AX + S2s.x, AY + S2s.y);

		// left side, back down to the neck
		info.path.cubicTo(AX + C3.x, AY + C3.y, AX + C4.x, AY + C4.y, AX, AY);

		info.path.transform(info.translateMatrix);
		info.path.transform(info.scaleMatrix);
		canvas.drawPath(info.path, info.paint);

		// Always 17, the neck; SandDrop starts the stream here.
		info.upperY = AY;
	}
}
